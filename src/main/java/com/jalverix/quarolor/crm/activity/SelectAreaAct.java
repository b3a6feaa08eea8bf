/*
 * Lets the user drill down through administrative areas for one customer. A horizontal
 * RecyclerView shows the path picked so far from provinceList, and a ListView shows the child
 * areas in areaList. onCreate starts the first category query. The result arrives later as a
 * sticky EditSelectResult on the main thread, and onEvent copies it into areaList. Taps on either
 * list go to separate listener classes, which reach this screen's state through the static
 * accessors at the end of the class.
 */
package com.jalverix.quarolor.crm.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.base.BaseCrmEventActivity;
import com.jalverix.quarolor.crm.bean.TEditselectList;

import app.ui.adapter.BaseListAdapter;
import app.crm.CrmController;
import app.crm.callback.AreaItemClickListener;
import app.crm.callback.AreaListAdapter;
import app.crm.callback.AreaNavigationClickListener;
import app.event.EditSelectResult;
import app.crm.util.CrmSessionStore;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectAreaAct extends BaseCrmEventActivity {

    /**
     * Path of levels picked so far, seeded with one starting entry in onCreate; AreaAdapter draws
     * its last element differently from the rest, as the end of the path.
     */
    public List<TEditselectList> provinceList = new ArrayList<>();
    public AreaAdapter provinceAdapter;
    public BaseListAdapter<TEditselectList> areaAdapter;
    public String customerId;
    /**
     * Shared by reference with AreaListAdapter, so onEvent changes this same list in place instead
     * of assigning a new one, and notifyDataSetChanged then shows the new rows.
     */
    public List<TEditselectList> areaList = new ArrayList<>();
    public ListView listView;
    public ImageView backButton;
    public ImageView searchButton;
    public RecyclerView recyclerView;

    /**
     * The extra key must match the one read in onCreate; a null customerId is passed on to the
     * query unchanged.
     */
    public static Intent createIntent(Context context, String customerId) {
        Intent intent = new Intent(context, SelectAreaAct.class);
        intent.putExtra("customerId", customerId);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_crm_select_area);
        customerId = getIntent().getStringExtra("customerId");
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.crm_select_area);
        backButton = (ImageView) findViewById(R.id.iv_back);
        searchButton = (ImageView) findViewById(R.id.iv_search);
        // This screen has no search, so the shared title bar's search icon is hidden.
        searchButton.setVisibility(View.GONE);
        recyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        listView = (ListView) findViewById(R.id.listView);
        // Horizontal orientation lays the path entries out side by side, left to right.
        recyclerView.setLayoutManager(new LinearLayoutManager(SelectAreaAct.this, LinearLayoutManager.HORIZONTAL, false));
        // Seeded before the adapter is attached, so the first layout already has one item to bind.
        provinceList.add(new TEditselectList(1, "所有省", "1", 1));
        // Asks for the top level of the "administrative" category for this customer and session
        // service id; nothing is returned here, as the rows come back through onEvent.
        CrmController.getInstance().queryCategoryList(this, "administrative", customerId, "", 1, "1", CrmSessionStore.getSessionMap(mContext).get("crm_serviceid"));
        provinceAdapter = new AreaAdapter();
        recyclerView.setAdapter(provinceAdapter);
        // The adapter calls this listener on every tap without a null check, so it has to be set
        // before the list can be clicked.
        provinceAdapter.setItemClickListener(new AreaNavigationClickListener(this));
        areaAdapter = new AreaListAdapter(this, this, areaList, R.layout.item_area);
        listView.setAdapter(areaAdapter);
        listView.setOnItemClickListener(new AreaItemClickListener(this));
        backButton.setOnClickListener((view) -> finish());
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(EditSelectResult event) {
        // Removing the sticky event stops the same result from being delivered again to a later
        // subscriber.
        EventBus.getDefault().removeStickyEvent(event);
        // When checked is false the current rows stay as they are.
        if (event.checked) {
            areaList.clear();
            areaList.addAll(event.editSelectList);
            areaAdapter.notifyDataSetChanged();
        }
    }

    public class AreaAdapter extends RecyclerView.Adapter<AreaAdapter.AreaViewHolder> {

        public ItemClickListener mItemclickListener;

        public class AreaViewHolder extends RecyclerView.ViewHolder {
            public TextView textView;

            public AreaViewHolder(View itemView) {
                super(itemView);
                textView = (TextView) itemView.findViewById(R.id.tv);
            }
        }

        @Override
        public AreaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = getLayoutInflater().inflate(R.layout.item_crm_area, parent, false);
            return new AreaViewHolder(v);
        }

        @Override
        public void onBindViewHolder(AreaViewHolder holder, int position) {

            // Binds the NAME of the path entry at this position.
            holder.textView.setText(provinceList.get(position).getNAME());
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the position captured at bind time to the listener.
                    mItemclickListener.onItemclick(v, position);
                }
            });
            // For example, with three entries, positions 0 and 1 are blue with a right arrow and
            // position 2 is grey with no arrow; with only the seed entry, that entry is grey.
            if (position == provinceList.size() - 1) {
                holder.textView.setTextColor(Color.parseColor("#999999"));
                // The drawable is cleared here because recycled holders may still carry the arrow
                // from an earlier binding.
                holder.textView.setCompoundDrawables(null, null, null, null);
            } else {
                holder.textView.setTextColor(Color.parseColor("#129FDD"));
                holder.textView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(mContext, R.mipmap.oa_right_skip), null);
            }
        }

        @Override
        public int getItemCount() {
            return provinceList.size();
        }


        public void setItemClickListener(ItemClickListener itemClickListener) {
            this.mItemclickListener = itemClickListener;
        }

    }

    /**
     * Callback for path taps; the position is an index into provinceList.
     */
    public interface ItemClickListener {
        void onItemclick(View view, int position);
    }

    // accessors for the listeners and callbacks of this screen
    public static List<TEditselectList> getAreaList(SelectAreaAct activity) {
        return activity.areaList;
    }

    public static String getCustomerId(SelectAreaAct activity) {
        return activity.customerId;
    }

    public static AreaAdapter getProvinceAdapter(SelectAreaAct activity) {
        return activity.provinceAdapter;
    }

    public static List<TEditselectList> getProvinceList(SelectAreaAct activity) {
        return activity.provinceList;
    }
}
