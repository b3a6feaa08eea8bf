/*
 * Backs a grid that lists a chat's members, followed by optional add and remove tiles.
 * refreshMembers runs from the constructor and branches on the session type. Type 2 is cast to a
 * group and loaded by loadGroup, which sets the members, the tile flags, the limit and groupSize.
 * Type 1 is cast to a single user. getCount adds one cell per shown tile. getView maps index
 * members.size() to the add tile and members.size()+1 to the remove tile.
 */
package app.chat.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.DB.entity.GroupEntity;
import com.jalverix.quarolor.im.bean.FinanceGroup;
import com.jalverix.quarolor.im.bean.RobotEntity;
import com.jalverix.quarolor.im.imservice.manager.IMGroupManager;
import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;
import com.quarolor.data.entity.UserEntity;
import app.chat.export.ImageLoader;
import app.contact.db.UserCache;
import app.prefs.LoginPrefs;
import app.session.proto.ChatSession;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberAdapter extends BaseAdapter {
	private Activity activity;
	private ChatSession session;

	private boolean showReduce = false;
	private boolean showAdd = false;
	/**
	 * Caps the number of member cells. With 10 and both tiles, 11 and the add tile only, or 12 and
	 * no tiles, a group always fills 12 cells.
	 */
	private int memberLimit = 11;

	private List<UserEntity> members = new ArrayList<UserEntity>();
	private LayoutInflater inflater;
	private int selectedIndex = -1;
	/**
	 * Starts at the manager's default and is replaced by the finance group's maxNum when one
	 * exists. The add listener compares this against the group's member count.
	 */
	private int groupSize = IMGroupManager.DEFAULT_GROUP_SIZE;

	public GroupMemberAdapter(Activity activity, ChatSession session) {
		members.clear();
		this.activity = activity;
		this.session = session;
		this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		refreshMembers();
	}

	private FinanceGroup financeGroup;

	/**
	 * The static accessors let the click listeners read this adapter's state.
	 */
	public static Activity getActivity(GroupMemberAdapter holder) {
		return holder.activity;
	}

	public static ChatSession getSession(GroupMemberAdapter holder) {
		return holder.session;
	}

	public static int getGroupSize(GroupMemberAdapter holder) {
		return holder.groupSize;
	}

	@Override
	public int getCount() {
		// For example, 10 members with both tiles shown give 12 cells.
		if (members != null) {
			int resCount = members.size();
			if (showAdd)
				resCount++;
			if (showReduce)
				resCount++;
			return resCount;
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A fresh view is inflated on every call, so each cell starts from the layout defaults and
		// the holder is never reused.
		convertView = inflater.inflate(R.layout.im_group_manage_grid_item, null);
		holder = new ViewHolder();
		holder.avatar = (ImageView) convertView.findViewById(R.id.grid_item_image);
		holder.actionButton = (ImageView) convertView.findViewById(R.id.grid_item_do);
		holder.title = (TextView) convertView.findViewById(R.id.group_manager_user_title);
		convertView.setTag(holder);
		holder.avatar.setImageDrawable(null); // 清除上一次的图片
		// Member cells show the name as resolved by IMGroupManager for this session's group, and
		// they hide the action button.
		if (position >= 0 && members.size() > position) {
			UserEntity contact = members.get(position);
			String showName = IMGroupManager.instance().getShowName(session.getImId(), contact);
			holder.title.setText(showName);
			holder.avatar.setVisibility(View.VISIBLE);
			holder.actionButton.setVisibility(View.INVISIBLE);
			ImageLoader.loadImage(holder.avatar, contact.getAvatar());
			holder.avatar.setOnClickListener(new ContactClickListener(this, contact, holder));
		} else if (position == members.size() && showAdd) {
			holder.title.setText("");
			holder.avatar.setVisibility(View.INVISIBLE);
			holder.actionButton.setVisibility(View.VISIBLE);
			holder.actionButton.setImageResource(R.mipmap.im_member_add);
			holder.actionButton.setOnClickListener(new AddMemberClickListener(this));
		} else if (position == members.size() + 1 && showReduce) {
			holder.title.setText("");
			holder.avatar.setVisibility(View.INVISIBLE);
			holder.actionButton.setVisibility(View.VISIBLE);
			holder.actionButton.setImageResource(R.mipmap.im_member_reduce);
			holder.actionButton.setOnClickListener(new RemoveMemberClickListener(this));
		}
		return convertView;
	}

	/**
	 * The checks run in order. A type 1 group or a user whose CUserType is 2 gets no tiles.
	 * Otherwise a manager gets both tiles, and a member of a group with no finance record gets
	 * only the add tile. Any other case gets no tiles.
	 */
	public void loadGroup(GroupEntity groupEntity) {
		members.clear();
		int loginId = IMLoginManager.instance().getIMId();
		financeGroup = IMGroupManager.instance().findFinanceGroup(groupEntity.getImId());
		if (financeGroup != null) {
			groupSize = financeGroup.maxNum;
		}
		if (groupEntity.getGroupType() == 1
				|| LoginPrefs.getCurrentUser(activity).getCUserType() == 2) {
			showAdd = false;
			showReduce = false;
			memberLimit = 12;
		} else if (groupEntity.isManager(loginId)) {
			showReduce = true;
			showAdd = true;
			memberLimit = 10;
		} else if (financeGroup == null) {
			showAdd = true;
			showReduce = false;
			memberLimit = 11;
		} else {
			showAdd = false;
			showReduce = false;
			memberLimit = 12;
		}
		UserCache db = UserCache.getInstance();
		// Ids that are unknown to the cache and robot entities are skipped. For example, with no
		// tiles, 15 ids that include 2 robots yield the first 12 non-robot members.
		for (int imId : groupEntity.getlistGroupMemberIds()) {
			UserEntity contact;
			// The current user comes from the login info rather than the user cache.
			if (imId == IMLoginManager.instance().getIMId()) {
				contact = IMLoginManager.instance().getLoginInfo();
			} else {
				contact = db.findUserByIdText(String.valueOf(imId));
			}
			if (contact != null && !(contact instanceof RobotEntity)) {
				members.add(contact);
			}
			// The check follows the add, so members never grows past memberLimit.
			if (members.size() >= memberLimit) {
				break;
			}
		}
	}

	/**
	 * Session types other than 1 and 2 leave members unchanged, but the grid is still redrawn.
	 */
	public void refreshMembers() {
		switch (session.getType()) {
			case 2:
				loadGroup((GroupEntity) session);
				break;
			case 1:
				members.clear();
				addUser((UserEntity) session);
				break;
		}
		notifyDataSetChanged();
	}

	/**
	 * A user whose cType is "1" gets no add tile. A null entity adds nothing and leaves showAdd as
	 * it was.
	 */
	private void addUser(UserEntity entity) {
		if (entity != null) {
			members.add(entity);
			if (TextUtils.equals("1", entity.getcType())) {
				showAdd = false;
			} else {
				showAdd = true;
			}
		}
	}

	/**
	 * Returns the live list that backs the grid, so changes to it show on the next redraw.
	 */
	public List<UserEntity> getMembers() {
		return members;
	}

	final class ViewHolder {
		TextView title;
		ImageView avatar;
		ImageView actionButton;
	}
}
