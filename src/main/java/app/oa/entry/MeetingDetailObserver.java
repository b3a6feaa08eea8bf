/*
 * Handles the meeting detail response. A result of "true" stores the detail: a first load sets the
 * fragment and buttons, while a refresh calls updateView. Otherwise the no-permission message
 * opens a dialog whose button closes the screen, and any other message is shown as a toast.
 */
package app.oa.entry;

import android.content.Context;
import android.util.Log;

import com.jalverix.quarolor.http.entity.BaseRespone;
import com.jalverix.quarolor.oa.bean.conference.MeetingDetailBean;

import app.home.popup.SimpleDialog;
import app.net.ApiCallback;
import app.util2.AppUtils;

public class MeetingDetailObserver extends ApiCallback<BaseRespone<MeetingDetailBean>> {
    public final MeetingDetailPresenter presenter;
    public final boolean refreshOnly;
    public final Context context;

    public MeetingDetailObserver(MeetingDetailPresenter presenter, boolean refreshOnly, Context context) {
        this.presenter = presenter;
        this.refreshOnly = refreshOnly;
        this.context = context;
    }

    @Override
    public void success(BaseRespone<MeetingDetailBean> result) throws Exception {
        // getResult must not return null here; Log.d rejects a null message.
        Log.d("testgetResult", result.getResult());
        if("true".equals(result.getResult())) {
            MeetingDetailPresenter.setDetail(presenter, result.getData());
            if (!refreshOnly) {
                MeetingDetailPresenter.getView(presenter).setMeetingFragment(presenter.getMeetingDetail(), false);
                MeetingDetailPresenter.getView(presenter).setButtons(presenter.getMeetingDetail().getButtons());
            }else {
                MeetingDetailPresenter.updateView(presenter);
            }
        } else {
            if ("抱歉！您无权查看该内容".equals(result.getMessage())) {
                SimpleDialog.Builder builder = new SimpleDialog.Builder(context);
                builder.setMessage("抱歉！您无权查看该内容");
                builder.setPositiveButton("确定", new FinishOnClickListener(this));
                builder.create().show();
            } else
                AppUtils.showToast(context, result.getMessage());
        }
    }
}
