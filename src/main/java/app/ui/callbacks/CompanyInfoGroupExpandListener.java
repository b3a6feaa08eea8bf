/*
 * When a group of the company info list expands, every other group is collapsed, so only the
 * opened one stays expanded.
 */
package app.ui.callbacks;

import android.widget.ExpandableListView;

import com.jalverix.quarolor.im.ui.activity.CompanyInfoActivity;

public class CompanyInfoGroupExpandListener implements ExpandableListView.OnGroupExpandListener {
    public final CompanyInfoActivity activity;

    public CompanyInfoGroupExpandListener(CompanyInfoActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onGroupExpand(int i) {
        // 遍历所有group,将可展开的ExpandableListView都关闭
        int groupCount = CompanyInfoActivity.getListView(activity).getExpandableListAdapter().getGroupCount();
        // Walks every index from 0 to groupCount - 1. With 5 groups and i = 2, groups 0, 1, 3 and
        // 4 are collapsed.
        for (int j = 0; j < groupCount; j++) {
            if (j != i) {// 关闭其他分组
                CompanyInfoActivity.getListView(activity).collapseGroup(j);
            }
        }
    }
}
