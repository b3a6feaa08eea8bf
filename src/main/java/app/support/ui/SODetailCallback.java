/*
 * Fills the service order detail screen from a JSON reply. On a true result it stores data.orgid
 * on the activity and shows the appointment fields, the status and up to five pictures from
 * appoInfo. It then shows either the hotline record in telInfo or the dispatched service in
 * serverInfo, depending on whether workOrderId is empty, and finally sets the evaluate button from
 * isEvaluated. Later steps overwrite views set earlier, so the order of the blocks decides what
 * the screen ends up showing.
 */
package app.support.ui;

import okhttp3.ResponseBody;

import android.text.TextUtils;
import android.view.View;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.activity.SODetailInfoActivity;
import com.jalverix.quarolor.frame.activity.BaseActivity;

import app.net.ApiCallback;
import app.util2.AppUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class SODetailCallback extends ApiCallback<ResponseBody> {
    public final SODetailInfoActivity activity;

    public SODetailCallback(SODetailInfoActivity act) {
        this.activity = act;
    }

    @Override
    public void failure() {
        super.failure();
    }

    @Override
    public void success(ResponseBody body) throws Exception {
        JSONObject json = new JSONObject(body.string());
        // The boolean is turned into text and compared with "true", so a missing result takes the
        // message branch.
        String result = json.optBoolean("result") + "";
        if (result.equals("true")) {
            JSONObject data = json.optJSONObject("data");
            // orgId is stored on the activity so that ServiceEvaluateClickListener can send it
            // later.
            SODetailInfoActivity.setOrgId(activity, data.optString("orgid"));
            JSONObject appoInfo = data.optJSONObject("appoInfo");
            String contact = appoInfo.optString("contact");
            SODetailInfoActivity.getContactText(activity).setText(contact);
            String contactTel = appoInfo.optString("contactTel");
            SODetailInfoActivity.getContactTelText(activity).setText(contactTel);
            String createDate = appoInfo.optString("createDate");
            SODetailInfoActivity.getDateText(activity).setText(createDate);
            String isResolved = appoInfo.optString("isResolved");
            // An unresolved order hides the evaluate button here. The isEvaluated block at the end
            // sets the button again, so for "0" or "1" it ends up visible.
            if ("1".equals(isResolved)) {
                SODetailInfoActivity.getStatusText(activity).setText("已受理");
                SODetailInfoActivity.getDoneImage(activity).setImageResource(R.mipmap.done);

            } else {
                SODetailInfoActivity.getStatusText(activity).setText("未受理");
                SODetailInfoActivity.getStatusText(activity).setTextColor(0xFF000000);
                SODetailInfoActivity.getDoneImage(activity).setImageResource(R.mipmap.doing);
                SODetailInfoActivity.getEvaluateButton(activity).setVisibility(View.GONE);
            }
            String officeSpace = appoInfo.optString("officeSpace");
            SODetailInfoActivity.getSpaceText(activity).setText(officeSpace);
            String productName = appoInfo.optString("productName");
            SODetailInfoActivity.getNameText(activity).setText(productName);
            String name = appoInfo.optString("sendTypeName");
            SODetailInfoActivity.getClassText(activity).setText(name);
            String questionContent = appoInfo.optString("questionContent");
            SODetailInfoActivity.getContentText(activity).setText(questionContent);
            // Unlike the opt calls, getJSONArray throws when questionPictures is missing. That
            // ends the whole update and leaves all later views unset.
            JSONArray questionPictures1 = appoInfo
                    .getJSONArray("questionPictures");// 获取图片
            if(questionPictures1.length()>0){
                for (int j = 0; j < questionPictures1.length(); j++) {
                    JSONObject object = questionPictures1.getJSONObject(j);
                    String smallPic = object.optString("smallPic");// 小图
                    // Picture j writes slot j of both activity arrays, so the arrays need one slot
                    // per picture. The smallPic URL goes to the array read for display, and the
                    // initPic URL goes to the other array and to the list.
                    SODetailInfoActivity.getBigUrls(activity)[j] = smallPic;
                    String oldPic = object.optString("initPic");//原图
                    SODetailInfoActivity.getPicUrls(activity).add(oldPic);
                    SODetailInfoActivity.getThumbUrls(activity)[j] = oldPic;
                }
                // Only the first five slots are shown, one per image view. With two pictures,
                // slots 0 and 1 load, and slots 2 to 4 load only if the arrays already hold
                // non-null values there.
                if (SODetailInfoActivity.getBigUrls(activity)[0] != null){
                    AppUtils.loadImage(SODetailInfoActivity.getBigUrls(activity)[0],SODetailInfoActivity.getImage1(activity));
                }
                if (SODetailInfoActivity.getBigUrls(activity)[1] != null){
                    AppUtils.loadImage(SODetailInfoActivity.getBigUrls(activity)[1],SODetailInfoActivity.getImage2(activity));
                }
                if (SODetailInfoActivity.getBigUrls(activity)[2] != null){
                    AppUtils.loadImage(SODetailInfoActivity.getBigUrls(activity)[2],SODetailInfoActivity.getImage3(activity));
                }
                if (SODetailInfoActivity.getBigUrls(activity)[3] != null){
                    AppUtils.loadImage(SODetailInfoActivity.getBigUrls(activity)[3],SODetailInfoActivity.getImage4(activity));
                }
                if (SODetailInfoActivity.getBigUrls(activity)[4] != null){
                    AppUtils.loadImage(SODetailInfoActivity.getBigUrls(activity)[4],SODetailInfoActivity.getImage5(activity));
                }
            }else{
                // With no pictures, all five image views are hidden.
                SODetailInfoActivity.getImage1(activity).setVisibility(View.GONE);
                SODetailInfoActivity.getImage2(activity).setVisibility(View.GONE);
                SODetailInfoActivity.getImage3(activity).setVisibility(View.GONE);
                SODetailInfoActivity.getImage4(activity).setVisibility(View.GONE);
                SODetailInfoActivity.getImage5(activity).setVisibility(View.GONE);
            }

            // The telInfo values are used only by the hotline branch below. The exception is
            // telRecordId, which also decides whether the show layout stays visible.
            JSONObject telInfo = data
                    .optJSONObject("telInfo");
            String recordDate = telInfo
                    .optString("recordDate");
            String recordStatus = telInfo
                    .optString("recordStatus");
            String recorder = telInfo
                    .optString("recorder");
            String telRecordId = telInfo
                    .optString("telRecordId");
            String answer = telInfo
                    .optString("answer");

            // get with the cast throws when serverInfo is missing, which ends the update before
            // the service and evaluate views are set.
            JSONObject serverInfo = (JSONObject) data
                    .get("serverInfo");
            String questionAnswer = serverInfo
                    .optString("maintainQuestionAnswer");
            // This answer text is replaced in either branch of the workOrderId check below.
            SODetailInfoActivity.getAnswerText(activity).setText(answer);
            String beginTime = serverInfo
                    .optString("beginTime");
            String doneTime = serverInfo
                    .optString("doneTime");
            SODetailInfoActivity.getDonetimeText(activity).setText(doneTime);
            String serviceType = serverInfo
                    .optString("serviceType");
            String tempServiceType = "";
            // A serviceType of "0" or "1" picks the label for the header. The raw value is also
            // what the evaluate button passes on.
            if ("0".equals(serviceType)) {
                tempServiceType = "上门服务";
            } else if ("1".equals(serviceType)) {
                tempServiceType = "远程服务";
            }

            String servicer = serverInfo
                    .optString("servicer");
            String servicerTel = serverInfo
                    .optString("servicerTel");
            String status = serverInfo
                    .optString("status");
            // This header combines the service type label with serverInfo's status, and it is kept
            // only when a workOrderId exists.
            SODetailInfoActivity.getAboutServiceText(activity).setText(String.format("服务派单记录—%s(%s)", tempServiceType,status));
            SODetailInfoActivity.setServiceName(activity,serverInfo.optString("workOrderId"));
            // An empty workOrderId switches to the hotline record, whose id, status, recorder,
            // date and answer are shown. Otherwise the screen shows the work order id, the
            // servicer's name with phone, the begin time and the maintenance answer.
            if (TextUtils.isEmpty(SODetailInfoActivity.getServiceName(activity))){
                SODetailInfoActivity.getServiceIdText(activity).setText(telRecordId);
                SODetailInfoActivity.getAboutServiceText(activity).setText(String.format("服务派单记录—热线服务(%s)", recordStatus));
                SODetailInfoActivity.getServicerText(activity).setText(recorder);
                SODetailInfoActivity.getServiceTimeText(activity).setText(recordDate);
                SODetailInfoActivity.getAnswerText(activity).setText(answer);
            }else{
                SODetailInfoActivity.getServiceIdText(activity).setText(SODetailInfoActivity.getServiceName(activity));
                SODetailInfoActivity.getServicerText(activity).setText(servicer+"   "+servicerTel);
                SODetailInfoActivity.getServiceTimeText(activity).setText(beginTime);
                SODetailInfoActivity.getAnswerText(activity).setText(questionAnswer);
            }

            // This check runs after either branch, so an empty telRecordId hides the layout even
            // when a work order is shown.
            if (TextUtils.isEmpty(telRecordId)){
                SODetailInfoActivity.getShowLayout(activity).setVisibility(View.GONE);
            }

            String isEvaluated = serverInfo.optString("isEvaluated");//0=未评价,1=已评价
            // This block runs last, so it overrides the earlier hide. "0" makes the evaluate
            // button active, "1" makes it non-clickable, and any other value hides it.
            if("0".equals(isEvaluated)){
                SODetailInfoActivity.getEvaluateButton(activity).setVisibility(View.VISIBLE);
                SODetailInfoActivity.getEvaluateButton(activity).setText("评价");
                SODetailInfoActivity.getEvaluateButton(activity).setTextColor(0xffffffff);
                // The listener receives this callback and the serviceType read here. At click time
                // it reads the activity's question id, work order id and org id.
                SODetailInfoActivity.getEvaluateButton(activity).setOnClickListener(new ServiceEvaluateClickListener(this,serviceType));
            }else if("1".equals(isEvaluated)){
                SODetailInfoActivity.getEvaluateButton(activity).setVisibility(View.VISIBLE);
                SODetailInfoActivity.getEvaluateButton(activity).setText("已评价");
                SODetailInfoActivity.getEvaluateButton(activity).setTextColor(0xffffffff);
                SODetailInfoActivity.getEvaluateButton(activity).setClickable(false);
            }else{
                SODetailInfoActivity.getEvaluateButton(activity).setVisibility(View.GONE);
            }
        } else {
            // A false result only shows the server's message and leaves every detail view as it
            // was.
            BaseActivity.show(activity.mContext,json.optString("message"));
        }
    }
}
