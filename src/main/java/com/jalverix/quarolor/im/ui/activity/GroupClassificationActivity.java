/*
 * Shows the user's IM groups in an expandable list split into categories, with a search mode and a
 * title-bar action to start a new group chat. initData sorts IMGroupManager's group list into
 * per-category lists and shows them at once through refreshGroups. It then asks ImActionController
 * for the user's group ids, handing the same lists and start time to a GroupFilterCallback.
 * refreshGroups ignores any call whose timestamp is older than the last one applied, so an older
 * load cannot overwrite newer data. The listener and watcher classes reach the activity's state
 * through the static accessors, and a tapped group goes to handleGroupClick, which acts according
 * to the launch type.
 */
package com.jalverix.quarolor.im.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseEventActivity;
import com.jalverix.quarolor.im.DB.entity.GroupEntity;
import com.jalverix.quarolor.im.imservice.event.GroupEvent;
import com.jalverix.quarolor.im.imservice.manager.IMBuildManager;
import com.jalverix.quarolor.im.imservice.manager.IMGroupManager;
import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;
import com.jalverix.quarolor.view.ClearEditText;
import com.jalverix.quarolor.view.changeview.ChangeCircleImageView;
import com.jalverix.quarolor.view.changeview.ChangeWordTextView;
import com.quarolor.data.entity.MessageEntity;

import app.ui.adapter.BaseListAdapter;
import app.chat.api.ImActionController;
import app.session.proto.SessionKeys;
import app.ui.callbacks.GroupClassificationChildClickListener;
import app.ui.callbacks.GroupClassificationClickListener;
import app.ui.callbacks.GroupClassificationCollapseListener;
import app.ui.callbacks.GroupClassificationExpandListener;
import app.ui.callbacks.GroupFilterCallback;
import app.ui.callbacks.GroupItemClickListener;
import app.ui.callbacks.SearchTextWatcher5;
import app.ui.callbacks.SortItemAdapter;
import app.chat.export.ImageLoader;
import app.chat.export.IntentNavigator;
import app.util2.AppUtils;
import app.home.popup.TitleBar2;
import app.prefs.LoginPrefs;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The launch type comes from the GroupClassificationType extra; per the code's own comments 0 is
 * company groups, 1 personal groups, 2 transfer and 3 forwarding a message, and it controls both
 * the title bar and what a group tap does.
 */
public class GroupClassificationActivity extends BaseEventActivity implements View.OnClickListener {

	/**
	 * The adapter holds categoryTitles and groupsByType by reference, so refreshGroups refills
	 * those same list objects instead of assigning new ones.
	 */
	public GroupClassificationActivity.GroupExpandAdapter adapter;
	public ExpandableListView groupListView;

	/** 数据 **/
	public List<String> categoryTitles = new ArrayList<>();//标题
	public List<List<GroupEntity>> groupsByType = new ArrayList<>();//数据
	/**
	 * Replaced on every initData call; the cancel handler checks its size to decide between the
	 * grouped list and the empty view.
	 */
	public Collection<GroupEntity> allGroups;//所有的群组

	public ListView searchResultList;//群组搜索结果
	public ClearEditText searchEditText;//群组搜索框
	public LinearLayout searchLayout;//搜索布局

	public RelativeLayout noGroupLayout;//没有群布局
	public ImageView emptyImage;
	public TextView emptyText;

	public BaseListAdapter<GroupEntity> sortAdapter;
	public TitleBar2 titleBar;
	public LinearLayout searchButtonLayout;

	public List<GroupEntity> searchResults = new ArrayList<>();

	/**
	 * Read by initView for the title bar and by handleGroupClick, where 3 means forwarding.
	 */
	public int groupType;//当前Activity的类型
	public MessageEntity message;

	// 供回调类使用的静态访问方法
	public static List getGroupsByType(GroupClassificationActivity activity) {
		return activity.groupsByType;
	}

	public static RelativeLayout getNoGroupLayout(GroupClassificationActivity activity) {
		return activity.noGroupLayout;
	}

	public static BaseListAdapter getSortAdapter(GroupClassificationActivity activity) {
		return activity.sortAdapter;
	}

	public static ImageView getEmptyImage(GroupClassificationActivity activity) {
		return activity.emptyImage;
	}

	public static TextView getEmptyText(GroupClassificationActivity activity) {
		return activity.emptyText;
	}

	public static ClearEditText getSearchEditText(GroupClassificationActivity activity) {
		return activity.searchEditText;
	}

	public static boolean isPersonAccount(GroupClassificationActivity activity) {
		return activity.isPerson;
	}

	public static List getCategoryTitles(GroupClassificationActivity activity) {
		return activity.categoryTitles;
	}

	public static ExpandableListView getGroupListView(GroupClassificationActivity activity) {
		return activity.groupListView;
	}

	public static RotateAnimation getArrowUpAnim(GroupClassificationActivity activity) {
		return activity.arrowUpAnim;
	}

	public static RotateAnimation getArrowDownAnim(GroupClassificationActivity activity) {
		return activity.arrowDownAnim;
	}

	public static List getSearchResults(GroupClassificationActivity activity) {
		return activity.searchResults;
	}

	public static String getSearchKeyword(GroupClassificationActivity activity) {
		return activity.searchKeyword;
	}

	public static Collection getAllGroups(GroupClassificationActivity activity) {
		return activity.allGroups;
	}

	public static ListView getSearchResultList(GroupClassificationActivity activity) {
		return activity.searchResultList;
	}

	public static void performGroupClick(GroupClassificationActivity activity, GroupEntity groupEntity) {
		activity.handleGroupClick(groupEntity);
	}

	/**
	 * Returns the animation so the caller can store it and use it in one expression.
	 */
	public static RotateAnimation setArrowDownAnim(GroupClassificationActivity activity, RotateAnimation anim) {
		activity.arrowDownAnim = anim;
		return anim;
	}

	public static void applyGroups(GroupClassificationActivity activity, List newData, List newTitle, long time) {
		activity.refreshGroups(newData, newTitle, time);
	}

	public static RotateAnimation setArrowUpAnim(GroupClassificationActivity activity, RotateAnimation anim) {
		activity.arrowUpAnim = anim;
		return anim;
	}

	public static String setSearchKeyword(GroupClassificationActivity activity, String keyword) {
		activity.searchKeyword = keyword;
		return keyword;
	}

	/**
	 * Starts the screen in the given mode without asking for a result; the message field stays
	 * null.
	 */
	public static void startActivity(Context con, int type) {
		Intent it = new Intent(con, GroupClassificationActivity.class);
		it.putExtra("GroupClassificationType", type);
		con.startActivity(it);
	}

	/**
	 * Forwarding mode fixes the type at 3, attaches the message and launches for a result with
	 * request code 1001.
	 */
	public static void startActivity(Activity con, MessageEntity message) {
		Intent it = new Intent(con, GroupClassificationActivity.class);
		it.putExtra("GroupClassificationMessage", message);
		it.putExtra("GroupClassificationType", 3);
		con.startActivityForResult(it, 1001);
	}

	/**
	 * 搜索框当前的值
	 */
	public String searchKeyword = "";
	public boolean isPerson;//是否是个人帐号
	public RotateAnimation arrowUpAnim;
	public RotateAnimation arrowDownAnim;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_group_expand);

		// Falls back to 1 when the extra is missing; it must be read before initView, which
		// switches on it.
		groupType = getIntent().getIntExtra("GroupClassificationType", 1);//默认为1
		// Set only when launched through the forwarding overload, otherwise null.
		message = (MessageEntity) getIntent().getSerializableExtra("GroupClassificationMessage");//转发消息时的消息实体

		// initView must run before initData, because initData calls refreshGroups, which uses the
		// adapter, searchLayout and the empty-view widgets created in initView.
		initView();
		initData();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result under request code 1001 is treated as a finished member pick; the chosen ids
		// are read from IMBuildManager's set, not from the returned intent.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case 1001://群里面创建群
					Set<Integer> checkedList = IMBuildManager.getInstance().getNewSet();
					// Exactly one id picked opens a chat with that contact instead of creating a
					// group; an empty set does nothing.
					if (checkedList.size() == 1) {//选一个人的时候直接添加为聊天对象
						IntentNavigator.openChat(GroupClassificationActivity.this, SessionKeys.buildSessionKey(checkedList.iterator().next(), 1));
					} else if (checkedList.size() > 1) {//选一群人的时候创建群，
						// The own id is added before the size check so the limit counts the
						// creator; because it is a set, an own id already present is not counted
						// twice.
						checkedList.add(IMLoginManager.instance().getIMId());
						if (checkedList.size() > IMGroupManager.DEFAULT_GROUP_SIZE) {
							Toast.makeText(this, String.format(getString(R.string.group_too_large_to_invite), IMGroupManager.DEFAULT_GROUP_SIZE), Toast.LENGTH_SHORT).show();
							return;
						}
						// 调用IMServer创建群组
						IMGroupManager.instance().reqCreateTempGroup("default_group_name", checkedList);
					}

					break;
			}
		}
	}

	public final void initView() {
		titleBar = getDefaultTitleBar();
		// Types 2 and 3 share the chooser title; any other value leaves the default title bar as
		// it is.
		switch (groupType) {
			case 0://公司群
				titleBar.setTitle("企业群组");
				titleBar.hideRightView();
				break;
			case 1://个人群
				titleBar.setTitle(getResources().getString(R.string.group_chat_title));
				TextView tvRight = titleBar.getRightTextView();

				// The activity itself is the click listener; onClick recognises the tap by
				// R.id.tvRight.
				titleBar.setRightText(R.string.start_group_chat, this);

				tvRight.setTextSize(16);
				tvRight.setTextColor(getResources().getColor(R.color.textcolour2c));
				break;
			case 2://转账群
			case 3://转发消息
				titleBar.setTitle("选择已有的群");
				titleBar.hideRightView();
				break;
		}

		searchButtonLayout = (LinearLayout) findViewById(R.id.menu_layout1);
		searchButtonLayout.setOnClickListener(this);

		searchLayout = (LinearLayout) findViewById(R.id.search);

		findViewById(R.id.cancle).setOnClickListener(this);

		searchResultList = (ListView) findViewById(R.id.lv_search);

		noGroupLayout = (RelativeLayout) findViewById(R.id.no_group);
		emptyImage = (ImageView) findViewById(com.jalverix.quarolor.file.R.id.iv);
		emptyText = (TextView) findViewById(R.id.tv);

		/** 生成一个adapter对象，并注入两个个列表 **/
		adapter = new GroupExpandAdapter(this, categoryTitles, groupsByType);// 构造方法
		/** 取得ExpandableListView对象 **/
		groupListView = (ExpandableListView) findViewById(R.id.expand_view);
		/** 为ListView设置adapter **/
		groupListView.setAdapter(adapter);// 设置要显示对象的Adapter
		/** 为OnChildClickListener注册一个监听器 **/
		groupListView.setOnChildClickListener(new GroupClassificationChildClickListener(this));
		/** 为OnGroupClickListener注册一个监听器 **/
		groupListView.setOnGroupClickListener(new GroupClassificationClickListener(this));
		/**  为OnGroupExpandListener注册一个监听器 **/
		groupListView.setOnGroupExpandListener(new GroupClassificationExpandListener(this));
		/**  为OnGroupCollapseListener注册一个监听器 **/
		groupListView.setOnGroupCollapseListener(new GroupClassificationCollapseListener(this));

		searchEditText = (ClearEditText) findViewById(R.id.search_et_input);
		searchEditText.addTextChangedListener(new SearchTextWatcher5(this));

		// The search list uses the same row layout as the grouped children and shares the
		// searchResults list, so clearing that list and notifying sortAdapter empties the view.
		sortAdapter = new SortItemAdapter(this, this, searchResults, R.layout.view_sort_item);
		searchResultList.setAdapter(sortAdapter);
		searchResultList.setOnItemClickListener(new GroupItemClickListener(this));
	}

	public final void initData() {
		// Taken before any work; the immediate refresh and the later callback both carry this
		// value, which refreshGroups compares with lastTime.
		long start = System.nanoTime();

		// Managed groups are collected only for personal accounts; company accounts get type
		// categories alone.
		isPerson = !LoginPrefs.getCurrentUser(this).isCompanyAccount();

		// Fresh lists are built on each call so the lists the adapter is showing are only touched
		// inside refreshGroups.
		final List<List<GroupEntity>> newData = new ArrayList<>();// 构造List
		final List<String> newTitle = new ArrayList<>();// 组列表
		final int loginIMId = IMLoginManager.instance().getIMId();// 得到自己的id

		List<GroupEntity> managerGroups = new ArrayList<>();// 我管理的群
		List<GroupEntity> wholeGroups = new ArrayList<>();// 全员群
		List<GroupEntity> normalGroups = new ArrayList<>();// 普通群
		List<GroupEntity> entGroups = new ArrayList<>();// 企业群
		List<GroupEntity> finGroups = new ArrayList<>();// 财税群
		List<GroupEntity> finEntGroups = new ArrayList<>();// 税企群

		// 群列表
		allGroups = IMGroupManager.instance().getGroupList();
		// With no groups every list stays empty, and refreshGroups then shows the empty view.
		if (allGroups.size() > 0) {
			// A group can appear twice: once under managed groups and once under its type
			// category.
			for (GroupEntity group : allGroups) {
				if (isPerson) {
					// 管理员是你的群
					if (group.isManager(loginIMId)) {
						managerGroups.add(group);
					}
				}

				// 群的分类
				switch (group.gettGroupType().getType()) {
					// Type values outside 0 to 4 match no case, so such a group is shown only if
					// it lands under managed groups.
					case 0://classify_normal
						normalGroups.add(group);
						break;
					case 1://classify_whole_group
						wholeGroups.add(group);
						break;
					case 2://classify_finance_group
						finGroups.add(group);
						break;
					case 3://classify_enterprise_group
						entGroups.add(group);
						break;
					case 4://classify_finance_enterprise_group
						finEntGroups.add(group);
						break;
				}

			}

			// The order of these checks fixes the on-screen category order, and skipping empty
			// categories keeps title i paired with data list i.
			if (managerGroups.size() > 0) {//有我管理的群的时候才加上
				newTitle.add("我管理的群");
				newData.add(managerGroups);
			}

			if (wholeGroups.size() > 0) {//有全员群的时候才加上
				newTitle.add("全员群");
				newData.add(wholeGroups);
			}

			if (normalGroups.size() > 0) {//有普通群的时候才加上
				newTitle.add("普通群");
				newData.add(normalGroups);
			}

			if (entGroups.size() > 0) {//有企业群的时候才加上
				newTitle.add("企业群");
				newData.add(entGroups);
			}

			if (finGroups.size() > 0) {//有财税群的时候才加上
				newTitle.add("财税群");
				newData.add(finGroups);
			}

			if (finEntGroups.size() > 0) {//有税企群的时候才加上
				newTitle.add("税企群");
				newData.add(finEntGroups);
			}
		}

		// Shows the local result at once instead of waiting for the server query.
		refreshGroups(newData, newTitle, start);
		// The callback gets the same lists and start time; data it passes back to refreshGroups
		// with that time is accepted unless a newer initData has refreshed in the meantime.
		ImActionController.getInstance().queryMyGroupIds(this, new GroupFilterCallback(this, managerGroups, loginIMId, newTitle, newData, start));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//tvRight
			case R.id.tvRight:
				// Seeds the picker's set with the user's own id before opening it with the group
				// size limit.
				Set<Integer> checkedList = new TreeSet<>();
				checkedList.add(IMLoginManager.instance().getIMId());
				IntentNavigator.openGroupBuildContactForResult(this, checkedList, 0, IMGroupManager.DEFAULT_GROUP_SIZE);

				break;

			// Entering search hides the grouped list and empty view and shows the search box and
			// result list.
			case R.id.menu_layout1:
				searchButtonLayout.setVisibility(View.GONE);//没有搜索入口
				searchLayout.setVisibility(View.VISIBLE);//有搜索框
				searchResultList.setVisibility(View.VISIBLE);//有搜索结果

				// Clears results left from an earlier search before the list becomes visible.
				searchResults.clear();
				sortAdapter.notifyDataSetChanged();

				groupListView.setVisibility(View.GONE);

				AppUtils.toggleKeyboard(this);
				noGroupLayout.setVisibility(View.GONE);
				break;

			case R.id.cancle:
				// Both the stored keyword and the box text are reset so the next search starts
				// empty.
				searchKeyword = "";
				searchEditText.setText("");

				AppUtils.hideKeyboard(this);//收起键盘

				searchButtonLayout.setVisibility(View.VISIBLE);
				searchLayout.setVisibility(View.GONE);

				searchResultList.setVisibility(View.GONE);

				// Decided from allGroups, the unfiltered list, rather than from the category
				// titles.
				if (allGroups.size() > 0) {
					noGroupLayout.setVisibility(View.GONE);
					groupListView.setVisibility(View.VISIBLE);
				} else {
					noGroupLayout.setVisibility(View.VISIBLE);
					emptyImage.setImageResource(R.mipmap.group_default_avatar);
					emptyText.setText(R.string.contacts_no_group);
				}
				break;
		}

	}

	/**
	 * Largest timestamp applied so far, starting at 0.
	 */
	public long lastTime = 0;//调整加载数据顺序的

	public final void refreshGroups(List<List<GroupEntity>> newData, List<String> newTitle, long time) {
		// Equal times pass, so a callback from the same initData can replace that run's first
		// render; an older time, for example 100 after 200 was applied, is dropped.
		if (time < lastTime) {
			return;
		}
		lastTime = time;

		// Refilled in place because the adapter keeps references to these lists.
		groupsByType.clear();
		groupsByType.addAll(newData);

		categoryTitles.clear();
		categoryTitles.addAll(newTitle);

		adapter.notifyDataSetChanged();

		// While search is open the data is updated but visibility is left alone; the cancel
		// handler restores it later.
		if (searchLayout.getVisibility() == View.VISIBLE) {
			return;
		}

		if (categoryTitles.size() > 0) {
			noGroupLayout.setVisibility(View.GONE);
			groupListView.setVisibility(View.VISIBLE);
		} else {
			noGroupLayout.setVisibility(View.VISIBLE);
			emptyImage.setImageResource(R.mipmap.group_default_avatar);
			emptyText.setText(R.string.contacts_no_group);
		}


	}

	/**
	 * Any group change rebuilds the whole list on the main thread; the new run's later start time
	 * makes a pending callback from an older run be dropped.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onGroupEvent(GroupEvent event) {
		initData();
	}

	/**
	 * 执行群组点击
	 *
	 * @param groupEntity 转过来的群，因为分了好多类
	 */
	public final void handleGroupClick(GroupEntity groupEntity) {
		// In forwarding mode a tap sends the stored message to that group and opens nothing.
		if (groupType == 3) {//转发消息
			ImActionController.getInstance().forwardMessage(this, groupEntity, message);
			return;
		}
		// Personal accounts open the group chat; company accounts open the member screen with
		// request code 1002.
		if (isPerson) {//如果是个人的就进入该群聊天
			IntentNavigator.openChat(this, groupEntity.getSessionKey());
		} else {//如果是企业帐号就是进入群
			IntentNavigator.openChatMember(this, groupEntity.getSessionKey(), 1002);
		}

	}

	/**
	 * 抽取列表项
	 */
	class GroupExpandAdapter extends BaseExpandableListAdapter {

		public final LayoutInflater inflater;
		public List<String> groupNames;//组的名称
		public List<List<GroupEntity>> groupChildren;//组中的数据
		public Context context;

		public GroupExpandAdapter(Context context, List<String> groupNames, List<List<GroupEntity>> groupChildren) {
			this.context = context;
			this.groupNames = groupNames;
			this.groupChildren = groupChildren;
			inflater = LayoutInflater.from(context);
		}

		/** 返回子类数据 **/
		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return groupChildren.get(groupPosition).get(childPosition);
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			// Ids are just positions, which is why hasStableIds returns false.
			return childPosition;
		}

		/** 取得分组个数 **/
		@Override
		public int getGroupCount() {
			return groupNames.size();
		}

		/** 取得每个分组中子View的个数**/
		@Override
		public int getChildrenCount(int groupPosition) {
			return groupChildren.get(groupPosition).size();
		}

		/** 取得分组的数据 **/
		@Override
		public Object getGroup(int groupPosition) {
			return groupNames.get(groupPosition);
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		/** 取得分组的View **/
		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			// Rows are inflated only when there is no recycled view to reuse.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_group_expand_parent, parent, false);
			}
			String gName = groupNames.get(groupPosition);
			ImageView ivArrowIndication = (ImageView) convertView.findViewById(
					R.id.iv_arrow_indication);
			ivArrowIndication.setTag(gName);
			// The arrow shows the expand state at bind time.
			if (isExpanded) {
				ivArrowIndication.setImageResource(R.mipmap.expand_arrow);
			} else {
				ivArrowIndication.setImageResource(R.mipmap.collapse_arrow);
			}
			TextView tvTypeName = (TextView) convertView.findViewById(R.id.tv_group_type);
			tvTypeName.setText(gName);
			TextView tvCount = (TextView) convertView
					.findViewById(R.id.tv_group_count);
			// The count is the number of entries in this category, not the group's member count.
			tvCount.setText(String.valueOf(groupChildren.get(groupPosition).size()));
			return convertView;
		}

		/** 取得每个群的View **/
		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

			final GroupEntity groupEntity = groupChildren.get(groupPosition).get(childPosition);
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.view_sort_item, parent, false);
			}
			// The letter header and checkbox of the shared row layout are hidden for grouped rows.
			convertView.findViewById(R.id.latter).setVisibility(View.GONE);
			convertView.findViewById(R.id.check).setVisibility(View.GONE);
			ChangeCircleImageView mHeadIv = (ChangeCircleImageView) convertView.findViewById(R.id.head);
			mHeadIv.getSize();
			ImageLoader.loadGroupAvatar(mHeadIv, groupEntity);


			//人
			TextView des = (TextView) convertView.findViewById(R.id.describle);
			// Member count is looked up from IMGroupManager each time a row is bound.
			List<?> list = IMGroupManager.instance().getGroupMembers(groupEntity.getImId());
			des.setText(list.size() + "人");

			ChangeWordTextView mUserNameTv = (ChangeWordTextView) convertView.findViewById(R.id.name);

			String name;
			// Groups created from this screen get the name default_group_name (see
			// onActivityResult), so for them the members' joined names are shown instead.
			if (groupEntity.getMainName().equals("default_group_name")) {
				// 建立群聊时的名字
				name = IMGroupManager.instance().getGroupMembersName(groupEntity.getImId());
			} else {
				name = groupEntity.getMainName();
			}

			if (name != null) {
				// Names are cut to 20 characters, so a 25-character name shows its first 20; a
				// null name falls back to the fixed label.
				name = name.length() > 20 ? name.substring(0, 20) : name;
			} else {
				name = "群聊";
			}

			mUserNameTv.setText(name);

			TextView tvGroupTypeTag = (TextView) convertView.findViewById(R.id.group_type_tv);
			// Both branches set visibility because recycled rows may still show a tag from an
			// earlier group; type 0 and unknown types hide it.
			switch (groupEntity.gettGroupType().getType()) {
				case 0:
				default:
					tvGroupTypeTag.setVisibility(View.GONE);
					break;
				case 4:
				case 3:
				case 2:
				case 1:
					tvGroupTypeTag.setVisibility(View.VISIBLE);
					tvGroupTypeTag.setText(groupEntity.gettGroupType().getTag());
					tvGroupTypeTag.setBackground(getResources().getDrawable(R.drawable.btn_bg_orange));
					break;
			}

			return convertView;
		}

		/** 子节点是否可以选择 **/
		@Override
		public boolean isChildSelectable(int arg0, int arg1) {
			return true;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		/** 当有分组被展开时会调用此方法 **/
		@Override
		public void onGroupExpanded(int groupPosition) {
		}

		/** 当有分组被折叠时会调用此方法 **/
		@Override
		public void onGroupCollapsed(int groupPosition) {
		}

	}

	public static void invokeGroupClick(GroupClassificationActivity activity, GroupEntity groupEntity) {
		activity.handleGroupClick(groupEntity);
	}

	public static void invokeRefreshGroups(GroupClassificationActivity activity, List<List<GroupEntity>> newData,
										   List<String> newTitle, long time) {
		activity.refreshGroups(newData, newTitle, time);
	}
}
