/*
 * Network callback for one opportunity-list request. On success it reads the response body as a
 * string and hands it, with idText parsed as an int, to the fragment's handleListResult.
 */
package app.crm.fragment.handler;

import com.jalverix.quarolor.crm.fragment.OpportunityPageFragment;

import app.net.ApiCallback;
import okhttp3.ResponseBody;

public class OpportunityLoadCallback extends ApiCallback<ResponseBody> {

    public final OpportunityPageFragment fragment;
    public final String idText;

    public OpportunityLoadCallback(OpportunityPageFragment fragment, String idText) {
        this.fragment = fragment;
        this.idText = idText;
    }

    @Override
    public void success(ResponseBody body) throws Exception {
        // OkHttp's string() reads the whole body and can be called only once per body. idText must
        // be numeric, or parseInt throws NumberFormatException.
        fragment.handleListResult(body.string(), Integer.parseInt(idText));
    }

    @Override
    public void failure(Throwable e) {
        super.failure(e);
        // Ends the pull-to-refresh on failure so the list can be pulled again.
        OpportunityPageFragment.getRefreshLayout(fragment).refreshComplete();
    }

}
