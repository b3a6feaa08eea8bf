/*
 * Runnable that dismisses the loading dialog of the activity reached through the given
 * EntryApplyLoadListener.
 */
package app.oa.listener;

public class EntryApplyDismissTask implements Runnable{
    public final EntryApplyLoadListener holder;
    public EntryApplyDismissTask(EntryApplyLoadListener holder){
        this.holder= holder;
    }

    @Override
    public void run() {
        holder.activity.getLoadingDialog().dismiss();

    }
}
