/*
 * Builds a ViewPager of ChooseMakeCopyFrag pages for choosing approvers, initiators or an
 * initiating department, with the pages, labels and arguments chosen from intent extras. Every
 * page receives a Bundle with "type" (its label), "checktype" (the intent's type) and "isFilter".
 * Most pages also get "mType" and "itemId". When only one page is built, the tab strip is hidden,
 * except in the single recent/colleague layout. The TabLayout is linked to the pager only after
 * the adapter is set.
 */
package com.jalverix.quarolor.oa.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.oa.fragment.ChooseMakeCopyFrag;
import com.google.android.material.tabs.TabLayout;

import app.oa.adapter.FragmentListPagerAdapter;

public class MakeCopyActivity extends BaseActivity {

    public String typeDetail;
    public int type;

    public String formEmpId;

    public TabLayout tabLayout;
    public ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_makecopy);
        setTitle(R.string.title_chose_approve);
        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        viewPager = (ViewPager) findViewById(R.id.viewPage);

        // Type 1 switches to the initiator title and type 3 to the department title. Any other
        // value keeps the approver title set above.
        type = getIntent().getIntExtra("type", 0);
        formEmpId = getIntent().getStringExtra("formEmpId");
        typeDetail = getIntent().getStringExtra("typeDetail");
        FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(getSupportFragmentManager());
        if (type == 1) {
            setTitle(R.string.title_chose_initiator);
        } else if (type == 3) {
            setTitle(R.string.title_chose_initpart);
            tabLayout.setVisibility(View.GONE);
        }
        // isFilter defaults to true when absent and is passed unchanged to every page.
        boolean isFilter = getIntent().getBooleanExtra("isFilter", true);
        // Type 3 always gets a single department page, so singleTabStr and itemId are ignored.
        if (type == 3) {
            Fragment recentFrag = new ChooseMakeCopyFrag();
            Bundle recentbundle = new Bundle();
            recentbundle.putString("type", "选择发起部门");
            recentbundle.putInt("checktype", type);
            recentbundle.putBoolean("isFilter", isFilter);
            recentFrag.setArguments(recentbundle);
            adapter.addFragment(recentFrag);
        } else {
            String singleTabStr = getIntent().getStringExtra("singleTabStr");
            // A non-empty singleTabStr gives one page labelled with that string, with mType 0 and
            // an empty itemId.
            if (TextUtils.isEmpty(singleTabStr)) {
                Fragment recentFrag = new ChooseMakeCopyFrag();
                String itemId = getIntent().getStringExtra("itemId");
                // A non-empty itemId gives one "节点" page carrying the caller's mType and itemId.
                if (!TextUtils.isEmpty(itemId)) {
                    tabLayout.setVisibility(View.GONE);
                    Bundle recentbundle = new Bundle();
                    recentbundle.putString("type", "节点");
                    recentbundle.putInt("checktype", type);
                    recentbundle.putInt("mType", getIntent().getIntExtra("mType", 0));
                    recentbundle.putString("itemId", itemId);
                    recentbundle.putBoolean("isFilter", isFilter);
                    recentFrag.setArguments(recentbundle);
                    adapter.addFragment(recentFrag);
                } else {
                    // Otherwise two tabs are built. The "最近" page gets the caller's mType and
                    // itemId, which in this branch is empty or null. The "同事" page is reset to
                    // mType 0 and an empty itemId.
                    Fragment colleagueFrag = new ChooseMakeCopyFrag();
                    Bundle recentbundle = new Bundle();
                    recentbundle.putString("type", "最近");
                    recentbundle.putInt("checktype", type);
                    recentbundle.putInt("mType", getIntent().getIntExtra("mType", 0));
                    recentbundle.putString("itemId", getIntent().getStringExtra("itemId"));
                    recentbundle.putBoolean("isFilter", isFilter);
                    recentFrag.setArguments(recentbundle);
                    Bundle colleaguebundle = new Bundle();
                    colleaguebundle.putInt("mType", 0);
                    colleaguebundle.putString("itemId", "");
                    colleaguebundle.putString("type", "同事");
                    colleaguebundle.putInt("checktype", type);
                    colleaguebundle.putBoolean("isFilter", isFilter);
                    colleagueFrag.setArguments(colleaguebundle);
                    adapter.addFragment(recentFrag);
                    adapter.addFragment(colleagueFrag);
                }
            } else {
                tabLayout.setVisibility(View.GONE);
                Fragment singleFrag = new ChooseMakeCopyFrag();
                Bundle singleBundle = new Bundle();
                singleBundle.putInt("mType", 0);
                singleBundle.putString("itemId", "");
                singleBundle.putString("type", singleTabStr);
                singleBundle.putInt("checktype", type);
                singleBundle.putBoolean("isFilter", isFilter);
                singleFrag.setArguments(singleBundle);
                adapter.addFragment(singleFrag);
            }
        }
        viewPager.setAdapter(adapter);
        // This runs after setAdapter, so the TabLayout builds its tabs from the adapter's pages.
        tabLayout.setupWithViewPager(viewPager);
    }
}
