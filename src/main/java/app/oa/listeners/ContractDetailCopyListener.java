/*
 * Opens the copy-detail screen for the contract being viewed, taking the form id from the host
 * activity's formId intent extra; getStringExtra gives null when that extra is absent.
 */
package app.oa.listeners;

import android.view.View;

import com.jalverix.quarolor.oa.activity.MakeCopyDetailActivity;
import com.jalverix.quarolor.oa.fragment.ContractDetailFragment;

public class ContractDetailCopyListener implements View.OnClickListener {

    public final ContractDetailFragment fragment;

    public ContractDetailCopyListener(ContractDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(MakeCopyDetailActivity.createIntent(fragment.getActivity(),
                fragment.getActivity().getIntent().getStringExtra("formId"), 0));
    }
}
