package me.dorvarel.fimageselectorlibrary.bean;

import java.io.Serializable;

/**
 * One image on the device: its media id, file path and the time it was taken.
 */
public class PhotoInfo implements Serializable {

    private int photoId;
    private String photoPath;
    private long creatTime;

    public void setPhotoId(int photoId) {
        this.photoId = photoId;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public void setCreatTime(long creatTime) {
        this.creatTime = creatTime;
    }
}
