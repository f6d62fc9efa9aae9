/*
 * Crops a Glide bitmap to the largest centred circle and returns a square bitmap from Glide's
 * pool, with transparent corners. equals, hashCode and the disk cache key depend only on the
 * class, so Glide's caches treat all instances as one transformation.
 */
package sleep.cgw.com.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide transformation cropping the image to a centred circle.
 */
public class CircleTransformation extends BitmapTransformation {

    private static final String ID = "sleep.cgw.com.utils.CircleTransformation";

    public CircleTransformation(Context context) {
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The output side is the shorter source side. Example: a 300x200 source gives a 200x200
        // result.
        int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
        if (size <= 0) {
            // A source with no pixels is returned as it is.
            return toTransform;
        }
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        // Alpha is needed so the area outside the drawn circle stays transparent.
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        BitmapShader shader = new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // Move the centre of the source to the centre of the square.
        Matrix matrix = new Matrix();
        // Example: for 300x200 the shader shifts left by 50 px, so source columns 50..249 fill the
        // square.
        matrix.setTranslate(-(toTransform.getWidth() - size) / 2f, -(toTransform.getHeight() - size) / 2f);
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setShader(shader);
        float r = size / 2f;
        // Drawing a circle of radius size/2 at the square's centre fills exactly the inscribed
        // circle with the shifted source.
        canvas.drawCircle(r, r, r, paint);
        canvas.setBitmap(null);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CircleTransformation;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key is the UTF-8 bytes of the same ID that hashCode uses, so cached results are
        // shared by every instance.
        messageDigest.update(ID.getBytes(StandardCharsets.UTF_8));
    }
}
