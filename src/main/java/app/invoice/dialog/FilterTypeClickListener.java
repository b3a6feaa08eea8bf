/*
 * Marks a row as selected in a FilterListView's type list and records the position with
 * setTypePosition. The category listener uses the same setter, so both write one shared type
 * position.
 */
package app.invoice.dialog;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.view.FilterListView;

/**
 * 类型列表项点击事件对象，高亮选中项
 */
public class FilterTypeClickListener implements AdapterView.OnItemClickListener {

    /**
     * The view whose type container and type position this listener updates.
     */
    public final FilterListView filterListView;

    public FilterTypeClickListener(FilterListView filterListView) {
        this.filterListView = filterListView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //记录当前选中的position
        FilterListView.setTypePosition(filterListView, position);

        // Every child of the type container is reset to the default text color and a white
        // background first, so a row highlighted by an earlier click loses its highlight before
        // the new row is styled.
        for (int i = 0; i < FilterListView.getTypeContainer(filterListView).getChildCount(); i++) {
            //初始化全部的背景色
            TextView selectType = FilterListView.getTypeContainer(filterListView).getChildAt(i).findViewById(R.id.select_type);
            selectType.setTextColor(Color.parseColor("#4A4A4A"));
            LinearLayout selectTypeLl = FilterListView.getTypeContainer(filterListView).getChildAt(i).findViewById(R.id.select_type_ll);
            selectTypeLl.setBackgroundResource(R.drawable.btn_bg_white);
        }

        // The clicked row's own view is highlighted, so the highlight always matches the clicked
        // row.
        TextView selectType = view.findViewById(R.id.select_type);
        selectType.setTextColor(Color.parseColor("#FE8604"));

        LinearLayout selectTypeLl = view.findViewById(R.id.select_type_ll);
        selectTypeLl.setBackgroundResource(R.drawable.item_nvoice_select_bg);
    }
}
