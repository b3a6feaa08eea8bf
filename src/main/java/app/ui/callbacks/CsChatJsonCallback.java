/*
 * Holds a CsChatActivity so an API call returning a JSONObject can report back to it; success does
 * nothing with the parsed object.
 */
package app.ui.callbacks;

import com.jalverix.quarolor.im.ui.activity.CsChatActivity;

import org.json.JSONObject;

import app.net.ApiCallback;

public class CsChatJsonCallback extends ApiCallback<JSONObject> {
    public final CsChatActivity activity;

    public CsChatJsonCallback(CsChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(JSONObject jsonResult) throws Exception {

    }
}
