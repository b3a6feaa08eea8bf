/*
 * When a company is picked in the drawer, its company id, employee id and name are copied into the
 * activity's mEmployeeInfo, and the drawer is told which company is current. initData,
 * loadNotiStatus and getRecvNewCount are then called in that order, after the fields have been
 * updated.
 */
package app.oa.listener;

import com.jalverix.quarolor.oa.activity.OANotiAssistAct;
import com.jalverix.quarolor.view.MyDrawerView;
import com.quarolor.data.bean.UserInfo;

public class OANotiCompanySelectListener extends MyDrawerView.OnSelectListener {

    public final OANotiAssistAct activity;

    public OANotiCompanySelectListener(OANotiAssistAct activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSelect(UserInfo.UserBean.CompanyBean company) {
        activity.mEmployeeInfo.companyId = company.getCompanyId();
        activity.mEmployeeInfo.employeeId = company.getEmployeeId();
        activity.mEmployeeInfo.companyName = company.getCompanyName();
        OANotiAssistAct.getDrawerView(activity).setEmployeeCompany(activity.mEmployeeInfo.companyId);
        activity.initData();
        activity.loadNotiStatus();
        activity.getRecvNewCount();
    }
}
