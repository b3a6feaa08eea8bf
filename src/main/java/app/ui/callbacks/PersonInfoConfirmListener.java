package app.ui.callbacks;

import android.content.DialogInterface;
import android.widget.Toast;

import com.jalverix.quarolor.http.entity.BaseRespone;
import com.jalverix.quarolor.im.ui.activity.PersonInfoActivity;
import com.quarolor.data.bean.UserInfo;
import com.quarolor.data.entity.UserEntity;

import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.prefs.LoginPrefs;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Confirms disabling the employee shown in the profile: asks the user centre to disable them in
 * their company, with the current user as operator, and closes the profile when it is done.
 */
public class PersonInfoConfirmListener implements DialogInterface.OnClickListener {
    public final PersonInfoActivity activity;

    public PersonInfoConfirmListener(PersonInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        UserEntity user = activity.userEntity;
        UserInfo.UserBean operator = LoginPrefs.getCurrentUser(activity);
        HttpClientFactory.getInstance().createUserCenterService(true)
                .disableEmployee(user.getCompanyId(), user.getEid(), operator.getEmployeeId())
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new Consumer<BaseRespone>() {
                    @Override
                    public void accept(BaseRespone respone) {
                        if ("true".equals(respone.result)) {
                            Toast.makeText(activity, "已禁用", Toast.LENGTH_SHORT).show();
                            activity.finish();
                        } else {
                            Toast.makeText(activity, respone.message, Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Toast.makeText(activity, "操作失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
