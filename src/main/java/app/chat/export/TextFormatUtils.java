package app.chat.export;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Time labels of the chat lists and keyword highlighting of the search lists.
 */
public final class TextFormatUtils {

    /** Highlight colour of a matched keyword. */
    public static final int HIGHLIGHT_COLOR = Color.parseColor("#FE8604");

    /** A time title is put between two messages more than five minutes apart. */
    public static final int TIME_GAP_SECONDS = 5 * 60;

    private static final String[] WEEKDAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    private TextFormatUtils() {
    }

    /** True when the message at {@code current} (seconds) needs a time title after {@code previous}. */
    public static boolean isTimeGapExceeded(int previous, int current) {
        return Math.abs(current - previous) > TIME_GAP_SECONDS;
    }

    /** Time title of a message, from epoch seconds. */
    public static String formatSecondsTime(int seconds) {
        return formatMillisTime(seconds * 1000L);
    }

    /** Time of a session or favourite, from epoch seconds. */
    public static String formatSessionTime(long seconds) {
        return formatMillisTime(seconds * 1000L);
    }

    /**
     * Today "HH:mm", yesterday "昨天 HH:mm", earlier this week the weekday, earlier this year
     * "MM-dd HH:mm", otherwise "yyyy-MM-dd HH:mm".
     */
    public static String formatMillisTime(long millis) {
        Calendar now = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(millis);
        String hm = new SimpleDateFormat("HH:mm", Locale.CHINA).format(time.getTime());
        Calendar yesterday = (Calendar) now.clone();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        if (yesterday.get(Calendar.YEAR) == time.get(Calendar.YEAR)
                && yesterday.get(Calendar.DAY_OF_YEAR) == time.get(Calendar.DAY_OF_YEAR)) {
            return "昨天 " + hm;
        }
        if (now.get(Calendar.YEAR) != time.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(time.getTime());
        }
        int days = now.get(Calendar.DAY_OF_YEAR) - time.get(Calendar.DAY_OF_YEAR);
        if (days <= 0) {
            return hm;
        }
        if (days == 1) {
            return "昨天 " + hm;
        }
        if (days < 7 && time.get(Calendar.WEEK_OF_YEAR) == now.get(Calendar.WEEK_OF_YEAR)) {
            return WEEKDAYS[time.get(Calendar.DAY_OF_WEEK) - 1] + " " + hm;
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(time.getTime());
    }

    /** Day of a file, "yyyy-MM-dd", from epoch millis. */
    public static String formatDate(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(millis);
    }

    /** Every occurrence of the keyword, case-insensitive, in the highlight colour. */
    public static SpannableString highlightKeyword(String text, String keyword) {
        SpannableString span = new SpannableString(text == null ? "" : text);
        highlightAll(span, keyword);
        return span;
    }

    private static void highlightAll(Spannable span, String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        String lower = span.toString().toLowerCase(Locale.ROOT);
        String key = keyword.toLowerCase(Locale.ROOT);
        int from = 0;
        int index;
        while ((index = lower.indexOf(key, from)) >= 0) {
            span.setSpan(new ForegroundColorSpan(HIGHLIGHT_COLOR), index, index + key.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            from = index + key.length();
        }
    }

    /**
     * Highlights the keyword in a Chinese name: directly when the name holds it, else through the
     * name's pinyin ("ZhangSan", one capitalised syllable per character), where the keyword may be
     * the full syllables, their initials or a mix, starting at any character.
     */
    public static SpannableString highlightChineseMatch(String text, String pinyin, String keyword) {
        if (text == null) {
            text = "";
        }
        SpannableString span = new SpannableString(text);
        if (TextUtils.isEmpty(keyword)) {
            return span;
        }
        if (text.toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT))) {
            highlightAll(span, keyword);
            return span;
        }
        List<String> syllables = splitPinyin(pinyin);
        if (syllables.size() != text.length()) {
            return span;
        }
        String key = keyword.toLowerCase(Locale.ROOT);
        for (int start = 0; start < syllables.size(); start++) {
            int end = matchPinyin(syllables, start, key);
            if (end > start) {
                span.setSpan(new ForegroundColorSpan(HIGHLIGHT_COLOR), start, end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            }
        }
        return span;
    }

    private static List<String> splitPinyin(String pinyin) {
        List<String> list = new ArrayList<>();
        if (TextUtils.isEmpty(pinyin)) {
            return list;
        }
        StringBuilder current = new StringBuilder();
        for (int i = 0; i < pinyin.length(); i++) {
            char c = pinyin.charAt(i);
            if (Character.isUpperCase(c) && current.length() > 0) {
                list.add(current.toString().toLowerCase(Locale.ROOT));
                current.setLength(0);
            }
            current.append(c);
        }
        if (current.length() > 0) {
            list.add(current.toString().toLowerCase(Locale.ROOT));
        }
        return list;
    }

    /** End (exclusive) of the characters the keyword covers from {@code start}, or -1. */
    private static int matchPinyin(List<String> syllables, int start, String key) {
        int pos = 0;
        int i = start;
        while (pos < key.length()) {
            if (i >= syllables.size()) {
                return -1;
            }
            String syllable = syllables.get(i);
            String rest = key.substring(pos);
            if (rest.startsWith(syllable)) {
                pos += syllable.length();
            } else if (syllable.startsWith(rest)) {
                pos = key.length();
            } else if (!syllable.isEmpty() && syllable.charAt(0) == rest.charAt(0)) {
                pos++;
            } else {
                return -1;
            }
            i++;
        }
        return i;
    }

    /**
     * Cuts long text so the first match stays in view: text before the match beyond a few
     * characters is replaced with the ellipsis when the text is longer than maxLength, then the
     * keyword is highlighted.
     */
    public static CharSequence highlightMatch(CharSequence text, String keyword, String ellipsis, int maxLength) {
        String str = text.toString();
        int index = str.toLowerCase(Locale.ROOT).indexOf(keyword.toLowerCase(Locale.ROOT));
        if (index < 0) {
            return text;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int keep = Math.max(0, maxLength - keyword.length()) / 2;
        if (str.length() > maxLength && index > keep) {
            builder.append(ellipsis).append(text.subSequence(index - keep, text.length()));
        } else {
            builder.append(text);
        }
        highlightAll(builder, keyword);
        return builder;
    }

    /**
     * For a name too wide for its view: keeps the first match and what follows it, cut at the
     * front with the ellipsis so it fits maxWidth, and highlights every match.
     */
    public static CharSequence highlightMatchWithEllipsis(String text, String keyword, String ellipsis,
                                                          TextPaint paint, float maxWidth) {
        int index = text.toLowerCase(Locale.ROOT).indexOf(keyword.toLowerCase(Locale.ROOT));
        String shown = text;
        if (index > 0 && paint.measureText(text) > maxWidth) {
            float ellipsisWidth = paint.measureText(ellipsis);
            int start = index;
            while (start > 0 && paint.measureText(text, start - 1, text.length()) + ellipsisWidth <= maxWidth) {
                start--;
            }
            if (start > 0) {
                shown = ellipsis + text.substring(start);
            }
        }
        SpannableString span = new SpannableString(shown);
        highlightAll(span, keyword);
        return span;
    }
}
