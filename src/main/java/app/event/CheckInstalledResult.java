/*
 * Result event carrying a check state, a message and a list of TCheckInstalled entries.
 */
package app.event;

import com.jalverix.quarolor.crm.bean.TCheckInstalled;

import app.common.model.CheckableItem;

import java.util.List;

public class CheckInstalledResult extends CheckableItem
{

    /**
     * Holds the same list reference that was given to the constructor.
     */
    public List<TCheckInstalled> checkInstalledList;

    public CheckInstalledResult(boolean checkState, String message, List<TCheckInstalled> checkInstalledList)
    {
        super(checkState, message);
        this.checkInstalledList = checkInstalledList;
    }
}
