/*
 * Handles the grab-order response on GrabSingleInfoAct. On success it shows a dialog with the
 * server msg, whose two listeners either open the work info or finish the activity. On failure it
 * passes the parsed result to the activity's message dialog.
 */
package app.crm.callback;

import app.event.CrmEvent;
import app.crm.util.CrmDialogs;
import app.net.ApiCallback;

import com.jalverix.quarolor.crm.activity.GrabSingleInfoAct;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public
class GrabSingleCallback extends ApiCallback< ResponseBody > {

    public final GrabSingleInfoAct activity;

    public GrabSingleCallback( final GrabSingleInfoAct activity ) {
        this.activity = activity;
    }

    @Override
    public void success( final ResponseBody body ) throws Exception {
        JSONObject result = new JSONObject( body.string() );
        // Posted before the flag is checked, so subscribers hear CRM_GRAB_SING_OK for both
        // successful and failed grab responses.
        EventBus.getDefault().post( CrmEvent.CRM_GRAB_SING_OK );
        if ( result.optBoolean( "result" ) ) {
            // Both dialog listeners receive this callback, which gives them the activity; the
            // work-info listener also gets the parsed response.
            WorkInfoDialogListener workInfoListener = new WorkInfoDialogListener( this, result );
            FinishActivityClickListener finishListener = new FinishActivityClickListener( this );
            CrmDialogs.showMoreTextDialog( activity.mContext, "继续抢单", result.optString( "msg" ),
                                "请尽快处理该工单哦", "处理工单", workInfoListener, finishListener );
        } else {
            GrabSingleInfoAct.showMessageDialog( activity, result );
        }
    }

}
