/*
 * Holds one found author's numeric id, name, short description and image URL, all read-only.
 */
package sleep.cgw.com.mode.entity;

/**
 * An author found by a search.
 */
public class SeachAuthorEntity {
    private int id;
    private String name;
    private String shortDesc;
    private String imgUrl;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getShortDesc() {
        return shortDesc;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
