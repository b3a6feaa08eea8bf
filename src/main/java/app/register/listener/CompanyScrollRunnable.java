package app.register.listener;

import android.view.View;

import com.jalverix.quarolor.login.fragment.RegCompanyFragment;

/**
 * Run shortly after the code field is touched: scrolls the company form to its end so the field
 * and the next button stay above the keyboard.
 */
public class CompanyScrollRunnable implements Runnable {
    public final RegCompanyFragment fragment;

    public CompanyScrollRunnable(RegCompanyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.svMid != null) {
            fragment.svMid.fullScroll(View.FOCUS_DOWN);
        }
    }
}
