/*
 * Browses service departments and personnel level by level: a horizontal RecyclerView holds the
 * breadcrumb of visited departments, and a ListView shows the entries of the current level.
 * onCreate reads the mode from the intent, builds views and listeners, then loads either the root
 * level or a given department code. loadPersonnel clears the content list, appends to the
 * breadcrumb for levels below 3, and requests the session's service id, the department code and
 * the level, with the reply handled by a PersonnelListRequestCallback. onPersonnelSelected either
 * returns the pick with its parent department id, or opens OtherNotesAct for a ticket and relays
 * its result back.
 */
package com.jalverix.quarolor.crm.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.base.BaseCrmActivity;
import com.jalverix.quarolor.crm.bean.TSelectPersonnel;
import com.jalverix.quarolor.http.entity.BaseObserver;

import app.api.ApiUrls;
import app.crm.callback.NavigationItemClickListener;
import app.crm.callback.PersonnelCloseListener;
import app.crm.callback.PersonnelItemClickListener;
import app.crm.callback.PersonnelListRequestCallback;
import app.crm.callback.PersonnelSelectAdapter;
import app.crm.ui.CustomMessageDialog;
import app.crm.util.CrmSessionStore;
import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.ui.adapter.BaseListAdapter;
import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.BaseViewHolder;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务部门、人员、人员信息
 */
public class CrmSelectPersonnelAct extends BaseCrmActivity {
    /**
     * Mode constants for type; PERSONNEL_EDIT also serves as level argument 1 in onCreate's first
     * load.
     */
    public static final int PERSONNEL_EDIT = 0x01;
    public static final int PERSONNEL_SINGLETTURN = 0x02;
    /**
     * Mode from the "type" extra, defaulting to PERSONNEL_EDIT.
     */
    public int type;

    public RecyclerView navigationRecycler;
    public ListView contentListView;

    public ImageView backButton;
    public ImageView searchButton;
    public NavigationAdapter navigationAdapter;
    public BaseListAdapter<TSelectPersonnel> contentAdapter;
    /**
     * Breadcrumb path; its last element is the department currently shown, and onPersonnelSelected
     * reads it as the parent id.
     */
    public List<TSelectPersonnel> navigationList = new ArrayList<>();
    public List<TSelectPersonnel> contentList = new ArrayList<>();

    public CustomMessageDialog progressDialog;


    public static Intent newCreateIntent(Context context, int type, String id) {
        Intent intent = new Intent(context, CrmSelectPersonnelAct.class);
        intent.putExtra("code", id);
        intent.putExtra("type", type);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_crm_select_area);

        // Read before initView, because the title depends on the mode.
        type = getIntent().getIntExtra("type", PERSONNEL_EDIT);
        progressDialog = new CustomMessageDialog(this, R.style.ProgressdialogStyle, R.layout.view_crmprogressbar, "加载中...");
        initView();
        initListener();

        String superareaId = getIntent().getStringExtra("code");
        // With no "code" extra, the load uses code -1 with level 1, so the root is appended to the
        // breadcrumb and the request sends an empty code. With code "25", it uses code 25 with
        // level 3, which is not appended. A non-numeric code makes parseInt throw.
        loadPersonnel(new TSelectPersonnel(TextUtils.isEmpty(superareaId) ? -1 : Integer.parseInt(superareaId), "部门", String.valueOf(1)), TextUtils.isEmpty(superareaId) ? PERSONNEL_EDIT : 3);
    }

    public final void initListener() {
        backButton.setOnClickListener(new PersonnelCloseListener(this));

        navigationAdapter.setItemClickListener(new NavigationItemClickListener(this));

        contentListView.setOnItemClickListener(new PersonnelItemClickListener(this));
    }

    public final void initView() {
        ((TextView) findViewById(R.id.tvTitle)).setText(type == PERSONNEL_SINGLETTURN ? "人员信息" : "服务人员");
        backButton = (ImageView) findViewById(R.id.iv_back);
        searchButton = (ImageView) findViewById(R.id.iv_search);
        searchButton.setVisibility(View.GONE);
        navigationRecycler = (RecyclerView) findViewById(R.id.recycle_view);
        navigationRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        navigationAdapter = new NavigationAdapter(this, navigationList, R.layout.item_crm_area);
        navigationRecycler.setAdapter(navigationAdapter);

        contentListView = (ListView) findViewById(R.id.listView);
        contentAdapter = new PersonnelSelectAdapter(this, this, contentList, R.layout.item_area);
        contentListView.setAdapter(contentAdapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data intent returns early even for request 113, so OtherNotesAct must set a
        // result intent for this screen to close.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case 113:
                // Finishes with RESULT_OK for request 113 without checking resultCode.
                setResult(RESULT_OK, new Intent());
                finish();
                break;
        }
    }

    public class NavigationAdapter extends BaseRecyclerAdapter<TSelectPersonnel> {

        public NavigationAdapter(Context context, List<TSelectPersonnel> data, int layoutId) {
            super(context, data, layoutId);
        }

        @Override
        public void bindItem(BaseViewHolder holder, TSelectPersonnel item, int position) {
            TextView textView = (TextView) holder.findView(R.id.tv);
            textView.setText(item.getNAME());
            // Reads the outer navigationList, which is the same list given to this adapter in
            // initView. The last crumb is grey with no arrow, and earlier crumbs are blue with a
            // right arrow.
            if (position == navigationList.size() - 1) {
                textView.setTextColor(Color.parseColor("#999999"));
                textView.setCompoundDrawables(null, null, null, null);
            } else {
                textView.setTextColor(Color.parseColor("#129FDD"));
                textView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(CrmSelectPersonnelAct.this.mContext, R.mipmap.oa_right_skip), null);
            }
        }
    }

    public final void loadPersonnel(TSelectPersonnel selectPersonnel, int type) {
        contentList.clear();
        // Levels 3 and above reload the content without growing the breadcrumb.
        if (type < 3) {
            navigationList.add(selectPersonnel);
        }
        HttpClientFactory.getInstance().createCrmService(ApiUrls.serverUrl, new int[0])
                .getServicePersonnel(CrmSessionStore.getSessionMap(this).get("crm_serviceid"), selectPersonnel.getCODE() == -1 ? "" : String.valueOf(selectPersonnel.getCODE()), String.valueOf(type))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(this, progressDialog, new PersonnelListRequestCallback(this,type)));
    }

    public final void onPersonnelSelected(TSelectPersonnel selectPersonnel) {
        switch (type) {
            case PERSONNEL_EDIT:
                Intent intent = new Intent();
                intent.putExtra("tSelectPersonnel", selectPersonnel);
                if (navigationList != null && !navigationList.isEmpty()) {
                    // The parent id is the code of the last crumb; with a breadcrumb of codes -1
                    // and 12 it is "12".
                    intent.putExtra("father_id", String.valueOf(navigationList.get(navigationList.size() - 1).getCODE()));
                }
                setResult(RESULT_OK, intent);
                finish();
                break;
            case PERSONNEL_SINGLETTURN:
                // "dis" is only set by the four-argument newCreateIntent; without it, a
                // single-turn pick does nothing.
                long ticketId = getIntent().getLongExtra("dis", -1L);
                if (ticketId != -1L) {
                    startActivityForResult(OtherNotesAct.newCreateIntent(this, ticketId, selectPersonnel, OtherNotesAct.SINGLET_TURN_DES), 113);
                }
                break;
        }
    }

    public static void onPersonnelSelected(CrmSelectPersonnelAct crmSelectPersonnelAct, TSelectPersonnel data) {
        crmSelectPersonnelAct.onPersonnelSelected(data);
    }

    public static CrmSelectPersonnelAct.NavigationAdapter getNavigationAdapter(CrmSelectPersonnelAct crmSelectPersonnelAct) {
        return crmSelectPersonnelAct.navigationAdapter;
    }

    public static BaseListAdapter getContentAdapter(CrmSelectPersonnelAct crmSelectPersonnelAct) {
        return crmSelectPersonnelAct.contentAdapter;
    }

    public static void loadPersonnel(CrmSelectPersonnelAct crmSelectPersonnelAct, TSelectPersonnel selectPersonnel, int type) {
        crmSelectPersonnelAct.loadPersonnel(selectPersonnel, type);
    }

    public static int getType(CrmSelectPersonnelAct crmSelectPersonnelAct) {
        return crmSelectPersonnelAct.type;
    }

    /**
     * Variant for single-turn mode that also carries the ticket id under "dis".
     */
    public static Intent newCreateIntent(Context context, int type, long disId, String id) {
        Intent intent = new Intent(context, CrmSelectPersonnelAct.class);
        intent.putExtra("code", id);
        intent.putExtra("type", type);
        intent.putExtra("dis",disId);
        return intent;
    }
}
