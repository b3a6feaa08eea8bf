/*
 * Submits a changed group nickname. On click it trims the input and returns early if it matches
 * the old nickname. Otherwise it builds a JSON body with the group id, the current IM id and the
 * new name, encodes it, and sends it on an IO thread. The result arrives on the main thread
 * through a BaseObserver given the activity's loading progress and a ModifyGroupNicknameCallback.
 */
package app.ui.callbacks;

import android.view.View;

import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;
import com.jalverix.quarolor.im.ui.activity.ModifyGroupNicknameActivity;

import org.json.JSONObject;

import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.util2.AppUtils;
import app.util.EncodeUtils;
import io.reactivex.schedulers.Schedulers;

public class GroupNicknameSubmitListener implements View.OnClickListener {
    public final ModifyGroupNicknameActivity activity;

    public GroupNicknameSubmitListener(ModifyGroupNicknameActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        final String nickname = ModifyGroupNicknameActivity.getNicknameEditText(activity).getText().toString().trim();
        AppUtils.identity(nickname);
        // The comparison uses the trimmed text, so " Bob " against an old nickname "Bob" sends
        // nothing.
        if (nickname.equals(ModifyGroupNicknameActivity.getOldNickname(activity))) {
            return;
        }
        final JSONObject jsonObject = new JSONObject();
        final int memberId = IMLoginManager.instance().getIMId();
        try {
            // The group id is sent with a "group_" prefix, so group 42 becomes "group_42".
            jsonObject.put("groupId", "group_" + ModifyGroupNicknameActivity.getGroupImid(activity));
            jsonObject.put("imid", memberId);
            jsonObject.put("nickName", nickname);
        } catch (Exception ex) {
            // A failed put is only printed, and the request below still goes out with whichever
            // fields were set.
            ex.printStackTrace();
        }
        HttpClientFactory.getInstance().createFriendService(true)
            .updateGroupNickname(EncodeUtils.encode(jsonObject.toString()))
            .subscribeOn(Schedulers.io())
            .observeOn(MainThreadScheduler.get())
            .subscribe(new BaseObserver(
                activity.mContext,
                activity.loddingProgress,
                new ModifyGroupNicknameCallback(this, memberId, nickname)
            ));
    }
}
