/*
 * BaseRequest2 built with true that carries an EntryBean and a selected index that stays -1 until
 * assigned.
 */
package app.oa.event;

import com.jalverix.quarolor.oa.bean.EntryBean;

import app.common.model.BaseRequest2;

public class EntryResult extends BaseRequest2 {
    public int selectedIndex = -1;
    public EntryBean entry;

    public EntryResult(String tag, EntryBean entry) {
        super(true, tag);
        this.entry = entry;
    }
}
