package app.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.bean.ServiceUnitItem;

import app.crm.ui.DialogBuilder;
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
	TextView textView = (TextView) view.findViewById(R.id.dialog_tv);
	textView.setText("服务单位");
	ListView listview = (ListView) view.findViewById(R.id.lv_dialog);
	CompanyListAdapter adapter = new CompanyListAdapter(context,
		serviceUnitList, R.layout.dialog_listview_item);
	listview.setAdapter(adapter);
	listview.setOnItemClickListener(new ItemClickDismissListener(
		finishCallback, dialog));
	ViewGroup.LayoutParams params = listview.getLayoutParams();
	// With more than four entries the list height is capped; shorter or null lists wrap their
	// content.
	if (serviceUnitList != null && serviceUnitList.size() > 4) {
	    // The title view's height is used as the row height, so the title needs a fixed height,
	    // not wrap_content.
	    int itemHeight = textView.getLayoutParams().height;
	    // Shows four rows, three dividers and half a row as a hint to scroll; for 100px rows and
	    // 2px dividers that is 400 + 6 + 50 = 456px.
	    params.height = itemHeight * 4 + listview.getDividerHeight() * 3
		    + itemHeight / 2;
	    listview.setLayoutParams(params);
	}
	ViewGroup.LayoutParams lps = new ViewGroup.LayoutParams(
		ViewGroup.LayoutParams.WRAP_CONTENT,
		ViewGroup.LayoutParams.WRAP_CONTENT);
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
	// The right button only closes the dialog and the left button finishes the activity.
	builder.setPositiveButton(R.id.btn_right, new DismissOnClickListener());
	builder.setNegativeButton(R.id.btn_left,
		new FinishActivityClickListener(context));
	// Not cancelable, so the user must pick one of the two buttons.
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
        // The checkbox id comes from the push library's R class, so the layout must contain that
        // id.
        final CheckBox confrimCb = (CheckBox) cbContent.findViewById(com.vivo.push.R.id.checkbox);
        
        final CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setCustomView(cbContent);
        builder.setMessage(message);
        builder.setNegativeButton(R.string.tip_cancel, new DismissListener()); //点击取消
        builder.setPositiveButton(R.string.dialog_sure_over, new ConfirmCheckListener(callback, confrimCb));
        builder.create().show();
    }
}
