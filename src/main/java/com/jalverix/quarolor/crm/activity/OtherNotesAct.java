/*
 * Runs a note-entry screen whose title, hint, length limit and confirm-button state all depend on
 * an int "type" extra. onCreate builds the progress dialog and then calls initView, initContent
 * and initListener in that order. initView reads the type, initContent configures the screen for
 * that type, and initListener attaches the watcher and submit listener from the callback package.
 * Those listener classes reach back into the activity through the public static accessors. For the
 * transfer flow, showTransferConfirm reads the ticket id and personnel packed by the matching
 * newCreateIntent overload and opens a confirmation dialog.
 */
package com.jalverix.quarolor.crm.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.base.BaseCrmActivity;
import com.jalverix.quarolor.crm.bean.TSelectPersonnel;

import app.crm.callback.EmojiInputFilter;
import app.crm.callback.NotesTextWatcher;
import app.crm.callback.NotesSubmitClickListener;
import app.crm.callback.CancelBillClickListener;
import app.crm.util.CrmDialogs;
import app.crm.ui.CustomMessageDialog;
import app.util2.AppUtils;

/**
 * Describe: 其他异常 页面
 */
public class OtherNotesAct extends BaseCrmActivity {

    /**
     * 其他异常 标示
     */
    public static final int OTHER_ANOMALI_DES = 1;
    /**
     * 派工说明 标示
     */
    public static final int DISPATCH_NOTE_DES = 2;
    /**
     * 转单描述
     */
    public static final int SINGLET_TURN_DES = 3;
    /**
     * 自定义描述标示
     */
    public static final int CUSTOM_TYPE_DES = 4;
    /**
     * 查看详情描述
     */
    public static final int DC_TYPE_DES = 5;


    public EditText contentEdit;
    public TextView countText;
    public TextView confirmButton;
    /**
     * Holds one of the *_DES constants above. Any other value falls to the default branch in
     * initContent.
     */
    public int type;//标示界面显示状态
    public CustomMessageDialog progressDialog;//进度狂
    public TextView hintText;
    /**
     * This default of 200 is replaced with 50 for transfer notes, or with the "maxSize" extra for
     * custom notes. It must be final before initContent builds the length filter from it.
     */
    public int maxSize = 200;//最多可以编辑文字
    /**
     * Set from an extra only for the custom type. When true, the confirm button starts in full
     * colour even if the text is empty.
     */
    public boolean isEmpty = false;

    // 供外部监听类访问
    public static boolean getIsEmpty(OtherNotesAct act) {
        return act.isEmpty;
    }

    public static TextView getConfirmButton(OtherNotesAct act) {
        return act.confirmButton;
    }

    public static int getMaxSize(OtherNotesAct act) {
        return act.maxSize;
    }

    public static TextView getCountText(OtherNotesAct act) {
        return act.countText;
    }

    public static EditText getContentEdit(OtherNotesAct act) {
        return act.contentEdit;
    }

    public static int getType(OtherNotesAct act) {
        return act.type;
    }

    /**
     * Lets the submit listener start the transfer confirmation without calling the instance method
     * directly.
     */
    public static void openTransferConfirm(OtherNotesAct act) {
        act.showTransferConfirm();
    }

    public static CustomMessageDialog getProgressDialog(OtherNotesAct act) {
        return act.progressDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_crm_other_anomalies);
        // Created before the views so the submit listener can reach it through getProgressDialog.
        progressDialog = new CustomMessageDialog(this, R.style.ProgressdialogStyle, R.layout.view_crmprogressbar, "加载中...");
        initView();
        initContent();
        initListener();
    }

    public final void initContent() {
        String title;
        String etHint = "请输入";
        // etHint keeps its generic default for the detail-view and unknown types, which set no
        // hint of their own.
        switch (type) {
            case OTHER_ANOMALI_DES:
                //其他异常
                title = getResources().getString(R.string.crm_other_anoma);
                etHint = "请输入异常描述";
                break;
            case DISPATCH_NOTE_DES:
                //派工说明
                title = getResources().getString(R.string.crm_dispatch_note);
                hintText.setVisibility(View.GONE);
                etHint = "请输入派工说明";
                break;
            case SINGLET_TURN_DES:
                //转单描述
                hintText.setVisibility(View.GONE);
                // Transfer reasons are capped at 50 characters instead of the default 200.
                maxSize = 50;
                title = "转单原因";
                etHint = "请输入转单原因";
                break;
            case CUSTOM_TYPE_DES: {
                //自定义描述文本
                title = getIntent().getStringExtra("title");
                String hint = getIntent().getStringExtra("hint");
                // The extra falls back to 200 when absent, matching the field default.
                maxSize = getIntent().getIntExtra("maxSize", 200);
                isEmpty = getIntent().getBooleanExtra("isEmpty", false);
                // An empty or missing title or hint falls back to the generic prompt.
                title = TextUtils.isEmpty(title) ? "请输入" : title;
                etHint = TextUtils.isEmpty(hint) ? etHint : hint;
                hintText.setVisibility(View.GONE);
                break;
            }
            case DC_TYPE_DES: {
                //查看详情
                title = getIntent().getStringExtra("title");
                // The detail view is read-only: there is no confirm button and the text cannot be
                // edited.
                confirmButton.setVisibility(View.GONE);
                contentEdit.setEnabled(false);
                break;
            }
            default:
                title = "说明";
                break;
        }
        setTitle(title);
        // Only the anomaly type labels the button as save; every other type uses confirm.
        confirmButton.setText(type == OTHER_ANOMALI_DES ? "保存" : "确认");
        String content = getIntent().getStringExtra("content");
        content = TextUtils.isEmpty(content) ? "" : content;
        EmojiInputFilter filter = new EmojiInputFilter(this);
        // The filters are set before setText, so preloaded content is filtered too. For example,
        // 80 characters of content with maxSize 50 are cut to 50.
        contentEdit.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(maxSize)});
        contentEdit.setText(content);
        // Places the cursor after any preloaded text.
        contentEdit.setSelection(contentEdit.length());
        contentEdit.setHint(etHint);
        // The counter reads current length over the limit, for example "12/200".
        countText.setText(String.format("%s/%s", contentEdit.length(), maxSize));
        if (isEmpty) {
            confirmButton.setTextColor(Color.parseColor("#129FDD"));
        } else {
            // The eight-digit colour adds an alpha byte, so the same blue is drawn translucent
            // while the content is empty.
            String color = contentEdit.getText().toString().isEmpty() ? "#50129FDD" : "#129FDD";
            confirmButton.setTextColor(Color.parseColor(color));
        }
    }

    @Override
    public void finish() {
        // Hides the soft keyboard before the screen closes, whatever path triggers finish.
        AppUtils.hideKeyboard(OtherNotesAct.this);
        super.finish();
    }

    public final void initListener() {
        contentEdit.addTextChangedListener(new NotesTextWatcher(this));
        confirmButton.setOnClickListener(new NotesSubmitClickListener(this));
    }

    public final void initView() {
        // Read here, before initContent switches on it. A missing extra defaults to the anomaly
        // type.
        type = getIntent().getIntExtra("type", OTHER_ANOMALI_DES);
        // The confirm button is the title bar's right text, hidden in the bar until shown here.
        confirmButton = getDefaultTitleBar().getRightText();
        getDefaultTitleBar().getRightButton().setVisibility(View.VISIBLE);
        confirmButton.setVisibility(View.VISIBLE);
        contentEdit = (EditText) findViewById(R.id.et);
        hintText = (TextView) findViewById(R.id.tv_hint);
        countText = (TextView) findViewById(R.id.tv_et_count);
    }

    /**
     * Used for the fixed types. It passes only preloaded text and the type, so no title, hint or
     * limit extras are present.
     */
    public static Intent newCreateIntent(Context context, String content, int type) {
        Intent intent = new Intent(context, OtherNotesAct.class);
        intent.putExtra("content", content);
        intent.putExtra("type", type);
        return intent;
    }

    /**
     * Transfer overload: the ticket id goes under "dis" and the selected person as a parcelable.
     * No content is passed, so the field starts empty.
     */
    public static Intent newCreateIntent(Context context, long ticketId, TSelectPersonnel personnel, int type) {
        Intent intent = new Intent(context, OtherNotesAct.class);
        intent.putExtra("dis", ticketId);
        intent.putExtra("type", type);
        intent.putExtra("tSelectPersonnel", personnel);
        return intent;
    }

    public final void showTransferConfirm() {
        // -1 marks a missing ticket id. When either extra is absent, for example when the screen
        // was opened through another overload, nothing is shown.
        long ticketId = getIntent().getLongExtra("dis", -1);
        TSelectPersonnel tSelectPersonnel = getIntent().getParcelableExtra("tSelectPersonnel");
        if (ticketId == -1 || tSelectPersonnel == null) return;
        // The dialog names the chosen person. Its confirm listener receives the ticket id and
        // person needed to carry out the transfer.
        CrmDialogs.showDialog(mContext, getResources().getString(R.string.tips_cancel), String.format("确定要转单给%s吗?", tSelectPersonnel.getNAME()), mContext.getResources().getString(R.string.crm_ok), new CancelBillClickListener(this, ticketId, tSelectPersonnel));
    }

    /**
     * Fixes the type to CUSTOM_TYPE_DES, the only type whose initContent branch reads maxSize,
     * hint and isEmpty.
     */
    public static Intent newCreateIntent(Context context, String content, String title, String hint, int maxSize, boolean isEmpty) {
        Intent intent = new Intent(context, OtherNotesAct.class);
        intent.putExtra("content", content);
        intent.putExtra("title", title);
        intent.putExtra("hint", hint);
        intent.putExtra("maxSize", maxSize);
        intent.putExtra("isEmpty", isEmpty);
        intent.putExtra("type", CUSTOM_TYPE_DES);
        return intent;
    }

    /**
     * Same extras, but the caller chooses the type. The title, hint, maxSize and isEmpty extras
     * only take effect for CUSTOM_TYPE_DES, and DC_TYPE_DES reads only the title.
     */
    public static Intent newCreateIntent(Context context, String content, String title, String hint, int maxSize, boolean isEmpty, int type) {
        Intent intent = new Intent(context, OtherNotesAct.class);
        intent.putExtra("content", content);
        intent.putExtra("title", title);
        intent.putExtra("hint", hint);
        intent.putExtra("maxSize", maxSize);
        intent.putExtra("isEmpty", isEmpty);
        intent.putExtra("type", type);
        return intent;
    }
}
