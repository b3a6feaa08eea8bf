package com.jalverix.quarolor.allavik.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.view.SideLatterBar;
import com.quarolor.data.entity.UserEntity;

import app.chat.export.IntentNavigator;
import app.mine.UserServiceManager;
import app.contact.db.UserCache;
import app.allavik.listener.ChooseByItemClickListener;
import app.allavik.listener.ChooseLetterListener;
import app.allavik.listener.ChooseUserAdapter;
import app.allavik.listener.ChooseUserCallback;
import app.ui.adapter.BaseListAdapter;
import app.home.popup.TitleBar2;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Picks people (type 1) or departments (type 2) and returns the selected ids to the caller.
 */
public class ChooseByActivity extends BaseActivity implements View.OnClickListener {

    public ListView listView;
    public SideLatterBar sideBar;
    public TextView letterText, selectedText;
    public LinearLayout itemLayout;
    public RelativeLayout organizeLayout;

    public BaseListAdapter<UserEntity> adapter;
    public TitleBar2 titleBar;

    public ArrayList<String> selectedIds = new ArrayList<>();//选择的部门/人员
    public ArrayList<String> immutableIds = new ArrayList<>();//不可变的部门/人员
    public ArrayList<UserEntity> userEntities = new ArrayList<>();
    /**
     * The limit shown to the user is this minus the immutable ids.
     */
    public int maxCount = 50;//最多选择的人/部门个数

    public int type;//1:人员选择，2：部门选择  0：出错
    public String companyId, companyName;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_allavik_choose);
        // These lists replace the field defaults and are null if the caller omitted the extras.
        // initView calls size() on both, so callers must pass them.
        selectedIds = getIntent().getStringArrayListExtra("selected");
        immutableIds = getIntent().getStringArrayListExtra("immutable");
        type = getIntent().getIntExtra("type", 0);
        companyId = getIntent().getStringExtra("companyId");
        companyName = getIntent().getStringExtra("companyName");
        // With a missing type no views are wired up and the screen stays empty.
        if (type == 0) {//出错了
            return;
        }
        initView();
        initData();
    }

    public final void initData() {
        if (type == 1) {//人员选择
            for (UserEntity userEntity : UserCache.getInstance().getContacts()) {
                // Contacts with cType "1" are left out of person selection.
                if (!"1".equals(userEntity.getcType())) {
                    userEntities.add(userEntity);
                }
            }
            Collections.sort(userEntities, UserEntity.getPyComparator());
        } else if (type == 2) {//部门选择
            organizeLayout.setVisibility(View.VISIBLE);
            titleBar.setTitleText(companyName);
            // Department users arrive asynchronously through ChooseUserCallback, which fills the
            // list after this returns.
            UserServiceManager.getInstance().loadUsers(this, companyId, new ChooseUserCallback(this));
        }
    }

    public final void initView() {
        titleBar = getDefaultTitleBar();
        titleBar.setTitleRes(R.string.nuoyan_friend);
        titleBar.getLeftButton().setOnClickListener(this);

        itemLayout = (LinearLayout) findViewById(R.id.btn_search);
        itemLayout.setOnClickListener(this);
        organizeLayout = (RelativeLayout) findViewById(R.id.organize);
        organizeLayout.setOnClickListener(this);

        sideBar = (SideLatterBar) findViewById(R.id.sidebar);
        letterText = (TextView) findViewById(R.id.letterText);
        sideBar.setVisibility(View.VISIBLE);

        sideBar.setTextView(letterText);
        sideBar.setOnTouchingLetterChangedListener(new ChooseLetterListener(this));

        listView = (ListView) findViewById(R.id.main_listview);
        adapter = new ChooseUserAdapter(this, this, userEntities, R.layout.view_sort_item);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ChooseByItemClickListener(this));


        selectedText = (TextView) findViewById(R.id.selected);
        // Shows selected over available. Example: 3 selected with 2 immutable reads "( 3/48 )".
        selectedText.setText(String.format("( %d/%d )", selectedIds.size(), maxCount - immutableIds.size()));
        selectedText.setOnClickListener(this);
        findViewById(R.id.comfirm).setOnClickListener(this);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with RESULT_OK are handled, so a sub-screen closed any other way leaves the
        // selection unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 1001) {
            // The sub-screen's list replaces the selection entirely.
            selectedIds = data.getStringArrayListExtra("selected");
            // A sub-screen that confirmed the whole flow makes this screen finish at once as well.
            if (data.getBooleanExtra("finish", false)) {
                finishWithResult(true);
                return;
            }
            selectedText.setText(String.format("( %d/%d )", selectedIds.size(), maxCount - immutableIds.size()));
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.organize://部门
                IntentNavigator.openChooseOrganize(this, selectedIds, immutableIds, companyId);
                break;
            case R.id.btLeft:
                finishWithResult(false);
                break;
            case R.id.comfirm:
                finishWithResult(true);
                break;
            case R.id.selected:
                IntentNavigator.openChooseDel(this, selectedIds);
                break;
            case R.id.btn_search:
                if (type == 1) {
                    IntentNavigator.openChooseSearch(this, selectedIds, immutableIds, type, itemLayout);
                } else if (type == 2) {
                    IntentNavigator.openChooseSearchForCompany(this, selectedIds, immutableIds, type, itemLayout, companyId);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Back still returns RESULT_OK with the current selection, flagged as not finished.
     */
    @Override
    public void onBackPressed() {
        finishWithResult(false);
    }


    /**
     * Static accessors give the listener and adapter classes access to this activity's state.
     */
    public static ArrayList<UserEntity> getUserEntities(ChooseByActivity activity) {
        return activity.userEntities;
    }

    public static BaseListAdapter getAdapter(ChooseByActivity activity) {
        return activity.adapter;
    }

    public static ListView getListView(ChooseByActivity activity) {
        return activity.listView;
    }

    public static ArrayList getImmutableIds(ChooseByActivity activity) {
        return activity.immutableIds;
    }

    public static ArrayList getSelectedIds(ChooseByActivity activity) {
        return activity.selectedIds;
    }

    public static int getMaxCount(ChooseByActivity activity) {
        return activity.maxCount;
    }

    public static TextView getSelectedText(ChooseByActivity activity) {
        return activity.selectedText;
    }

    public final void finishWithResult(boolean isFinish) {
        Intent intent = new Intent();
        intent.putExtra("selected", selectedIds);
        // isFinish tells the caller whether the user confirmed (true) or just left this screen
        // (false).
        intent.putExtra("finish", isFinish);
        setResult(RESULT_OK, intent);
        finish();
    }

}
