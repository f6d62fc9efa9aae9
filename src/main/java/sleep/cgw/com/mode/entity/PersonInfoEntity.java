/*
 * Holds a profile as strings, including the counts and the birth time, and is Serializable. Every
 * field is read through a getter and none has a setter.
 */
package sleep.cgw.com.mode.entity;

import java.io.Serializable;

/**
 * A user's or an author's profile. Counts are strings, as they go straight to setText.
 */
public class PersonInfoEntity implements Serializable {
    private String name;
    private String imgUrl;
    private String shortDesc;
    /** "0" unknown, "1" male, "2" female */
    private String gender;
    private String bornTime;
    private String collectCount;
    private String browseCount;

    public String getName() {
        return name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getShortDesc() {
        return shortDesc;
    }

    public String getGender() {
        return gender;
    }

    public String getBornTime() {
        return bornTime;
    }

    public String getCollectCount() {
        return collectCount;
    }

    public String getBrowseCount() {
        return browseCount;
    }

    /**
     * Prints only name and imgUrl, so the other profile fields stay out of logs; a null field
     * prints as the text null.
     */
    @Override
    public String toString() {
        return "PersonInfoEntity{" +
                "name='" + name + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                '}';
    }
}
