/*
 * Fills the business-trip application screen from a saved form. It parses the JSON response and
 * rebuilds the trip legs, travel dates, remark, employees, cc list, attachments and linked
 * processes into the BusinessTripApplyPresenter's model. It then refreshes the presenter's view
 * and pushes the remark, cc list, process count and attachments into the EntryApplyActivity and
 * its fragments. Those updates read from the model, so the model writes must come first. A JSON
 * error stops the load part-way, and any model writes made before it remain.
 */
package app.oa.entry;

import okhttp3.ResponseBody;
import android.app.Activity;
import android.widget.LinearLayout;

import com.jalverix.quarolor.frame.fragment.PicGridViewFragment;
import com.jalverix.quarolor.oa.activity.EntryApplyActivity;
import com.jalverix.quarolor.oa.bean.CityBean;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.bean.LinkedProcessBean;
import com.jalverix.quarolor.oa.bean.entrydetail.AttachFileBean;
import com.jalverix.quarolor.oa.bean.entrydetail.BusinessItem;
import com.jalverix.quarolor.oa.fragment.AttachFragment;
import com.jalverix.quarolor.oa.fragment.MakeCopyFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.net.ApiCallback;

/**
 * 填写差旅申请页面数据获取采取此网络回调函数
 */
public class TravelFormLoadCallback extends ApiCallback<ResponseBody> {
    /**
     * These are the targets of the final refresh; activity is cast to EntryApplyActivity, so it
     * must be one.
     */
    public final BusinessTripApplyPresenter presenter;
    public final PicGridViewFragment picFragment;
    public final AttachFragment attachFragment;
    public final MakeCopyFragment copyFragment;
    public final Activity activity;
    public final LinearLayout layout;
    public final EmployeeInfoBean employeeInfo;
    public final String formId;

    public TravelFormLoadCallback(BusinessTripApplyPresenter presenter, Activity activity, MakeCopyFragment copyFragment, PicGridViewFragment fragment,
                                  AttachFragment attachFragment, String formId, EmployeeInfoBean employeeInfo,
                                  LinearLayout layout) {
        this.presenter = presenter;
        this.activity = activity;
        this.copyFragment = copyFragment;
        this.picFragment = fragment;
        this.attachFragment = attachFragment;
        this.formId = formId;
        this.employeeInfo = employeeInfo;
        this.layout = layout;
    }

    @Override
    public void success(ResponseBody value) throws Exception {
        String responseContent = value.string();
        JSONObject jsonObjectPlus;
        try{
            jsonObjectPlus = new JSONObject(responseContent);
            // A false or missing "result" leaves the model and the screen untouched.
            if (jsonObjectPlus.optBoolean("result")){
                JSONObject jsonObject = jsonObjectPlus.getJSONObject("message");
                List<BusinessItem> items = new ArrayList<>();
                List<AttachFileBean> photo = new ArrayList<>();
                List<LinkedProcessBean> processBeans = new ArrayList<>();
                // getJSONArray throws if the vehicle details are missing, which aborts the whole
                // load. Each element becomes one BusinessItem with an empty first argument, the
                // vehicle, from and arrive cities (each with an empty third field) and the two
                // times. optString turns missing keys into "".
                JSONArray vehicleArray =jsonObject.getJSONArray("tobVehicleFormDetails");
                for (int ii=0;ii<vehicleArray.length();ii++){
                    JSONObject object1= (JSONObject) vehicleArray.get(ii);
                    BusinessItem item= new BusinessItem("",object1.optString("c_vehicle"),
                            new CityBean(object1.optString("c_from_id"),object1.optString("c_from_name"),""),new CityBean(object1.optString("c_arrive_id"),object1.optString("c_arrive_name"),""),
                            object1.optString("dt_form_time"),object1.optString("dt_arrive_time"));
                    items.add(item);
                }

                // Guarded with isNull, so an absent or null process list simply yields no linked
                // processes.
                if (!jsonObject.isNull("processlist")){
                    JSONArray linkedProcessArray = jsonObject.getJSONArray("processlist");
                    for (int i = 0; i < linkedProcessArray.length(); i++) {
                        JSONObject processObject = (JSONObject) linkedProcessArray.get(i);
                        processBeans.add(new LinkedProcessBean(processObject));
                    }
                }



                presenter.model.setApplyData(items);
                presenter.model.getBusinessBean().setDtTravelFrom(jsonObject.optString("dtTravelFrom"));
                // optInt gives 0 when the count is missing.
                presenter.model.getBusinessBean().getApplyCommonBean().setAttachmentAllCount(jsonObject.optInt("attachmentAllCount"));
                presenter.model.getBusinessBean().setDtTravelTo(jsonObject.optString("dtTravelTo"));
                presenter.model.setRemark(jsonObject.optString("remark"));

                // tobEmpId and carbonId are parsed with different flag pairs ("N","1" versus
                // "Y",""). When carbonId is null, the model keeps its previous cc value.
                presenter.model.setTobEmp(presenter.parseSortItems(jsonObject.optString("tobEmpId"), "N", "1"));
                if (!jsonObject.isNull("carbonId")){
                    presenter.model.setCc(presenter.parseSortItems(jsonObject.optString("carbonId"), "Y", ""));
                }

                // optJSONArray returns null when "attachmentList" is missing, so the attachment
                // list then stays empty.
                JSONArray attachmentList1 = jsonObject.optJSONArray("attachmentList");
                if (attachmentList1 != null) {
                    for (int i = 0; i < attachmentList1.length(); i++) {
                        JSONObject itemAttachment = attachmentList1.getJSONObject(i);
                        // Each attachment object becomes an AttachFileBean with the fixed second
                        // argument 1.
                        photo.add(new AttachFileBean(itemAttachment, 1));
                    }
                }
                // Always replaces the model's photo list, even with an empty one, so earlier
                // attachments are not kept.
                presenter.model.setPhoto(photo);
                //刷新Form；关联流程显示为XX个
                BusinessTripApplyPresenter.refreshView(presenter);
                // The linked process list is always replaced; with no processes, the label is
                // cleared and the list is empty.
                if (processBeans.size()>0){
                    ((EntryApplyActivity) activity).link_process.setText(String.format("%d个", processBeans.size()));
                    ((EntryApplyActivity) activity).linkedProcess = processBeans;
                }else {
                    ((EntryApplyActivity) activity).link_process.setText("");
                    ((EntryApplyActivity) activity).linkedProcess = processBeans;
                }

                //刷新最下端内容：抄送，备注，附件
                ((EntryApplyActivity) activity).etRemark.setText(presenter.model.getRemark());
                //抄送
                copyFragment.setItems(presenter.model.getCc());
                //刷新附件列表
                picFragment.loadAttachments(presenter.model.getPhoto(),attachFragment,formId,employeeInfo,layout);

            }
        }catch (JSONException e){e.printStackTrace();}
    }
}
