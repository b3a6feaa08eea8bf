/*
 * Builds a row of action buttons from a comma-separated code string, with an overflow popup when
 * there are more than four codes. bindButtons stores the type and callback, fills the layout with
 * up to four equal cells, and sends a "..." tap to showOperatePopup with the same codes. Types 1,
 * 2 and 3 pick the bill-reply, meeting-detail and task-detail tables that map codes to labels and
 * back. bindButtons sends any other type to the task table, while setButtonText and notifyOperate
 * act only on 1 to 3. Popup rows report their label through handleOperate to notifyOperate, which
 * maps it back to a code.
 */
package app.invoice.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.bean.enums.BillReplyBtnType;
import com.jalverix.quarolor.bean.enums.MeetingDetailBtnType;
import com.jalverix.quarolor.bean.enums.TaskDetailBtnType;
import app.util.DensityUtil;

public class OperatePopupWindow extends PopupWindow{

    /**
     * The popup on screen is this separate PopupWindow, not this object itself. Each
     * showOperatePopup call creates it anew, and it stays null until the first overflow tap.
     */
    public PopupWindow popupWindow;
    /**
     * Set by bindButtons and read by notifyOperate when a popup row is clicked.
     */
    public OperateCallback callback;
    /**
     * Selects the code table. bindButtons sets it, and setButtonText and notifyOperate read it, so
     * bindButtons must run before the popup is shown.
     */
    public int buttonType;

    /**
     * Receives the code of the chosen action, from either a bar cell or a popup row.
     */
    public interface OperateCallback{
        void onOperate(String operator);
    }

    /**
     * Shows the codes from index 3 onward, the ones the bar hides behind "...", in up to five
     * popup rows. It reads indices 3 and 4 unconditionally, so it needs at least five codes;
     * bindButtons only shows "..." when there are more than four.
     */
    public void showOperatePopup(Context context, String[] buttonArray) {
        // 用于PopupWindow的View
        View contentView = View.inflate(context, R.layout.task_detail_popup_window, null);
        TextView operateItem1 = (TextView) contentView.findViewById(R.id.operate_item1);
        LinearLayout moreLL = (LinearLayout) contentView.findViewById(R.id.more_operate_ll);
        TextView operateItem2 = (TextView) contentView.findViewById(R.id.operate_item2);
        TextView operateItem3 = (TextView) contentView.findViewById(R.id.operate_item3);
        View operateLine3 = contentView.findViewById(R.id.operate_line3);
        TextView operateItem4 = (TextView) contentView.findViewById(R.id.operate_item4);
        View operateLine4 = contentView.findViewById(R.id.operate_line4);
        TextView operateItem5 = (TextView) contentView.findViewById(R.id.operate_item5);
        View operateLine5 = contentView.findViewById(R.id.operate_line5);
        setButtonText(operateItem1, buttonArray[3]);
        setButtonText(operateItem2, buttonArray[4]);
        // The length decides how many rows stay visible: 5 codes show two rows, 6 show three, 7
        // show four, and 8 or more show all five. Codes past index 7 never appear.
        if(buttonArray.length == 5){
            operateItem3.setVisibility(View.GONE);
            operateLine3.setVisibility(View.GONE);
            operateItem4.setVisibility(View.GONE);
            operateLine4.setVisibility(View.GONE);
            operateItem5.setVisibility(View.GONE);
            operateLine5.setVisibility(View.GONE);
        } else if(buttonArray.length == 6){
            operateItem4.setVisibility(View.GONE);
            operateLine4.setVisibility(View.GONE);
            operateItem5.setVisibility(View.GONE);
            operateLine5.setVisibility(View.GONE);
            setButtonText(operateItem3, buttonArray[5]);
        } else if(buttonArray.length == 7){
            operateItem5.setVisibility(View.GONE);
            operateLine5.setVisibility(View.GONE);
            setButtonText(operateItem3, buttonArray[5]);
            setButtonText(operateItem4, buttonArray[6]);
        } else {
            setButtonText(operateItem3, buttonArray[5]);
            setButtonText(operateItem4, buttonArray[6]);
            setButtonText(operateItem5, buttonArray[7]);
        }
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        popupWindow = new PopupWindow(contentView,
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        int width = windowManager.getDefaultDisplay().getWidth();
        int height = windowManager.getDefaultDisplay().getHeight();
        int bottomHeight = 0;
        // The popup's top sits this far above the screen bottom: 150dp for two rows plus 46dp per
        // extra row, capped at 8 codes, so 7 codes give 150 + 2 * 46 = 242dp.
        if(buttonArray.length == 5){
            bottomHeight = DensityUtil.dpToPx(context, 150);
        } else{
            bottomHeight = DensityUtil.dpToPx(context, 150 + (Math.min(buttonArray.length, 8) - 5) * 46);
        }
        // The left edge is 130dp in from the right of the screen; with NO_GRAVITY, both offsets
        // are measured from the screen's top-left.
        int rightWidth = DensityUtil.dpToPx(context, 130);
        popupWindow.showAtLocation(contentView, Gravity.NO_GRAVITY, width - rightWidth, height - bottomHeight);
        // Listeners go on all five rows, hidden ones included. Each sends its row's current label
        // rather than a code, so notifyOperate has to map it back.
        operateItem1.setOnClickListener(new ItemPickerValueListenerA(this, operateItem1));
        operateItem2.setOnClickListener(new ItemPickerValueListenerB(this, operateItem2));
        operateItem3.setOnClickListener(new ItemPickerValueListenerC(this, operateItem3));
        operateItem4.setOnClickListener(new ItemPickerValueListenerD(this, operateItem4));
        operateItem5.setOnClickListener(new ItemPickerValueListenerE(this, operateItem5));
    }

    /**
     * Forwards the clicked row's label text to handleOperate; listeners B to E below do the same
     * for the other rows.
     */
    private static class ItemPickerValueListenerA implements View.OnClickListener{

        private OperatePopupWindow window;
        private TextView txtDisplay;

        public ItemPickerValueListenerA(OperatePopupWindow window, TextView view) {
            this.window = window;
            this.txtDisplay = view;
        }

        @Override
        public void onClick(View v) {
            handleOperate(window, txtDisplay.getText().toString());
        }
    }

    private static class ItemPickerValueListenerB implements View.OnClickListener{

        private OperatePopupWindow window;
        private TextView txtDisplay;

        public ItemPickerValueListenerB(OperatePopupWindow window, TextView view) {
            this.window = window;
            this.txtDisplay = view;
        }

        @Override
        public void onClick(View v) {
            handleOperate(window, txtDisplay.getText().toString());
        }
    }

    private static class ItemPickerValueListenerC implements View.OnClickListener{

        private OperatePopupWindow window;
        private TextView txtDisplay;

        public ItemPickerValueListenerC(OperatePopupWindow window, TextView view) {
            this.window = window;
            this.txtDisplay = view;
        }

        @Override
        public void onClick(View v) {
            handleOperate(window, txtDisplay.getText().toString());
        }
    }

    private static class ItemPickerValueListenerD implements View.OnClickListener{

        private OperatePopupWindow window;
        private TextView txtDisplay;

        public ItemPickerValueListenerD(OperatePopupWindow window, TextView view) {
            this.window = window;
            this.txtDisplay = view;
        }

        @Override
        public void onClick(View v) {
            handleOperate(window, txtDisplay.getText().toString());
        }
    }

    private static class ItemPickerValueListenerE implements View.OnClickListener{

        private OperatePopupWindow window;
        private TextView txtDisplay;

        public ItemPickerValueListenerE(OperatePopupWindow window, TextView view) {
            this.window = window;
            this.txtDisplay = view;
        }

        @Override
        public void onClick(View v) {
            handleOperate(window, txtDisplay.getText().toString());
        }
    }

    /**
     * Static entry point the row listeners share, handing the label to the window's notifyOperate.
     */
    public static void handleOperate(OperatePopupWindow window, String operateText) {
        window.notifyOperate(operateText);
    }

    /**
     * buttonCode is matched as a code for the current buttonType. Types 1 and 2 upper-case it first and
     * type 3 uses it as given. Any other type leaves the text unchanged.
     */
    public final void setButtonText(final TextView txtDisplay, final String buttonCode){
        switch (buttonType) {
            case 1:
                txtDisplay.setText(BillReplyBtnType.getByCode(buttonCode.toUpperCase()).getDescription());
                break;
            case 2:
                txtDisplay.setText(MeetingDetailBtnType.getByCode(buttonCode.toUpperCase()).getDescription());
                break;
            case 3:
                txtDisplay.setText(TaskDetailBtnType.getByCode(buttonCode).getDescription());
                break;
            default:
                break;
        }
    }

    /**
     * Dismisses first, so the popup closes even without a callback. The label is turned back into
     * a code by looking up its description in the table for buttonType, and an unmatched type
     * sends nothing.
     */
    public final void notifyOperate(String operateText) {
        dismissPopup();
        if(callback == null) {
            return;
        }
        switch (buttonType) {
            case 1:
                callback.onOperate(BillReplyBtnType.getByDesc(operateText).getCode());
                break;
            case 2:
                callback.onOperate(MeetingDetailBtnType.getByDesc(operateText).getCode());
                break;
            case 3:
                callback.onOperate(TaskDetailBtnType.getByDec(operateText).getCode());
                break;
            default:
                break;
        }
    }

    /**
     * Must run before any tap, because it sets the type and callback that the click handlers and
     * the popup use. An empty or null code string hides the layout and adds no cells.
     */
    public void bindButtons(Context mContext, String buttons, LinearLayout buttonLayout, final int type, OperateCallback callback) {
        this.buttonType = type;
        this.callback = callback;
        if (!TextUtils.isEmpty(buttons)) {
            buttonLayout.setVisibility(View.VISIBLE);
            // Old cells are removed, so each call replaces the bar rather than adding to it.
            buttonLayout.removeAllViews();
            String[] buttonArray;
            // Codes are split on commas, and a string without a comma becomes a single-code array.
            if(buttons.contains(",")){
                buttonArray = buttons.split(",");
            }else {
                buttonArray = new String[]{buttons};
            }
            // With more than four codes, the loop stops after index 3, so the bar has at most four
            // cells. Six codes, for example, give three labelled cells and a "..." cell, and the
            // popup then shows codes 3, 4 and 5.
            for (int i = 0; i < buttonArray.length; i++) {
                if (buttonArray.length > 4) {
                    if (i > 3) {
                        break;
                    }
                }
                // The inflater comes from the Activity, so mContext must be an Activity or the
                // cast throws.
                View button = ((Activity) mContext).getLayoutInflater().inflate(R.layout.view_oa_detail_botbtn, null);
                // Zero width with weight 1 gives every cell an equal share of the row.
                LinearLayout.LayoutParams viewLP = new LinearLayout.LayoutParams(0,
                        ViewGroup.LayoutParams.MATCH_PARENT, 1);
                button.setLayoutParams(viewLP);
                final TextView tv = (TextView) button.findViewById(R.id.tv_oa_detail_btn);
                // The first cell hides its divider line, so lines only appear between cells.
                if (i == 0) {
                    button.findViewById(R.id.oa_line_detail).setVisibility(View.GONE);
                }
                if (i == 3 && buttonArray.length > 4) {
                    tv.setText("...");
                } else {
                    // Type 1 looks the label up by the code as given, type 2 upper-cases the code
                    // first, and any other type uses the task table.
                    if(type == 1) {
                        tv.setText(BillReplyBtnType.getByCode(buttonArray[i]).getDescription());
                    } else if(type == 2) {
                        tv.setText(MeetingDetailBtnType.getByCode(buttonArray[i].toUpperCase()).getDescription());
                    } else {
                        tv.setText(TaskDetailBtnType.getByCode(buttonArray[i]).getDescription());
                    }
                }
                buttonLayout.addView(button);
                // Each cell's listener keeps its own code, so the code it reports matches the
                // label built from the same index.
                final String buttonCode = buttonArray[i];
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Any open popup is closed before the tap is handled, so showing a new one
                        // never leaves the old one on screen.
                        dismissPopup();
                        // The "..." label opens the overflow popup for every type.
                        if(tv.getText().toString().equals("...")) {
                            showOperatePopup(mContext, buttonArray);
                            return;
                        }
                        if(type == 1) {
                            callback.onOperate(BillReplyBtnType.getByCode(buttonCode.toUpperCase()).getCode());
                        } else if(type == 2) {
                            callback.onOperate(MeetingDetailBtnType.getByCode(buttonCode.toUpperCase()).getCode());
                        } else {
                            // Outside types 1 and 2, a cell with an empty label reports nothing.
                            if (TextUtils.isEmpty(tv.getText().toString())) {
                                return;
                            }
                            if(tv.getText().toString().equals("...")) {
                                showOperatePopup(mContext, buttonArray);
                            }else {
                                callback.onOperate(TaskDetailBtnType.getByCode(buttonCode).getCode());
                            }
                        }
                    }
                });
            }
        } else {
            buttonLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing when no popup has been created or it is already closed.
     */
    public void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Static accessors for the popupWindow field; the setter returns the value it stores.
     */
    public static PopupWindow getPopupWindow(OperatePopupWindow a) {
        return a.popupWindow;
    }
    public static PopupWindow setPopupWindow(OperatePopupWindow a, PopupWindow value) {
        return a.popupWindow = value;
    }
}
