package app.register.listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.jalverix.quarolor.login.fragment.RegCompanyFragment;
import com.jalverix.quarolor.login.fragment.RegCompanyFragment$$ViewBinder;

/**
 * Debounced tap on the company form's get-code text; forwards to the fragment's btnOnclick.
 */
public class CompanyNextClickListener extends DebouncingOnClickListener {
    public final RegCompanyFragment$$ViewBinder binder;
    public final RegCompanyFragment fragment;

    public CompanyNextClickListener(RegCompanyFragment$$ViewBinder binder, RegCompanyFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.btnOnclick(view);
    }
}
