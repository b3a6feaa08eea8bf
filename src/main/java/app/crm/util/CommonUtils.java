/*
 * Static helpers for the CRM screens: date formatting and parsing through two shared
 * SimpleDateFormat instances, and checks and cleanup for phone numbers, codes and strings. It also
 * covers keyword highlighting, toasts, image loading with a progress bar, screen brightness, and
 * setting a text in the cube-sdk load-more footer by reflection. Apart from the formatters, the
 * only shared mutable state is the static toast that showTextToast reuses.
 */
package app.crm.util;

import in.srain.cube.views.loadmore.LoadMoreDefaultFooterView;
import in.srain.cube.views.loadmore.LoadMoreContainerBase;
import java.lang.reflect.Field;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jalverix.quarolor.R;

import app.util2.AppUtils;
import app.util2.AppContext;
import app.media.picker.ImageLoader;

import java.io.File;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class CommonUtils {
    public static SimpleDateFormat inputDateFormat = new SimpleDateFormat(
            "yyyy-MM-dd", Locale.CHINA);
    public static SimpleDateFormat inputDateTimeFormat = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss", Locale.CHINA);

    /**
     * Formats the instant in the default time zone as yyyy-MM-dd.
     */
    public static String formatDate(long dateTime) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(dateTime);
        return inputDateFormat.format(cal.getTime());
    }

    /**
     * type selects the pattern: "ymd" for yyyy-MM-dd, "ymdhms" for yyyy-MM-dd HH:mm:ss. Any other
     * type, a parse failure or null input yields 0.
     */
    public static long parseDate(String columnValue, String type) {
        long time = 0;
        try {
            if (TextUtils.equals("ymd", type)) {
                time = inputDateFormat.parse(columnValue).getTime();
            } else if (TextUtils.equals("ymdhms", type)) {
                time = inputDateTimeFormat.parse(columnValue).getTime();
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return time;
    }

    // 去掉0-9,- 以外的字符
    public static String cleanNumber(String number) {
        number = number.replaceAll("[^0-9-]", "");

        // Keeps the result only when it is 5 to 19 characters long, counting hyphens; e.g. "(010)
        // 1234-5678" becomes "0101234-5678", 12 characters, and is kept.
        if (number.length() < 5 || number.length() > 19) {
            number = "";
        }
        return number;
    }

    public static boolean isValidNumber(String number) {
        // Empty input becomes "无", which fails the pattern; otherwise hyphens are removed and 5 to
        // 12 digits must remain.
        return emptyToDefault(number).replace("-", "").matches("^[0-9]{5,12}$");
    }

    public static String bracketIfSpecial(String son) {
        String father = "[a-zA-Z0-9\\u4e00-\\u9fa5]+";
        // Wraps son in brackets when it holds anything besides ASCII letters, digits and
        // ideographs U+4E00 to U+9FA5, e.g. "a+b" becomes "[a+b]". Strings made only of those
        // characters, and strings AppUtils.isEmpty accepts, come back unchanged.
        if (!Pattern.compile(father).matcher(son).matches() && !AppUtils.isEmpty(son)) {
            return String.format("[%s]", son);
        }
        return son;
    }

    public static long parseTimeToday(String time) {

        // Prefixes today's date from formatDate and parses with the "ymdhms" pattern, so
        // "22:00:00" gives today at 22:00 in epoch milliseconds; a malformed time gives 0.
        return parseDate(String.format("%s %s", formatDate(System.currentTimeMillis()), time), "ymdhms");
    }

    // 15 to 20 letters or digits
    public static boolean isValidCode(String code) {
        String pattern = "^[a-zA-Z0-9]{15,20}$";
        return Pattern.compile(pattern).matcher(code).matches();
    }

    //包含中文
    public static boolean containsChinese(String content) {
        // find succeeds on any single character in the range U+4E00 to U+9FA5 anywhere in content.
        Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
        Matcher m = p.matcher(content);
        if (m.find()) {
            return true;
        }
        return false;
    }

    // returns "无" when the value is null or empty
    public static String emptyToDefault(String value) {
        if (TextUtils.isEmpty(value)) {
            value = "无";
        }
        return value;
    }

    //验证手机
    public static boolean isPhoneNumber(String phoneNumber) {
        // Requires exactly 11 digits: a leading 1, a second digit from 1 to 9, then nine more.
        Pattern p = Pattern.compile("^((1[123456789]\\d{9}))$");
        Matcher m = p.matcher(phoneNumber);
        return m.matches();
    }

    // check app generally installed
    public static boolean isAppInstalled(String uri) {
        File fSK = new File("/data/data/" + uri);
        if (fSK.exists()) {
            return true;
        } else {
            return false;
        }
    }

    public static String nullToEmpty(String value) {
        if (TextUtils.isEmpty(value)) {
            value = "";
        }
        return value;
    }

    // interleave the characters of both strings, then append the rest of the longer one
    public static String interleaveStrings(String str1, String str2) {
        char[] ch1 = str1.toCharArray();
        char[] ch2 = str2.toCharArray();
        String flag = "";
        // e.g. "abc" and "12345": len is 3, flag is "45", ch3 becomes "a1b2c3", and the result is
        // "a1b2c345".
        int len = ch1.length >= ch2.length ? ch2.length : ch1.length;
        if (ch1.length >= ch2.length) {
            flag = str1.substring(len);
        } else {
            flag = str2.substring(len);
        }
        char[] ch3 = new char[len * 2];
        for (int i = 0; i < ch3.length; i++) {
            if (i % 2 == 0) {
                ch3[i] = ch1[i / 2];
            } else {
                ch3[i] = ch2[(i - 1) / 2];
            }
        }
        String str3 = new String(ch3) + flag;
        return str3;
    }

    //add top nodate
    public static void addEmptyHeader(Context context, ListView list) {
        View view = View.inflate(context, R.layout.crm_nodata_view, null);
        View ll = view.findViewById(R.id.ll_notdata);
        // Only the inner ll_notdata block is hidden; the inflated view itself is still added as
        // the list's header.
        ll.setVisibility(View.GONE);
        list.addHeaderView(view);
    }

    public static float roundOneDecimal(float f) {
        BigDecimal b = new BigDecimal(Float.toString(f));
        // Going through Float.toString rounds the decimal text of the float, so 2.25f gives
        // 2.3.
        return b.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /**
     * Last toast built by showTextToast; later calls on versions before Android P reuse it by
     * replacing its text.
     */
    public static Toast toast;

    public static void showToast(Context context, String msg) {
        // Text size 16 and resId -1, which showCustomToast treats as no icon.
        showCustomToast(context, msg, 16, -1);
    }

    // exp highlights
    public static SpannableString highlightKeyword(String wholeStr, String keyword, int target) {
        SpannableString ss = new SpannableString(wholeStr);
        try {
            String matchKeyword = bracketIfSpecial(keyword);
            // The keyword, after bracketIfSpecial, is searched as literal text, so characters such
            // as "." or "*" match only themselves; each match gets its own ForegroundColorSpan in
            // colour target.
            Pattern pattern = Pattern.compile(matchKeyword, Pattern.LITERAL);
            Matcher matcher = pattern.matcher(ss);
            while (matcher.find()) {
                if (matcher.group().length() == matchKeyword.length()) {
                    int start = matcher.start();
                    int end = matcher.end();
                    ForegroundColorSpan span = new ForegroundColorSpan(target);
                    ss.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        } catch (PatternSyntaxException ex) {

        }
        return ss;
    }

    // format two decimal places
    public static String formatTwoDecimals(double input) {
        // Always two decimals with at least one integer digit, e.g. 3.1 becomes "3.10" and 0.5
        // becomes "0.50"; rounding follows DecimalFormat's default HALF_EVEN mode.
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(input);
    }

    // centered toast with custom text size and optional icon
    public static void showCustomToast(Context context, String msg, int size, int resId) {
        // A new local Toast on each call; the static toast field is left untouched. setTextSize
        // reads size in scaled pixels.
        Toast toast = new Toast(context);
        LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflate.inflate(R.layout.crm_toast_view, null);
        TextView tv = (TextView) v.findViewById(R.id.content);
        tv.setTextSize(size);
        if (resId != -1)
            ((ImageView) v.findViewById(R.id.iv)).setImageResource(resId);
        tv.setText(msg);
        toast.setView(v);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void showTextToast(Context mContext, String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // Before API 28 an existing toast is reused by changing its text; from API 28 on, or on
        // the first call, a new toast is built.
        if (toast != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            TextView v = (TextView) toast.getView();
            v.setText(msg);
        } else {
            View v = View.inflate(mContext, R.layout.toast_crm_view, null);
            // The root of toast_crm_view is itself the TextView, which the reuse branch relies on
            // when it casts toast.getView().
            TextView tv = (TextView) v;
            tv.setText(msg);
            toast = new Toast(mContext.getApplicationContext());
            // The offset from the top is a fixed fraction of the screen height: a height of 1920
            // gives (int) 548.57, that is 548 pixels.
            toast.setGravity(Gravity.TOP, 0, (int) (AppContext.getScreenHeight() / 3.5));
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(v);
        }
        toast.show();
    }

    public static void loadImage(String url, ImageView fromImageView, int error, ProgressBar progressBar) {
        if (progressBar != null) {
            // The bar is shown here and hidden by ProgressBarListener when the load succeeds or
            // fails; error is passed for two resource arguments of the loader.
            progressBar.setVisibility(View.VISIBLE);
        }
        ImageLoader.loadImageWithListener(fromImageView, url, error, error, new ProgressBarListener(progressBar));
    }

    public static void setScreenBrightness(Activity activity, int brightness) {
        if (activity != null) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            // -1 gives -1f, which leaves brightness to the system setting; other values are scaled
            // from 0..255 to 0..1, e.g. 128 gives about 0.502. A null activity is ignored.
            lp.screenBrightness = brightness == -1 ? -1f : (float) brightness / 255;
            activity.getWindow().setAttributes(lp);
        }
    }

    public static String incrementYear(String input) {
        String str = input;
        if (input != null && input.contains("-")) {
            String[] arr = input.split("-");
            // Only input with exactly three dash-separated parts changes: the first part is raised
            // by one and the parts are joined again. A first part that is not an int makes
            // Integer.parseInt throw NumberFormatException.
            if (arr.length == 3) {
                arr[0] = String.valueOf(Integer.parseInt(arr[0]) + 1);
                str = String.format("%s-%s-%s", arr[0], arr[1], arr[2]);
            }
        }
        return str;
    }

    /**
     * Puts a text of the caller's into the default footer of a load-more list (the footer of
     * cube-sdk shows only its own "loaded"/"empty" texts): the footer and its TextView are private
     * fields of LoadMoreContainerBase and LoadMoreDefaultFooterView, read by reflection. A blank
     * text hides the footer; with a custom footer or a failed lookup nothing changes.
     */
    public static void setLoadMoreText(LoadMoreContainerBase container, CharSequence text) {
        if (container == null) {
            return;
        }
        try {
            Field footerField = LoadMoreContainerBase.class.getDeclaredField("mFooterView");
            footerField.setAccessible(true);
            Object footer = footerField.get(container);
            if (!(footer instanceof LoadMoreDefaultFooterView)) {
                return;
            }
            Field textField = LoadMoreDefaultFooterView.class.getDeclaredField("mTextView");
            textField.setAccessible(true);
            TextView textView = (TextView) textField.get(footer);
            // Null or whitespace-only text counts as blank; INVISIBLE hides the footer while
            // keeping its space in the layout.
            boolean blank = text == null || text.toString().trim().length() == 0;
            ((View) footer).setVisibility(blank ? View.INVISIBLE : View.VISIBLE);
            textView.setText(blank ? "" : text);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
