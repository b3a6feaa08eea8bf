/*
 * CheckableItem carrying a list of SortItem entries, kept as the reference passed in and returned
 * as is by getSortItems.
 */
package app.oa.event;

import com.jalverix.quarolor.bean.SortItem;

import java.util.List;

import app.common.model.CheckableItem;

public class SortListResult extends CheckableItem{
    public List<SortItem> sortItems ;
    public SortListResult(boolean anew, String tag,List<SortItem> sortItems) {
        super(anew, tag);
        this.sortItems=sortItems;
    }

    public List<SortItem> getSortItems() {
        return sortItems;
    }
}
