package me.dorvarel.fimageselectorlibrary;

import java.util.ArrayList;
import java.util.List;

import me.dorvarel.fimageselectorlibrary.bean.PhotoInfo;

/**
 * The picker's settings and its result: callers set the options, start PhotoSelectActivity and
 * read getSelectedList() when it returns.
 */
public class MPhoto {

    private static MPhoto instance;

    private final List<PhotoInfo> selectedList = new ArrayList<>();
    private int maxSelectCount = 9;
    private boolean camera;

    public static synchronized MPhoto getInstance() {
        if (instance == null) {
            instance = new MPhoto();
        }
        return instance;
    }

    private MPhoto() {
    }

    /**
     * Empties the selection and puts the options back to their defaults.
     */
    public void clear() {
        selectedList.clear();
        maxSelectCount = 9;
        camera = false;
    }

    /** This picker neither crops nor treats avatars differently: nothing to keep. */
    public void setCut(boolean cut) {
    }

    public void setCamera(boolean camera) {
        this.camera = camera;
    }

    public boolean isCamera() {
        return camera;
    }

    public void setUpdateImghead(boolean updateImghead) {
    }

    public void setMaxSelectCount(int maxSelectCount) {
        this.maxSelectCount = maxSelectCount;
    }

    public int getMaxSelectCount() {
        return maxSelectCount;
    }

    public List<PhotoInfo> getSelectedList() {
        return selectedList;
    }
}
