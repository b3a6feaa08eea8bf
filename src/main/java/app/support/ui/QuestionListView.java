/*
 * Builds and fills one page of a question list. createView inflates the layout and keeps its list
 * and empty views. loadData requests the questions for the title item's typeid on an I/O thread
 * and delivers the reply on the main thread to QuestionListCallback, which calls back into
 * parseQuestions. createView must run before loadData, because the callback and the parser both
 * use listView and emptyView. The static accessors let the callback reach those fields.
 */
package app.support.ui;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.bean.QuestionTitleItem;
import com.jalverix.quarolor.bean.VpInfoItem;
import com.jalverix.quarolor.http.entity.BaseObserver;

import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.util2.AppUtils;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuestionListView {
    public final Context context;
    public final QuestionTitleItem titleItem;
    /**
     * These are the rows shown by the adapter and read by position in QuestionItemClickListener.
     * parseQuestions appends to the list and never clears it, so a second successful parse adds
     * the new rows after the old ones.
     */
    public List<VpInfoItem> items=new ArrayList<>();
    public ListView listView;
    public LinearLayout emptyView;

    public QuestionListView(Context context,QuestionTitleItem item) {
        this.context=context;
        this.titleItem=item;
    }

    public View createView() {
        View view = View.inflate(context, R.layout.item_questioninfo_list, null);
        listView = (ListView) view.findViewById(R.id.question_ListView);
        emptyView = (LinearLayout) view.findViewById(R.id.undata);
        return view;
    }

    public void loadData() {
        HttpClientFactory.getInstance().createServiceApi(true)
                .getQuestionListByTypeId(titleItem.typeid)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(context,null,new QuestionListCallback(this)));
    }

    public final void parseQuestions(String body) throws JSONException {
        JSONObject json = new JSONObject(body);
        // A false or missing result hides the list, shows the empty view and shows the server's
        // message as a toast.
        if (json.optBoolean("result")) {
            JSONArray array=json.optJSONArray("list");
            for (int j=0;j<array.length();j++) {
                JSONObject jObj=array.getJSONObject(j);
                // getString throws JSONException when a key is missing. That stops the loop, keeps
                // the rows already added, and leaves both views unchanged.
                String answer=jObj.getString("answer");
                String question=jObj.getString("question");
                String questionid=jObj.getString("questionid");
                items.add(new VpInfoItem(answer, question, questionid));
            }
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            VpQuestionAdapter adapter=new VpQuestionAdapter(this,context,items,R.layout.item_vp_listview);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new QuestionItemClickListener(this));
        } else {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            AppUtils.showToast(context,json.optString("message"));
        }
    }

    public static void parseQuestions(QuestionListView owner,String body) throws JSONException {
        owner.parseQuestions(body);
    }

    public static LinearLayout getEmptyView(QuestionListView owner) {
        return owner.emptyView;
    }

    public static ListView getListView(QuestionListView owner) {
        return owner.listView;
    }
}
