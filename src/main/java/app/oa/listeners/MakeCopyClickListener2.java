/*
 * Opens the copy-detail screen for the out-business record being viewed, using the form id from
 * the host activity's formId intent extra; getStringExtra gives null when that extra is absent.
 */
package app.oa.listeners;

import android.view.View;

import com.jalverix.quarolor.oa.activity.MakeCopyDetailActivity;
import com.jalverix.quarolor.oa.fragment.OutBusinessDetailFrag;

public class MakeCopyClickListener2 implements View.OnClickListener {

    public final OutBusinessDetailFrag fragment;

    public MakeCopyClickListener2(OutBusinessDetailFrag fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(MakeCopyDetailActivity.createIntent(fragment.getContext(),
                fragment.getActivity().getIntent().getStringExtra("formId"), 0));
    }
}
