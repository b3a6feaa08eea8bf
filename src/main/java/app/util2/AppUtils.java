/*
 * Static helpers used across the app's screens: JSON and URL checks, text formatting (pinyin,
 * relative dates, joined names), toasts and dialogs, keyboard and list-height handling, image
 * loading and saving, and the file storage addresses. Most methods stand alone. The toast aliases
 * all end in showToast, and the two custom-view methods share findTextView to place their message.
 * cacheImage chains Glide, FileUtils.copyFile, scanMediaFile and showToast across a worker thread
 * and the main thread. Shared state is static: lastClickTime for tap throttling, the two switches
 * set by setEnvironment, and three storage base addresses read from LabPreferences once, when the
 * class loads.
 */
package app.util2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.jalverix.quarolor.R;
import com.jalverix.quarolor.activity.FileDisplayActivity;
import com.jalverix.quarolor.bean.SortItem;

import app.home.popup.TitleDialog;
import app.labs.LabPreferences;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.sourceforge.pinyin4j.PinyinHelper;

import org.json.JSONArray;
import android.content.Context;
import android.os.Vibrator;

import java.io.IOException;

import okhttp3.HttpUrl;

import org.json.JSONException;
import org.json.JSONObject;

public class AppUtils {

    @SuppressLint("MissingPermission")
    public static void vibrate(Context context, int duration) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // getSystemService may return null where no vibrator service exists, so the call is
        // guarded.
        if (vibrator != null) {
            vibrator.vibrate(50);
        }
    }

    /**
     * Parses body as a JSON object and returns it only when every key in keys is present. A null
     * body, text that is not a JSON object, or any missing key gives null. With no keys, any valid
     * object passes: ({"a":1}, "a") gives the object and ({"a":1}, "b") gives null.
     */
    public static JSONObject parseJsonWithKeys(String body, String... keys) {
        if (body == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(body);
            for (String key : keys) {
                // Stops at the first missing key; has() is true even when the key maps to a JSON
                // null.
                if (!json.has(key)) {
                    return null;
                }
            }
            return json;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Returns the parsed object, or null for null input or for text that does not parse as a JSON
     * object; a JSON array such as [1] also gives null.
     */
    public static JSONObject parseJson(String body) {
        if (body != null) {
            try {
                return new JSONObject(body);
            } catch (JSONException ignored) {
            }
        }
        return null;
    }

    /**
     * isJson and hasJsonKeys only test the result of the parsers above and discard the parsed
     * object.
     */
    public static boolean isJson(String body) {
        return parseJson(body) != null;
    }

    public static boolean hasJsonKeys(String body, String ...keys) {
        return parseJsonWithKeys(body, keys) != null;
    }

    /**
     * Converts a text into an OkHttp HttpUrl. A null text and an unparsable one (for instance one
     * without an http or https scheme) are both reported as IOException, the same type network
     * calls throw.
     */
    public static HttpUrl parseUrl(String url) throws IOException {
        if (url != null) {
            HttpUrl httpUrl = HttpUrl.parse(url);
            if (httpUrl == null) {
                throw new IOException("invalid url:" + url);
            } else {
                return httpUrl;
            }
        } else {
            throw new IOException("url == null");
        }
    }


    // ---- text ----

    public static boolean isEmpty(String text) {
        // Unlike isEmptyString, whitespace counts as content here, so " " is not empty.
        return text == null || text.length() == 0;
    }

    /** Null, blank or the text "null". */
    public static boolean isEmptyString(String text) {
        // Trims before both checks, so " NULL " also counts as empty.
        return text == null || text.trim().length() == 0 || "null".equalsIgnoreCase(text.trim());
    }

    public static String identity(String text) {
        return text;
    }

    /** The text before a trailing "#..." suffix, or the whole text when it has none. */
    public static String stripHashSuffix(String text) {
        if (text == null) {
            return "";
        }
        // lastIndexOf finds the final '#', so "a#b#c" gives "a#b". The index must be above 0, so a
        // text whose only '#' is its first character, like "#tag", comes back whole.
        int index = text.lastIndexOf('#');
        return index > 0 ? text.substring(0, index) : text;
    }

    /** Full pinyin of the text, lower case, without tones; other characters are kept. */
    public static String getPinyin(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (char c : text.toCharArray()) {
            // Only characters in the CJK range 4E00–9FA5 are looked up. pinyin4j returns readings
            // with a trailing tone digit, which replaceAll removes, and a character with several
            // readings uses the first one. For example, "中a" gives "zhonga".
            String[] readings = c >= '\u4e00' && c <= '\u9fa5' ? PinyinHelper.toHanyuPinyinStringArray(c) : null;
            if (readings != null && readings.length > 0) {
                builder.append(readings[0].replaceAll("[0-9]", ""));
            } else {
                builder.append(c);
            }
        }
        return builder.toString();
    }

    /** Upper-case initial of the text's first character, "#" when it is no letter. */
    public static String getFirstLetter(String text) {
        // Null or empty text also gives "#".
        return String.valueOf(PinyinUtils.getInitialOrDefault(text, '#'));
    }

    /**
     * Names are joined with the ideographic comma '、' between them and none before the first; an
     * empty list gives "".
     */
    public static String joinSortItemNames(List<SortItem> items) {
        StringBuilder builder = new StringBuilder();
        for (SortItem item : items) {
            if (builder.length() > 0) {
                builder.append('、');
            }
            builder.append(item.name);
        }
        return builder.toString();
    }

    /** "刚刚", "n分钟前", "n小时前", "昨天", "n天前" or the date itself, for a "yyyy-MM-dd HH:mm:ss" text. */
    public static String formatRelativeDate(String date) {
        if (isEmptyString(date)) {
            return "";
        }
        try {
            // Texts longer than 10 characters are parsed with the time part. A 10-character
            // "yyyy-MM-dd" text is taken as midnight of that day.
            String pattern = date.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd";
            Date time = new SimpleDateFormat(pattern, Locale.CHINA).parse(date);
            // diff is in milliseconds and is turned into whole minutes. A time in the future makes
            // it negative, which falls into the first branch and gives "刚刚".
            long diff = System.currentTimeMillis() - time.getTime();
            long minutes = diff / 60000L;
            // Thresholds in minutes: under 60 gives minutes, under 1440 whole hours, under 2880
            // "昨天", and under 43200 whole days. For example, 90 minutes give "1小时前", and 3000
            // minutes give 3000 / 1440 = 2, so "2天前". "昨天" means 24 to 48 hours elapsed, not the
            // previous calendar day.
            if (minutes < 1) {
                return "刚刚";
            } else if (minutes < 60) {
                return minutes + "分钟前";
            } else if (minutes < 24 * 60) {
                return (minutes / 60) + "小时前";
            } else if (minutes < 2 * 24 * 60) {
                return "昨天";
            } else if (minutes < 30 * 24 * 60) {
                return (minutes / (24 * 60)) + "天前";
            }
            // For 30 days or older, only the date part (the first 10 characters) is shown.
            return date.substring(0, Math.min(10, date.length()));
        } catch (Exception e) {
            // Any parse failure returns the input unchanged.
            return date;
        }
    }

    public static boolean isImageFile(String name) {
        if (name == null) {
            return false;
        }
        String lower = name.toLowerCase(Locale.ROOT);
        // A query part after '?' is cut off before the extension check, so "photo.PNG?w=100"
        // counts as an image after lower-casing.
        int query = lower.indexOf('?');
        if (query >= 0) {
            lower = lower.substring(0, query);
        }
        return lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png")
                || lower.endsWith(".gif") || lower.endsWith(".bmp") || lower.endsWith(".webp");
    }

    // ---- toasts and dialogs ----

    public static void showToast(Context context, String message) {
        // A null context or an empty message shows nothing, so callers may pass optional text
        // directly.
        if (context == null || isEmpty(message)) {
            return;
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * showInfoToast, showShortMessage and showTip are plain aliases of showToast and behave
     * identically.
     */
    public static void showInfoToast(Context context, String message) {
        showToast(context, message);
    }

    public static void showShortMessage(Context context, String message) {
        showToast(context, message);
    }

    public static void showTip(Context context, String message) {
        showToast(context, message);
    }

    /** A toast drawn from layoutId, with the message in its first TextView. */
    public static void showCustomToast(Context context, String message, int layoutId) {
        // The layout is inflated without a parent, so the root's layout_ attributes are not
        // applied; the toast supplies its own window.
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        TextView textView = findTextView(view);
        if (textView != null) {
            textView.setText(message);
        }
        Toast toast = new Toast(context);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        // Centered on the screen instead of the toast's usual position.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /** A dialog drawn from layoutId, with the message in its first TextView; a tap outside closes it. */
    public static Dialog showPopup(Context context, int layoutId, View anchor, String message) {
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        TextView textView = findTextView(view);
        // A null message keeps whatever text the layout defines.
        if (textView != null && message != null) {
            textView.setText(message);
        }
        Dialog dialog = new Dialog(context);
        // requestWindowFeature has to run before setContentView, or Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        return dialog;
    }

    /**
     * Searches depth-first in child order, root included, for the first TextView; subclasses such
     * as Button or EditText match too. Returns null when the tree holds none, and then both
     * callers leave the message unset.
     */
    private static TextView findTextView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findTextView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A non-cancelable progress dialog from layoutId, its text in the view R.id.title. */
    public static TitleDialog createProgressDialog(Activity activity, int layoutId, String text) {
        TitleDialog dialog = new TitleDialog(activity, R.style.ProgressdialogStyle);
        dialog.setContentView(layoutId);
        dialog.setCancelable(false);
        dialog.setTitleResId(R.id.title);
        // Empty text keeps the title text that the layout defines.
        if (!isEmpty(text)) {
            dialog.setTitleText(text);
        }
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // A dimAmount of 0.3 darkens the screen behind the dialog only slightly, on a scale
            // where 0 is no dimming and 1 is black.
            params.dimAmount = 0.3f;
            window.setAttributes(params);
        }
        return dialog;
    }

    /**
     * Alias of createProgressDialog with the same arguments.
     */
    public static TitleDialog createLoadingDialog(Activity activity, int layoutId, String text) {
        return createProgressDialog(activity, layoutId, text);
    }

    /** A message with one "确定" button that calls listener. */
    public static AlertDialog showOkDialog(String message, Context context, DialogInterface.OnClickListener listener) {
        // Not cancelable, so neither back nor an outside tap closes it; only the button does, and
        // listener may be null.
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("确定", listener)
                .show();
    }

    /** A system notice with one "我知道了" button. */
    public static AlertDialog showSystemDialog(String message, Context context, DialogInterface.OnClickListener listener) {
        return new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("我知道了", listener)
                .show();
    }

    /** A message with "确定" (calls listener) and "取消". */
    public static AlertDialog showConfirmDialog(Context context, String message, DialogInterface.OnClickListener listener) {
        // Cancelable by back or an outside tap. Cancelling and "取消" just close the dialog without
        // calling listener.
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("确定", listener)
                .setNegativeButton("取消", null)
                .show();
    }

    /** Tells a personal user that the function needs a team (company); imageRes shows the function. */
    public static AlertDialog showTeamDialog(Context context, int imageRes) {
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(imageRes);
        // adjustViewBounds resizes the view to the drawable, so the image keeps its aspect ratio
        // inside the dialog.
        imageView.setAdjustViewBounds(true);
        return new AlertDialog.Builder(context)
                .setTitle("加入团队后可用")
                .setView(imageView)
                .setMessage("该功能需要加入或创建企业团队后使用")
                .setPositiveButton("我知道了", null)
                .show();
    }

    /**
     * Tells an administrator how to reach a function: the title, the message and three steps,
     * with the icon; step, when not negative, is the step to mark as the current one.
     */
    public static AlertDialog showHomeDialog(Context context, int iconRes, int messageRes, int titleRes,
                                             int text1Res, int text2Res, int text3Res, int step) {
        int[] texts = {text1Res, text2Res, text3Res};
        StringBuilder builder = new StringBuilder(context.getString(messageRes));
        // Each resource becomes a numbered line under the message. With step 1 the text reads:
        // message, "1. first", "2. second ←", "3. third". A negative step, or one of 3 or more,
        // marks no line.
        for (int i = 0; i < texts.length; i++) {
            builder.append('\n').append(i + 1).append(". ").append(context.getString(texts[i]));
            if (i == step) {
                builder.append(" ←");
            }
        }
        return new AlertDialog.Builder(context)
                .setIcon(iconRes)
                .setTitle(titleRes)
                .setMessage(builder.toString())
                .setPositiveButton("我知道了", null)
                .show();
    }

    public static AlertDialog showEnterpriseOnlyDialog(Context context) {
        return new AlertDialog.Builder(context)
                .setMessage("该功能仅对企业用户开放")
                .setPositiveButton("我知道了", null)
                .show();
    }

    /**
     * Asks the user to grant a permission in the system settings; "去设置" opens the app's
     * settings page. With finishOnCancel, "取消" also closes the activity.
     */
    public static AlertDialog showPermissionDialog(int titleRes, int messageRes, final Context context,
                                                   final boolean finishOnCancel) {
        return new AlertDialog.Builder(context)
                .setTitle(titleRes)
                .setMessage(messageRes)
                .setCancelable(false)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens this app's details page in the system settings, where permissions
                        // are granted. The package uri selects the app.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", context.getPackageName(), null));
                        // NEW_TASK lets a context that is not an Activity start the settings
                        // screen.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only an Activity can be finished; with any other context the button just
                        // closes the dialog.
                        if (finishOnCancel && context instanceof Activity) {
                            ((Activity) context).finish();
                        }
                    }
                })
                .show();
    }

    // ---- keyboard and views ----

    public static void hideKeyboard(Context context) {
        // An Activity is needed to find the focused view, whose window token
        // hideSoftInputFromWindow requires. Without a focused view nothing is hidden.
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        View focus = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focus != null && imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static void showKeyboard(Context context, View view) {
        // Focus comes first, since showSoftInput acts on the view that has input focus.
        // SHOW_IMPLICIT is a weak request that the system may decline.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void toggleKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Shows the keyboard when it is hidden and hides it when it is shown. HIDE_NOT_ALWAYS
            // keeps it up if it was shown by force.
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /** Hides the keyboard when the list is touched. */
    public static void setTouchDismiss(View view, final Activity activity) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard(activity);
                // Returns false, so the view still handles the touch; a list keeps scrolling while
                // the keyboard goes away.
                return false;
            }
        });
    }

    /** Makes a list inside a scroll view as tall as all its rows. */
    public static void fitListViewHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is inflated fresh, with no recycled view, and measured with unspecified
            // size, so its natural height is used.
            View item = adapter.getView(i, null, listView);
            item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows. Three rows of 100 px with a 2 px divider give 300 + 2 ×
        // 2 = 304 px; an empty adapter gives 0, since Math.max stops the divider count going
        // negative.
        params.height = totalHeight + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }

    /**
     * Alias of fitListViewHeight.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        fitListViewHeight(listView);
    }

    /** Lets a table row grow with its text when the text wraps to more than one line. */
    public static void adjustRowHeight(final TextView textView, final View row, final Context context) {
        // Posted so it runs after the text has been laid out; before layout, getLineCount()
        // reports 0.
        textView.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams params = row.getLayoutParams();
                // A row without layout params is left unchanged.
                if (params == null) {
                    return;
                }
                if (textView.getLineCount() > 1) {
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else {
                    // A single line keeps a fixed 44 dp row, rounded to pixels. At density 3 this
                    // is 44 × 3 + 0.5 = 132.5, cut to 132 px.
                    params.height = (int) (44 * context.getResources().getDisplayMetrics().density + 0.5f);
                }
                row.setLayoutParams(params);
            }
        });
    }

    public static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * Shared by every caller of isNotRapidClick, so a tap on one button also blocks taps on any
     * other for 800 ms.
     */
    public static long lastClickTime;

    /** False for a tap within 800 ms of the last one. */
    public static synchronized boolean isNotRapidClick() {
        // Rejected taps leave lastClickTime alone, so the window runs from the last accepted tap.
        // For example: accepted at 0 ms, rejected at 500, accepted at 900.
        long now = System.currentTimeMillis();
        if (now - lastClickTime < 800) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    // ---- images and files ----

    public static RequestOptions createImageOptions(boolean circle, boolean diskCache, int placeholderRes) {
        // The same resource is shown while loading and on error. With diskCache false, Glide keeps
        // nothing on disk for these requests.
        RequestOptions options = new RequestOptions()
                .placeholder(placeholderRes)
                .error(placeholderRes)
                .diskCacheStrategy(diskCache ? DiskCacheStrategy.ALL : DiskCacheStrategy.NONE);
        // circleCrop is added last, cropping the loaded image to a circle.
        return circle ? options.circleCrop() : options;
    }

    public static void loadImage(String url, ImageView imageView) {
        // Glide.with(imageView.getContext()) ties the request to that context's lifecycle.
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    public static void loadImage(String url, ImageView imageView, RequestOptions options) {
        Glide.with(imageView.getContext()).load(url).apply(options).into(imageView);
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        // A BitmapDrawable's own bitmap is returned as is, not a copy, so recycling it would also
        // affect the drawable.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size, such as a ColorDrawable, report -1. The floor of 1
        // keeps createBitmap valid and gives a 1 × 1 bitmap.
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /** Tells the media scanner about a new file, so the gallery shows it. */
    public static void scanMediaFile(String path, Context context) {
        // With no MIME types and no callback, the scanner infers the type from the file and
        // reports nothing back.
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    /** Downloads the image at url into the public pictures folder and shows it in the gallery. */
    public static void cacheImage(final Context context, final String url) {
        // Runs on a new thread because Glide's submit().get() blocks until the download finishes
        // and must not be called on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean saved = false;
                try {
                    // downloadOnly fetches the original bytes into Glide's cache and returns that
                    // cache file.
                    File source = Glide.with(context).downloadOnly().load(url).submit().get();
                    File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    // The file is named by the current time and given a .jpg ending whatever the
                    // source format.
                    File target = new File(dir, System.currentTimeMillis() + ".jpg");
                    FileUtils.copyFile(source, target);
                    scanMediaFile(target.getPath(), context);
                    saved = true;
                } catch (Exception e) {
                    // An exception at any step, including a missing storage permission, leaves
                    // saved false.
                    e.printStackTrace();
                }
                final boolean result = saved;
                // The result toast is posted to the main looper, because toasts are shown from the
                // main thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        showToast(context, result ? "已保存到相册" : "保存失败");
                    }
                });
            }
        }).start();
    }

    /** Deletes a file, or a folder with all it holds. */
    public static boolean deleteRecursively(File file) {
        // A null or missing file gives false.
        if (file == null || !file.exists()) {
            return false;
        }
        // Children are deleted first, because a folder is only removed once it is empty. listFiles
        // can return null, which just skips the loop.
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        // The result reports only this item; a child that stayed behind shows up as false here,
        // since its folder cannot be deleted.
        return file.delete();
    }

    /** Opens the first file of a file list (JSON array of {fullUrl, name}) in the file viewer. */
    public static void openFileByWorks(Context context, String fileList) {
        try {
            // Text that is not a JSON array shows "文件不存在". An empty array, or a first item without
            // fullUrl, does nothing. The name field is not read.
            JSONArray array = new JSONArray(fileList);
            JSONObject first = array.optJSONObject(0);
            if (first != null && !isEmpty(first.optString("fullUrl"))) {
                FileDisplayActivity.show(context, first.optString("fullUrl"));
            }
        } catch (JSONException e) {
            showToast(context, "文件不存在");
        }
    }

    // ---- shared files and storage ----

    /** Keeps what another app shared with us until the user has logged in. */
    public static void saveSharePrefs(Context context, boolean hasShare, boolean isText, List<String> uris) {
        // Stored in the private file share_prefs. The uris become one JSON array text, or "" for
        // null, and apply() writes asynchronously.
        SharedPreferences.Editor editor = context.getSharedPreferences("share_prefs", Context.MODE_PRIVATE).edit();
        editor.putBoolean("has_share", hasShare);
        editor.putBoolean("is_text", isText);
        editor.putString("uris", uris == null ? "" : new JSONArray(uris).toString());
        editor.apply();
    }

    /** Plain and encrypted file storage; the addresses come from the lab settings like ServerUrls. */
    public static final String msUrl = LabPreferences.getInstance().getString("URL_MS", "https://files.corp.example/");
    public static final String svmsUrl = LabPreferences.getInstance().getString("URL_SVMS", "https://securefiles.corp.example/");
    public static final String kfmsUrl = LabPreferences.getInstance().getString("URL_KFMS", "https://servicefiles.corp.example/");

    public static boolean encryptedEnvironment;
    public static boolean accountantEnvironment;

    /** The feature switches read from the server: encrypted storage for members or for accountants. */
    public static void setEnvironment(boolean encrypted, boolean accountant) {
        encryptedEnvironment = encrypted;
        accountantEnvironment = accountant;
    }

    public static String getBaseUrl() {
        return msUrl;
    }

    /** The upload token of the plain or the encrypted storage. */
    public static String getServiceUrl(boolean encrypted) {
        // Picks UPLOAD_TOKEN_SVMS or UPLOAD_TOKEN_MS and gives "" when none is stored.
        // FileUtils.uploadFile passes the result to the upload manager as its token.
        return LabPreferences.getInstance().getString(encrypted ? "UPLOAD_TOKEN_SVMS" : "UPLOAD_TOKEN_MS", "");
    }

    /** The address of an uploaded file's key in the plain or the encrypted storage. */
    public static String buildServiceUrl(String key, boolean encrypted) {
        // The key is appended to the base with no separator added. uploadFile builds a file's
        // address this way from the same key it uploaded with.
        return (encrypted ? svmsUrl : msUrl) + key;
    }

    /**
     * isMsUrl, isSvmsUrl and isKfmsUrl are prefix checks against the addresses read at class load;
     * null gives false.
     */
    public static boolean isMsUrl(String url) {
        return url != null && url.startsWith(msUrl);
    }

    public static boolean isSvmsUrl(String url) {
        return url != null && url.startsWith(svmsUrl);
    }

    public static boolean isKfmsUrl(String url) {
        return url != null && url.startsWith(kfmsUrl);
    }

}
