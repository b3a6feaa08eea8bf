/*
 * Shows, in a drawer, the sub-kinds of one top-level office kind as a two-level expandable list
 * and ticks the rows the user has already picked. newInstance puts the picked items into the
 * arguments, onCreate reads them back, and onCreateView inflates the layout and attaches the back,
 * group and child click listeners, each built around this fragment. updateSelection (or
 * showChildren) then supplies the kind to show and installs a fresh adapter. That adapter reads
 * the kind's children as groups and their children as rows, and compares each row with the picked
 * items to decide how to draw it.
 */
package com.jalverix.quarolor.oa.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.fragment.BaseFragment;
import com.jalverix.quarolor.oa.activity.OfficeTypeSelectAct;
import com.jalverix.quarolor.oa.bean.OfficeTypeBean;
import com.jalverix.quarolor.oa.bean.entrydetail.OfficeItemdesBean;

import app.oa.listeners.OfficeChildClickListener;
import app.oa.listeners.OfficeMenuOpenClickListener;
import app.oa.listeners.OfficeTypeChildClickListener;
import app.oa.listeners.OfficeTypeGroupClickListener;

import java.util.ArrayList;
import java.util.List;

public class OfficeRightMeunFg extends BaseFragment
{

    public TextView titleText;
    /**
     * Cast from getActivity() in initView, so the fragment must be hosted by OfficeTypeSelectAct
     * or initView throws ClassCastException.
     */
    public OfficeTypeSelectAct hostActivity;

    public ImageView backButton;

    public ExpandableListView listView;

    public OfficeTypeAdapter adapter;
    /**
     * Null until updateSelection stores a non-null kind; the adapter reads it with no null check,
     * which is why an adapter is only created together with a non-null kind.
     */
    public OfficeTypeBean.DataBean selectedBean;
    /**
     * Items already picked, read from the arguments; onCreate replaces a missing list with an
     * empty one, so it is never null afterwards.
     */
    public List<OfficeItemdesBean> selectedItems;

    /**
     * The same list object is kept for the fragment's life: updateSelection clears and refills it
     * rather than replacing it, so any holder of this reference sees the new ids.
     */
    public List<Integer> selectedIds=new ArrayList<>();

    /**
     * Static accessor giving code that only holds the fragment instance its host activity.
     */
    public static OfficeTypeSelectAct getHostActivity(OfficeRightMeunFg fg)
    {
        return fg.hostActivity;
    }

    /**
     * Static accessor for the kind currently shown; returns null before the first updateSelection
     * with a non-null kind.
     */
    public static OfficeTypeBean.DataBean getSelectedBean(OfficeRightMeunFg fg)
    {
        return fg.selectedBean;
    }

    /**
     * Must run before updateSelection, which writes to titleText and listView found here.
     */
    public final void initView(View view)
    {
        hostActivity=(OfficeTypeSelectAct) getActivity();
        titleText=(TextView) view.findViewById(R.id.tv);

        backButton=(ImageView)view.findViewById(R.id.iv_office_back);
        backButton.setOnClickListener(new OfficeMenuOpenClickListener(this));

        listView=(ExpandableListView) view.findViewById(R.id.list);
        listView.setOnGroupClickListener(new OfficeTypeGroupClickListener(OfficeRightMeunFg.this));
        listView.setOnChildClickListener(new OfficeChildClickListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Requires arguments, so the fragment must be built by newInstance; the key must match the
        // one newInstance writes.
        this.selectedItems = getArguments().getParcelableArrayList("selectDatas");
        // A null list (for example newInstance given null) becomes empty, so getChildView's match
        // loop simply finds nothing.
        if(selectedItems==null){
            selectedItems=new ArrayList<>();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState)
    {
        View view=inflater.inflate(R.layout.oa_office_right_menu, container, false);
        initView(view);
        return view;
    }


    /**
     * Groups are the shown kind's children and rows are their children; a null list at either
     * level counts as zero entries.
     */
    public class  OfficeTypeAdapter extends BaseExpandableListAdapter{

        @Override
        public int getGroupCount() {
            return selectedBean.getChildren()!=null?selectedBean.getChildren().size():0;
        }

        @Override
        public int getChildrenCount(int groupPosition) {

            return selectedBean.getChildren().get(groupPosition).getChildren()==null? 0:selectedBean.getChildren().get(groupPosition).getChildren().size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return  selectedBean.getChildren().get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return selectedBean.getChildren().get(groupPosition).getChildren().get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are plain positions and hasStableIds() is false, so they carry no identity
            // across data changes.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupId, int childId) {
            return childId;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // Reused views are only inflated once, but their subviews are looked up again on every
            // bind because no holder is stored for group rows.
            if(convertView==null){
                convertView=View.inflate(getActivity(), R.layout.item_office_level2, null);
            }
            TextView tvName= (TextView) convertView.findViewById(R.id.tv_name2);
            ImageView ivImg= (ImageView) convertView.findViewById(R.id.iv_level2);

            View  introView= convertView.findViewById(R.id.line2);
            OfficeTypeBean.DataBean.ChildrenBeanX item = selectedBean.getChildren().get(groupPosition);

            tvName.setText(item.getCKindname());

            // The arrow is hidden only when the child list is null; an empty list still shows it.
            if(item.getChildren()==null){
                ivImg.setVisibility(View.GONE);
            }else{
                ivImg.setVisibility(View.VISIBLE);
            }

            // Expanded groups get the selected colour on text and divider line and an up arrow;
            // collapsed ones go back to black text, the other divider colour and the down arrow.
            if (isExpanded) {//根据是否展开设置颜色和箭头方向
                tvName.setTextColor(getResources().getColor(R.color.oa_office_selected));
                ivImg.setImageResource(R.mipmap.oa_office_up);
                introView.setBackgroundResource(R.color.oa_office_selected);
            } else {
                tvName.setTextColor(getResources().getColor(R.color.oa_black));
                introView.setBackgroundResource(R.color.album_list_item_count_color);
                ivImg.setImageResource(R.mipmap.oa_office_bown);
            }
            return convertView;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
                                 View convertView, ViewGroup parent) {
            final OfficeChildHolder holder;
            // Holder pattern: the holder is made with a new view and stored in its tag, so a
            // reused view brings its holder back.
            if(convertView==null){
                convertView= View.inflate(getActivity(), R.layout.item_office_level3, null);
                TextView nameText= (TextView) convertView.findViewById(R.id.tv_name3);
                ImageView ivImg= (ImageView) convertView.findViewById(R.id.iv_level3);
                holder=new OfficeChildHolder(nameText,ivImg);
                convertView.setTag(holder);
            }else{
                holder= (OfficeChildHolder) convertView.getTag();
            }

            final OfficeTypeBean.DataBean.ChildrenBeanX.ChildrenBean item= selectedBean.getChildren().get(groupPosition).getChildren().get(childPosition);


            holder.nameView.setText(item.getCKindname());

            // A kind that is already picked is ticked and drawn in the selected colour.
            boolean picked = false;
            // TextUtils.equals treats two nulls as equal and the loop has no early exit; e.g. a
            // picked item whose apply-name id is "12" ticks the row whose kind id is "12".
            for (OfficeItemdesBean selected : selectedItems) {
                if (TextUtils.equals(selected.getApplyNameId(), item.getCKindid())) {
                    picked = true;
                }
            }
            if (picked) {
                holder.iconView.setVisibility(View.VISIBLE);
                holder.nameView.setTextColor(getResources().getColor(R.color.oa_office_selected));
            } else {
                holder.iconView.setVisibility(View.GONE);
                holder.nameView.setTextColor(getResources().getColor(R.color.oa_black));
            }

            // A new listener is attached on every bind so a recycled view reports the positions of
            // the row it now shows, not the one it was made for.
            convertView.setOnClickListener(new OfficeTypeChildClickListener(new OfficeGroupHolder(),holder,groupPosition,childPosition));
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int i, int i1) {
            // Every child row reports itself as selectable.
            return true;
        }
    }

    /**
     * 三级 的现实holder
     */
    public class  OfficeChildHolder{

        public TextView nameView;
        public ImageView iconView;
        /** The tick shown on the picked row (the icon view). */
        public ImageView selectedMark;
        public OfficeChildHolder(TextView nameView, ImageView iconView)
        {
            this.nameView=nameView;
            this.iconView=iconView;
            this.selectedMark=iconView;
        }
    }

    /** What a child row's click needs of its group: the fragment holding the type tree. */
    public class OfficeGroupHolder {
        /**
         * Captures the enclosing fragment, so a listener given this holder reaches the fragment
         * that built the row.
         */
        public final OfficeRightMeunFg fragment = OfficeRightMeunFg.this;
    }


    /**
     * seletedDatas is cast to ArrayList, so it must be an ArrayList or null; any other List type
     * throws ClassCastException.
     */
    public static OfficeRightMeunFg newInstance(List<OfficeItemdesBean> seletedDatas, DrawerLayout drawerLayout)
    {
        Bundle args=new Bundle();
        args.putParcelableArrayList("selectDatas", (ArrayList)seletedDatas);
        OfficeRightMeunFg fg= new OfficeRightMeunFg();
        fg.setArguments(args);
        return fg;

    }


    /**
     * A null kind is ignored entirely: title, ids and adapter stay as they were. With a non-null
     * kind, selectedIds must not be null, since addAll(null) throws.
     */
    public void updateSelection(OfficeTypeBean.DataBean selectedBean,List<Integer> selectedIds){
        if(selectedBean!=null){
            this.selectedBean=selectedBean;
            titleText.setText(selectedBean.getCKindname());

            this.selectedIds.clear();
            this.selectedIds.addAll(selectedIds);

            // A new adapter each call makes the list rebuild from the newly stored kind.
            adapter=new OfficeTypeAdapter();
            listView.setAdapter(adapter);
        }

    }

    /** Opens the sub-kinds of a top-level kind in the drawer. */
    public void showChildren(OfficeTypeBean.DataBean bean, List<Integer> selectedIds) {
        // Plain delegation; the same null-kind rule applies.
        updateSelection(bean, selectedIds);
    }

}
