/*
 * Edits one text value for a caller and shows it under the title given in the intent. onCreate
 * fills the field with the passed value, limits it to at most four digits for type 5, and attaches
 * a watcher and a title-bar save action. Those listeners work on this activity only through the
 * static accessors. They read the input, title, position and type there and store the edited text
 * with setEditedValue.
 */
package com.jalverix.quarolor.oa.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.view.ClearEditText;

import app.oa.listener.AmountInputWatcher;
import app.oa.listener.ModifyAmountConfirmListener;
import app.util2.AppUtils;

public class ModifyDetailAmountAct extends BaseActivity {

    public Context context;
    public ClearEditText inputEdit;         //输入框
    public String titleName;               //标题名字
    public String modifyStr;
    public int position;
    /**
     * Set only through setEditedValue by the listeners, and null until one of them does.
     */
    public String editedValue;
    public int type;

    public static Intent createIntent(Context context, String titleName, String modifyStr, int position, int type) {
        Intent intent = new Intent(context, ModifyDetailAmountAct.class);
        intent.putExtra("titleName", titleName);
        intent.putExtra("modifyStr", modifyStr);
        intent.putExtra("position", position);
        intent.putExtra("type", type);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_oa_modify_account);

        context = this;
        titleName = this.getIntent().getStringExtra("titleName");
        modifyStr = this.getIntent().getStringExtra("modifyStr");
        position = getIntent().getIntExtra("position", 0);
        type = getIntent().getIntExtra("type", 0);


        inputEdit = (ClearEditText) findViewById(R.id.name);
        setTitle(titleName);
        // A null value leaves the field empty. Otherwise the cursor goes after the text, so for
        // "12.50" it lands after 5 characters.
        if (modifyStr != null) {
            inputEdit.setText(modifyStr);
            inputEdit.setSelection(modifyStr.length());
        }
        inputEdit.setHint(titleName);

        // Type 5 allows only digits and at most 4 of them, so the largest value is 9999.
        if (type == 5) {
            inputEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
            InputFilter[] filters = {new InputFilter.LengthFilter(4)};
            inputEdit.setFilters(filters);
        }

        inputEdit.addTextChangedListener(new AmountInputWatcher(this));

        getDefaultTitleBar().setRightText(R.string.save,
                new ModifyAmountConfirmListener(this));
    }

    @Override
    public void onPause() {
        super.onPause();
        // The keyboard is hidden on both pause and stop so it does not stay open once this screen
        // leaves view.
        AppUtils.hideKeyboard(ModifyDetailAmountAct.this);
    }

    @Override
    public void onStop() {
        super.onStop();
        AppUtils.hideKeyboard(ModifyDetailAmountAct.this);
    }

    // ---------------- accessors used by the listeners in app.oa.listeners ----------------

    public static Context getContext(ModifyDetailAmountAct a) { return a.context != null ? a.context : a; }
    public static ClearEditText getInputEdit(ModifyDetailAmountAct a) { return a.inputEdit; }
    public static String getTitleName(ModifyDetailAmountAct a) { return a.titleName; }
    public static String getEditedValue(ModifyDetailAmountAct a) { return a.editedValue; }
    public static void setEditedValue(ModifyDetailAmountAct a, String value) { a.editedValue = value; }
    public static int getPosition(ModifyDetailAmountAct a) { return a.position; }
    public static int getType(ModifyDetailAmountAct a) { return a.type; }
}
