/*
 * Keeps a remaining-characters counter beside a CountNumEditText in step with its text, against a
 * fixed limit of 100. Only afterTextChanged does any work, reaching the counter label and the
 * container through static accessors on CountNumEditText; the two earlier TextWatcher callbacks
 * are empty.
 */
package app.invoice.dialog;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.view.CountNumEditText;

public class CountTextWatcher
        implements TextWatcher
{
    public final CountNumEditText counter;

    public CountTextWatcher(final CountNumEditText ctrl)
    {
        counter=ctrl;
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after)
    {
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count)
    {
    }

    @Override
    public void afterTextChanged(final Editable ETE)
    {
        // Shows how many characters are left, so a 30-character text gives 70/100.
        CountNumEditText.getCountTextView(counter).setText(TextUtils.concat(""+(100-ETE.toString().length()),"/","100"));
        if (ETE.toString().length()>0){
            CountNumEditText.getContainer(counter).setBackgroundResource(R.drawable.meet_edit_bg);
        }
        // Exactly 100 characters switches the counter to the first colour, and any other length
        // sets the second, so deleting one character restores it.
        if(ETE.toString().length() == 100){
            CountNumEditText.getCountTextView(counter).setTextColor(Color.parseColor("#FF3C25"));
        } else {
            CountNumEditText.getCountTextView(counter).setTextColor(Color.parseColor("#999999"));
        }
    }
}
