/*
 * Group click handler for the office type menu. A group with no child list is itself the final
 * choice. It is copied into a new child bean and returned as "selectDatas" with RESULT_OK, and the
 * activity finishes. Other groups fall through to the list's default handling.
 */
package app.oa.listeners;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.jalverix.quarolor.oa.bean.OfficeTypeBean;
import com.jalverix.quarolor.oa.fragment.OfficeRightMeunFg;

public class OfficeTypeGroupClickListener implements ExpandableListView.OnGroupClickListener {

    public final OfficeRightMeunFg fragment;

    public OfficeTypeGroupClickListener(OfficeRightMeunFg fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        OfficeTypeBean.DataBean.ChildrenBeanX bean = OfficeRightMeunFg.getSelectedBean(fragment).getChildren().get(groupPosition);
        // Only a null child list counts as a leaf; an empty list is not null and gets the default
        // handling.
        if (bean.getChildren() == null) {
            OfficeTypeBean.DataBean.ChildrenBeanX.ChildrenBean cmBean = new OfficeTypeBean.DataBean.ChildrenBeanX.ChildrenBean();
            // The group's parent id goes into ccParentid and cParentid is set to an empty string,
            // while the kind id and name are the group's own.
            cmBean.setCcParentid(bean.getCParentid());
            cmBean.setCParentid("");
            cmBean.setCKindid(bean.getCKindid());
            cmBean.setCKindname(bean.getCKindname());
            Bundle bundle = new Bundle();
            Intent intent = new Intent();
            bundle.putParcelable("selectDatas", cmBean);
            intent.putExtras(bundle);
            fragment.getActivity().setResult(fragment.getActivity().RESULT_OK, intent);
            fragment.getActivity().finish();
        }
        // false leaves the click unhandled, so ExpandableListView applies its default group expand
        // or collapse.
        return false;
    }
}
