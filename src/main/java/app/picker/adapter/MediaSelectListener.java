/*
 * Toggles one file in or out of a MediaAdapter's selection when its row is tapped, then redraws
 * the list. The file is looked up in the selection by path: a found entry is removed; otherwise
 * the file is added only if it passes the size and count limits. Each refusal shows a toast and
 * returns without redrawing.
 */
package app.picker.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.zenratec.model.TMediaInfo;

public  class MediaSelectListener implements View.OnClickListener {
    public final MediaAdapter adapter;
    public final int position;

    public MediaSelectListener(MediaAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
        boolean isSelected = false;
        int i = 0;
        for (; i < adapter.getSelectedList().size(); i++) {
            if (TextUtils.equals(adapter.getFilteredList().get(position).getPath(), adapter.getSelectedList().get(i).getPath())) {
                // 选中
                isSelected = true;
                break;
            }
        }
        if (isSelected) {
            // Remove the entry found by path above, so a different object with the same path
            // is removed as well.
            adapter.getSelectedList().remove(i);
        } else {
            // 大文件提示
            if (adapter.getFilteredList().get(position).getSize() > (adapter.getMaxFileSize() * 1024 * 1024)) {
                // Reached when the size in bytes exceeds the limit times 1024 × 1024, e.g. a limit
                // of 10 gives 10485760, so a file of 11000000 bytes is refused. This check runs
                // before the count check.
                Toast.makeText(adapter.getContext(), String.format("不能发送大于%sM的文件", adapter.getMaxFileSize()), Toast.LENGTH_SHORT).show();
                return;
            }
            // 最多可选
            if (adapter.getSelectedList().size() >= adapter.getMaxSelectCount()) {
                // Reached when the pick list is already full; the check uses >=, so with a limit
                // of 5 the sixth pick is refused.
                Toast.makeText(adapter.getContext(), String.format("最多可选%s个附件", adapter.getMaxSelectCount()), Toast.LENGTH_SHORT).show();
                return;
            }
            adapter.getSelectedList().add(adapter.getFilteredList().get(position));
        }
        adapter.notifyDataSetChanged();
    }
}
