/*
 * Builds and shows two input dialogs from inflated layouts, each with a counting text field, a
 * title, and confirm and cancel buttons. The click listeners receive the dialog and the field
 * directly. Confirm passes non-empty text to the caller's callback and then dismisses the dialog,
 * while cancel only dismisses it. One shared instance is reached through getInstance, and it keeps
 * no per-dialog state, so either show method can be called repeatedly.
 */
package app.cache2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.view.CountNumEditText;

public class DialogHelper {

    public interface DeleteReasonCallback {

        void onConfirm(String text);
    }

    public interface TaskApplyCallback {

        void onConfirm(String text);
    }

    public static DialogHelper instance;

    /**
     * Creates the shared instance on the first call and returns that same object on later calls.
     */
    public static DialogHelper getInstance() {

        if (instance == null) {
            instance = new DialogHelper();
        }

        return instance;
    }

    public void showDeleteReasonDialog(Context context, DeleteReasonCallback callback) {

        // 获取layout对应的view对象，传入到自定义的Dialog中
        Dialog dialog = new Dialog(context, R.style.dialogStyle);
        // The context is cast to Activity to reach its layout inflater, so any other kind of
        // Context throws ClassCastException here.
        View view = ((Activity) context).getLayoutInflater().inflate(R.layout.view_oa_meetroomet_dialog, null);

        // 获取layout中的控件对象
        CountNumEditText editText = view.findViewById(com.vivo.push.R.id.message);
        Button btn_confirm = view.findViewById(R.id.positiveButton);
        Button btn_dismiss = view.findViewById(R.id.negativeButton);
        TextView tv_msg = view.findViewById(com.jalverix.quarolor.R.id.title);
        editText.setHintCountEdtext("请输入删除原因");
        tv_msg.setText(R.string.meetroom_dialog_appointment);

        // 设置确认按钮点击监听回调接口
        btn_confirm.setOnClickListener(new ConfirmClickListener(this, editText, callback, dialog));
        // 设置取消按钮点击监听回调接口
        btn_dismiss.setOnClickListener(new DismissClickListener(this, dialog));

        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * 任务申请输入对话框
     */
    public void showTaskApplyDialog(Context context, TaskApplyCallback predicate, String type, String applyContent, String text) {

        // 获取layout对应的view对象，传入到自定义的Dialog中
        Dialog dialog = new Dialog(context, R.style.dialogStyle);
        // Unlike the delete dialog, all the visible text comes from the caller: type becomes the
        // title, text the hint and applyContent the initial value of the field.
        View view = ((Activity) context).getLayoutInflater().inflate(R.layout.view_oa_taskapply_dialog, null);

        // 获取layout中的控件对象
        CountNumEditText editText = view.findViewById(com.vivo.push.R.id.message);
        Button btn_confirm = view.findViewById(R.id.positiveButton);
        Button btn_dismiss = view.findViewById(R.id.negativeButton);
        TextView tv_msg = view.findViewById(com.jalverix.quarolor.R.id.title);
        tv_msg.setText(type);
        editText.setHintCountEdtext(text);
        editText.setCountEdtext(applyContent);

        // 设置确认按钮点击监听回调接口
        btn_confirm.setOnClickListener(new TaskConfirmClickListener(this, editText, predicate, dialog));
        // 设置取消按钮点击监听回调接口
        btn_dismiss.setOnClickListener(new TaskDismissClickListener(this, dialog));

        dialog.setContentView(view);
        dialog.show();
    }
}
