/*
 * Opens the attendance explanation screen for one date. It passes the host activity's "formId"
 * extra and the fragment's employee info and sponsor id.
 */
package app.oa.listeners;

import android.view.View;

import com.jalverix.quarolor.oa.activity.AttendExplainActivity;
import com.jalverix.quarolor.oa.fragment.AttendErrorDetailFragment;

public class AttendExplainClickListener implements View.OnClickListener {
    public final AttendErrorDetailFragment fragment;
    public final String date;

    public AttendExplainClickListener(AttendErrorDetailFragment fragment, String date) {
        this.fragment = fragment;
        this.date = date;
    }

    @Override
    public void onClick(View view) {
        // Only the first ten characters of date are passed on. A date shorter than ten characters
        // throws StringIndexOutOfBoundsException here.
        fragment.startActivity(AttendExplainActivity.createIntent(fragment.getContext(),
                fragment.getActivity().getIntent().getStringExtra("formId"), date.substring(0, 10),0,AttendErrorDetailFragment.getEmployeeInfo(fragment),AttendErrorDetailFragment.getSponsorId(fragment)));
    }
}
