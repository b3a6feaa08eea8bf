package app.register.listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.jalverix.quarolor.login.fragment.RegPersonFragment;
import com.jalverix.quarolor.login.fragment.RegPersonFragment$$ViewBinder;

/**
 * Debounced tap on the person form's next button; forwards to the fragment's btnOnclick.
 */
public class PersonSubmitClickListener extends DebouncingOnClickListener {
    public final RegPersonFragment$$ViewBinder binder;
    public final RegPersonFragment fragment;

    public PersonSubmitClickListener(RegPersonFragment$$ViewBinder binder, RegPersonFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.btnOnclick(view);
    }
}
