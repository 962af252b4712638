/*
 * Receives the push SDK's system and SDK broadcasts and routes each one by its action: boot and
 * service checks start or check the push service, package install and removal are reported, APK
 * installs are launched, notifications are built and shown, toasts are displayed, messages are
 * forwarded to the host app, and connectivity changes update the service and the network flag. All
 * action names and extra keys come from the strings table, which the static initializer fills once
 * when the class loads. Every branch in onReceive runs only after PushStatus.isReady reports the
 * application context as ready.
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.PushStatus;
import cn.jpush.android.api.PushApi;
import cn.jpush.android.data.ApkMessage;
import cn.jpush.android.data.MessageStore;
import cn.jpush.android.data.NotificationMessage;
import cn.jpush.android.data.PushMessage;
import cn.jpush.android.helpers.MessageSender;
import cn.jpush.android.helpers.NotificationHelper;
import cn.jpush.android.util.AppUtils;
import cn.jpush.android.util.Logger;
import cn.jpush.android.util.ServiceHelper;
import cn.jpush.android.util.StringUtils;

import java.io.File;

public class PushReceiver extends BroadcastReceiver {
  /**
   * Decoded constants used as action names, extra keys, log tags and message fragments; they are
   * referenced by index, so the array order must not change.
   */
  private static final String[] strings;
  /**
   * Shared static slot, reset to null when the class loads; onReceive neither reads nor writes it.
   */
  public static PushMessage pendingMessage;

  static {
    String[] encoded = new String[] {
        "", "", "", "", "", "", "", "", "", "",
        "", "", "", "", "", "", "", "", "", "",
        "", "", "", "", "", "", "", "", "", "",
        "", "", "", "", "", "", "", "", "", "",
        "", "", "", "", "", "", "", "", "", "",
        "", ""
    };
    String[] decoded = new String[encoded.length];
    for (int index = 0; index < encoded.length; index++) {
      char[] chars = encoded[index].toCharArray();
      // each character is XOR-ed with a repeating five-value key
      for (int i = 0; i < chars.length; i++) {
        int key;
        // The key is chosen by position modulo 5, so position 7 uses case 2 and position 10 uses
        // case 0; because XOR undoes itself, applying the same key sequence again restores the
        // input.
        switch (i % 5) {
          case 0:
            key = 12;
            break;
          case 1:
            key = 25;
            break;
          case 2:
            key = 13;
            break;
          case 3:
            key = 109;
            break;
          default:
            key = 13;
            break;
        }
        chars[i] = (char) (chars[i] ^ key);
      }
      // Interning makes equal decoded constants share one instance.
      decoded[index] = new String(chars).intern();
    }
    strings = decoded;
    pendingMessage = null;
  }

  @Override
  public void onReceive(final Context context, Intent intent) {
    if (intent == null) {
      Logger.warn(strings[50], strings[39]);
      return;
    }

    String action;
    // A NullPointerException here is treated the same as a missing action: it is logged and the
    // broadcast is dropped.
    try {
      action = intent.getAction();
      Logger.debug(strings[50], new StringBuilder().append(strings[8]).append(action).toString());
    } catch (NullPointerException e) {
      Logger.warn(strings[50], strings[48]);
      return;
    }
    if (action == null) {
      Logger.warn(strings[50], strings[48]);
      return;
    }

    // Nothing is handled until the SDK reports the application context as ready.
    if (!PushStatus.isReady(context.getApplicationContext()))
      return;
    // Exact-match actions are tested before the two startsWith branches below, so an exact action
    // that shares one of those prefixes still reaches its own branch; moving a prefix branch
    // earlier would capture it.
    if (action.equals(strings[7])) {
      ServiceHelper.prepare(context);
      ServiceInterface.startService(context, 500);
    } else if (action.equals(strings[18])) {
      String str = intent.getDataString();
      if (str == null) {
        Logger.warn(strings[50], action + strings[10]);
        return;
      }

      // The data string must be longer than 8 characters after trimming and begin with the
      // expected scheme; substring(8) then takes everything after the first 8 characters as the
      // package name, so a 12-character string yields a 4-character package.
      if ((str.trim().length() <= 8) || (!str.startsWith(strings[13]))) {
        Logger.warn(strings[50], new StringBuilder().append(strings[23]).append(str).toString());
        return;
      }

      String pkg = str.substring(8);
      String stored = MessageStore.findByPackage(context, pkg);
      // The install report is sent whether or not a stored record exists for the package.
      MessageSender.send(context, UrlCodec.installReport(pkg));
      try {
        if (!TextUtils.isEmpty(stored)) {
          String[] parts = stored.split("");
          if (parts.length <= 0) {
            return;
          }
          // The first field is the message id, reported with status 1002; the optional second and
          // third fields default to empty when absent.
          String msgId = parts[0];
          MessageSender.reportStatus(msgId, 1002, context);
          String activity = "";
          if (parts.length >= 2) {
            activity = parts[1];
          }
          String target = "";
          if (parts.length >= 3) {
            target = parts[2];
          }
          Logger.error();
          // Unless the activity field equals the constant in strings[31], the named activity is
          // checked in the installed package and status 1100 is reported when it is missing.
          if (!activity.equals(strings[31]) && !AppUtils.hasActivity(context, pkg, activity)) {
            Logger.debug();
            MessageSender.reportStatus(msgId, 1100, context);
          }
          // The app is opened with the target field when it is non-empty, otherwise with the
          // message id.
          PushApi.openApp(context, !StringUtils.isEmpty(target) ? target : msgId);
        }
      } catch (Exception e) {
        Logger.error();
      }
    } else if (action.equals(strings[43])) {
      String str = intent.getDataString();
      if (str == null) {
        Logger.warn(strings[50], action + strings[10]);
        return;
      }

      if ((str.trim().length() <= 8) || (!str.startsWith(strings[13]))) {
        Logger.warn(strings[50], new StringBuilder().append(strings[23]).append(str).toString());
        return;
      }

      // Removal only sends a report; no stored record is looked up.
      MessageSender.send(context, UrlCodec.uninstallReport(str.substring(8)));
    } else if (action.equals(strings[22])) {
      ServiceInterface.checkService(context);
    } else if (action.equals(strings[16])) {
      PushMessage msgExt = (PushMessage)intent.getSerializableExtra(strings[34]);
      // Only APK messages continue; any other serialized message ends the branch silently.
      if ((msgExt == null) || (!msgExt.isApk()))
        return;

      MessageSender.reportStatus(msgExt.messageId, 1015, context);

      ApkMessage apkMsgExt = (ApkMessage)msgExt;
      Intent installIntent = new Intent();
      // NEW_TASK is needed because a receiver's context is not an Activity.
      installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      installIntent.setAction(strings[41]);
      installIntent.setDataAndType(Uri.fromFile(new File(apkMsgExt.apkPath)), strings[6]);
      context.startActivity(installIntent);
    } else if (action.startsWith(strings[21])) {
      int connectivity = intent.getIntExtra(strings[38], 0);
      Logger.debug();

      // The stop and notification-permission checks apply only when the extra is 0 or absent; any
      // other value shows the notification even if push is stopped.
      if (connectivity == 0) {
        if (ServiceInterface.isPushStopped(context)) {
          Logger.info();
          return;
        }
        if (!AppUtils.canShowNotification(context)) {
          Logger.info();
          return;
        }
      }

      String builderId = intent.getStringExtra(strings[30]);
      if (!StringUtils.isEmpty(builderId)) {
        String content = intent.getStringExtra(strings[40]);
        String uri = intent.getStringExtra(strings[29]);
        NotificationMessage notificationMessage = NotificationHelper.buildMessage(context, builderId, intent.getStringExtra(strings[0]), content, uri);
        if (notificationMessage != null) {
          notificationMessage.fromBroadcast = true;
          NotificationHelper.show(context, notificationMessage);
          // Stops lower-priority receivers from also handling it; this has effect only on an
          // ordered broadcast.
          abortBroadcast();
        } else {
          Logger.warn();
        }
      } else {
        Logger.warn(strings[50], strings[35]);
      }
    }
    else if (action.startsWith(strings[12])) {
      // The toast path returns early, so a displayed toast is never forwarded to the app.
      boolean display = intent.getBooleanExtra(strings[42], false);
      if (display)
      {
        String msg = intent.getStringExtra(strings[19]);
        // -1 marks a missing gravity extra; values other than 1 and 2 keep the default middle and
        // suffix.
        int gravity = intent.getIntExtra(strings[51], -1);
        if (gravity != -1) {
          if (!StringUtils.isEmpty(msg))
          {
            String prefix = strings[3];

            String middle = strings[28];

            String separator = strings[11];

            String suffix = strings[26];
            switch (gravity)
            {
              case 1:
                middle = strings[37];
                suffix = strings[25];
                separator = strings[11];
                break;
              case 2:
                middle = strings[45];
                suffix = strings[27];
                separator = strings[11];
                break;
            }

            SpannableStringBuilder ssb = new SpannableStringBuilder(new StringBuilder().append(prefix).append(msg).append(middle).append(separator).append(suffix).append(strings[46]));

            // The first span covers exactly msg; for example, with a 3-character prefix and a
            // 5-character msg it spans 3 to 8.
            int start = prefix.length();
            int end = start + msg.length();
            // The color is a packed ARGB int, negative because its alpha byte is set.
            ssb.setSpan(new ForegroundColorSpan(-13527041), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The second span skips the first two characters of middle and ends at its end; with a
            // 6-character middle starting at 8, it covers 10 to 14.
            start = end + 2;
            end = start + middle.length() - 2;
            ssb.setSpan(new ForegroundColorSpan(-13527041), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The third span starts after the separator and covers the whole suffix.
            start = end + separator.length();
            end = start + suffix.length();
            ssb.setSpan(new ForegroundColorSpan(-13527041), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            Toast toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
            View toastView = toast.getView();
            // Styled text is applied only when the toast view is a LinearLayout whose first child
            // is a TextView; otherwise the toast shows plain msg.
            if ((toastView instanceof LinearLayout)) {
              LinearLayout l = (LinearLayout)toastView;
              View v = l.getChildAt(0);
              if ((v instanceof TextView)) {
                TextView tv = (TextView)v;
                if (ssb != null) {
                  tv.setText(ssb);
                }

                tv.setTextSize(13.0F);
              }
            }

            toast.show();
            return;
          }
          // With a gravity set but an empty msg, nothing is shown.
          return;
        }
        String defaultMsg = intent.getStringExtra(strings[4]);
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
        View toastView = toast.getView();
        if ((toastView instanceof LinearLayout)) {
          LinearLayout l = (LinearLayout)toastView;
          View v = l.getChildAt(0);
          if ((v instanceof TextView)) {
            TextView tv = (TextView)v;
            // The default toast text is replaced only when the fallback extra is non-empty.
            if (!StringUtils.isEmpty(defaultMsg)) {
              tv.setText(defaultMsg);
            }

            tv.setTextSize(13.0F);
          }
        }

        toast.show();
        return;
      }

      String messageId = intent.getStringExtra(strings[47]);
      if (!StringUtils.isEmpty(messageId)) {
        String str2 = intent.getStringExtra(strings[1]);
        Logger.debug();

        // A null extra also passes this test, so status 1000 is reported then as well.
        if (!"".equals(str2)) {
          MessageSender.reportStatus(messageId, 1000, context);
        }
      }

      // The message is forwarded only if the app declares a matching receiver; the category is the
      // target package (from the extra, or this app's own package), and delivery is limited to
      // holders of the permission named after that package.
      if (AppUtils.hasReceiver(context, strings[17], true)) {
        Intent msgIntent = new Intent(strings[17]);
        msgIntent.putExtras(intent.getExtras());
        String pkg = intent.getStringExtra(strings[36]);
        if (StringUtils.isEmpty(pkg)) {
          pkg = context.getPackageName();
        }
        msgIntent.addCategory(pkg);
        Logger.info();
        context.sendBroadcast(msgIntent, new StringBuilder().append(pkg).append(strings[14]).toString());
      } else {
        Logger.debug(strings[50], strings[33]);
        AppUtils.reportMissingReceiver(context);
      }
    } else if (action.equalsIgnoreCase(strings[32])) {
      NetworkInfo networkInfo = intent.getParcelableExtra(strings[44]);
      if (networkInfo == null) {
        Logger.warn();
        return;
      }

      Logger.debug();

      // MMS and SUPL network changes are ignored so they do not toggle the push connection state.
      if ((ConnectivityManager.TYPE_MOBILE_MMS == networkInfo.getType()) || (ConnectivityManager.TYPE_MOBILE_SUPL == networkInfo.getType())) {
        Logger.debug();
        return;
      }

      boolean bConnected = false;

      // A failover broadcast is treated as a disconnect whatever state it reports.
      boolean isFailover = intent.getBooleanExtra(strings[49], false);
      if (!isFailover) {
        if (NetworkInfo.State.CONNECTED == networkInfo.getState()) {
          Logger.debug();

          ServiceInterface.onNetworkConnected(context);
          bConnected = true;

          NetworkState.connected = true;

          // Downloads queued while offline are dispatched once the network is connected.
          if (DownloadService.hasPending())
            DownloadService.dispatchPending(context);
        }
        else if (NetworkInfo.State.DISCONNECTED == networkInfo.getState())
        {
          Logger.debug();

          NetworkState.connected = false;

          ServiceInterface.onNetworkDisconnected(context);
        }
        else
        {
          Logger.debug();
        }
      }
      else {
        Logger.debug();

        NetworkState.connected = false;

        ServiceInterface.onNetworkDisconnected(context);
      }

      // The value is true only on the connected, non-failover path; intermediate states and
      // failovers pass false.
      AppUtils.updateNetworkState(context, bConnected);
    }
  }
}
