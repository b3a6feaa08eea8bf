/*
 * Popup that lists people horizontally with a total count and offers authorize and
 * do-not-authorize choices. initView finds the views and attaches the two click listeners, which
 * report "授权" or "不授权" through the Callback obtained with getCallback. showPersons fills the list
 * and the count, and it depends on the views that initView found.
 */
package app.invoice.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.view.MyRecycleView;

import app.download.BasePopupWindow;

import org.json.JSONArray;

public class PersonSelectDialog extends BasePopupWindow {

    public Callback callback;

    public JSONArray persons;

    public MyRecycleView recyclerView;
    public TextView unauthorizedView;
    public TextView authorizedView;
    public TextView totalView;

    public ForwardPersonAdapter adapter;

    public PersonSelectDialog(Context context, int layoutId, Callback callback) {
        super(context, layoutId, true);
        this.callback = callback;
    }

    @Override
    public void initView(Context baseContext, View view) {
        recyclerView = view.findViewById(R.id.unauthorization_person);
        unauthorizedView = view.findViewById(R.id.unauthorization);
        authorizedView = view.findViewById(R.id.authorization);
        totalView = view.findViewById(R.id.total_person);

        unauthorizedView.setOnClickListener(new UnauthorizedClickListener(this));
        authorizedView.setOnClickListener(new AuthorizedClickListener(this));
    }

    @Override
    public void initData() {

    }

    /**
     * A new adapter is built on every call, so the list shows only the latest array; total is
     * shown as given, so "12" becomes "共12人".
     */
    public void showPersons(Context context, JSONArray persons, String total) {
        this.persons = persons;

        adapter = new ForwardPersonAdapter(context, persons);

        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL,
                false));
        recyclerView.setAdapter(adapter);

        totalView.setText("共" + total + "人");
    }

    public interface Callback {
        void onSelect(String type);
    }

    /**
     * Static accessor that the two authorization listeners use to reach the callback.
     */
    public static Callback getCallback(PersonSelectDialog personSelectDialog) {
        return personSelectDialog.callback;
    }
}
