/*
 * Shows a scrolling feed of videos with pull-to-refresh and paging, plus two bottom sheets: one
 * for a video's comments and one for a single comment's replies. VideoPraisePresenter makes every
 * network request, and its results come back through the numbered success callbacks. Those
 * callbacks fill the shared lists that back the video, comment and reply adapters. The feed list
 * is read by the player intents and by the comment and reply requests, which index it with
 * currentVideoPosition or mCurrentPosition. Share and like taps first need a signed-in user, and
 * likes update the model and redraw before any server answer.
 */
package com.calnorix.news.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.jzvd.Jzvd;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.calnorix.news.R;
import com.calnorix.news.activity.PhoneLoginActivity;
import com.calnorix.news.activity.VideoTikTokActivity;
import com.calnorix.news.adapter.AutoPlayUtils;
import com.calnorix.news.adapter.CommentsListAdapter;
import com.calnorix.news.adapter.CommentsListReplyAdapter;
import com.calnorix.news.adapter.ItemVideoBean;
import com.calnorix.news.adapter.VideoListRecycleAdapter;
import com.calnorix.news.presenter.VideoPraisePresenter;
import com.calnorix.news.utils.OneKeyLoginUtil;
import com.calnorix.news.wight.InputTextMsgDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;

import java.util.ArrayList;
import java.util.List;

import sleep.cgw.com.base.BaseFragment;
import sleep.cgw.com.base.MyApplication;
import sleep.cgw.com.interface_s.Net13InterFace;
import sleep.cgw.com.mode.entity.CommentsEntity;
import sleep.cgw.com.mode.entity.NewListEntity;
import sleep.cgw.com.mode.entity.PhoneLoginEntity;
import sleep.cgw.com.ui.widget.SharePopwindow;
import sleep.cgw.com.utils.GlideUtil;
import sleep.cgw.com.utils.SPUtils;
import sleep.cgw.com.utils.ToastUtils;

/**
 * The third through thirteenth type arguments match, in order, the argument types of success3
 * through success13 below. The fragment itself is the load-more listener for the comment sheet's
 * list, while the reply sheet gets its own anonymous listener.
 */
public class VideoFragment extends BaseFragment implements Net13InterFace<Object, Object, List<CommentsEntity>, Object, Object, CommentsEntity, List<CommentsEntity>, Object, Object, List<NewListEntity>, List<NewListEntity>, PhoneLoginEntity, NewListEntity>, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Built in initView over newListEntityList, so every change to that list must be followed by a
     * notify call on this adapter.
     */
    private VideoListRecycleAdapter adapter;
    @BindView(R.id.ll_item)
    LinearLayout ll_item;
    private LinearLayoutManager layoutManager;
    private List<ItemVideoBean> mList;
    /**
     * Paging offset into the video feed, stepped by 20 per page.
     */
    private int cursor = 0;
    /**
     * The loaded feed in display order. Row positions from the adapter index straight into it, and
     * it is sent whole as JSON to the full-screen player.
     */
    private List<NewListEntity> newListEntityList = new ArrayList<>();
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    private BottomSheetDialog bottomSheetDialog;
    private BottomSheetDialog replayDialog;
    /**
     * Last offset reported by the comment sheet's onSlide, read when the sheet starts settling to
     * decide whether a drag should close it.
     */
    private float slideOffset = 0;
    private float slideOffsetReply = 0;
    private RecyclerView rv_dialog_lists;
    private RecyclerView rv_replayDialog_lists;
    private CommentsListAdapter commentsListAdapter;
    /**
     * Backs commentsListAdapter. Its size is the cursor for comment load-more, and success3 uses
     * its emptiness to tell a first page from a later one.
     */
    private List<CommentsEntity> commentsEntityList = new ArrayList<>();
    private InputTextMsgDialog inputTextMsgDialog;

    private TextView tvReZan, tvRecontent, tvRename, tvRetime;
    private ImageView ivReZan, ivReUserImag1, ivReUserImag;
    /**
     * -1 means nothing is selected yet. currentVideoPosition is set only by a tap on a row's
     * comment button, and currentCommentsPosition is set by the reply button in the comment sheet.
     */
    private int currentCommentsPosition = -1, currentVideoPosition = -1;

    private VideoPraisePresenter presenter;
    private SharePopwindow mpopwindow;
    /**
     * Copy of currentVideoPosition taken when replies are first requested, so reply load-more
     * keeps using the video the replies belong to.
     */
    private int mCurrentPosition = -1;
    private CommentsListReplyAdapter commentsListReplyAdapter;
    /**
     * Counts taps on the reply button. Reply load-more sends the number of replies already listed
     * as its cursor.
     */
    private int cursorReplay = 0;
    /**
     * Backs commentsListReplyAdapter. It is cleared before a new comment's replies are requested,
     * and success7 appends to it.
     */
    private List<CommentsEntity> commentsEntityReplyList = new ArrayList<>();

    @Override
    public void success(Object o) {

    }

    @Override
    public void error(int code, String msg) {

    }

    @Override
    public int initLayoutId() {
        return R.layout.fragment_video;
    }

    @Override
    public void initView() {
        layoutManager = new LinearLayoutManager(context);
        recycler.setLayoutManager(layoutManager);
        adapter = new VideoListRecycleAdapter(newListEntityList, context, new VideoListRecycleAdapter.JzdAdapterClick() {
            @Override
            public void onJzdAdapterClick(int position) {
                Intent intent = new Intent(context, VideoTikTokActivity.class);
                // The whole loaded feed goes along as JSON with the tapped index, so the player
                // screen can page through the same videos. "pos" indexes that JSON list.
                intent.putExtra("video", new Gson().toJson(newListEntityList));
                intent.putExtra("pos", position);
                startActivity(intent);
            }
        });
        recycler.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_share:
                        // Sharing needs a signed-in user; without one, login() starts and the tap
                        // does nothing else.
                        if (MyApplication.userInfo == null) {
                            login();
                            return;
                        }
                        mpopwindow = new SharePopwindow(getActivity(), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mpopwindow.dismiss();
                                switch (v.getId()) {
                                    case R.id.weixinghaoyou://微信好友分享
                                        // Shares the video URL, with the first cover image, if any,
                                        // as its thumbnail.
                                        UMVideo video = new UMVideo(newListEntityList.get(position).getVideoUrl());
                                        if (!newListEntityList.get(position).getCoverImgs().isEmpty())
                                            video.setThumb(new UMImage(getActivity(), newListEntityList.get(position).getCoverImgs().get(0)));
                                        video.setTitle(newListEntityList.get(position).getTitle());
                                        video.setDescription(newListEntityList.get(position).getTitle());
                                        new ShareAction(getActivity())
                                                .withMedia(video)
                                                .setPlatform(SHARE_MEDIA.WEIXIN)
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
                                                        // getMessage() can return null, which the
                                                        // concatenation writes as "null".
                                                        Log.e("wechatShare===", "onError" + throwable.getMessage());

                                                    }

                                                    @Override
                                                    public void onCancel(SHARE_MEDIA share_media) {
                                                        Log.e("wechatShare===", "onCancel");

                                                    }
                                                })
                                                .share();
                                        break;
                                    case R.id.pengyouquan:
                                        UMVideo video2 = new UMVideo(newListEntityList.get(position).getVideoUrl());
                                        if (!newListEntityList.get(position).getCoverImgs().isEmpty())
                                            video2.setThumb(new UMImage(getActivity(), newListEntityList.get(position).getCoverImgs().get(0)));
                                        video2.setTitle(newListEntityList.get(position).getTitle());
                                        video2.setDescription(newListEntityList.get(position).getTitle());
                                        new ShareAction(getActivity())
                                                .withMedia(video2)
                                                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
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
                                                .share();
                                        break;
                                }

                            }
                        });
                        // A ColorDrawable of 0 is fully transparent, so the popup draws only its
                        // own layout.
                        mpopwindow.setBackgroundDrawable(new ColorDrawable(
                                0));
                        mpopwindow.backgroundalpha(getActivity(), 1f);
                        // Anchored to ll_item at the bottom with no offset, so the popup sits
                        // along the bottom edge of the window.
                        mpopwindow.showAtLocation(ll_item, Gravity.BOTTOM, 0, 0);
                        break;
                    case R.id.tv_zan:
                        // Liking also needs a signed-in user, the same as sharing.
                        if (MyApplication.userInfo == null) {
                            login();
                            return;
                        }
                        TextView view1 = view.findViewById(R.id.tv_zan);
                        // isPraise is treated as 0 for not liked and 1 for liked. Any other value
                        // changes nothing, but the row is still redrawn below. For example, a
                        // video with 5 likes and isPraise 0 becomes isPraise 1 with 6 likes at
                        // once, before the server answers.
                        if (newListEntityList.get(position).getIsPraise() == 0) {
                            presenter.videoPraise(newListEntityList.get(position).getId() + "");
                            view1.setSelected(true);
                            newListEntityList.get(position).setIsPraise(1);
                            newListEntityList.get(position).setPraiseCount(newListEntityList.get(position).getPraiseCount() + 1);
                        } else if (newListEntityList.get(position).getIsPraise() == 1) {
                            presenter.videoUnPraise(newListEntityList.get(position).getId() + "");
                            view1.setSelected(false);
                            newListEntityList.get(position).setIsPraise(0);
                            newListEntityList.get(position).setPraiseCount(newListEntityList.get(position).getPraiseCount() - 1);
                        }
                        // The payload ZAN_CHANGE asks for a partial rebind, so only the like state is
                        // redrawn and the video player in the row is not rebound.
                        baseQuickAdapter.notifyItemChanged(position, VideoListRecycleAdapter.ZAN_CHANGE);
                        break;
                    case R.id.tv_ping:
                    case R.id.rl_video:
                    case R.id.iv_play:
                        // The play area, the play button and the comment button all open the
                        // full-screen player at this row.
                        Intent intent = new Intent(context, VideoTikTokActivity.class);
                        intent.putExtra("video", new Gson().toJson(newListEntityList));
                        intent.putExtra("pos", position);
                        // Tapping the comment button also opens the player, but with enterType set
                        // so it can start in comment mode. It also selects the video for the comment
                        // sheet.
                        if (view.getId() == R.id.tv_ping) {
                            currentVideoPosition = position;
                            intent.putExtra("enterType", true);
                        }
                        startActivity(intent);
                        break;
                }
            }
        });
        refresh.setRefreshHeader(new ClassicsHeader(this.context));
        refresh.setRefreshFooter(new ClassicsFooter(this.context));
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The header closes after one second whatever the request does, since the success
                // and error callbacks do not touch it.
                refreshLayout.finishRefresh(1000);
                // Pull-to-refresh goes back to offset 0, and success11 replaces the list with the
                // first page.
                cursor = 0;
                presenter.articleList("video", cursor + "", "20");
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Same as refresh: the footer closes after one second. The cursor moves on a page
                // before the request, so the third load-more asks for offset 60, and success11
                // appends because the cursor is not 0.
                refreshLayout.finishLoadMore(1000);
                cursor += 20;
                presenter.articleList("video", cursor + "", "20");
            }
        });
        recycler.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                // When a row scrolls off screen, its player is released only if it is the one
                // currently playing, found by matching its data source against the current
                // player's URL. A player in full screen is left alone, so playback keeps going
                // when the list scrolls behind it.
                Jzvd jzvd = view.findViewById(R.id.videoplayer);
                if (jzvd != null && Jzvd.CURRENT_JZVD != null && jzvd.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())) {
                    if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen != Jzvd.SCREEN_FULLSCREEN) {
                        Jzvd.releaseAllVideos();
                    }
                }
            }
        });
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Playback is chosen only once scrolling stops, from the first to last visible
                    // positions, so rows passing by during a fling do not start.
                    AutoPlayUtils.onScrollPlayVideo(recyclerView, R.id.videoplayer, layoutManager.findFirstVisibleItemPosition(), layoutManager.findLastVisibleItemPosition());
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Runs for every vertical scroll step. dy of 0 means a pure horizontal move or a
                // layout pass, which is ignored.
                if (dy != 0) {
                    AutoPlayUtils.onScrollReleaseAllVideos(layoutManager.findFirstVisibleItemPosition(), layoutManager.findLastVisibleItemPosition(), 0.2f);
                }
            }
        });
    }

    /**
     * Tries a one-key login first. A token from it goes to presenter.login, and the result arrives
     * in success12. If that route is not available, the phone login screen opens instead.
     */
    private void login() {
        OneKeyLoginUtil.getInstance(getActivity(), new OneKeyLoginUtil.OneKeyLoginListener() {
            @Override
            public void tokenLogin(String token) {
                presenter.login("2", "", "", token, "");
            }

            @Override
            public void goPhoneLogin() {
                startActivity(new Intent(context, PhoneLoginActivity.class));
            }
        });
    }

    @Override
    public void initData() {
        // Both sheet builders are called here while their dialogs are still null, so they only
        // build and do not show. The presenter is created after them, which is fine because their
        // listeners run only on later taps.
        showSheetDialog();
        showReplayDialog();
        presenter = new VideoPraisePresenter(this);
    }

    @Override
    public void success3(List<CommentsEntity> list) {
        // A page after the first (the list already holds comments) ends the comment paging.
        if (!commentsEntityList.isEmpty())
            commentsListAdapter.loadMoreEnd();
        // New comments are appended after any already loaded. The adapter is fully redrawn because
        // the list may grow by a whole page.
        commentsEntityList.addAll(list);
        commentsListAdapter.notifyDataSetChanged();
    }

    @Override
    public void success4(Object o) {
        // Only reports success. The like state was already changed in the model when the row was
        // tapped.
        ToastUtils.showToast(context, "点赞成功");
    }

    @Override
    public void success5(Object o) {
        ToastUtils.showToast(context, "取消点赞成功");
    }

    /**
     * A newly posted comment goes to the top of the list, and the list is redrawn to show it.
     */
    @Override
    public void success6(CommentsEntity commentsEntity) {
        commentsEntityList.add(0, commentsEntity);
        commentsListAdapter.notifyDataSetChanged();
    }

    @Override
    public void success7(List<CommentsEntity> list) {
        // Like success3, but for replies: any page after the first ends reply paging, and a first
        // page leaves load-more open.
        if (!commentsEntityReplyList.isEmpty())
            commentsListReplyAdapter.loadMoreEnd();
        commentsEntityReplyList.addAll(list);
        commentsListReplyAdapter.notifyDataSetChanged();
    }

    @Override
    public void successMore(Object o) {

    }

    @Override
    public void success8(Object o) {
    }

    @Override
    public void success9(Object o) {

    }

    @Override
    public void success10(List<NewListEntity> newListEntities) {

    }

    @Override
    public void success11(List<NewListEntity> newListEntities) {
        // A cursor of 0 means the first page, from a refresh or from onResume, so the old feed is
        // dropped and replaced. For example, after onResume the cursor is 0 and the list is
        // cleared; after one load-more it is 20 and the page is added to the end.
        if (cursor == 0)
            newListEntityList.clear();
        newListEntityList.addAll(newListEntities);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void success12(PhoneLoginEntity phoneLoginEntity) {
        Log.e("login====", phoneLoginEntity.toString());
        // The user info is saved as JSON and the token as a string, then both are put into
        // MyApplication. The share and like checks only test MyApplication.userInfo, so they pass
        // from here on.
        SPUtils.put("personInfo", new Gson().toJson(phoneLoginEntity.getUserInfo()));
        MyApplication.token = phoneLoginEntity.getToken();
        SPUtils.put("token", phoneLoginEntity.getToken());
        MyApplication.userInfo = phoneLoginEntity.getUserInfo();
    }

    @Override
    public void success13(NewListEntity newListEntity) {

    }

    @Override
    public void error(String errorMsg) {
        // The only error path that reaches the user. error(int, String) above ignores its input.
        ToastUtils.showToast(context, errorMsg);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to this screen reloads the first feed page, which replaces the list through
        // success11. It also forgets the selected comment.
        cursor = 0;
        currentCommentsPosition = -1;
        presenter.articleList("video", cursor + "", "20");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops and releases every player when the screen leaves the foreground, so audio does not
        // carry on behind another screen.
        Jzvd.releaseAllVideos();
    }

    public void show(View view) {
        // Resets the stored offset before showing, so a value left from the last drag cannot fall
        // below the dismiss threshold and close the sheet just as it opens.
        slideOffset = 0;
        bottomSheetDialog.show();
    }

    public void showReplay(View view) {
        // Resets the reply sheet's own offset, as show() does for the comment sheet.
        slideOffsetReply = 0;
        replayDialog.show();
    }

    /**
     * Builds the comment sheet the first time it is called. After that it only shows the existing
     * dialog, so the adapter and listeners are never built twice.
     */
    private void showSheetDialog() {
        if (null != bottomSheetDialog) {
            bottomSheetDialog.show();
            return;
        }
        View view = View.inflate(context, R.layout.dialog_bottomsheet, null);
        final ImageView iv_close = view.findViewById(R.id.dialog_bottomsheet_iv_close);
        rv_dialog_lists = view.findViewById(R.id.dialog_bottomsheet_rv_lists);
        RelativeLayout rl_comment = view.findViewById(R.id.rl_comment);
        iv_close.setOnClickListener(v -> bottomSheetDialog.dismiss());
        // The comment box is always opened with no anchor view, so it never scrolls the list, and
        // the text is sent for the video at currentVideoPosition.
        rl_comment.setOnClickListener((v) -> initInputTextMsgDialog(null, false, null, -1));
        commentsListAdapter = new CommentsListAdapter(commentsEntityList, getActivity());
        // The list gets a vertical layout, default animations and a simple load-more footer.
        // Passing this fragment and the list to setOnLoadMoreListener routes paging to
        // onLoadMoreRequested below.
        rv_dialog_lists.setHasFixedSize(true);
        rv_dialog_lists.setLayoutManager(new LinearLayoutManager(context));
        rv_dialog_lists.setItemAnimator(new DefaultItemAnimator());
        commentsListAdapter.setLoadMoreView(new SimpleLoadMoreView());
        commentsListAdapter.setOnLoadMoreListener(this, rv_dialog_lists);
        rv_dialog_lists.setAdapter(commentsListAdapter);
        commentsListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_huifu:
                        showReplay(null);
                        ToastUtils.showToast(context, "回复");
                        // Requests the first page of replies for the tapped comment, in place of
                        // the last comment's replies. The empty string is the starting cursor.
                        // This relies on currentVideoPosition already pointing at a valid feed
                        // item; reply load-more reads it from mCurrentPosition.
                        commentsEntityReplyList.clear();
                        mCurrentPosition = currentVideoPosition;
                        presenter.commentsListReply(newListEntityList.get(currentVideoPosition).getId() + "", commentsEntityList.get(position).getId() + "", "");
                        currentCommentsPosition = position;
                        CommentsEntity commentsEntity = commentsEntityList.get(position);
                        // Fills the reply sheet's header with the tapped comment's picture, name,
                        // text, time and like count. Its like icon follows the comment's isPraise.
                        GlideUtil.loadCircle(context, commentsEntity.getUserImg(), ivReUserImag1);
                        tvRename.setText(commentsEntity.getUserName());
                        tvRecontent.setText(commentsEntity.getComment());
                        tvRetime.setText(commentsEntity.getAddTime() + "");
                        tvReZan.setText(commentsEntity.getPraiseCount() + "");
                        if (commentsEntity.getIsPraise() == 0)
                            ivReZan.setSelected(false);
                        else ivReZan.setSelected(true);
                        cursorReplay++;
                        break;
                    case R.id.iv_zan:
                    case R.id.tv_zan:
                        // The like state and count flip in the model at once, so a second tap
                        // takes the like back. The icon is looked up in the row, as the tap may
                        // come from the count text.
                        if (commentsEntityList.get(position).getIsPraise() == 0) {
                            presenter.commentPraise(commentsEntityList.get(position).getId() + "");
                            ((View) view.getParent()).findViewById(R.id.iv_zan).setSelected(true);
                            commentsEntityList.get(position).setIsPraise(1);
                            commentsEntityList.get(position).setPraiseCount(commentsEntityList.get(position).getPraiseCount() + 1);
                        } else {
                            presenter.commentUnPraise(commentsEntityList.get(position).getId() + "");
                            ((View) view.getParent()).findViewById(R.id.iv_zan).setSelected(false);
                            commentsEntityList.get(position).setIsPraise(0);
                            commentsEntityList.get(position).setPraiseCount(commentsEntityList.get(position).getPraiseCount() - 1);
                        }
                        // Redraws the whole list so the changed count shows. The icon was already
                        // set directly in the row above.
                        commentsListAdapter.notifyDataSetChanged();
                        break;

                }
            }
        });
        /**
         * 初始化dialog;
         */
        bottomSheetDialog = new BottomSheetDialog(getActivity(), R.style.dialog);
        bottomSheetDialog.setContentView(view);
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        // 得到parent，它是由他控制Dialog的显示
        final BottomSheetBehavior mDialogBehavior = BottomSheetBehavior.from((View) view.getParent());

        // The sheet first opens to three-quarters of the screen height, from getWindowHeight.
        mDialogBehavior.setPeekHeight(getWindowHeight());
        mDialogBehavior.setBottomSheetCallback((new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    // Once hidden, the dialog is closed and the sheet is set back to collapsed, so
                    // the next show opens it at peek height and not hidden.
                    bottomSheetDialog.dismiss();
                    mDialogBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                } else if (newState == BottomSheetBehavior.STATE_SETTLING) {
                    // The offset runs from 0 at the collapsed height down to -1 when fully hidden.
                    // When the user lets go after dragging it 28% or more of the way down, the
                    // dialog closes at once and does not wait for the hidden state.
                    if (slideOffset <= -0.28) {
                        bottomSheetDialog.dismiss();
                    }
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                VideoFragment.this.slideOffset = slideOffset;
            }
        }));
    }

    /**
     * Builds the reply sheet once, in the same way as the comment sheet. It also keeps the header
     * views that the reply button in the comment sheet fills in.
     */
    private void showReplayDialog() {
        if (null != replayDialog) {
            replayDialog.show();
            return;
        }
        View view = View.inflate(context, R.layout.dialog_replaybottomsheet, null);
        final ImageView iv_close = view.findViewById(R.id.dialog_bottomsheet_iv_close);
        rv_replayDialog_lists = view.findViewById(R.id.dialog_bottomsheet_rv_lists);
        RelativeLayout rl_comment = view.findViewById(R.id.rl_comment);
        // These header views are fields because the comment sheet's reply handler writes to them,
        // so this builder must run before any reply tap.
        ivReUserImag1 = view.findViewById(R.id.iv_image);
        tvRename = view.findViewById(R.id.tv_name);
        tvRecontent = view.findViewById(R.id.tv_content);
        tvRetime = view.findViewById(R.id.tv_time);
        tvReZan = view.findViewById(R.id.tv_zan);
        ivReZan = view.findViewById(R.id.iv_zan);
        iv_close.setOnClickListener(v -> replayDialog.dismiss());
        // This box posts through the same path as the comment sheet: the text is sent for the
        // video at currentVideoPosition, not as a reply to the comment shown.
        rl_comment.setOnClickListener((v) -> initInputTextMsgDialog(null, false, null, -1));
        commentsListReplyAdapter = new CommentsListReplyAdapter(commentsEntityReplyList, getActivity());
        rv_replayDialog_lists.setHasFixedSize(true);
        rv_replayDialog_lists.setLayoutManager(new LinearLayoutManager(context));
        rv_replayDialog_lists.setItemAnimator(new DefaultItemAnimator());
        commentsListReplyAdapter.setLoadMoreView(new SimpleLoadMoreView());
        commentsListReplyAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The reply load-more indexes with mCurrentPosition and currentCommentsPosition,
                // which tv_huifu sets, and pages on from the replies already listed.
                presenter.commentsListReply(
                        newListEntityList.get(mCurrentPosition).getId() + "", commentsEntityList.get(currentCommentsPosition).getId() + "", commentsEntityReplyList.size() + "");
            }
        }, rv_replayDialog_lists);
        rv_replayDialog_lists.setAdapter(commentsListReplyAdapter);
        commentsListReplyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {

                    case R.id.iv_zan:
                    case R.id.tv_zan:
                        // Works the same as comment likes, using the same praise and unpraise
                        // requests with the reply's id. Only the reply list's model and rows
                        // change.
                        if (commentsEntityReplyList.get(position).getIsPraise() == 0) {
                            presenter.commentPraise(commentsEntityReplyList.get(position).getId() + "");
                            ((View) view.getParent()).findViewById(R.id.iv_zan).setSelected(true);
                            commentsEntityReplyList.get(position).setIsPraise(1);
                            commentsEntityReplyList.get(position).setPraiseCount(commentsEntityReplyList.get(position).getPraiseCount() + 1);
                        } else {
                            presenter.commentUnPraise(commentsEntityReplyList.get(position).getId() + "");
                            ((View) view.getParent()).findViewById(R.id.iv_zan).setSelected(false);
                            commentsEntityReplyList.get(position).setIsPraise(0);
                            commentsEntityReplyList.get(position).setPraiseCount(commentsEntityReplyList.get(position).getPraiseCount() - 1);
                        }
                        commentsListReplyAdapter.notifyDataSetChanged();
                        break;

                }
            }
        });
        /**
         * 初始化dialog;
         */
        replayDialog = new BottomSheetDialog(getActivity(), R.style.dialog);
        replayDialog.setContentView(view);
        replayDialog.setCanceledOnTouchOutside(true);
        // 得到parent，它是由他控制Dialog的显示
        final BottomSheetBehavior mDialogBehavior = BottomSheetBehavior.from((View) view.getParent());

        // Unlike the comment sheet, the reply sheet first opens to the full screen height.
        mDialogBehavior.setPeekHeight(getResources().getDisplayMetrics().heightPixels);

        mDialogBehavior.setBottomSheetCallback((new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    replayDialog.dismiss();
                    mDialogBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                } else if (newState == BottomSheetBehavior.STATE_SETTLING) {
                    // Uses the reply sheet's own stored offset with the same 28% drag rule as the
                    // comment sheet.
                    if (slideOffsetReply <= -0.28) {
                        replayDialog.dismiss();
                    }
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                VideoFragment.this.slideOffsetReply = slideOffset;
            }
        }));
    }

    /**
     * Top of the anchor view that the comment list was scrolled by, kept so the dismiss callback
     * can scroll back by the same amount.
     */
    private int offsetY;

    /**
     * Any earlier dialog is closed and dropped first, so a new input dialog with fresh listeners
     * is built on every call. The dialog takes up to 1000 characters.
     */
    private void initInputTextMsgDialog(View v, boolean isParent, String replyName, int position) {
        dismissInputDialog();
        if (v != null) {
            // With an anchor view, the comment list scrolls down by its top so the row stays above
            // the keyboard, and on dismiss it scrolls back by the same amount.
            offsetY = v.getTop();
            scrollLocation(offsetY);
        }
        if (inputTextMsgDialog == null) {
            inputTextMsgDialog = new InputTextMsgDialog(getActivity(), R.style.dialog);
            inputTextMsgDialog.setMaxNumber(1000);
            inputTextMsgDialog.setmOnTextSendListener(new InputTextMsgDialog.OnTextSendListener() {
                @Override
                public void onTextSend(String msg) {
                    // The comment goes to the video at currentVideoPosition, with an empty second
                    // argument and true.
                    presenter.addComments(newListEntityList.get(currentVideoPosition).getId() + "", "", msg, true);
                }

                @Override
                public void dismiss() {
                    scrollLocation(-offsetY);
                }
            });
        }
        showInputTextMsgDialog();
    }

    private void dismissInputDialog() {
        // Both dismisses and cancels, then drops the reference, so the null check in
        // initInputTextMsgDialog passes and a new dialog is built.
        if (inputTextMsgDialog != null) {
            if (inputTextMsgDialog.isShowing()) {
                inputTextMsgDialog.dismiss();
            }
            inputTextMsgDialog.cancel();
            inputTextMsgDialog = null;
        }
    }

    /**
     * 滚动位置
     */
    public void scrollLocation(int offsetY) {
        // Any failure, such as the comment list not yet built, is caught and only printed, so a
        // scroll can never crash the input flow.
        try {
            rv_dialog_lists.smoothScrollBy(0, offsetY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showInputTextMsgDialog() {
        inputTextMsgDialog.show();
    }

    private int getWindowHeight() {
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        // Three-quarters of the screen, with the quarter rounded down by integer division. For
        // example, 2000 pixels gives 2000 - 500 = 1500, and 1999 gives 1999 - 499 = 1500.
        return dm.heightPixels - dm.heightPixels / 4;
    }

    @Override
    public void onLoadMoreRequested() {
        Log.e("commentsList===", "onLoadMoreRequested");
        // Comment load-more pages on from the comments already listed.
        presenter.commentsList(newListEntityList.get(currentVideoPosition).getId() + "", "", commentsEntityList.size() + "");
    }

}
