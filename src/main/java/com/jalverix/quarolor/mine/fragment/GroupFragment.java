/*
 * Lists the chat groups held by IMGroupManager and lets the user search them. onCreateView finds
 * the views and wires the two search buttons, then initData reads the launch state and message
 * entity, builds the adapter and picks the item click listener. onResume copies the manager's
 * groups into groupList on every resume and hands that list to the adapter. Helper listeners
 * receive the fragment and use the static accessors to reach its fields.
 */
package com.jalverix.quarolor.mine.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.fragment.BaseFragment;
import com.jalverix.quarolor.im.DB.entity.GroupEntity;
import com.jalverix.quarolor.im.imservice.manager.IMGroupManager;
import com.jalverix.quarolor.view.ClearEditText;
import com.quarolor.data.entity.MessageEntity;

import app.ui.adapter.BaseListAdapter;
import app.contact.ui.GroupAdapter;
import app.contact.ui.GroupItemClickListener;
import app.contact.ui.GroupSearchWatcher;
import app.contact.ui.GroupSessionClickListener;
import app.util2.AppUtils;
import logging.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class GroupFragment extends BaseFragment implements View.OnClickListener {
	public static Logger logger = Logger.getLogger(GroupFragment.class);

	public ListView listView;
	public BaseListAdapter<GroupEntity> adapter;
	public RelativeLayout noGroupLayout;
	public ClearEditText searchEdit;
	public TextView cancelButton;
	public LinearLayout searchEntry, searchLayout;

	/**
	 * Empty string, not null, means no search; cancel resets it to "".
	 */
	public String searchKeyword = "";
	public List<GroupEntity> groupList = new ArrayList<>();
	public List<GroupEntity> searchResults = new ArrayList<>();
	/**
	 * Read from the host activity's intent, not the fragment arguments; null when that extra is
	 * absent.
	 */
	public MessageEntity messageEntity;

	/**
	 * Launch mode from the fragment arguments; 3 selects GroupItemClickListener, any other value
	 * GroupSessionClickListener.
	 */
	public int state;
	public ImageView emptyImage;
	public TextView emptyText;

	public static String getSearchKeyword(GroupFragment fragment) {
		return fragment.searchKeyword;
	}

	public static BaseListAdapter getAdapter(GroupFragment fragment) {
		return fragment.adapter;
	}

	public static MessageEntity getMessageEntity(GroupFragment fragment) {
		return fragment.messageEntity;
	}

	public static List getSearchResults(GroupFragment fragment) {
		return fragment.searchResults;
	}

	public static List getGroupList(GroupFragment fragment) {
		return fragment.groupList;
	}

	public static ListView getListView(GroupFragment fragment) {
		return fragment.listView;
	}

	public static RelativeLayout getNoGroupLayout(GroupFragment fragment) {
		return fragment.noGroupLayout;
	}

	public static ImageView getEmptyImage(GroupFragment fragment) {
		return fragment.emptyImage;
	}

	public static TextView getEmptyText(GroupFragment fragment) {
		return fragment.emptyText;
	}

	public static ClearEditText getSearchEdit(GroupFragment fragment) {
		return fragment.searchEdit;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_group, container, false);
		initView(view);
		initData();
		return view;
	}

	public final void initData() {
		// Arguments must be set before the view is created, since getArguments() is otherwise
		// null; a missing "state" key reads as 0 and takes the non-3 branch.
		state = getArguments().getInt("state");
		messageEntity = (MessageEntity) getActivity().getIntent()
				.getSerializableExtra("message_entity");
		adapter = new GroupAdapter(
				this, getActivity(), groupList, R.layout.view_sort_item);
		listView.setAdapter(adapter);
		if (state == 3) {
			listView.setOnItemClickListener(new GroupItemClickListener(this));
		} else {
			listView.setOnItemClickListener(new GroupSessionClickListener(
					this));
		}
		searchEdit.addTextChangedListener(new GroupSearchWatcher(this));
	}

	public final void initView(View view) {
		listView = (ListView) view.findViewById(R.id.listView);
		noGroupLayout = (RelativeLayout) view.findViewById(R.id.no_group);
		searchEdit = (ClearEditText) view.findViewById(R.id.search_edit);
		searchEntry = (LinearLayout) view.findViewById(R.id.iv_search);
		// Unlike the list and text listeners, which initData attaches, these two are set as soon
		// as their views are found.
		searchEntry.setOnClickListener(this);
		searchLayout = (LinearLayout) view.findViewById(R.id.search);
		cancelButton = (TextView) view.findViewById(R.id.search_cancel);
		cancelButton.setOnClickListener(this);
		emptyImage = (ImageView) view.findViewById(com.jalverix.quarolor.file.R.id.iv);
		emptyText = (TextView) view.findViewById(R.id.tv);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Entering search also hides the empty-group layout along with the list and entry bar.
		case R.id.iv_search:
			searchEntry.setVisibility(View.GONE);
			searchLayout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			AppUtils.toggleKeyboard((Context) getActivity());
			noGroupLayout.setVisibility(View.GONE);
			break;
		case R.id.search_cancel:
			searchKeyword = "";
			searchEdit.setText("");
			AppUtils.hideKeyboard(getActivity());
			searchEntry.setVisibility(View.VISIBLE);
			searchLayout.setVisibility(View.GONE);
			// The list is re-shown only when groups exist; otherwise it stays hidden from entering
			// search, and the empty layout gets the default group avatar and the no-group text.
			if (groupList.size() > 0) {
				noGroupLayout.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				adapter.setItems(groupList);
			} else {
				noGroupLayout.setVisibility(View.VISIBLE);
				emptyImage.setImageResource(R.mipmap.group_default_avatar);
				emptyText.setText(R.string.contacts_no_group);
			}
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so groups joined or left meanwhile are picked up; groupList is
		// cleared and refilled in place rather than replaced.
		Collection<GroupEntity> groupEntities = IMGroupManager.instance()
				.getGroupList();
		if (groupEntities.size() > 0) {
			logger.debug("groupEntities size:" + groupEntities.size(), new Object[0]);
			groupList.clear();
			groupList.addAll(groupEntities);
			noGroupLayout.setVisibility(View.GONE);
		} else {
			// The empty layout is shown here without setting its image or text.
			groupList.clear();
			noGroupLayout.setVisibility(View.VISIBLE);
		}
		// Always hands groupList to the adapter.
		adapter.setItems(groupList);
	}

	/**
	 * Returns the stored value for use in an expression.
	 */
	public static String setSearchKeyword(GroupFragment fragment, String searchKeyword) {
		fragment.searchKeyword = searchKeyword;
		return searchKeyword;
	}

	/**
	 * Same list as getGroupList, typed as List<GroupEntity> rather than a raw List.
	 */
	public static List<GroupEntity> getGroupList2(GroupFragment fragment) {
		return fragment.groupList;
	}
}
