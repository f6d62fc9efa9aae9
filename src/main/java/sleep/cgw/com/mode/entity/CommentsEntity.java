/*
 * Holds one comment's data as plain fields read through getters. Only praiseCount, isPraise and
 * isComment have setters, so they are the only values client code can change once the object
 * exists.
 */
package sleep.cgw.com.mode.entity;

/**
 * A comment or a reply to one.
 */
public class CommentsEntity {
    private int id;
    private int userId;
    private String userName;
    private String userImg;
    private String comment;
    private long addTime;
    private int praiseCount;
    private int isPraise;
    private int replyCount;
    /** set on the client only: true for a new comment, false for a new reply */
    private boolean isComment;

    public int getId() {
        return id;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserImg() {
        return userImg;
    }

    public String getComment() {
        return comment;
    }

    public long getAddTime() {
        return addTime;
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
     * Only stores the flag; praiseCount is not changed with it, so code that toggles a praise has
     * to update both values to keep them consistent.
     */
    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public int getReplyCount() {
        return replyCount;
    }

    /**
     * The getter is named getIsComment rather than isComment; the flag is false until setIsComment
     * is called.
     */
    public boolean getIsComment() {
        return isComment;
    }

    public void setIsComment(boolean isComment) {
        this.isComment = isComment;
    }
}
