/*
 * ButterKnife's DebouncingOnClickListener drops clicks that repeat in quick succession and calls
 * doClick for the rest, which here passes the clicked view to the pay detail fragment's onClick.
 */
package app.oa.listeners;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.jalverix.quarolor.oa.fragment.PayDetailFragment;
import com.jalverix.quarolor.oa.fragment.PayDetailFragment$$ViewBinder;

public class PayDetailButtonClickListener extends DebouncingOnClickListener {

    public final PayDetailFragment$$ViewBinder binder;

    public final PayDetailFragment fragment;

    public PayDetailButtonClickListener(PayDetailFragment$$ViewBinder binder, PayDetailFragment fragment){
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onClick(view);
    }
}
