/*
 * Dialog click handler that deletes an entry: onClick ignores which button fired it and sends the
 * employee's ids, the billing id and the main timestamp of the ContractPresenter's model to
 * deleteDetailEntry on an IO thread, with a deleting dialog that needs context to be an Activity;
 * CloseAndReloadCallback receives the result on the main thread.
 */
package app.oa.entry;

import io.reactivex.schedulers.Schedulers;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;

import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.util2.AppUtils;

/**
 * 确认后删除单据
 */
public class DeleteEntryListener implements DialogInterface.OnClickListener {
    public final ContractPresenter owner;
    public final EmployeeInfoBean employee;
    public final String billingId;
    public final Context context;

    public DeleteEntryListener(ContractPresenter owner, EmployeeInfoBean employee, String billingId, Context context) {
        this.owner = owner;
        this.employee = employee;
        this.billingId = billingId;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The timestamp is read from the model when the button is pressed, not when the listener
        // is created.
        HttpClientFactory.getInstance()
                .createOaService(true)
                .deleteDetailEntry(employee.getEmployeeId(), employee.getCompanyId(), billingId, ContractPresenter.getModel(owner).getMainTimestamp())
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(context,
                        AppUtils.createProgressDialog((Activity) context, R.layout.view_mprogressbar, "删除中..."),
                        new CloseAndReloadCallback(this)));
    }
}
