/*
 * Asks for confirmation before leaving AllaVikNewActivity: confirming dismisses the dialog and
 * finishes the activity, while cancelling only dismisses it. Each click builds a new dialog.
 */
package app.allavik.listener;

import android.view.View;

import com.jalverix.quarolor.allavik.activity.AllaVikNewActivity;

import app.home.popup.CustomDialog;

public class NewBackConfirmListener implements View.OnClickListener {
  public final AllaVikNewActivity activity;

  public NewBackConfirmListener(AllaVikNewActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    CustomDialog.Builder builder = new CustomDialog.Builder(AllaVikNewActivity.getContext(activity));
    builder.setMessage("是否确定返回？若确定，已\n输入内容不会被保存。");
    builder.setPositiveButton("确定", new OwnerDismissFinishListener(this));
    builder.setNegativeButton("取消", new OwnerDismissListener(this));
    builder.createSimple().show();
  }
}
