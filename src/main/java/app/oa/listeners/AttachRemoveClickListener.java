/*
 * Click handler that removes one file from the fragment's attached list and puts it back into the
 * fragment's full file list. It then tells the optional select listener and redraws the list.
 */
package app.oa.listeners;

import android.view.View;

import com.jalverix.quarolor.oa.bean.entrydetail.AttachFileBean;
import com.jalverix.quarolor.oa.fragment.AttachFragment;

public class AttachRemoveClickListener implements View.OnClickListener {

    public final AttachFragment.AttachAdapter adapter;

    public final int position;

    public final AttachFileBean file;

    public AttachRemoveClickListener(AttachFragment.AttachAdapter attachAdapter, int position, AttachFileBean attachFileBean) {
        this.adapter = attachAdapter;
        this.position = position;
        this.file = attachFileBean;
    }

    @Override
    public void onClick(View view) {
        // The index is the one captured when the listener was created, so the remove is by
        // position, not by identity.
        AttachFragment.attachFilesOf(this.adapter.attachFragment).remove(this.position);
        AttachFragment.allFilesOf(this.adapter.attachFragment).add(this.file);
        // The select listener is optional. When it is set, it gets the removed file and the list
        // as it is after removal.
        if (AttachFragment.selectListenerOf(this.adapter.attachFragment) != null) {
            AttachFragment.selectListenerOf(this.adapter.attachFragment).onSelect(this.file, AttachFragment.attachFilesOf(this.adapter.attachFragment));
        }
        // The redraw comes last, so the UI shows both list changes.
        this.adapter.attachFragment.refreshList();
    }
}
