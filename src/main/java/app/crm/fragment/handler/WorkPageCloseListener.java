/*
 * Click handler that finishes the activity hosting the work page fragment. It works only while the
 * fragment is attached, since getActivity must return an activity.
 */
package app.crm.fragment.handler;

import android.view.View;

import com.jalverix.quarolor.crm.fragment.WorkPageFragment;

public class WorkPageCloseListener implements View.OnClickListener {

    public final WorkPageFragment fragment;

    public WorkPageCloseListener(WorkPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().finish();
    }
}
