package sleep.cgw.com.mode.entity;

/**
 * A message of the user: a reply, a praise or a notice. contentType 1 article, 2 video;
 * typeId is the article id.
 */
public class MineMsgEntity {
    private String content;
    private long addTime;
    private String contentType;
    private String typeId;
    private ExtInfoBean extInfo;

    public String getContent() {
        return content;
    }

    public long getAddTime() {
        return addTime;
    }

    public String getContentType() {
        return contentType;
    }

    public String getTypeId() {
        return typeId;
    }

    public ExtInfoBean getExtInfo() {
        return extInfo;
    }

    /**
     * The other user and the comments the message is about.
     */
    public static class ExtInfoBean {
        private String userName;
        private String userImg;
        /** the user's own comment */
        private String comment;
        /** the reply to it */
        private String replyComment;

        public String getUserName() {
            return userName;
        }

        public String getUserImg() {
            return userImg;
        }

        public String getComment() {
            return comment;
        }

        public String getReplyComment() {
            return replyComment;
        }
    }
}
