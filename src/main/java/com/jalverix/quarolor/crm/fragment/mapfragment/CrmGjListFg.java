/*
 * Lists either online service staff or the track points of one person in a single RecyclerView,
 * choosing which by the host activity's type in initAdapter. onCreateView inflates the layout and
 * runs initView before initAdapter, because the adapter is set on the RecyclerView that initView
 * finds. The host pushes data in through updateUsers or updateTrack, which rewrite the header text
 * and swap the adapter's items. For track rows, requestAddress starts an asynchronous reverse
 * geocode for one position and hands the fragment, position and target TextView to a
 * RegeocodeListener. The static helpers expose the label array, track list and address lookup to
 * code that holds only the fragment reference.
 */
package com.jalverix.quarolor.crm.fragment.mapfragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.activity.CrmOnLineUserMapAct;
import com.jalverix.quarolor.crm.activity.CrmSeeGjMapAct;
import com.jalverix.quarolor.crm.bean.TEntitieInfo;
import com.jalverix.quarolor.crm.bean.TGjLocationInfo;
import com.jalverix.quarolor.crm.bean.TListEntityByOrgin;
import com.jalverix.quarolor.frame.fragment.BaseFragment;

import app.ui.adapter.BaseRecyclerAdapter;
import crm.location.adapter.LocationAdapter;
import crm.location.adapter.OnlineUserAdapter;
import crm.location.adapter.RegeocodeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表展示 适配用户
 */
public class CrmGjListFg extends BaseFragment {
    public RecyclerView recyclerView;
    public List<TEntitieInfo> userList = new ArrayList<>();
    public List<TGjLocationInfo> trackList = new ArrayList<>();
    public TextView topDesc;
    public BaseRecyclerAdapter<TEntitieInfo> userAdapter;
    public BaseRecyclerAdapter<TGjLocationInfo> trackAdapter;
    /**
     * Returned by getLocationTypes; these are the same three labels CrmgjInfoFragment picks by
     * position_nature 0, 1 and 2.
     */
    public String[] locationTypes = new String[]{"日常定位","签到定位","签退定位"};
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_crm_onlinelist,null);
        initView(view);
        initAdapter();
        return view;
    }

    public final void initAdapter() {
        // Only one adapter is created: the user adapter for CrmOnLineUserMapAct and the track
        // adapter for CrmSeeGjMapAct. Any other host leaves both adapters null and the list
        // without an adapter.
        if (getActivity() instanceof CrmOnLineUserMapAct){
            userAdapter = new OnlineUserAdapter(this,getActivity(), userList, R.layout.item_title_pull_list);
            recyclerView.setAdapter(userAdapter);
        }else if (getActivity() instanceof CrmSeeGjMapAct){
            trackAdapter = new LocationAdapter(this,getActivity(),trackList, R.layout.item_crm_gj_list);
            recyclerView.setAdapter(trackAdapter);
        }
    }


    public final void initView(View view) {
        topDesc = view.findViewById(R.id.tv_top_des);
        recyclerView = view.findViewById(R.id.rcy_online_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    public void updateUsers(TListEntityByOrgin list){
        if (list != null){
            // The header shows the total and online counts, e.g. 12 and 5 gives "共有 12 个服务人员，在线 5
            // 人". A null list leaves the header and items untouched.
            topDesc.setText(String.format("共有 %s 个服务人员，在线 %s 人",list.getAllNum(),list.getOnlineNum()));
            // The field is repointed to the bean's list, so later reads of userList see the new
            // entities.
            userList =  list.getEntities();
            userAdapter.replaceItems(userList);
        }
    }

    public void updateTrack(List<TGjLocationInfo> trackList,String dateDesc){
        // Null and empty lists both take the else branch, which hides the list rather than showing
        // zero rows.
        if (trackList!= null && trackList.size()>0){
            //有数据则更新
            recyclerView.setVisibility(View.VISIBLE);
            topDesc.setText(String.format("%s共有 %s 个轨迹点",dateDesc,trackList.size()));
            // Stored on the field so that requestAddress and getTrackList index the same list the
            // adapter shows.
            this.trackList = trackList;
            trackAdapter.replaceItems(this.trackList);
        }else {
            //没有数据  提示用户
            recyclerView.setVisibility(View.GONE);
            // A null or empty dateDesc yields just "暂无轨迹点".
            topDesc.setText(String.format("%s暂无轨迹点",TextUtils.isEmpty(dateDesc)?"":dateDesc));
        }
    }

    public static String[] getLocationTypes(CrmGjListFg fragment) {
        return fragment.locationTypes;
    }

    public static List getTrackList(CrmGjListFg fragment) {
        return fragment.trackList;
    }

    /**
     * Static wrapper that forwards to the instance's requestAddress.
     */
    public static void resolveAddress(CrmGjListFg fragment,TextView textView,int position) {
        fragment.requestAddress(textView, position);
    }

    public final void requestAddress(TextView textView,int position) {
        // A record that already carries an address skips the network lookup, and nothing is
        // written to textView in that case.
        if (!TextUtils.isEmpty(trackList.get(position).getLocAddress())){
            //记录已经和方位 直接使用缓存数据  不在重新请求
        }else {
            GeocodeSearch geocodeSearch = new GeocodeSearch(getActivity());
            geocodeSearch.setOnGeocodeSearchListener(new RegeocodeListener(this,position,textView));
            LatLonPoint latLonPoint = new LatLonPoint(trackList.get(position).getLatitude(),
                    trackList.get(position).getLongitude());
            // Asks for a reverse geocode within a 100-metre radius in the AMap coordinate system.
            // The result arrives later in the RegeocodeListener, which was given the position and
            // view to update.
            RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 100f, GeocodeSearch.AMAP);
            geocodeSearch.getFromLocationAsyn(query);
        }
    }

}
