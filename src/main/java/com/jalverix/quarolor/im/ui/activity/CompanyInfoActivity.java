/*
 * Shows a friend's companies in an expandable list: the companies both users belong to and the
 * related companies, each block under a text label, where each company row expands to one child
 * with the friend's employee details. items is a flat mixed list of String labels and company
 * objects; CompanyInfoAdapter treats every item as a group, giving labels no children and
 * companies one. onCreate reads the extras, seeds relatedCompanySet, builds items and requests the
 * related-company list through RelatedCompanyCallback3; helper callbacks change the set and call
 * refreshItems to rebuild. Related-company details are loaded when their child view is built: it
 * first shows blanks, then loadEmployeeInfo fetches the record for CompanyMemberCallback.
 */
package com.jalverix.quarolor.im.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.im.bean.InCompanyInfo;
import com.jalverix.quarolor.im.bean.RelatedCompanyInfo;
import com.quarolor.data.entity.UserEntity;

import app.ui.callbacks.CompanyInfoGroupExpandListener;
import app.ui.callbacks.CompanyInfoPopClickListener;
import app.ui.callbacks.CompanyMemberCallback;
import app.ui.callbacks.CompanySearchClickListener;
import app.ui.callbacks.RelatedCompanyCallback2;
import app.ui.callbacks.RelatedCompanyCallback3;
import app.net.ApiCallback;
import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.home.popup.ActionMenu;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CompanyInfoActivity extends BaseActivity{

    public ExpandableListView listView;
    public CompanyInfoAdapter adapter;
    public List<InCompanyInfo> inCompanyInfos;
    public String userId;

    /**
     * A set, so a related company added more than once, by equality as RelatedCompanyInfo defines
     * it, appears only once; rebuildItems sorts a copy because the set has no fixed order.
     */
    public Set<RelatedCompanyInfo> relatedCompanySet;
    public RelatedCompanyInfo relatedCompany;
    /**
     * Rebuilt only by rebuildItems, and every change must be followed by notifyDataSetChanged,
     * since the adapter reads positions straight from this list.
     */
    public List<Object> items;

    public ActionMenu popupMenu;
    /**
     * Starts as "" and is changed only through setSelectedId.
     */
    public String selectedId;

    public CompanyInfoActivity() {
        relatedCompanySet = new HashSet<>();
        relatedCompany = null;
        items = new ArrayList<>();
        selectedId = "";
    }

    /**
     * Create intent.
     *
     * @param context          the context
     * @param inCompanyInfos   企业信息列表
     * @param relatedCompanies 关联企业信息
     * @return the intent
     */
    public static Intent createIntent(Context context, String userId, ArrayList<InCompanyInfo> inCompanyInfos,
                                      RelatedCompanyInfo relatedCompanies) {
        Intent intent = new Intent(context, CompanyInfoActivity.class);
        intent.putExtra("userId", userId);
        // The list must not be null: onCreate reads it back, and rebuildItems calls isEmpty on it.
        intent.putParcelableArrayListExtra("inCompanyInfos", inCompanyInfos); //好友的所在企业
        // Optional: when absent, getParcelableExtra returns null in onCreate and relatedCompanySet
        // starts empty.
        if (relatedCompanies != null) {
            intent.putExtra("relateCompanyInfo", relatedCompanies);
        }
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_company_info);

        setTitle(R.string.title_com_info);

        listView = (ExpandableListView) findViewById(R.id.company);

        inCompanyInfos = getIntent().getParcelableArrayListExtra("inCompanyInfos");
        userId = getIntent().getStringExtra("userId");
        relatedCompany = getIntent().getParcelableExtra("relateCompanyInfo");
        if (relatedCompany != null) {
            relatedCompanySet.add(relatedCompany);
        }

        // The adapter has to exist before rebuildItems, which ends by calling
        // adapter.notifyDataSetChanged.
        adapter = new CompanyInfoAdapter();
        listView.setAdapter(adapter);

        listView.setOnGroupExpandListener(new CompanyInfoGroupExpandListener(this));

        rebuildItems(); //构造items集合
        loadCompanyInfo();//加载好友所属企业信息

        initPopupMenu();
    }

    //加载好友所属企业信息
    public void loadCompanyInfo() {
        Map<String,String> params = new HashMap<>();
        // The server is asked about the viewed friend (beLookUserId), not the signed-in user.
        params.put("beLookUserId", userId);

        HttpClientFactory.getInstance().createUserCenterService(true).getRelationCompanyList(params).subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get()).subscribe(new BaseObserver(this,loddingProgress,new RelatedCompanyCallback3(this)));
    }

    /**
     * 构建列表项
     */
    public final void rebuildItems() {
        // Example: two shared companies A and B and one related company R give ["共同加入企业", A, B,
        // "关联的企业", R, "bottom"], which is six groups.
        items.clear();

        if (!inCompanyInfos.isEmpty()) {
            items.add("共同加入企业");
            items.addAll(inCompanyInfos);
        }

        if (!relatedCompanySet.isEmpty()) {
            items.add("关联的企业");
            List<RelatedCompanyInfo> list = new ArrayList<>(relatedCompanySet);
            // The copy is sorted by pinyin so the related block keeps a stable order, whatever
            // order the set iterates in.
            Collections.sort(list, RelatedCompanyInfo.getPyComparator());
            items.addAll(list);
        }

        // The "bottom" label is always added, so items is never empty, and createLabelView draws
        // it only as a bottom gap.
        items.add("bottom");
        adapter.notifyDataSetChanged();
    }


    public class CompanyInfoAdapter extends BaseExpandableListAdapter {
        /** The screen whose items this adapter shows (read by its row callbacks). */
        public final CompanyInfoActivity activity = CompanyInfoActivity.this;

        @Override
        public int getGroupCount() {
            return items.size();
        }

        @Override
        public int getChildrenCount(final int groupPosition) {
            // Labels get no child, so they cannot expand; every company row has exactly one child,
            // the friend's details in that company.
            return isLabelAt(groupPosition) ? 0 : 1;//labels下面不显示具体内容
        }

        @Override
        public Object getGroup(int groupPosition) {
            return items.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // Returns no object; getChildView reads the company straight from items by group
            // position.
            return null;//此处不做处理
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            // Ids are plain positions, and rebuildItems can reorder them, so they are reported as
            // not stable.
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            Object item = items.get(groupPosition);

            // convertView is never reused for group rows: labels and companies use different
            // layouts, and each call inflates a fresh view.
            if (isHeaderItem(item)) {
                return createLabelView(groupPosition, convertView, parent);
            }

            LayoutInflater layoutInflater = getLayoutInflater();
            View view = layoutInflater.inflate(R.layout.im_incompanyinfo_group_item, parent, false);

            TextView companyName = (TextView) view.findViewById(R.id.company_name);//企业名
            if (item instanceof InCompanyInfo) {
                companyName.setText(((InCompanyInfo) item).getCompanyName());
            } else if (item instanceof RelatedCompanyInfo) {
                companyName.setText(((RelatedCompanyInfo) item).companyName);
            }

            ImageView header_zhe = (ImageView) view.findViewById(R.id.iv);
            if (isExpanded) {
                header_zhe.setImageResource(R.mipmap.oa_office_up);
            } else {
                header_zhe.setImageResource(R.mipmap.oa_office_bown);
            }
            View partLine = view.findViewById(R.id.part_line);
            // The divider is hidden on the first company under a label. A company never sits at
            // position 0, because rebuildItems puts a label before each block, so groupPosition -
            // 1 is not negative here.
            partLine.setVisibility(isLabelAt(groupPosition -1) ? View.GONE : View.VISIBLE);
            return view;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
                                 View convertView, ViewGroup parent) {
            // Child rows share a single layout, so a recycled view can be refilled.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.im_incompanyinfo_children_item,parent,false);
            }

            Object item = items.get(groupPosition);
            if (item instanceof InCompanyInfo) {//共同加入企业
                fillChildInfo(convertView, (InCompanyInfo) item);
            } else if (item instanceof RelatedCompanyInfo) {//关联的企业
                RelatedCompanyInfo relatedCompanyInfo = (RelatedCompanyInfo) item;
                // Blank details are shown first so that a recycled view does not keep another
                // company's data. A new employee request is sent every time this child view is
                // built, and CompanyMemberCallback gets the group position and this view to fill
                // in.
                fillChildInfo(convertView, new InCompanyInfo("", "", "", "", "", ""));
                loadEmployeeInfo(relatedCompanyInfo.companyId, userId,
                        new CompanyMemberCallback(this,relatedCompanyInfo,groupPosition,convertView));
            }

            convertView.setTag(item);
            return convertView;
        }

        public final boolean isHeaderItem(Object item) {
            return item instanceof String;
        }

        public final boolean isLabelAt(int position) {
            // A position past the end counts as not a label; negative positions are not guarded,
            // so callers must avoid them.
            return position < items.size() && isHeaderItem(items.get(position));
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }

        /**
         * The "bottom" label shows only its bottom gap. Other labels show the top gap at position
         * 0 and the middle gap elsewhere, with an orange icon for the shared-company label and a
         * blue one for the related-company label.
         */
        public View createLabelView(int position, View convertView, ViewGroup parent) {
            View view = getLayoutInflater().inflate(R.layout.im_incompanyinfo_group_label_item, parent, false);
            String label = (String) items.get(position);
            if ("bottom".equals(label)) {
                view.findViewById(R.id.bottom_gap).setVisibility(View.VISIBLE);
            } else {
                if (position == 0) {
                    view.findViewById(R.id.top_gap).setVisibility(View.VISIBLE);
                } else {
                    view.findViewById(R.id.middle_gap).setVisibility(View.VISIBLE);
                }
                view.findViewById(R.id.label).setVisibility(View.VISIBLE);
                TextView labelView = (TextView) view.findViewById(R.id.company_name);
                labelView.setText(label);

                ImageView labelIcon = (ImageView) view.findViewById(R.id.icon);
                labelIcon.setImageResource(
                        "共同加入企业".equals(label) ? R.drawable.icon_circle_orange_bg : R.drawable.icon_circle_blue_bg);
            }
            return view;
        }

        public final void fillChildInfo(View convertView, InCompanyInfo info) {
            TextView empName = convertView.findViewById(R.id.emp_name);
            TextView department = convertView.findViewById(R.id.department);
            TextView post = convertView.findViewById(R.id.post);
            TextView phone = convertView.findViewById(R.id.phone);
            TextView email = convertView.findViewById(R.id.email);

            empName.setText(info.getEmpName());
            department.setText(info.getDepartment());
            post.setText(info.getPostion());
            phone.setText(info.getPhone());
            email.setText(info.getEmail());
            // The phone is made clickable only when it is present and does not contain the mask
            // "********". The else branch has to reset the listener and colour, because the child
            // view may be a reused one that was clickable before.
            if (!TextUtils.isEmpty(info.getPhone()) && !info.getPhone().contains("********")){
                phone.setTextColor(Color.rgb(87, 107, 149));
                phone.setOnClickListener(new CompanySearchClickListener(this, phone));
            }
            else {
                phone.setOnClickListener(null);
                phone.setTextColor(getResources().getColor(R.color.text_color_9B));
            }
        }
    }

    public final void initPopupMenu() {
        // Anchored to the window's decor view; selections go to CompanyInfoPopClickListener. The
        // call item is added first in orange and the copy item second.
        popupMenu = new ActionMenu(this, getWindow().getDecorView(),
                new CompanyInfoPopClickListener(this));

        popupMenu.addColoredItem(getString(R.string.call_phone), getResources().getColor(R.color.orange_text));
        popupMenu.addItem(getString(R.string.copy));

    }

    /**
     * 获取企业成员信息
     *
     * @param companyId the company id
     * @param userId    the user id
     * @param callback  the callback
     */
    public void loadEmployeeInfo(final String companyId,final String userId,ApiCallback<UserEntity> callback){
        Map<String, String> params = new HashMap<>();
        params.put("companyId", companyId);
        params.put("userId", userId);

        // The caller's callback is wrapped in RelatedCompanyCallback2 and not passed to
        // BaseObserver directly; the request uses both companyId and userId.
        HttpClientFactory.getInstance().createUserCenterService(true).getEmployeeByUser(params).subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get()).subscribe(new BaseObserver(this,loddingProgress,new RelatedCompanyCallback2(this,callback)));
    }

    // ---- accessors used by the listener and callback classes

    public static ExpandableListView getListView(CompanyInfoActivity activity) {
        return activity.listView;
    }

    public static RelatedCompanyInfo getRelatedCompany(CompanyInfoActivity activity) {
        return activity.relatedCompany;
    }

    public static Set<RelatedCompanyInfo> getRelatedCompanySet(CompanyInfoActivity activity) {
        return activity.relatedCompanySet;
    }

    public static String getSelectedId(CompanyInfoActivity activity) {
        return activity.selectedId;
    }

    /**
     * Rebuilds items from inCompanyInfos and relatedCompanySet and then notifies the adapter, so a
     * change made to the set through getRelatedCompanySet shows only after this call.
     */
    public static void refreshItems(CompanyInfoActivity activity) {
        activity.rebuildItems();
    }

    public static List<InCompanyInfo> getInCompanyInfos(CompanyInfoActivity activity) {
        return activity.inCompanyInfos;
    }

    public static List<Object> getItems(CompanyInfoActivity activity) {
        return activity.items;
    }

    public static void setSelectedId(CompanyInfoActivity activity, String selectedId) {
        activity.selectedId = selectedId;
    }

    public static ActionMenu getPopupMenu(CompanyInfoActivity activity) {
        return activity.popupMenu;
    }
}
