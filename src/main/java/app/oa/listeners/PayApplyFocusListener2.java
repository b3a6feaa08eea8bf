/*
 * Tracks focus on a pay-application field, but only when the host EntryApplyActivity's
 * processingType is "1". The activity's setFixConditionFocus then mirrors the focus state, and
 * losing focus makes the fragment refresh its pay info.
 */
package app.oa.listeners;

import android.view.View;

import com.jalverix.quarolor.oa.activity.EntryApplyActivity;
import com.jalverix.quarolor.oa.fragment.PayApplyFragment;

import static com.jalverix.quarolor.oa.fragment.PayApplyFragment.accessNotifyPayInfo;

public class PayApplyFocusListener2 implements View.OnFocusChangeListener {

    public final PayApplyFragment fragment;

    public PayApplyFocusListener2(PayApplyFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        // The cast expects the host to be an EntryApplyActivity; any other host throws
        // ClassCastException.
        if ("1".equals(((EntryApplyActivity) fragment.getActivity()).processingType)) {
            ((EntryApplyActivity) fragment.getActivity()).setFixConditionFocus = b;
            if (!b) accessNotifyPayInfo(fragment);
        }
    }
}
