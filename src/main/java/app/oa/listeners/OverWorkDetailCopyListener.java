/*
 * Click handler that opens the copy detail screen for the form whose id the hosting activity was
 * started with.
 */
package app.oa.listeners;

import android.view.View;

import com.jalverix.quarolor.oa.activity.MakeCopyDetailActivity;
import com.jalverix.quarolor.oa.fragment.OverWorkDetailFrag;

public class OverWorkDetailCopyListener implements View.OnClickListener {
    public final OverWorkDetailFrag fragment;

    public OverWorkDetailCopyListener(OverWorkDetailFrag overWorkDetailFrag) {
        this.fragment = overWorkDetailFrag;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The id is read from the activity's "formId" intent extra at click time, so it follows
        // whatever intent the activity holds then.
        this.fragment.startActivity(MakeCopyDetailActivity.createIntent(this.fragment.getContext(), this.fragment.getActivity().getIntent().getStringExtra("formId"), 0));
    }
}
