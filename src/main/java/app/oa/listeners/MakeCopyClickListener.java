/*
 * Opens MakeCopyDetailActivity for the form whose id came in the host activity's "formId" intent
 * extra, passing 0 as the last argument.
 */
package app.oa.listeners;

import android.view.View;

import com.jalverix.quarolor.oa.activity.MakeCopyDetailActivity;
import com.jalverix.quarolor.oa.fragment.LeonDetailFragment;

public class MakeCopyClickListener implements View.OnClickListener {
    public final LeonDetailFragment fragment;

    public MakeCopyClickListener(LeonDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment
                .startActivity(MakeCopyDetailActivity.createIntent(this.fragment.getContext(),
                this.fragment.getActivity().getIntent().getStringExtra("formId"), 0));
    }
}
