/*
 * Shows a group's introduction text and lets the user edit and save it. onCreate looks up the
 * group by the group_imid extra, puts its description into both a display TextView and an
 * EditText, and wires the title-bar buttons to listener classes that reach back through the static
 * accessors. While typing, onTextChanged updates the character counter and greys the edit button
 * when the text is empty or unchanged. saveDescription applies the same test before sending the
 * update through ImActionController, with DescriptionSaveCallback receiving the new text.
 */
package com.jalverix.quarolor.im.ui.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.im.bean.FinanceGroup;
import com.jalverix.quarolor.im.imservice.manager.IMGroupManager;

import app.chat.api.ImActionController;
import app.ui.callbacks.DescriptionSaveCallback;
import app.ui.callbacks.EditClickListener;
import app.ui.callbacks.GroupDesBackListener;
import app.ui.callbacks.GroupDesCancelEditListener;
import app.ui.callbacks.GroupDesShowDialogListener;
import app.home.popup.CustomDialog;
import app.home.popup.TitleBar2;

/**
 * 群介绍修改
 */

public class GroupDesActivity extends BaseActivity implements TextWatcher {

    public FinanceGroup group;//修改的群
    public EditText desEditText;//群描述
    public TextView countText;//统计输入数量
    public TextView descriptionText;//群描述内容
    public TextView cancelButton;//取消
    public TextView editButton;//编辑
    /**
     * Shared through setEditMode and isEditMode with the listener classes, which switch between
     * viewing and editing.
     */
    public boolean editMode;//true:编辑模式

    public Dialog exitDialog = null;//退出对话框

    /**
     * Filled with the current text length, for example 42 characters show as 42/300.
     */
    public String countFormat="%d/300";

    // 供回调类使用的静态访问方法
    public static TextView getCancelButton(GroupDesActivity activity) {
        return activity.cancelButton;
    }

    public static boolean isEditMode(GroupDesActivity activity) {
        return activity.editMode;
    }

    public static FinanceGroup getGroup(GroupDesActivity activity) {
        return activity.group;
    }

    public static String getCountFormat(GroupDesActivity activity) {
        return activity.countFormat;
    }

    public static TitleBar2 getTitleBar(GroupDesActivity activity) {
        return activity.titleBar;
    }

    public static EditText getDesEditText(GroupDesActivity activity) {
        return activity.desEditText;
    }

    public static TextView getCountText(GroupDesActivity activity) {
        return activity.countText;
    }

    public static TextView getDescriptionText(GroupDesActivity activity) {
        return activity.descriptionText;
    }

    public static TextView getEditButton(GroupDesActivity activity) {
        return activity.editButton;
    }

    public static TitleBar2 titleBarOf(GroupDesActivity activity) {
        return activity.titleBar;
    }

    public static Dialog getExitDialog(GroupDesActivity activity) {
        return activity.exitDialog;
    }

    public static void requestSaveDescription(GroupDesActivity activity) {
        activity.saveDescription();
    }

    public static TitleBar2 accessTitleBar(GroupDesActivity activity) {
        return activity.titleBar;
    }

    public static boolean setEditMode(GroupDesActivity activity, boolean editMode) {
        activity.editMode = editMode;
        return editMode;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_group_des);

        // Defaults to 0 when the extra is missing.
        int groupImId = getIntent().getIntExtra("group_imid",0);
        group = IMGroupManager.instance().findFinanceGroup(groupImId);
        // If no group is found, none of the fields or listeners below are set up.
        if (group == null) {
            return;
        }
        getDefaultTitleBar();
        titleBar.setTitle(R.string.group_introduce);
        cancelButton = titleBar.getLeftTextView();
        cancelButton.setText(getString(R.string.cancel));
        editButton = titleBar.getRightTextView();
        titleBar.getBackView().setOnClickListener(new GroupDesBackListener(this));
        countText = (TextView) findViewById(R.id.tv_num);
        descriptionText = (TextView) findViewById(R.id.tv_des);

        // Both views start with the same description, so either mode shows the current text.
        descriptionText.setText(group.gdescribe);
        desEditText = (EditText) findViewById(R.id.et_des);
        desEditText.setText(group.gdescribe);
        // Added after setText, so the initial fill does not run onTextChanged and the counter
        // keeps its layout value until the first edit.
        desEditText.addTextChangedListener(this);

        CustomDialog.Builder customBuilder = new CustomDialog.Builder(this);
        customBuilder.setMessage(R.string.quit_des_deit);
        customBuilder.setNegativeButton("继续编辑", null);
        customBuilder.setPositiveButton(R.string.exit, new GroupDesCancelEditListener(this));

        // The dialog can only be closed by its buttons; the continue-editing button has no
        // listener of its own.
        customBuilder.setCancelable(false);
        exitDialog = customBuilder.createSimple();
        exitDialog.setCanceledOnTouchOutside(false);
        titleBar.getLeftTextView().setOnClickListener(new GroupDesShowDialogListener(this));
        titleBar.setRightTextWithColor(R.string.home_edit, getResources().getColor(R.color.text_color_2C), new EditClickListener(this));
    }

    /**
     * 群描述编辑操作
     */
    @Override
    public void onTextChanged(CharSequence tmp, int start, int before, int count) {
        countText.setText(String.format(countFormat,tmp.length()));//跟随编辑动态显示输入数量

        // Uses the same condition as the guard in saveDescription: empty or unchanged text shows
        // the muted colour.
        editButton.setTextColor(tmp.length() == 0 || tmp.toString().equals(group.gdescribe)?  getResources().getColor(R.color.text_color_9B) : getResources().getColor(R.color.text_color_2C));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * 保存群介绍逻辑
     */
    public final void saveDescription(){
        String desName;
        desName = desEditText.getText().toString();
        // Empty or unchanged text returns without sending anything, for example saving without
        // edits makes no request.
        if (TextUtils.isEmpty(desName) || desName.equals(group.gdescribe)) return;
        // Only the description argument carries new text; the callback also receives desName.
        ImActionController.getInstance().updateGroupInfo(group, "", "", desName, -1, "",
                new DescriptionSaveCallback(this, desName));
    }
}
