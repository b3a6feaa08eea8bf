/*
 * Handles the server reply to a work report deletion started by DeleteWorkReportConfirmListener,
 * reading the fragment and row position from that listener. A result equal to the string "true"
 * shows a success toast and removes that row from the fragment's adapter. Any other result,
 * including null, shows the server's message instead.
 */
package app.oa.listeners;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.fragment.BaseFragment;
import com.jalverix.quarolor.http.entity.BaseRespone;

import app.net.ApiCallback;
import app.util2.AppUtils;

public class DeleteResponseCallback extends ApiCallback<BaseRespone> {

    public final DeleteWorkReportConfirmListener listener;

    public DeleteResponseCallback(DeleteWorkReportConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void success(BaseRespone baseRespone) throws Exception {
        if ("true".equals(baseRespone.getResult())) {
            AppUtils.showInfoToast(listener.fragment.getActivity(), listener.fragment.getActivity().getResources().getString(R.string.del_suc));
            listener.fragment.adapter.removeItem(listener.position);
        } else {
            BaseFragment.show(listener.fragment.getActivity(), baseRespone.getMessage());
        }
    }
}
