/*
 * Applies a department query reply to ChooseOrganizeActivity. A reply whose result is "true"
 * updates the total count, resets the data manager when the page is "0", advances the page number
 * and records the department id. It then parses the users and departments and sets the load-more
 * footer. Finally it marks the checked users, stores the node and shows the department. Any other
 * result is ignored, and the activity's state is left as it was.
 */
package app.allavik.listener;

import com.jalverix.quarolor.allavik.activity.ChooseOrganizeActivity;

import app.contact.model.Department;
import app.net.ApiCallback;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class ChooseOrganizeQueryCallback extends ApiCallback<ResponseBody> {

    public final ChooseOrganizeActivity activity;
    /**
     * "0" marks the first page of a department, which replaces rather than appends the loaded
     * data.
     */
    public final String pageStart;
    /**
     * Used below as the department id for later load-more queries.
     */
    public final String title;
    public final Department node;

    public ChooseOrganizeQueryCallback(ChooseOrganizeActivity activity, String pageStart, String title, Department node) {
        this.activity = activity;
        this.pageStart = pageStart;
        this.title = title;
        this.node = node;
    }
    @Override
    public void success(ResponseBody responseBody) throws Exception {
        JSONObject json = new JSONObject(responseBody.string());
        if (json.getString("result").equals("true")) {
            JSONObject body = json.getJSONObject("body");
            // The total is the row count that decides whether more pages exist.
            ChooseOrganizeActivity.setRowCount(activity, json.getJSONObject("body").getInt("total"));

            // A first page clears the previous department's rows and sets both the total and the
            // limit to this reply's total.
            if (pageStart.equals("0")) {
                ChooseOrganizeActivity.getDataManager(activity).clear();
                ChooseOrganizeActivity.getDataManager(activity).setTotalCount(ChooseOrganizeActivity.getRowCount(activity));
                ChooseOrganizeActivity.getDataManager(activity).setLimit(ChooseOrganizeActivity.getRowCount(activity));
            }

            // Advanced before parsing, so the next load-more asks for the following page.
            ChooseOrganizeActivity.nextPageNo(activity);

            ChooseOrganizeActivity.setDepartmentId(activity, title);

            // Parses into the data manager using the activity's company id.
            ChooseOrganizeActivity.getDataManager(activity).parse(body, ChooseOrganizeActivity.getCompanyId(activity));

            if (ChooseOrganizeActivity.getDataManager(activity).isEmpty()) {
                ChooseOrganizeActivity.getRecyclerView(activity).finishLoadMore(false, "暂无更多数据");
            } else {
                // The footer stays active only while rows remain. With a total of 45, 20 loaded
                // rows keep the loading text, and 45 loaded rows end it with the no-more-data
                // text.
                ChooseOrganizeActivity.getRecyclerView(activity).finishLoadMore(
                        ChooseOrganizeActivity.getDataManager(activity).getLoadedCount() < ChooseOrganizeActivity.getDataManager(activity).getTotalCount(),
                        ChooseOrganizeActivity.getDataManager(activity).getLoadedCount() < ChooseOrganizeActivity.getDataManager(activity).getTotalCount() ? "正在努力加载中..." : "暂无更多数据"
                );
            }


            // Runs after parsing, so that the newly loaded users get their check states.
            ChooseOrganizeActivity.applyCheckStates(activity, ChooseOrganizeActivity.getDataManager(activity).getUsers());
            ChooseOrganizeActivity.setCurrentNode(activity, node);
            activity.showDepartment(node);
        }

    }
}
