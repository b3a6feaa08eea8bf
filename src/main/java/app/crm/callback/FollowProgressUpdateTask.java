/*
 * Applies a progress value carried in a server error message: stores the parsed number, then
 * displays and saves it plus ten.
 */
package app.crm.callback;

import com.jalverix.quarolor.crm.activity.CrmUpdateFollowProgAct;

public class FollowProgressUpdateTask implements Runnable {

    public final FollowProgressCallback owner;

    public final String[] parts;

    public FollowProgressUpdateTask(FollowProgressCallback owner, String[] parts) {
        this.owner = owner;
        this.parts = parts;
    }

    @Override
    public void run() {
        // For 30% the stored value is 30 while the label and bus_progress get 40; non-integer text
        // throws NumberFormatException.
        CrmUpdateFollowProgAct.setFollowProgress(owner.activity, Integer.parseInt(parts[1].replace("%", "").trim()));
        CrmUpdateFollowProgAct.getProgressText(owner.activity).setText((CrmUpdateFollowProgAct.getFollowProgress(owner.activity) + 10) + "%");
        CrmUpdateFollowProgAct.getFollowInfo(owner.activity).setBus_progress(CrmUpdateFollowProgAct.getFollowProgress(owner.activity) + 10);
    }

}
