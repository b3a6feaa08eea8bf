/*
 * CheckableItem carrying an OfficeTypeBean and a list of OfficeItemdesBean entries, both final;
 * the list reference is kept as passed, so the caller's later changes show through.
 */
package app.oa.event;

import com.jalverix.quarolor.oa.bean.OfficeTypeBean;
import com.jalverix.quarolor.oa.bean.entrydetail.OfficeItemdesBean;

import java.util.List;

import app.common.model.CheckableItem;

public class OfficeTypeResult extends CheckableItem {
    public final OfficeTypeBean officeType;
    public final List<OfficeItemdesBean> items;

    public OfficeTypeResult(boolean anew, String tag, OfficeTypeBean type, List<OfficeItemdesBean> items) {
        super(anew, tag);
        officeType = type;
        this.items = items;
    }
}
