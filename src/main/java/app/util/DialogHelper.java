/*
 * Static helpers for showing dialogs, toasts and images. Dialog methods inflate a layout or use
 * AlertDialog.Builder, attach small listener objects such as DismissListener and
 * ConfirmCheckListener, and show the dialog at once. Several public methods are aliases with the
 * same parameters that forward to one implementation, so changing that one changes them all. Image
 * helpers build Glide RequestOptions for placeholder, error, caching and shape, then load a URL
 * into an ImageView. No state is kept between calls.
 */
package app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.Toast;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.bean.ServiceUnitItem;

import app.crm.ui.AppDialog.DialogBuilder;
import app.home.popup.TitleDialog;
import app.util2.AppUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import app.download.FinishCallback;
import app.home.popup.CustomDialog;

import java.util.List;

public class DialogHelper {

    /*
     * 选择服务单位
     */
    public static void showServiceUnitDialog(final Context context,
	    List<ServiceUnitItem> serviceUnitList,
	    FinishCallback<Integer> finishCallback) {
	Dialog dialog = new Dialog(context, R.style.dialogStyle);
	View view = View.inflate(context, R.layout.dialog_listview, null);
	// The title TextView's layout height also serves as the row height when the list height is
	// capped below.
	TextView textView = (TextView) view.findViewById(R.id.dialog_tv);
	textView.setText("服务单位");
	ListView listview = (ListView) view.findViewById(R.id.lv_dialog);
	CompanyListAdapter adapter = new CompanyListAdapter(context,
		serviceUnitList, R.layout.dialog_listview_item);
	listview.setAdapter(adapter);
	// The item listener is given both the callback and the dialog, so one object handles the
	// tapped row and the open dialog.
	listview.setOnItemClickListener(new ItemClickDismissListener(
		finishCallback, dialog));
	ViewGroup.LayoutParams params = listview.getLayoutParams();
	// Lists of more than four entries get a fixed height of four rows, three dividers and half a
	// row. For example, 100 px rows and 2 px dividers give 400 + 6 + 50 = 456 px, and the cut-off
	// fifth row hints that the list scrolls. Null or shorter lists keep the layout's own height.
	if (serviceUnitList != null && serviceUnitList.size() > 4) {
	    int itemHeight = textView.getLayoutParams().height;
	    params.height = itemHeight * 4 + listview.getDividerHeight() * 3
		    + itemHeight / 2;
	    listview.setLayoutParams(params);
	}
	ViewGroup.LayoutParams lps = new ViewGroup.LayoutParams(
		ViewGroup.LayoutParams.WRAP_CONTENT,
		ViewGroup.LayoutParams.WRAP_CONTENT);
	// Touching outside cancels the dialog without any row being tapped, so the item listener does
	// not run in that case.
	dialog.setCanceledOnTouchOutside(true); // 设置外部点击消失
	dialog.addContentView(view, lps);
	dialog.show();
    }

    /*
     * 停止转发确认弹框
     */
    public static void showForwardStopDialog(final Context context) {
	View contentView = View.inflate(context,
		R.layout.dialog_im_forward_stop_ask, null);
	DialogBuilder builder = new DialogBuilder(context,
		R.style.dialogStyle_radius8dp);
	builder.setContentView(contentView);
	// The right and left button ids come from the inflated layout. Only the negative listener is
	// given the context.
	builder.setPositiveButton(R.id.btn_right, new DismissOnClickListener());
	builder.setNegativeButton(R.id.btn_left,
		new FinishActivityClickListener(context));
	// Cancelable is set before create() so that it applies to the dialog being built.
	builder.setCancelable(false);
	builder.create().show();
    }
    
    /*
     * 自定义警告弹框
     */
    public static void showConfirmDialog(final Context context,
			final String message,
			final FinishCallback<Boolean> callback)
    {
        final View cbContent = View.inflate(context, R.layout.view_sys_dialog, null);
        // The checkbox is handed to ConfirmCheckListener, which reads its state only when the
        // positive button is pressed.
        final CheckBox confrimCb = (CheckBox) cbContent.findViewById(R.id.checkbox);
        
        final CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setCustomView(cbContent);
        builder.setMessage(message);
        // DismissListener only dismisses, so cancelling never calls the callback.
        builder.setNegativeButton(R.string.tip_cancel, new DismissListener()); //点击取消
        builder.setPositiveButton(R.string.dialog_sure_over, new ConfirmCheckListener(callback, confrimCb));
        builder.create().show();
    }

    /*
     * 屏幕中间的提示
     */
    public static void showMessage(Context context, String message) {
	showMessage(context, message, Toast.LENGTH_SHORT);
    }

    public static void showMessage(Context context, String message, int duration) {
	// A null context or a null or empty message shows nothing.
	if (context == null || TextUtils.isEmpty(message)) {
	    return;
	}
	// Any duration other than LENGTH_LONG, for example a raw 5000, is passed on as LENGTH_SHORT.
	Toast toast = Toast.makeText(context, message, duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
	// The toast is centred on screen with no offset.
	toast.setGravity(Gravity.CENTER, 0, 0);
	toast.show();
    }

    /** A short toast with the message, not yet shown (the caller shows it and may reuse it). */
    public static Toast makeToast(Context context, String message) {
	return Toast.makeText(context, message, Toast.LENGTH_SHORT);
    }

    /**
     * showToast and showTip both forward unchanged to AppUtils.showToast, not to the centred
     * showMessage.
     */
    public static void showToast(Context context, String message) {
	AppUtils.showToast(context, message);
    }

    public static void showTip(Context context, String message) {
	AppUtils.showToast(context, message);
    }

    /*
     * 两个按钮的确认弹框
     */
    public static AlertDialog showConfirmDialog(Context context, String message, String positiveText, String negativeText,
	    DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
	// Builder.show() creates and shows the dialog in one step and returns it, so callers can
	// dismiss it later. A null listener still lets its button close the dialog, because
	// AlertDialog buttons dismiss the dialog on click.
	return new AlertDialog.Builder(context)
		.setMessage(message)
		.setPositiveButton(positiveText, positiveListener)
		.setNegativeButton(negativeText, negativeListener)
		.show();
    }

    /**
     * showConfirm, showTwoButtonDialog, showDialog and showCallConfirm take the same six arguments
     * and only call showConfirmDialog.
     */
    public static AlertDialog showConfirm(Context context, String message, String positiveText, String negativeText,
	    DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
	return showConfirmDialog(context, message, positiveText, negativeText, positiveListener, negativeListener);
    }

    public static AlertDialog showTwoButtonDialog(Context context, String message, String positiveText, String negativeText,
	    DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
	return showConfirmDialog(context, message, positiveText, negativeText, positiveListener, negativeListener);
    }

    /*
     * 拨号确认，message 为号码
     */
    public static AlertDialog showDialog(Context context, String message, String positiveText, String negativeText,
	    DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
	return showConfirmDialog(context, message, positiveText, negativeText, positiveListener, negativeListener);
    }

    public static AlertDialog showCallConfirm(Context context, String message, String positiveText, String negativeText,
	    DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
	return showConfirmDialog(context, message, positiveText, negativeText, positiveListener, negativeListener);
    }

    /*
     * 显示整段内容（长按查看消息全文）
     */
    public static AlertDialog showContentDialog(Context context, String title, CharSequence content) {
	// The single positive button has a null listener, so clicking it just closes the dialog.
	return new AlertDialog.Builder(context)
		.setTitle(title)
		.setMessage(content)
		.setPositiveButton("关闭", null)
		.show();
    }

    public static AlertDialog showMessageDialog(Context context, String title, CharSequence content) {
	return showContentDialog(context, title, content);
    }

    /**
     * createDialog and createLoadingDialog both build the TitleDialog through
     * AppUtils.createProgressDialog and return it without showing it.
     */
    public static TitleDialog createDialog(Activity activity, int layoutId, String text) {
	return AppUtils.createProgressDialog(activity, layoutId, text);
    }

    public static TitleDialog createLoadingDialog(Activity activity, int layoutId, String text) {
	return AppUtils.createProgressDialog(activity, layoutId, text);
    }

    /**
     * dpToPx and dipToPx are the same conversion, both delegating to DensityUtil.
     */
    public static int dpToPx(Context context, float dp) {
	return DensityUtil.dpToPx(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
	return DensityUtil.dpToPx(context, dp);
    }

    /*
     * 图片加载
     */
    public static RequestOptions getImageOptions(boolean circle, boolean diskCache, int placeholderRes) {
	// loadAvatar uses the same AppUtils options with circle and disk cache both turned on.
	return AppUtils.createImageOptions(circle, diskCache, placeholderRes);
    }

    /** An app icon with rounded corners of radiusPx; defaultRes while loading or on failure. */
    public static void loadIcon(String url, ImageView imageView, int defaultRes, int radiusPx) {
	// The same resource covers loading, failure and a null URL, which Glide routes to the fallback
	// drawable.
	RequestOptions options = new RequestOptions().placeholder(defaultRes).error(defaultRes).fallback(defaultRes);
	// A radius of 0 or less leaves the image untransformed. Otherwise the image is centre-cropped
	// first, so the rounding applies to the cropped frame's corners.
	if (radiusPx > 0) {
	    options = options.transform(new CenterCrop(), new RoundedCorners(radiusPx));
	}
	// Glide.with(imageView) ties the request to the view's lifecycle, and into() replaces any
	// earlier request on the same view.
	Glide.with(imageView).load(url).apply(options).into(imageView);
    }

    public static void loadAvatar(String url, ImageView imageView, int defaultRes) {
	Glide.with(imageView).load(url).apply(AppUtils.createImageOptions(true, true, defaultRes)).into(imageView);
    }

    /** errorRes 0 shows the placeholder on failure too; cache false skips the disk cache. */
    public static void loadImage(String url, ImageView imageView, int placeholderRes, int errorRes, boolean cache, Bitmap.Config config) {
	// RGB_565 decoding is chosen only when that exact config is passed; any other config, null
	// included, prefers ARGB_8888.
	RequestOptions options = new RequestOptions()
		.placeholder(placeholderRes)
		.error(errorRes != 0 ? errorRes : placeholderRes)
		.format(config == Bitmap.Config.RGB_565 ? DecodeFormat.PREFER_RGB_565 : DecodeFormat.PREFER_ARGB_8888)
		.diskCacheStrategy(cache ? DiskCacheStrategy.ALL : DiskCacheStrategy.NONE);
	Glide.with(imageView).load(url).apply(options).into(imageView);
    }

    /** memoryCache 0 skips the memory cache. */
    public static void displayImage(String url, ImageView imageView, int defaultRes, int memoryCache, boolean diskCache,
	    RequestListener<Drawable> listener) {
	// Any nonzero memoryCache, such as 1 or -1, keeps the memory cache in use.
	RequestOptions options = new RequestOptions()
		.placeholder(defaultRes)
		.error(defaultRes)
		.skipMemoryCache(memoryCache == 0)
		.diskCacheStrategy(diskCache ? DiskCacheStrategy.ALL : DiskCacheStrategy.NONE);
	// The listener is attached before into(), so it hears the outcome of this load.
	Glide.with(imageView).load(url).apply(options).listener(listener).into(imageView);
    }
}
