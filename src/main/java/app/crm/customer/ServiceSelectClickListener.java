/*
 * OK button of the service-selection dialog: it enters the CRM with the service at the presenter's
 * selectedIndex, then closes the dialog.
 */
package app.crm.customer;

import android.app.Dialog;
import android.view.View;

import com.jalverix.quarolor.crm.bean.TSelectCrmService;

import java.util.List;

import app.crm.util.CommonUtils;

public class ServiceSelectClickListener implements View.OnClickListener {
    public final CrmLoginPresenter presenter;
    public final List services;
    public final String password;
    public final Dialog dialog;

    public ServiceSelectClickListener(CrmLoginPresenter presenter, List services, String password, Dialog dialog) {
        this.presenter = presenter;
        this.services = services;
        this.password = password;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // -1 is treated as no selection and keeps the dialog open.
        if (presenter.selectedIndex == -1) {
            CommonUtils.showTextToast(presenter.context, "请选择服务地址～！");
            return;
        }
        //进入
        presenter.enterCrm((TSelectCrmService) services.get(presenter.selectedIndex), password);
        dialog.dismiss();
    }
}
