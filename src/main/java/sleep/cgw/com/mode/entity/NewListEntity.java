/*
 * Holds one feed item's data and reports feedShowType as its item type for the multi-type list, so
 * a row's layout follows that field and not the article/video type. The class is Serializable, so
 * the whole item can be serialized. Only content, the praise fields and the client-side browse
 * flag can be changed after construction.
 */
package sleep.cgw.com.mode.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * One feed item (article or video). The item type of the multi-type list is feedShowType.
 */
public class NewListEntity implements Serializable, MultiItemEntity {
    private int id;
    /** 1 article, 2 video */
    private int type;
    /** layout of the feed row, see HomeTabMultiItem */
    private int feedShowType;
    private String title;
    private String content;
    private int authorId;
    private String authorName;
    private String authorImgUrl;
    /**
     * The getter returns this list itself, so changes made through getCoverImgs change this item.
     */
    private List<String> coverImgs;
    private String videoUrl;
    /** whole seconds, as a string */
    private String videoDuration;
    private long addTime;
    private int collectCount;
    private int commentCount;
    private int praiseCount;
    private int isPraise;
    private int isCollect;
    /** set on the client only: the detail was fetched as a browse */
    private boolean browse;

    /**
     * Returns feedShowType, not type, so an article and a video with the same feedShowType share
     * one row layout.
     */
    @Override
    public int getItemType() {
        return feedShowType;
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getFeedShowType() {
        return feedShowType;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getAuthorId() {
        return authorId;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getAuthorImgUrl() {
        return authorImgUrl;
    }

    public List<String> getCoverImgs() {
        return coverImgs;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getVideoDuration() {
        return videoDuration;
    }

    public long getAddTime() {
        return addTime;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public int getIsPraise() {
        return isPraise;
    }

    /**
     * Independent of praiseCount; a praise toggle has to call both setters for the count to match
     * the flag.
     */
    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public boolean isBrowse() {
        return browse;
    }

    /**
     * Defaults to false, and as an ordinary field it is included when the item is serialized.
     */
    public void setBrowse(boolean browse) {
        this.browse = browse;
    }
}
