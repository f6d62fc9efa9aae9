package com.calnorix.news.wight;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view that folds text longer than the set number of lines, ending the last line with
 * "...展开"; tapping 展开 shows the whole text followed by 收起, which folds it again.
 * The fold is computed against the width given to initWidth, so rows can be bound before layout.
 */
public class ExpandableTextView extends AppCompatTextView {
    private static final String ELLIPSIS = "...";
    private static final String EXPAND = "展开";
    private static final String CLOSE = "收起";
    private static final int TOGGLE_COLOR = Color.parseColor("#5B7FB4");

    private CharSequence originalText = "";
    private int initWidth;
    // 0 until setMaxLines is called (the super constructor may call it before fields initialise).
    private int foldLines;
    private boolean expanded;
    private SpannableStringBuilder foldedText;
    private SpannableStringBuilder expandedText;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Width in px the text is laid out in (the view's width, paddings included).
     */
    public void initWidth(int width) {
        initWidth = width;
    }

    /**
     * Number of lines shown while folded. The view itself is not limited, so the expanded text can
     * grow past it.
     */
    @Override
    public void setMaxLines(int maxLines) {
        foldLines = maxLines;
    }

    /** The callers always pass true: the height change is always animated. */
    public void setHasAnimation(boolean hasAnimation) {
    }

    /** The callers always pass true: 收起 always goes on a line of its own. */
    public void setCloseInNewLine(boolean closeInNewLine) {
    }

    public void setOriginalText(CharSequence text) {
        originalText = text == null ? "" : text;
        expanded = false;
        foldedText = null;
        expandedText = null;
        int lines = foldLines > 0 ? foldLines : Integer.MAX_VALUE;
        int width = layoutWidth();
        if (width <= 0 || lines == Integer.MAX_VALUE) {
            setText(originalText);
            return;
        }
        Layout layout = makeLayout(originalText, width);
        if (layout.getLineCount() <= lines) {
            setText(originalText);
            return;
        }
        foldedText = buildFolded(layout, lines, width);
        expandedText = buildExpanded();
        setMovementMethod(LinkMovementMethod.getInstance());
        setText(foldedText);
    }

    private int layoutWidth() {
        int width = initWidth > 0 ? initWidth : getWidth();
        return width - getPaddingLeft() - getPaddingRight();
    }

    private Layout makeLayout(CharSequence text, int width) {
        return new StaticLayout(text, getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
    }

    /**
     * The text up to the fold line, shortened until it plus "...展开" fits in the fold lines.
     */
    private SpannableStringBuilder buildFolded(Layout layout, int lines, int width) {
        int end = layout.getLineEnd(lines - 1);
        CharSequence head = originalText.subSequence(0, end);
        // A line break at the fold would push the toggle onto another line.
        while (head.length() > 0 && head.charAt(head.length() - 1) == '\n') {
            head = head.subSequence(0, head.length() - 1);
        }
        SpannableStringBuilder folded = withToggle(head, ELLIPSIS, EXPAND);
        while (head.length() > 0 && makeLayout(folded, width).getLineCount() > lines) {
            head = head.subSequence(0, head.length() - 1);
            folded = withToggle(head, ELLIPSIS, EXPAND);
        }
        return folded;
    }

    private SpannableStringBuilder buildExpanded() {
        return withToggle(originalText, "\n", CLOSE);
    }

    private SpannableStringBuilder withToggle(CharSequence text, String joiner, String toggle) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        builder.append(joiner);
        int start = builder.length();
        builder.append(toggle);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                toggle();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(TOGGLE_COLOR);
                ds.setUnderlineText(false);
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    private void toggle() {
        if (foldedText == null) {
            return;
        }
        expanded = !expanded;
        CharSequence next = expanded ? expandedText : foldedText;
        if (getHeight() == 0) {
            setText(next);
            return;
        }
        int width = layoutWidth();
        final int from = getHeight();
        final int to = makeLayout(next, width).getHeight() + getCompoundPaddingTop() + getCompoundPaddingBottom();
        setText(next);
        final ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            return;
        }
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                params.height = (Integer) animation.getAnimatedValue();
                if (animation.getAnimatedFraction() >= 1f) {
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                setLayoutParams(params);
            }
        });
        animator.start();
    }
}
