package app.listener;

import com.jalverix.quarolor.crm.fragment.editFragment.TelephoneDispatchEditFragment;

import app.download.FinishCallback;
import crm.fenvorix.request.WorkInfoRequest;

/**
 * The telephone dispatch to hand out was loaded: its details fill the form.
 */
public class TelephoneDispatchListener implements FinishCallback<WorkInfoRequest> {
    public final TelephoneDispatchEditFragment fragment;

    public TelephoneDispatchListener(TelephoneDispatchEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void finish(WorkInfoRequest workInfoRequest) {
        TelephoneDispatchEditFragment.handleResponse(fragment, workInfoRequest);
    }
}
