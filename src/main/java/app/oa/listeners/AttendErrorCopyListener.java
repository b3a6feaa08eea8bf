/*
 * Click handler that opens the copy detail screen for the form shown by the hosting activity.
 */
package app.oa.listeners;

import android.view.View;

import com.jalverix.quarolor.oa.activity.MakeCopyDetailActivity;
import com.jalverix.quarolor.oa.fragment.AttendErrorDetailFragment;

public class AttendErrorCopyListener implements View.OnClickListener {
    public final AttendErrorDetailFragment fragment;

    public AttendErrorCopyListener(AttendErrorDetailFragment attendErrorDetailFragment) {
        this.fragment = attendErrorDetailFragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The form id comes from the extra "formId" of the intent that started the hosting
        // activity, not from the fragment's arguments.
        this.fragment.startActivity(MakeCopyDetailActivity.createIntent(this.fragment.getContext(), this.fragment.getActivity().getIntent().getStringExtra("formId"), 0));
    }
}
