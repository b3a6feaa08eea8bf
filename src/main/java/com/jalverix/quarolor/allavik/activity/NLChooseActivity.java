/*
 * Lets the user pick recipient user IDs, starting from the "selected" and "immutable" lists in the
 * launching intent, and hands back the final "selected" list with RESULT_OK. A header holds the
 * user's own row, an optional contacts entry and a company list. Below it, a recent-users list is
 * filled by an HTTP call that runs on an io thread and is delivered on the main thread to
 * RecentUsersCallback. Results with request code 1001 replace selectedIds and may ask this screen
 * to return at once. Static getters give the listener and adapter classes the live fields, not
 * copies.
 */
package com.jalverix.quarolor.allavik.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;
import com.jalverix.quarolor.allavik.bean.NLRecentUser;
import com.jalverix.quarolor.view.CustomListView;
import com.jalverix.ui.frame.view.CircleImageView;

import app.contact.db.UserCache;
import app.ui.adapter.BaseListAdapter;
import app.net.HttpClient;
import app.net.rx.MainThreadScheduler;
import app.allavik.listener.CompanyItemClickListener;
import app.allavik.listener.NLChooseCompanyAdapter;
import app.allavik.listener.RecentUserAdapter;
import app.allavik.listener.RecentUserItemClickListener;
import app.allavik.listener.RecentUsersCallback;
import app.chat.export.ImageUtils;
import app.chat.export.IntentNavigator;
import app.prefs.LoginPrefs;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class NLChooseActivity extends BaseActivity implements View.OnClickListener {

    public static ArrayList<NLRecentUser> RECENTLIST = new ArrayList<>();

    public final int[] qiyeIcons = new int[]{R.mipmap.qiye1, R.mipmap.qiye2, R.mipmap.qiye3};

    /**
     * Cap on picked users. The counter's denominator is maxCount minus the immutable count, so 2
     * immutable IDs show "( 0/48 )".
     */
    public final int maxCount = 50;
    /**
     * Replaced wholesale in onCreate and onActivityResult, and mutated in place by the own-row
     * toggle; getSelectedIds returns this same object.
     */
    public ArrayList<String> selectedIds = new ArrayList<>();
    /**
     * IDs that count toward the cap but cannot be toggled here; if the current user is among them,
     * the own-row icon stays fixed.
     */
    public ArrayList<String> immutableIds = new ArrayList<>();
    /**
     * Backing list handed to RecentUserAdapter and exposed through getRecentUsers.
     */
    public ArrayList<NLRecentUser> recentUsers = new ArrayList<>();

    public View headerView;
    public ImageView checkImage;
    public TextView selectedText;
    public LinearLayout pickLayout;
    public BaseListAdapter<NLRecentUser> recentAdapter;
    public LinearLayout recentTitleLayout;
    public String currentUserId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_allavik_choose);
        // Both extras must be present: initView calls size() and initData calls contains() on
        // these lists.
        selectedIds = getIntent().getStringArrayListExtra("selected");
        immutableIds = getIntent().getStringArrayListExtra("immutable");
        // initView must run first, because initData sets the icon on checkImage, which initView
        // looks up.
        initView();
        initData();
    }

    public final void initData() {
        currentUserId = LoginPrefs.getCurrentUser(this).getCUserId();
        // Three icon states, with immutable taking precedence over selected.
        if (immutableIds.contains(currentUserId)) {
            checkImage.setImageResource(R.mipmap.oa_check_always);
        } else if (selectedIds.contains(currentUserId)) {
            checkImage.setImageResource(R.mipmap.oa_pitch);
        } else {
            checkImage.setImageResource(R.mipmap.oa_tolerant);
        }
        // Needs currentUserId, assigned above, for the request.
        loadRecentUsers();
    }

    public final void initView() {
        pickLayout = (LinearLayout) findViewById(R.id.blank);
        pickLayout.setOnClickListener(this);
        getDefaultTitleBar().setTitle("选择接收人");
        ListView mainListView = (ListView) findViewById(R.id.main_listview);
        // The header is inflated and added only once; the adapter, listeners and counter are set
        // on every call.
        if (headerView == null) {
            headerView = LayoutInflater.from(this).inflate(R.layout.view_allavik_header, null);
            // The contacts entry is hidden when the cache reports no contacts, so it gets no click
            // listener.
            if (!UserCache.getInstance().hasContacts()) {
                headerView.findViewById(R.id.friend).setVisibility(View.GONE);
            } else {
                headerView.findViewById(R.id.friend).setOnClickListener(this);
            }
            headerView.findViewById(R.id.my_content).setOnClickListener(this);
            checkImage = (ImageView) headerView.findViewById(R.id.check);
            recentTitleLayout = (LinearLayout) headerView.findViewById(R.id.recent_title);
            ListView companyListView = (CustomListView) headerView.findViewById(R.id.company_listview);
            List companyList = LoginPrefs.getCurrentUser(this).getCompanyList();
            companyListView.setAdapter(new NLChooseCompanyAdapter(this, this, companyList, R.layout.view_mobile_directory));
            // The click listener receives the same company list as the adapter, so item positions
            // map onto the same entries.
            companyListView.setOnItemClickListener(new CompanyItemClickListener(this, companyList));
            CircleImageView head = (CircleImageView) headerView.findViewById(R.id.head);
            String avatar = IMLoginManager.instance().getLoginInfo().getAvatar();
            ImageUtils.loadImage(avatar, head, R.mipmap.default_head);
            // The header is added before setAdapter below; older Android versions of ListView
            // reject headers added after an adapter is set.
            mainListView.addHeaderView(headerView);
        }
        recentAdapter = new RecentUserAdapter(this, this, recentUsers, R.layout.view_sort_item);
        mainListView.setAdapter(recentAdapter);
        mainListView.setOnItemClickListener(new RecentUserItemClickListener(this));
        selectedText = (TextView) findViewById(R.id.selected);
        // Shows selected against remaining capacity; e.g. 3 selected and 1 immutable give "( 3/49
        // )".
        selectedText.setText(String.format("( %d/%d )", selectedIds.size(), (maxCount - immutableIds.size())));
        selectedText.setOnClickListener(this);
        findViewById(R.id.comfirm).setOnClickListener(this);
    }

    // 拉取最近联系人列表
    public final void loadRecentUsers() {
        // The request runs on Schedulers.io() and is observed on the main thread, so
        // RecentUsersCallback can touch views; BaseObserver gets this activity as its context.
        HttpClient.getInstance().withToken(true)
                .userId(currentUserId)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver<>(this, null, new RecentUsersCallback(this)));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results leave the selection and the views untouched.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 1001) {
            // The returning screen must supply "selected"; the branches below call contains() and
            // size() on it.
            selectedIds = data.getStringArrayListExtra("selected");
            boolean finish = data.getBooleanExtra("finish", false);
            // When the sub-screen asks to finish, the new selection goes straight back to this
            // screen's caller.
            if (finish) {
                returnSelection();
            } else {
                if (immutableIds.contains(currentUserId)) {
                    checkImage.setImageResource(R.mipmap.oa_check_always);
                } else if (selectedIds.contains(currentUserId)) {
                    checkImage.setImageResource(R.mipmap.oa_pitch);
                } else {
                    checkImage.setImageResource(R.mipmap.oa_tolerant);
                }
                selectedText.setText(String.format("( %d/%d )", selectedIds.size(), (maxCount - immutableIds.size())));
                // Redraws the recent rows after selectedIds has been replaced by the returned
                // list.
                recentAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivLeft:
                finish();
                break;
            case R.id.comfirm:
                returnSelection();
                break;
            case R.id.selected:
                IntentNavigator.openChooseDel(this, selectedIds);
                break;
            case R.id.blank:
                IntentNavigator.openChooseSearch(this, selectedIds, immutableIds, 0, this.pickLayout);
                break;
            case R.id.my_content:
                // An immutable current user cannot be toggled, so the tap is ignored and the
                // counter is left as is.
                if (immutableIds.contains(currentUserId)) {
                    break;
                }
                if (selectedIds.contains(currentUserId)) {
                    selectedIds.remove(currentUserId);
                    checkImage.setImageResource(R.mipmap.oa_tolerant);
                } else {
                    // Immutable IDs count toward the cap: 45 selected plus 5 immutable reaches 50
                    // and blocks the add. The literal equals maxCount.
                    if ((selectedIds.size() + immutableIds.size()) >= 50) {
                        String tip = String.format(getString(R.string.choose_most_num), maxCount);
                        Toast.makeText(this, tip, Toast.LENGTH_SHORT).show();
                        break;
                    }
                    selectedIds.add(currentUserId);
                    checkImage.setImageResource(R.mipmap.oa_pitch);
                }
                // Reached only after a successful add or remove; the rejected and immutable cases
                // break out earlier.
                selectedText.setText(String.format("( %d/%d )", selectedIds.size(), (maxCount - immutableIds.size())));
                break;
            case R.id.friend:
                IntentNavigator.openChooseBy(this, selectedIds, immutableIds);
                break;
        }
    }

    /**
     * Returns only selectedIds; immutable IDs are not added to the result.
     */
    public final void returnSelection() {
        Intent data = new Intent();
        data.putExtra("selected", selectedIds);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    /**
     * These static getters return the activity's fields directly, so callers read and mutate the
     * live lists and views.
     */
    public static String getCurrentUserId(NLChooseActivity a) {
        return a.currentUserId;
    }
    public static ArrayList<String> getImmutableIds(NLChooseActivity a) {
        return a.immutableIds;
    }
    public static int[] getQiyeIcons(NLChooseActivity a) {
        return a.qiyeIcons;
    }
    public static BaseListAdapter<NLRecentUser> getRecentAdapter(NLChooseActivity a) {
        return a.recentAdapter;
    }
    public static LinearLayout getRecentTitleLayout(NLChooseActivity a) {
        return a.recentTitleLayout;
    }
    public static ArrayList<NLRecentUser> getRecentUsers(NLChooseActivity a) {
        return a.recentUsers;
    }
    public static ArrayList<String> getSelectedIds(NLChooseActivity a) {
        return a.selectedIds;
    }
    public static TextView getSelectedText(NLChooseActivity a) {
        return a.selectedText;
    }
}
