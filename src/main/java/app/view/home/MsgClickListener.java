package app.view.home;

import android.view.View;

import com.jalverix.quarolor.home.struct.TaxBureauMsg;
import com.jalverix.quarolor.view.home.TaxMsgView;

import app.home.callback.TaxListView;

/** A tap on the tax bureau's message box opens the bureau's message page. */
public class MsgClickListener implements View.OnClickListener {
    public final TaxMsgView msgView;

    public MsgClickListener(TaxMsgView msgView) {
        this.msgView = msgView;
    }

    @Override
    public void onClick(View v) {
        TaxBureauMsg data = TaxMsgView.getMsgData(msgView);
        TaxListView home = TaxMsgView.getHome(msgView);
        if (data != null && home != null) {
            home.openPage("", data.getAppurl(), data.getIsSsourl(), false);
        }
    }
}
