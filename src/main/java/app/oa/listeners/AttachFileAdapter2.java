package app.oa.listeners;

import android.content.Context;

import com.jalverix.quarolor.view.CustomGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * Image grid of one reply in a discussion: the same cells and picture browser as the approval
 * record's image grid (see {@link AttachImageAdapter}), kept by the reply list.
 */
public class AttachFileAdapter2 extends AttachImageAdapter {
    public final ReplyRecordAdapter owner;

    public AttachFileAdapter2(ReplyRecordAdapter owner, Context context, List datas, int layoutResId, ArrayList list, CustomGridView rect) {
        super(null, context, datas, layoutResId, list, rect);
        this.owner = owner;
    }
}
