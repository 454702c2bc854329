/*
 * Builds styled Android text from strings in which styled ranges are marked by open and close tag
 * pairs, and offers smaller text helpers. applySpans walks each SpanTag through applyTag. applyTag
 * finds tag pairs in a plain copy, records their positions, overwrites them with spaces of the
 * same length so offsets never shift, and sets color, bold and click spans on the styled copy.
 * Afterwards the recorded tags are deleted from the styled copy, starting from the last position.
 * The Tibetan and Uyghur checks read the first locale of the app context.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.os.LocaleList;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;

import com.huawei.cloudtwopizza.storm.digixtalk.R;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class SpanFormatter {

    /**
     * Maps a length to a string of that many spaces; it is filled lazily, shared by all calls and
     * never cleared.
     */
    private static final HashMap<Integer, String> paddingCache = new HashMap<>();

    public static Spannable applySpans(String text, List<SpanTag> spans) {
        // Empty text or an empty tag list yields an empty spannable, not the unstyled text.
        if (StringUtils.isEmpty(text) || ArrayUtils.isEmpty(spans)) {
            return new SpannableString("");
        }
        StringBuilder plainBuilder = new StringBuilder(text);
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(text);
        // Keyed by position in the original text, with the tag text found there as the value; the
        // TreeMap keeps the entries ordered for the backward deletion.
        TreeMap<Integer, String> ignores = new TreeMap<>();
        for (SpanTag span : spans) {
            String start = span.openTag;
            String end = span.closeTag;
            // Tags with an empty open or close marker are skipped.
            if (StringUtils.isEmpty(start) || StringUtils.isEmpty(end))
                continue;
            applyTag(plainBuilder, spanBuilder, ignores, span);
        }
        // remove the tag markers from the end backwards so earlier positions stay valid
        while(!ignores.isEmpty()) {
            Map.Entry<Integer, String> entry = ignores.pollLastEntry();
            if (entry != null && entry.getKey() != null) {
                spanBuilder.delete(entry.getKey(), entry.getKey()+ entry.getValue().length());
            }
        }
        return spanBuilder;
    }

    public static SpannableStringBuilder spanSizes(String text, int endPos) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        if (TextUtils.isEmpty(text)) {
            return builder;
        }
        // Text no longer than endPos gets no size spans. Otherwise the characters before endPos
        // get the sp_28 size and the rest get the sp_16 size; for example, text of length 10 with
        // endPos 4 sizes 0 to 3 with sp_28 and 4 to 9 with sp_16.
        if (text.length() <= endPos) {
            return builder;
        }
        builder.setSpan(new AbsoluteSizeSpan(ResourceUtils.getDimensionPixelSize2(R.dimen.sp_28), false), 0, endPos, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(new AbsoluteSizeSpan(ResourceUtils.getDimensionPixelSize2(R.dimen.sp_16)), endPos, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return builder;
    }
    
    private static ClickableSpan clickSpan(final ClickAction clickAction) {
        return new ClickableSpan() {
            @Override
            public void onClick(View view) {
                clickAction.onClick2();
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                // Removes the default underline from clickable text.
                ds.setUnderlineText(false);
            }
        };
    }

    private static String currentLanguage() {
        Context context = AppContext.getContext();
        if (context == null) {
            return "";
        }
        LocaleList localeList = context.getResources().getConfiguration().getLocales();
        if (localeList == null) {
            return "";
        }
        Locale locale = localeList.get(0);
        return locale == null ? "" : locale.getLanguage();
    }

    private static String padding(int length) {
        if (!paddingCache.containsKey(length)) {
            // For example, length 6 formats "%6s" with an empty argument, which gives six spaces.
            paddingCache.put(length, String.format(Locale.ENGLISH, "%" + length + "s", ""));
        }
        return paddingCache.get(length);
    }

    public static String normalizeText(String language) {
        // Applies only when the current language is Tibetan; otherwise the text, including null,
        // is returned unchanged. When the last character equals the first escaped character, it is
        // replaced by the second.
        if (language != null && isTibetan() && language.endsWith("\u0f0d")) {
            return language.substring(0, language.length() - 1) + "\u0f0b";
        }
        return language;
    }

    private static void applyTag(StringBuilder plainBuilder, SpannableStringBuilder spanBuilder, TreeMap<Integer, String> ignores, SpanTag spanTag) {
        String start = spanTag.openTag;
        String end = spanTag.closeTag;
        int startIndex, endIndex;
        // Each pass handles the first remaining open tag and close tag. Padding the matched tags
        // with spaces lets indexOf find the next pair on the following pass while keeping every
        // index valid in the styled copy.
        while ((startIndex = plainBuilder.indexOf(start)) >= 0 && (endIndex = plainBuilder.indexOf(end)) >= 0) {
            // A close tag found before its open tag stops the search, except in Uyghur, where the
            // two are swapped and the range is styled anyway.
            if (startIndex > endIndex) {
                if (!isUyghur()) {
                    break;
                } else {
                    String temp = start;
                    start = end;
                    end = temp;
                    int tempIndex = startIndex;
                    startIndex = endIndex;
                    endIndex = tempIndex;
                }
            }
            // These positions refer to the styled copy, which still contains the tags; applySpans
            // removes them later.
            ignores.put(startIndex, start);
            ignores.put(endIndex, end);
            plainBuilder
                    .replace(startIndex, startIndex + start.length(), padding(start.length()))
                    .replace(endIndex, endIndex + end.length(), padding(end.length()));
            if (spanTag.bold) {
                spanBuilder.setSpan(new StyleSpan(Typeface.BOLD), startIndex, endIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
            spanBuilder.setSpan(new ForegroundColorSpan(spanTag.color), startIndex, endIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            // Only tags with a click action get a ClickableSpan; continue moves on to the next
            // pair.
            if (spanTag.clickAction == null) continue;
            spanBuilder.setSpan(clickSpan(spanTag.clickAction), startIndex, endIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
    }

    private static boolean isTibetan() {
        return "bo".equalsIgnoreCase(currentLanguage());
    }

    private static boolean isUyghur() {
        return "ug".equalsIgnoreCase(currentLanguage());
    }

    public static class SpanTag {
        private final String openTag;
        private final String closeTag;
        private final int color;
        private ClickAction clickAction;
        private boolean bold;

        public static SpanTag boldTag(int color) {
            SpanTag tag = new SpanTag("(bold)", "(/bold)", color);
            tag.setBold(true);
            return tag;
        }

        public static SpanTag linkTag(int color, ClickAction clickAction) {
            SpanTag tag = new SpanTag("(link)", "(/link)", color);
            tag.setBold(true);
            tag.setClickAction(clickAction);
            return tag;
        }

        public SpanTag(String openTag, String closeTag, int color) {
            this.openTag = openTag;
            this.closeTag = closeTag;
            this.color = color;
        }

        public SpanTag setClickAction(ClickAction clickAction) {
            this.clickAction = clickAction;
            return this;
        }

        public SpanTag setBold(boolean bold) {
            this.bold = bold;
            return this;
        }
    }

    public interface ClickAction {
        void onClick2();
    }
}
