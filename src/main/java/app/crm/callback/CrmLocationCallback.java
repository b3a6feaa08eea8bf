/*
 * Callback from the dispatch list adapter that decides, from the phone list it receives, whether
 * to start locating, show the numbers or only inform the user. The three branches are exclusive:
 * null shows the progress dialog and calls starLoc(true), a non-empty list is bound to the call
 * list view with the bottom background, and an empty list shows the crm_text_call string as a
 * toast.
 */
package app.crm.callback;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.activity.CrmSearchAct;

import java.util.List;

import app.crm.util.CommonUtils;
import app.crm.widget.DispatchListAdapter;

/**
 * CRM定位回调处理 - 处理定位请求或显示电话列表
 */
public class CrmLocationCallback implements DispatchListAdapter.DispatchCallback {

    private final CrmSearchAct activity;

    public CrmLocationCallback(CrmSearchAct activity) {
        this.activity = activity;
    }

    @Override
    public void onPhonesSelected(List<String> list) {
        if (list == null) {
            // 当list为null时，显示定位对话框并开始定位
            CrmSearchAct.getProgressDialog(activity).show();
            CrmSearchAct.getProgressDialog(activity).setMessage(R.string.crm_locateing_text);
            activity.starLoc(true); // 开始定位
        } else if (list.size() > 0) {
            // 当list有内容时，显示电话号码列表
            CrmSearchAct.getCallListView(activity).bindItems(list, CrmSearchAct.getBottomBg(activity));
            CrmSearchAct.getCallListView(activity).show();
        } else {
            // 显示提示文本
            CommonUtils.showTextToast(activity.mContext, activity.getResources()
                .getString(R.string.crm_text_call));
        }
    }
}
