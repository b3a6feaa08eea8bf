package app.register.listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.jalverix.quarolor.login.fragment.RegPersonFragment;
import com.jalverix.quarolor.login.fragment.RegPersonFragment$$ViewBinder;

/**
 * Debounced tap on the person form's get-code text; forwards to the fragment's btnOnclick.
 */
public class PersonNextClickListener extends DebouncingOnClickListener {
    public final RegPersonFragment$$ViewBinder binder;
    public final RegPersonFragment fragment;

    public PersonNextClickListener(RegPersonFragment$$ViewBinder binder, RegPersonFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.btnOnclick(view);
    }
}
