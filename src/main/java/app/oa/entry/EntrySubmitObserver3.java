/*
 * Handles the advance-invoice submit response. When "result" reads "true", it shows a success
 * toast, posts an EntryResult event, records an analytics event, and finishes the activity with
 * RESULT_OK. When it reads "false", it shows the server's message. Any other value does nothing,
 * and a JSON parse error shows a generic retry toast. The context must be an EntryApplyActivity.
 */
package app.oa.entry;

import okhttp3.ResponseBody;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.activity.EntryApplyActivity;


import app.net.ApiCallback;
import app.oa.event.EntryResult;
import app.util2.AppUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class EntrySubmitObserver3 extends ApiCallback<ResponseBody> {
	public final Context context;
	public final AdvanceInvoiceApplyPresenter presenter;

	public EntrySubmitObserver3(AdvanceInvoiceApplyPresenter presenter, Context context) {
		this.presenter = presenter;
		this.context = context;
	}

	@Override
	public void failure(Throwable e) {
		super.failure(e);
		AdvanceInvoiceApplyPresenter.getLogger().error("onError --> %s", e.toString());
	}

	@Override
	public void success(ResponseBody responseBody) throws Exception {
		String result = responseBody.string();
		AdvanceInvoiceApplyPresenter.getLogger().debug("onResponse --> %s", result);
		try {
			JSONObject json = new JSONObject(result);
			// optString turns a JSON boolean true into "true", so both a string and a boolean
			// result match.
			if ("true".equals(json.optString("result"))) {
				// 提示信息
				AppUtils.showInfoToast(context, context.getResources().
						getString(R.string.oa_submit_success));
				// Posted before the activity finishes, so subscribers are told while this screen
				// is still open.
				EventBus.getDefault().post(new EntryResult("quarolor.oa.entry_submit.broadcast", null));
				
				((EntryApplyActivity) context).countlyRecordEvent();
				Activity act = (Activity) context;
				// An empty Intent goes back to the caller together with RESULT_OK.
				act.setResult(Activity.RESULT_OK, new Intent());
				act.finish();

			} else if ("false".equals(json.optString("result"))) {
				AppUtils.showToast(context, json.optString("message"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			AppUtils.showToast(context, "提交失败，请重试");
		}
	}
}
