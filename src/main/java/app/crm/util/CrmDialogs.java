/*
 * Static helpers that build and immediately show the CRM dialogs. These are one- and two-button
 * confirms over CustomDialog, a send dialog and a two-text dialog with custom layouts, and a
 * fixed-size list of installed items. Callers get control back only through the listeners they
 * pass. The Context must be able to host a window, which normally means an Activity.
 */
package app.crm.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import app.crm.ui.AppDialog;
import app.home.popup.CustomDialog;
import app.util.DensityUtil;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.bean.TCheckInstalled;

import java.util.List;

public class CrmDialogs {
    /**
     * Here messages is the negative-button label and message is the body; the negative button only
     * dismisses.
     */
    public static void showDialog(Context mContext, String messages, String message, String OKString,
                                  DialogInterface.OnClickListener onClickListenerOK) {
        showTwoButtonDialog(mContext, messages, message, OKString, onClickListenerOK, new DialogDismissListener());
    }

    /**
     * Here messages is the body, OKString labels the negative button, which only dismisses, and
     * Okmsg labels the positive button wired to onClickListener. Because the dialog is not
     * cancelable, the back key cannot close it and the user must press a button.
     */
    public static void showSingleButtonDialog(Context mContext, String messages, String OKString, String Okmsg, DialogInterface.OnClickListener onClickListener) {
        CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
        builder.setMessage(messages);
        builder.setNegativeButton(OKString, new PositiveDismissListener());
        builder.setPositiveBackground(R.drawable.dialog_crm_right_round_but);
        builder.setPositiveButton(Okmsg, onClickListener);
        Dialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Fills the title, msg and hint views of crm_ressend_dialog before the dialog is created.
     * Cancel only dismisses, and Send calls onClickListenerOK.
     */
    public static void showSendDialog(Context mContext, String title, String message, String hint, DialogInterface.OnClickListener onClickListenerOK) {
        View root = View.inflate(mContext, R.layout.crm_ressend_dialog, null);
        CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
        builder.setContentView(root);
        builder.setNegativeButton(R.string.crm_cancel, new DialogNegativeListener());
        builder.setPositiveButton(R.string.crm_send, onClickListenerOK);
        builder.setClearContentPadding(true);
        builder.setPositiveBackground(R.drawable.sel_dialog_btn_conner_crmbg);
        ((TextView) root.findViewById(com.jalverix.quarolor.R.id.title)).setText(title);
        ((TextView) root.findViewById(R.id.msg)).setText(message);
        ((TextView) root.findViewById(R.id.hint)).setText(hint);
        Dialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Same as showDialog, but the positive button uses the caller's drawable resId as its
     * background.
     */
    public static void showDialogWithButtonRes(Context mContext, String messages, String message, String OKString,
                                               int resId, DialogInterface.OnClickListener onClickListenerOK) {
        showTwoButtonDialogWithRes(mContext, messages, message, OKString, onClickListenerOK, resId, new DefaultDismissListener());
    }

    /**
     * This is the base two-button confirm with no title. The negative label comes from messages
     * and the positive label from OKString. Note that the positive listener comes before the
     * negative one in the parameters.
     */
    public static void showTwoButtonDialog(Context mContext, String messages,
                                           String message, String OKString,
                                           DialogInterface.OnClickListener onClickListenerOK,
                                           DialogInterface.OnClickListener onClickListenerNo
    ) {
        CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
        builder.setMessage(message);
        builder.setPositiveBackground(R.drawable.sel_dialog_btn_conner_crmbg);
        builder.setPositiveButton(OKString, onClickListenerOK);
        builder.setNegativeButton(messages, onClickListenerNo);
        Dialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Differs from showTwoButtonDialog only by the positive background resId, which sits between
     * the two listeners in the parameter list.
     */
    public static void showTwoButtonDialogWithRes(Context mContext, String messages,
                                                  String message, String OKString,
                                                  DialogInterface.OnClickListener onClickListenerOK,
                                                  int resId,
                                                  DialogInterface.OnClickListener onClickListenerNo
    ) {
        CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
        builder.setMessage(message);
        builder.setPositiveBackground(resId);
        builder.setPositiveButton(OKString, onClickListenerOK);
        builder.setNegativeButton(messages, onClickListenerNo);
        Dialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Button labels are set directly on btn_left and btn_right, and the builder wires the
     * listeners by those same view ids, so the layout must contain both. The builder is marked not
     * cancelable, so the back key does not close the dialog.
     */
    public static void showMoreTextDialog(Context context, String cancle, String title, String msg, String ok,
                                          DialogInterface.OnClickListener onOKclick,
                                          DialogInterface.OnClickListener onCancelClick) {
        View root = View.inflate(context, R.layout.dialog_crm_moretext_view, null);
        AppDialog.DialogBuilder builder = new AppDialog.DialogBuilder(context, R.style.dialogStyle_radius8dp);
        ((TextView) root.findViewById(R.id.tv_1)).setText(title);
        ((TextView) root.findViewById(R.id.tv_2)).setText(msg);
        Button cancleBtn = (Button) root.findViewById(R.id.btn_left);
        Button okBtn = (Button) root.findViewById(R.id.btn_right);
        cancleBtn.setText(cancle);
        okBtn.setText(ok);
        builder.setContentView(root);
        builder.setPositiveButton(R.id.btn_right, onOKclick);
        builder.setNegativeButton(R.id.btn_left, onCancelClick);
        builder.setCancelable(false);
        Dialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Uses a plain Dialog, created before the layout so that the tv_back link's
     * DialogDismissClickListener can hold it. Each row shows one TCheckInstalled item through
     * InstalledListAdapter.
     */
    public static void showInstalledListDialog(Context context, List<TCheckInstalled> data) {
        Dialog dialog = new Dialog(context, R.style.dialogStyle);
        View root = View.inflate(context, R.layout.dialog_crm_list, null);
        ListView listView = (ListView) root.findViewById(R.id.id_list);
        TextView tv = (TextView) root.findViewById(R.id.tv);
        root.findViewById(R.id.tv_back).setOnClickListener(new DialogDismissClickListener(dialog));
        tv.setText(R.string.crm_dialog_title);
        listView.setAdapter(new InstalledListAdapter(context, data, R.layout.item_crm_dialog_list));
        dialog.setContentView(root);
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        // The window size is fixed in dp and converted to pixels; for example, at density 2 the
        // 320×209 dp window becomes 640×418 px.
        attributes.width = DensityUtil.dpToPx(context, 320);
        attributes.height = DensityUtil.dpToPx(context, 209);
        dialog.getWindow().setAttributes(attributes);
        dialog.show();
    }
}
