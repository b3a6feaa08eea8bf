/*
 * First step of loading the help guide. Once SskeyLoader supplies a uid and cid, it submits the
 * guide request with a GuideResponseCallback. That callback reads this object's presenter,
 * visibility and forceShow to show the result. A key failure does nothing.
 */
package ai.presenter;

import android.content.Context;

import app.auth.user.ApiRequests;
import app.auth.user.SskeyLoader;

public class GuideRequestCallback implements SskeyLoader.SskeyListener {

    public final VoicePresenter presenter;
    public final Context context;
    public final int visibility;
    public final boolean forceShow;

    public GuideRequestCallback(VoicePresenter presenter, Context context, int visibility, boolean forceShow) {
        this.presenter = presenter;
        this.context = context;
        this.visibility = visibility;
        this.forceShow = forceShow;
    }

    @Override
    public void onSuccess(String uid, String cid) {
        ApiRequests.submitGuidData(context, uid, cid, new GuideResponseCallback(this));
    }

    @Override
    public void onFailure() {

    }
}
