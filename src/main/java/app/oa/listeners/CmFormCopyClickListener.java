/*
 * Opens the copy-detail screen for the form whose id the host activity received as its "formId"
 * intent extra, passing 0 as the last argument.
 */
package app.oa.listeners;

import android.view.View;

import com.jalverix.quarolor.oa.activity.MakeCopyDetailActivity;
import com.jalverix.quarolor.oa.fragment.CmFormDetailFragment;

public class CmFormCopyClickListener implements View.OnClickListener {
    public final CmFormDetailFragment fragment;

    public CmFormCopyClickListener(CmFormDetailFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.startActivity(MakeCopyDetailActivity.createIntent(fragment.getContext(),
                fragment.getActivity().getIntent()
                        .getStringExtra("formId"), 0));
    }
}
