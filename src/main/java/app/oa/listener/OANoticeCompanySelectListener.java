package app.oa.listener;

import com.jalverix.quarolor.oa.activity.OANoticeActV2;
import com.jalverix.quarolor.view.MyDrawerView;
import com.quarolor.data.bean.UserInfo;

public class OANoticeCompanySelectListener extends MyDrawerView.OnSelectListener {

    public final OANoticeActV2 activity;

    public OANoticeCompanySelectListener(OANoticeActV2 activity) {
        this.activity = activity;
    }

    /**
     * Switches the notice screen to the company picked in the drawer. It copies that company's id,
     * employee id and name into the activity's shared employee info, marks the company in the
     * drawer, and reloads the notice list.
     */
    @Override
    public void onSelect(UserInfo.UserBean.CompanyBean company) {
        OANoticeActV2.getEmployeeInfo(activity).companyId = company.getCompanyId();
        OANoticeActV2.getEmployeeInfo(activity).employeeId = company.getEmployeeId();
        OANoticeActV2.getEmployeeInfo(activity).companyName = company.getCompanyName();
        // The drawer is given the id that has just been stored, so its mark matches the employee
        // info used by the reload.
        OANoticeActV2.getDrawerView(activity)
                .setEmployeeCompany(OANoticeActV2.getEmployeeInfo(activity).companyId);
        // 公司切换重新加载
        OANoticeActV2.callSetupList(activity);
    }

}
