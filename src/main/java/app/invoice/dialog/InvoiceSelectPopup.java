/*
 * Builds and shows a full-screen invoice filter popup with three status tabs and a start/end date
 * pair, and reports the result through InvoiceSelectCallback. show must run before anything else:
 * it inflates the layout, stores the activity and views in fields, and attaches listener classes
 * from this package, which reach the private state through the static accessors below. The date
 * pickers are separate activities launched with request codes 22 and 23. The host activity has to
 * forward their results to handleActivityResult, which checks date order before writing.
 * Confirming requires both dates to be set and at most 31 days apart.
 */
package app.invoice.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.home.popup.CustomDialog;
import app.util.DateUtils;

import com.jalverix.quarolor.R;

/**
 * 发票筛选弹窗（三项状态及起止日期）
 */
public class InvoiceSelectPopup {

    /**
     * Assigned only in show, so isShowing and dismiss require show to have run first; each call to
     * show replaces it with a new window.
     */
    private PopupWindow popup;
    /**
     * Empty means no status. The values "0", "1" and "2" index the tabs array built in show, in
     * the order no, ing, end. This is the value passed to onConfirm.
     */
    private String selectedIndex = "";
    private String dateMode = "1";

    /**
     * Hold yyyy-MM-dd text that confirm reads and that handleActivityResult uses for its order
     * checks; the listeners write to them through the accessors.
     */
    private TextView startDateView;
    private TextView endDateView;
    /**
     * Its visibility, fixed by isLeftIcon in show, is what TbtRightClick checks to choose between
     * closing with a reset and closing plainly.
     */
    private ImageView rightIcon;
    private TextView rightLabel;
    private ImageView leftIcon;
    /**
     * Kept so that the listeners can start the date pickers and build dialogs from the same
     * activity.
     */
    private Activity activity;

    public interface InvoiceSelectCallback {
        /** 用户点击确定 */
        void onConfirm(String startDate, String endDate, String index);
        /** 用户点击取消 */
        void cancel();
        /** 用户点击重置 */
        void reset();
    }

    /**
     * These static accessors give the package-private listener classes access to this class's
     * private fields and methods.
     */
    static PopupWindow getPopup(InvoiceSelectPopup invoice) {
        return invoice.popup;
    }

    static TextView getStartDateView(InvoiceSelectPopup invoice) {
        return invoice.startDateView;
    }

    static TextView getEndDateView(InvoiceSelectPopup invoice) {
        return invoice.endDateView;
    }

    static ImageView getRightIcon(InvoiceSelectPopup invoice) {
        return invoice.rightIcon;
    }

    static Activity getActivity(InvoiceSelectPopup invoice) {
        return invoice.activity;
    }

    static void setSelectedIndex(InvoiceSelectPopup invoice, String selectedIndex) {
        invoice.selectedIndex = selectedIndex;
    }

    static void setDateMode(InvoiceSelectPopup invoice, String dateMode) {
        invoice.dateMode = dateMode;
    }

    static void highlightTabOf(InvoiceSelectPopup invoice, TextView ingView, TextView noView, TextView endView, TextView selected) {
        invoice.highlightTab(ingView, noView, endView, selected);
    }

    static void resetTabsOf(InvoiceSelectPopup invoice, TextView ingView, TextView noView, TextView endView) {
        invoice.resetTabs(ingView, noView, endView);
    }

    public boolean isShowing() {
        return popup.isShowing();
    }

    public void dismiss() {
        if (popup.isShowing()) {
            popup.dismiss();
        }
    }

    /**
     * 展示弹窗
     * @param activity     上下文
     * @param anchor       调用方视图（未使用）
     * @param startDate    起始日期（初始值）
     * @param endDate      结束日期（初始值）
     * @param selectedIndex 当前选中状态 "" / "0" / "1" / "2"
     * @param isLeftIcon   是否显示左侧图标
     * @param callback     回调
     */
    public void show(Activity activity, View anchor,
                     String startDate, String endDate, String selectedIndex,
                     boolean isLeftIcon, InvoiceSelectCallback callback) {
        // Hides any soft keyboard still open on the calling screen before the popup covers it.
        hideKeyboard(activity);
        this.activity = activity;
        View popupView = View.inflate(activity, R.layout.invoice_select, null);

        TextView noView = (TextView) popupView.findViewById(R.id.declare_no);
        TextView ingView = (TextView) popupView.findViewById(R.id.declare_ing);
        TextView endView = (TextView) popupView.findViewById(R.id.declare_end);

        RelativeLayout tbtRightLayout = (RelativeLayout) popupView.findViewById(R.id.invoice_tbtRight);
        TextView resetView = (TextView) popupView.findViewById(R.id.reset);
        TextView sureView = (TextView) popupView.findViewById(R.id.sure);

        startDateView = (TextView) popupView.findViewById(R.id.start_date);
        endDateView = (TextView) popupView.findViewById(R.id.end_date);

        rightIcon = (ImageView) popupView.findViewById(R.id.ivRight);
        rightLabel = (TextView) popupView.findViewById(R.id.ivRight2);
        leftIcon = (ImageView) popupView.findViewById(R.id.ivLeft);

        // When isLeftIcon is true, the left back icon and the right label are shown and the right
        // icon is hidden; when it is false, the reverse applies.
        if (isLeftIcon) {
            leftIcon.setVisibility(View.VISIBLE);
            rightLabel.setVisibility(View.VISIBLE);
            rightIcon.setVisibility(View.GONE);
        } else {
            leftIcon.setVisibility(View.GONE);
            rightLabel.setVisibility(View.GONE);
            rightIcon.setVisibility(View.VISIBLE);
        }

        LinearLayout startDateLayout = (LinearLayout) popupView.findViewById(R.id.start_date_ll);
        LinearLayout endDateLayout = (LinearLayout) popupView.findViewById(R.id.end_date_ll);

        // The popup is full-screen and focusable, so it covers the activity and takes key focus.
        // It closes through the icons or through a successful confirm.
        popup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popup.setTouchable(true);
        popup.setOutsideTouchable(false);
        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.showAtLocation(popupView, Gravity.NO_GRAVITY, 0, 0);

        this.selectedIndex = selectedIndex;
        TextView[] tabs = {noView, ingView, endView};
        if (TextUtils.isEmpty(selectedIndex)) {
            resetTabs(ingView, noView, endView);
        } else {
            // The index selects from tabs, whose order differs from highlightTab's parameters: "1"
            // highlights ingView. A non-numeric value, or a number outside 0 to 2, throws.
            highlightTab(ingView, noView, endView, tabs[Integer.parseInt(selectedIndex)]);
        }
        startDateView.setText(startDate);
        endDateView.setText(endDate);

        // 确定
        sureView.setOnClickListener(v -> {
            // Both dates must be filled, because a blank one sets days to 36500 and the check
            // fails. A 31-day gap dismisses the popup and calls onConfirm; a 32-day gap shows the
            // error dialog and keeps the popup open.
            String startTime = startDateView.getText().toString().trim();
            String endTime = endDateView.getText().toString().trim();
            long days;
            if (!startTime.isEmpty() && !endTime.isEmpty()) {
                days = DateUtils.daysBetween(startTime, endTime);
            } else {
                days = 36500L;
            }
            if (days <= 31) {
                if (popup.isShowing()) popup.dismiss();
                // Reads the field rather than the show parameter, because the tab, reset and close
                // listeners change it after show.
                callback.onConfirm(startTime, endTime, InvoiceSelectPopup.this.selectedIndex);
            } else {
                CustomDialog.Builder builder = new CustomDialog.Builder(activity);
                builder.setMessage("“开始时间”和“结束时间”间隔不能大于31天");
                builder.setPositiveButton("", (dialog, which) -> dialog.dismiss());
                builder.setCancelable(false);
                Dialog materialDialog = builder.create();
                materialDialog.setCanceledOnTouchOutside(false);
                materialDialog.show();
            }
        });

        // 状态选中
        noView.setOnClickListener(new DeclareNoClick(this, ingView, noView, endView));
        ingView.setOnClickListener(new DeclareIngClick(this, ingView, noView, endView));
        endView.setOnClickListener(new DeclareEndClick(this, ingView, noView, endView));

        // 重置
        resetView.setOnClickListener(new ResetClick(this, ingView, noView, endView, callback));

        // 关闭（right icon）
        tbtRightLayout.setOnClickListener(new TbtRightClick(this, ingView, noView, endView, callback));

        // 返回（left icon）
        leftIcon.setOnClickListener(new LeftIconClick(this));

        // 开始日期点击
        startDateLayout.setOnClickListener(new StartDateClick(this));

        // 结束日期点击
        endDateLayout.setOnClickListener(new EndDateClick(this));
    }

    /**
     * 处理时间选择器返回结果
     */
    public void handleActivityResult(Intent data, int requestCode) {
        // An empty or missing "crmSelect" extra changes nothing, and request codes other than 22
        // and 23 are ignored.
        String result = data.getStringExtra("crmSelect");
        if (TextUtils.isEmpty(result)) return;
        // For the start date (code 22), the error dialog rejects a value later than the current
        // end, so an equal date is accepted. With no end date set, the value is written without a
        // check.
        if (requestCode == 22) {
            if (!TextUtils.isEmpty(endDateView.getText().toString().trim())) {
                if (DateUtils.parseTime(result, "yyyy-MM-dd") - DateUtils.parseTime(endDateView.getText().toString().trim(), "yyyy-MM-dd") > 0) {
                    showErrorDialog(R.string.oa_leave_timeSelect, (dialog, which) -> dialog.cancel());
                } else {
                    startDateView.setText(result);
                }
            } else {
                startDateView.setText(result);
            }
        } else if (requestCode == 23) {
            if (!TextUtils.isEmpty(startDateView.getText().toString().trim())) {
                if (DateUtils.parseTime(result, "yyyy-MM-dd") - DateUtils.parseTime(startDateView.getText().toString().trim(), "yyyy-MM-dd") < 0) {
                    showErrorDialog(R.string.oa_leave_timeSelect, (dialog, which) -> dialog.cancel());
                } else {
                    endDateView.setText(result);
                }
            } else {
                endDateView.setText(result);
            }
        }
    }

    /**
     * Builds a non-cancelable dialog that can only be closed through the positive button, which
     * runs the given listener.
     */
    private void showErrorDialog(int messageRes, DialogInterface.OnClickListener cancelListener) {
        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        builder.setMessage(messageRes);
        builder.setPositiveButton("", cancelListener);
        builder.setCancelable(false);
        Dialog materialDialog = builder.create();
        materialDialog.setCanceledOnTouchOutside(false);
        materialDialog.show();
    }

    /**
     * Resets all three tabs first and then styles the chosen one, so exactly one tab looks
     * selected even when it was already selected.
     */
    private void highlightTab(TextView ingView, TextView noView, TextView endView, TextView selected) {
        ingView.setTextColor(Color.parseColor(""));
        ingView.setBackgroundResource(R.drawable.item_nvoice_bg);
        noView.setTextColor(Color.parseColor(""));
        noView.setBackgroundResource(R.drawable.item_nvoice_bg);
        endView.setTextColor(Color.parseColor(""));
        endView.setBackgroundResource(R.drawable.item_nvoice_bg);
        selected.setTextColor(Color.parseColor(""));
        selected.setBackgroundResource(R.drawable.item_nvoice_select_bg);
    }

    /**
     * Puts all three tabs in the unselected style; show uses it when the index is empty, and reset
     * and close use it through resetTabsOf.
     */
    private void resetTabs(TextView ingView, TextView noView, TextView endView) {
        ingView.setTextColor(Color.parseColor(""));
        ingView.setBackgroundResource(R.drawable.item_nvoice_bg);
        noView.setTextColor(Color.parseColor(""));
        noView.setBackgroundResource(R.drawable.item_nvoice_bg);
        endView.setTextColor(Color.parseColor(""));
        endView.setBackgroundResource(R.drawable.item_nvoice_bg);
    }

    private void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Acts only when the input method is active and a focused view with a window token exists;
        // a screen with no focused view is left alone.
        if (imm.isActive() && activity.getCurrentFocus() != null) {
            if (activity.getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Returns the current status index, including changes made by the tab, reset and close
     * listeners.
     */
    public static String getSelectedIndex(InvoiceSelectPopup a) {
        return a.selectedIndex;
    }
}
