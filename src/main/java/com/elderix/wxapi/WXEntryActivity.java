/*
 * Passes the intent WeChat launched it with to the SDK's handleIntent, which reports back through
 * onReq or onResp, then closes without showing any screen of its own.
 */
package com.elderix.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.elderix.utils.ElderixConstants;

/**
 * WeChat starts this activity with its answer to a sign-in; the answer goes on to LoginManager as
 * the "BROADCAST_WECHAT" local broadcast.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IWXAPI api = WXAPIFactory.createWXAPI(this, ElderixConstants.WECHAT_APP_ID, false);
        api.handleIntent(getIntent(), this);
        // Finishing right after handleIntent leaves no screen of this activity behind.
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only sign-in answers are passed on; any other WeChat response is dropped.
        if (!(resp instanceof SendAuth.Resp)) {
            return;
        }
        Intent intent = new Intent(ElderixConstants.BROADCAST_WECHAT);
        intent.putExtra(ElderixConstants.WECHAT_CODE, ((SendAuth.Resp) resp).code);
        // A cancelled or refused sign-in still broadcasts, with status false and whatever code the
        // response carried, so the listener hears every sign-in outcome.
        intent.putExtra(ElderixConstants.WECHAT_LOGIN_STATUS, resp.errCode == BaseResp.ErrCode.ERR_OK);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
