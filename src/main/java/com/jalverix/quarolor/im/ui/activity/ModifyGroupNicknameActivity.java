/*
 * Edits the user's nickname inside one group, reusing the group-name layout. onCreate reads
 * "group_imid" (default -1) and the old nickname from "modify_old_name", then initView prefills
 * the editor and wires confirm to GroupNicknameSubmitListener and the clear button to
 * ClearTextClickListener. Those listeners read state through the static accessors.
 */
package com.jalverix.quarolor.im.ui.activity;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.view.changeview.ChangeWordEditText;

import app.ui.callbacks.ClearTextClickListener;
import app.ui.callbacks.GroupNicknameSubmitListener;

public class ModifyGroupNicknameActivity extends BaseActivity {

    public LinearLayout clearButton;
    public ChangeWordEditText nicknameEditText;
    public String oldNickname;

    public int groupImid;
    public final int invalidId = -1;

    // Accessors used by the listener classes
    public static ChangeWordEditText getNicknameEditText(ModifyGroupNicknameActivity activity) {
        return activity.nicknameEditText;
    }

    public static String getOldNickname(ModifyGroupNicknameActivity activity) {
        return activity.oldNickname;
    }

    public static int getGroupImid(ModifyGroupNicknameActivity activity) {
        return activity.groupImid;
    }

    public final void initView() {

        getDefaultTitleBar();
        titleBar.setTitle(R.string.group_my_nickname);
        titleBar.setRightText(R.string.confirm, new GroupNicknameSubmitListener(this));

        clearButton = (LinearLayout) findViewById(R.id.clear);
        nicknameEditText = (ChangeWordEditText) findViewById(R.id.group_name_et);

        // setMaxEms limits the field's width in ems; it does not cap how many characters can be
        // typed.
        nicknameEditText.setMaxEms(20);
        nicknameEditText.setHint("请输入昵称，该昵称仅在本群显示");
        addChangeView(nicknameEditText);
        nicknameEditText.setText(oldNickname);
        nicknameEditText.setSelection(nicknameEditText.getText().length());
        clearButton.setOnClickListener(new ClearTextClickListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Uses the group-name layout, so the editor and clear button keep the ids group_name_et
        // and clear.
        setContentView(R.layout.act_modify_group_name);
        groupImid = getIntent().getIntExtra("group_imid", invalidId);
        oldNickname = getIntent().getStringExtra("modify_old_name");
        initView();
    }

}
