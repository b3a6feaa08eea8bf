/*
 * Runnable posted by SafeTipHolder.showChild that makes the holder's switcher visible and then
 * displays the child at the stored index.
 */
package app.call.ui3;

import android.view.View;

public class SwitcherDisplayTask implements Runnable {
    public final SafeTipHolder holder;
    public final int index;

    public SwitcherDisplayTask(SafeTipHolder holder, int index) {
        this.holder = holder;
        this.index = index;
    }

    @Override
    public void run() {
        holder.switcher.setVisibility(View.VISIBLE);
        holder.switcher.setDisplayedChild(index);
    }
}
