package com.jalverix.quarolor.im.ui.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.home.activity.MainActivity;
import com.jalverix.quarolor.home.fragment.ContactFragment;
import com.jalverix.quarolor.im.ChatDriver;
import com.jalverix.quarolor.mine.activity.CompanyViewActivity;
import com.jalverix.quarolor.mine.activity.QueryByOrganizeAct;
import com.jalverix.quarolor.testing.AppDriver;
import com.jalverix.quarolor.testing.StandInRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import app.authorize.adapter.ContactAdapter;
import app.contact.model.OrgStructure;
import app.ui.adapter.BaseViewHolder;
import standin.server.Json;
import standin.server.uc.UserCenterService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Contacts tab: the company directory, by organisation too, a colleague's profile from the server, a chat and a remark name from it. */
@RunWith(StandInRunner.class)
public class ContactsJobTest {

    @Test
    public void colleagueProfileOpensChat() throws Exception {
        try (ChatDriver.Peer lina = ChatDriver.Peer.login("13800000002", "LiNa@2024")) {
            MainActivity main = ChatDriver.openMessages("13800000001", "Zhou@2024");
            PersonInfoActivity person = ChatDriver.openColleague(main, lina.id);
            assertEquals("李娜", ((TextView) person.findViewById(R.id.name)).getText().toString());
            assertEquals("财务部", ((TextView) person.findViewById(R.id.department)).getText().toString());
            assertEquals("13800000002", ((TextView) person.findViewById(R.id.phone_type2)).getText().toString());

            AppDriver.click(person, R.id.button_work);
            Intent chat = AppDriver.nextStarted(5);
            assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
            assertEquals("1_" + lina.id, chat.getStringExtra("chat_session_key"));
        }
    }

    @Test
    public void browsesCompanyByDepartment() {
        QueryByOrganizeAct organize = financeDepartment();
        assertEquals(-1, row(organize.adapter, organize.dataManager, "财务部"));

        tap(organize.recyclerView, organize.adapter, row(organize.adapter, organize.dataManager, "李娜"));
        PersonInfoActivity person = AppDriver.follow(PersonInfoActivity.class, 5);
        assertEquals("李娜", ((TextView) person.findViewById(R.id.name)).getText().toString());
        assertEquals("财务部", ((TextView) person.findViewById(R.id.department)).getText().toString());
    }

    /** The company's 按组织架构 screen, opened into 财务部 once 李娜 is listed there. */
    private static QueryByOrganizeAct financeDepartment() {
        CompanyContactActivity company = openCompany();
        AppDriver.click(company, R.id.organize);
        QueryByOrganizeAct organize = AppDriver.follow(QueryByOrganizeAct.class, 5);
        AppDriver.idleUntil(() -> row(organize.adapter, organize.dataManager, "财务部") >= 0, 10);
        tap(organize.recyclerView, organize.adapter, row(organize.adapter, organize.dataManager, "财务部"));
        AppDriver.idleUntil(() -> row(organize.adapter, organize.dataManager, "李娜") >= 0, 10);
        return organize;
    }

    /** Back with 搜索 open inside a department closes the search: the trail and the list stay on that department. */
    @Test
    public void backFromSearchStaysInDepartment() {
        QueryByOrganizeAct organize = financeDepartment();
        AppDriver.click(organize, R.id.ll_search);
        organize.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppDriver.settle(500);
        assertEquals(2, organize.organizeLayout.getChildCount());
        assertTrue(!organize.searchLayout.isShown() && row(organize.adapter, organize.dataManager, "李娜") >= 0);
    }

    @Test
    public void setsRemarkNameFromProfile() throws Exception {
        try (ChatDriver.Peer lina = ChatDriver.Peer.login("13800000002", "LiNa@2024")) {
            MainActivity main = ChatDriver.openMessages("13800000001", "Zhou@2024");
            String me = app.prefs.LoginPrefs.getCurrentUser(main).getCUserId();
            PersonInfoActivity person = ChatDriver.openColleague(main, lina.id);
            AppDriver.click(person, R.id.btRight);
            ViewGroup items = person.moreMenu.getContentView().findViewById(R.id.action_menu_items);
            AppDriver.click(items.getChildAt(0));
            ModifyRemarkNameActivity remark = AppDriver.follow(ModifyRemarkNameActivity.class, 5);
            assertEquals("李娜", ((EditText) remark.findViewById(R.id.group_name_et)).getText().toString());
            ((EditText) remark.findViewById(R.id.group_name_et)).setText("娜姐");
            AppDriver.click(remark, R.id.tvRight);
            AppDriver.idleUntil(remark::isFinishing, 10);
            assertEquals("娜姐", app.contact.db.UserCache.getInstance().getUserRemarkMap().get(String.valueOf(lina.id)).remark);
            assertTrue(ChatDriver.friendServer("remark/list.do", "uid=" + me).contains("娜姐"));
            // the other tests see her own name again
            ChatDriver.friendServer("remark/update.do", "uid=" + me + "&fuid=" + lina.id + "&remark=");
        }
    }

    /** A personal account's friends on the Contacts tab: the header row, tapped, opens nothing; a friend's row opens the friend. */
    @Test
    public void friendRowOpensProfile() {
        MainActivity main = ChatDriver.openMessages("13800000002", "LiNa@2024");
        ChatDriver.tap(main.findViewById(R.id.tab_contact));
        ContactFragment contacts = (ContactFragment) main.fragments[MainActivity.TAB_CONTACT];
        AppDriver.idleUntil(() -> contacts.friends.size() == 2, 10);
        ListView list = contacts.listView;
        AppDriver.drain(); // the main screen's location permission
        list.performItemClick(contacts.companyHeader, 0, 0);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        Intent profile = AppDriver.nextStarted(5);
        assertEquals(PersonInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(contacts.friends.get(0).getImId(), profile.getIntExtra("imid", 0));
    }

    /** A company account's Contacts tab: its company row lists the company's people, found by name. */
    @Test
    public void companyAccountListsItsPeople() {
        MainActivity main = ChatDriver.openMessages("91370200MA3C000001", "Qinglan@2024");
        ChatDriver.tap(main.findViewById(R.id.tab_contact));
        AppDriver.idleUntil(() -> main.findViewById(R.id.item_company) != null, 10);
        AppDriver.click(main.findViewById(R.id.item_company));
        CompanyViewActivity company = AppDriver.follow(CompanyViewActivity.class, 5);
        ListView people = company.findViewById(R.id.main_listview);
        String qinglan = Json.str(StandInRunner.server().store().where("companies", "name", "青岚商贸有限公司").get(0), "id");
        assertEquals(StandInRunner.server().service(UserCenterService.class).employeesOfCompany(qinglan).size(), people.getCount()); // the seed's 4 and any an earlier test let in
        AppDriver.settle(300);
        View person = people.getChildAt(0), avatar = person.findViewById(R.id.avatar), name = person.findViewById(R.id.name);
        assertTrue(avatar.getWidth() > 0 && ((View) name.getParent()).getLeft() > avatar.getRight()
                && ((View) name.getParent()).getParent() == avatar.getParent());
        ((EditText) company.findViewById(R.id.et_search)).setText("李娜");
        assertEquals(1, people.getCount());
    }

    /** 周明 logs in, opens 通讯录 and taps his company: its contacts screen. */
    static CompanyContactActivity openCompany() {
        MainActivity main = ChatDriver.openMessages("13800000001", "Zhou@2024");
        ChatDriver.tap(main.findViewById(R.id.tab_contact));
        AppDriver.idleUntil(() -> main.findViewById(R.id.custom_listview) != null
                && ((ListView) main.findViewById(R.id.custom_listview)).getCount() > 0, 10);
        ((ListView) main.findViewById(R.id.custom_listview)).performItemClick(null, 0, 0);
        CompanyContactActivity company = AppDriver.follow(CompanyContactActivity.class, 5);
        return company;
    }

    /** The row of an organisation list (users first, then departments) showing the name; -1 if none. */
    static int row(ContactAdapter adapter, OrgStructure data, String name) {
        for (int i = 0; i < adapter.getItemCount(); i++) {
            int at = adapter.toDataPosition(i);
            String shown = adapter.getViewType(i) == adapter.typeUser ? data.getUsers().get(at).getShowName()
                    : data.getDepartments().get(at).getName();
            if (name.equals(shown)) {
                return i;
            }
        }
        return -1;
    }

    /** Taps a row of an organisation list: the row view the adapter binds for it. */
    static void tap(RecyclerView list, ContactAdapter adapter, int position) {
        BaseViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        AppDriver.click(holder.findView(R.id.ll_sort));
    }
}
