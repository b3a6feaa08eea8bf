/*
 * Lists recent meetings as pinned-section headers with their attendees, and lets the user toggle
 * one meeting so that its attendees join the selection held by the host activity. initData reads
 * intent extras and starts AttendanceRepository.queryLastAttendee. The result arrives as a
 * MeetingListResult on EventBus, and the subscriber keeps it only if its label matches this
 * fragment's type. The subscriber then rebuilds the adapter through refresh, which, like getView,
 * reads the shared meetingLatelys list. refresh and removeList change the host's colleague
 * selection, and showBottomInfo summarises that selection into text views of the activity. Every
 * cast assumes the host is ChoosePersonOrDepartmentAct.
 */
package com.jalverix.quarolor.oa.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.bean.SortItem;
import com.jalverix.quarolor.frame.fragment.BaseEventFragment;
import com.jalverix.quarolor.oa.activity.ChoosePersonOrDepartmentAct;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.bean.conference.MeetingLatelyBean;
import com.jalverix.quarolor.oa.view.PinnedSectionListView;

import app.chat.export.ImageLoader;
import app.attendance.AttendanceRepository;
import app.oa.event.MeetingListResult;
import app.oa.listeners.MeetingLatelyItemClickListener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeetingLatelyFragment extends BaseEventFragment implements View.OnClickListener{

    public PinnedSectionListView pinnedSectionListView;

    public List<SortItem> listBeans  = new ArrayList<>();

    public boolean isShadowVisible = true;
    /**
     * False by default, so initializeAdapter builds the adapter; when true, no adapter is created
     * and the adapter field stays unset.
     */
    public boolean isFastScroll;
    /**
     * False by default, which gives zero padding in initializePadding.
     */
    public boolean addPadding;
    public MeetingLatelyAdapter adapter;
    /**
     * Read from the intent extra "fromType", defaulting to 0. The value 7 makes every incoming
     * result reset the children's check flags before the rebuild.
     */
    public int fromType;
    public boolean hasHeaderAndFooter;
    public int mDatasetUpdateCount;
    /**
     * Replaced wholesale by each matching event. Each DataBean's check string, "Y" or "N", records
     * which meeting is currently expanded.
     */
    public List<MeetingLatelyBean.DataBean> meetingLatelys = new ArrayList<>();
    ;
    /**
     * Read from the arguments, defaulting to "". It is compared with the event label, so several
     * instances can listen on one bus and each accepts only its own list.
     */
    public String type;
    public String formId;
    public TextView tv_department;
    public TextView tv_colleague;
    public TextView tv_lattar;

    public List<SortItem> makeCopyList;

    public EmployeeInfoBean employeeInfoBean;

    /**
     * The intent must carry a non-null "employeeInfo" extra, since its fields are read right away.
     * The query only starts here; the data arrives later through MeetingLatelyEvent.
     */
    private void initData() {
        employeeInfoBean = getActivity().getIntent().getParcelableExtra("employeeInfo");
        formId = getActivity().getIntent().getStringExtra("formId");
        type = getArguments().getString("type","");
        fromType = getActivity().getIntent().getIntExtra("fromType", 0);
        makeCopyList = new ArrayList<>();
        AttendanceRepository.queryLastAttendee(getActivity(), employeeInfoBean.employeeId, employeeInfoBean.getCompanyId(), formId, true, fromType);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        final View v = inflater.inflate(R.layout.fragment_meeting_lately, container, false);
        pinnedSectionListView = (PinnedSectionListView) v.findViewById(R.id.meeting_lately_list);


        // These views belong to the activity layout, not to this fragment's view, so the host
        // layout must contain them; showBottomInfo writes into them.
        tv_department = (TextView) getActivity().findViewById(R.id.department);
        tv_colleague = (TextView) getActivity().findViewById(R.id.colleague);
        tv_lattar = (TextView) getActivity().findViewById(R.id.tv_lattar);

        // The query starts before the adapter exists, and the subscriber relies on the adapter
        // being set by the time an event arrives.
        initData();
        // This only delegates to initializeAdapter, so together with the next call the adapter is
        // built twice and the second instance replaces the first on the list.
        initializeHeaderAndFooter();
        initializeAdapter();
        initializePadding();
        pinnedSectionListView.setOnItemClickListener(new MeetingLatelyItemClickListener(this));
        return v;
    }

    /**
     * Priority 2 delivers this subscriber before lower-priority subscribers of the same event. In
     * POSTING mode it runs on the poster's thread, which is the mode EventBus requires for
     * cancelEventDelivery. Events with other labels pass through unchanged.
     */
    @Subscribe(priority = 2, threadMode = ThreadMode.POSTING)
    public void MeetingLatelyEvent(MeetingListResult result) {
        if (result.label.equals(type)) {
            meetingLatelys = result.getMeetings();

            if (fromType == 7)
                meetingDataProcessing();
            // The id "-1" is compared with each meeting id. Unless some meeting has that id, every
            // header is set to "N", so all sections start collapsed.
            adapter.refresh(true, "-1");
            EventBus.getDefault().cancelEventDelivery(result);
        }
    }

    private void initializeHeaderAndFooter() {
        initializeAdapter();
    }

    /**
     * Initializes the adapter used to populate the list.
     */
    @SuppressLint("NewApi")
    private void initializeAdapter() {

        // The fast-scroll flag is applied to the list before the adapter decision that depends on
        // the same flag.
        pinnedSectionListView.setFastScrollEnabled(isFastScroll);

        if (!isFastScroll) {
            adapter = new MeetingLatelyAdapter(getActivity(),
                    android.R.layout.simple_list_item_1,
                    android.R.id.text1);
            pinnedSectionListView.setAdapter(adapter);
        }
    }

    private void initializePadding() {
        float density = getResources().getDisplayMetrics().density;
        // With a density of 2.0 and addPadding set, each side gets 32 px; otherwise the padding is
        // 0.
        int padding = addPadding ? (int) (16 * density) : 0;
        pinnedSectionListView.setPadding(padding, padding, padding, padding);
    }

    /**
     * Sets each attendee's check string to "N" and skips meetings whose attendee list is null.
     */
    private void meetingDataProcessing() {
        for (MeetingLatelyBean.DataBean data : meetingLatelys) {
            List<SortItem> list = data.getList();
            if (list != null) {
                for (SortItem sortItem : list) {
                    sortItem.setCheck("N");
                }
            }
        }
    }

    /**
     * Removes from the host's selection every attendee whose check string is not "Y", then passes
     * the whole list to the host's own removeList. Each getCheck value must be non-null.
     */
    private void removeList(List<SortItem> list) {
        for (int i = 0; i < list.size(); i++) {
            SortItem sortItem = list.get(i);
            if (!sortItem.getCheck().equals("Y")) {
                ((ChoosePersonOrDepartmentAct) getActivity()).colleague.getSelectedItems().remove(sortItem);
            }
        }
        ((ChoosePersonOrDepartmentAct) getActivity()).removeList(list);
    }

    /**
     * Counts only selected items whose isCheck is true. Type "1" counts as a colleague and any
     * other type as a department. For example, one colleague "A" plus three departments shows "A"
     * and "3个部门 ,", five colleagues show "5位同事", and a single department with no colleagues shows
     * only its name.
     */
    public final void showBottomInfo() {
        List<SortItem> chooseColleagues = new LinkedList<>();
        List<SortItem> chooseDeparts = new LinkedList<>();
        for (int i = 0; i < ((ChoosePersonOrDepartmentAct) getActivity()).colleague.getSelectedItems().size(); i++) {
            SortItem sortItem = ((ChoosePersonOrDepartmentAct) getActivity()).colleague.getSelectedItems().get(i);
            if (sortItem.isCheck()) {
                if ("1".equals(sortItem.getType()))
                    chooseColleagues.add(sortItem);
                else
                    chooseDeparts.add(sortItem);
            }
        }

        switch (chooseColleagues.size()) {
            case 0:
                tv_colleague.setText("");
                break;
            case 1:
                tv_colleague.setText(chooseColleagues.get(0).getName());
                break;
            default:
                tv_colleague.setText(chooseColleagues.size() + "位同事");
        }
        switch (chooseDeparts.size()) {
            case 0:
                tv_department.setText("");
                break;
            case 1:
                if (chooseColleagues.size() > 0)
                    tv_department.setText(String.format("%s %s", chooseDeparts.get(0).getName(), ","));
                else
                    tv_department.setText(chooseDeparts.get(0).getName());
                break;
            default:
                if (chooseColleagues.size() > 0)
                    tv_department.setText(String.format("%s%s %s", chooseDeparts.size(), "个部门", ","));
                else
                    tv_department.setText(String.format("%s%s", chooseDeparts.size(), "个部门"));
        }
    }

    @Override
    public void onClick(View v) {
        // Shows a short toast with the tag of the clicked view.
        Toast.makeText(getActivity(), "Item: " + v.getTag(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Rows use two view types: 1 for meeting headers, which are new SortItems built on each
     * refresh, and 0 for attendees, which are the bean's own SortItem objects.
     */
    public class MeetingLatelyAdapter extends ArrayAdapter<SortItem>
            implements PinnedSectionListView.PinnedSectionAdapter {

        public MeetingLatelyAdapter(Context context, int resource, int textViewResourceId) {
            super(context, resource, textViewResourceId);
        }

        /**
         * Rebuilds the list items, toggling the meeting whose id matches the given id.
         *
         * @param isClear whether to clear the current items first
         * @param id      id of the meeting to toggle
         */
        public void refresh(boolean isClear, String id) {
            // A block to add items in the adapter.
            if (isClear) {
                clear();
            }

            // First pass: attendees of the meeting still marked "Y" from the previous refresh are
            // taken out of the host's selection before the flags are recomputed.
            for (int i = 0; i < meetingLatelys.size(); i++) {
                MeetingLatelyBean.DataBean parent = meetingLatelys.get(i);
                if ("Y".equals(parent.getCheck())) {
                    removeList(parent.getList());
                }
            }
            for (int index = 0; index < meetingLatelys.size(); index++) {
                // Adds the header for each section.
                MeetingLatelyBean.DataBean parent = meetingLatelys.get(index);
                SortItem partentSortItem = new SortItem();
                partentSortItem.setId(parent.getMettingId());
                partentSortItem.setName(parent.getMettingName());
                partentSortItem.setCheck(parent.getCheck());
                // Only the meeting whose id matches is toggled, and every other meeting is set to
                // "N", so at most one meeting ends up "Y". If A was "Y", refresh("A") collapses A,
                // and refresh("B") expands B and collapses A.
                if (id.equals(partentSortItem.getId())) {
                    if ("Y".equals(partentSortItem.getCheck())) {
                        partentSortItem.setCheck("N");
                    } else {
                        partentSortItem.setCheck("Y");
                    }
                } else {
                    partentSortItem.setCheck("N");
                }
                partentSortItem.setViewType(1);
                // Writes the new state back to the bean so that the first pass of the next refresh
                // knows which attendees to remove.
                parent.setCheck(partentSortItem.getCheck());
                add(partentSortItem);

                List<SortItem> children = parent.getList();
                // The attendee list is dereferenced without a null check, unlike in
                // meetingDataProcessing.
                for (int i = 0; i < children.size(); i++) {
                    SortItem sortItem = children.get(i);
                    sortItem.setViewType(0);
                    // The header's boolean flag mirrors its "Y" string and is copied to every
                    // child. If a meeting has no children, the flag is never set in this loop.
                    if ("Y".equals(partentSortItem.getCheck())) {
                        partentSortItem.setCheck(true);
                    } else {
                        partentSortItem.setCheck(false);
                    }
                    meetingLatelys.get(index).getList().get(i).setCheck(partentSortItem.isCheck());
                    // Only the meeting that was just expanded adds its attendees, both to the
                    // host's selection and as rows below its header; collapsed meetings show only
                    // their header.
                    if (id.equals(partentSortItem.getId()) && "Y".equals(parent.getCheck())) {
                        ((ChoosePersonOrDepartmentAct) getActivity()).colleague.addItem(sortItem);
                        add(sortItem);
                    }
                }
            }

        }

        @Override
        public int getViewTypeCount() {
            // Must cover both values that getItemViewType can return, 0 and 1.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // Returns the view type assigned in refresh: 1 for headers and 0 for attendees.
            return this.getItem(position).getViewType();
        }

        @Override
        public boolean isItemViewTypePinned(int position) {
            // Reports a pinned row only at list position 1, whatever the item's view type.
            return position == 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Views are found once per inflated row and cached in the tag, so recycled rows reuse
            // the same holder.
            ItemViewHolder holder = null;
            if (convertView == null) {
                holder = new ItemViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.view_meeting_lately, null);
                holder.nameView = (TextView) convertView.findViewById(R.id.name);
                holder.describeView = (TextView) convertView.findViewById(R.id.describle);
                holder.checkView = (ImageView) convertView.findViewById(R.id.check);
                holder.headView = (ImageView) convertView.findViewById(R.id.head);
                holder.departView = convertView.findViewById(R.id.depart);
                convertView.setTag(holder);
            } else {
                holder = (ItemViewHolder) convertView.getTag();
            }

            SortItem sortItem = this.getItem(position);

            // look becomes true when the item's id equals any meeting id, which marks the row as a
            // header; other rows set the check icon to INVISIBLE.
            boolean look = false;
            for (int i = 0; i < meetingLatelys.size(); i++) {
                if (sortItem.getId().equals(meetingLatelys.get(i).getMettingId())) {
                    look = true;
                }
            }
            if (!look)
                holder.checkView.setVisibility(View.INVISIBLE);
            // The icon follows the check string: "Y" selects one image and any other value,
            // including null, selects the other.
            if ("Y".equals(sortItem.getCheck())) {
                holder.checkView.setImageResource(R.mipmap.oa_pitch);
            } else {
                holder.checkView.setImageResource(R.mipmap.oa_tolerant);
            }

            // Type "1" loads the photo with the person placeholder and type "0" with the
            // department placeholder; for other types no image is loaded.
            if (sortItem.getType() != null && "1".equals(sortItem.getType())) {
                ImageLoader.loadImage(holder.headView, sortItem.getPhoto(), R.mipmap.default_head);
            } else if (sortItem.getType() != null && "0".equals(sortItem.getType())) {
                ImageLoader.loadImage(holder.headView, sortItem.getPhoto(), R.mipmap.oa_department);
            }

            // The post line is hidden when the post is null or empty.
            if (TextUtils.isEmpty(sortItem.getPost())) {
                holder.describeView.setVisibility(View.GONE);
            } else {
                holder.describeView.setVisibility(View.VISIBLE);
                holder.describeView.setText(sortItem.getPost());
            }

            holder.nameView.setText(sortItem.getName());
            return convertView;
        }

        final class ItemViewHolder {
            public TextView nameView;
            public TextView describeView;
            public ImageView checkView;
            public ImageView headView;
            public View departView;
        }
    }
}
