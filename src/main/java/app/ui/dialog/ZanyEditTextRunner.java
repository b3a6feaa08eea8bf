/*
 * Calls ensureMarker on the held ZanyEditText when run, so that call can be deferred as a
 * Runnable.
 */
package app.ui.dialog;

import com.jalverix.quarolor.frame.view.ZanyEditText;

public class ZanyEditTextRunner implements Runnable {
    public final ZanyEditText editText;

    public ZanyEditTextRunner(ZanyEditText editText) {
        this.editText = editText;
    }

    @Override
    public void run() {
        editText.ensureMarker();
    }
}
