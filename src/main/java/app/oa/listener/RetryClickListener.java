/*
 * Retries a failed load-more by calling query(false) on the owning CopyDetailListCallback's
 * activity.
 */
package app.oa.listener;

import android.view.View;

public class RetryClickListener implements View.OnClickListener {

    private final CopyDetailListCallback owner;

    public RetryClickListener(CopyDetailListCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.activity.query(false);
    }

}
