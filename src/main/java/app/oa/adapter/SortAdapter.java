/*
 * Feeds a ListView of SortItem rows grouped by first letter. Each row shows an avatar, a name, an
 * optional post and a three-state check mark, and the first row of each letter group also shows a
 * letter header. The SectionIndexer methods use the character code of the first letter as the
 * section number rather than an index into getSections, which returns null. getView asks
 * getSectionForPosition for the row's code and getPositionForSection for the first row with that
 * code, and shows the header only when the two match. updateItems swaps in a new list and
 * category.
 */
package app.oa.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.bean.SortItem;

import app.chat.export.ImageLoader;

import java.util.List;

public class SortAdapter extends BaseAdapter implements SectionIndexer {
    public Context context;
    public List<SortItem> sortItems;
    public String currentCategory;
    public boolean checkHidden = false;

    public SortAdapter(Context context, List<SortItem> sortItems, String currentCategory) {
        this.context = context;
        this.sortItems = sortItems;
        this.currentCategory = currentCategory;
    }
    public List<SortItem> getItems(){
        return sortItems;
    }


    /**
     * 根据ListView的当前位置获取分类的首字母的char ascii值
     */
    @Override
    public int getSectionForPosition(int position) {
        // getFirstlatter must not be null. The section is the raw char code, so "B" gives 66, and
        // an empty letter gives -1.
        String name = sortItems.get(position).getFirstlatter();
        if(name.isEmpty()){
            return -1;
        }
        return name.charAt(0);
    }

    /**
     * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
     */
    @Override
    public int getPositionForSection(int sectionIndex) {
        if(sectionIndex==-1){
            return -1;
        }
        // Scans from the top, so the first match wins: for letters A, A, B, section 66 returns 2.
        // Every getView call repeats this scan.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = sortItems.get(i).getFirstlatter().toUpperCase();
            if (!sortStr.isEmpty() && sortStr.charAt(0) == sectionIndex) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getCount() {
        return sortItems.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return sortItems.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final SortItem member = sortItems.get(position);
        final ViewHolder viewHolder;
        final View view;
        // Recycled rows reuse the holder from the tag, so each visibility below is set in both
        // branches to clear the previous row's state.
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.view_sort_item, null);
            viewHolder = new ViewHolder();
            viewHolder.nameView = view.findViewById(R.id.name);
            viewHolder.letterView =  view.findViewById(R.id.latter);
            viewHolder.descriptionView =  view.findViewById(R.id.describle);
            viewHolder.checkView =  view.findViewById(R.id.check);
            viewHolder.headView =  view.findViewById(R.id.head);

            viewHolder.departView= view.findViewById(R.id.depart);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }

        // 获得ascii值
        int section = getSectionForPosition(position);
        // getType must not be null. Type "1" loads the photo as is, and type "0" loads it with the
        // department icon as fallback.
        if (member.getType().equals("1")) {
            ImageLoader.loadImage(viewHolder.headView, member.getPhoto());
        } else if (member.getType().equals("0")) {
            ImageLoader.loadImageWithFallback(viewHolder.headView, member.getPhoto(), R.mipmap.oa_department);

        }
        // 通过 section 和 position来判断是否在该分类所处的首个位置
        if (position == getPositionForSection(section)) {
            viewHolder.letterView.setVisibility(View.VISIBLE);
            viewHolder.letterView.setText(member.getFirstlatter());
            viewHolder.departView.setVisibility(View.GONE);
        } else {
            viewHolder.letterView.setVisibility(View.GONE);
            // In the "最近" category, the first row gets no divider even when it has no header.
            if("最近".equals(currentCategory) && position==0){
                viewHolder.departView.setVisibility(View.GONE);
            }else{
                viewHolder.departView.setVisibility(View.VISIBLE);
            }

        }
        viewHolder.nameView.setText(sortItems.get(position).getName());
        String describe = sortItems.get(position).getPost();
        if (TextUtils.isEmpty(describe)) {
            viewHolder.descriptionView.setVisibility(View.GONE);
        } else {
            viewHolder.descriptionView.setVisibility(View.VISIBLE);
            viewHolder.descriptionView.setText(describe);
        }
        /**
         * 2:不能选择
         */

        if (sortItems.get(position).getSource()!= 2&&!checkHidden) {
            viewHolder.checkView.setVisibility(View.VISIBLE);
            if (member.getCheck().equals("Y")) {
                viewHolder.checkView.setImageResource(R.mipmap.oa_check_always);
            } else if (member.isCheck()) {
                viewHolder.checkView.setImageResource(R.mipmap.oa_pitch);
            } else {
                viewHolder.checkView.setImageResource(R.mipmap.oa_tolerant);
            }
        } else {
            viewHolder.checkView.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * 刷新列表
     */
    public void updateItems(List<SortItem> sortItems,String currentCategory) {
        // The passed list is stored by reference, not copied.
        this.sortItems = sortItems;
        this.currentCategory=currentCategory;
        notifyDataSetChanged();
    }

    static final class ViewHolder {
        public TextView letterView;
        public TextView nameView;
        public ImageView checkView;
        public TextView descriptionView;
        public ImageView headView;
        public View departView;
    }

    /**
     * Same as the three-argument constructor, but it also sets checkHidden.
     */
    public SortAdapter(Context context, List<SortItem> sortItems, String currentCategory, boolean checkHidden) {
        this.context = context;
        this.sortItems = sortItems;
        this.currentCategory = currentCategory;
        this.checkHidden = checkHidden;
    }
}
