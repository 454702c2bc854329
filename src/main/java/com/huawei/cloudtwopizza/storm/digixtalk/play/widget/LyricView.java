package com.huawei.cloudtwopizza.storm.digixtalk.play.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows the lyric line of the current play time. Lines come as LRC text, "[mm:ss.xx]words"; a
 * line without a time tag is skipped.
 */
public class LyricView extends AppCompatTextView {
    private static final Pattern TAG = Pattern.compile("\\[(\\d+):(\\d+)(?:[.:](\\d+))?](.*)");

    private final List<Long> times = new ArrayList<>();

    private final List<String> lines = new ArrayList<>();

    public LyricView(Context context) {
        super(context);
    }

    public LyricView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void reset() {
        times.clear();
        lines.clear();
        setText("");
    }

    public void setLyricStrings(List<String> lyrics) {
        reset();
        for (String lyric : lyrics) {
            Matcher matcher = TAG.matcher(lyric.trim());
            if (matcher.matches()) {
                String fraction = matcher.group(3) == null ? "0" : (matcher.group(3) + "00").substring(0, 3);
                times.add((Long.parseLong(matcher.group(1)) * 60 + Long.parseLong(matcher.group(2))) * 1000
                        + Long.parseLong(fraction));
                lines.add(matcher.group(4).trim());
            }
        }
    }

    /**
     * Shows the last line whose time has come; before the first line nothing is shown.
     */
    public void setCurrentTimeMillis(long time) {
        String current = "";
        for (int i = 0; i < times.size() && times.get(i) <= time; i++) {
            current = lines.get(i);
        }
        setText(current);
    }
}
