/*
 * Reacts to a pick in the filter list of the file-list screen by storing the chosen position on
 * the activity and re-filtering the file adapter.
 */
package app.image;

import app.picker.adapter.FiltrateAdapter;

import com.zenratec.FileListActivity;

public class FileListSelectListener implements FiltrateAdapter.FiltrateSelectListener {

    public final FileListActivity activity;

    public FileListSelectListener(FileListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int position) {
        FileListActivity.setSelectedPosition(activity,position);
        // The position is stored even with no folder selected; filtering runs only once a folder
        // exists, using the file-list entry at the same position.
        if (FileListActivity.getSelectedFolder(activity) != null) {
            FileListActivity.getAdapter(activity).filterByImageType(FileListActivity.getSelectedFolder(activity), FileListActivity.getFileList(activity).get(position));
        }
    }
}
