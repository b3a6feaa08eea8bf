/*
 * Moves the area picker one level deeper on each tap: bumps the static page index, appends the
 * tapped name and a space to the fragment's area text, stores the tapped id as the new parent and
 * reloads through initData.
 */
package app.ui.support;

import android.view.View;
import android.widget.AdapterView;

import com.jalverix.quarolor.frame.fragment.RightMeunFragment;

public class AreaItemClickListener implements AdapterView.OnItemClickListener {
    public final RightMeunFragment rightMeunFragment;

    public AreaItemClickListener(RightMeunFragment fragment) {
        this.rightMeunFragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // pageIndex is static, so every RightMeunFragment shares this counter.
        RightMeunFragment.pageIndex ++;
        RightMeunFragment.getAreaBuilder(rightMeunFragment).append(RightMeunFragment.getAreaNames(rightMeunFragment).get(position)).append(" ");
        // Names and ids are read at the same position, so the two lists must stay in step.
        RightMeunFragment.setParentAreaId(rightMeunFragment, RightMeunFragment.getAreaIds(rightMeunFragment).get(position));
        rightMeunFragment.initData();
    }
}
