package app.main.core.im.ui.activity;

import com.jalverix.quarolor.im.ui.activity.CompanyContactActivity;
import com.quarolor.data.entity.UserEntity;

import app.download.FinishCallback;

import java.util.Collections;
import java.util.List;

/**
 * Receives the company's colleagues: they fill the list, sorted by pinyin, and the progress
 * dialog closes.
 */
public class InvoiceDeleteCallbackHolder implements FinishCallback<List<UserEntity>> {
    public final CompanyContactActivity activity;

    public InvoiceDeleteCallbackHolder(CompanyContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void finish(List<UserEntity> users) {
        if (activity.isFinishing()) {
            return;
        }
        if (activity.loddingProgress != null) {
            activity.loddingProgress.dismiss();
        }
        activity.userList.clear();
        if (users != null) {
            activity.userList.addAll(users);
        }
        Collections.sort(activity.userList, UserEntity.getPyComparator());
        activity.adapter.notifyDataSetChanged();
    }
}
