/*
 * Highlights the text between start and end markers with the search_highlight colour and removes
 * the markers.
 */
package ru.dalnomex.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;

import ru.dalnomex.R;

public class SpannableUtil {

    public static SpannableStringBuilder setSpanBetweenTokens(Context context, CharSequence text, String token1, String token2) {
        if (text == null) return null;

        int token1Length = token1.length();
        int token2Length = token2.length();
        int backgroundColor = ContextCompat.getColor(context, R.color.search_highlight);

        SpannableStringBuilder ssb = new SpannableStringBuilder(text);

        int token1Index;
        int token2Index;
        do {
            // Each pass looks up the first start marker and the first end marker in the current
            // text. The loop stops once either is missing, leaving any unmatched marker in place.
            token1Index = ssb.toString().indexOf(token1);
            token2Index = ssb.toString().indexOf(token2);

            if (token1Index > -1 && token2Index > -1) {
                // Each pair gets a span of its own: setting one span again would move it.
                ssb.setSpan(new BackgroundColorSpan(backgroundColor), token1Index + token1Length, token2Index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Deleting the start marker shifts the end marker left by its length, hence the
                // offset. With '<x>' and '</x>' in 'a<x>b</x>', the span is [4,5). Deleting [1,4)
                // gives 'ab</x>', and deleting [2,6) gives 'ab', with the span now on 'b'.
                ssb.delete(token1Index, token1Index + token1Length);
                ssb.delete(token2Index - token1Length, token2Index + token2Length - token1Length);
            }
        } while(token1Index > -1 && token2Index > -1);
        return ssb;
    }
}
