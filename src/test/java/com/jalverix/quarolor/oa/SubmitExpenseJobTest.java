package com.jalverix.quarolor.oa;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.activity.EntryApplyActivity;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.fragment.NewReimbursementFragment;
import com.jalverix.quarolor.testing.AppDriver;
import com.jalverix.quarolor.testing.StandInRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import app.prefs.LoginPrefs;
import standin.server.Json;
import standin.server.oa.OaForms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A loan application (the money forms' path: amount, reason, approver) is kept by the OA server with its amount,
 * waiting for the approver picked on the form.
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

    /** A new reimbursement form, opened from the approvals' list with no form yet (ApprovalListItemCallback), shows. */
    @Test
    public void newReimbursementFormOpens() {
        AppDriver.login("13800000004", "Chen@2024");
        EntryApplyActivity form = AppDriver.open(EntryApplyActivity.class, EntryApplyActivity.createIntent(RuntimeEnvironment.getApplication(), 15,
                new EmployeeInfoBean(LoginPrefs.getCurrentUser(RuntimeEnvironment.getApplication())), null));
        AppDriver.settle(500);
        assertTrue(AppDriver.fragment(form, R.id.fragment_container) instanceof NewReimbursementFragment);
    }
}
