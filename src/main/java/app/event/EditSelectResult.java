/*
 * Result event carrying a list of TEditselectList options and, once one is chosen, the selected
 * option.
 */
package app.event;

import com.jalverix.quarolor.crm.bean.TEditselectList;

import app.common.model.CheckableItem;

import java.util.List;

public class EditSelectResult extends CheckableItem
{
    public List<TEditselectList> editSelectList;
    /**
     * Stays null until setSelected is called.
     */
    public TEditselectList selected;

    public EditSelectResult(boolean checkState, String message, List<TEditselectList> editSelectList)
    {
        super(checkState, message);
        this.editSelectList = editSelectList;
    }

    public void setSelected(TEditselectList selectList)
    {
        selected = selectList;
    }
}
