/*
 * Renders the user's profile screen and starts each login route: phone, one-key token and WeChat.
 * initView first draws the panel from the profile JSON cached under "personInfo" in SPUtils.
 * onResume then asks PersonInfoPresenter for fresh profile and message-flag data, and the answers
 * come back through the three NetAllInterFace callbacks. Any login result reaches successMore,
 * which saves the user and token, updates MyApplication.userInfo and redraws. WeChat authorisation
 * returns asynchronously as a WechatLoginEntity event on EventBus, which turns into a presenter
 * login call.
 */
package com.calnorix.news.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.calnorix.news.AppApplication;
import com.calnorix.news.R;
import com.calnorix.news.activity.MineBrowseActivity;
import com.calnorix.news.activity.MineCollectActivity;
import com.calnorix.news.activity.MineMsgActivity;
import com.calnorix.news.activity.MineSttingsActivity;
import com.calnorix.news.activity.PersonalInfoActivity;
import com.calnorix.news.activity.PhoneLoginActivity;
import com.calnorix.news.activity.WebViewActivity;
import com.calnorix.news.config.AuthPageConfig;
import com.calnorix.news.presenter.PersonInfoPresenter;
import com.calnorix.news.utils.OneKeyLoginUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.umeng.umverify.UMVerifyHelper;
import com.umeng.umverify.listener.UMTokenResultListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import sleep.cgw.com.base.BaseFragment;
import sleep.cgw.com.base.Constant;
import sleep.cgw.com.base.MyApplication;
import sleep.cgw.com.interface_s.NetAllInterFace;
import sleep.cgw.com.mode.entity.MsgTipsEntity;
import sleep.cgw.com.mode.entity.PersonInfoEntity;
import sleep.cgw.com.mode.entity.PhoneLoginEntity;
import sleep.cgw.com.mode.entity.WechatLoginEntity;
import sleep.cgw.com.utils.GlideUtil;
import sleep.cgw.com.utils.SPUtils;
import sleep.cgw.com.utils.ToastUtils;

/**
 * The presenter answers through success (profile), successMore (login result) and successAll
 * (unread flags), one callback per generic type argument.
 */
public class MineFragment extends BaseFragment implements NetAllInterFace<PersonInfoEntity,PhoneLoginEntity,MsgTipsEntity> {
    private static final String TAG = "MineFragment";

    @BindView(R.id.ll_login)
    LinearLayout llLogin;
    @BindView(R.id.per_icon)
    ImageView perIcon;
    @BindView(R.id.ll_perinfo)
    LinearLayout llPerinfo;
    @BindView(R.id.iv_msgredpoint)
    ImageView iv_msgredpoint;
    @BindView(R.id.tv_collectnum)
    TextView tvCollectnum;
    @BindView(R.id.tv_browsenum)
    TextView tvBrowsenum;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_des)
    TextView tvDes;

    private ProgressDialog mProgressDialog;
    private PersonInfoPresenter presenter;
    private UMVerifyHelper mPhoneNumberAuthHelper;
    private UMTokenResultListener mTokenResultListener;
    private AuthPageConfig mUIConfig;
    private TextView mTvResult;

    @Override
    public void initData() {

    }

    @Override
    public int initLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initView() {
        // Registration is needed for wechatLogin to receive events; onDestroy removes it.
        EventBus.getDefault().register(this);
        // The presenter must exist before onResume, which calls it on every resume.
        presenter=new PersonInfoPresenter(this);


        // A non-empty cached profile decides that the user is logged in: the profile panel is
        // shown and the login panel is hidden, and the other way round.
        if(!TextUtils.isEmpty((String) SPUtils.get("personInfo",""))){
            llPerinfo.setVisibility(View.VISIBLE);
            llLogin.setVisibility(View.GONE);
            PersonInfoEntity personInfoEntity = new Gson().fromJson((String) SPUtils.get("personInfo", ""), PersonInfoEntity.class);
            GlideUtil.loadCircle(context, personInfoEntity.getImgUrl(), perIcon);
            tvName.setText(personInfoEntity.getName());
            // An empty short description shows a default prompt instead of a blank line.
            tvDes.setText(TextUtils.isEmpty(personInfoEntity.getShortDesc())?"介绍一下自己吧~":personInfoEntity.getShortDesc());
            tvCollectnum.setText(personInfoEntity.getCollectCount());
            tvBrowsenum.setText(personInfoEntity.getBrowseCount());

            // The message-centre click reads this static field to decide whether to open messages
            // or to start a login.
            MyApplication.userInfo=personInfoEntity;
        }else {
            llPerinfo.setVisibility(View.GONE);
            llLogin.setVisibility(View.VISIBLE);
        }

    }
    
    @OnClick({R.id.iv_wechat,R.id.tv_phonelogin, R.id.iv_phonelogin, R.id.ll_perinfo, R.id.ll_collect, R.id.ll_browse, R.id.ll_minmsg, R.id.ll_minconn, R.id.ll_minabout, R.id.ll_mineset,R.id.suggest})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            //手机号登录
            case R.id.iv_phonelogin:
                intent = new Intent(context, PhoneLoginActivity.class);
                // Request code 1000 is not checked in onActivityResult, which only calls super;
                // the screen picks up new data from the profile request in onResume.
                startActivityForResult(intent, 1000);
                break;
            //微信登录
            case R.id.iv_wechat:
                if (context == null) {
                    return;
                }
                // Without the WeChat client the request is not sent, and the click only shows a
                // toast.
                if (!AppApplication.api.isWXAppInstalled()) {
                    ToastUtils.showToast(context,"您还未安装微信客户端");
                    return;
                } else {
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_sdk_demo_test_neng";
                    // The answer does not come back here; it comes as a WechatLoginEntity event
                    // handled by wechatLogin.
                    AppApplication.api.sendReq(req);
                }
                break;
            //一键登录
            case R.id.tv_phonelogin:

                // OneKeyLoginUtil reports either a token, which is sent to the presenter as login
                // type "2", or a fallback, which opens the phone-login screen with the same
                // request code.
                OneKeyLoginUtil.getInstance(getActivity(), new OneKeyLoginUtil.OneKeyLoginListener() {
                    @Override
                    public void tokenLogin(String token) {
                        presenter.login("2","","",token,"");
                    }
                    @Override
                    public void goPhoneLogin() {
                        Intent intent = new Intent(context, PhoneLoginActivity.class);
                        startActivityForResult(intent, 1000);
                    }
                });


                break;
            //个人信息
            case R.id.ll_perinfo:
                intent = new Intent(context, PersonalInfoActivity.class);
                startActivity(intent);
                break;
            //收藏
            case R.id.ll_collect:
                intent = new Intent(context, MineCollectActivity.class);
                startActivity(intent);
                break;
            //浏览历史
            case R.id.ll_browse:
                intent = new Intent(context, MineBrowseActivity.class);
                startActivity(intent);
                break;
            //消息中心
            case R.id.ll_minmsg:
                // A null userInfo counts as logged out, so the same one-key login flow runs
                // instead of opening messages.
                if(MyApplication.userInfo!=null) {
                    intent = new Intent(context, MineMsgActivity.class);
                    startActivity(intent);
                }else {
                    OneKeyLoginUtil.getInstance(getActivity(), new OneKeyLoginUtil.OneKeyLoginListener() {
                        @Override
                        public void tokenLogin(String token) {
                            presenter.login("2","","",token,"");
                        }
                        @Override
                        public void goPhoneLogin() {
                            Intent intent = new Intent(context, PhoneLoginActivity.class);
                            startActivityForResult(intent, 1000);
                        }
                    });
                }
                break;
            //联系我们
            case R.id.ll_minconn:
                intent = new Intent(context, WebViewActivity.class);
                // WebViewActivity gets the page address from a Constant field and the bar title as
                // extras; the two cases after this one use the same pattern.
                intent.putExtra("url",Constant.connect);
                intent.putExtra("title","联系晨星");
                startActivity(intent);
                break;
            //关于我们
            case R.id.ll_minabout:
                intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url",Constant.about);
                intent.putExtra("title","关于晨星");
                startActivity(intent);
                break;

            case R.id.suggest:
                //投诉建议
                intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url",Constant.suggest);
                intent.putExtra("title","投诉建议");
                startActivity(intent);
                break;
            //设置
            case R.id.ll_mineset:
                intent = new Intent(context, MineSttingsActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both requests run on every resume, so returning from login or settings refreshes the
        // profile and the unread dot.
        presenter.personInfo();
        presenter.msgTips();

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 微信登录返回处理
     * @param wechatEntity
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wechatLogin(WechatLoginEntity wechatEntity) {

        // Runs on the main thread because of ThreadMode.MAIN, so the presenter call starts from
        // the UI thread; the WeChat code goes in the fifth argument with login type "3".
        presenter.login("3","","","",wechatEntity.getCode());

    }


    @Override
    public void error(String error) {

    }

    /**
     * A null entity leaves the screen as it is. Unlike successMore, this method does not change
     * MyApplication.userInfo.
     */
    @Override
    public void success(PersonInfoEntity personInfoEntity) {

        if(personInfoEntity!=null){
            // Writing the cache means the next initView shows this profile before the network
            // answers.
            SPUtils.put("personInfo",new Gson().toJson(personInfoEntity));
            llLogin.setVisibility(View.GONE);
            llPerinfo.setVisibility(View.VISIBLE);

            GlideUtil.loadCircle(context, personInfoEntity.getImgUrl(), perIcon);
            tvName.setText(personInfoEntity.getName());
            tvDes.setText(TextUtils.isEmpty(personInfoEntity.getShortDesc())?"介绍一下自己吧~":personInfoEntity.getShortDesc());
            tvCollectnum.setText(personInfoEntity.getCollectCount());
            tvBrowsenum.setText(personInfoEntity.getBrowseCount());


        }
    }

    @Override
    public void successMore(PhoneLoginEntity phoneLoginEntity) {

        Log.e("login====","login success");
        // The user info is saved before the token, and the token goes both to the static field and
        // to SPUtils, so later requests and a restart both see the login.
        SPUtils.put("personInfo",new Gson().toJson(phoneLoginEntity.getUserInfo()));
        MyApplication.token=phoneLoginEntity.getToken();
        SPUtils.put("token",phoneLoginEntity.getToken());
        MyApplication.userInfo=phoneLoginEntity.getUserInfo();

        // The panel is drawn from the cache just written, not from the entity directly, so
        // initView and this method decode the same JSON.
        if(!TextUtils.isEmpty((String) SPUtils.get("personInfo",""))){
            llPerinfo.setVisibility(View.VISIBLE);
            llLogin.setVisibility(View.GONE);
            PersonInfoEntity personInfoEntity = new Gson().fromJson((String) SPUtils.get("personInfo", ""), PersonInfoEntity.class);
            GlideUtil.loadCircle(context, personInfoEntity.getImgUrl(), perIcon);
            tvName.setText(personInfoEntity.getName());
            tvDes.setText(TextUtils.isEmpty(personInfoEntity.getShortDesc())?"介绍一下自己吧~":personInfoEntity.getShortDesc());
            tvCollectnum.setText(personInfoEntity.getCollectCount());
            tvBrowsenum.setText(personInfoEntity.getBrowseCount());
        }else {
            llPerinfo.setVisibility(View.GONE);
            llLogin.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void successAll(MsgTipsEntity msgTipsEntity) {
        // One flag equal to 1 is enough: for example comment 0, praise 1, system 0 shows the dot.
        // INVISIBLE keeps the dot's layout space.
        if(msgTipsEntity.getCommentFlag()==1||msgTipsEntity.getPraiseFlag()==1||msgTipsEntity.getSysFlag()==1){
            iv_msgredpoint.setVisibility(View.VISIBLE);
        }else {
            iv_msgredpoint.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
