package com.jalverix.quarolor.oa;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.activity.AddRbDetailedActivity;
import com.jalverix.quarolor.oa.activity.ChargeTypeActivity;
import com.jalverix.quarolor.oa.activity.ChoseAreaActivity;
import com.jalverix.quarolor.oa.activity.EntryApplyActivity;
import com.jalverix.quarolor.oa.activity.EntryDetailActivity;
import com.jalverix.quarolor.oa.activity.MeetingRoomJobTest;
import com.jalverix.quarolor.oa.activity.OAReimbursementMoreDetailAct;
import com.jalverix.quarolor.oa.activity.OASearchBankListAct;
import com.jalverix.quarolor.oa.activity.SelectDepositBankAct;
import com.jalverix.quarolor.oa.activity.SelectTypeAct;
import com.jalverix.quarolor.oa.bean.ReiburseNameBean;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.bean.reimbursement.TRbDetail;
import com.jalverix.quarolor.oa.fragment.NewReimbursementFragment;
import com.jalverix.quarolor.oa.fragment.ReimburseFragment;
import com.jalverix.quarolor.testing.AppDriver;
import com.jalverix.quarolor.testing.StandInRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.prefs.LoginPrefs;
import standin.server.Json;
import standin.server.oa.OaConfigRoutes;
import standin.server.oa.OaForms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The money forms: a loan (amount, reason, approver) and a reimbursement (expense lines, payee) are kept by the OA
 * server with their amounts, waiting for the approver picked on the form.
 */
@RunWith(StandInRunner.class)
public class SubmitExpenseJobTest {

    @Test
    public void loanIsKeptWithItsAmount() {
        AppDriver.login("13800000004", "Chen@2024");
        EntryApplyActivity form = AppDriver.open(EntryApplyActivity.class, EntryApplyActivity.createIntent(RuntimeEnvironment.getApplication(), 4,
                new EmployeeInfoBean(LoginPrefs.getCurrentUser(RuntimeEnvironment.getApplication())), null));
        AppDriver.settle(500);
        form.leonApplyFragment.amountEdit.setText("1500");
        String reason = "客户拜访差旅借款 " + System.nanoTime();
        ((EditText) form.findViewById(R.id.et_remark)).setText(reason);
        OaPick.colleague(form, form.assessingOfficerFragment.add, "李娜");
        AppDriver.click(form, R.id.btn_submit_reimburse);

        AppDriver.idleUntil(() -> OaStandIn.formWithRemark(reason) != null, 20);
        JsonObject f = OaStandIn.formWithRemark(reason);
        assertEquals(4, OaForms.type(f));
        assertEquals("1500.00", Json.str(f.getAsJsonObject("detail"), "amt"));
        assertEquals(Json.str(OaStandIn.employee("13800000002"), "id"), Json.str(OaForms.current(f), "employeeId"));
    }

    /**
     * A travel line's departure city (报销, type 出差): the city picker's search box finds the typed city in its list
     * beside the letter bar; tapping the city there puts it on the line.
     */
    @Test
    public void travelLineTakesACitySearchedOnThePicker() {
        AppDriver.login("13800000004", "Chen@2024");
        EntryApplyActivity form = AppDriver.open(EntryApplyActivity.class, EntryApplyActivity.createIntent(RuntimeEnvironment.getApplication(), 2,
                new EmployeeInfoBean(LoginPrefs.getCurrentUser(RuntimeEnvironment.getApplication())), null));
        AppDriver.settle(500);
        TextView from = form.reimburseFragment.detailContainer.getChildAt(0).findViewById(R.id.leave_for);
        AppDriver.click(from);
        Intent started = AppDriver.nextStarted(10);
        ChoseAreaActivity picker = AppDriver.open(ChoseAreaActivity.class, started);
        AppDriver.idleUntil(() -> !picker.getAllCities().isEmpty(), 20);
        EditText search = picker.findViewById(R.id.search_city);
        assertTrue(search.isShown() && picker.findViewById(R.id.sideBar).isShown());
        // the hidden header (recent and hot cities) leaves no blank above the cities
        ListView list = picker.findViewById(R.id.listView);
        AppDriver.idleUntil(() -> rowWith(list, "北京") != null, 10);
        assertTrue(rowWith(list, "北京").getTop() <= list.getDividerHeight());
        search.setText("青");
        search.append("岛");
        ListView found = picker.findViewById(R.id.search_listView);
        View[] row = new View[1];
        AppDriver.idleUntil(() -> found.isShown() && (row[0] = rowWith(found, "青岛")) != null, 10);
        assertEquals("typed one character at a time, 青岛 is listed once", 1, found.getAdapter().getCount());
        found.performItemClick(row[0], found.getPositionForView(row[0]), 0);
        OaPick.handBack(form, started, picker);
        assertEquals("青岛", from.getText().toString());
        assertEquals("370200", from.getTag());
    }

    private static View rowWith(ListView list, String word) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.provice_item);
            if (name != null && name.isShown() && word.equals(name.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Applying again from a reimbursement's detail (form -1, opened with its id) shows the saved form, its reason and picture. */
    @Test
    public void reimbursementOpensAgainWithItsSavedForm() {
        String picture = "http://127.0.0.1/files/ticket-" + System.nanoTime() + ".png";
        String formId = OaStandIn.reimbursementWithPicture("13800000004", "交通费", "120.00", picture, "机场往返打车");
        AppDriver.login("13800000004", "Chen@2024");
        EntryApplyActivity form = AppDriver.open(EntryApplyActivity.class, EntryApplyActivity.createIntent(RuntimeEnvironment.getApplication(), -1,
                new EmployeeInfoBean(LoginPrefs.getCurrentUser(RuntimeEnvironment.getApplication())), formId));
        AppDriver.idleUntil(() -> !EntryApplyActivity.getPicGridFragment(form).getImagePaths().isEmpty(), 20);
        assertEquals(List.of(picture), EntryApplyActivity.getPicGridFragment(form).getImagePaths());
        assertEquals(1, form.reimburseFragment.detailContainer.getChildCount());
        TextView line = form.reimburseFragment.detailContainer.getChildAt(0).findViewById(R.id.type);
        assertEquals("交通费", line.getText().toString());
        assertEquals("机场往返打车", form.etRemark.getText().toString());
    }

    /** A travel reimbursement (报销, type 出差) with no counterpart staff opens again with its saved reason. */
    @Test
    public void travelReimbursementWithoutCounterpartOpensAgain() {
        String formId = OaStandIn.reimbursementWithPicture("13800000004", "交通费", "80.00",
                "http://127.0.0.1/files/trip-" + System.nanoTime() + ".png", "青岛出差报销");
        OaStandIn.form(formId).getAsJsonObject("detail").addProperty("ireimtype", 2);
        AppDriver.login("13800000004", "Chen@2024");
        EntryApplyActivity form = AppDriver.open(EntryApplyActivity.class, EntryApplyActivity.createIntent(RuntimeEnvironment.getApplication(), -1,
                new EmployeeInfoBean(LoginPrefs.getCurrentUser(RuntimeEnvironment.getApplication())), formId));
        AppDriver.idleUntil(() -> "青岛出差报销".equals(form.etRemark.getText().toString()), 20);
    }

    /**
     * A daily reimbursement (form 14, as the approvals' list opens it): one expense line added on the detail screen
     * (fee type from the company's list, date, amount), a reason, the saved payee and an approver; the OA server keeps
     * it with its line and total; the approver's detail names its reason, and the line's own screen its amount.
     */
    @Test
    public void reimbursementIsKeptWithItsLine() {
        AppDriver.login("13800000004", "Chen@2024");
        JsonObject me = OaStandIn.employee("13800000004");
        OaStandIn.core().store.insert(OaConfigRoutes.PAYEES, Json.obj("employeeId", Json.str(me, "id"), "companyId",
                Json.str(me, "companyId"), "bankAccount", "陈静", "bankCard", "6222020200112233445", "bankName", "工商银行"));
        EntryApplyActivity form = AppDriver.open(EntryApplyActivity.class, EntryApplyActivity.createIntent(RuntimeEnvironment.getApplication(), 14,
                new EmployeeInfoBean(LoginPrefs.getCurrentUser(RuntimeEnvironment.getApplication())), null));
        AppDriver.settle(500);
        NewReimbursementFragment sheet = (NewReimbursementFragment) AppDriver.fragment(form, R.id.fragment_container);
        AppDriver.idleUntil(() -> sheet.getPayeeInfo() != null && !sheet.getPayeeName().isEmpty(), 20);
        assertWordBeside("收款账户", form.findViewById(R.id.tv_pay_account), "陈静");
        // the payee row opens 收款帐号, each of its inputs with its word: the saved name beside 银行户名, the bank beside 开户银行
        AppDriver.click(form, R.id.ll_pay_acc);
        Intent opened = AppDriver.nextStarted(20);
        com.jalverix.quarolor.oa.activity.CollectionAccountEditAct account =
                AppDriver.open(com.jalverix.quarolor.oa.activity.CollectionAccountEditAct.class, opened);
        AppDriver.settle(300);
        assertWordBeside("银行户名", account.findViewById(R.id.et_bank_acc_name), "陈静");
        assertWordBeside("开户银行", account.findViewById(R.id.tv_open_bank), "工商银行");
        // 开户行省市 opens the city popup: its names stand inset, dark on a light panel; 山东省 then 青岛市 fill the row
        AppDriver.click(account, R.id.ll_ll_bank_city);
        AppDriver.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null, 20);
        View panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView cityRows = panel.findViewById(R.id.rv);
        AppDriver.idleUntil(() -> cityRows.getAdapter().getItemCount() == 3, 20);
        AppDriver.draw(panel);
        TextView province = cityRows.getChildAt(0).findViewById(R.id.tv);
        int[] at = new int[2];
        province.getLocationInWindow(at);
        int back = ((ColorDrawable) panel.getBackground()).getColor();
        assertTrue("山东省".equals(province.getText().toString()) && province.isShown() && at[0] + province.getTotalPaddingLeft() > 0
                && Color.alpha(back) == 255 && Color.luminance(back) - Color.luminance(province.getCurrentTextColor()) > 0.5f);
        MeetingRoomJobTest.clickItem(cityRows, 0);
        MeetingRoomJobTest.clickItem(cityRows, 0);
        assertEquals("山东省青岛市", account.<TextView>findViewById(R.id.tv_back_city).getText().toString());
        // 开户银行 opens 选择开户银行: a search box with its word, each letter over its banks, the letter bar beside the list
        AppDriver.click(account, R.id.ll_bank);
        Intent bankList = AppDriver.nextStarted(10);
        SelectDepositBankAct banks = AppDriver.open(SelectDepositBankAct.class, bankList);
        AppDriver.idleUntil(() -> banks.getAdapter().getItemCount() == 3, 20);
        AppDriver.settle(300);
        TextView searchWord = (TextView) ((ViewGroup) banks.findViewById(R.id.ll_search)).getChildAt(0);
        RecyclerView bankRows = banks.findViewById(R.id.rv);
        View bar = banks.findViewById(R.id.sideLatterBar);
        TextView letter = bankRows.getChildAt(0).findViewById(R.id.tv_initials), bank = bankRows.getChildAt(0).findViewById(R.id.tv_bank);
        assertTrue("搜索".equals(searchWord.getText().toString()) && searchWord.isShown());
        assertTrue("Z".equals(letter.getText().toString()) && "中国工商银行".equals(bank.getText().toString()) && letter.getBottom() <= bank.getTop());
        assertTrue(bar.isShown() && bar.getHeight() > 0 && bankRows.getRight() <= bar.getLeft());
        // 搜索 opens the bank search: the input with its 搜索 hint on top, 取消 a control beside it, the results under it;
        // a result picks the bank
        AppDriver.click(banks, R.id.ll_search);
        Intent searchOpened = AppDriver.nextStarted(10);
        OASearchBankListAct search = AppDriver.open(OASearchBankListAct.class, searchOpened);
        EditText searchInput = search.findViewById(R.id.search_colleague);
        TextView cancel = search.findViewById(R.id.tv_search_cancel);
        RecyclerView found = search.findViewById(R.id.rv);
        int[] inputAt = new int[2], inputThen = new int[2];
        searchInput.getLocationInWindow(inputAt);
        assertTrue("搜索".equals(String.valueOf(searchInput.getHint())) && searchInput.isShown() && searchInput.getHeight() > 0);
        searchInput.setText("工商");
        AppDriver.settle(300);
        AppDriver.draw(search.getWindow().getDecorView());
        searchInput.getLocationInWindow(inputThen);
        TextView hit = found.getChildAt(0).findViewById(R.id.tv_bank);
        int[] foundAt = new int[2], cancelAt = new int[2];
        found.getLocationInWindow(foundAt);
        cancel.getLocationInWindow(cancelAt);
        assertTrue("中国工商银行".contentEquals(hit.getText()) && hit.isShown() && found.getAdapter().getItemCount() == 1);
        assertTrue("the input moved or stands under the results", inputThen[1] == inputAt[1] && inputThen[1] + searchInput.getHeight() <= foundAt[1]);
        assertTrue("取消".contentEquals(cancel.getText()) && cancel.isShown() && cancel.isClickable()
                && cancelAt[0] >= inputThen[0] + searchInput.getWidth() && cancelAt[0] + cancel.getWidth() <= found.getWidth()
                && cancelAt[1] < inputThen[1] + searchInput.getHeight() && cancelAt[1] + cancel.getHeight() > inputThen[1]
                && cancel.getWidth() > cancel.getPaint().measureText("取消") && cancelAt[1] + cancel.getHeight() <= foundAt[1]);
        MeetingRoomJobTest.clickItem(found, 0);
        assertTrue(search.isFinishing());
        OaPick.handBack(banks, searchOpened, search);
        assertTrue(banks.isFinishing());
        OaPick.handBack(account, bankList, banks);
        // 开户支行 lists the bank's branches in the city by their names
        AppDriver.click(account, R.id.ll_branch);
        Intent branchList = AppDriver.nextStarted(10);
        SelectDepositBankAct branches = AppDriver.open(SelectDepositBankAct.class, branchList);
        AppDriver.idleUntil(() -> branches.getAdapter().getItemCount() == 1, 20);
        AppDriver.settle(300);
        MeetingRoomJobTest.clickItem(branches.findViewById(R.id.rv), 0);
        OaPick.handBack(account, branchList, branches);
        assertWordBeside("开户银行", account.findViewById(R.id.tv_open_bank), "中国工商银行");
        assertEquals("中国工商银行青岛市南支行", account.<TextView>findViewById(R.id.tv_bank_sub).getText().toString());
        account.finish();
        OaPick.handBack(form, opened, account);

        AppDriver.click(sheet.requireView().findViewById(R.id.ll_add));
        Intent started = AppDriver.nextStarted(10);
        AddRbDetailedActivity line = AppDriver.open(AddRbDetailedActivity.class, started);
        assertEquals("费用明细1", line.getDefaultTitleBar().titleView.getText().toString());
        AppDriver.idleUntil(() -> line.getRv().findViewHolderForAdapterPosition(0) != null, 10);
        View top = line.getRv().findViewHolderForAdapterPosition(0).itemView;
        AppDriver.click(top.findViewById(R.id.ll_cost_type));
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        AppDriver.idleUntil(() -> ((RecyclerView) popup.findViewById(R.id.rv_cost_type)).getAdapter().getItemCount() == 3, 20);
        MeetingRoomJobTest.clickItem(popup.findViewById(R.id.rv_cost_type), 2);
        MeetingRoomJobTest.clickItem(popup.findViewById(R.id.rv_cost_type_sub), 0);
        OaPick.wheel(line, top.findViewById(R.id.ll_time), 0);
        top = line.getRv().findViewHolderForAdapterPosition(0).itemView;
        ((EditText) top.findViewById(R.id.et_share_amount)).setText("86.50");
        assertWordBeside("费用金额", top.findViewById(R.id.et_share_amount), "86.50");
        TextView invoiceButton = line.getRv().findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_name);
        assertTrue("录入发票".equals(invoiceButton.getText().toString()) && invoiceButton.isShown());
        AppDriver.click(line.getDefaultTitleBar().rightText);
        OaPick.handBack(form, started, line);
        ListView lines = sheet.requireView().findViewById(R.id.lv_detail);
        AppDriver.idleUntil(() -> lines.getChildCount() == 1, 10);
        assertEquals("费用明细(1)", ((TextView) lines.getChildAt(0).findViewById(R.id.tv_travel_details)).getText().toString());
        assertWordBeside("费用金额", lines.getChildAt(0).findViewById(R.id.tv_Amount), "CNY:86.50");

        String reason = "购买打印纸 " + System.nanoTime();
        ((EditText) sheet.requireView().findViewById(R.id.et_remark)).setText(reason);
        OaPick.colleague(form, form.assessingOfficerFragment.add, "李娜");
        AppDriver.click(form, R.id.btn_submit_reimburse);

        AppDriver.idleUntil(() -> OaStandIn.formWithRemark(reason) != null, 20);
        JsonObject detail = OaStandIn.formWithRemark(reason).getAsJsonObject("detail");
        assertEquals("86.50", Json.str(detail, "total"));
        assertEquals("办公用品", Json.str(Json.array(detail, "items").get(0).getAsJsonObject(), "feeType"));

        // the approver's detail names the reason, and the line's own screen names its amount
        AppDriver.login("13800000002", "LiNa@2024");
        EntryDetailActivity shown = AppDriver.open(EntryDetailActivity.class, EntryDetailActivity.createIntent(RuntimeEnvironment.getApplication(),
                Json.str(OaStandIn.formWithRemark(reason), "id"), new EmployeeInfoBean(LoginPrefs.getCurrentUser(RuntimeEnvironment.getApplication())), false, false, 14));
        AppDriver.idleUntil(() -> shown.findViewById(R.id.tv_reim_comment) != null, 20);
        assertWordBeside("报销事由", shown.findViewById(R.id.tv_reim_comment), reason);
        ListView shownLines = shown.findViewById(R.id.lv_reimburse_detail);
        AppDriver.idleUntil(() -> shownLines.getChildCount() == 1, 10);
        assertWordBeside("费用金额", shownLines.getChildAt(0).findViewById(R.id.tv_amount), "86.50");
        AppDriver.click(shownLines.getChildAt(0));
        OAReimbursementMoreDetailAct more = AppDriver.follow(OAReimbursementMoreDetailAct.class, 20);
        assertWordBeside("费用金额", more.findViewById(R.id.tv_basis_amount), "86.50");
        assertTrue(more.titleBar != null && more.titleBar.titleView.isShown());
        assertEquals("费用明细1", more.titleBar.titleView.getText().toString());
    }

    /** A saved line of 30.30 split into shares of 10.10 and 20.20, opened again and finished, goes back to the form. */
    @Test
    public void lineWithSharesAddingUpIsTaken() throws Exception {
        AppDriver.login("13800000002", "LiNa@2024");
        TRbDetail saved = new TRbDetail(new org.json.JSONObject("{feeType:'办公用品',happenDate:'2024-03-05',feeAmount:'30.30',"
                + "feeDetailList:[{dept:'1#财务部',amount:'10.10'},{dept:'1#财务部',amount:'20.20'}]}"));
        // as a form's saved line is opened again (EditDetailAction)
        AddRbDetailedActivity line = AppDriver.open(AddRbDetailedActivity.class, AddRbDetailedActivity.createIntent(RuntimeEnvironment.getApplication(),
                15, new EmployeeInfoBean(LoginPrefs.getCurrentUser(RuntimeEnvironment.getApplication())), 1, saved));
        AppDriver.click(line.getDefaultTitleBar().rightText);
        assertTrue(line.isFinishing());
    }

    /** The value shows with its word at the left of it in its row. */
    private static void assertWordBeside(String word, TextView value, String text) {
        assertEquals(text, value.getText().toString());
        TextView label = (TextView) ((ViewGroup) value.getParent()).getChildAt(0);
        assertEquals(word, label.getText().toString());
        assertTrue(label.isShown() && label.getRight() <= value.getLeft());
    }

    /**
     * A reimbursement (form 2, the approvals' '+' list's 报销): its type row reads 出差; picking 日常报销 on it gives an
     * expense line (fee type, date, content, count, amount) that the OA server keeps with the form's total; the
     * approver's detail shows the line's values and the reason with their words.
     */
    @Test
    public void reimbursementTypedOnItsRowsIsKept() {
        AppDriver.login("13800000004", "Chen@2024");
        EntryApplyActivity form = AppDriver.open(EntryApplyActivity.class, EntryApplyActivity.createIntent(RuntimeEnvironment.getApplication(), 2,
                new EmployeeInfoBean(LoginPrefs.getCurrentUser(RuntimeEnvironment.getApplication())), null));
        AppDriver.settle(500);
        ReimburseFragment sheet = form.reimburseFragment;
        assertEquals("出差", ((TextView) sheet.reimbursesTypeLayout.findViewById(R.id.total_type)).getText().toString());

        AppDriver.click(sheet.reimbursesTypeLayout);
        Intent started = AppDriver.nextStarted(10);
        SelectTypeAct types = AppDriver.open(SelectTypeAct.class, started);
        AppDriver.idleUntil(() -> named(SelectTypeAct.getItems(types), "日常报销") >= 0, 20);
        int daily = named(SelectTypeAct.getItems(types), "日常报销");
        types.listView.performItemClick(null, daily, daily);
        OaPick.handBack(form, started, types);
        View line = sheet.detailContainer.getChildAt(0);
        AppDriver.click(line.findViewById(R.id.charge_type));
        started = AppDriver.nextStarted(10);
        ChargeTypeActivity fees = AppDriver.open(ChargeTypeActivity.class, started);
        AppDriver.idleUntil(() -> named(ChargeTypeActivity.getTypes(fees), "打车") >= 0, 20);
        int fee = named(ChargeTypeActivity.getTypes(fees), "打车");
        fees.getmListView().performItemClick(null, fee, fee);
        OaPick.handBack(form, started, fees);
        OaPick.wheel(form, line.findViewById(R.id.occur_time), 0);
        ((EditText) line.findViewById(R.id.reimbures_content)).setText("客户拜访打车");
        ((EditText) line.findViewById(R.id.reimbures_num)).setText("1");
        ((EditText) line.findViewById(R.id.reimbure_money)).setText("45.00");
        assertWordBeside("报销内容", line.findViewById(R.id.reimbures_content), "客户拜访打车");
        assertWordBeside("报销金额", line.findViewById(R.id.reimbure_money), "45.00");
        String reason = "拜访客户交通 " + System.nanoTime();
        form.etRemark.setText(reason);
        OaPick.colleague(form, form.assessingOfficerFragment.add, "李娜");
        AppDriver.click(form, R.id.btn_submit_reimburse);

        AppDriver.idleUntil(() -> OaStandIn.formWithRemark(reason) != null, 20);
        JsonObject detail = OaStandIn.formWithRemark(reason).getAsJsonObject("detail");
        assertEquals("打车", Json.str(Json.array(detail, "items").get(0).getAsJsonObject(), "cReimbursementName"));
        assertEquals("45.00", Json.str(Json.array(detail, "items").get(0).getAsJsonObject(), "iAmt"));

        // an invoice linked to the form (as the invoice picker keeps it)
        detail.add("bills", Json.arr(List.of(Json.obj("cBillId", "bill-" + System.nanoTime(), "IbillAmount", "45.00",
                "cBillingParty", "青岛顺达出租汽车有限公司", "dtDate", "2026-12-01"))));
        // the approver's detail shows each value of the line beside its word, as the form names it
        AppDriver.login("13800000002", "LiNa@2024");
        EntryDetailActivity shown = AppDriver.open(EntryDetailActivity.class, EntryDetailActivity.createIntent(RuntimeEnvironment.getApplication(),
                Json.str(OaStandIn.formWithRemark(reason), "id"), new EmployeeInfoBean(LoginPrefs.getCurrentUser(RuntimeEnvironment.getApplication())), false, false, 2));
        AppDriver.idleUntil(() -> shown.findViewById(R.id.tv_detail_total) != null, 20);
        TextView amount = shown.findViewById(R.id.tv_detail_total);
        TextView word = shown.findViewById(R.id.reim_money_tv);
        assertEquals("45.00", amount.getText().toString());
        assertEquals("报销金额", word.getText().toString());
        assertTrue(word.getParent() == amount.getParent() && word.isShown() && word.getRight() <= amount.getLeft());
        assertWordBeside("报销事由", shown.findViewById(R.id.tv_reim_comment), reason);
        // 关联发票 lists the linked invoice: its seller with the amount at its right, the date under them
        AppDriver.click(shown, R.id.link_invoice);
        com.jalverix.quarolor.oa.activity.LinkedIInFromDetailActivity invoices =
                AppDriver.follow(com.jalverix.quarolor.oa.activity.LinkedIInFromDetailActivity.class, 10);
        AppDriver.settle(300);
        TextView seller = invoices.findViewById(R.id.commercial_name), money = invoices.findViewById(R.id.declare_money);
        assertEquals("青岛顺达出租汽车有限公司", seller.getText().toString());
        int[] s = new int[2], m = new int[2], d = new int[2];
        seller.getLocationInWindow(s);
        money.getLocationInWindow(m);
        invoices.findViewById(R.id.declare_date).getLocationInWindow(d);
        assertTrue(m[0] >= s[0] + seller.getWidth() && Math.abs(m[1] - s[1]) < 10 && d[1] > s[1]);
    }

    /**
     * The reimbursement's travel line (type 出差, as the form opens): its start and end times are picked on the wheel
     * (date and hour; the end a day on) and the rows read them; with cities, transport, count and amount the form is
     * kept with the line's times.
     */
    @Test
    public void travelLineTimesArePickedOnTheWheel() {
        AppDriver.login("13800000004", "Chen@2024");
        EntryApplyActivity form = AppDriver.open(EntryApplyActivity.class, EntryApplyActivity.createIntent(RuntimeEnvironment.getApplication(), 2,
                new EmployeeInfoBean(LoginPrefs.getCurrentUser(RuntimeEnvironment.getApplication())), null));
        AppDriver.settle(500);
        View line = form.reimburseFragment.detailContainer.getChildAt(0);
        TextView start = line.findViewById(R.id.start_time);
        TextView end = line.findViewById(R.id.end_time);
        OaPick.city(form, line.findViewById(R.id.leave_for), "杭州");
        OaPick.city(form, line.findViewById(R.id.arrive), "上海");
        List<String> from = OaPick.wheelOn(form, start, 0, 0);
        assertEquals(2, from.size());
        assertEquals(from.get(0) + " " + from.get(1).replace("时", "") + ":00", start.getText().toString());
        List<String> to = OaPick.wheelOn(form, end, 0, 1);
        assertEquals(to.get(0) + " " + to.get(1).replace("时", "") + ":00", end.getText().toString());
        assertEquals("选择交通工具", ((TextView) line.findViewById(R.id.transport_type)).getHint().toString());
        OaPick.wheelOn(form, line.findViewById(R.id.transport), 0, 0);
        ((EditText) line.findViewById(R.id.reimbures_num)).setText("2");
        ((EditText) line.findViewById(R.id.reimbure_money)).setText("560.00");
        assertWordBeside("票据数量", line.findViewById(R.id.reimbures_num), "2");
        assertWordBeside("报销金额", line.findViewById(R.id.reimbure_money), "560.00");
        String reason = "杭州到上海拜访客户 " + System.nanoTime();
        form.etRemark.setText(reason);
        OaPick.colleague(form, form.assessingOfficerFragment.add, "李娜");
        AppDriver.click(form, R.id.btn_submit_reimburse);

        AppDriver.idleUntil(() -> OaStandIn.formWithRemark(reason) != null, 20);
        String kept = OaStandIn.formWithRemark(reason).toString();
        assertTrue(kept, kept.contains(start.getText().toString()) && kept.contains(end.getText().toString()));
    }

    /**
     * The travel line's receipt count typed as "2.0" (the row takes any text, and the zero check reads it as a number):
     * the form is kept with its two receipts.
     */
    @Test
    public void travelLineCountWithDecimalsIsKept() {
        AppDriver.login("13800000004", "Chen@2024");
        EntryApplyActivity form = AppDriver.open(EntryApplyActivity.class, EntryApplyActivity.createIntent(RuntimeEnvironment.getApplication(), 2,
                new EmployeeInfoBean(LoginPrefs.getCurrentUser(RuntimeEnvironment.getApplication())), null));
        AppDriver.settle(500);
        View line = form.reimburseFragment.detailContainer.getChildAt(0);
        OaPick.city(form, line.findViewById(R.id.leave_for), "杭州");
        OaPick.city(form, line.findViewById(R.id.arrive), "上海");
        OaPick.wheelOn(form, line.findViewById(R.id.start_time), 0, 0);
        OaPick.wheelOn(form, line.findViewById(R.id.end_time), 0, 1);
        OaPick.wheelOn(form, line.findViewById(R.id.transport), 0, 0);
        ((EditText) line.findViewById(R.id.reimbures_num)).setText("2.0");
        ((EditText) line.findViewById(R.id.reimbure_money)).setText("560.00");
        String reason = "杭州到上海拜访客户 " + System.nanoTime();
        form.etRemark.setText(reason);
        OaPick.colleague(form, form.assessingOfficerFragment.add, "李娜");
        AppDriver.click(form, R.id.btn_submit_reimburse);

        AppDriver.idleUntil(() -> OaStandIn.formWithRemark(reason) != null, 20);
        assertEquals("2", Json.str(OaStandIn.formWithRemark(reason).getAsJsonObject("detail"), "qty"));
    }

    private static int named(List<?> items, String name) {
        for (int i = 0; i < items.size(); i++) {
            if (name.equals(((ReiburseNameBean) items.get(i)).getCname())) {
                return i;
            }
        }
        return -1;
    }
}
