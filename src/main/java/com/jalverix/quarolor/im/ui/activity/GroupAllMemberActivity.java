/*
 * Lists every member of one group, managers first, and lets the user filter the list, invite more
 * members, and react to membership and remark events. onCreate loads the group and an optional
 * finance group by the "group_imid" extra. It closes for a viewer who is not in the group, unless
 * their user type is 2. It then builds the adapter on displayMembers, a working copy of allMembers
 * that filterMembers and the cancel button refill in place. The event handlers reload the members
 * or refresh the adapter when the group changes or a remark is edited. The add button opens either
 * a company picker or a contact picker, and a RESULT_OK for request 1001 sends the new member ids
 * through the finance-group controller or the group manager.
 */
package com.jalverix.quarolor.im.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseEventActivity;
import com.jalverix.quarolor.im.DB.entity.GroupEntity;
import com.jalverix.quarolor.im.bean.FinanceGroup;
import com.jalverix.quarolor.im.imservice.event.GroupEvent;
import com.jalverix.quarolor.im.imservice.event.RemarkEvent;
import com.jalverix.quarolor.im.imservice.manager.GeneralSearchManage;
import com.jalverix.quarolor.im.imservice.manager.IMBuildManager;
import com.jalverix.quarolor.im.imservice.manager.IMGroupManager;
import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;
import com.jalverix.quarolor.view.ClearEditText;
import com.quarolor.data.bean.UserInfo;
import com.quarolor.data.bean.UserRemark;
import com.quarolor.data.entity.UserEntity;

import app.chat.api.ImActionController;
import app.chat.export.IntentNavigator;
import app.chat.adapter.GroupMemberAdapter2;
import app.ui.callbacks.GroupAllMemberInviteCallback;
import app.ui.callbacks.GroupAllMemberTouchListener;
import app.ui.callbacks.GroupMemberSearchFilter;
import app.base.core.im.ui.callback.MemberSearchWatcher;
import app.util2.AppUtils;
import app.home.popup.CustomDialog;
import app.prefs.LoginPrefs;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupAllMemberActivity extends BaseEventActivity implements View.OnClickListener{
	public LinearLayout memberLayout;
	public ListView memberListView;
	public int groupImId;
	/**
	 * The full member list from IMGroupManager. It is the source for filtering and for the
	 * capacity check.
	 */
	public List<UserEntity> allMembers = new ArrayList<>();
	public GroupMemberAdapter2 adapter;
	public GroupEntity groupEntity;
	public LinearLayout searchLayout;
	public ClearEditText searchEdit;
	public LinearLayout noResultLayout;
	public TextView noResultText;
	public TextView cancelButton;

	/**
	 * The list the adapter was created on. It is cleared and refilled rather than replaced, so the
	 * adapter keeps seeing the same list object.
	 */
	public List<UserEntity> displayMembers = new ArrayList<>();
	public FinanceGroup financeGroup;
	/**
	 * Starts at the manager's default group size and is replaced by the finance group's maxNum
	 * when one exists. Inviting is refused once the member count reaches it.
	 */
	public int maxMembers = IMGroupManager.DEFAULT_GROUP_SIZE;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.act_delete_member);
		findViewById(R.id.bottom_layout).setVisibility(View.GONE);


		memberLayout = (LinearLayout) findViewById(R.id.rl_member_search);
		cancelButton = (TextView) findViewById(R.id.search_cancel);
		searchLayout = (LinearLayout) findViewById(R.id.search);
		searchEdit = (ClearEditText) findViewById(R.id.search_edit);

		noResultLayout = (LinearLayout) findViewById(R.id.layout_no_search_result);
		noResultText = (TextView) findViewById(R.id.tv_no_search_result);
		searchEdit.addTextChangedListener(new MemberSearchWatcher(this));

		memberLayout.setOnClickListener(this);
		cancelButton.setOnClickListener(this);

		memberListView = (ListView) findViewById(R.id.all_member);
		groupImId = getIntent().getIntExtra("group_imid", 0);
		groupEntity = IMGroupManager.instance().findGroup(groupImId);
		financeGroup = IMGroupManager.instance().findFinanceGroup(groupImId);
		// Only a finance group changes the limit. For ordinary groups the default stays.
		if (financeGroup != null){
			this.maxMembers = financeGroup.maxNum;
		}

		// The user stays only if the group exists and contains their IM id, or if their user type
		// is 2. A type-2 user is kept even when groupEntity is null, which is why later code
		// checks groupEntity before using it.
		if ((groupEntity == null || !groupEntity.getlistGroupMemberIds().contains(
				IMLoginManager.instance().getIMId())) && LoginPrefs.getCurrentUser(this).getCUserType() != 2) {
			Toast.makeText(this, "你已不在该群", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}


		allMembers = IMGroupManager.instance().getGroupMembers(groupImId);
		// Managers are moved to the front before the adapter is built, so the first draw is
		// already in manager-first order.
		moveManagersToTop(allMembers);
		displayMembers.addAll(allMembers);
		adapter = new GroupMemberAdapter2(this, displayMembers,
				groupEntity);
		addChangeView(adapter);
		memberListView.setAdapter(adapter);


		getDefaultTitleBar();
		titleBar.getRightTextView().setVisibility(View.VISIBLE);
		titleBar.getRightImageView().setVisibility(View.GONE);
		// The title shows the member count through the group_member format string.
		titleBar.setTitleText(String.format(getResources().getString(R.string.group_member), allMembers.size()));

		// The add button appears only for group type 2, and then only when there is no finance
		// group or the current user manages the group.
		if (groupEntity != null && groupEntity.getGroupType() == 2 && (financeGroup == null
				|| groupEntity.isManager(IMLoginManager.instance().getIMId()))) {
			titleBar.setRightText(R.string.group_member_add, getResources().getColor(R.color.session_name_color), this);
		}
		memberListView.setOnTouchListener(new GroupAllMemberTouchListener(this));
	}

	public static int getGroupImId(GroupAllMemberActivity activity) {
		return activity.groupImId;
	}

	public static GroupEntity getGroupEntity(GroupAllMemberActivity activity) {
		return activity.groupEntity;
	}

	public static void search(GroupAllMemberActivity activity, String keyword) {
		activity.filterMembers(keyword);
	}

	public final void filterMembers(String keyword) {
		this.displayMembers.clear();
		// An empty keyword restores all members and shows the list.
		if (!TextUtils.isEmpty(keyword)) {
			// Searches allMembers with GroupMemberSearchFilter, and the results replace
			// displayMembers.
			List<UserEntity> result = GeneralSearchManage.instance().syncSearch(allMembers, keyword, 0, false, new GroupMemberSearchFilter(this));
			this.displayMembers.addAll(result);
			// Any match shows the list with the keyword passed to the adapter. No match hides the
			// list and puts the keyword into the no-result message.
			if (displayMembers.size() > 0) {
				//有搜索结果
				noResultLayout.setVisibility(View.GONE);
				memberListView.setVisibility(View.VISIBLE);
				adapter.setKeyword(keyword);
				adapter.notifyDataSetChanged();
			} else {
				//结果没有集合
				memberListView.setVisibility(View.GONE);
				noResultLayout.setVisibility(View.VISIBLE);
				noResultText.setText(String.format("未搜到“%s”的相关结果", keyword));
			}
		} else {
			this.displayMembers.addAll(allMembers);
			noResultLayout.setVisibility(View.GONE);
			memberListView.setVisibility(View.VISIBLE);
			adapter.notifyDataSetChanged();
		}

	}

	/**
	 * Group对象一旦有更新，就重新拉去列表更新UI,
	 * 主要用户成员的显示
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onGroupEvent(GroupEvent event) {
		// Success reloads the members. Failure and timeout only show a toast. An update refreshes
		// the adapter only when the event's group id is this group.
		switch (event.getEvent()) {
			case CHANGE_GROUP_MEMBER_SUCCESS:
				handleGroupEvent(event);
				break;
			case CHANGE_GROUP_MEMBER_FAIL:
			case CHANGE_GROUP_MEMBER_TIMEOUT:
				Toast.makeText(this, getString(R.string.change_temp_group_failed), Toast.LENGTH_SHORT).show();
				break;
			case CHANGE_GROUP_MEMBER_UPDATE:
				if(event.getGroupId() == this.groupImId){
					adapter.notifyDataSetChanged();
				}
				break;
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onRemarkEvent(RemarkEvent event) {
		UserRemark userRemark = event.getUserRemark();
		// Only the first member whose user id matches gets the new remark name and pinyin. The
		// adapter is refreshed even when no member matched.
		for (UserEntity userEntity : this.allMembers) {
			if (userEntity.getUserId().equals(userRemark.userId)) {
				userEntity.setRemarkNameAndPinyin(userRemark);
				break;
			}
		}
		adapter.notifyDataSetChanged();

	}

	/**
	 * 处理detail变化情况
	 */
	public final void handleGroupEvent(GroupEvent event) {
		// Events for other groups are ignored; groupEntity is replaced only for this group.
		if (event.getGroupEntity().getImId() != this.groupImId) {
			// 不是当前界面的群信息，不处理
			return;
		}
		// groupEntity is replaced before the membership check, so the check uses the new group
		// data.
		groupEntity = event.getGroupEntity();
		allMembers = IMGroupManager.instance().getGroupMembers(groupImId);
		// Unlike onCreate, failing this check only shows a toast. The activity stays open and the
		// old adapter contents remain.
		if ((allMembers == null || !groupEntity.getlistGroupMemberIds().contains(
				IMLoginManager.instance().getIMId())) && LoginPrefs.getCurrentUser(this).getCUserType() != 2) {
			Toast.makeText(this, "你已不在该群", Toast.LENGTH_SHORT).show();
			return;
		}
		// The title count comes from this first fetch. The list is then fetched again, reordered,
		// and handed to the adapter through setMembers rather than copied into displayMembers.
		titleBar.setTitleText(String.format(getResources().getString(R.string.group_member), allMembers.size()));
		allMembers = IMGroupManager.instance().getGroupMembers(groupImId);
		moveManagersToTop(allMembers);
		adapter.setMembers(allMembers);
	}

	/**
	 * Walks backwards, so that remove(i) never shifts an index that is still to be visited. For
	 * example, [A, M1, B, M2] collects [M2, M1] and becomes [M2, M1, A, B]. Non-managers keep
	 * their relative order, managers end up in reverse order, and nothing moves while groupEntity
	 * is null.
	 */
	public final void moveManagersToTop(List<UserEntity> members) {
		List<UserEntity> managers = new ArrayList<>();
		for (int i = members.size() - 1; i >= 0; i--) {
			UserEntity member = members.get(i);
			if (groupEntity != null && groupEntity.isManager(member.getImId())) {
				UserEntity manager = members.remove(i);
				managers.add(manager);
			}
		}
		if (managers.size() > 0) {
			members.addAll(0, managers);
		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_member_search:
				// Entering search mode toggles the keyboard, swaps the header for the search bar,
				// and hides the list until a keyword is typed.
				AppUtils.toggleKeyboard(mContext);
				memberLayout.setVisibility(View.GONE);
				searchLayout.setVisibility(View.VISIBLE);
				memberListView.setVisibility(View.GONE);
				break;

			case R.id.search_cancel:
				// Cancelling clears the text, restores every member into displayMembers, and
				// clears the adapter's highlight keyword before redrawing.
				searchEdit.setText("");
				noResultLayout.setVisibility(View.GONE);
				AppUtils.hideKeyboard(this);
				displayMembers.clear();
				memberLayout.setVisibility(View.VISIBLE);
				searchLayout.setVisibility(View.GONE);
				memberListView.setVisibility(View.VISIBLE);
				displayMembers.addAll(allMembers);
				adapter.setKeyword("");
				adapter.notifyDataSetChanged();
				break;

			case R.id.tvRight:
				// With a limit of 200 and 200 members, for example, a non-cancelable dialog names
				// the limit and no picker opens.
				if (allMembers != null && allMembers.size() >= maxMembers) {
					CustomDialog.Builder builder = new CustomDialog.Builder(this);
					builder.setMessage(String.format(getString(R.string.group_too_large_to_invite), maxMembers));
					builder.setPositiveButton(R.string.tip_true, null);
					builder.setCancelable(false);
					Dialog dialog = builder.createSimple();
					dialog.setCanceledOnTouchOutside(false);
					dialog.show();
					return;
				}
				Set<Integer> listGroupMemberIds = this.groupEntity.getlistGroupMemberIds();
				// For a company group the group's cid is matched against the user's company list.
				// On a match, IMBuildManager is seeded with the current ids and the limit before
				// the company picker opens. If no company matches, the tap does nothing.
				if (!TextUtils.isEmpty(groupEntity.gettGroupType().getCid())) {
					for (UserInfo.UserBean.CompanyBean company : LoginPrefs.getCurrentUser(this).getCompanyList()) {
						if (TextUtils.equals(groupEntity.gettGroupType().getCid(), company.getCompanyId())) {
							IMBuildManager.build(listGroupMemberIds, groupEntity.getImId(),maxMembers);
							IntentNavigator.openGroupBuildCompany(this, company.getCompanyId(), company.getCompanyName());
							return;
						}
					}
				} else if (groupEntity.gettGroupType().getType()
						!= 1) {
					IntentNavigator.openGroupBuildContactForResult(this, listGroupMemberIds, groupEntity.getImId(),maxMembers);
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK are ignored.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 1001:
					if ((allMembers == null || !groupEntity.getlistGroupMemberIds().contains(
									IMLoginManager.instance().getIMId())) && LoginPrefs.getCurrentUser(this).getCUserType() != 2) {
						Toast.makeText(this, "你已不在该群", Toast.LENGTH_SHORT).show();
						break;
					}
					// The selected ids are read from IMBuildManager's new set. Only the "state"
					// value comes from the result Intent, with 0 as the default when it is
					// missing.
					Set<Integer> newSet = IMBuildManager.getInstance().getNewSet();
					int mState = data.getIntExtra("state", 0);
					// Nothing is sent when the new set is empty or the state is 0.
					if (newSet.size() != 0 && mState != 0) {
						if (financeGroup != null) {
							// Joins the ids with commas, so {12, 34, 56} becomes "12,34,56", in
							// the set's iteration order. An empty set gives an empty string,
							// though the size check above rules that out.
							StringBuilder addIds = new StringBuilder();
							Iterator<Integer> iterator = newSet.iterator();
							if (iterator.hasNext()) {
								addIds.append(iterator.next());
								while (iterator.hasNext()) {
									addIds.append(",");
									int next = iterator.next();
									addIds.append(next);
								}
							}
							// A finance group sends the joined ids through ImActionController,
							// using the finance group's id and the current IM id, with
							// GroupAllMemberInviteCallback holding the same set.
							ImActionController.getInstance().updateGroupMember(financeGroup.groupId, IMLoginManager.instance().getIMId(),
									"", addIds.toString(), 0, new GroupAllMemberInviteCallback(this, newSet));
						} else {
							// Other groups pass the raw id set to the group manager.
							IMGroupManager.instance().reqAddGroupMember(groupImId, newSet);
						}
					}
					break;
			}
		}
	}
}
