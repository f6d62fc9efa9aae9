/*
 * A plain Serializable holder for one folder, filled through its setters. folderId has a setter
 * but no getter, so nothing reads it through this class. photoList stays null until setPhotoList
 * is called, and the picker reads it without a null check.
 */
package me.dorvarel.fimageselectorlibrary.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One image folder (a media bucket): its id, name, cover photo and photos.
 */
public class PhotoFolderInfo implements Serializable {

    private int folderId;
    private String folderName;
    private PhotoInfo coverPhoto;
    /**
     * Each entry is a PhotoInfo, which is also Serializable, so a whole folder can go into a
     * Bundle or an Intent extra.
     */
    private List<PhotoInfo> photoList;

    public void setFolderId(int folderId) {
        this.folderId = folderId;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public PhotoInfo getCoverPhoto() {
        return coverPhoto;
    }

    public void setCoverPhoto(PhotoInfo coverPhoto) {
        this.coverPhoto = coverPhoto;
    }

    public List<PhotoInfo> getPhotoList() {
        return photoList;
    }

    public void setPhotoList(List<PhotoInfo> photoList) {
        this.photoList = photoList;
    }
}
