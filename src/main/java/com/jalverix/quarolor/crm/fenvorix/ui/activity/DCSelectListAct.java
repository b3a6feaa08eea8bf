package com.jalverix.quarolor.crm.fenvorix.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.fenvorix.bean.TDcUser;
import com.jalverix.quarolor.frame.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import app.crm.fenvorix.presenter.SelectPresenter;
import app.fenvorix.adapter.UserSelectAdapter;
import app.fenvorix.callback.UserListCallback;
import app.fenvorix.listener.UserSelectItemClickListener;

/**
 * Pick list of the storefront collection (type 0: the collector, loaded from the server; the
 * other types come from bundled lists). The picked entry goes back under "goFinish".
 */
public class DCSelectListAct extends BaseActivity implements UserListCallback {

    public RecyclerView recyclerView;
    public View emptyView;
    public UserSelectAdapter adapter;
    public List<TDcUser> users = new ArrayList<>();
    public SelectPresenter presenter;
    public int type;

    /**
     * @param selectedName the name picked before, shown checked
     * @param type         which list (0 collectors)
     */
    public static Intent createIntent(Context context, String selectedName, int type) {
        Intent intent = new Intent(context, DCSelectListAct.class);
        intent.putExtra("selectedName", selectedName);
        intent.putExtra("type", type);
        return intent;
    }

    public static UserSelectAdapter getAdapter(DCSelectListAct activity) {
        return activity.adapter;
    }

    public static void finishWithUser(DCSelectListAct activity, TDcUser user) {
        Intent intent = new Intent();
        intent.putExtra("goFinish", user);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_dc_select_list);
        type = getIntent().getIntExtra("type", 0);
        setTitle(getResources().getStringArray(R.array.dc_select_list_title)[type]);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        emptyView = findViewById(R.id.ll_notdata);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new UserSelectAdapter(this, users, R.layout.item_dc_select_user);
        adapter.setSelectedName(getIntent().getStringExtra("selectedName"));
        adapter.setItemClickListener(new UserSelectItemClickListener(this));
        recyclerView.setAdapter(adapter);
        presenter = new SelectPresenter(this);
        presenter.selectItem(type);
    }

    @Override
    public void onResult(List<TDcUser> dcUserList) {
        users.clear();
        if (dcUserList != null) {
            users.addAll(dcUserList);
        }
        emptyView.setVisibility(users.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }
}
