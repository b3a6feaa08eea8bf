/*
 * Opens the detail screen for the notification it was built with. EntryDetailActivity is started
 * for a result with request code 1, given the item's form id, the fragment's employee info, the
 * login user-type flag and false.
 */
package app.oa.listeners;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.prefs.LoginPrefs;

import com.jalverix.quarolor.bean.OAApproveItem;
import com.jalverix.quarolor.oa.activity.EntryDetailActivity;
import com.jalverix.quarolor.oa.fragment.OANotiAssistFragment;

public class OANotiItemClickListener implements View.OnClickListener{

    public final OANotiAssistAdapter owner;
    public final OAApproveItem item;

    public OANotiItemClickListener(OANotiAssistAdapter owner, OAApproveItem item){
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // Starting from the fragment instead of the activity sends the result to the fragment's
        // onActivityResult.
        Fragment fragment = owner.fragment;
        fragment.startActivityForResult(EntryDetailActivity.createIntent(fragment.getActivity(), item.getFormid(),
                OANotiAssistFragment.getEmployeeInfo(owner.fragment),
                LoginPrefs.isUserTypeTwo(owner.fragment.getActivity()), false), 1);
    }
}
