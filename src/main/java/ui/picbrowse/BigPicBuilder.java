/*
 * Collects launch options for BigPicBrowseAct into a Bundle and starts it for a result from an
 * Activity, an androidx Fragment or a framework Fragment. A with factory or constructor stores the
 * caller and the starting Rect, and chained setters add extras. start() sends the extras, then
 * release() nulls the Bundle and the caller, so setters that write args must come before start().
 * The picture list and the long-press listener are static, not Bundle extras, so every builder
 * shares them and they outlive any one builder.
 */
package ui.picbrowse;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;

import androidx.fragment.app.Fragment;

import com.jalverix.quarolor.view.bigpicbrows.activity.BigPicBrowseAct;

import app.push.message.PushListener;
import app.push.message.PushMessage2;
import app.util2.AppContext;
import app.core.module.ui.picbrowse.model.PhotoSource;

import java.util.ArrayList;
import java.util.List;

public final class BigPicBuilder {

    /**
     * 跳转传递的参数
     */
    public final String rectKey = "rect", mergePicKey = "MergePic", positionKey = "position",
            isDragKey = "isDrag", sensitivityKey = "sensitivity", defFailImageKey = "defFailImage",
            sourceKey = "sourec", longPressListKey = "LongPressList", rectsKey = "rects", titleNameKey = "titleName",
            isAnimationKey = "isAnimation", cnameKey = "cname", addressKey = "address",
            autoRotationKey = "autorotation", notchTopKey = "tNotchTop";

    // 上下文
    public Object context;
    /**
     * 传递给大图浏览器的参数
     */
    public Bundle args;

    /**
     * Stays -1 unless setRequestCode runs; a negative code makes startActivityForResult deliver no
     * result.
     */
    public int requestCode = -1;//启动请求码

    /**
     * Set by setLongPressListener only while it is null, so the first listener stays in place for
     * every later builder.
     */
    public static PushListener listener;

    public static ArrayList<PushMessage2> pictures = new ArrayList<>();

    /**
     * 如果用默认动画效果则无需调用该方法,直接调用start即可
     *
     * @param animation
     */
    public BigPicBuilder setAnimation(boolean animation) {
        this.args.putBoolean(isAnimationKey, animation);
        return this;
    }

    /**
     * 是否自动旋转
     *
     * @param autoRotation true 自动旋转 false不自动
     */
    public BigPicBuilder setAutoRotation(boolean autoRotation) {
        this.args.putBoolean(autoRotationKey, autoRotation);
        return this;
    }

    public BigPicBuilder setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    /**
     * 设置资源来源
     *
     * @param source
     */
    public BigPicBuilder setSource(int source) {
        this.args.putInt(sourceKey, source);
        return this;
    }

    /**
     * 添加多个资源
     *
     * @param list
     */
    public <T extends PushMessage2> BigPicBuilder setPictures(List<T> list) {
        // Replaces instead of appending: entries added earlier by addUrl, addUrls or another
        // builder are dropped, then the given list is copied in.
        if (!pictures.isEmpty()) {
            pictures.clear();
        }
        pictures.addAll(list);
        return this;
    }

    /**
     * 添加一个资源
     *
     * @param raw
     */
    public BigPicBuilder addUrl(String raw) {
        // PhotoSource is built from the raw string and must be a PushMessage2 subtype to enter
        // this list.
        pictures.add(new PhotoSource(raw));
        return this;
    }

    /**
     * 设置名字
     *
     * @param name
     */
    public BigPicBuilder setTitleName(String name) {
        this.args.putString(titleNameKey, name);
        return this;
    }

    /**
     * 设置点击位置
     *
     * @param position
     */
    public BigPicBuilder setPosition(int position) {
        this.args.putInt(positionKey, position);
        return this;
    }

    /**
     * 添加资源
     *
     * @param pictures
     */
    public BigPicBuilder addUrls(List<String> pictures) {
        for (String raw : pictures) {
            BigPicBuilder.pictures.add(new PhotoSource(raw));
        }
        return this;
    }

    public BigPicBuilder setDrag(boolean drag) {
        this.args.putBoolean(isDragKey, drag);
        // Sensitivity is always written as 0.5 alongside the flag, even when drag is false; no
        // setter changes it.
        this.args.putFloat(sensitivityKey, 0.5f);
        return this;
    }

    public BigPicBuilder setMergePic(int raw) {
        this.args.putInt(mergePicKey, raw);
        return this;
    }

    public BigPicBuilder(Activity context) {
        this.context = context;
        args = new Bundle();

        // 没有来源视图时从屏幕中心展开
        Rect rect = new Rect(AppContext.getScreenWidth() / 2, AppContext.getScreenHeight() / 2, AppContext.getScreenWidth() / 2, AppContext.getScreenHeight() / 2);
        args.putParcelable(rectKey, rect);
    }

    public BigPicBuilder(Activity context, View view) {
        this.context = context;
        args = new Bundle();

        Rect rect = new Rect();
        // Fills rect with only the visible part of the view in global coordinates, so a view
        // partly scrolled off gives a clipped Rect.
        view.getGlobalVisibleRect(rect);
        args.putParcelable(rectKey, rect);
    }

    public BigPicBuilder(Object context, View view) {
        this.context = context;
        args = new Bundle();

        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        args.putParcelable(rectKey, rect);
    }


    /**
     * 静态方法,返回一个构造对象
     *
     * @param activity
     */
    public static BigPicBuilder with(Activity activity) {
        // Rejects null at once; otherwise start() would fail only later, when it dereferences the
        // caller.
        if (activity == null) {
            throw new RuntimeException("activity Can't be null");
        }
        return new BigPicBuilder(activity);
    }

    /**
     * 静态方法,返回一个构造对象
     *
     * @param context activity or fragment and support fragment
     */
    public static BigPicBuilder with(Object context, View view) {
        if (context == null || view == null) {
            throw new RuntimeException("context or view Can't be null");
        }
        return new BigPicBuilder(context, view);
    }

    /**
     * 静态方法,返回一个构造对象
     *
     * @param view  传递一个视图大图动画从该图片展开
     */
    public static BigPicBuilder with(Activity activity, View view) {
        if (activity == null || view == null) {
            throw new RuntimeException("activity or view Can't be null");
        }
        return new BigPicBuilder(activity, view);
    }



    public static void clearPictures() {
        if (pictures != null) {
            pictures.clear();
        }
    }

    public static PushListener getListener() {
        return listener;
    }

    /**
     * 加载失败时显示的默认图片
     *
     * @param resid
     */
    public BigPicBuilder setDefFailImage(int resid) {
        this.args.putInt(defFailImageKey, resid);
        return this;
    }

    /**
     * 设置弹出菜单渲染的数据
     *
     * @param list
     */
    public BigPicBuilder setLongPressListener(ArrayList<String> list, PushListener listener) {
        // The list is stored before the null check, so a null listener throws after args already
        // holds the list.
        this.args.putStringArrayList(longPressListKey, list);
        if (listener == null) {
            throw new RuntimeException("IlongPressListenter Can't be null");
        }
        // Only the first non-null listener is kept; later builders reuse it even if they pass
        // another.
        if (BigPicBuilder.listener == null) {
            BigPicBuilder.listener = listener;
        }
        return this;
    }

    /**
     * 设置联系人名字与电话
     *
     * @param cname   名字
     * @param address 号码
     */

    public BigPicBuilder setContact(String cname, String address) {
        // Nulls become empty strings, so both keys are always present in args after this call.
        if (cname == null) cname = "";
        if (address == null) address = "";
        this.args.putString(cnameKey, cname);
        this.args.putString(addressKey, address);
        return this;
    }


    /**
     * 设置具有相同TAG的View 可以传递其Rect坐标
     *
     * @param rect
     */
    public BigPicBuilder setRects(ViewGroup rect) {
        try {
            ArrayList<Rect> rects = new ArrayList<>();
            // Scans only direct children, each searched with findViewWithTag, which matches the
            // child itself or a descendant. Children with no tagged view are skipped, so three
            // children with an untagged middle one give two rects whose indexes no longer match
            // the children. Any exception is printed and rectsKey is left unset.
            for (int i = 0, len = rect.getChildCount(); i < len; i++) {
                View v = rect.getChildAt(i).findViewWithTag("BigPicBrowseAct");
                if (v != null) {
                    Rect r = new Rect();
                    v.getGlobalVisibleRect(r);
                    rects.add(r);
                }
            }
            this.args.putParcelableArrayList(rectsKey, rects);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * 获取刘海屏顶部安全区高度
     *
     * @param context
     */
    public int getNotchTop(Activity context) {
        int hasNotch = 0;
        // Display cutouts exist from API 28, the first level above O_MR1; older devices get 0.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {

            int notchHeight = 0;
            WindowInsets windowInsets = context.getWindow().getDecorView().getRootWindowInsets();
            // Root insets are null while the decor view is not attached, which also yields 0.
            if (windowInsets == null) return hasNotch;
            DisplayCutout displayCutout = windowInsets.getDisplayCutout();
            if (displayCutout != null) {
                notchHeight = displayCutout.getSafeInsetTop();
            }
            hasNotch = notchHeight;
        }
        return hasNotch;
    }

    public void start() {
        // With no pictures nothing is launched, but release() still runs below.
        if (!pictures.isEmpty()) {
            Intent intent = new Intent();
            if (context instanceof Fragment) {// androidx fragment
                Fragment fragment = (Fragment) context;
                intent.setClass(fragment.getActivity(), BigPicBrowseAct.class);
                args.putInt(notchTopKey, getNotchTop(fragment.getActivity()));
                intent.putExtras(args);
                fragment.startActivityForResult(intent, this.requestCode);
                // isAnimation defaults to true, so unless setAnimation(false) was called the
                // system transition is replaced with none.
                if (args.getBoolean(isAnimationKey, true))
                    fragment.getActivity().overridePendingTransition(0, 0);
            } else if (context instanceof android.app.Fragment) {
                android.app.Fragment fragment = (android.app.Fragment) context;
                intent.setClass(fragment.getActivity(), BigPicBrowseAct.class);
                args.putInt(notchTopKey, getNotchTop(fragment.getActivity()));
                intent.putExtras(args);
                fragment.startActivityForResult(intent, this.requestCode);
                if (args.getBoolean(isAnimationKey, true))
                    fragment.getActivity().overridePendingTransition(0, 0);
            } else {
                // Any context that is neither fragment type must be an Activity, otherwise this
                // cast throws ClassCastException.
                Activity activity = (Activity) context;
                intent.setClass(activity, BigPicBrowseAct.class);
                args.putInt(notchTopKey, getNotchTop(activity));
                intent.putExtras(args);
                activity.startActivityForResult(intent, this.requestCode);
                if (args.getBoolean(isAnimationKey, true))
                    activity.overridePendingTransition(0, 0);
            }
        }
        release();
    }

    public final void release() {
        // putExtras copied the mappings into the Intent, so clearing args here does not alter the
        // launched extras.
        args.clear();
        args = null;
        context = null;
    }
}
