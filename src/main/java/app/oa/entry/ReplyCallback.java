/*
 * Handles the server's answer to posting a reply on a meeting. On success it clears the input box,
 * appends the new reply to the MeetingDetailPresenter's meeting detail, refreshes the view's reply
 * list and posts a sticky CountedTextResult carrying the meeting's cId and the new reply count. A
 * failure whose message mentions the reply-record error is shown to the user and also posts the
 * event.
 */
package app.oa.entry;

import okhttp3.ResponseBody;
import android.app.Activity;
import android.content.Context;

import com.jalverix.quarolor.oa.bean.entrydetail.ReplyRecordBean;
import com.jalverix.quarolor.view.ClearEditText;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import app.net.ApiCallback;
import app.oa.event.CountedTextResult;
import app.util2.AppUtils;

/**
 * 对别人会议发表意见的回调函数
 */
public class ReplyCallback extends ApiCallback<ResponseBody> {
    /**
     * The presenter supplies the meeting detail whose reply list this callback extends.
     */
    public final MeetingDetailPresenter presenter;
    public final Context context;
    public final ClearEditText replyInput;

    public ReplyCallback(MeetingDetailPresenter presenter, Context context, ClearEditText replyInput){
        this.presenter = presenter;
        this.context = context;
        this.replyInput = replyInput;
    }
    @Override
    public void failure(Throwable e) {
        // Keeps the base class's failure handling and then logs the error under the presenter's
        // logger.
        super.failure(e);
        MeetingDetailPresenter.getLogger().error("onError --> %s", e.toString());
    }

    @Override
    public void success(ResponseBody value) throws Exception {
        // Reads the whole body as text; the body can be read only once.
        String result = value.string();
        JSONObject jsonObjectPlus;
        MeetingDetailPresenter.getLogger().debug("onResponse --> %s", result);
        try {
            jsonObjectPlus = new JSONObject(result);
            // getBoolean throws if "result" is missing or not a boolean. The catch below then only
            // logs it, so the user sees nothing.
            CountedTextResult countedTextResult = new CountedTextResult(jsonObjectPlus.getBoolean("result"), jsonObjectPlus.optString("message"));
            countedTextResult.setText(presenter.getMeetingDetail().getcId());
            if (jsonObjectPlus.optBoolean("result")) {
                JSONObject jsonObject = jsonObjectPlus.getJSONObject("message");
                if (jsonObject != null) {
                    AppUtils.showInfoToast(context, "回复成功");
                    replyInput.setText("");
                    // Inserting at index size() appends, so a meeting with 3 replies ends with 4,
                    // and 4 becomes the event's count.
                    presenter.getMeetingDetail().getReplyRecord().add(presenter.getMeetingDetail().getReplyRecord().size(), new ReplyRecordBean(jsonObject));
                    MeetingDetailPresenter.getView(presenter).setReplyRecords(presenter.getMeetingDetail().getReplyRecord());
                    countedTextResult.setCount(presenter.getMeetingDetail().getReplyRecord().size());
                    EventBus.getDefault().postSticky(countedTextResult);
                    // context is cast to Activity, so this callback needs an Activity as its
                    // context.
                    AppUtils.hideKeyboard((Activity) context);
                }
            } else {
                // This branch closes the screen with RESULT_OK after posting the event.
                if (jsonObjectPlus.optString("message").contains("获取回复记录失败")) {
                    AppUtils.showToast(context, jsonObjectPlus.optString("message"));
                    EventBus.getDefault().postSticky(countedTextResult);
                    ((Activity)context).setResult(Activity.RESULT_OK);
                    ((Activity)context).finish();
                }

            }
        } catch (JSONException e) {
            MeetingDetailPresenter.getLogger().logException(e);
        }
    }
}
