/*
 * Toggles one member in the selection list that a GroupMemberSelectAdapter shares with its rows.
 * It applies a size limit chosen by the adapter's selectType, updates the row's check icon, and
 * reports the result to the activity. Rows marked as fixed (has is true) ignore the click
 * entirely.
 */
package app.chat.adapter;

import android.view.View;

import com.jalverix.quarolor.R;
import com.quarolor.data.entity.UserEntity;

import app.util2.AppUtils;

public class GroupMemberClickListener implements View.OnClickListener {

    public final GroupMemberSelectAdapter adapter;
    public final boolean has;
    public final UserEntity entity;
    public final GroupMemberSelectAdapter.GroupMemberViewHolder holder;

    public GroupMemberClickListener(GroupMemberSelectAdapter adapter,
                             boolean has, UserEntity entity, GroupMemberSelectAdapter.GroupMemberViewHolder holder) {
        this.adapter = adapter;
        this.has = has;
        this.entity = entity;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (!has) {
            // Deselecting is always allowed, whatever the limit; contains and remove match by
            // equals.
            if (adapter.selected.contains(entity)) {
                adapter.selected.remove(entity);
                holder.checkBox.setBackgroundResource(R.mipmap.oa_tolerant);
            } else if (adapter.selectType == 1) {
                // In type 1 the cap is maxCount minus the fixed members. With maxCount 8 and 2
                // fixed, 6 may be picked, and the seventh click only shows a toast whose text
                // depends on whether any fixed members exist.
                if (adapter.selected.size() < adapter.maxCount - (adapter.fixedMembers == null ? 0 : adapter.fixedMembers.size())) {
                    adapter.selected.add(entity);
                    holder.checkBox.setBackgroundResource(R.mipmap.oa_pitch);
                } else {
                    AppUtils.showToast(adapter.activity, adapter.fixedMembers == null || adapter.fixedMembers.isEmpty() ? "最多可选8个人" : "最多支持9人同时语音通话");
                }
            } else if (adapter.selectType == 2) {
                // In mode 2 the limit is 20 minus fixed members. With 0 fixed, 20 can be picked.
                if (adapter.selected.size() < 20 - (adapter.fixedMembers == null ? 0 : adapter.fixedMembers.size())) {
                    adapter.selected.add(entity);
                    holder.checkBox.setBackgroundResource(R.mipmap.oa_pitch);
                } else {
                    AppUtils.showToast(adapter.activity, String.format("无法添加，最多%d人", 20));
                }
            } else {
                // Any type other than 1 or 2 adds without a limit.
                adapter.selected.add(entity);
                holder.checkBox.setBackgroundResource(R.mipmap.oa_pitch);
            }
            // Type 1 hands the activity the whole selection list; the other types report only its
            // size.
            if (adapter.selectType == 1) {
                adapter.activity.setSelectedData(adapter.selected);
            } else {
                adapter.activity.setSelectedNum(adapter.selected.size());
            }
        }
    }
}
