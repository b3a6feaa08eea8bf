package com.jalverix.quarolor.oa;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.activity.EntryApplyActivity;
import com.jalverix.quarolor.oa.activity.MakeCopyActivity;
import com.jalverix.quarolor.oa.activity.OAApprovalAppListActivity;
import com.jalverix.quarolor.oa.activity.SystemDetailsAct;
import com.jalverix.quarolor.oa.bean.TAppListType;
import com.jalverix.quarolor.oa.bean.TOAAppList;
import com.jalverix.quarolor.testing.AppDriver;
import com.jalverix.quarolor.testing.StandInRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import standin.server.Json;
import standin.server.oa.OaForms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * From the approval centre's "+" list an employee fills a custom application (its type from the company's list, a
 * reason, an approver picked among colleagues) and submits it; the OA server keeps it waiting for that approver.
 */
@RunWith(StandInRunner.class)
public class SubmitApplicationJobTest {

    @Test
    public void customApplicationIsKeptForItsApprover() {
        EntryApplyActivity form = openCustomForm();
        // The type row asks 请选择 until a type is picked; the main form alone holds the 图片 and 抄送人 rows.
        assertEquals("请选择", form.cmFormFragment.getCmFormType());
        assertNull(form.cmFormFragment.getView().findViewById(R.id.make_copy));

        OaPick.wheel(form, form.cmFormFragment.commonLayout, 1);
        assertEquals("用章申请", form.cmFormFragment.getCmFormType());
        AppDriver.click(form.assessingOfficerFragment.add);
        ActivityController<MakeCopyActivity> picker = Robolectric.buildActivity(MakeCopyActivity.class, AppDriver.nextStarted(20)).setup();
        assertEquals("选择审批人", picker.get().titleBar.getTitleView().getText().toString());
        picker.destroy();
        AppDriver.settle(600);
        OaPick.colleague(form, form.assessingOfficerFragment.add, "周明");
        String reason = "合同盖章 " + System.nanoTime();
        ((EditText) form.findViewById(R.id.et_remark)).setText(reason);
        AppDriver.click(form, R.id.btn_submit_reimburse);

        AppDriver.idleUntil(() -> OaStandIn.formWithRemark(reason) != null, 20);
        JsonObject f = OaStandIn.formWithRemark(reason);
        assertEquals(7, OaForms.type(f));
        assertEquals("用章申请", Json.str(f.getAsJsonObject("detail"), "commonName"));
        assertEquals(Json.str(OaStandIn.employee("13800000001"), "id"), Json.str(OaForms.current(f), "employeeId"));
        AppDriver.idleUntil(form::isFinishing, 10);
    }

    /** The form's rules link: the company's rules of that form type, or the empty view where it has set none. */
    @Test
    public void formRulesShowOrSayNone() {
        EntryApplyActivity form = openCustomForm();
        AppDriver.click(form, R.id.entry_system);
        Intent rules = AppDriver.nextStarted(5);
        SystemDetailsAct none = AppDriver.open(SystemDetailsAct.class, rules);
        AppDriver.idleUntil(() -> none.emptyView.getParent() != null, 10);
        assertEquals(none.contentLayout, none.emptyView.getParent());
        assertEquals(View.GONE, none.nameText.getVisibility());

        SystemDetailsAct expense = AppDriver.open(SystemDetailsAct.class, new Intent(rules).putExtra("mType", 2));
        AppDriver.idleUntil(() -> "报销制度".contentEquals(expense.nameText.getText()), 10);
        assertEquals(View.VISIBLE, expense.contentText.getVisibility());
    }

    /** The custom application form (type 7), opened from the approval centre's "+" list as 李娜. */
    private static EntryApplyActivity openCustomForm() {
        AppDriver.login("13800000002", "LiNa@2024");
        OAApprovalAppListActivity apps = AppDriver.open(OAApprovalAppListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OAApprovalAppListActivity.class));
        AppDriver.idleUntil(() -> app(apps.getDatas(), 7) != null, 20);
        apps.getOaAppListAdapter().getOnAppClick().invoke(app(apps.getDatas(), 7));
        EntryApplyActivity form = AppDriver.follow(EntryApplyActivity.class, 10);
        AppDriver.settle(500);
        return form;
    }

    private static TOAAppList app(List<TAppListType> groups, int formType) {
        for (TAppListType g : groups) {
            for (TOAAppList a : g.getAppList()) {
                if (a.getFormType() == formType) {
                    return a;
                }
            }
        }
        return null;
    }

}
