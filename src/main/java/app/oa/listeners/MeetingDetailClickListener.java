/*
 * On click, opens the copy-recipient detail screen for the form whose id came in the host
 * activity's launching intent, with 1 as the third argument.
 */
package app.oa.listeners;

import android.view.View;

import com.jalverix.quarolor.oa.activity.MakeCopyDetailActivity;
import com.jalverix.quarolor.oa.fragment.MeetingDetailFragment;

/**
 * @title 查看抄送详情
 */
public class MeetingDetailClickListener implements View.OnClickListener {
    public MeetingDetailClickListener(MeetingDetailFragment context) {
        fragment = context;
    }

    public final MeetingDetailFragment fragment;

    @Override
    public void onClick(View v) {

        fragment.startActivity(MakeCopyDetailActivity.createIntent(fragment.getContext(), fragment.getActivity().getIntent().getStringExtra("formId"), 1));
    }
}
