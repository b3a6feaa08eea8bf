/*
 * Edits a group's name. onCreate reads "group_imid" (default -1) and "modify_old_name" from the
 * intent and then calls initView, which fills the editor and wires the title bar's confirm button
 * to ModifyGroupNameClickListener and the clear button to ModifyGroupNameClearListener. Those
 * listeners read the editor, old name, id and a shared Gson through the static accessors.
 */
package com.jalverix.quarolor.im.ui.activity;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.view.changeview.ChangeWordEditText;
import com.google.gson.Gson;

import app.ui.callbacks.ModifyGroupNameClearListener;
import app.ui.callbacks.ModifyGroupNameClickListener;
import app.home.popup.TitleDialog;

public class ModifyGroupNameActivity extends BaseActivity {
    public LinearLayout clearButton;
    public ChangeWordEditText nameEditText;
    public String oldName;

    public int groupImid;
    /**
     * Default for "group_imid" when the intent lacks it, so -1 marks an absent group id.
     */
    public final int invalidId = -1;

    public Gson gson = new Gson();
    public TitleDialog loddingProgress;

    // Accessors used by the listener classes
    public static ChangeWordEditText getNameEditText(ModifyGroupNameActivity activity) {
        return activity.nameEditText;
    }

    public static String getOldName(ModifyGroupNameActivity activity) {
        return activity.oldName;
    }

    public static int getGroupImid(ModifyGroupNameActivity activity) {
        return activity.groupImid;
    }

    public static Gson getGson(ModifyGroupNameActivity activity) {
        return activity.gson;
    }

    /**
     * 初始化view控件
     */
    public final void initView() {
        loddingProgress = BaseActivity.getProgerssDialog(this);
        getDefaultTitleBar();
        titleBar.setTitle(R.string.group_name);
        titleBar.setRightText(R.string.confirm, new ModifyGroupNameClickListener(this));
        clearButton = (LinearLayout) findViewById(R.id.clear);
        nameEditText = (ChangeWordEditText) findViewById(R.id.group_name_et);
        addChangeView(nameEditText);
        // The literal "default_group_name" is shown as an empty field. If the extra is missing,
        // oldName is null and this call throws.
        if (oldName.equals("default_group_name")){
            nameEditText.setText("");
        }else {
            nameEditText.setText(oldName);
        }
        // Places the cursor after the prefilled text.
        nameEditText.setSelection(nameEditText.getText().length());
        clearButton.setOnClickListener(new ModifyGroupNameClearListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_modify_group_name);
        // Set before initView, which reads oldName.
        groupImid = getIntent().getIntExtra("group_imid", invalidId);
        oldName = getIntent().getStringExtra("modify_old_name");
        initView();
    }
}
