/*
 * Click handler for the evaluate button. It opens ServiceEvaluateAct with the question id, work
 * order id and org id read from the detail activity at click time, plus the service type fixed
 * when SODetailCallback built the listener.
 */
package app.support.ui;

import android.content.Intent;
import android.view.View;

import com.jalverix.quarolor.activity.SODetailInfoActivity;
import com.jalverix.quarolor.activity.ServiceEvaluateAct;

public class ServiceEvaluateClickListener implements View.OnClickListener {
    public final SODetailCallback owner;
    public final String serviceType;

    public ServiceEvaluateClickListener(SODetailCallback callback,String serviceType) {
        this.owner = callback;
        this.serviceType=serviceType;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(SODetailInfoActivity.getContext(owner.activity), ServiceEvaluateAct.class);
        intent.putExtra("questionId", SODetailInfoActivity.getQuestionId(owner.activity));// 问题id
        // The activity's service name holds serverInfo's workOrderId, which SODetailCallback set.
        intent.putExtra("workOrderId",SODetailInfoActivity.getServiceName(owner.activity));
        intent.putExtra("orgid",SODetailInfoActivity.getOrgId(owner.activity));
        intent.putExtra("serviceType", serviceType);
        owner.activity.startActivity(intent);
    }
}
