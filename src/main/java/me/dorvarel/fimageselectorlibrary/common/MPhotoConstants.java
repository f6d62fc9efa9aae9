/*
 * Holds fixed storage paths built on the external storage root, and builds timestamped image names
 * that keep a file's extension.
 */
package me.dorvarel.fimageselectorlibrary.common;

import android.os.Environment;

import java.io.File;

public final class MPhotoConstants {

    public static final String NAME = "MPhoto";

    public static final String ALL_PHOTOS = "全部照片";

    /**
     * Read once when the class loads, which fixes every path built on it.
     */
    public static final String ROOT = Environment.getExternalStorageDirectory().getPath();

    public static final String XUEZI_PATH = ROOT + "/Starts/";

    public static final String IMAGES_PATH = (XUEZI_PATH + "/images/");

    public static final String PHOTO_PATH = ("Starts" + File.separator + "photo");

    public static String createImageFileName(File file) {
        String name = file.getName();
        int dotIndex = name.lastIndexOf(".");
        // Names without an extension get no suffix
        String suffixs = dotIndex >= 0 ? name.substring(dotIndex) : "";
        // For example, "cat.jpg" gives "img_" plus the current milliseconds plus ".jpg".
        return (("img_" + System.currentTimeMillis()) + suffixs);
    }

}
