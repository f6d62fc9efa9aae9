// Stand-in for banner 1.4's ImageLoader: the banner asks it for each page's ImageView and has it
// load the page's image (an URL, a resource id, whatever the caller passed to setImages).
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
