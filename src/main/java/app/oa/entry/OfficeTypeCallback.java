/*
 * Turns the office-item type tree from the server into a flat list of selectable items and
 * publishes it through the presenter. The whole reply is mapped with Gson, walked up to three
 * levels deep, and sent as an OfficeTypeResult event, success or not.
 */
package app.oa.entry;

import com.jalverix.quarolor.oa.bean.OfficeTypeBean;
import com.jalverix.quarolor.oa.bean.entrydetail.OfficeItemdesBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import app.net.ApiCallback;
import app.oa.event.OfficeTypeResult;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class OfficeTypeCallback extends ApiCallback<ResponseBody> {
    public final EntryApplyPresenter presenter;

    public OfficeTypeCallback(EntryApplyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void success(ResponseBody responseBody) throws Exception {
        JSONObject json = new JSONObject(responseBody.string());
        if ("true".equals(json.optString("result"))) {
            // The parsed object is written back to text so Gson can map the full reply onto
            // OfficeTypeBean.
            OfficeTypeBean officeTypeBean = new Gson().fromJson(json.toString(), OfficeTypeBean.class);
            List<OfficeItemdesBean> allApplyList = new ArrayList<>();

            // Only leaves are added. For example, kind A with child B (no children) and child C
            // (children D and E) yields B, D and E; A and C are not added.
            if (officeTypeBean.getData() != null && officeTypeBean.getData().size() > 0) {
                for (OfficeTypeBean.DataBean dataBean : officeTypeBean.getData()) {
                    if (dataBean.getChildren() == null) {
                        // Only the name and the kind id are filled; the other seven fields are
                        // empty strings.
                        allApplyList.add(new OfficeItemdesBean(dataBean.getCKindname(), "", "", dataBean.getCKindid(), "", "", "", "", ""));
                    } else {
                        for (OfficeTypeBean.DataBean.ChildrenBeanX childrenBeanX : dataBean.getChildren()) {
                            if (childrenBeanX.getChildren() == null) {
                                allApplyList.add(new OfficeItemdesBean(childrenBeanX.getCKindname(), "", "", childrenBeanX.getCKindid(), "", "", "", "", ""));
                            } else {
                                for (OfficeTypeBean.DataBean.ChildrenBeanX.ChildrenBean childrenBean : childrenBeanX.getChildren()) {
                                    allApplyList.add(new OfficeItemdesBean(childrenBean.getCKindname(), "", "", childrenBean.getCKindid(), "", "", "", "", ""));
                                }
                            }
                        }
                    }
                }
            }

            // The bean and the flat list travel together, with an empty message.
            presenter.postResult(new OfficeTypeResult(true, "", officeTypeBean, allApplyList));
        } else {
            // A failed result still posts an event, so subscribers can clear a waiting state; it
            // has no data.
            presenter.postResult(new OfficeTypeResult(false, "", null, null));
        }
    }
}
