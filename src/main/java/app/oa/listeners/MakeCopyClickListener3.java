/*
 * Opens the copy detail screen for the current form. It uses the host activity's "formId" intent
 * extra, which is null if that extra is absent, together with the value 0.
 */
package app.oa.listeners;

import android.view.View;

import com.jalverix.quarolor.oa.activity.MakeCopyDetailActivity;
import com.jalverix.quarolor.oa.fragment.CostDetailFragment;

/**
 * 点击跳转至 MakeCopyDetailActivity
 */
public class MakeCopyClickListener3 implements View.OnClickListener {
    public final CostDetailFragment fragment;

    public MakeCopyClickListener3(CostDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        //跳转至复印明细页面
        fragment.startActivity(MakeCopyDetailActivity.createIntent(fragment.getContext(),fragment.getActivity().getIntent().getStringExtra("formId"),0));
    }
}
