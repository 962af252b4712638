/*
 * Runs push-message downloads on an IntentService worker thread and reports them through
 * status-bar notifications. onHandleIntent reads the message from the intent and checks external
 * storage. It then queues the message in the static pendingDownloads queue, shows a starting
 * progress notice for APKs not yet installed, and passes the work to NetworkState with a
 * ResultCallback. showProgress refreshes that notice, while the static helpers
 * notifyDownloadFailure and onDownloadFinished post the failure or completion notice, save
 * finished APKs in MessageStore and may start an install. dispatchPending drains the same queue
 * from outside the service, starting messages that are ready and keeping the rest.
 */
package cn.jpush.android.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.RemoteViews;

import cn.jpush.android.PushStatus;
import cn.jpush.android.api.PushApi;
import cn.jpush.android.data.ApkMessage;
import cn.jpush.android.data.MessageStore;
import cn.jpush.android.data.PushMessage;
import cn.jpush.android.data.TextMessage;
import cn.jpush.android.helpers.MessageSender;
import cn.jpush.android.helpers.NotificationHelper;
import cn.jpush.android.util.AppUtils;
import cn.jpush.android.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

public class DownloadService extends IntentService {

    /**
     * Built once in the static initializer and read by index across the class, so the order of
     * entries must not change.
     */
    static final String[] strings;
    /**
     * Process-wide queue shared by every service instance and by dispatchPending; as a
     * ConcurrentLinkedQueue it can be polled and offered from different threads without extra
     * locking.
     */
    public static ConcurrentLinkedQueue<PushMessage> pendingDownloads = new ConcurrentLinkedQueue<PushMessage>();
    /**
     * Set from each handled intent; IntentService handles one intent at a time, so this holds the
     * task of the call in progress.
     */
    PushMessage currentTask;
    private StatusHandler statusHandler;
    NotificationManager notificationManager;
    /**
     * Built on the first progress update that has a custom layout, then reused, so later updates
     * only change the percent text and bar.
     */
    private RemoteViews remoteViews;
    /**
     * These ids stay 0 unless onCreate finds them; a layoutId of 0 or null makes showProgress use
     * the standard title and text instead of the custom views.
     */
    private Integer titleViewId = 0;
    private Integer progressViewId = 0;
    private Integer iconViewId = 0;
    private Integer percentViewId = 0;
    private Integer layoutId = 0;
    /**
     * Static, so one bundle is created per process and handed to every NetworkState run from any
     * instance.
     */
    private static Bundle cacheBundle;

    /**
     * The Builder (API 11 and up) or the legacy Notification (below it) is created on first use
     * and reused, so each progress update rewrites the same notice.
     */
    private Notification.Builder notificationBuilder;
    Notification notification;

    Handler handler = new ServiceHandler(this);

    static {
        String encoded[] = new String[] { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                "", "", "" };

        String strs[] = new String[22];

        for (int index = 0; index < strs.length; index++) {

            // Each entry is transformed independently and stored at the same index in strs.
            char tmp_c[] = encoded[index].toCharArray();

            // every character is XOR-ed with a five-value rolling key
            int c_i = 0;
            while (c_i < tmp_c.length) {
                // Position c_i uses key entry c_i % 5, so the key cycle repeats every five
                // characters; XOR-ing again with the same key restores the input.
                tmp_c[c_i] ^= (c_i % 5 == 0) ? 0x77 :
                              (c_i % 5 == 1) ? 0x0A :
                              (c_i % 5 == 2) ? 0x24 :
                              (c_i % 5 == 3) ? 0x50 : 0x4F;
                c_i++;
            }

            // Interning makes each entry the JVM's canonical instance for its text.
            strs[index] = (new String(tmp_c)).intern();
        }

        strings = strs;
    }

    public DownloadService() {
        // The name is passed to IntentService, which uses it for its worker thread.
        super(strings[4]);
    }

    /**
     * Posts or refreshes the ongoing download notice under notificationId. Progress is a whole
     * percent of received over total: 512 of 2048 gives 0.25 * 100 = 25. With total 0, the float
     * division 0/0 gives NaN, the int cast turns it into 0, and the percent is not appended to the
     * text.
     */
    final void showProgress(PushMessage message, int notificationId, long received, long total) {
        String contentTitle = null;
        int progress;
        String contentText = strings[15];
        Intent intent;
        // Below Honeycomb the legacy Notification fields and setLatestEventInfo are used; from
        // Honeycomb on, Notification.Builder.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            if (notification == null) {
                notification = new Notification();
                notification.icon = android.R.drawable.stat_sys_download;
                notification.when = System.currentTimeMillis();
                notification.flags = Notification.FLAG_ONGOING_EVENT;
                notification.defaults = Notification.DEFAULT_LIGHTS;
                intent = new Intent();
                // An empty Intent is wrapped with notificationId as the request code;
                // FLAG_UPDATE_CURRENT updates a matching existing PendingIntent instead of making
                // another.
                PendingIntent mPendingIntent = PendingIntent.getActivity(getApplicationContext(), notificationId, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                notification.contentIntent = mPendingIntent;
            }
            contentTitle = message.title;

            progress = (int) ((float) received / total * 100);

            if (total > 0) {
                contentText += progress + "";
            }

            // Without a custom layout, the standard title and the text carry the percent.
            if (layoutId == null || layoutId <= 0) {
                intent = new Intent();
                PendingIntent mPendingIntent = PendingIntent.getActivity(getApplicationContext(), notificationId, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                PushApi.setLatestEventInfo(notification, this, contentTitle, contentText, mPendingIntent);
            } else {
                // Title and icon are set only when the views are first built; later calls change
                // only the percent text and the bar, whose maximum is fixed at 100.
                if (remoteViews == null) {
                    remoteViews = new RemoteViews(getPackageName(), layoutId);
                    remoteViews.setTextViewText(titleViewId, contentTitle);
                    remoteViews.setImageViewResource(iconViewId, PushStatus.iconResId);
                }

                remoteViews.setTextViewText(percentViewId, progress + "");
                remoteViews.setProgressBar(progressViewId, 100, progress, false);
                notification.contentView = remoteViews;
            }

            if (notification != null) {
                notificationManager.notify(notificationId, notification);
            }
        } else {
            // Built once per service instance; setOngoing keeps the user from dismissing the
            // notice while the download runs.
            if (notificationBuilder == null) {
                notificationBuilder = new Notification.Builder(getApplicationContext())
                        .setSmallIcon(android.R.drawable.stat_sys_download)
                        .setWhen(System.currentTimeMillis())
                        .setDefaults(Notification.DEFAULT_LIGHTS)
                        .setOngoing(true);
                intent = new Intent();
                PendingIntent mPendingIntent = PendingIntent.getActivity(getApplicationContext(), notificationId, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                notificationBuilder.setContentIntent(mPendingIntent);
            }
            contentTitle = message.title;

            progress = (int) ((float) received / total * 100);

            if (total > 0) {
                contentText += progress + "";
            }

            if (layoutId == null || layoutId <= 0) {
                intent = new Intent();
                PendingIntent mPendingIntent = PendingIntent.getActivity(getApplicationContext(), notificationId, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                notificationBuilder.setContentTitle(contentTitle).setContentText(contentText)
                        .setContentIntent(mPendingIntent);
            } else {
                if (remoteViews == null) {
                    remoteViews = new RemoteViews(getPackageName(), layoutId);
                    remoteViews.setTextViewText(titleViewId, contentTitle);
                    remoteViews.setImageViewResource(iconViewId, 
                            PushStatus.iconResId);
                }
                remoteViews.setTextViewText(percentViewId, progress + "");
                remoteViews.setProgressBar(progressViewId, 100, progress, false);
                notificationBuilder.setContent(remoteViews);
            }
            // getNotification is the Builder's older name for producing the Notification from its
            // current settings.
            notificationManager.notify(notificationId, notificationBuilder.getNotification());
        }

    }

    /**
     * Posts the completion notice. If the message is not an APK, or cancelable is true, the intent
     * comes from AppUtils.getMessageIntent. Otherwise the intent targets PushReceiver, carrying
     * the message as an extra, and the message's action is picked by mustRecover.
     */
    final void showResult(PushMessage message, boolean cancelable) {
        Intent intent;
        boolean mustRecover = message.mustRecover();
        boolean isInstaller = false;
        if (!message.isApk() || cancelable) {
            intent = AppUtils.getMessageIntent(getApplicationContext(), message, false);
        } else {
            isInstaller = true;
            intent = new Intent();
            intent.putExtra(strings[2], message);
            intent.setClass(getApplicationContext(), PushReceiver.class);
            intent.setAction(strings[21]);

            // The action is stored on the message object itself, which is also the message handed
            // to buildNotification below.
            if (!message.mustRecover()) {
                message.action = strings[20];
            } else {
                message.action = strings[19];
            }

        }
        // The second argument is 0 here, while onHandleIntent asks for the progress id with 1.
        int notificationId = PushApi.getNotificationId(message, 0);

        Notification n = PushApi.buildNotification(getApplicationContext(), notificationId, intent, message, mustRecover,
                isInstaller);
        // A null notification is only logged, and nothing is posted.
        if (n == null) {
            Logger.error();
        } else {
            notificationManager.notify(notificationId, n);
        }

    }

    /**
     * Posts a failure notice for a non-silent message. Status 0, and any status other than 1, 2 or
     * 3, posts nothing. Statuses 2 and 3 each pick their own text and keep FLAG_INSISTENT; status
     * 1 picks another text and uses FLAG_ONGOING_EVENT instead.
     */
    static void notifyDownloadFailure(DownloadService service, int notificationId, PushMessage message, int status) {
        if (status != 0) {
            if (!message.isSilent()) {
                int flags = Notification.FLAG_INSISTENT;
                String contentText;
                if (2 != status) {
                    if (3 != status) {
                        if (1 != status) {
                            return;
                        }
                        contentText = strings[1];
                        flags = Notification.FLAG_ONGOING_EVENT;
                    } else {
                        contentText = strings[3];
                    }
                } else {
                    contentText = strings[0];
                }
                String contentTitle = message.title;
                Intent intent = new Intent();
                // If NetworkState.canRetry accepts the status, tapping the notice starts this
                // service again with the message, its downloadRetry set to -1; otherwise the
                // PendingIntent wraps an empty intent.
                if (NetworkState.canRetry(status)) {
                    intent.setClass(service.getApplicationContext(), DownloadService.class);
                    message.downloadRetry = -1;
                    intent.putExtra(strings[2], message);
                }
                PendingIntent pendingIntent = PendingIntent.getService(service, notificationId, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                Notification failureNotification;
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                    failureNotification = new Notification();
                    failureNotification.icon = android.R.drawable.stat_sys_download_done;
                    failureNotification.when = System.currentTimeMillis();
                    failureNotification.flags = flags;
                    PushApi.setLatestEventInfo(failureNotification, service.getApplicationContext(), contentTitle,
                            contentText, pendingIntent);
                } else {
                    failureNotification = new Notification.Builder(service.getApplicationContext())
                            .setContentTitle(contentTitle).setContentText(contentText)
                            .setContentIntent(pendingIntent).setWhen(System.currentTimeMillis())
                            .setSmallIcon(android.R.drawable.stat_sys_download_done).getNotification();
                    // Flags are assigned after the notification is built, so they replace the
                    // flags the builder set.
                    failureNotification.flags = flags;
                }
                if (failureNotification != null) {
                    service.notificationManager.notify(notificationId, failureNotification);
                }
            }
        }
    }

    /**
     * Handles a finished download. Silent messages go straight to
     * AppUtils.handleDownloadedMessage. A text message with a file path gets a result notice. Any
     * other message without an APK path is only logged.
     */
    static void onDownloadFinished(DownloadService service, PushMessage message) {
        if (!message.isSilent()) {
            // An APK gives apkPath, a text message gives filePath, and anything else gives an
            // empty string.
            String path = !message.isApk() ? !message.isTextMessage() ? "" : ((TextMessage) message).filePath
                    : ((ApkMessage) message).apkPath;
            if (!message.isApk() || TextUtils.isEmpty(path)) {
                if (message.isTextMessage() && !TextUtils.isEmpty(path)) {
                    service.showResult(message, false);
                    return;
                }
                Logger.debug();
            } else {
                ApkMessage apk = (ApkMessage) message;
                String label = !apk.useCustomLabel ? strings[6] : apk.label;
                PackageInfo info = null;
                try {
                    // The package name is read from the downloaded archive itself; a parse
                    // exception is logged and handled like a null result.
                    info = service.getPackageManager().getPackageArchiveInfo(path, PackageManager.GET_CONFIGURATIONS);
                } catch (Exception e) {
                    Logger.logException();
                }
                String archivePackage;
                if (info == null) {
                    archivePackage = "";
                } else {
                    archivePackage = info.packageName;
                }
                // The stored package name prefers the archive's; apk.packageName is used only when
                // the archive gives none and the message has one.
                MessageStore.save(service, message,
                        TextUtils.isEmpty(archivePackage) && !TextUtils.isEmpty(apk.packageName) ? apk.packageName
                                : archivePackage, label);
                // If the checked package is not installed, the notice and the install each depend
                // on their own flag. If it is installed, showResult gets cancelable true, so the
                // message intent is used instead of the PushReceiver intent.
                if (!NotificationHelper.isInstalled(apk.checkPackage, apk.checkVersion, service.getApplicationContext())) {
                    if (apk.showNotification) {
                        service.showResult(message, false);
                    }
                    if (apk.autoInstall) {
                        AppUtils.installApk(service.getApplicationContext(), path);
                    }
                    if (!apk.showNotification && !apk.autoInstall) {
                        Logger.debug();
                    }
                    return;
                }
                service.showResult(message, true);
            }
            return;
        }
        AppUtils.handleDownloadedMessage(service.getApplicationContext(), message);
    }

    /**
     * Drains pendingDownloads, starting each message marked readyToDownload through
     * ServiceInterface.startDownload.
     */
    public static void dispatchPending(Context context) {
        Logger.debug();

        PushMessage pendingMessage = null;
        ArrayList<PushMessage> notReady = new ArrayList<PushMessage>();

        while (true) {
            pendingMessage = pendingDownloads.poll();
            if (pendingMessage == null)
                break;

            if (!pendingMessage.readyToDownload) {
                Logger.verbose();
                notReady.add(pendingMessage);

                continue;
            }

            Logger.debug();

            ServiceInterface.startDownload(context, pendingMessage);
        }

        // Messages that are not ready are put back only after the loop; offering them inside it
        // would let poll return them again, and the loop would never end.
        for (PushMessage message : notReady) {
            pendingDownloads.offer(message);
        }

    }

    /**
     * ConcurrentLinkedQueue.size walks the queue and may change under concurrent updates, so the
     * result is only a snapshot.
     */
    public static boolean hasPending() {
        return pendingDownloads.size() > 0;
    }

    @Override
    public void onCreate() {
        Logger.debug();
        super.onCreate();
        statusHandler = new StatusHandler(this, getApplicationContext());
        // Must be set here, because onHandleIntent and the static helpers post through this
        // instance's manager.
        notificationManager = (NotificationManager) getSystemService(strings[14]);
        if (cacheBundle == null) {
            cacheBundle = new Bundle();
        }

        try {
            // Lookups run while layoutId is still 0; an exception is logged and leaves any id not
            // yet assigned at 0.
            if (layoutId == 0) {

                HashMap<String, Integer> ret = PushApi.getResourceIds(strings[9], new String[] { strings[8] });
                // An empty map leaves layoutId at 0; a map without the key gives null, which
                // showProgress also treats as having no custom layout.
                if (ret.size() > 0) {
                    layoutId = ret.get(strings[8]);
                }

                HashMap<String, Integer> ret2 = PushApi.getResourceIds(strings[13], new String[] { strings[12],
                        strings[7], strings[10], strings[11] });
                if (ret2.size() > 0) {
                    titleViewId = ret2.get(strings[12]);
                    progressViewId = ret2.get(strings[7]);
                    iconViewId = ret2.get(strings[10]);
                    percentViewId = ret2.get(strings[11]);
                }

            }
        } catch (Exception e) {
            Logger.logException();
        }
    }

    @Override
    public void onDestroy() {
        Logger.debug();
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Logger.debug();

        // The message arrives as a Serializable extra; a missing one is only logged.
        currentTask = (PushMessage) intent.getSerializableExtra(strings[2]);
        if (currentTask != null) {
            // If external storage is not in the expected state, the task is dropped and
            // StatusHandler gets NO_STORAGE.
            if (!Environment.getExternalStorageState().equals(strings[18])) {
                Logger.warn();
                statusHandler.sendEmptyMessage(StatusHandler.NO_STORAGE);

                return;
            }
            if (currentTask.skipDownload) {
                Logger.debug();
                return;
            }
            if (currentTask.needReport) {
                MessageSender.sendStatus(currentTask.messageId, 1012, this);
            }

            boolean quiet = false;

            // contains relies on PushMessage equality to keep the same task from being queued
            // twice.
            if (!pendingDownloads.contains(currentTask)) {
                pendingDownloads.offer(currentTask);
            }

            int notificationId = PushApi.getNotificationId(currentTask, 1);
            // Silent messages, text messages and APKs whose checked package is installed are
            // quiet. An APK that is not installed gets a 0-of-0 progress notice, and its quiet
            // flag follows isTextMessage.
            if (currentTask.isSilent()) {
                quiet = true;
            } else if (currentTask.isApk()) {
                ApkMessage apk = (ApkMessage) currentTask;
                boolean installedAndShow = false;
                if (NotificationHelper.isInstalled(apk.checkPackage, apk.checkVersion, this)) {
                    installedAndShow = true;
                } else {
                    showProgress(currentTask, notificationId, 0, 0);
                }

                quiet = installedAndShow || currentTask.isTextMessage();
            } else if (currentTask.isTextMessage()) {
                quiet = true;
            }

            // The worker thread is lowered to minimum priority, and the setting stays on that
            // thread after this intent.
            Thread.currentThread().setPriority(Thread.MIN_PRIORITY);

            // The task, the shared cacheBundle, a ResultCallback carrying quiet and
            // notificationId, and the value 3000 all go to NetworkState.
            new NetworkState(this, currentTask, cacheBundle, new ResultCallback(this, quiet, notificationId), 3000);

        } else {
            Logger.warn();
        }
    }

}
