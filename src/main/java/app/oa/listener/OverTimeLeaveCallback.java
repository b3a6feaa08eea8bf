/*
 * Appends the overtime records from the server to the activity's list and redraws the adapter when
 * the result string equals "true". Nothing is cleared first, so each successful call adds to what
 * is already shown; any other result leaves the list unchanged.
 */
package app.oa.listener;

import app.net.ApiCallback;

import com.jalverix.quarolor.http.entity.BaseRespone;
import com.jalverix.quarolor.oa.activity.OverTimeAttachLeaveActivity;
import com.jalverix.quarolor.oa.bean.OverAttachLeaveBean;

import java.util.List;

public class OverTimeLeaveCallback extends ApiCallback<BaseRespone<List<OverAttachLeaveBean>>> {
    public final OverTimeAttachLeaveActivity activity;

    public OverTimeLeaveCallback(OverTimeAttachLeaveActivity activity) {
        this.activity = activity;
    }

    @Override public void success(BaseRespone<List<OverAttachLeaveBean>> listBaseRespone) throws Exception {
        if ("true".equals(listBaseRespone.getResult())) {
            OverTimeAttachLeaveActivity.getAttachLeaveList(activity).addAll(listBaseRespone.getData());
            OverTimeAttachLeaveActivity.getAdapter(activity).notifyDataSetChanged();
        }
    }
}
