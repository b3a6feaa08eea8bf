/*
 * Callback for the area request: on success the body is read whole as a string, parsed by the
 * fragment into its area data, and the area adapter is refreshed; failure only runs the base
 * ApiCallback handling.
 */
package app.ui.support;

import app.net.ApiCallback;
import com.jalverix.quarolor.frame.fragment.RightMeunFragment;

import okhttp3.ResponseBody;

public class RightMenuCallback extends ApiCallback<ResponseBody>
{

    public final RightMeunFragment meunFragment;

    public RightMenuCallback(RightMeunFragment fragment) {
        meunFragment = fragment;
    }

    @Override
    public void failure()
    {
        super.failure();
    }

    @Override
    public void success(ResponseBody response) throws Exception {
        // An OkHttp body can be read only once, so string() is called a single time here.
        RightMeunFragment.parseAreaResponse(meunFragment, response.string());
        meunFragment.areaAdapter.notifyDataSetChanged();
    }
}
