/*
 * Row click handler for a question list that opens QuestionListInfoActivity with the clicked
 * question's id, text and answer as extras.
 */
package app.support.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jalverix.quarolor.activity.QuestionListInfoActivity;

public class QuestionItemClickListener implements AdapterView.OnItemClickListener {
    public final QuestionListView owner;

    public QuestionItemClickListener(QuestionListView owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent = new Intent(owner.context,QuestionListInfoActivity.class);
        // The position indexes owner.items directly, so this relies on the adapter being built
        // over that same list in the same order.
        intent.putExtra("questionid",owner.items.get(position).questionid);
        intent.putExtra("question",owner.items.get(position).question);
        intent.putExtra("answer",owner.items.get(position).answer);
        owner.context.startActivity(intent);
    }
}
