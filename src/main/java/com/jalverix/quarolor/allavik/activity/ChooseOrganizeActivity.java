/*
 * Lets the user pick contacts by walking a company's department tree page by page, and returns the
 * chosen user ids to the caller. The caller passes the preselected and immutable id lists.
 * selectedIds is the working set: the select-all toggle, the child pickers and setCheckStates all
 * read and rewrite it, and finishWithData hands it back. Navigation is a row of breadcrumb
 * TextViews in organizeLayout whose tags hold a department id and a position. Drilling in, the
 * back key and the root button each call queryByOrganize, which fetches one page of 30 and passes
 * page, key and department to a callback object.
 */
package com.jalverix.quarolor.allavik.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.view.LoadMoreRecyclerView;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.quarolor.data.bean.UserInfo;
import com.quarolor.data.entity.UserEntity;

import app.prefs.LoginPrefs;
import app.chat.export.IntentNavigator;
import app.authorize.adapter.ContactAdapter;
import app.contact.model.Department;
import app.contact.model.OrgStructure;
import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.allavik.listener.ChooseOrganizeBreadcrumbClickListener;
import app.allavik.listener.ChooseOrganizeItemClickListener;
import app.allavik.listener.ChooseOrganizeLoadMoreListener;
import app.allavik.listener.ChooseOrganizeQueryCallback;
import app.allavik.listener.ChooseOrganizeScrollRunnable;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseOrganizeActivity extends BaseActivity implements View.OnClickListener  {

    /**
     * Cap on total selections, and immutable ids count against it. The counter therefore shows
     * selectedIds.size() over maxCount minus immutableIds.size(); with 5 immutable ids it reads (
     * n/45 ).
     */
    public final int maxCount = 50;

    public ContactAdapter adapter;
    public LoadMoreRecyclerView recyclerView;
    public TextView selectedCountView;
    public LinearLayout organizeLayout;
    public LinearLayout selectLayout;

    public OrgStructure dataManager = new OrgStructure(); // 组织架构数据源

    public ArrayList<String> selectedIds = new ArrayList<>();// 选中的

    /**
     * Written only through setCurrentNode and setCurrentOrganize, which both assign this field.
     */
    public Department currentOrganize;

    public ArrayList<String> immutableIds = new ArrayList<>(); // 不可改变的

    /**
     * 行数
     */
    public int rowCount = 0;

    /**
     * 页数
     */
    public int pageNo = 0;
    public String companyId;
    public String employeeId;

    /**
     * Starts empty, so the first query in initData asks for the top level, the same key the root
     * button and back key pass.
     */
    public String departmentId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_query_by_organize);
        initView();
        initData();
        initRecyclerView();
    }

    /**
     * Always reports RESULT_OK with the current selection, even when leaving without confirming.
     * The finish flag tells the caller whether the user confirmed (true) or backed out (false);
     * onActivityResult here reacts to a true flag from a child screen by finishing in turn.
     */
    public void finishWithData(boolean finish){
        Intent data = new Intent();
        data.putExtra("finish",finish);
        data.putStringArrayListExtra("selected",selectedIds);
        setResult(RESULT_OK,data);
        finish();
    }

    public final void initAdapter(){
        // The adapter reads users straight from dataManager, so refilling that object and
        // notifying is enough to redraw the list.
        adapter = new ContactAdapter(this,dataManager,2);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Both id lists must be in the launching intent, since their sizes are read at once. With no
     * companyId extra, the user's default company is used. employeeId comes from the matching
     * entry in the user's company list; it stays null if none matches, and the last match wins if
     * several do. The method ends by requesting page 0 of the top level.
     */
    public final void initData() {
        selectedIds = getIntent().getStringArrayListExtra("selected");
        immutableIds = getIntent().getStringArrayListExtra("immutable");
        selectedCountView.setText(String.format("( %d/%d )",selectedIds.size(),maxCount - immutableIds.size()));
        companyId = getIntent().getStringExtra("companyId");
        if(companyId == null){
            companyId = LoginPrefs.getCurrentUser(this).getDefCompanyId();
        }

        for(UserInfo.UserBean.CompanyBean b : LoginPrefs.getCurrentUser(this).getCompanyList()){
            if(b.getCompanyId().equals(companyId)){
                employeeId = b.getEmployeeId();
            }
        }
        queryByOrganize(departmentId, null, String.valueOf(pageNo));

    }

    public final void initView() {

        setTitle(R.string.title_query_by_organize);

        // The title bar's right text acts as select-all for the users loaded so far; its view id
        // tvRight is handled in onClick.
        getDefaultTitleBar().setRightText(R.string.select_all, this);
        getDefaultTitleBar().getLeftButton().setOnClickListener(this);

        recyclerView = (LoadMoreRecyclerView) findViewById(R.id.rv_contact_list);

        selectedCountView = (TextView) findViewById(R.id.colleague);
        organizeLayout = (LinearLayout) findViewById(R.id.ll_organize);
        selectLayout = (LinearLayout) findViewById(R.id.choose_search_layout);
        selectLayout.setOnClickListener(this);
        selectedCountView.setOnClickListener(this);
        findViewById(R.id.comfirm).setOnClickListener(this);
        findViewById(R.id.before).setOnClickListener(this);

        initAdapter();


        adapter.setItemClickListener(new ChooseOrganizeItemClickListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Child pickers return with request code 1001, and their list replaces selectedIds
        // wholesale, so removals made there are kept. A true finish flag closes this screen too,
        // passing the confirm on. Otherwise check states, list and counter are redrawn from the
        // new set.
        if(resultCode == RESULT_OK && requestCode == 1001){
            selectedIds = data.getStringArrayListExtra("selected");
            if(data.getBooleanExtra("finish",false)){
                finishWithData(true);
            }else{
                setCheckStates(dataManager.getUserList());
                adapter.notifyDataSetChanged();
                selectedCountView.setText(String.format("( %d/%d )",selectedIds.size(),maxCount - immutableIds.size()));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.tvRight:
            toggleSelection(dataManager.getUserList());
            break;
        case R.id.colleague:
            IntentNavigator.openChooseDel(this,selectedIds);
            break;
        case R.id.choose_search_layout:
            IntentNavigator.openChooseSearchForCompany(this,selectedIds,immutableIds,2,selectLayout,companyId);
            break;
        case R.id.comfirm:
            finishWithData(true);
            break;
        case R.id.btLeft:
            finishWithData(false);
            break;
        case R.id.before:
            // Root button: resets paging, reloads the top level with a null department so no
            // breadcrumb is added, and drops every breadcrumb after the first.
            pageNo = 0;
            queryByOrganize("",null,"0");
            organizeLayout.removeViews(1,organizeLayout.getChildCount() - 1);
            break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the breadcrumbs. With only the root crumb, the screen closes unconfirmed;
        // with one extra crumb, the top level is reloaded. Deeper, the second-to-last crumb
        // becomes current: it is greyed, made unclickable, its department is reloaded, and views
        // from its stored position onward are removed. Example: with 4 crumbs, index 2 is taken,
        // its second tag is 3, so 4 - 3 = 1 view, the last, is removed.
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
            pageNo = 0;
            int count = organizeLayout.getChildCount();
            if(count == 1){
                finishWithData(false);
                return true;
            }else if(count == 2){
                queryByOrganize("",null,"0");
                organizeLayout.removeViewAt(1);
                return true;
            }else{
                TextView cIndex = (TextView) organizeLayout.getChildAt(organizeLayout.getChildCount() - 2);
                int sTag = (int) cIndex.getTag(R.id.second_tag);
                cIndex.setClickable(false);
                cIndex.setTextColor(Color.parseColor("#9B9B9B"));
                queryByOrganize((String) cIndex.getTag(R.id.first_tag),null,"0");
                organizeLayout.removeViews(sTag, organizeLayout.getChildCount()- sTag);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public void queryByOrganize(String key, Department organize,String page) {
        // A page of "0" marks a fresh listing, so the list is scrolled to the top before the
        // request.
        if (page.equals("0")) {
            scrollToPosition(0);
        }
        Map<String, String> parameters = new HashMap<>();
        parameters.put("employeeId", employeeId);
        parameters.put("companyId",companyId);
        parameters.put("departmentId",key);
        parameters.put("queryBy","1");
        parameters.put("page", page);
        parameters.put("size", "30");

        // The request runs on the io scheduler and is observed on the main thread. Its result goes
        // to ChooseOrganizeQueryCallback with the same page, key and department; key is what was
        // sent as departmentId.
        HttpClientFactory.getInstance().createUserCenterService(true).queryNew(parameters)

                .subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver<>(this, loddingProgress, new ChooseOrganizeQueryCallback(this,page, key, organize)));
    }

    /**
     * Immutable ids take precedence over selected ones: state 2 for immutable, 1 for selected, 0
     * otherwise. A user in both lists therefore shows as 2.
     */
    public final void setCheckStates(List<UserEntity> dataSource){
        for(UserEntity entity : dataSource) {
            if(immutableIds.contains(entity.getUserId())){
                entity.setCheckState(2);
            } else if(selectedIds.contains(entity.getUserId())){
                entity.setCheckState(1);
            } else{
                entity.setCheckState(0);
            }
        }
    }
    /**
     * Replaces the layout manager set in initAdapter. The load-more listener receives this
     * activity so it can request further pages.
     */
    public final void initRecyclerView() {
        // 线性布局
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // 优化
        recyclerView.setHasFixedSize(true);
        // 开启自动加载功能
        recyclerView.setAutoLoadMoreEnable(true);
        // 显示自动加载提示view
        recyclerView.setIsAutoShowLoadmore(true);
        // Listener(必要)
        recyclerView.setLoadMoreListener(new ChooseOrganizeLoadMoreListener(this));
    }


    /**
     * A null department means a top-level or back reload, so no breadcrumb is added. In both cases
     * the adapter is refilled from dataManager with an empty second argument.
     */
    public final void showDepartment(Department organize) {
        if (organize != null){
            addBreadcrumb(organize);
        }
        adapter.setData(dataManager,"");
    }

    /**
     * The new crumb stores its department id in first_tag, and in second_tag its own index plus
     * one. With 2 crumbs already present, it lands at index 2 and stores 3, which is where the
     * back key starts removing. The crumb before it turns blue as a link, but gets a click
     * listener only when it is not the root crumb at index 0.
     */
    public final void addBreadcrumb(Department organize){
        //添加面包屑
        TextView organizeName = new TextView(this);
        organizeName.setText(">"+organize.getName());
        organizeName.setTextColor(Color.parseColor("#9B9B9B"));
        organizeName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        organizeName.setTag(R.id.first_tag, organize.getId());
        organizeName.setTag(R.id.second_tag, organizeLayout.getChildCount()+1);
        organizeName.setLines(1);

        organizeLayout.addView(organizeName);
        TextView cOrganize =  (TextView)organizeLayout.getChildAt(organizeLayout.getChildCount() - 2);
        cOrganize.setTextColor(Color.parseColor("#576B95"));
        if (organizeLayout.getChildCount() > 2){
            cOrganize.setClickable(true);
            cOrganize.setOnClickListener(new ChooseOrganizeBreadcrumbClickListener(this,cOrganize));
        }
    }

    /**
     * If every loaded user is already selected or immutable, the toggle deselects all selectable
     * ones. Otherwise it adds all missing ones in one step, or none at all. Example: 40 selected,
     * 3 immutable and 8 unselected gives 51 > 50, so a toast shows and nothing changes; with 7
     * unselected the total is 50 and all are added. An empty list takes the add branch with
     * nothing to add.
     */
    public final void toggleSelection(List<UserEntity> contacts) {
        //如果当前页面没有全选，检查选中的是否超过最大限制数量
        //判断库里面是否有selected之前已经有的

        List<String> userIds = new ArrayList<>();
        List<UserEntity> remaining = new ArrayList<>();
        boolean selectAll = false;

        for (UserEntity c : contacts) {
            if (selectedIds.contains(c.getUserId()) || immutableIds.contains(c.getUserId())){
                selectAll = true;
            }else{
                selectAll = false;
                break;
            }
        }
        if(selectAll){
            for (UserEntity c : contacts){
                if(selectedIds.contains(c.getUserId())){
                    selectedIds.remove(c.getUserId());
                    c.setCheckState(0);
                }
            }
            selectedCountView.setText(String.format("( %d/%d )",selectedIds.size(),maxCount - immutableIds.size()));
            adapter.notifyDataSetChanged();
        }else{
            for (UserEntity entity : contacts) {
                if (!selectedIds.contains(entity.getUserId()) && !immutableIds.contains(entity.getUserId())){
                    userIds.add(entity.getUserId());
                    remaining.add(entity);
                }
            }
            if (userIds.size() + selectedIds.size() + immutableIds.size() > maxCount) {
                Toast.makeText(this, String.format(getString(R.string.choose_most_num),maxCount), Toast.LENGTH_SHORT).show();
            } else {
                selectedIds.addAll(userIds);
                // Only the newly added users need new states; they are now in selectedIds, so each
                // becomes 1.
                setCheckStates(remaining);
                selectedCountView.setText(String.format("( %d/%d )",selectedIds.size(),maxCount - immutableIds.size()));
                adapter.notifyDataSetChanged();
            }
        }
    }

    public final void scrollToPosition(final int adapterPosition) {
        // Queued on the list's message queue rather than run at once.
        recyclerView.post(new ChooseOrganizeScrollRunnable(this,adapterPosition));
    }

    /**
     * Static accessors let the helper listener and callback classes read and write this activity's
     * fields.
     */
    public static ContactAdapter getAdapter(ChooseOrganizeActivity a) {
        return a.adapter;
    }
    public static String getCompanyId(ChooseOrganizeActivity a) {
        return a.companyId;
    }
    public static Department getCurrentOrganize(ChooseOrganizeActivity a) {
        return a.currentOrganize;
    }
    public static OrgStructure getDataManager(ChooseOrganizeActivity a) {
        return a.dataManager;
    }
    public static String getDepartmentId(ChooseOrganizeActivity a) {
        return a.departmentId;
    }
    public static ArrayList<String> getImmutableIds(ChooseOrganizeActivity a) {
        return a.immutableIds;
    }
    public static LinearLayout getOrganizeLayout(ChooseOrganizeActivity a) {
        return a.organizeLayout;
    }
    public static int getPageNo(ChooseOrganizeActivity a) {
        return a.pageNo;
    }
    public static LoadMoreRecyclerView getRecyclerView(ChooseOrganizeActivity a) {
        return a.recyclerView;
    }
    public static int getRowCount(ChooseOrganizeActivity a) {
        return a.rowCount;
    }
    public static TextView getSelectedCountView(ChooseOrganizeActivity a) {
        return a.selectedCountView;
    }
    public static ArrayList<String> getSelectedIds(ChooseOrganizeActivity a) {
        return a.selectedIds;
    }
    public static int nextPageNo(ChooseOrganizeActivity a) {
        // Post-increment: returns the current page and advances the field. For example, 0 is
        // returned and pageNo becomes 1.
        return a.pageNo++;
    }
    public static String setDepartmentId(ChooseOrganizeActivity a, String value) {
        return a.departmentId = value;
    }
    public static int setPageNo(ChooseOrganizeActivity a, int value) {
        return a.pageNo = value;
    }
    public static int setRowCount(ChooseOrganizeActivity a, int value) {
        return a.rowCount = value;
    }

    /**
     * Writes the same field as setCurrentOrganize.
     */
    public static Department setCurrentNode(ChooseOrganizeActivity a, Department value) {
        return a.currentOrganize = value;
    }

    public static Department setCurrentOrganize(ChooseOrganizeActivity a, Department value) {
        return a.currentOrganize = value;
    }

    public static void applyCheckStates(ChooseOrganizeActivity a, List<UserEntity> dataSource) {
        a.setCheckStates(dataSource);
    }
}
