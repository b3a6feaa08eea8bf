/*
 * Marks a row as selected in a FilterListView's status list. It stores the position as the status
 * position, resets every child of the second container to the default text color and a white
 * background, and then highlights one child.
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
 * 状态列表项点击事件对象，高亮选中项
 */
public class FilterStatusClickListener implements AdapterView.OnItemClickListener {

    public final FilterListView filterListView;

    public FilterStatusClickListener(FilterListView filterListView) {
        this.filterListView = filterListView;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        //记录当前选中的position
        FilterListView.setStatusPosition(filterListView, position);

        for (int k = 0; k < FilterListView.getSecondContainer(filterListView).getChildCount(); k++) {
            //初始化全部的背景色
            TextView selectType = FilterListView.getSecondContainer(filterListView).getChildAt(k).findViewById(R.id.select_type);
            selectType.setTextColor(Color.parseColor("#4A4A4A"));
            LinearLayout selectTypeLl = FilterListView.getSecondContainer(filterListView).getChildAt(k).findViewById(R.id.select_type_ll);
            selectTypeLl.setBackgroundResource(R.drawable.btn_bg_white);
        }

        // The highlighted row is the container's child at index position rather than the clicked
        // view, so this relies on child indexes matching adapter positions; for example, clicking
        // position 2 styles getChildAt(2).
        TextView selectType = FilterListView.getSecondContainer(filterListView).getChildAt(position).findViewById(R.id.select_type);
        selectType.setTextColor(Color.parseColor("#FE8604"));

        LinearLayout selectTypeLl = FilterListView.getSecondContainer(filterListView).getChildAt(position).findViewById(R.id.select_type_ll);
        selectTypeLl.setBackgroundResource(R.drawable.item_nvoice_select_bg);
    }
}
