/*
 * Validates and applies a group rename from the edit box. Names are trimmed first. An unchanged
 * name does nothing, and an empty name or one longer than 15 characters shows a non-cancelable
 * dialog. Ordinary groups send a rename notice and a modify request over IM, then close the screen
 * at once. Finance groups call the update API, and GroupNameCallback handles the result.
 */
package app.ui.callbacks;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import app.chat.api.ImActionController;
import app.home.popup.CustomDialog;
import app.prefs.LoginPrefs;
import app.session.proto.GroupModifyType;
import app.util2.AppUtils;
import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.DB.entity.GroupEntity;
import com.jalverix.quarolor.im.bean.FinanceGroup;
import com.jalverix.quarolor.im.imservice.entity.TGroupNotify;
import com.jalverix.quarolor.im.imservice.entity.TModifyGroup;
import com.jalverix.quarolor.im.imservice.manager.IMGroupManager;
import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;
import com.jalverix.quarolor.im.imservice.manager.IMMessageManager;
import com.jalverix.quarolor.im.ui.activity.ModifyGroupNameActivity;

import java.util.ArrayList;
import java.util.List;

public class ModifyGroupNameClickListener implements View.OnClickListener {
    public final ModifyGroupNameActivity activity;

    public ModifyGroupNameClickListener(ModifyGroupNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final String name = ModifyGroupNameActivity.getNameEditText(activity).getText().toString().trim();
        AppUtils.identity(name);
        // Compares the trimmed text, so adding only surrounding spaces counts as unchanged.
        if (name.equals(ModifyGroupNameActivity.getOldName(activity))) {
            return;
        }

        if (name.length() == 0) {
            CustomDialog.Builder builder = new CustomDialog.Builder(activity);
            builder.setMessage(R.string.group_name_too_short);
            builder.setPositiveButton(R.string.tip_true, new NoOpDialogClickListener(this));
            builder.setCancelable(false);
            Dialog dialog = builder.createSimple();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            return;
        } else if (name.length() > 15) {
            CustomDialog.Builder builder = new CustomDialog.Builder(activity);
            builder.setMessage(R.string.group_name_too_long);
            // The too-long dialog's button uses ClearGroupNameClickListener, while the empty-name
            // dialog's button is a no-op.
            builder.setPositiveButton(R.string.tip_true, new ClearGroupNameClickListener(this));
            builder.setCancelable(false);
            Dialog dialog = builder.createSimple();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            return;
        }
        FinanceGroup financeGroup = IMGroupManager.instance().findFinanceGroup(ModifyGroupNameActivity.getGroupImid(activity));
        // No finance record means the ordinary IM group path is taken.
        if (financeGroup == null) {
            TModifyGroup tModifyGroup = new TModifyGroup("modify", name, "");
            // A group id of -1 skips both IM sends, and the screen just finishes.
            if (ModifyGroupNameActivity.getGroupImid(activity) != -1) {
                List<String> useIdlist = new ArrayList<>();
                TGroupNotify tGroupNotify = new TGroupNotify(2, name, useIdlist);
                GroupEntity groupEntity = IMGroupManager.instance().findGroup(ModifyGroupNameActivity.getGroupImid(activity));
                // Only members may rename. Users whose user type is 2 bypass this check, even when
                // the group is not cached.
                if ((groupEntity == null || !groupEntity.getlistGroupMemberIds().contains(IMLoginManager.instance().getIMId()))
                        && LoginPrefs.getCurrentUser(activity).getCUserType() != 2) {
                    Toast.makeText(activity, "你已不在该群", Toast.LENGTH_SHORT).show();
                    return;
                }
                IMMessageManager.instance().sendNotify(tGroupNotify, groupEntity);
                // The rename payload is the Gson JSON of TModifyGroup, sent through
                // reqChangeGroupMember after the notice.
                IMGroupManager.instance().reqChangeGroupMember(ModifyGroupNameActivity.getGroupImid(activity), GroupModifyType.GROUP_MODIFY_TYPE_DEL, ModifyGroupNameActivity.getGson(activity).toJson(tModifyGroup));
            }
            activity.finish();
            return;
        }
        // The progress dialog is shown before the async update.
        activity.loddingProgress.show();
        ImActionController.getInstance().updateGroupInfo(financeGroup, name, "", "", -1, "", new GroupNameCallback(this, financeGroup, name));
    }
}
