/*
 * Shows one news channel as a banner carousel above a paged article list, with the channel read
 * from the fragment arguments. HomeDataPresenter makes the requests and answers through the three
 * callbacks: success appends a page of articles, successMore replaces the banner, and successAll
 * opens the item fetched after a banner tap. Pull-to-refresh reloads both from offset 0, while
 * load-more asks for the next 20 articles. The refresh, load-more and banner listeners set in
 * initView call the presenter and read the channel, and initData sets both. Tapping a list item
 * opens an article or the video pager directly, without a request.
 */
package com.calnorix.news.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.calnorix.news.R;
import com.calnorix.news.activity.ArticalDetailActivity;
import com.calnorix.news.activity.VideoTikTokActivity;
import com.calnorix.news.presenter.HomeDataPresenter;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import sleep.cgw.com.adapter.NewsListRecycleAdapter;
import sleep.cgw.com.base.BaseFragment;
import sleep.cgw.com.interface_s.NetAllInterFace;
import sleep.cgw.com.mode.entity.ConfigInfoEntity;
import sleep.cgw.com.mode.entity.HomeBannerEntity;
import sleep.cgw.com.mode.entity.NewListEntity;
import sleep.cgw.com.utils.GlideImageLoader;
import sleep.cgw.com.utils.ToastUtils;

/**
 * The three type arguments match the callbacks below in order: the article page for success, the
 * banner list for successMore and the single entity for successAll.
 */
public class HomeTabFragment extends BaseFragment implements NetAllInterFace<List<NewListEntity>, List<HomeBannerEntity>, NewListEntity> {
    @BindView(R.id.rl_banner)
    RelativeLayout rl_banner;
    @BindView(R.id.xbanner)
    Banner banner;
    @BindView(R.id.tv_bannerTitle)
    TextView tv_bannerTitle;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    private NewsListRecycleAdapter adapter;
    private HomeDataPresenter presenter;
    /**
     * The adapter holds this same list object, so the list is only changed in place with clear and
     * addAll followed by a notify. Assigning a new list would leave the adapter showing the old
     * one.
     */
    private List<NewListEntity> newListEntityList = new ArrayList<>();
    /**
     * Kept in the same order as the banner images, so the position passed to a banner click
     * indexes straight into it.
     */
    private List<HomeBannerEntity> bannerEntityList = new ArrayList<>();
    /**
     * Set once in initData from the "channel" argument; its key is sent with every banner and
     * article request.
     */
    private ConfigInfoEntity.HomeChannelListDTO channel;
    /**
     * Offset of the last article page requested; it moves in steps of 20, the page size sent with
     * each request.
     */
    private int cursor = 0;
    /**
     * Filled by setBanner in image order and read by the page-change listener to show the caption
     * for the current slide.
     */
    ArrayList<String> titles = new ArrayList<>();

    @Override
    public int initLayoutId() {
        return R.layout.fragment_tab_home;
    }

    @Override
    public void initView() {
        recycler.setLayoutManager(new LinearLayoutManager(context));
        recycler.setNestedScrollingEnabled(false);//禁止嵌套滑动
        adapter = new NewsListRecycleAdapter(newListEntityList, context);
        recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Type 1 opens the article screen and type 2 the vertical video pager; any other
                // type does nothing. An article without cover images sends no thumb.
                if (newListEntityList.get(position).getType() == 1) {
                    Intent intent = new Intent(context, ArticalDetailActivity.class);
                    intent.putExtra("artcleId", newListEntityList.get(position).getId() + "");
                    intent.putExtra("isCollect", newListEntityList.get(position).getIsCollect() + "");
                    intent.putExtra("thumb", newListEntityList.get(position).getCoverImgs().isEmpty() ? null : newListEntityList.get(position).getCoverImgs().get(0));
                    intent.putExtra("title", newListEntityList.get(position).getTitle());
                    intent.putExtra("authorImag", newListEntityList.get(position).getAuthorImgUrl());
                    intent.putExtra("authorName", newListEntityList.get(position).getAuthorName());
                    startActivity(intent);
                } else if (newListEntityList.get(position).getType() == 2) {
                    Intent intent = new Intent(context, VideoTikTokActivity.class);
                    // The whole loaded list goes as JSON with the tapped position, so the video
                    // screen receives every loaded item and the index of the tapped one; article
                    // entries are serialized too.
                    intent.putExtra("video", new Gson().toJson(newListEntityList));
                    intent.putExtra("pos", position);
                    startActivity(intent);
                }
            }
        });
        //刷新加载
        refresh.setRefreshHeader(new ClassicsHeader(context));
        refresh.setRefreshFooter(new ClassicsFooter(context));
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The header closes after 1000 ms whether or not the requests have answered by
                // then.
                refreshLayout.finishRefresh(1000);
                presenter.bannerList(channel.getChannelKey());//bannerList
                // Clearing before the request matters because success only appends, so without it
                // the first page would land below the old rows. Resetting cursor to 0 makes the
                // request ask for the first page again.
                newListEntityList.clear();
                adapter.notifyDataSetChanged();
                cursor = 0;
                presenter.articleList(channel.getChannelKey(), cursor + "", "20");
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // As with refresh, the footer closes after 1000 ms whatever the response.
                refreshLayout.finishLoadMore(1000);
                // The offset advances before the request, so after the first page at 0 the loads
                // ask for 20, then 40, then 60.
                cursor = cursor + 20;
                presenter.articleList(channel.getChannelKey(), cursor + "", "20");
            }
        });
        //banner点击事件
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                Log.e("bannerpos===", position + "");
                // The tapped banner's typeId is sent for a detail lookup; the entity comes back
                // through successAll, which opens the matching screen.
                presenter.H5detail(bannerEntityList.get(position).getTypeId());
            }
        });
    }

    @Override
    public void initData() {
        // Requires a "channel" argument holding a HomeChannelListDTO; the cast and every later
        // getChannelKey call assume it is present.
        channel = (ConfigInfoEntity.HomeChannelListDTO) getArguments().get("channel");
        presenter = new HomeDataPresenter(this);
        // Both first requests start here, the article list at offset 0 with a page size of 20.
        presenter.bannerList(channel.getChannelKey());
        presenter.articleList(channel.getChannelKey(), cursor + "", "20");
    }


    @Override
    public void onResume() {
        super.onResume();
        //开始轮播
        banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        //停止轮播
        banner.stopAutoPlay();
    }

    @Override
    public void success(List<NewListEntity> newListEntityList) { //列表请求结果
        // Pages are appended in arrival order; refresh is what empties the list first.
        this.newListEntityList.addAll(newListEntityList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void successMore(List<HomeBannerEntity> homeBannerEntityList) {
        // A null or empty banner list hides the whole banner block instead of starting an empty
        // carousel.
        if (homeBannerEntityList != null && homeBannerEntityList.size() > 0) {
            rl_banner.setVisibility(View.VISIBLE);
            // Replacing the contents rather than the list object keeps click positions aligned
            // with the images shown by the latest setBanner call.
            bannerEntityList.clear();
            bannerEntityList.addAll(homeBannerEntityList);
            setBanner(bannerEntityList, banner);
        } else {
            rl_banner.setVisibility(View.GONE);
        }
    }

    @Override
    public void successAll(NewListEntity info) {
        if (info != null) {
            // Same rule as an item tap: type 1 opens the article screen, type 2 the video pager,
            // and any other type is ignored.
            if (info.getType() == 1) {
                Intent intent = new Intent(context, ArticalDetailActivity.class);
                intent.putExtra("artcleId", info.getId() + "");
                intent.putExtra("isCollect", info.getIsCollect() + "");
                intent.putExtra("thumb", info.getCoverImgs().isEmpty() ? null : info.getCoverImgs().get(0));
                intent.putExtra("title", info.getTitle());
                intent.putExtra("authorImag", info.getAuthorImgUrl());
                intent.putExtra("authorName", info.getAuthorName());
                startActivity(intent);
            } else if (info.getType() == 2) {
                Intent intent = new Intent(context, VideoTikTokActivity.class);
                // This local list shadows the field and holds only the fetched item, so the video
                // screen gets a one-item list opened at position 0.
                List<NewListEntity> newListEntityList = new ArrayList<>();
                newListEntityList.add(info);
                intent.putExtra("video", new Gson().toJson(newListEntityList));
                intent.putExtra("pos", 0);
                startActivity(intent);
            }
        }
    }

    @Override
    public void error(String msg) {
        // A failure only shows the message; the loaded list and the cursor stay as they are.
        ToastUtils.showToast(context, msg);
    }


    /**
     * 设置轮播图
     *
     * @param bannerlist 轮播图数据源
     * @param banner     轮播图view对象
     */
    private void setBanner(List<HomeBannerEntity> bannerlist, Banner banner) {
        // The caption listener is installed before the images are set.
        setBannerLocalData();

        ArrayList<String> imageSrc = new ArrayList<>();
        // titles is rebuilt in the same loop as imageSrc, so index i in both refers to the same
        // banner entity.
        titles.clear();
        for (int i = 0; i < bannerlist.size(); i++) {
            imageSrc.add(bannerlist.get(i).getImgUrl());
            titles.add(bannerlist.get(i).getName());
        }
        banner.setImageLoader(new GlideImageLoader());
        banner.setImages(imageSrc);
        banner.setBannerAnimation(Transformer.Default);
        banner.isAutoPlay(true);
        banner.setViewPagerIsScroll(true);
        banner.setBannerTitles(titles);
        // Each slide stays 3000 ms before autoplay advances.
        banner.setDelayTime(3000);
        banner.setIndicatorGravity(6);
        banner.start();
    }

    private void setBannerLocalData() {
        //页面切换时同步显示对应的标题
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                int index;
                if (position > 0) {
                    // Maps a pager position to a title index, with position 0 wrapping to the last
                    // title. With 3 titles, position 1 gives 0, position 3 gives 2, position 4
                    // gives (4 - 1) % 3 = 0, and position 0 gives 2.
                    index = (position - 1) % titles.size();
                } else {
                    index = titles.size() - 1;
                }
                //将对应的标题和位置对应上
                if (!TextUtils.isEmpty(titles.get(index))) {
                    // The view binding's unbind sets tv_bannerTitle to null, so a page change that
                    // arrives afterwards skips the update instead of failing.
                    if (tv_bannerTitle != null) {
                        tv_bannerTitle.setText(titles.get(index));
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
