/*
 * Binds rows of a searchable selection list whose look depends on the type field of the
 * WorkEditSelectList activity passed as context. Every row shows its name with the current keyword
 * highlighted. The type decides whether an arrow icon, header styling or a checked-state
 * background is used. For most types the icon instead marks a selected, non-history item, and in
 * select mode 111 rows whose ID is in selectedIds are hidden. The context must be a
 * WorkEditSelectList, since it is cast on every bind.
 */
package app.crm.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.crm.util.CommonUtils;
import app.ui.adapter.BaseListAdapter;

import com.jalverix.quarolor.crm.activity.WorkEditSelectList;
import com.jalverix.quarolor.crm.bean.TEditselectList;
import com.jalverix.quarolor.R;

import java.util.List;

public class EditSelectAdapter extends BaseListAdapter<TEditselectList> {

    private Context context2;

    private List<TEditselectList> items2;

    /**
     * Changed through setKeyword; only rows bound after the change use it, so callers need to
     * refresh the list.
     */
    private String keyword = "";

    int selectMode;
    /**
     * Ids of items already chosen, held as strings. Each is parsed with Integer.parseInt when
     * compared, so they must be decimal integers.
     */
    String[] selectedIds;

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public EditSelectAdapter(Context context, List<TEditselectList> items, int layoutId, int selectedIndex, String[] selectedIds, int selectMode) {
        super(context, items, layoutId);
        this.context2 = context;
        this.items2 = items;
        this.selectedIds = selectedIds;
        this.selectMode = selectMode;
    }

    @Override
    public void bindItem(ItemViewHolder holder, TEditselectList item, int position) {
        // Type 4 prefixes the item ID and a space to the name, so ID 12 and name Sales give "12
        // Sales"; every other type shows the name alone.
        String title = String.format("%s%s",
                ((WorkEditSelectList)context2).type == 4 ? item.getID() + " " : "", item.getNAME());
        SpannableString spanStr = CommonUtils.highlightKeyword(title, keyword, Color.rgb(0xFF, 0x82, 0x01));
        TextView tvContent = (TextView) holder.findView(R.id.content);
        tvContent.setText(spanStr);
        // The vw view is hidden on every bind; only the "产品列表" header row in tilte shows it again.
        holder.findView(com.jalverix.quarolor.R.id.vw).setVisibility(View.GONE);
        ImageView img = (ImageView) holder.findView(com.jalverix.quarolor.R.id.iv);
        View line = holder.findView(com.jalverix.quarolor.R.id.line);
        View ll = holder.findView(com.jalverix.quarolor.R.id.ll);
        int type = ((WorkEditSelectList)context2).type;
        switch (type){
            case 3:
                img.setVisibility(View.VISIBLE);
                img.setImageResource(com.jalverix.quarolor.R.mipmap.crm_next);
                break;
            case 20:
                if(position == 0){
                    img.setVisibility(View.GONE);
                }else {
                    img.setImageResource(com.jalverix.quarolor.R.mipmap.crm_next);
                    img.setVisibility(View.VISIBLE);
                }
                break;
            case 27:
                img.setImageResource(com.jalverix.quarolor.R.mipmap.crm_next);
                // Type 27 shows the arrow only when info equals "1", so info must not be null
                // here.
                img.setVisibility(item.getInfo().equals("1")?View.VISIBLE:View.GONE);
                break;
            case 29:
            case 30:
                ctl(item, ll);
                break;
            case 21:
                // ctl runs after tilte, so its clickable flag and background replace the ones
                // tilte set for the row.
                tilte(item, holder);
                ctl(item, ll);
                break;
            default:
                break;
        }

        // 类型 3、20、27 不处理选中状态
        if (type != 3 && type != 20 && type != 27) {
            // The loop stops at the first match with the row hidden; if no entry matches, the last
            // pass has left it visible. For example, selectedIds {"3","7"} hides the row with ID 7
            // and shows the one with ID 5.
            if(selectMode == 111){
                if(selectedIds != null){
                    for (String selectedId : selectedIds) {
                        if(item.getID() == Integer.parseInt(selectedId)){
                            holder.getItemView().setVisibility(View.GONE);
                            break;
                        }else {
                            holder.getItemView().setVisibility(View.VISIBLE);
                        }

                    }
                }
            }

            // For these types this replaces any icon visibility set in the switch, including the
            // one tilte set for type 21. The icon shows only for a selected item that is not a
            // history entry.
            if (!item.isHistory() && item.getSelect()) {
                img.setVisibility(View.VISIBLE);
            } else {
                img.setVisibility(View.GONE);
            }
        }

        // The top separator appears only above the first row, and never for type 21.
        if(position == 0 && ((WorkEditSelectList)context2).type != 21){
            line.setVisibility(View.VISIBLE);
        }else {
            line.setVisibility(View.GONE);
        }
    }

    /**
     * A checked item's row is made non-clickable and gets item_click_background; an unchecked one
     * stays clickable on crm_login_act_bg.
     */
    private void ctl(TEditselectList item, View ll) {
        ll.setClickable(!item.isCheck());
        ll.setBackgroundResource(item.isCheck() ?
                com.jalverix.quarolor.R.drawable.item_click_background :
                com.jalverix.quarolor.R.color.crm_login_act_bg);
    }

    /**
     * Styles type 21 header rows by name. The "产品列表" row shows vw on crm_tilt_bg, the "历史记录" row
     * turns bold, and both stay clickable and focusable. Any other name is plain, white and not
     * clickable. getNAME must not be null for the string switch.
     */
    private void tilte(TEditselectList item, ItemViewHolder holder) {
        holder.findView(com.jalverix.quarolor.R.id.iv).setVisibility(item.getSelect() ? View.VISIBLE : View.GONE);
        View ll = holder.findView(com.jalverix.quarolor.R.id.ll);
        TextView contentText = (TextView) holder.findView(R.id.content);
        switch (item.getNAME()) {
            case "产品列表":
                holder.findView(com.jalverix.quarolor.R.id.vw).setVisibility(View.VISIBLE);
                ll.setBackgroundColor(context2.getResources().getColor(com.jalverix.quarolor.R.color.crm_tilt_bg));
                ll.setClickable(true);
                ll.setFocusable(true);
                break;
            case "历史记录":
                contentText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                ll.setBackgroundColor(context2.getResources().getColor(com.jalverix.quarolor.R.color.white));
                ll.setClickable(true);
                ll.setFocusable(true);
                break;
            default:
                contentText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                ll.setBackgroundColor(context2.getResources().getColor(com.jalverix.quarolor.R.color.white));
                ll.setClickable(false);
                ll.setFocusable(false);
                break;
        }
    }

}
