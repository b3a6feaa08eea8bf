/*
 * Receives the loaded company contacts and dismisses the loading dialog. It then appends the
 * contacts to the activity's user list and sorts that list with the comparator supplied by
 * UserEntity.
 */
package app.ui.callbacks;

import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.im.ui.activity.CompanyContactActivity;
import com.quarolor.data.entity.UserEntity;

import java.util.Collections;
import java.util.List;

import app.download.FinishCallback;

public class CompanyContactLoadCallback implements FinishCallback<List<UserEntity>> {
    public final CompanyContactActivity activity;

    public CompanyContactLoadCallback(CompanyContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void finish(List<UserEntity> datas) {
        ((BaseActivity) activity).loddingProgress.dismiss();

        // Any exception while appending or sorting is only printed, so the list may be left partly
        // filled or unsorted.
        try {
            List<UserEntity> userList = CompanyContactActivity.getUserList(activity);
            userList.addAll(datas);
            Collections.sort(userList, UserEntity.getPyComparator());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // This runs in finally, so the adapter is refreshed even when adding or sorting threw.
            CompanyContactActivity.getAdapter(activity).notifyDataSetChanged();
        }
    }
}
