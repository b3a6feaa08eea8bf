/*
 * Lets the user pick recent one-to-one contacts to add to a group that is being built. It reads
 * the existing members, the running selection and the size limit from IMBuildManager. It then
 * lists up to 20 recent contacts with a check state: 0 means free, 1 means picked here, 2 means
 * already a member. The select-all listener, the item listener and the adapter reach back in
 * through the static accessors, and toggleSelection enforces the limit. The screen ends through
 * finishWithState, which puts a "state" extra in the result: 0 for cancel, 1 for confirm.
 */
package com.jalverix.quarolor.im.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.im.imservice.manager.IMBuildManager;
import com.jalverix.quarolor.im.imservice.manager.IMGroupManager;
import com.jalverix.quarolor.im.imservice.manager.IMSessionManager;
import com.quarolor.data.entity.SessionEntity;
import com.quarolor.data.entity.UserEntity;

import app.contact.db.UserCache;
import app.ui.adapter.BaseListAdapter;
import app.chat.export.IntentNavigator;
import app.ui.callbacks.LatelyContactAdapter;
import app.ui.callbacks.LatelyContactItemClickListener;
import app.ui.callbacks.LatelyContactSelectAllListener;
import app.home.popup.TitleBar2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

public class LatelyContactActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Backs the adapter. It is cleared and refilled from recentUsers rather than replaced, so the
     * adapter always sees the same list object.
     */
    public ArrayList<UserEntity> shownUsers = new ArrayList<>();
    public BaseListAdapter<UserEntity> adapter;
    public ListView listView;
    /**
     * Group size limit, replaced in onCreate by IMBuildManager's total. The number of people that
     * can still be picked is total minus originalSet.size().
     */
    public int total = IMGroupManager.DEFAULT_GROUP_SIZE;

    /**
     * IM ids picked on this screen (check state 1). onCreate swaps in the set returned by
     * IMBuildManager.
     */
    public Set<Integer> newSet = new TreeSet<>();

    /**
     * IM ids already in the group. Those rows get check state 2 and count against total.
     */
    public Set<Integer> originalSet;
    public int groupId;
    public TextView countView;

    /**
     * At most 20 recent contacts. They are the source for shownUsers and for recomputing check
     * states after another screen returns.
     */
    public List<UserEntity> recentUsers = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_group_build_company);

        originalSet = IMBuildManager.getInstance().getOriginalSet();
        newSet = IMBuildManager.getInstance().getNewSet();
        total = IMBuildManager.getInstance().getTotal();
        groupId = IMBuildManager.getInstance().getGroupId();
        // Without existing members the screen closes at once. The return skips initView and
        // initData, so listView, countView and adapter stay null.
        if (originalSet == null || originalSet.size() == 0) {
            finish();
            return;
        }
        // 初始化
        initView();

        initData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back reports state 0 as the result, and the key is still passed to super afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finishWithState(0);
        }
        return super.onKeyDown(keyCode, event);
    }

    public final void initView() {
        TitleBar2 titleBar2 = getDefaultTitleBar();
        titleBar2.setTitleText(getString(R.string.title_choose_contact));
        titleBar2.getLeftView().setOnClickListener(this);
        titleBar2.setRightText(R.string.select_all, new LatelyContactSelectAllListener(this));

        // The shared layout also holds organisation, search and letter-index views, which this
        // screen hides.
        findViewById(R.id.organize).setVisibility(View.GONE);
        findViewById(R.id.rl_root_search).setVisibility(View.GONE);
        listView = (ListView) findViewById(R.id.listview);
        findViewById(R.id.iv_letter).setVisibility(View.GONE);
        Button comfirm = (Button) findViewById(R.id.comfirm);
        countView = (TextView) findViewById(R.id.colleague);

        comfirm.setOnClickListener(this);
        countView.setOnClickListener(this);
    }

    public final void initData() {
        // The adapter is given shownUsers itself, so rows change through clear/addAll followed by
        // notifyDataSetChanged.
        adapter = new LatelyContactAdapter(this, this, shownUsers, R.layout.view_sort_item);

        addChangeView(adapter);

        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new LatelyContactItemClickListener(this));

        // Must run after initView and the adapter setup, because it writes countView and notifies
        // the adapter.
        loadRecentUsers();
    }

    public void selectAll() {

        // With more than 30 rows, select-all only shows the limit message and changes nothing.
        // Otherwise toggleSelection decides and applies the limit itself.
        if (adapter.getCount() > 30) {
            Toast.makeText(this, String.format("最多可选%d个人", total - originalSet.size()), Toast.LENGTH_SHORT).show();
        } else {
            toggleSelection(shownUsers);
            adapter.notifyDataSetChanged();
        }

    }

    public final void loadRecentUsers() {
        // Cleared first so that repeated loads do not append duplicates.
        recentUsers.clear();
        Collection<SessionEntity> sessionList = IMSessionManager.instance().getRecentSessionList();
        for (SessionEntity sessionEntity : sessionList) {
            // Only sessions with peer type 1 are used. Users missing from UserCache, or whose
            // cType is "1", are skipped.
            if (sessionEntity.getPeerType() == 1) {
                String IMId = String.valueOf(sessionEntity.getImId());
                UserEntity userEntity = UserCache.getInstance().findUserByIdText(IMId);
                if (userEntity != null && !"1".equals(userEntity.getcType())) {
                    recentUsers.add(userEntity);
                }
            }

            // Checked after every session, including skipped ones, so the list stops at exactly 20
            // users. Fewer sessions just give a shorter list.
            if (recentUsers.size() >= 20)
                break;

        }

        for (UserEntity userEntity : recentUsers) {
            // newSet is tested first, so an id found in both sets shows as picked (1) rather than
            // as an existing member (2).
            if (newSet.contains(userEntity.getImId())) {
                userEntity.setCheckState(1);
            } else if (originalSet.contains(userEntity.getImId())) {
                userEntity.setCheckState(2);
            } else {
                userEntity.setCheckState(0);
            }
        }

        // Shows picked versus still allowed. For example, with total 10, 3 existing members and 2
        // picked, the text is "( 2/7 )".
        countView.setText(String.format(Locale.ENGLISH, "( %d/%d )", newSet.size(), total - originalSet.size()));

        shownUsers.clear();
        shownUsers.addAll(recentUsers);
        adapter.notifyDataSetChanged();
    }

    /**
     * Works on a whole batch. If any row is in state 0, all of those rows are selected together or
     * none are. If no row is in state 0, every row in state 1 is cleared. Rows in state 2 never
     * change.
     */
    public final void toggleSelection(List<UserEntity> entityList) {
        List<UserEntity> toSelectUsers = new ArrayList<>();
        for (UserEntity userEntity : entityList) {
            if (userEntity.getCheckState() == 0) {
                toSelectUsers.add(userEntity);
            }
        }
        if (toSelectUsers.size() == 0) {
            for (UserEntity u : entityList) {
                if (u.getCheckState() == 1) {
                    u.setCheckState(0);
                    newSet.remove(u.getImId());
                }
            }
        } else {
            // All or nothing. For example, total 10, 3 existing, 2 picked and 6 free rows gives 11
            // > 10, so the message is shown and no row is selected, even though 5 would fit.
            if (newSet.size() + originalSet.size() + toSelectUsers.size() > total) {
                BaseActivity.show(this, String.format("最多可选%d个人", total - originalSet.size()));
            } else {
                for (UserEntity u : toSelectUsers) {
                    u.setCheckState(1);
                    newSet.add(u.getImId());
                }
            }
        }
        // Runs on every branch, including the rejected one, so the count always matches newSet.
        countView.setText(String.format("( %d/%d )", newSet.size(), total - originalSet.size()));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivLeft:
            case R.id.comfirm:
                // The left title view and the confirm button share one path: confirm returns state
                // 1 and the left view returns 0.
                finishWithState(view.getId() == R.id.comfirm ? 1 : 0);
                break;
            case R.id.colleague:
                // Opens the group check screen through IntentNavigator, passing this activity.
                IntentNavigator.openCheckGroupDel(this);
                break;
        }
    }

    /**
     * Always sets RESULT_OK. The caller tells cancel (0) from confirm (1) only by the "state"
     * extra.
     */
    public final void finishWithState(int state) {
        Intent intent = new Intent();
        intent.putExtra("state", state);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        // For request 1001, newSet is re-read from IMBuildManager and the states are recomputed
        // with the same precedence as loadRecentUsers.
        if (requestCode == 1001) {
            newSet = IMBuildManager.getInstance().getNewSet();
            for (UserEntity userEntity : recentUsers) {
                if (newSet.contains(userEntity.getImId())) {
                    userEntity.setCheckState(1);
                } else if (originalSet.contains(userEntity.getImId())) {
                    userEntity.setCheckState(2);
                } else {
                    userEntity.setCheckState(0);
                }
            }
            // A returned state of 0 means stay and refresh the list. Any other value ends this
            // screen as confirmed. data is read without a null check, so a RESULT_OK reply for
            // 1001 must carry an Intent.
            if (data.getIntExtra("state", 0) == 0) {
                countView.setText(String.format(Locale.ENGLISH, "( %d/%d )", newSet.size(), total
                        - originalSet.size()));
                shownUsers.clear();
                shownUsers.addAll(recentUsers);
                adapter.notifyDataSetChanged();
            } else {
                finishWithState(1);
            }
        }
    }

    // ---- accessors used by the listener and callback classes

    public static BaseListAdapter<UserEntity> getAdapter(LatelyContactActivity activity) {
        return activity.adapter;
    }

    public static TextView getCountView(LatelyContactActivity activity) {
        return activity.countView;
    }

    public static ArrayList<UserEntity> getShownUsers(LatelyContactActivity activity) {
        return activity.shownUsers;
    }

    /**
     * Returns the field itself, so a caller that edits the set edits this screen's selection.
     */
    public static Set<Integer> getNewSet4(LatelyContactActivity activity) {
        return activity.newSet;
    }

    public static Set<Integer> getOriginalSet4(LatelyContactActivity activity) {
        return activity.originalSet;
    }

    public static int getTotal2(LatelyContactActivity activity) {
        return activity.total;
    }
}
