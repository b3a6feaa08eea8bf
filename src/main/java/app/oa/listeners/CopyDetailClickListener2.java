/*
 * Opens MakeCopyDetailActivity from the fragment when clicked, passing the form id read from the
 * host activity's "formId" intent extra and a 0 argument.
 */
package app.oa.listeners;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.jalverix.quarolor.oa.activity.MakeCopyDetailActivity;
import com.jalverix.quarolor.oa.fragment.BusinessDetailFrag;

public class CopyDetailClickListener2 implements View.OnClickListener {

    public final BusinessDetailFrag fragment;

    public CopyDetailClickListener2(BusinessDetailFrag fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Fragment host = fragment;
        // The fragment must still be attached at click time, because both the context and the form
        // id are read through it.
        host.startActivity(MakeCopyDetailActivity.createIntent(host.
                getContext(), fragment.getActivity().getIntent().getStringExtra("formId"), 0));
    }
}
