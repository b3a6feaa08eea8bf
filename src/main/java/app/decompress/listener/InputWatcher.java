/*
 * Watches a text field and restyles DecompressionActivity's OK button after every edit. The button
 * gets an orange background while the field holds any text and a grey one once it is empty. The
 * before and during callbacks are left empty.
 */
package app.decompress.listener;

import android.text.Editable;
import android.text.TextWatcher;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.sevenZip.activity.DecompressionActivity;

/**
 * PackageName: app.decompress.listener
 * Description: 监听事件
 */
public class InputWatcher implements TextWatcher {

    public final DecompressionActivity activity;

    public InputWatcher(DecompressionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only the length is checked, so a field holding nothing but spaces still turns the button
        // orange.
        if (s.length() > 0)//有输入时按钮高亮
            DecompressionActivity.getOkButton(activity).setBackground(activity.getResources().getDrawable(R.drawable.btn_bg_orange));
        else
            DecompressionActivity.getOkButton(activity).setBackground(activity.getResources().getDrawable(R.drawable.btn_bg_cccc));
    }

}
