/*
 * Loads a URL into an ImageView with Glide, the entry points differing only in transformation:
 * crop plus rounded corners, a circle, or crop plus blur. Glide caches transformed results under
 * keys built from each transformation's equals, hashCode and updateDiskCacheKey. That is why
 * BlurTransformation defines all three.
 */
package sleep.cgw.com.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Image loading with Glide: rounded, circular and blurred.
 */
public class GlideUtil {

    /**
     * Centre-cropped image with rounded corners of the given radius (px).
     */
    public static void load(Context context, String url, ImageView imageView, int radius) {
        // Glide's RoundedCorners rejects a radius of 0 or less, so such values are raised to 1
        // pixel.
        Glide.with(context)
                .load(url)
                .transform(new CenterCrop(), new RoundedCorners(Math.max(1, radius)))
                .into(imageView);
    }

    public static void loadCircle(Context context, String url, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .transform(new CircleTransformation(context))
                .into(imageView);
    }

    /**
     * Centre-cropped, blurred image (a background).
     */
    public static void loadBlur(Context context, String url, ImageView imageView) {
        // MultiTransformation applies its parts in order, so the blur works on the already cropped
        // bitmap.
        Glide.with(context)
                .load(url)
                .transform(new MultiTransformation<Bitmap>(new CenterCrop(), new BlurTransformation()))
                .into(imageView);
    }

    /**
     * Downsamples the image by 4 and box-blurs it twice.
     */
    static class BlurTransformation extends BitmapTransformation {
        private static final String ID = "sleep.cgw.com.utils.GlideUtil.BlurTransformation";
        private static final int SAMPLING = 4;
        private static final int RADIUS = 6;

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            // For example, a 400 x 300 bitmap becomes 100 x 75. The max keeps images narrower or
            // shorter than 4 pixels at least 1 pixel wide or high.
            int w = Math.max(1, toTransform.getWidth() / SAMPLING);
            int h = Math.max(1, toTransform.getHeight() / SAMPLING);
            Bitmap small = pool.get(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(small);
            // The scale makes drawing the full-size bitmap at 0,0 fill exactly the small pooled
            // bitmap, with filtering smoothing the reduction.
            canvas.scale(1f / SAMPLING, 1f / SAMPLING);
            canvas.drawBitmap(toTransform, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
            // Detaches the canvas from the bitmap before its pixels are read and rewritten.
            canvas.setBitmap(null);
            int[] pixels = new int[w * h];
            small.getPixels(pixels, 0, w, 0, 0, w, h);
            int[] tmp = new int[w * h];
            // Each pass blurs rows into tmp and then columns back into pixels, so the result
            // always ends in pixels. Two passes of the box blur give a softer, rounder falloff
            // than one.
            for (int pass = 0; pass < 2; pass++) {
                boxBlur(pixels, tmp, w, h, RADIUS, true);
                boxBlur(tmp, pixels, w, h, RADIUS, false);
            }
            small.setPixels(pixels, 0, w, 0, 0, w, h);
            // The result stays at the reduced size rather than outWidth x outHeight.
            return small;
        }

        /** One-dimensional box blur along rows (horizontal) or columns. */
        private static void boxBlur(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
            int lines = horizontal ? h : w;
            int len = horizontal ? w : h;
            for (int line = 0; line < lines; line++) {
                for (int i = 0; i < len; i++) {
                    int a = 0, red = 0, g = 0, b = 0, n = 0;
                    // The window spans up to 2 * RADIUS + 1 = 13 pixels and is clipped at the
                    // edges. For example, at i = 2 it covers k = 0..8, so n = 9.
                    for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++) {
                        int p = horizontal ? in[line * w + k] : in[k * w + line];
                        // The unsigned shift keeps alpha from turning negative when its top bit is
                        // set.
                        a += (p >>> 24);
                        red += (p >> 16) & 0xff;
                        g += (p >> 8) & 0xff;
                        b += p & 0xff;
                        n++;
                    }
                    int idx = horizontal ? line * w + i : i * w + line;
                    // Each channel is the truncated integer mean of the window.
                    out[idx] = ((a / n) << 24) | ((red / n) << 16) | ((g / n) << 8) | (b / n);
                }
            }
        }

        @Override
        public boolean equals(Object o) {
            // The transformation has no parameters, so all instances are equal. If SAMPLING or
            // RADIUS change, ID must change too, or cached blurs made with the old values would
            // keep being served.
            return o instanceof BlurTransformation;
        }

        @Override
        public int hashCode() {
            return ID.hashCode();
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            messageDigest.update(ID.getBytes(StandardCharsets.UTF_8));
        }
    }
}
