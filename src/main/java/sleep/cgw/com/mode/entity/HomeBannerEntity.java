package sleep.cgw.com.mode.entity;

/**
 * A banner of a channel; typeId is the id of the article it opens.
 */
public class HomeBannerEntity {
    private String name;
    private String imgUrl;
    private String typeId;

    public String getName() {
        return name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getTypeId() {
        return typeId;
    }
}
