/*
 * Handles a click on the add-member tile of the member grid, reading the activity, session and
 * group size through GroupMemberAdapter's static accessors. For a group session (type 2) it checks
 * capacity and the current user's membership. It then seeds a sorted set with the existing member
 * ids and opens either a company member picker or a contact picker. For any other session it seeds
 * the set with the peer and the current user and opens the contact picker with group id 0, so that
 * a new group is built.
 */
package app.chat.adapter;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.DB.entity.GroupEntity;
import com.jalverix.quarolor.im.imservice.manager.IMBuildManager;
import com.jalverix.quarolor.im.imservice.manager.IMGroupManager;
import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;
import com.quarolor.data.bean.UserInfo;
import app.chat.export.IntentNavigator;
import app.home.popup.CustomDialog;
import app.prefs.LoginPrefs;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class AddMemberClickListener implements View.OnClickListener {
	private final GroupMemberAdapter adapter;

	public AddMemberClickListener(final GroupMemberAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// A TreeSet keeps the ids sorted and drops duplicates, so a repeated id counts once.
		Set<Integer> memberIdSet = new TreeSet<>();
		if (GroupMemberAdapter.getSession(adapter).getType() == 2) {
			GroupEntity entity = IMGroupManager.instance().findGroup(GroupMemberAdapter.getSession(adapter).getImId());
			// The invite path is entered when the group is unknown or below capacity. With group
			// size 200, a group of 199 continues here and a group of 200 gets the alert dialog. An
			// unknown group then fails the membership check and gets the toast.
			if (entity == null || IMGroupManager.instance().getGroupMembers(entity.getImId()).size() < GroupMemberAdapter.getGroupSize(adapter)) {
				// Only a user still listed among the group's member ids may invite. Otherwise a
				// toast is shown.
				if (entity != null && entity.getlistGroupMemberIds().contains(IMLoginManager.instance().getIMId())) {
					memberIdSet.addAll(entity.getlistGroupMemberIds());
					//选择公司内部群
					if (!TextUtils.isEmpty(entity.gettGroupType().getCid())) {
						// Only a company in the current user's list whose id matches the group's
						// cid opens the picker. If none matches, the loop ends and the click does
						// nothing.
						List<UserInfo.UserBean.CompanyBean> companyBeans = LoginPrefs.getCurrentUser(GroupMemberAdapter.getActivity(adapter)).getCompanyList();
						for (UserInfo.UserBean.CompanyBean bean : companyBeans) {
							if (TextUtils.equals(entity.gettGroupType().getCid(), bean.getCompanyId())) {
								// The build state is handed to IMBuildManager before navigating,
								// because the company picker call receives only the company id and
								// name.
								IMBuildManager.build(memberIdSet, entity.getImId(), GroupMemberAdapter.getGroupSize(adapter));
								IntentNavigator.openGroupBuildCompany(GroupMemberAdapter.getActivity(adapter), bean.getCompanyId(), bean.getCompanyName());
								return;
							}
						}
					} else {
						//选择通常群
						if (entity.gettGroupType().getType() != 1) {
							// A group whose type is 1 gets no picker.
							IntentNavigator.openGroupBuildContactForResult(GroupMemberAdapter.getActivity(adapter), memberIdSet, entity.getImId(), GroupMemberAdapter.getGroupSize(adapter));
						}
					}
				} else {
					Toast.makeText(GroupMemberAdapter.getActivity(adapter), "你已不在该群", Toast.LENGTH_SHORT).show();
				}
			} else {
				// The group size is formatted into the message so the user sees the limit.
				String alertString = String.format(GroupMemberAdapter.getActivity(adapter).getString(R.string.group_too_large_to_invite), GroupMemberAdapter.getGroupSize(adapter));
				CustomDialog.Builder builder = new CustomDialog.Builder(GroupMemberAdapter.getActivity(adapter));
				builder.setMessage(alertString);
				builder.setPositiveButton(R.string.tip_true, null);
				// The dialog cannot be dismissed with back or by touching outside it.
				builder.setCancelable(false);
				Dialog dialog = builder.createSimple();
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();
			}
		} else {
			memberIdSet.add(GroupMemberAdapter.getSession(adapter).getImId());
			memberIdSet.add(IMLoginManager.instance().getIMId());
			// Group id 0 is passed because no group exists yet for a one-to-one session.
			IntentNavigator.openGroupBuildContactForResult(GroupMemberAdapter.getActivity(adapter), memberIdSet, 0, GroupMemberAdapter.getGroupSize(adapter));
		}
	}
}
