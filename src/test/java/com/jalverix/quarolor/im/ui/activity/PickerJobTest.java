package com.jalverix.quarolor.im.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.allavik.activity.ChooseByActivity;
import com.jalverix.quarolor.allavik.activity.ChooseOrganizeActivity;
import com.jalverix.quarolor.allavik.activity.ChooseSearchActivity;
import com.jalverix.quarolor.bean.SortItem;
import com.jalverix.quarolor.im.ChatDriver;
import com.jalverix.quarolor.mine.activity.QueryByOrganizeAct;
import com.jalverix.quarolor.oa.activity.CheckCcActivity;
import com.jalverix.quarolor.oa.activity.ChoosePersonOrDepartmentAct;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.fragment.ChoosePersonOrDepartmentFrag;
import com.jalverix.quarolor.testing.AppDriver;
import com.jalverix.quarolor.testing.StandInRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.contact.db.UserCache;
import app.prefs.LoginPrefs;

import static com.jalverix.quarolor.im.ui.activity.ContactsJobTest.row;
import static com.jalverix.quarolor.im.ui.activity.ContactsJobTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shared pickers: colleagues picked by department (ChooseOrganizeActivity) come back to the picker that asked; an
 * OA form's picker hands its choice back.
 */
@RunWith(StandInRunner.class)
public class PickerJobTest {

    @Test
    public void picksColleagueByDepartment() {
        AppDriver.login("13800000001", "Zhou@2024");
        String companyId = LoginPrefs.getCurrentUser(RuntimeEnvironment.getApplication()).getDefCompanyId();
        // as the company row of the "AllaVik" receiver choice opens it (IntentNavigator.openChooseByCompany)
        ChooseByActivity by = AppDriver.open(ChooseByActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChooseByActivity.class)
                .putExtra("selected", new ArrayList<String>()).putExtra("immutable", new ArrayList<String>())
                .putExtra("type", 2).putExtra("companyId", companyId).putExtra("companyName", "青岚商贸有限公司"));
        // its search: the 同事 title row above the colleagues found, tapped, picks no one
        AppDriver.click(by, R.id.btn_search);
        ChooseSearchActivity search = AppDriver.follow(ChooseSearchActivity.class, 5);
        AppDriver.idleUntil(() -> !search.companyUsers.isEmpty(), 10);
        search.searchEdit.setText("李娜");
        assertTrue(search.results.size() > 1);
        search.userList.performItemClick(null, 0, 0);
        assertEquals("( 0/50 )", search.selectedCountView.getText().toString());
        AppDriver.click(by, R.id.organize);
        ChooseOrganizeActivity organize = AppDriver.follow(ChooseOrganizeActivity.class, 5);
        AppDriver.idleUntil(() -> row(organize.adapter, organize.dataManager, "财务部") >= 0, 10);
        tap(organize.recyclerView, organize.adapter, row(organize.adapter, organize.dataManager, "财务部"));
        AppDriver.idleUntil(() -> row(organize.adapter, organize.dataManager, "李娜") >= 0, 10);
        String lina = organize.dataManager.getUsers().get(organize.adapter.toDataPosition(row(organize.adapter, organize.dataManager, "李娜"))).getUserId();
        tap(organize.recyclerView, organize.adapter, row(organize.adapter, organize.dataManager, "李娜"));
        assertEquals("( 1/50 )", organize.selectedCountView.getText().toString());

        AppDriver.click(organize, R.id.comfirm);
        assertTrue(organize.isFinishing());
        ChatDriver.returnResult(by, organize.getIntent(), organize);
        assertTrue(by.isFinishing());
        Intent picked = shadowOf(by).getResultIntent();
        assertEquals(Collections.singletonList(lina), picked.getStringArrayListExtra("selected"));
        assertTrue(picked.getBooleanExtra("finish", false));
    }

    /** 按组织架构选择 (QueryByOrganizeAct), as a new group's company row opens it: its departments show, and 搜索 finds a colleague. */
    @Test
    public void organizeListShowsAndSearches() {
        AppDriver.login("13800000001", "Zhou@2024");
        String companyId = LoginPrefs.getCurrentUser(RuntimeEnvironment.getApplication()).getDefCompanyId();
        // the screen reads the company's members once, from those the login stores: as a user, open it once they are
        AppDriver.idleUntil(() -> !UserCache.getInstance().getCompanyUsers(companyId).isEmpty(), 20);
        QueryByOrganizeAct organize = AppDriver.open(QueryByOrganizeAct.class, new Intent(RuntimeEnvironment.getApplication(), QueryByOrganizeAct.class)
                .putExtra("companyId", companyId).putExtra("state", 1));
        AppDriver.idleUntil(() -> row(organize.adapter, organize.dataManager, "财务部") >= 0, 10);
        assertTrue(organize.recyclerView.isShown());
        // the search runs over the company's members, loaded apart from the departments
        AppDriver.idleUntil(() -> !organize.allUsers.isEmpty(), 10);
        AppDriver.click(organize, R.id.ll_search);
        ((EditText) organize.findViewById(R.id.et_search)).setText("李娜");
        AppDriver.idleUntil(() -> row(organize.adapter, organize.dataManager, "李娜") >= 0, 10);
        assertTrue(organize.recyclerView.isShown());
    }

    /**
     * The related companies' picker (ChooseInRelatedCompanyActivity), from the company's contacts: tapping 海川物流有限公司
     * shows its department and people; its search finds a colleague, and a related company's person, by name.
     */
    @Test
    public void relatedCompanyPickerSearches() {
        CompanyContactActivity company = ContactsJobTest.openCompany();
        // the related-companies icon shows once the company's related companies are in
        AppDriver.idleUntil(() -> company.findViewById(R.id.btRight).isShown(), 10);
        AppDriver.click(company, R.id.btRight);
        ChooseInRelatedCompanyActivity related = AppDriver.follow(ChooseInRelatedCompanyActivity.class, 5);
        AppDriver.settle(300);
        TextView haichuan = related.listView.getChildAt(0).findViewById(R.id.name);
        assertEquals("海川物流有限公司", haichuan.getText().toString());
        AppDriver.drain();
        tapAt(related.listView, haichuan);
        QueryByOrganizeAct organize = AppDriver.follow(QueryByOrganizeAct.class, 5);
        AppDriver.idleUntil(() -> row(organize.adapter, organize.dataManager, "运输部") >= 0, 10);
        tap(organize.recyclerView, organize.adapter, row(organize.adapter, organize.dataManager, "运输部"));
        AppDriver.idleUntil(() -> row(organize.adapter, organize.dataManager, "孙悦") >= 0, 10);
        assertTrue(row(organize.adapter, organize.dataManager, "赵磊") >= 0);
        assertTrue(organize.recyclerView.isShown());
        // a person's row spans the list, so 赵磊's 部门-职位 reads whole beside his name
        View zhao = word(organize.recyclerView, "赵磊");
        while (zhao.getParent() != organize.recyclerView) {
            zhao = (View) zhao.getParent();
        }
        assertEquals("运输部-经理", ((TextView) zhao.findViewById(R.id.describle)).getText().toString());
        assertTrue(zhao.getWidth() > organize.recyclerView.getWidth() * 9 / 10);
        // 搜索 is one bar right over the department trail; tapping its word opens the search field
        View bar = organize.findViewById(R.id.ll_search);
        assertEquals(top(bar) + bar.getHeight(), top(organize.organizeLayout));
        tapAt(organize.findViewById(android.R.id.content), word(bar, "搜索"));
        assertTrue(organize.findViewById(R.id.et_search).isShown());
        // its search row stands above the list
        assertTrue(top(related.findViewById(R.id.rl_root_search)) < top(related.listView));
        AppDriver.click(related, R.id.et_related_search);
        EpSearchActivity search = AppDriver.follow(EpSearchActivity.class, 5);
        search.searchEdit.setText("李娜");
        search.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppDriver.idleUntil(() -> search.listView.getChildCount() > 1, 10);
        View row = search.listView.getChildAt(0);
        // the search field stands above the results, with 取消 beside it
        assertTrue(top(search.searchEdit) < top(row));
        assertEquals("取消", ((TextView) search.backView).getText().toString());
        assertEquals("李娜", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("青岚商贸有限公司", ((TextView) row.findViewById(R.id.tv_post)).getText().toString());
        // a person of the related company is found too, with her company
        search.searchEdit.setText("孙悦");
        search.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppDriver.idleUntil(() -> search.listView.getChildAt(0) != null && search.listView.getChildAt(0).findViewById(R.id.tv_name) != null
                && "孙悦".equals(((TextView) search.listView.getChildAt(0).findViewById(R.id.tv_name)).getText().toString()), 10);
        assertEquals("海川物流有限公司", ((TextView) search.listView.getChildAt(0).findViewById(R.id.tv_post)).getText().toString());
    }

    /** A finger down and up on the list at the middle of the view shown in it (a row's word). */
    private static void tapAt(View list, View word) {
        int[] at = new int[2], in = new int[2];
        word.getLocationInWindow(at);
        list.getLocationInWindow(in);
        float x = at[0] - in[0] + word.getWidth() / 2f, y = at[1] - in[1] + word.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        AppDriver.settle(300);
    }

    /** An OA form's people picker (ChoosePersonOrDepartmentAct): a colleague ticked on its page comes back on the first 确定. */
    @Test
    public void oaPickerReturnsOnFirstConfirm() {
        AppDriver.login("13800000002", "LiNa@2024");
        Context app = RuntimeEnvironment.getApplication();
        // as a task form's executor row opens it (MakeCopyChooseClickListener)
        ChoosePersonOrDepartmentAct picker = AppDriver.open(ChoosePersonOrDepartmentAct.class,
                new Intent(app, ChoosePersonOrDepartmentAct.class).putExtra("type", "2").putExtra("fromType", 4)
                        .putExtra("formId", "").putExtra("employeeInfo", new EmployeeInfoBean(LoginPrefs.getCurrentUser(app))));
        AppDriver.idleUntil(() -> named(picker, "周明") >= 0, 10);
        ChoosePersonOrDepartmentFrag.getListView(picker.colleague).performItemClick(null, named(picker, "周明"), 0);
        // the ticked are checked on their own screen; taking the last one off says none is picked
        AppDriver.click(picker, R.id.colleague);
        CheckCcActivity check = AppDriver.follow(CheckCcActivity.class, 5);
        RecyclerView ticked = check.findViewById(R.id.colleague_list);
        assertEquals("周明", ((TextView) ticked.getChildAt(0).findViewById(R.id.title)).getText().toString());
        AppDriver.click(ticked.getChildAt(0).findViewById(R.id.del_icon));
        assertEquals("未选择抄送人员", ((TextView) check.findViewById(R.id.nodate)).getText().toString());
        AppDriver.click(picker, R.id.comfirm);
        assertTrue(picker.isFinishing());
        ArrayList<SortItem> picked = shadowOf(picker).getResultIntent().getParcelableArrayListExtra("makeCopyList");
        assertEquals("周明", picked.get(0).getName());
    }

    /** The shown text view under root that reads the text. */
    private static TextView word(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) root).getChildCount(); i++) {
            TextView found = word(((android.view.ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Where the view's top is drawn in its window. */
    private static int top(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return at[1];
    }

    /** The row of the picker's colleague page showing the name; -1 if none. */
    private static int named(ChoosePersonOrDepartmentAct picker, String name) {
        List<SortItem> items = ChoosePersonOrDepartmentFrag.getAdapter(picker.colleague).getItems();
        for (int i = 0; i < items.size(); i++) {
            if (name.equals(items.get(i).getName())) {
                return i;
            }
        }
        return -1;
    }
}
