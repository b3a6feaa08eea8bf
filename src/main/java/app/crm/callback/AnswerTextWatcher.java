/*
 * Copies the answer typed into one question row back into the data. After each edit, the
 * EditText's full text is stored in the question at the captured position in
 * UpdateBackAct.questionList.
 */
package app.crm.callback;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.jalverix.quarolor.crm.activity.UpdateBackAct;

public class AnswerTextWatcher implements TextWatcher {
    public final QuestionListAdapter adapter;
    public final int position;
    public final EditText editText;

    public AnswerTextWatcher(QuestionListAdapter adapter, int position, EditText editText) {
        this.adapter = adapter;
        this.position = position;
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The position is fixed when the row is bound. QuestionListAdapter removes this watcher
        // before rebinding, so a recycled row never writes into its old position.
        UpdateBackAct activity = this.adapter.activity;
        activity.questionList.get(this.position).setMaintain_question_answer(this.editText.getText().toString());
    }
}
