/*
 * Stores the share text and URL from a share-info response on InviteColleagueActivity when its
 * result flag is true. Otherwise it shows the server message. A failed request uses the base
 * ApiCallback behaviour.
 */
package app.mine.listener;

import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.mine.activity.InviteColleagueActivity;
import com.jalverix.quarolor.mine.model.ShareInfo;

import app.net.ApiCallback;

public class InviteColleagueShareCallback extends ApiCallback<ShareInfo> {
    public final InviteColleagueActivity activity;

    public InviteColleagueShareCallback(InviteColleagueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(ShareInfo result) throws Exception {
        if (result.getResult()) {
            InviteColleagueActivity.setShareText2(activity, result.getShareInfp());
            InviteColleagueActivity.setShareUrl(activity, result.getUrl());
        } else {
            BaseActivity.show(activity, result.getMessage());
        }
    }
}
