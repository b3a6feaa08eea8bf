/*
 * Handles the widget list request of the editor. A "true" result appends one indicator item and
 * then the items built from the returned functions to the activity's shared items list, and
 * redraws the list. Any other result leaves the list unchanged. A request failure shows a
 * load-failed message and closes the editor.
 */
package app.home.listener;

import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.home.activity.EditAppWidgetAct;
import com.jalverix.quarolor.home.struct.AppFunction;
import com.jalverix.quarolor.http.entity.BaseRespone;

import java.util.List;

import app.net.ApiCallback;

/**
 * Fills the widget list from the response; closes the page if loading fails.
 */
public class EditAppLoadCallback extends ApiCallback<BaseRespone<List<AppFunction>>> {
    public final EditAppWidgetAct activity;
    public EditAppLoadCallback(EditAppWidgetAct activity) {
        this.activity = activity;
    }

    @Override
    public void success(BaseRespone<List<AppFunction>> res) {
        if ("true".equals(res.getResult())) {
            List<AppFunction> apps = res.getData();
            // The indicator is appended ahead of every function item, so it sits before them in
            // the list.
            activity.items.add(EditAppWidgetAct.WidgetItem.getIndicatorItem());
            activity.items.addAll(EditAppWidgetAct.WidgetItem.fromFunctions(apps));
            EditAppWidgetAct.getAdapter(activity).notifyDataSetChanged();
        }
    }

    @Override
    public void failure() {
        // The base failure handling runs before the message is shown and the activity finishes.
        super.failure();
        BaseActivity.show(activity.mContext, "加载失败");
        activity.finish();
    }
}
