package com.calnorix.news.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.calnorix.news.AppApplication;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

import sleep.cgw.com.mode.entity.WechatLoginEntity;

/**
 * WeChat's callback screen: an authorised login answer is posted as a WechatLoginEntity
 * (MineFragment.wechatLogin picks it up), then the screen closes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An intent that is not WeChat's answer leaves nothing to wait for.
        if (!AppApplication.api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBus.getDefault().post(new WechatLoginEntity(((SendAuth.Resp) resp).code));
        }
        finish();
    }
}
