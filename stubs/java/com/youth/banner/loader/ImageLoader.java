// Stand-in for banner 1.4's ImageLoader: the banner has it load each page's
// image (an URL, a resource id, whatever the caller passed to setImages).
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
