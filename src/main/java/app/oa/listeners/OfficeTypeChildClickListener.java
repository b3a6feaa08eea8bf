/*
 * Click handler for a second-level office type entry. It marks the tapped row as selected and
 * takes the matching child bean from the fragment's selected bean by group and child index. It
 * fills in the bean's parent ids and names, then returns it as the "selectDatas" extra with
 * RESULT_OK and closes the activity.
 */
package app.oa.listeners;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.bean.OfficeTypeBean;
import com.jalverix.quarolor.oa.fragment.OfficeRightMeunFg;

public class OfficeTypeChildClickListener implements View.OnClickListener {

    //位置
    public final int groupIndex;
    /**
     * Together with groupIndex, this must point inside the selected bean's tree, or the get calls
     * throw.
     */
    public final int childIndex;

    public final OfficeRightMeunFg.OfficeChildHolder holder;
    /**
     * Group holder whose fragment gives access to resources, the selected bean and the hosting
     * activity.
     */
    public final OfficeRightMeunFg.OfficeGroupHolder outer;

    public OfficeTypeChildClickListener(OfficeRightMeunFg.OfficeGroupHolder outer, OfficeRightMeunFg.OfficeChildHolder holder, int groupIndex, int childIndex) {
        this.outer = outer;
        this.holder = holder;
        this.groupIndex = groupIndex;
        this.childIndex = childIndex;
    }

    @Override
    public void onClick(View v) {
        holder.selectedMark.setVisibility(View.VISIBLE);
        holder.nameView.setTextColor(outer.fragment.getResources().getColor(R.color.oa_office_selected));
        // The bean is changed in place inside the fragment's selected data before it is put in the
        // result.
        OfficeTypeBean.DataBean.ChildrenBeanX.ChildrenBean cmBean = OfficeRightMeunFg.getSelectedBean(outer.fragment).getChildren().get(groupIndex).getChildren().get(childIndex);
        // ccParentid and its name come from the top-level selected kind, and cParentidName from
        // the group; for example, child 1 of group 0 gets the selected kind in the cc fields and
        // group 0's name in the c field.
        cmBean.setCcParentid(OfficeRightMeunFg.getSelectedBean(outer.fragment).getCKindid());
        cmBean.setCcParentidName(OfficeRightMeunFg.getSelectedBean(outer.fragment).getCKindname());
        cmBean.setcParentidName(OfficeRightMeunFg.getSelectedBean(outer.fragment).getChildren().get(groupIndex).getCKindname());
        Bundle bundle = new Bundle();
        Intent intent = new Intent();
        bundle.putParcelable("selectDatas", cmBean);
        intent.putExtras(bundle);
        outer.fragment.getActivity().setResult(outer.fragment.getActivity().RESULT_OK, intent);
        // setResult runs before finish, so the caller receives the bean when this activity closes.
        outer.fragment.getActivity().finish();
    }
}
