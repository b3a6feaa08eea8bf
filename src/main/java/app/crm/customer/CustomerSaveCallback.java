/*
 * Handles the server reply to saving a customer from the OCR screen. On a true result it toasts
 * the message, opens CustomerActivity for the returned customer_id and finishes the current
 * activity. Otherwise, a message containing # opens a two-button dialog wired to
 * CustomerOpenListener and TaxNumberFocusListener, and any other message is toasted. After either
 * branch it posts CRM_CUST_SAVE_FINISH on the default EventBus.
 */
package app.crm.customer;

import android.app.Activity;

import com.jalverix.quarolor.crm.activity.CustomerActivity;

import app.event.CrmEvent;
import app.crm.util.CommonUtils;
import app.crm.util.CrmDialogs;
import app.net.ApiCallback;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class CustomerSaveCallback extends ApiCallback<ResponseBody> {
    public final OcrPresenter view;

    public CustomerSaveCallback(OcrPresenter view) {
        this.view = view;
    }

    @Override
    public void failure(Throwable exception) {
        super.failure(exception);
    }

    @Override
    public void success(ResponseBody result) throws Exception {
        JSONObject object = new JSONObject(result.string());
        if (object.optBoolean("result")) {
            CommonUtils.showToast(OcrPresenter.getContext(view), object.optString("msg"));
            OcrPresenter.getContext(view).startActivity(CustomerActivity.createIntent(OcrPresenter.getContext(view), object.optString("customer_id")));
            ((Activity) OcrPresenter.getContext(view)).finish();
        } else {
            String msg = object.optString("msg");
            // The # separates the dialog text from the value used by the view button; for example,
            // text#123 shows text, and its view button opens 123. The page also scrolls to the
            // top.
            if (msg.contains("#")) {
                final String[] string = msg.split("#");
                CrmDialogs.showTwoButtonDialog(OcrPresenter.getContext(view), "修改", string[0], "查看",
                        new CustomerOpenListener(this, string),
                        new TaxNumberFocusListener(this, string));
                OcrPresenter.getCallback(view).smoothScrollTop();
            } else {
                CommonUtils.showTextToast(OcrPresenter.getContext(view), msg);
            }
        }
        // The event is posted after both branches, so subscribers hear of the finished save
        // whether or not the server accepted it.
        EventBus.getDefault().post(CrmEvent.CRM_CUST_SAVE_FINISH);
    }
}
