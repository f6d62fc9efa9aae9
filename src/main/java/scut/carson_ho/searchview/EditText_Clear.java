/*
 * Keeps a code-drawn clear mark in the right-hand compound drawable slot while the box holds text,
 * and removes it when the box is empty. onTextChanged calls updateClear on every edit.
 * onTouchEvent treats any touch in the mark's column as a tap on it, and empties the box when the
 * finger lifts there. Left, top and bottom drawables set by others are kept.
 */
package scut.carson_ho.searchview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An EditText that shows a clear mark at its right end while it holds text; tapping the mark
 * empties the box. The mark is drawn in code.
 */
public class EditText_Clear extends AppCompatEditText {

    /**
     * Null until init runs. updateClear and onTouchEvent both check for that.
     */
    private Drawable clearDrawable;

    /**
     * The only constructor takes attributes, so the view is meant to be inflated from a layout.
     */
    public EditText_Clear(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // 18 dp rounded to pixels. Example: density 3 gives 54 px, and the padding becomes 18.
        int size = (int) (18 * getResources().getDisplayMetrics().density + 0.5f);
        clearDrawable = new ClearDrawable();
        clearDrawable.setBounds(0, 0, size, size);
        setCompoundDrawablePadding(size / 3);
        updateClear();
    }

    private void updateClear() {
        // The super constructor sets text before init() runs.
        if (clearDrawable == null) {
            return;
        }
        // Index order is left, top, right, bottom, so index 2 is the slot this class controls.
        Drawable[] drawables = getCompoundDrawables();
        Drawable right = length() > 0 ? clearDrawable : null;
        // Only calls setCompoundDrawables when the right slot actually changes, so typing more
        // text does no redundant relayout.
        if (drawables[2] != right) {
            setCompoundDrawables(drawables[0], drawables[1], right, drawables[3]);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateClear();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (clearDrawable != null && getCompoundDrawables()[2] == clearDrawable) {
            // The hit area runs from the mark's left edge to the view's right edge over the full
            // height. Example: width 600, right padding 20 and a 54 px mark give left = 526.
            int left = getWidth() - getPaddingRight() - clearDrawable.getBounds().width();
            if (event.getX() >= left) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    setText("");
                }
                // Every event in that area is consumed, not only the final lift, so the EditText
                // does not move the cursor or start a selection under the mark.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * A grey disc with a white cross.
     */
    private static class ClearDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private int alpha = 255;

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            float cx = b.exactCenterX();
            float cy = b.exactCenterY();
            // The disc fills the smaller side of the bounds. Example: 54 px bounds give r 27,
            // cross arms of 10.8 from the centre and a stroke of 5.4.
            float r = Math.min(b.width(), b.height()) / 2f;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.parseColor("#BBBBBB"));
            // setColor replaces the paint's alpha as well, so the stored alpha is applied again
            // after each colour.
            paint.setAlpha(alpha);
            canvas.drawCircle(cx, cy, r, paint);
            float d = r * 0.4f;
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(r / 5f);
            paint.setColor(Color.WHITE);
            paint.setAlpha(alpha);
            canvas.drawLine(cx - d, cy - d, cx + d, cy + d, paint);
            canvas.drawLine(cx - d, cy + d, cx + d, cy - d, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            this.alpha = alpha;
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // The disc leaves the corners of its square bounds transparent.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
