/*
 * Shows and edits the followers of one business opportunity in a 5-column grid backed by
 * FollowerAdapter. Edit mode is toggled from the title bar. Removals are collected by the adapter
 * as a pending list, and a screen started with request code 100 can replace the whole list along
 * with extra ids to delete. On the left button or back, goFinish builds comma-terminated delete
 * and add code lists. It either just finishes when both are empty or hands everything to
 * CrmController.saveTrackPersons.
 */
package com.jalverix.quarolor.crm.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.base.BaseCrmActivity;
import com.jalverix.quarolor.crm.bean.TrackPersonListBean;

import app.crm.widget.FollowerAdapter;
import app.crm.CrmController;
import app.crm.ui.CustomMessageDialog;
import app.util2.AppUtils;
import app.util.GridSpacingDecoration;
import logging.Logger;

import java.util.ArrayList;
import java.util.List;

public class FollowPersonAct extends BaseCrmActivity implements View.OnClickListener {

	public static Logger logger = Logger.getLogger(FollowPersonAct.class);

	public View leftButton;
	public TextView titleText, rightText;
	public FollowerAdapter personAdapter;

	public List<TrackPersonListBean> persons;
	public boolean editing;
	public String busOppId;
	public String state;
	public int createId;
	public CustomMessageDialog progressDialog;
	public final int requestCode = 100;
	/**
	 * Holds ids to delete as returned by the request-100 screen. goFinish puts them in front of
	 * the adapter's pending deletions.
	 */
	public String delStr = "";//需要删除的跟进人

	/**
	 * These bundle keys match the ones readIntent reads. The list is cast to ArrayList for
	 * putParcelableArrayList.
	 */
	public static Intent newCreateIntent(Context context, List<TrackPersonListBean> trackPersonList, String bus_opp_id, String state, int createId) {
		Intent intent = new Intent(context, FollowPersonAct.class);
		Bundle bundle = new Bundle();
		bundle.putParcelableArrayList("trackPersonList", (ArrayList) trackPersonList);
		bundle.putString("bus_opp_id", bus_opp_id);
		bundle.putString("state", state);
		bundle.putInt("Create_id", createId);
		intent.putExtras(bundle);
		return intent;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_crm_followperson);
		// readIntent and initView must run before setupRecycler, because the adapter needs persons
		// and createId, and recyclerView is assigned in initView.
		readIntent();
		bindViews();
		initView();
		setupRecycler();
	}

	public final void readIntent() {
		persons = getIntent().getParcelableArrayListExtra("trackPersonList");
		if (persons == null) {
			persons = new ArrayList<>();
		}
		busOppId = getIntent().getStringExtra("bus_opp_id");
		state = getIntent().getStringExtra("state");
		// When the extra is absent, -1 is passed to the adapter.
		createId = getIntent().getIntExtra("Create_id", -1);
	}

	public RecyclerView recyclerView;

	public final void setupRecycler() {
		progressDialog = new CustomMessageDialog(this, R.style.ProgressdialogStyle, R.layout.view_crmprogressbar, "正在保存...");
		// The adapter gets the list, the limit 10, request code 100 and the creator id.
		personAdapter = new FollowerAdapter(this, persons, 10, requestCode, createId);
		recyclerView.setLayoutManager(new GridLayoutManager(this, 5));
		// The spacing decoration uses the same 5 columns as the grid, with a spacing of 9.
		recyclerView.addItemDecoration(new GridSpacingDecoration(5, 9, true));
		recyclerView.setAdapter(personAdapter);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
	}

	public final void bindViews() {
		leftButton = findViewById(R.id.iv_left);
		titleText = (TextView) findViewById(R.id.tv_title);
		rightText = (TextView) findViewById(R.id.tv_right);

		titleText.setText(R.string.crm_opp_follow_title_text);
		rightText.setText(R.string.crm_edit);

		leftButton.setOnClickListener(this);
		rightText.setOnClickListener(this);
	}

	public final void initView(){
		recyclerView = (RecyclerView) findViewById(R.id.rv_body);
	}

	public final void goFinish() {
		StringBuffer delId = new StringBuffer();
		StringBuffer addId = new StringBuffer();
		// Only pending entries that already existed become deletions; pending entries that were
		// newly added are simply dropped. Each code is followed by a comma, so codes 7 and 9 give
		// "7,9,".
		for (TrackPersonListBean tr : personAdapter.getPendingList()) {
			if (!tr.isNewData()) {//非新增的跟进人,拼入删除id
				delId.append(tr.getCODE());
				delId.append(",");
			}
		}
		for (TrackPersonListBean tr : persons) {
			if (tr.isNewData()) {//新增的跟进人,拼入添加id
				addId.append(tr.getCODE());
				addId.append(",");
			}
		}
		logger.debug("dev--delIds   "+String.format("%s%s",delStr,delId.toString())+"  addIds  : "+addId.toString(), new Object[0]);
		// When there is nothing to delete or add, the screen just closes. Otherwise the controller
		// receives the dialog and the full current list.
		if(AppUtils.isEmpty(String.format("%s%s",delStr,delId.toString())) && AppUtils.isEmpty(addId.toString())){
			finish();
		}else {
			CrmController.getInstance().saveTrackPersons(this, progressDialog, busOppId, state, String.format("%s%s",delStr,delId.toString()), addId.toString(), persons);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && data != null) {
			if (requestCode == this.requestCode) {
				List<TrackPersonListBean> tps = data.getParcelableArrayListExtra("tps");
				delStr = data.getStringExtra("delStr");
				// delStr is replaced on every OK result, while the list is replaced only when the
				// returned list is non-empty.
				if (tps != null && tps.size() > 0) {
					persons = tps;
					personAdapter.setPersons(persons);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.iv_left) {
			goFinish();
		} else if (id == R.id.tv_right) {
			editing = !editing;
			setEditMode(editing);
		}
	}

	public final void setEditMode(boolean editing) {
		rightText.setText(editing ? R.string.crm_complete : R.string.crm_edit);
		personAdapter.setEditable(editing);
	}

	@Override
	public void onBackPressed() {
		goFinish();
	}
}
