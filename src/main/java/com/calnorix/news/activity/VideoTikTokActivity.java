/*
 * A full-screen vertical video pager that opens on one video passed in the intent as JSON and then
 * grows with related videos. It also offers a comment sheet, a reply sheet, praise toggles,
 * sharing to the WEIXIN targets, and login gating. videoLists is shared with
 * TikTokRecyclerViewAdapter. Page events from ViewPagerLayoutManager start or release the Jzvd
 * player. VideoPraisePresenter sends the requests, and results come back through the numbered
 * Net13InterFace success callbacks, which add to the shared lists and notify their adapters.
 * currentVideoPosition and currentCommentsPosition tie both sheets to the video and comment they
 * show, and both sheets are built once in initView before any data arrives.
 */
package com.calnorix.news.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calnorix.news.R;
import com.calnorix.news.adapter.CommentsListAdapter;
import com.calnorix.news.adapter.CommentsListReplyAdapter;
import com.calnorix.news.adapter.ItemVideoBean;
import com.calnorix.news.adapter.TikTokRecyclerViewAdapter;
import com.calnorix.news.adapter.VideoListConstant;
import com.calnorix.news.presenter.VideoPraisePresenter;
import com.calnorix.news.utils.OneKeyLoginUtil;
import com.calnorix.news.wight.InputTextMsgDialog;
import com.calnorix.news.wight.JzvdStdTikTok;
import com.calnorix.news.wight.OnViewPagerListener;
import com.calnorix.news.wight.ViewPagerLayoutManager;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import sleep.cgw.com.base.BaseActivity;
import sleep.cgw.com.base.MyApplication;
import sleep.cgw.com.interface_s.Net13InterFace;
import sleep.cgw.com.mode.entity.CommentsEntity;
import sleep.cgw.com.mode.entity.NewListEntity;
import sleep.cgw.com.mode.entity.PhoneLoginEntity;
import sleep.cgw.com.ui.widget.SharePopwindow;
import sleep.cgw.com.utils.DateUtil;
import sleep.cgw.com.utils.GlideUtil;
import sleep.cgw.com.utils.StatusBarUtils;
import sleep.cgw.com.utils.ToastUtils;

/**
 * The thirteen type arguments fix what each numbered callback receives. For example, success3 and
 * success7 get lists of comments, success6 gets a single comment, and success10 gets a list of
 * videos.
 */
public class VideoTikTokActivity extends BaseActivity implements Net13InterFace<Object, Object,
        List<CommentsEntity>, Object, Object, CommentsEntity, List<CommentsEntity>, Object, Object, List<NewListEntity>, List<NewListEntity>, PhoneLoginEntity, NewListEntity> {

    @BindView(R.id.rv_tiktok)
    RecyclerView rvTiktok;
    @BindView(R.id.ll_item)
    RelativeLayout ll_item;
    private TikTokRecyclerViewAdapter mAdapter;
    private ViewPagerLayoutManager mViewPagerLayoutManager;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    /**
     * A new popup is built on each share tap, and its click handler dismisses it through this
     * field before sharing.
     */
    private SharePopwindow mpopwindow;
    private VideoPraisePresenter presenter;
    /**
     * This is the same list instance the pager adapter holds, so adding to it and notifying the
     * adapter is enough to show new pages. Index 0 is the launch video.
     */
    private List<NewListEntity> videoLists;
    private int commentsCursor = 0;
    private int commentsReplyCursor = 0;
    /**
     * The callback returns false, so messages get default handling; in this class the handler only
     * runs the postDelayed runnable that opens the comment sheet.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            return false;
        }
    });
    /**
     * Index into videoLists of the video whose comments the sheets show. It stays -1 until a
     * comment sheet opens, and the sheets' input rows and the reply dialog's dismiss listener
     * index videoLists with it.
     */
    private int currentVideoPosition = -1;
    /**
     * The last page handed to onPageSelected. It filters repeated selections and decides whether a
     * released page must stop playback.
     */
    private int mCurrentPosition = -1;
    private CommentsListAdapter commentsListAdapter;
    private int cursor = 0;
    private int cursorReplay = 0;
    private BottomSheetDialog bottomSheetDialog;
    private BottomSheetDialog replayDialog;
    /**
     * The last offset reported by onSlide. Between collapsed and hidden it runs from 0 down to -1,
     * and it is read when the sheet starts settling.
     */
    private float slideOffset = 0;
    private float slideOffsetReply = 0;
    private RecyclerView rv_dialog_lists;
    /**
     * Shared with CommentsListAdapter. It is cleared before each new comment request so that
     * incoming results build the list from empty.
     */
    private List<CommentsEntity> commentsEntityList = new ArrayList<>();
    /**
     * Shared with CommentsListReplyAdapter and cleared each time a reply list is opened.
     */
    private List<CommentsEntity> commentsEntityReplyList = new ArrayList<>();
    private CommentsListReplyAdapter commentsListReplyAdapter;
    /**
     * Index into the caller's list, read once to pick the launch video.
     */
    private int pos;
    /**
     * Index into commentsEntityList of the comment whose replies are open; the reply input row
     * reads it to target that comment.
     */
    private int currentCommentsPosition = -1;
    private ImageView ivReUserImag,ivReUserImag1;
    private TextView tvRename;
    private TextView tvRecontent;
    private TextView tvRetime;
    private TextView tvReZan;
    private ImageView ivReZan;
    private TextView tv_ipput;
    private RecyclerView rv_replayDialog_lists;
    /**
     * Android requires requestWindowFeature before any content view is set, so the window features
     * are requested here, ahead of handing back the layout id.
     */
    @Override
    public int initLayoutId() {
        // 隐藏系统ActionBar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 隐藏状态栏
        // 定义全屏参数
        int flag = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        // 设置当前窗体为全屏显示方式
        getWindow().setFlags(flag, flag);
        return R.layout.activity_videotiktok;
    }

    @Override
    public void initView() {
        // Building both sheets first ensures commentsListAdapter, commentsListReplyAdapter and the
        // reply header views exist before any callback or click handler touches them. On this
        // first call each builder only builds and does not show.
        showSheetDialog();
        showReplayDialog();
        presenter = new VideoPraisePresenter(this);
        StatusBarUtils.setTranslucentStatus(this, true);
        Intent intent = getIntent();
        String videoData = intent.getStringExtra("video");
        // With the default -1, data.get(pos) below fails, so callers must pass an index into the
        // "video" array.
        pos = getIntent().getIntExtra("pos", -1);
        videoLists = new ArrayList<>();
        // Requires "video" to hold a JSON array of NewListEntity objects. If it is missing or
        // holds no entry at pos, initView throws.
        List<NewListEntity> data = new Gson().fromJson(videoData, new TypeToken<List<NewListEntity>>() {
        }.getType());

        int aId = data.get(pos).getId();
        // Related videos are requested before the pager exists. They can only be added to
        // videoLists, which is why the launch video stays at index 0.
        presenter.videoRecommendList(aId + "");
        videoLists.add(data.get(pos));
        // When enterType is true, the comment sheet opens by itself. A logged-out user is sent to
        // login instead; the pager below is set up either way.
        boolean enterType = getIntent().getBooleanExtra("enterType", false);
        if (enterType && MyApplication.userInfo == null) {
            login();
        } else if (enterType) {
            // Clearing first lets the arriving comments fill an empty list rather than one left
            // over from an earlier video.
            commentsEntityList.clear();
            presenter.commentsList(aId + "", "", "");
            // The sheet opens 1500 ms later. currentVideoPosition is set to 0, the launch video,
            // inside the runnable, so it is in place once the sheet is visible.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    show(null);
                    currentVideoPosition = 0;
                }
            }, 1500);

        }
        mAdapter = new TikTokRecyclerViewAdapter(videoLists, context());
        mViewPagerLayoutManager = new ViewPagerLayoutManager(this, RecyclerView.VERTICAL);
        rvTiktok.setLayoutManager(mViewPagerLayoutManager);
        rvTiktok.setAdapter(mAdapter);
        // position is the adapter position, which equals the index in videoLists because the
        // adapter holds that same list.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_avatar:
                        Intent intent = new Intent(context(), AuthorViewActivity.class);
                        intent.putExtra("authorId", "" + videoLists.get(position).getAuthorId());
                        startActivity(intent);
                        break;
                    case R.id.tv_comment:
                        if (MyApplication.userInfo == null) {
                            login();
                            return;
                        }
                        // The order is clear, request, show, then record the video index. All of
                        // this runs synchronously, so the index is set before the user can tap the
                        // sheet's input row.
                        commentsEntityList.clear();
                        presenter.commentsList("" + videoLists.get(position).getId(), "", "");
                        show(null);
                        currentVideoPosition = position;
                        break;
                    case R.id.tv_share:
                        if (MyApplication.userInfo == null) {
                            login();
                            return;
                        }
                        // The handler closes over position, so the popup always shares the video
                        // that was tapped, even if the pager has moved since.
                        mpopwindow = new SharePopwindow(VideoTikTokActivity.this, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mpopwindow.dismiss();
                                switch (v.getId()) {
                                    //好友
                                    case R.id.weixinghaoyou:
                                        //微信本地分享功能
                                        UMVideo video = new UMVideo(videoLists.get(position).getVideoUrl());
                                        //缩略图
                                        if (!videoLists.get(position).getCoverImgs().isEmpty())
                                            video.setThumb(new UMImage(VideoTikTokActivity.this, videoLists.get(position).getCoverImgs().get(0)));
                                        video.setTitle(videoLists.get(position).getTitle());
                                        video.setDescription(videoLists.get(position).getTitle());
                                        // Share results are only logged; nothing on screen changes
                                        // whatever the outcome.
                                        new ShareAction(VideoTikTokActivity.this)
                                                .withMedia(video)
                                                .setPlatform(SHARE_MEDIA.WEIXIN)//传入平台
                                                .setCallback(new UMShareListener() {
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
                                                })
                                                .share();//执行分享
                                        break;
                                    //朋友圈
                                    case R.id.pengyouquan:
                                        //微信本地分享功能
                                        UMVideo video1 = new UMVideo(videoLists.get(position).getVideoUrl());
                                        //缩略图
                                        if (!videoLists.get(position).getCoverImgs().isEmpty())
                                            video1.setThumb(new UMImage(VideoTikTokActivity.this, videoLists.get(position).getCoverImgs().get(0)));
                                        video1.setTitle(videoLists.get(position).getTitle());
                                        video1.setDescription(videoLists.get(position).getTitle());
                                        new ShareAction(VideoTikTokActivity.this)
                                                .withMedia(video1)
                                                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)//传入平台
                                                .setCallback(new UMShareListener() {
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
                                                })
                                                .share();//执行分享
                                        break;
                                }
                            }
                        });
                        //实例化一个透明的ColorDrawable
                        ColorDrawable dw = new ColorDrawable(0);
                        //设置SelectPicPopupWindow弹出窗体的背景
                        mpopwindow.setBackgroundDrawable(dw);
                        mpopwindow.backgroundalpha(VideoTikTokActivity.this, 1f);
                        //显示窗口
                        mpopwindow.showAtLocation(ll_item, Gravity.BOTTOM, 0, 0); //设置layout在PopupWindow中显示的位置
                        break;
                    case R.id.tv_zan:
                        if (MyApplication.userInfo == null) {
                            login();
                            return;
                        }
                        // findViewById on a view whose own id matches returns that view, so
                        // zanView is the tapped tv_zan itself.
                        TextView zanView = view.findViewById(R.id.tv_zan);
                        // The update is optimistic: the request goes out and the local state flips
                        // at once. For example, isPraise 0 with a count of 12 becomes 1 with 13. A
                        // value other than 0 or 1 changes nothing, but the row is still notified.
                        if (videoLists.get(position).getIsPraise() == 0) {
                            presenter.videoPraise("" + videoLists.get(position).getId());
                            zanView.setSelected(true);
                            videoLists.get(position).setIsPraise(1);
                            videoLists.get(position).setPraiseCount(videoLists.get(position).getPraiseCount() + 1);
                        } else if (videoLists.get(position).getIsPraise()==1){
                            presenter.videoUnPraise("" + videoLists.get(position).getId());
                            zanView.setSelected(false);
                            videoLists.get(position).setIsPraise(0);
                            videoLists.get(position).setPraiseCount(videoLists.get(position).getPraiseCount() - 1);
                        }
                        // 局部刷新点赞信息的payload
                        adapter.notifyItemChanged(position, TikTokRecyclerViewAdapter.ZAN_CHANGE);
                        break;
                }
            }
        });
    }


    /**
     * A one-tap login token is sent to the presenter with the fixed type argument "2". If that
     * path is unavailable, the phone login screen opens instead.
     */
    private void login() {
        OneKeyLoginUtil.getInstance(VideoTikTokActivity.this, new OneKeyLoginUtil.OneKeyLoginListener() {
            @Override
            public void tokenLogin(String token) {
                presenter.login("2", "", "", token, "");
            }

            @Override
            public void goPhoneLogin() {
                startActivity(new Intent(context(), PhoneLoginActivity.class));
            }
        });
    }

    @Override
    public void initData() {

        // Scrolls to the launch video: index 0 of videoLists (pos indexed the caller's list, and
        // once success10 has appended it would land on a recommended video).
        rvTiktok.scrollToPosition(0);
        // The launch page was already scrolled to before this listener attaches, so onInitComplete
        // is what starts the first video.
        mViewPagerLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {

            @Override
            public void onInitComplete() {
                Log.e("video===", "onInitComplete");
                autoPlayVideo(pos);
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                // Releasing all players only when the page leaving is the current one keeps a
                // neighbour's release event from stopping the video on screen.
                if (mCurrentPosition == position) {
                    Jzvd.releaseAllVideos();
                }
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                Log.e("onPageSelected==", position + "");
                // A repeated selection of the same page returns early so the running video is not
                // restarted. The page is recorded only after playback starts.
                if (mCurrentPosition == position) {
                    return;
                }
                autoPlayVideo(position);
                mCurrentPosition = position;
            }
        });

        rvTiktok.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                // Playback stops only when the detached page holds the URL of the current player,
                // so other pages scrolling off screen leave it alone.
                Jzvd jzvd = view.findViewById(R.id.videoplayer);
                if (jzvd != null && Jzvd.CURRENT_JZVD != null &&
                        jzvd.jzDataSource != null && jzvd.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())) {
                    // A player in fullscreen is left running even though its list page has
                    // detached.
                    if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen != Jzvd.SCREEN_FULLSCREEN) {
                        Jzvd.releaseAllVideos();
                    }
                }
            }
        });

    }


    /**
     * Plays whatever player sits in the RecyclerView's first attached child, not the page at
     * position. It returns silently when no child is attached yet.
     */
    private void autoPlayVideo(int position) {
        if (rvTiktok == null || rvTiktok.getChildAt(0) == null) {
            return;
        }
        JzvdStdTikTok jzvdStdTikTok = rvTiktok.getChildAt(0).findViewById(R.id.videoplayer);
        if (jzvdStdTikTok != null) {
            jzvdStdTikTok.startVideoAfterPreloading();
        }
    }

    @Override
    public void onBackPressed() {
        // When the player consumes the back press, the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Every player is released when the screen leaves the foreground, and nothing restarts
        // playback on resume in this class.
        Jzvd.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The comment sheet's delayed opening must not run on a closed screen.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar home button closes the screen like the back icon.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.iv_back)
    public void onClick() {
        finish();
    }


    private static List<ItemVideoBean> genData() {
        List<ItemVideoBean> data = new ArrayList<>();
        int count = VideoListConstant.videoTitleList.length;
        for (int i = 0; i < count; i++) {
            data.add(new ItemVideoBean(VideoListConstant.videoTitleList[i], VideoListConstant.videoCateList[i], VideoListConstant.videoImgList[i], VideoListConstant.videoUrlList[i], 1));
        }
        for (int i = 0; i < count; i++) {
            data.add(new ItemVideoBean(VideoListConstant.videoTitleList[i], VideoListConstant.videoCateList[i], VideoListConstant.videoImgList[i], VideoListConstant.videoUrlList[i], 1));
        }
        for (int i = 0; i < count; i++) {
            data.add(new ItemVideoBean(VideoListConstant.videoTitleList[i], VideoListConstant.videoCateList[i], VideoListConstant.videoImgList[i], VideoListConstant.videoUrlList[i], 1));
        }

        Collections.shuffle(data);
        return data;
    }


    @Override
    public void error(int type, String msg) {

    }

    @Override
    public void successMore(Object o) {

    }

    @Override
    public void success(Object o) {

    }

    @Override
    public void success3(List<CommentsEntity> commentsEntityList) {
        this.commentsEntityList.addAll(commentsEntityList);
        commentsListAdapter.notifyDataSetChanged();
    }

    @Override
    public void success4(Object o) {
        // Shows a toast; the icon and count were already updated optimistically at tap time.
        ToastUtils.showToast(context(), "点赞成功");
    }

    @Override
    public void success5(Object o) {
        ToastUtils.showToast(context(), "取消点赞成功");
    }

    @Override
    public void success6(CommentsEntity c) {
        // A new comment goes to the top of the list it belongs to. One flagged as a comment joins
        // the comment sheet, and anything else, such as a reply, joins the reply sheet.
        if(c.getIsComment()){
            commentsEntityList.add(0,c);
            commentsListAdapter.notifyDataSetChanged();
        }else{
            commentsEntityReplyList.add(0,c);
            commentsListReplyAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void success7(List<CommentsEntity> commentsEntityList) {
        // Appends replies for the comment recorded in currentCommentsPosition; the list was
        // cleared when its reply sheet opened.
        commentsEntityReplyList.addAll(commentsEntityList);
        commentsListReplyAdapter.notifyDataSetChanged();
    }

    @Override
    public void success8(Object o) {

    }

    @Override
    public void success9(Object o) {

    }

    @Override
    public void success10(List<NewListEntity> newListEntities) {
        // Only the inserted range is refreshed, so the playing page is not rebound (a full refresh
        // recycled it and released its player when the answer came after playback started).
        videoLists.addAll(newListEntities);
        // The start index is the old size. For example, 1 video plus 5 arrivals gives a size of 6,
        // so rows 1 to 5 are inserted.
        mAdapter.notifyItemRangeInserted(videoLists.size() - newListEntities.size(), newListEntities.size());
    }

    @Override
    public void success11(List<NewListEntity> newListEntities) {

    }

    @Override
    public void success12(PhoneLoginEntity phoneLoginEntity) {

    }

    @Override
    public void success13(NewListEntity newListEntity) {

    }

    /**
     * slideOffset keeps the last drag value, for example -0.6 from the swipe that closed the
     * sheet. Without this reset, the next STATE_SETTLING would see that stale value and dismiss
     * the sheet just reopened.
     */
    public void show(View v) {
        slideOffset =0;
        bottomSheetDialog.show();
    }
    /**
     * Resets slideOffsetReply, for the same reason show() resets slideOffset.
     */
    public void showReplay(View v) {
        slideOffsetReply =0;
        replayDialog.show();
    }

    /**
     * Builds the comment sheet once and reuses it. Later calls only show it, while show() is the
     * path that also resets the drag offset.
     */
    private void showSheetDialog() {
        if (bottomSheetDialog != null) {
            bottomSheetDialog.show();
            return;
        }
        // 对Dialog设置布局
        View dialogView = View.inflate(VideoTikTokActivity.this, R.layout.dialog_bottomsheet, null);
        ImageView iv = dialogView.findViewById(R.id.dialog_bottomsheet_iv_close);
        rv_dialog_lists = dialogView.findViewById(R.id.dialog_bottomsheet_rv_lists);
        RelativeLayout rl_comment = dialogView.findViewById(R.id.rl_comment);

        iv.setOnClickListener(view -> {
            bottomSheetDialog.dismiss();
        });
        rl_comment.setOnClickListener(view -> {
            // An empty comment id marks the text as a top-level comment on the current video.
            initInputTextMsgDialog(null,videoLists.get(currentVideoPosition).getId()+"","");
        });

        commentsListAdapter = new CommentsListAdapter(commentsEntityList, VideoTikTokActivity.this);
        rv_dialog_lists.setHasFixedSize(true);
        rv_dialog_lists.setLayoutManager(new LinearLayoutManager(this));
        rv_dialog_lists.setItemAnimator(new DefaultItemAnimator());
        rv_dialog_lists.setAdapter(commentsListAdapter);
        commentsListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.iv_image:
                    case R.id.tv_name:
                        Intent intent = new Intent(context(), AuthorViewActivity.class);
                        intent.putExtra("authorId", "" + commentsEntityList.get(position).getUserId());
                        startActivity(intent);
                        break;
                    case R.id.iv_zan:
                    case R.id.tv_zan:
                        // Unlike the video toggle, any value other than 0 counts as praised here,
                        // so a tap always flips the state.
                        if(commentsEntityList.get(position).getIsPraise()==0){
                            presenter.commentPraise("" + commentsEntityList.get(position).getId());
                            ((View) view.getParent()).findViewById(R.id.iv_zan).setSelected(true);
                            commentsEntityList.get(position).setIsPraise(1);
                            commentsEntityList.get(position).setPraiseCount(commentsEntityList.get(position).getPraiseCount() + 1);
                        } else{
                            presenter.commentUnPraise("" + commentsEntityList.get(position).getId());
                            ((View) view.getParent()).findViewById(R.id.iv_zan).setSelected(false);
                            commentsEntityList.get(position).setIsPraise(0);
                            commentsEntityList.get(position).setPraiseCount(commentsEntityList.get(position).getPraiseCount() - 1);
                        }
                        commentsListAdapter.notifyDataSetChanged();
                        break;
                    case R.id.tv_huifu:
                        // The reply sheet is shown, its list cleared and the replies requested.
                        // currentCommentsPosition is recorded for the reply input row, and the
                        // header is filled from the tapped comment.
                        showReplay(null);
                        commentsEntityReplyList.clear();
                        presenter.commentsListReply(""+videoLists.get(currentVideoPosition).getId(),""+commentsEntityList.get(position).getId(),"");
                        currentCommentsPosition = position;
                        CommentsEntity entity = commentsEntityList.get(position);
                        GlideUtil.loadCircle(context(), entity.getUserImg(), ivReUserImag1);
                        tvRename.setText(entity.getUserName());
                        tvRecontent.setText(entity.getComment());
                        // An empty duration shows 刚刚, exactly "0分钟" is shown as "1分钟前", and
                        // anything else gets 前 appended, so "5分钟" becomes "5分钟前".
                        String time = DateUtil.formatDuring(System.currentTimeMillis() - entity.getAddTime());
                        if(TextUtils.isEmpty(time)){
                            time="刚刚";
                        }else if(time.equals("0分钟")){
                            time="1分钟前";
                        }else{
                            time = time+"前";
                        }

                        tvRetime.setText(time);
                        tvReZan.setText("" + entity.getPraiseCount());
                        if (entity.getIsPraise() == 0) {
                            ivReZan.setSelected(false);
                        } else {
                            ivReZan.setSelected(true);
                        }
                        // The input row's hint names the author of the comment being answered.
                        tv_ipput.setText("回复@"+entity.getUserName());
                        break;
                }
            }
        });

        // dialog初始化
        bottomSheetDialog = new BottomSheetDialog(VideoTikTokActivity.this, R.style.dialog);
        bottomSheetDialog.setContentView(dialogView);
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        // 获取BottomSheetBehavior默认的参数mDialogBehavior，并且设置BottomSheetCallback，并设置peekHeight
        final BottomSheetBehavior mDialogBehavior = BottomSheetBehavior.from((View)
                dialogView.getParent());
        // Opens at three quarters of the screen height; see getWindowHeight.
        mDialogBehavior.setPeekHeight(getWindowHeight());

        //设置状态变化事件监听
        mDialogBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomView, int newState) {
                // After dismissing, the behavior is set back to collapsed so the next show opens
                // at the peek height rather than staying hidden.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    bottomSheetDialog.dismiss();
                    mDialogBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }else if(newState == BottomSheetBehavior.STATE_SETTLING){
                    // Once the user has dragged the sheet more than 28% of its peek height below
                    // collapsed, it closes as soon as settling begins rather than springing back.
                    if (slideOffset <= -0.28) {
                        bottomSheetDialog.dismiss();
                    }
                }
            }
            @Override
            public void onSlide(View bottomSheet, float slideOffsets) {
                slideOffset = slideOffsets;
            }
        });
    }
    /**
     * Builds the reply sheet once and keeps its header views in fields, so the comment sheet's
     * reply handler can fill them for whichever comment was tapped.
     */
    private void showReplayDialog() {
        if (replayDialog != null) {
            replayDialog.show();
            return;
        }
        // 对Dialog设置布局
        View dialogView = View.inflate(VideoTikTokActivity.this, R.layout.dialog_replaybottomsheet, null);
        ImageView iv = dialogView.findViewById(R.id.dialog_bottomsheet_iv_close);
        rv_replayDialog_lists = dialogView.findViewById(R.id.dialog_bottomsheet_rv_lists);
        RelativeLayout rl_comment = dialogView.findViewById(R.id.rl_comment);
        ivReUserImag1 = dialogView.findViewById(R.id.iv_image);
        tvRename = dialogView.findViewById(R.id.tv_name);
        tvRecontent = dialogView.findViewById(R.id.tv_content);
        tvRetime  = dialogView.findViewById(R.id.tv_time);
        tvReZan = dialogView.findViewById(R.id.tv_zan);
        ivReZan = dialogView.findViewById(R.id.iv_zan);
        tv_ipput = dialogView.findViewById(R.id.tv_ipput);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                replayDialog.dismiss();
            }
        });
        rl_comment.setOnClickListener(view -> {
            // Passing the tapped comment's id makes the sent text a reply to that comment rather
            // than a top-level comment.
            initInputTextMsgDialog(null,videoLists.get(currentVideoPosition).getId()+"",commentsEntityList.get(currentCommentsPosition).getId()+"");
        });

        commentsListReplyAdapter = new CommentsListReplyAdapter(commentsEntityReplyList, VideoTikTokActivity.this);
        rv_replayDialog_lists.setHasFixedSize(true);
        rv_replayDialog_lists.setLayoutManager(new LinearLayoutManager(context()));
        rv_replayDialog_lists.setItemAnimator(new DefaultItemAnimator());
        rv_replayDialog_lists.setAdapter(commentsListReplyAdapter);
        commentsListReplyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.iv_image:
                    case R.id.tv_name:
                        Intent intent = new Intent(context(), AuthorViewActivity.class);
                        intent.putExtra("authorId", "" + commentsEntityReplyList.get(position).getUserId());
                        startActivity(intent);
                        break;
                    case R.id.iv_zan:
                    case R.id.tv_zan:
                        if(commentsEntityReplyList.get(position).getIsPraise()==0){
                            presenter.commentPraise("" + commentsEntityReplyList.get(position).getId());
                            ((View) view.getParent()).findViewById(R.id.iv_zan).setSelected(true);
                            commentsEntityReplyList.get(position).setIsPraise(1);
                            commentsEntityReplyList.get(position).setPraiseCount(commentsEntityReplyList.get(position).getPraiseCount() + 1);
                        } else{
                            presenter.commentUnPraise("" + commentsEntityReplyList.get(position).getId());
                            ((View) view.getParent()).findViewById(R.id.iv_zan).setSelected(false);
                            commentsEntityReplyList.get(position).setIsPraise(0);
                            commentsEntityReplyList.get(position).setPraiseCount(commentsEntityReplyList.get(position).getPraiseCount() - 1);
                        }
                        commentsListReplyAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });

        // dialog初始化
        replayDialog = new BottomSheetDialog(VideoTikTokActivity.this, R.style.dialog);

        replayDialog.setContentView(dialogView);
        replayDialog.setCanceledOnTouchOutside(true);
        // 获取BottomSheetBehavior默认的参数mDialogBehavior，并且设置BottomSheetCallback，并设置peekHeight
        final BottomSheetBehavior mDialogBehavior = BottomSheetBehavior.from((View)
                dialogView.getParent());
        // Unlike the comment sheet, the reply sheet peeks at the full screen height.
        mDialogBehavior.setPeekHeight(getResources().getDisplayMetrics().heightPixels);

        //设置状态变化事件监听
        mDialogBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomView, int newState) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    replayDialog.dismiss();
                    mDialogBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }else if(newState == BottomSheetBehavior.STATE_SETTLING){
                    if (slideOffsetReply<= -0.28) {
                        replayDialog.dismiss();
                    }
                }
            }
            @Override
            public void onSlide(View bottomSheet, float slideOffsets) {
                slideOffsetReply = slideOffsets;
            }
        });


        // Closing the reply sheet clears the top-level comments and requests them again for the
        // current video, rebuilding the comment sheet underneath.
        replayDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                commentsEntityList.clear();
                presenter.commentsList("" + videoLists.get(currentVideoPosition).getId(), "", "");
            }
        });

    }

    private int offsetY;
    private InputTextMsgDialog inputTextMsgDialog;
    /**
     * Any previous input dialog is discarded first, so the null check below always builds a fresh
     * dialog. Its send listener therefore captures this call's articalId and commentId rather than
     * those of an earlier call.
     */
    private void initInputTextMsgDialog(View v,String articalId,String commentId) {
        dismissInputDialog();
        // Both input rows pass null, so offsetY keeps its last value and no scroll happens on
        // opening.
        if (null != v) {
            offsetY = v.getTop();
            scrollLocation(offsetY);
        }
        if(null == inputTextMsgDialog){
            inputTextMsgDialog = new InputTextMsgDialog(this, R.style.dialog);
            inputTextMsgDialog.setMaxNumber(1000);
            inputTextMsgDialog.setmOnTextSendListener(new InputTextMsgDialog.OnTextSendListener() {
                @Override
                public void onTextSend(String msg) {
                    // An empty commentId sends the text as a top-level comment (true); any other
                    // value sends it as a reply to that comment (false).
                    if(TextUtils.isEmpty(commentId)){
                        presenter.addComments(articalId,commentId,msg,true);
                    }else{
                        presenter.addComments(articalId,commentId,msg,false);
                    }
                }

                @Override
                public void dismiss() {
                    // Scrolls the comment list back by the offset applied on opening, which is 0
                    // unless a view was passed.
                    scrollLocation(-offsetY);
                }
            });
        }
        showInputTextMsgDialog();
    }
    /**
     * Dismisses the dialog if visible, cancels it and drops the reference so the next open creates
     * a new one.
     */
    private void dismissInputDialog() {
        if (null != inputTextMsgDialog) {
            if (inputTextMsgDialog.isShowing())
                inputTextMsgDialog.dismiss();
            inputTextMsgDialog.cancel();
            inputTextMsgDialog = null;
        }
    }

    /**
     * Scrolls only the comment sheet's list, never the reply list. Any exception is printed and
     * swallowed.
     */
    public void scrollLocation(int offset){
        try {
            rv_dialog_lists.smoothScrollBy(0,offset);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void showInputTextMsgDialog() {
        inputTextMsgDialog.show();
    }


    /**
     * 获取屏幕高度的四分之三
     */
    private int getWindowHeight() {
        Resources res = this.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        // For example, a 2400 px tall screen gives 2400 - 600 = 1800 px. The integer division
        // drops any remainder before the subtraction.
        return dm.heightPixels - dm.heightPixels / 4;
    }
}
