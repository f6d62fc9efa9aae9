/*
 * Draws a list of strings centred on currentSelected, shifted by moveLen while a drag is in
 * progress. Touch moves go to moveBy, which steps currentSelected each time the shift passes half
 * a row, so moveLen stays within about half a row. On release, settle animates moveLen back to
 * zero and reports the selected text to the listener. setData and setSelected reset the shift and
 * cancel a running animation, and neither of them calls the listener.
 */
package sleep.cgw.com.ui.widget.datepicker;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of strings: drag it up or down, it settles on the nearest item and reports it.
 * Five rows are visible; the middle one is the selected item.
 */
public class DatePickerView extends View {

    private static final int VISIBLE_ROWS = 5;

    private final List<String> dataList = new ArrayList<>();
    /**
     * Index into dataList of the centre row: within 0..size-1, or 0 when the list is empty.
     */
    private int currentSelected;
    /** Offset of the list from its resting place, in px; positive is moved down. */
    private float moveLen;
    private float lastY;
    private boolean loop = true;
    private boolean canScroll = true;
    private ValueAnimator settle;
    private onSelectListener selectListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setOnSelectListener(onSelectListener listener) {
        this.selectListener = listener;
    }

    public void setData(List<String> data) {
        stopSettle();
        dataList.clear();
        if (data != null) {
            dataList.addAll(data);
        }
        // Keeps the old position if it still fits, otherwise moves to the last item. Example:
        // position 5 with 3 items becomes 2.
        currentSelected = dataList.isEmpty() ? 0 : Math.min(currentSelected, dataList.size() - 1);
        moveLen = 0;
        invalidate();
    }

    /** Selects an item by position without telling the listener. */
    public void setSelected(int selected) {
        // Out-of-range positions are ignored, including the -1 that indexOf gives for absent text.
        if (selected < 0 || selected >= dataList.size()) {
            return;
        }
        stopSettle();
        currentSelected = selected;
        moveLen = 0;
        invalidate();
    }

    /** Selects the item equal to the text, if there is one. */
    public void setSelected(String text) {
        setSelected(dataList.indexOf(text));
    }

    public void setIsLoop(boolean isLoop) {
        this.loop = isLoop;
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    /**
     * At least 1 px, so the half-row thresholds in moveBy stay positive and its loops end even
     * before layout.
     */
    private float itemHeight() {
        return Math.max(1f, getHeight() / (float) VISIBLE_ROWS);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = dataList.size();
        if (size == 0) {
            return;
        }
        float h = itemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        float maxText = h * 0.55f;
        float minText = maxText * 0.6f;
        // half is 3, one more than the two rows on each side of the centre, so a row partly
        // scrolled into view is drawn too.
        int half = VISIBLE_ROWS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentSelected + i;
            if (loop) {
                // The double modulo wraps negatives. Example: index -1 with 12 items gives 11.
                index = ((index % size) + size) % size;
            } else if (index < 0 || index >= size) {
                continue;
            }
            float y = centerY + i * h + moveLen;
            // scale is 1 at the centre and falls to 0 half a row beyond the view's edge. It takes
            // text size from 60% to 100% of maxText and alpha from 90 to 255.
            float scale = Math.max(0f, 1f - Math.abs(y - centerY) / (centerY + h / 2f));
            paint.setTextSize(minText + (maxText - minText) * scale);
            paint.setColor(Color.argb((int) (90 + 165 * scale), 0x33, 0x33, 0x33));
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Moving the baseline by half of ascent plus descent centres the glyphs vertically on
            // y.
            float baseline = y - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(dataList.get(index), centerX, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With scrolling off or fewer than two items, touches get the default View handling and no
        // drag starts.
        if (!canScroll || dataList.size() < 2) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopSettle();
                lastY = event.getY();
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the gesture in the middle of a
                    // drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                moveBy(event.getY() - lastY);
                lastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                settle();
                return true;
            default:
                return true;
        }
    }

    /** Moves the list, stepping the selection whenever it passes half an item. */
    private void moveBy(float dy) {
        float h = itemHeight();
        int size = dataList.size();
        moveLen += dy;
        // Example with h = 100: a drag of +130 steps once to the previous item and leaves moveLen
        // at 30. Without looping at item 0, the shift is held at 50 instead.
        while (moveLen > h / 2f) {
            if (!loop && currentSelected == 0) {
                moveLen = Math.min(moveLen, h / 2f);
                break;
            }
            // Adding size before the modulo keeps the index non-negative when it wraps from 0.
            currentSelected = (currentSelected - 1 + size) % size;
            moveLen -= h;
        }
        while (moveLen < -h / 2f) {
            if (!loop && currentSelected == size - 1) {
                moveLen = Math.max(moveLen, -h / 2f);
                break;
            }
            currentSelected = (currentSelected + 1) % size;
            moveLen += h;
        }
    }

    private void settle() {
        stopSettle();
        settle = ValueAnimator.ofFloat(moveLen, 0f);
        settle.setDuration(150);
        settle.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveLen = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        settle.start();
        // The listener hears the final item at once, before the animation ends; the animation only
        // changes moveLen, never the selection.
        performSelect();
    }

    private void stopSettle() {
        if (settle != null) {
            // Cancelling leaves moveLen where the animation stopped. setData and setSelected then
            // zero it, and a new drag continues from it.
            settle.cancel();
            settle = null;
        }
    }

    private void performSelect() {
        if (selectListener != null && !dataList.isEmpty()) {
            selectListener.onSelect(dataList.get(currentSelected));
        }
    }

    public interface onSelectListener {
        void onSelect(String text);
    }
}
