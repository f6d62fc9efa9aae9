/*
 * Holds three boxed Integer flags (comment, praise, system) that Gson fills from JSON keys of the
 * same names; it is Serializable, so it can be passed whole through Java serialization.
 */
package sleep.cgw.com.mode.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A key missing from the JSON leaves its field null instead of 0.
 */
public class MsgTipsEntity implements Serializable {

    @SerializedName("commentFlag")
    private Integer commentFlag;
    @SerializedName("praiseFlag")
    private Integer praiseFlag;
    @SerializedName("sysFlag")
    private Integer sysFlag;


    public Integer getCommentFlag() {
        return commentFlag;
    }

    public void setCommentFlag(Integer commentFlag) {
        this.commentFlag = commentFlag;
    }

    public Integer getPraiseFlag() {
        return praiseFlag;
    }

    public void setPraiseFlag(Integer praiseFlag) {
        this.praiseFlag = praiseFlag;
    }

    public Integer getSysFlag() {
        return sysFlag;
    }

    public void setSysFlag(Integer sysFlag) {
        this.sysFlag = sysFlag;
    }
}
