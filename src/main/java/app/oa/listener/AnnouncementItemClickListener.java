/*
 * When a category is chosen, the listener takes the "id" of the JSON object at that position in
 * the activity's filter array and sets it as the category id. It then scrolls the list back to its
 * first row and resets the search.
 */
package app.oa.listener;

import com.jalverix.quarolor.oa.activity.AnnouncementAct;

import app.oa.adapter.AnnouncementAdapter;

public class AnnouncementItemClickListener implements AnnouncementAdapter.OnItemSelectedListener {
    public final AnnouncementTypeCallback parent;

    public AnnouncementItemClickListener(AnnouncementTypeCallback callback) {
        parent = callback;
    }

    @Override
    public void onSelected(int position) {
        AnnouncementAct.setCategoryId(parent.activity, AnnouncementAct.getFilterJson(parent.activity)
                .optJSONObject(position).optString("id"));
        AnnouncementAct.getListView(parent.activity).setSelection(0);
        AnnouncementAct.resetSearch(parent.activity);
    }
}
