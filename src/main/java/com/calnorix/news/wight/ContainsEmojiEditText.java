package com.calnorix.news.wight;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An EditText with the emoji test PersonalInfoActivity uses to refuse emoji in a nickname.
 */
public class ContainsEmojiEditText extends AppCompatEditText {

    public ContainsEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * True when the text holds an emoji or emoji-forming character.
     */
    public static boolean containsEmoji(String source) {
        if (source == null) {
            return false;
        }
        int i = 0;
        while (i < source.length()) {
            int codePoint = source.codePointAt(i);
            if (isEmoji(codePoint)) {
                return true;
            }
            i += Character.charCount(codePoint);
        }
        return false;
    }

    private static boolean isEmoji(int codePoint) {
        return (codePoint >= 0x1F000 && codePoint <= 0x1FAFF)   // pictographs, emoticons, flags
                || (codePoint >= 0x2600 && codePoint <= 0x27BF)  // misc symbols, dingbats
                || (codePoint >= 0x2300 && codePoint <= 0x23FF)  // misc technical (watch, hourglass)
                || (codePoint >= 0x2B00 && codePoint <= 0x2BFF)  // arrows and stars
                || (codePoint >= 0xFE00 && codePoint <= 0xFE0F)  // variation selectors
                || (codePoint >= 0xE0020 && codePoint <= 0xE007F) // tag sequences
                || codePoint == 0x200D                           // zero width joiner
                || codePoint == 0x20E3                           // keycap
                || codePoint == 0x3030 || codePoint == 0x303D
                || codePoint == 0x00A9 || codePoint == 0x00AE
                || codePoint == 0x2122;
    }
}
