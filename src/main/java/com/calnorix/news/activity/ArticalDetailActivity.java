/*
 * Shows one article in a nested-scrolling WebView, with its comment list below and a bottom sheet
 * for the replies to one comment. initView reads the intent extras, loads the article page and
 * wires the comment list; initData builds the reply sheet and requests the article detail with
 * artcleId, so it relies on initView having run first. The presenter answers through the numbered
 * callbacks: success3 replaces the comment list, success7 appends replies, success6 inserts a
 * newly posted entry and success13 stores the author and may open a further screen. Page script
 * can call back through the JsInteration bridge. Collect, share and the comment input first check
 * MyApplication.userInfo and start a login when it is null.
 */
package com.calnorix.news.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.calnorix.news.R;
import com.calnorix.news.adapter.CommentsListAdapter;
import com.calnorix.news.adapter.CommentsListReplyAdapter;
import com.calnorix.news.presenter.VideoPraisePresenter;
import com.calnorix.news.utils.OneKeyLoginUtil;
import com.calnorix.news.wight.InputTextMsgDialog;
import com.calnorix.news.wight.NestedScrollingDetailContainer;
import com.calnorix.news.wight.NestedScrollingWebView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

import me.dorvarel.fimageselectorlibrary.utils.Utils;

import sleep.cgw.com.base.BaseActivity;
import sleep.cgw.com.base.Constant;
import sleep.cgw.com.base.MyApplication;
import sleep.cgw.com.interface_s.Net13InterFace;
import sleep.cgw.com.mode.entity.ADEntity;
import sleep.cgw.com.mode.entity.CommentsEntity;
import sleep.cgw.com.mode.entity.NewListEntity;
import sleep.cgw.com.mode.entity.PhoneLoginEntity;
import sleep.cgw.com.ui.widget.SharePopwindow;
import sleep.cgw.com.utils.AppManager;
import sleep.cgw.com.utils.DateUtil;
import sleep.cgw.com.utils.GlideUtil;
import sleep.cgw.com.utils.StatusBarUtils;
import sleep.cgw.com.utils.ToastUtils;

/**
 * Implements the presenter's callback interface with its type arguments; several callbacks
 * (success, success4, success5, successMore, success10 to success12 and error with a request code)
 * are left empty here.
 */
public class ArticalDetailActivity extends BaseActivity implements Net13InterFace<Object,Object,List<CommentsEntity>,Object,Object,CommentsEntity, List<CommentsEntity>,Object,Object, List<NewListEntity>, List<NewListEntity>, PhoneLoginEntity, NewListEntity> {
    @BindView(R.id.iv_imag)
    ImageView iv_imag;

    @BindView(R.id.title)
    LinearLayout lltitle;
    @BindView(R.id.iv_collect)
    ImageView iv_collect;
    @BindView(R.id.ll_item)
    RelativeLayout ll_item;
    @BindView(R.id.rl_comment)
    LinearLayout rl_comment;
    @BindView(R.id.bottomsheet_rv_lists)
    RecyclerView rv_dialog_lists;

    @BindView(R.id.tv_pintitle)
    TextView tv_pintitle;
    /**
     * Backs the main comment list. Every change to commentsEntityList below is followed by a
     * notify call on this adapter, so the rows match the list.
     */
    private CommentsListAdapter commentsListAdapter;
    private List<CommentsEntity> commentsEntityList = new ArrayList<>();
    /**
     * Article id from the intent; it is used in the page url, the detail request, the comment
     * requests and the collect calls.
     */
    private String artcleId;
    private String title;
    private String thumb;
    private SharePopwindow mpopwindow;
    /**
     * Kept as the numeric string from the intent, "0" meaning not collected. Each collect tap
     * flips it between "0" and "1".
     */
    private String isCollect;
    /**
     * Article page address, built in initView as Constant.articalDetail followed by artcleId; it
     * is also the link that gets shared.
     */
    private String url;
    private VideoPraisePresenter presenter;
    private Toolbar mToolbar;
    @BindView(R.id.webview)
     NestedScrollingWebView webView;
    TextView  tvIscollect;
    @BindView(R.id.tv_videoauthor)
    TextView tv_videoauthor;
    @BindView(R.id.scrollcontainer)
    NestedScrollingDetailContainer scrollcontainer;
    private BottomSheetDialog bottomSheetDialog;
    private BottomSheetDialog replayDialog;
    private RecyclerView rv_replayDialog_lists;
    /**
     * Top of the view passed to initInputTextMsgDialog; the main list scrolls down by it when the
     * input opens and back by its negative when the input closes.
     */
    private int offsetY;
    private ImageView ivReUserImag,ivReUserImag1,ivReZan;
    private TextView tvRename, tvRecontent, tvRetime, tvReZan,tv_ipput;

    private CommentsListReplyAdapter commentsListReplyAdapter;
    private InputTextMsgDialog inputTextMsgDialog;
    private List<CommentsEntity> commentsEntityReplyList = new ArrayList<>();
    private int mCurrentPosition = -1;
    private int cursor = 0;
    private int cursorReplay = 0;
    private float slideOffset = 0;
    /**
     * Last slide offset the reply sheet reported; the settling check in showReplayDialog reads it
     * to decide whether to dismiss.
     */
    private float slideOffsetReply = 0;
    /**
     * Index in commentsEntityList of the comment whose replies are on screen; it stays -1 until a
     * tv_huifu tap sets it, and the reply sheet's input row reads it.
     */
    private int currentCommentsPosition = -1;
    /**
     * Filled by success13; it stays 0 until the detail reply arrives, and the header author click
     * sends it as a string.
     */
    private int authorId;
    /**
     * The callback handles no messages (it returns false); the handler only runs the delayed
     * comment request posted in onPageFinished.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            return false;
        }
    });


    @Override
    public int initLayoutId() {
        return R.layout.activity_articaldetail;
    }

    @Override
    public void initData() {
        // On this first call replayDialog is still null, so the sheet is only built and not shown.
        showReplayDialog();
        presenter = new VideoPraisePresenter(this);
        // The second argument is true here and false from JsInteration.goDetail; success13 stores
        // authorId and then returns early when isBrowse() is true.
        presenter.H5detail(artcleId,true);
        webView.setOnScrollChangeListener(new View.OnScrollChangeListener() {//设置滚动监听器
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                Log.e("scrollcontainer===", scrollX + "===" + scrollY + "===" + oldScrollX + "===" + oldScrollY);
                // The thresholds 1000 and 100 leave a gap in which nothing changes, so the header
                // does not flicker. For example, after scrolling to 1200 the author shows;
                // scrolling back to 500 keeps it; only below 100 does it hide.
                if (scrollY > 1000) { //滚动超过1000时在标题栏显示作者信息
                    // Both views are checked first so setVisibility runs only when the state
                    // actually changes, not on every scroll event.
                    if(iv_imag.getVisibility()==View.GONE&&tv_videoauthor.getVisibility()==View.GONE) {
                        iv_imag.setVisibility(View.VISIBLE);
                        tv_videoauthor.setVisibility(View.VISIBLE);
                    }
                }
                if(scrollY < 100){
                    if(iv_imag.getVisibility()==View.VISIBLE&&tv_videoauthor.getVisibility()==View.VISIBLE) {
                        iv_imag.setVisibility(View.GONE);
                        tv_videoauthor.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    float toolbarHeight = 0;

    @Override
    public void initView() {
        StatusBarUtils.setTranslucentStatus(this, true);
        // isCollect must hold a number, because it is parsed with Integer.valueOf just below.
        artcleId = getIntent().getStringExtra("artcleId");
        isCollect = getIntent().getStringExtra("isCollect");
         thumb = getIntent().getStringExtra("thumb");
         title = getIntent().getStringExtra("title");
        String authorImag = getIntent().getStringExtra("authorImag");
        String authorName = getIntent().getStringExtra("authorName");
        // The author avatar and name are filled only when both extras are present; otherwise the
        // header views keep whatever the layout gives them.
        if(!TextUtils.isEmpty(authorImag)&&!TextUtils.isEmpty(authorName)) {
            GlideUtil.loadCircle(context(), authorImag, iv_imag);
            tv_videoauthor.setText(authorName);
        }
        // "0" shows the empty icon; any other number shows the collected icon, matching the test
        // used on tap.
        if(Integer.valueOf(isCollect)==0){
            iv_collect.setSelected(false);
            iv_collect.setImageResource(R.mipmap.uncollect);
        }else{
            iv_collect.setSelected(true);
            iv_collect.setImageResource(R.mipmap.collect);
        }
        url = Constant.articalDetail+artcleId;
        webView.loadUrl(url);
        WebSettings webSettings = webView.getSettings();
        // The user agent is replaced outright, not extended, so the page sees only the app prefix
        // plus the version name.
        webSettings.setUserAgentString("calnorix"+ AppManager.getAppManager().getVersionName(context()));
        //设置WebView属性，能够执行Javascript脚本
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);//开启本地存储
        webSettings.setBuiltInZoomControls(false);//不显示缩放控件

        // With LOAD_NO_CACHE, every opening fetches the page afresh instead of reusing a cached
        // copy.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //webview默认不支持alert，所以需要通过下面方法解决
        webView.setWebChromeClient(new WebChromeClient());
        // Remote debugging of the page is turned on only when the app is built debuggable.
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links on the article host are loaded in this WebView. Other web links go to an
                // outside app, and returning true keeps the WebView from loading them itself.
                // Links with any other scheme are also answered with true, so nothing opens for
                // them.
                if (url.startsWith("http") || url.startsWith("https")) {
                    if (isArticleHost(url)) {
                        view.loadUrl(url);
                        return false;
                    }
                    try {
                        // If no installed app can handle the link, the exception is logged and the
                        // tap does nothing.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                return true;
            }


            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load instead of continuing.
                handler.cancel();
            }


            @Override
            public void onPageFinished(WebView view, String url) {
                // The comment list is requested two seconds after each finished page load.
                // success3 clears the list before filling it, so a page that finishes more than
                // once does not duplicate comments. onDestroy removes the pending request.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        presenter.commentsList(artcleId,"","");//评论列表
                    }
                },2000);

            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }


            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });
        // Page script reaches the JsInteration methods through the name android, for example
        // android.goDetail(json).
        webView.addJavascriptInterface(new JsInteration(), "android");//添加js交互接口类，并起别名 android
        commentsListAdapter = new CommentsListAdapter(commentsEntityList, this);
        rv_dialog_lists.setHasFixedSize(true);
        rv_dialog_lists.setLayoutManager(new LinearLayoutManager(this));
        rv_dialog_lists.setItemAnimator(new DefaultItemAnimator());
        rv_dialog_lists.setAdapter(commentsListAdapter);
        // Row clicks in the main list: avatar or name opens the author, the praise icon or count
        // toggles praise, and the reply button opens the reply sheet.
        commentsListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.iv_image:
                    case R.id.tv_name:
                        Intent intent = new Intent(BaseActivity.context(),AuthorViewActivity.class);
                        intent.putExtra("authorId",""+commentsEntityList.get(position).getUserId());
                        startActivity(intent);
                        break;
                    case R.id.iv_zan:
                    case R.id.tv_zan:
                        // Praise is applied locally before the server answers. For example,
                        // isPraise 0 with count 5 sends commentPraise and leaves isPraise 1 with
                        // count 6; a second tap sends commentUnPraise and goes back to 0 and 5. A
                        // value other than 0 or 1 changes nothing.
                        try {
                            if (commentsEntityList.get(position).getIsPraise() == 0) {
                                presenter.commentPraise("" + commentsEntityList.get(position).getId());
                                ((View) view.getParent()).findViewById(R.id.iv_zan).setSelected(true);
                                commentsEntityList.get(position).setIsPraise(1);
                                commentsEntityList.get(position).setPraiseCount(commentsEntityList.get(position).getPraiseCount()+1 );
                            } else if(commentsEntityList.get(position).getIsPraise()==1){
                                presenter.commentUnPraise("" + commentsEntityList.get(position).getId());
                                ((View) view.getParent()).findViewById(R.id.iv_zan).setSelected(false);
                                commentsEntityList.get(position).setIsPraise(0);
                                commentsEntityList.get(position).setPraiseCount(commentsEntityList.get(position).getPraiseCount()-1 );
                            }
                            commentsListAdapter.notifyItemChanged(position);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        break;
                    case R.id.tv_huifu:
                        // The sheet is shown and the old replies are cleared before the new
                        // request, since success7 only appends; without the clear, replies of the
                        // previous comment would stay on screen.
                        showReplay(null);
                        commentsEntityReplyList.clear();
                        presenter.commentsListReply(artcleId,""+commentsEntityList.get(position).getId(),"");
                        // Stored for the sheet's input row, which replies to this comment.
                        currentCommentsPosition = position;
                        CommentsEntity bean = commentsEntityList.get(position);
                        GlideUtil.loadCircle(BaseActivity.context(), bean.getUserImg(), ivReUserImag1);
                        tvRename.setText(bean.getUserName());
                        tvRecontent.setText(bean.getComment());
                        // Elapsed time since the comment was added. An empty result shows a fixed
                        // text, the zero-minute text is shown as one minute, and any other text
                        // gets a suffix appended.
                        String times=DateUtil.formatDuring(System.currentTimeMillis()-bean.getAddTime());
                        if(TextUtils.isEmpty(times)){
                            times="刚刚";
                        }else if(times.equals("0分钟")){
                            times="1分钟前";
                        }else{
                            times+="前";
                        }
                        tvRetime.setText(times);
                        tvReZan.setText(bean.getPraiseCount()+"");
                        tv_ipput.setText("回复@"+bean.getUserName());
                        // The header icon mirrors the parent comment's praise state; no click on
                        // it is wired in this class.
                        if(bean.getIsPraise()==0){
                            //未赞
                            ivReZan.setSelected(false);
                        }else {
                            ivReZan.setSelected(true);
                        }
                        cursorReplay++;
                        break;
                        default:
                            break;
                }
            }
        });
    }

    /**
     * Compares hosts case-insensitively, so hosts that differ only in letter case count as the
     * article host. A link without a host, such as an opaque URI, gives null and returns false.
     */
    private static boolean isArticleHost(String link) {
        String host = Uri.parse(link).getHost();
        String articleHost = Uri.parse(Constant.articalDetail).getHost();
        return host != null && host.equalsIgnoreCase(articleHost);
    }

    /**
     * A one-key token is sent to presenter.login with the fixed type "2"; if the helper falls
     * back, the phone login screen opens instead.
     */
    private void login(){
        OneKeyLoginUtil.getInstance(this, new OneKeyLoginUtil.OneKeyLoginListener() {

            @Override
            public void tokenLogin(String token) {
                presenter.login("2","","",token,"");
            }

            @Override
            public void goPhoneLogin() {
                startActivity(new Intent(BaseActivity.context(), PhoneLoginActivity.class));
            }
        });
    }

    @OnClick({R.id.iv_back,R.id.tv_inputeditor,R.id.iv_comment,R.id.iv_collect,R.id.iv_share,R.id.iv_imag,R.id.tv_videoauthor})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.iv_comment:
                // Scrolls the nested container until tv_pintitle is brought into view.
                scrollcontainer.scrollToTarget(tv_pintitle);
                break;
            case R.id.tv_inputeditor:
                if(MyApplication.userInfo==null){
                    login();
                    return;
                }
                // An empty comment id marks a top-level comment on the article, not a reply.
                initInputTextMsgDialog(null,""+artcleId,"");
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_imag:
            case R.id.tv_videoauthor:
                Intent intent = new Intent(context(),AuthorViewActivity.class);
                // authorId is 0 if success13 has not arrived yet.
                intent.putExtra("authorId",""+authorId);
                startActivity(intent);
                break;
            case R.id.iv_collect:
                if(MyApplication.userInfo==null){
                    login();
                    return;
                }
                // isCollect flips with each tap, so the next tap sends the other call. The icon is swapped right away,
                // without waiting for success8 or success9.
                if(Integer.valueOf(isCollect)==0){
                    presenter.articalCollect(artcleId);
                    iv_collect.setImageResource(R.mipmap.collect);
                    isCollect = "1";
                }else{
                    presenter.articalUnCollect(artcleId);
                    iv_collect.setImageResource(R.mipmap.uncollect);
                    isCollect = "0";
                }
                break;
            case R.id.iv_share:
                if(MyApplication.userInfo==null){
                    login();
                    return;
                }
                // The popup shares the article url with the title from the intent as title and
                // description, and the intent thumb as image; the two targets differ only in
                // platform.
                mpopwindow = new SharePopwindow(this,new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        mpopwindow .dismiss();
                        switch (v.getId()){
                            case R.id.weixinghaoyou:
                                //微信
                                UMWeb web = new UMWeb(url);
                                web.setTitle(title);//标题
                                web.setThumb(new UMImage(ArticalDetailActivity.this, thumb));  //缩略图
                                web.setDescription(title);//描述
                                // The share callback only logs its outcome; the user sees no
                                // message from it.
                                new ShareAction(ArticalDetailActivity.this).withMedia(web).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(new UMShareListener() {
                                    @Override
                                    public void onStart(SHARE_MEDIA share_media) {
                                        Log.e("wechatShare===", "onStart");
                                    }

                                    @Override
                                    public void onResult(SHARE_MEDIA share_media) {
                                        Log.e("wechatShare===", "onResult");
                                    }

                                    @Override
                                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                        Log.e("wechatShare===", "onError" + throwable.getMessage());
                                    }

                                    @Override
                                    public void onCancel(SHARE_MEDIA share_media) {
                                        Log.e("wechatShare===", "onCancel");
                                    }
                                }).share();
                                break;
                            case R.id.pengyouquan:
                                //微信朋友圈
                                UMWeb web1 = new UMWeb(url);
                                web1.setTitle(title);//标题
                                web1.setThumb(new UMImage(ArticalDetailActivity.this, thumb));  //缩略图
                                web1.setDescription(title);//描述
                                new ShareAction(ArticalDetailActivity.this).withMedia(web1).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(new UMShareListener() {
                                    @Override
                                    public void onStart(SHARE_MEDIA share_media) {
                                        Log.e("wechatShare===", "onStart");
                                    }

                                    @Override
                                    public void onResult(SHARE_MEDIA share_media) {
                                        Log.e("wechatShare===", "onResult");
                                    }

                                    @Override
                                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                        Log.e("wechatShare===", "onError" + throwable.getMessage());
                                    }

                                    @Override
                                    public void onCancel(SHARE_MEDIA share_media) {
                                        Log.e("wechatShare===", "onCancel");
                                    }
                                }).share();
                                break;
                        }
                    }
                });
                //显示窗口
                ColorDrawable dw = new ColorDrawable(0x00000000);
//设置弹出窗体的背景
                mpopwindow.setBackgroundDrawable(dw);
                // Dims the window behind the popup to 0.9 alpha while it is open.
                mpopwindow.backgroundalpha(this,0.9f); //透明度
                mpopwindow.showAtLocation(ll_item, Gravity.BOTTOM, 0, 0); //设置layout在PopupWindow中显示的位置
                break;
        }
    }

    /**
     * Resets the stored offset so a value left from the last drag cannot meet the dismiss check as
     * soon as the sheet settles again.
     */
    public void showReplay(View view) {
        slideOffsetReply = 0;
        replayDialog.show();
    }

    /**
     * Builds the reply sheet once and keeps it in replayDialog; later calls only show it again.
     */
    private void showReplayDialog() {
        if (replayDialog != null) {
            replayDialog.show();
            return;
        }
        View view = View.inflate(this, R.layout.dialog_replaybottomsheet, null);
        ImageView iv_close = view.findViewById(R.id.dialog_bottomsheet_iv_close);
        rv_replayDialog_lists = view.findViewById(R.id.dialog_bottomsheet_rv_lists);
        RelativeLayout rl_comment = view.findViewById(R.id.rl_comment);
        ivReUserImag1 = view.findViewById(R.id.iv_image);
        tvRename = view.findViewById(R.id.tv_name);
        tvRecontent = view.findViewById(R.id.tv_content);
        tvRetime = view.findViewById(R.id.tv_time);
        tvReZan = view.findViewById(R.id.tv_zan);
        ivReZan = view.findViewById(R.id.iv_zan);
        tv_ipput = view.findViewById(R.id.tv_ipput);
        // Nested scrolling is turned off for the reply list.
        rv_replayDialog_lists.setNestedScrollingEnabled(false);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                replayDialog.dismiss();
            }
        });

        // Replies to the comment in the sheet header, so it needs currentCommentsPosition to have
        // been set by a tv_huifu tap.
        rl_comment.setOnClickListener(v -> initInputTextMsgDialog(null,""+artcleId,""+commentsEntityList.get(currentCommentsPosition).getId()));
        commentsListReplyAdapter = new CommentsListReplyAdapter(commentsEntityReplyList, ArticalDetailActivity.this);
        rv_replayDialog_lists.setHasFixedSize(true);
        rv_replayDialog_lists.setLayoutManager(new LinearLayoutManager(this));
        rv_replayDialog_lists.setItemAnimator(new DefaultItemAnimator());
        rv_replayDialog_lists.setAdapter(commentsListReplyAdapter);
        commentsListReplyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.iv_image:
                    case R.id.tv_name:
                        Intent intent = new Intent(BaseActivity.context(),AuthorViewActivity.class);
                        intent.putExtra("authorId",""+commentsEntityReplyList.get(position).getUserId());
                        startActivity(intent);
                        break;
                    case R.id.iv_zan:
                    case R.id.tv_zan:
                        // Same local toggle as in the main list, except that any non-zero state
                        // counts as praised and is undone. The whole reply list is redrawn
                        // afterwards.
                        if (commentsEntityReplyList.get(position).getIsPraise() == 0) {
                            presenter.commentPraise("" + commentsEntityReplyList.get(position).getId());
                            ((View) view.getParent()).findViewById(R.id.iv_zan).setSelected(true);
                            commentsEntityReplyList.get(position).setIsPraise(1);
                            commentsEntityReplyList.get(position).setPraiseCount(commentsEntityReplyList.get(position).getPraiseCount()+1 );
                        }else {
                            presenter.commentUnPraise("" + commentsEntityReplyList.get(position).getId());
                            ((View) view.getParent()).findViewById(R.id.iv_zan).setSelected(false);
                            commentsEntityReplyList.get(position).setIsPraise(0);
                            commentsEntityReplyList.get(position).setPraiseCount(commentsEntityReplyList.get(position).getPraiseCount()-1 );
                        }
                        commentsListReplyAdapter.notifyDataSetChanged();
                        break;
                    default:
                        break;
                }
            }
        });

        replayDialog = new BottomSheetDialog(this, R.style.dialog);
        replayDialog.setContentView(view);
        replayDialog.setCanceledOnTouchOutside(true);
        final BottomSheetBehavior mDialogBehavior = BottomSheetBehavior.from((View) view.getParent());
        // Peek height is the full screen height, so the sheet opens fully expanded.
        mDialogBehavior.setPeekHeight(getResources().getDisplayMetrics().heightPixels);
        mDialogBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // A hidden state is turned back into collapsed, so the sheet never stays hidden as
                // a bottom sheet; it goes away only through dismiss. On settling, a last offset at
                // or below -0.28, meaning dragged well below the collapsed position, closes it;
                // -0.1 lets it spring back.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    mDialogBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                } else if (newState == BottomSheetBehavior.STATE_SETTLING) {
                    if (slideOffsetReply <=-0.28) {
                        replayDialog.dismiss();
                    }
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                slideOffsetReply = slideOffset;
            }
        });
        // Closing the sheet clears the main list and asks for it again, so praise and reply
        // changes made in the sheet show up fresh.
        replayDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                commentsEntityList.clear();
                commentsListAdapter.notifyDataSetChanged();
                presenter.commentsList(artcleId,"","");//评论列表
            }
        });
    }

    @Override
    public void success(Object data) {

    }

    @Override
    protected void onDestroy() {
        // The pending delayed request is removed before the WebView is destroyed, so no comment
        // request runs after the screen is gone.
        mHandler.removeCallbacksAndMessages(null);
        webView.destroy();
        super.onDestroy();
    }

    @Override
    public void success3(List<CommentsEntity> s) {
        // Replaces the main list with the response and ends load-more. An empty response hides the
        // list; any comment makes it visible again.
        commentsEntityList.clear();
        commentsListAdapter.loadMoreEnd();
        commentsEntityList.addAll(s);
        commentsListAdapter.notifyDataSetChanged();
        if(commentsEntityList.size()==0){
            rv_dialog_lists.setVisibility(View.GONE);
        }else{
            rv_dialog_lists.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void success4(Object s) {

    }

    @Override
    public void success5(Object s) {

    }

    @Override
    public void success6(CommentsEntity s) {
        // The server flags whether the new entry is a top-level comment. A top-level comment goes
        // to the top of the main list, and a reply goes to the top of the reply list.
        // The list is shown again, as success3 hides it while there are no comments.
        if(s.getIsComment()==true) {
            commentsEntityList.add(0, s);
            commentsListAdapter.notifyDataSetChanged();
            rv_dialog_lists.setVisibility(View.VISIBLE);
        }else{
            commentsEntityReplyList.add(0,s);
            commentsListReplyAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void success7(List<CommentsEntity> s) {
        // Appends only; clearing happens when a reply button is tapped, before the request.
        commentsEntityReplyList.addAll(s);
        commentsListReplyAdapter.notifyDataSetChanged();
    }

    @Override
    public void success8(Object data) {
        // Only a message is shown; the icon and isCollect were already changed on tap.
        ToastUtils.showToast(context(),"收藏成功");
    }

    @Override
    public void success9(Object data) {
        ToastUtils.showToast(context(),"取消收藏");
    }

    @Override
    public void successMore(Object s) {

    }

    @Override
    public void success13(NewListEntity newListEntity) {
        // authorId is stored before the isBrowse check, so the header author click works even when
        // nothing else is done.
        authorId = newListEntity.getAuthorId();
        if(newListEntity.isBrowse()){
            return;
        }
        if(newListEntity!=null) {
            // Type 1 opens another article screen, and its extras must match what initView reads.
            // thumb takes the first cover image, or null when there is none. Type 2 opens the
            // video player with a one-element JSON list and start position 0. Any other type opens
            // nothing.
            if (newListEntity.getType()==1){
                Intent intent = new Intent(context(), ArticalDetailActivity.class);
                intent.putExtra("artcleId", "" + newListEntity.getId());
                intent.putExtra("isCollect", "" + newListEntity.getIsCollect());
                intent.putExtra("thumb", newListEntity.getCoverImgs().isEmpty() ? null : newListEntity.getCoverImgs().get(0));
                intent.putExtra("title", newListEntity.getTitle());
                intent.putExtra("authorImag", newListEntity.getAuthorImgUrl());
                intent.putExtra("authorName", newListEntity.getAuthorName());
                startActivity(intent);
            }else if(newListEntity.getType()==2){
                Intent intent = new Intent(context(), VideoTikTokActivity.class);
                List<NewListEntity> listBeans = new ArrayList<>();
                listBeans.add(newListEntity);
                intent.putExtra("video", new Gson().toJson(listBeans));
                intent.putExtra("pos", 0);
                startActivity(intent);
            }
        }
    }

    /**
     * Methods called by page script through the android name; WebView calls them on its own
     * thread, not the main thread.
     */
    public class JsInteration {
        @JavascriptInterface
        public void goDetail(String value) {
            // The value is JSON mapped to ADEntity; its value is used as an article id for
            // H5detail with false, and success13 then opens a screen by type. An empty value shows
            // a toast.
            if(!TextUtils.isEmpty(value)) {
                ADEntity adEntity = new Gson().fromJson(value,ADEntity.class);
                presenter.H5detail(adEntity.getValue(),false);
            }else{
                ToastUtils.showToast(context(),"id为"+"null");
            }
        }

        @JavascriptInterface
        public void goUser(String value) {
            if(!TextUtils.isEmpty(value)) {
                // The value is JSON whose value field is passed on unchanged as the author id.
                ADEntity adEntity = new Gson().fromJson(value,ADEntity.class);
                Intent intent = new Intent(context(),AuthorViewActivity.class);
                intent.putExtra("authorId",adEntity.getValue());
                startActivity(intent);
            }else{
                ToastUtils.showToast(context(),"id为"+"null");
            }
        }
    }
    @Override
    public void error(String msg) {
        ToastUtils.showToast(context(),msg);
    }

    @Override
    public void success10(List<NewListEntity> data) {

    }

    @Override
    public void success11(List<NewListEntity> data) {

    }

    @Override
    public void success12(PhoneLoginEntity phoneLoginEntity) {

    }

    @Override
    public void error(int request, String msg) {

    }

    /**
     * Any earlier input dialog is closed and dropped first, so a new one is always built and its
     * listener holds this call's article and comment ids; the null check below therefore always
     * passes.
     */
    private void initInputTextMsgDialog(View v,String articalId,String commentId) {
        dismissInputDialog();
        if(null != v){
            offsetY = v.getTop();
            scrollLocation(offsetY);
        }
        if (inputTextMsgDialog == null) {
            inputTextMsgDialog = new InputTextMsgDialog(this, R.style.dialog);
            // The input dialog's limit is set to 1000.
            inputTextMsgDialog.setMaxNumber(1000);
            inputTextMsgDialog.setmOnTextSendListener(new InputTextMsgDialog.OnTextSendListener() {
                @Override
                public void onTextSend(String str) {
                    // An empty commentId sends a top-level comment (true); otherwise it is a reply
                    // to that comment (false). success6 then places the entry by the server's
                    // isComment flag.
                    if(TextUtils.isEmpty(commentId)) {
                        presenter.addComments(articalId, commentId, str, true);
                    }else {
                        presenter.addComments(articalId, commentId, str, false);
                    }
                }

                @Override
                public void dismiss() {
                    // Scrolls back by the same amount, undoing the shift made when the input
                    // opened.
                    scrollLocation(-offsetY);
                }

            });
        }
        showInputTextMsgDialog();
    }

    /**
     * Dismisses if shown, cancels, then drops the reference so the next call builds a new dialog.
     */
    private void dismissInputDialog(){
        if(null != inputTextMsgDialog){
            if(inputTextMsgDialog.isShowing()){
                inputTextMsgDialog.dismiss();
            }
            inputTextMsgDialog.cancel();
            inputTextMsgDialog = null;
        }
    }

    /**
     * Smooth-scrolls the main comment list vertically by Y pixels; a negative Y scrolls up.
     * Exceptions are logged and ignored.
     */
    public void scrollLocation(int Y) {
        try {
            rv_dialog_lists.smoothScrollBy(0,Y);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showInputTextMsgDialog() {

        // Precondition: inputTextMsgDialog is set, which initInputTextMsgDialog ensures before
        // calling here.
        inputTextMsgDialog.show();
    }

    /**
     * The return value tells whether any part of the view is visible on screen. As a side effect,
     * the view's tag is set to its y position in the window plus the header height.
     */
    public static boolean getLocalVisibleRect(Context context, View view, int list_header_view_height) {
        // The context must be an Activity, since its window manager supplies the screen size.
        Point point = new Point();
        ((Activity) context).getWindowManager().getDefaultDisplay().getSize(point);
        int screenWidth = point.x;
        int screenHeight = point.y;
        Rect selfRect = new Rect(0, 0, screenWidth, screenHeight);
        int location[] = new int[2];
        // The header height is given in dp and converted to pixels before it is added to the y
        // position.
        int headHeight = Utils.dip2px(context, list_header_view_height);
        view.getLocationInWindow(location);// 获取在当前窗口内的绝对坐标（该坐标减去了屏幕之外的高度）
        location[1] += headHeight;
        view.setTag(location[1]);
        // View.getLocalVisibleRect overwrites selfRect with the visible part of the view, so the
        // screen-sized starting value only serves as storage.
        if (view.getLocalVisibleRect(selfRect)) {
            return true;
        }
        return false;
    }
}
