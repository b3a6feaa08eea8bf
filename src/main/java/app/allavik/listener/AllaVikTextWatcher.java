/*
 * Watches the text input on AllaVikNewActivity. It warns about the 200-character limit and
 * recolours the title bar's right-hand text, using the selected colour when there is any text and
 * grey when the text is empty.
 */
package app.allavik.listener;

import android.text.Editable;
import android.text.TextWatcher;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.allavik.activity.AllaVikNewActivity;

public class AllaVikTextWatcher implements TextWatcher {

    public final AllaVikNewActivity activity;

    public AllaVikTextWatcher(AllaVikNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The count parameter is the length of the newly inserted run. Typing one character that
        // makes the text 200 long gives count 1 and length 200, so the warning shows. Pasting 250
        // characters at once gives count 250, so it does not.
        if(count < 200 && s.length() > 199) {
            BaseActivity.show(AllaVikNewActivity.getContext(activity),"诺铃内容不得多于200个字");
        }

        // Runs on every change, so the colour follows the current length, including a change back
        // to empty.
        if(s.length() > 0){
            AllaVikNewActivity.getTitleBar(activity).getRightTextView().setTextColor(activity.getResources().getColor(
                    R.color.oa_office_selected));
        }else{
            AllaVikNewActivity.getTitleBar(activity).getRightTextView().setTextColor(activity.getResources().getColor(
                    R.color.common_grey));
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
