/*
 * A collapsible filter panel for several list screens: it inflates its own layout, binds the views
 * and wires click listeners at construction, then starts hidden. The host calls setModuleType to
 * pick which sections and which grid string arrays appear, and the restore methods refill dates,
 * grid selections and chosen people from a parameter map before rebuilding the grids. Listeners
 * from app.invoice.dialog read and change the shared state (typeIndex, statusIndex, assessingItem,
 * partmentItem, moduleType) through the static accessors at the bottom. Date picker results come
 * back through onDateSelected, with request code 22 for the start date and 23 for the end.
 */
package com.jalverix.quarolor.oa.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.bean.SortItem;
import com.jalverix.quarolor.oa.activity.AdvanceInvoiceListActivity;
import com.jalverix.quarolor.oa.activity.OAApprovalListActivity;
import com.jalverix.quarolor.oa.activity.TaskActivity;
import com.jalverix.quarolor.oa.activity.WorkReportMainActivity;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.fragment.EntryListFragment;
import com.jalverix.quarolor.view.timewheel.TDataWVInfo;
import com.jalverix.ui.frame.view.CircleImageView;

import app.ui.adapter.BaseListAdapter;
import app.invoice.dialog.AddButtonClickListener;
import app.invoice.dialog.DateSelectClickListener;
import app.invoice.dialog.DialogCancelListener;
import app.invoice.dialog.DialogDismissListener;
import app.invoice.dialog.FilterCategoryClickListener;
import app.invoice.dialog.FilterConfirmListener;
import app.invoice.dialog.FilterResetListener;
import app.invoice.dialog.FilterStatusClickListener;
import app.invoice.dialog.FilterTypeAdapter;
import app.invoice.dialog.FilterTypeClickListener;
import app.invoice.dialog.FirstListItemClickListener;
import app.invoice.dialog.SecondListItemClickListener;
import app.invoice.dialog.TimeWheelClickListener;
import app.invoice.dialog.WorkReportAddClickListener;
import app.util2.AppUtils;
import app.util.DateUtils;
import app.timewheel.WheelDataFactory;
import app.home.popup.CustomDialog;
import app.media.picker.ImageLoader;
import logging.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;

public class FilterListView extends LinearLayout {
    public static Logger logger = Logger.getLogger(FilterListView.class);

    public int pageSize = 0;
    public TextView typeText;
    public TextView sortLabel;
    public TextView timeText;

    public LinearLayout startDateLayout;
    public LinearLayout endDateLayout;
    public TextView resetText;
    public TextView sureText;
    public TextView startDateText;
    public TextView endDateText;

    public View line1;
    public View line2;

    public CircleImageView assessingImage;
    public TextView nameText;
    /**
     * Starts as an empty SortItem and is replaced by setAssessingIntent or the restore methods;
     * setAssessing shows it only when its id is non-empty.
     */
    public SortItem assessingItem = new SortItem();
    public CircleImageView partmentImage;
    public TextView partNameText;
    /**
     * Filled the same way as assessingItem, through setPartMentIntent or restoreWorkReportState.
     */
    public SortItem partmentItem = new SortItem();

    public LinearLayout partmentLayout;
    public LinearLayout initiatorLayout;
    public LinearLayout applyStatusLayout;

	public FilterChangeListener filterListener;

    /**
     * setModuleType also handles 2 and 3, and treats any value other than 0, 2 and 3 as work
     * report; setupOaFilters uses the OA arrays only for 0 and the advance invoice arrays for
     * every other value.
     */
    public int moduleType = 0;//0：OA 1：工作报告
    /**
     * Filled in initView and filled again in initListeners; only a list of exactly two entries is
     * copied into the date texts.
     */
    public ArrayList<String> dateRange = new ArrayList<>();
    /**
     * The year span from WheelDataFactory with one extra column appended that holds an empty list.
     */
    public ArrayList<TDataWVInfo> wheelInfos;
    public EmployeeInfoBean employeeInfo;

    /**
     * Grid selection indexes: GridAdapter styles the cell whose position equals the index, so the
     * negative defaults style no cell; reset puts these same values back.
     */
    public int typeIndex = -1;
    public int statusIndex = -3;
    /**
     * With -1, no case in the switch of setupOaFilters matches, so the status, initiator and
     * department sections all stay hidden.
     */
    public int listType = -1;

    public GridView typeGrid;
    public GridView statusGrid;

    /**
     * The panel body: showMenu and hideMenu toggle its visibility, and isShown reports its state.
     */
    public View bgView;

    // Other names the listeners in app.invoice.dialog use for the views above (set in initView).
    public TextView startTimeView;
    public TextView endTimeView;
    public TextView dateText;
    public View resultLayout;
    public View secondLayout;
    public View copyPersonView;
    public View reportPersonView;

    /**
     * Field initializers run after the LinearLayout constructor and before the constructor body,
     * so getContext is usable here and the adapter exists before init; showMenu refreshes it.
     */
    public BaseListAdapter<String> typeAdapter = new FilterTypeAdapter(this, getContext(),
                Arrays.asList(getResources().getStringArray(R.array.oa_entry_filter)),
                R.layout.item_oa_filter
        );

    public FilterListView(Context context) {
        super(context);
        init();
    }

    public FilterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * initView has to run before hideMenu, because hideMenu needs bgView; the panel therefore
     * starts hidden.
     */
    public void init() {
        pageSize = EntryListFragment.pageSize;
        initView();
        hideMenu();
    }

    /**
     * Called at the end of initView, because every view it touches has to be bound first.
     */
    public final void initListeners() {
        assessingImage.setOnClickListener(new AddButtonClickListener(this));
        partmentImage.setOnClickListener(new WorkReportAddClickListener(this));

        // The number of whole years since 2016, passed as the first argument of getDateWheelSpan.
        int type = Integer.parseInt(new SimpleDateFormat("yyyy").format(new Date())) - 2016;
        //初始化TimeWheel
        wheelInfos = WheelDataFactory.getDateWheelSpan(type, 0);
        ArrayList<String> al = new ArrayList<>();
        TDataWVInfo wvInfo1 = new TDataWVInfo(al, 0);
        wheelInfos.add(wvInfo1);

        // Element 0 goes to the end date and element 1 to the start date; a list of any other size
        // leaves both texts as inflated.
        int range = -2;
        dateRange = WheelDataFactory.getDateRangeForMonths(range);
        if (dateRange.size() == 2) {
            endDateText.setText(dateRange.get(0));
            startDateText.setText(dateRange.get(1));
        }

        // The start and end rows open different pickers: DateSelectClickListener for the start,
        // TimeWheelClickListener for the end.
        startDateLayout.setOnClickListener(new DateSelectClickListener(FilterListView.this));
        endDateLayout.setOnClickListener(new TimeWheelClickListener(FilterListView.this));
        sureText.setOnClickListener(new FilterConfirmListener(this));
        resetText.setOnClickListener(new FilterResetListener(this));
    }

    public final void initView() {
        logger.debug("initView");

        dateRange = WheelDataFactory.getDateRangeForMonths(-2);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // With attachToRoot true, inflate returns this view itself, so every findViewById below
        // searches the whole panel.
        View filterView = inflater.inflate(R.layout.view_filter_list, this, true);
        typeGrid = (GridView) filterView.findViewById(R.id.gridview_type);
        statusGrid = (GridView) filterView.findViewById(R.id.gridview_status);
        startDateLayout = (LinearLayout) filterView.findViewById(R.id.start_date_ll);
        endDateLayout = (LinearLayout) filterView.findViewById(R.id.end_date_ll);
        line1 = filterView.findViewById(R.id.line1);
        line2 = filterView.findViewById(R.id.line2);
        partmentLayout = (LinearLayout) filterView.findViewById(R.id.partment_ll);
        initiatorLayout = (LinearLayout) filterView.findViewById(R.id.initiator_ll);
        applyStatusLayout = (LinearLayout) filterView.findViewById(R.id.apply_status_ll);
        assessingImage = (CircleImageView) filterView.findViewById(R.id.circleImageView);
        partmentImage = (CircleImageView) filterView.findViewById(R.id.circleImageViewpart);
        // Tag 0 means no person has been chosen; setAssessing and setPartMent set 1, and
        // resetAssessing sets 0 again.
        assessingImage.setTag(0);
        partmentImage.setTag(0);
        typeText = (TextView) filterView.findViewById(R.id.type_Tv);
        sortLabel = (TextView) filterView.findViewById(R.id.textView9);
        timeText = (TextView) filterView.findViewById(R.id.filter_time);
        startDateText = (TextView) filterView.findViewById(R.id.start_date);
        endDateText = (TextView) filterView.findViewById(R.id.end_date);
        nameText = (TextView) filterView.findViewById(R.id.name);
        partNameText = (TextView) filterView.findViewById(R.id.part_name);
        resetText = (TextView) filterView.findViewById(R.id.reset);
        sureText = (TextView) filterView.findViewById(R.id.sure);
        bgView = filterView.findViewById(R.id.bg_view);
        // The aliases point at the same TextViews, so text set through any of them changes the
        // same view.
        startTimeView = startDateText;
        dateText = startDateText;
        endTimeView = endDateText;
        resultLayout = nameText;
        copyPersonView = nameText;
        secondLayout = partNameText;
        reportPersonView = partNameText;

        initListeners();
    }

    /**
     * Hides every optional section, then reveals some by listType: 0 shows status only, 1 shows
     * initiator only, 2 and 3 show the second divider with status and initiator, and any other
     * value leaves all hidden. The department row and the first divider always stay hidden here.
     */
    public final void setupOaFilters() {
        applyStatusLayout.setVisibility(View.GONE);
        initiatorLayout.setVisibility(View.GONE);
        partmentLayout.setVisibility(View.GONE);
        line1.setVisibility(View.GONE);
        line2.setVisibility(View.GONE);
        switch (listType) {
            case 0:
                applyStatusLayout.setVisibility(View.VISIBLE);
                break;
            case 1:
                initiatorLayout.setVisibility(View.VISIBLE);
                break;
            case 2:
            case 3:
                line2.setVisibility(View.VISIBLE);
                applyStatusLayout.setVisibility(View.VISIBLE);
                initiatorLayout.setVisibility(View.VISIBLE);
        }
        // For OA the status grid gets an adapter only when the status section is visible; for the
        // other modules both grids are filled with the advance invoice arrays.
        if (moduleType == 0) {
            typeGrid.setAdapter(new GridAdapter(getContext(),
                    getContext().getResources().getStringArray(R.array.oa_filter_applytype), typeIndex));
            if (applyStatusLayout.getVisibility() == VISIBLE) {
                statusGrid.setAdapter(new GridAdapter(getContext(),
                        getContext().getResources().getStringArray(R.array.oa_filter_applystatus), statusIndex));
            }
        }

        else {
            typeGrid.setAdapter(new GridAdapter(getContext(),
                    getContext().getResources().getStringArray(R.array.oa_advinvoice_type), typeIndex));
            statusGrid.setAdapter(new GridAdapter(getContext(),
                    getContext().getResources().getStringArray(R.array.oa_advinvoice_status), statusIndex));
        }

        // Each call replaces the earlier item click listeners, so the grids always report through
        // these two.
        typeGrid.setOnItemClickListener(new FirstListItemClickListener(this));
        statusGrid.setOnItemClickListener(new SecondListItemClickListener(this));
    }

    /**
     * Hides the status grid itself rather than a section, and leaves the department and initiator
     * rows as they are, so their visibility comes from the layout or an earlier call.
     */
    public final void setupWorkReportFilters() {
        line1.setVisibility(View.GONE);
        statusGrid.setVisibility(View.GONE);
        applyStatusLayout.setVisibility(View.GONE);

        typeGrid.setAdapter(new GridAdapter(getContext(),
                getContext().getResources().getStringArray(R.array.oa_filter_workReporttype), typeIndex));

        typeGrid.setOnItemClickListener(new FilterCategoryClickListener(this));
    }

    /**
     * Reuses the OA layout for tasks: the type grid lists task states, and the status grid, under
     * the relabelled header, lists the sort orders.
     */
    public final void setupTaskFilters() {
        initiatorLayout.setVisibility(View.GONE);
        line1.setVisibility(View.GONE);
        sortLabel.setText("排序");
        timeText.setText("发布时间");

        partmentLayout.setVisibility(View.GONE);
        line2.setVisibility(View.GONE);

        typeGrid.setAdapter(new GridAdapter(getContext(),
                getContext().getResources().getStringArray(R.array.oa_filter_taskstatus), typeIndex));
        statusGrid.setAdapter(new GridAdapter(getContext(),
                getContext().getResources().getStringArray(R.array.oa_filter_tasksort), statusIndex));

        typeGrid.setOnItemClickListener(new FilterTypeClickListener(this));
        statusGrid.setOnItemClickListener(new FilterStatusClickListener(this));
    }

    /**
     * Besides showing the body it refreshes typeAdapter, so the adapter's cells are rebuilt each
     * time the panel opens.
     */
    public void showMenu() {
        logger.debug("showMenu");
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.widgets_view_in_from_top);
        bgView.setVisibility(VISIBLE);
        bgView.setAnimation(animation);
        typeAdapter.notifyDataSetChanged();
    }

    public void hideMenu() {
        logger.debug("hideMenu");
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.widgets_view_out_from_top);
        bgView.setVisibility(GONE);
        bgView.setAnimation(animation);
    }

    /**
     * Reports the body's visibility instead of this view's, so the panel counts as hidden whenever
     * bgView is gone, even while the LinearLayout itself is visible.
     */
    @Override
    public boolean isShown() {
        return bgView.isShown();
    }

    public void setOnFilterChanged(FilterChangeListener listener) {
        filterListener = listener;
    }

    /**
     * Reads the "crmSelect" extra; a null or empty value returns with both dates unchanged, and
     * request codes other than 22 and 23 are ignored.
     */
    public void onDateSelected(Intent intent, int requestCode) {
        String date = intent.getStringExtra("crmSelect");
        if (TextUtils.isEmpty(date)) {
            return ;
        }
        // A new start date is rejected with an error dialog when it parses later than the current
        // end date; an equal date passes, because only a positive difference fails. An empty end
        // date skips the check.
        if (requestCode == 22) {
            if (!TextUtils.isEmpty(endDateText.getText().toString().trim())) {
                long days = DateUtils.parseTime(date, "yyyy-MM-dd") -
                        DateUtils.parseTime(endDateText.getText().toString().trim(), "yyyy-MM-dd");
                if (days > 0) {
                    showErrorDialog(R.string.oa_leave_timeSelect, new DialogCancelListener(this));
                } else {
                    startDateText.setText(date);
                }
            } else {
                startDateText.setText(date);
            }
        }
        else if (requestCode == 23) {
            // The mirror rule for the end date: it is rejected only when it parses earlier than
            // the start date, and it is accepted without a check when the start text is empty.
            if (!TextUtils.isEmpty(startDateText.getText().toString().trim())) {
                long days = DateUtils.parseTime(date, "yyyy-MM-dd") -
                        DateUtils.parseTime(startDateText.getText().toString().trim(), "yyyy-MM-dd");
                if (days < 0) {
                    showErrorDialog(R.string.oa_leave_timeSelect, new DialogDismissListener(this));
                } else {
                    endDateText.setText(date);
                }
            } else {
                endDateText.setText(date);
            }
        }
    }

    /**
     * Neither the back key nor a touch outside closes the dialog, so only the positive button
     * closes it, running the given listener.
     */
    public final void showErrorDialog(int res, DialogInterface.OnClickListener listener) {
        CustomDialog.Builder dialog = new CustomDialog.Builder(getContext());
        dialog.setMessage(res);
        dialog.setPositiveButton("确定", listener);
        dialog.setCancelable(false);
        Dialog finalDialog = dialog.createSimple();
        finalDialog.setCanceledOnTouchOutside(false);
        finalDialog.show();
    }

    /**
     * An item with an empty id clears the slot through resetAssessing instead of showing a blank
     * name.
     */
    private void setAssessing(SortItem item) {
        if (!TextUtils.isEmpty(item.getId())) {
            assessingImage.setTag(1);
            nameText.setVisibility(VISIBLE);
            nameText.setText(item.getName());
            ImageLoader.loadImageWithPlaceholder(assessingImage, item.getPhoto(), 0, R.mipmap.default_head);
        } else {
            resetAssessing();
        }
    }

    /**
     * Unlike setAssessing, an item with an empty id leaves the department image, tag and name as
     * they were.
     */
    private void setPartMent(SortItem item) {
        if (!TextUtils.isEmpty(item.getId())) {
            partmentImage.setTag(1);
            partNameText.setVisibility(VISIBLE);
            partNameText.setText(item.getName());
            AppUtils.loadImage(item.getPhoto(), partmentImage, AppUtils.createImageOptions(false, true,
                    R.mipmap.default_head));
        }
    }

    /**
     * Sets the placeholder directly and again through ImageLoader with an empty URL, so the add
     * icon shows both at once and after the loader runs.
     */
    public void resetAssessing() {
        assessingImage.setTag(0);
        assessingImage.setImageResource(R.mipmap.oa_add_assessing_officer);
        ImageLoader.loadImageWithPlaceholder(assessingImage, "", R.mipmap.oa_add_assessing_officer,
                R.mipmap.oa_add_assessing_officer);
        nameText.setVisibility(GONE);
    }

    /**
     * Replaces the stored item with the "sortItem" extra before showing it.
     */
    public void setAssessingIntent(Intent data) {
        assessingItem = data.getParcelableExtra("sortItem");
        setAssessing(assessingItem);
    }

    public void setPartMentIntent(Intent data) {
        partmentItem = data.getParcelableExtra("sortItem");
        setPartMent(partmentItem);
    }

	/**
	 * The two callbacks differ only in parameter types: the first takes a status and a type, the
	 * second a sort value and two people.
	 */
	public interface FilterChangeListener {
        //包括startTime和endTime
        void onFilter(int status, int type,
                      SortItem assessingSortItem, String startTime, String endTime);
        void onFilter(int sort, SortItem assessingSortItem, SortItem partmentSortItem,
                      String startTime, String endTime);
    }

    /**
     * The form the host screens implement: each overrides the callbacks it cares about, the rest
     * do nothing.
     */
    public interface OnFilterChangedListener extends FilterChangeListener {
        default void onFilterChanged(int status, int type, SortItem assessingSortItem, String startTime, String endTime) {
        }

        default void onFilterChanged(int sort, SortItem partmentSortItem, SortItem assessingSortItem, String startTime, String endTime) {
        }

        default void onTypeFilterChanged(int status, int type, SortItem assessingSortItem, String startTime, String endTime) {
        }

        default void onSortChanged(int sort, SortItem partmentSortItem, SortItem assessingSortItem, String startTime, String endTime) {
        }

        default void onSortFilterChanged(int sort, SortItem partmentSortItem, SortItem assessingSortItem, String startTime, String endTime) {
        }

        /**
         * Forwards one filter result to both default hooks, so an implementation that overrides
         * either one receives it.
         */
        @Override
        default void onFilter(int status, int type, SortItem assessingSortItem, String startTime, String endTime) {
            onFilterChanged(status, type, assessingSortItem, startTime, endTime);
            onTypeFilterChanged(status, type, assessingSortItem, startTime, endTime);
        }

        /**
         * The arguments reach all three hooks in the positions they arrived in, so the first
         * SortItem always lands in the second parameter of each hook.
         */
        @Override
        default void onFilter(int sort, SortItem first, SortItem second, String startTime, String endTime) {
            onFilterChanged(sort, first, second, startTime, endTime);
            onSortChanged(sort, first, second, startTime, endTime);
            onSortFilterChanged(sort, first, second, startTime, endTime);
        }
    }

    // Applies or clears the selected style on the grid cell at the given position
    public final void highlight(GridView item, int position, boolean isHighlight) {
        // The position is used as a child index, so it must fall within the children the grid
        // currently holds; any other position is ignored.
        if (position < 0 || position >= item.getChildCount()) {
            return ;
        }
        if (isHighlight) {
            ((TextView)item.getChildAt(position).findViewById(R.id.select_type))
                    .setTextColor(Color.parseColor("#FE8604"));
            ((LinearLayout)item.getChildAt(position).findViewById(R.id.select_type_ll))
                    .setBackgroundResource(R.drawable.item_nvoice_select_bg);
        } else {
            ((TextView)item.getChildAt(position).findViewById(R.id.select_type))
                    .setTextColor(Color.parseColor("#4A4A4A"));
            ((LinearLayout)item.getChildAt(position).findViewById(R.id.select_type_ll))
                    .setBackgroundResource(R.drawable.btn_bg_white);
        }
    }

    /**
     * Casts the context to the activity that matches the type, so the panel must live in that
     * activity or the cast throws ClassCastException. Types 0 and 2 share setupOaFilters, which
     * picks its arrays by moduleType, and the work report reads its employee from a different
     * extra key.
     */
    public void setModuleType(int type) {
        moduleType = type;
        if (type == 0) {
            employeeInfo = ((OAApprovalListActivity) getContext()).getIntent().getParcelableExtra("employeeInfo");
            setupOaFilters();
        } else if (type == 2) {
            employeeInfo = ((AdvanceInvoiceListActivity) getContext()).getIntent().getParcelableExtra("employeeInfo");
            typeText.setText("开票状态");
            setupOaFilters();
        } else if (type == 3) {
            employeeInfo = ((TaskActivity) getContext()).getIntent().getParcelableExtra("employeeInfo");
            typeText.setText("任务状态");
            setupTaskFilters();
        } else {
            employeeInfo = ((WorkReportMainActivity) getContext()).getIntent()
                    .getParcelableExtra("mEmployeeInfo");
            setupWorkReportFilters();
        }
    }

    public void restoreWorkReportState(Map<String, Object> params, SortItem assessingItem,
                                       SortItem partmentItem) {
        typeIndex = this.typeIndex;
        // String.valueOf turns a missing key into the text "null", so params should carry both
        // dates.
        startDateText.setText(String.valueOf(params.get("startTime")));
        endDateText.setText(String.valueOf(params.get("endTime")));
        this.assessingItem = assessingItem;
        this.partmentItem = partmentItem;
        setupWorkReportFilters();
        setAssessing(this.assessingItem);
        setPartMent(this.partmentItem);
    }

    /**
     * typeIndex is one less than the type, so type 3 styles the third cell and type 0 gives -1,
     * which styles none; status is stored unchanged. Date values must be Strings or null, since a
     * null or empty one becomes an empty text, and "applyListType" must hold an Integer for the
     * unboxing.
     */
    public void restoreState(int type, int status, SortItem item, Map<String, Object> params) {
        typeIndex = type - 1;
        this.statusIndex = status;
        Object data = params.get("startTime");
        data = TextUtils.isEmpty((String) data) ? "" : data;
        Object startData = data;
        data = params.get("endTime");
        data = TextUtils.isEmpty((String) data) ? "" : data;
        Object endData = data;
        startDateText.setText(String.valueOf(startData));
        endDateText.setText(String.valueOf(endData));
        this.assessingItem = item;
        this.listType = (Integer) params.get("applyListType");
        setupOaFilters();
        setAssessing(this.assessingItem);
    }

    public void restoreOaState(Map<String, Object> params, SortItem item) {
        // Values are parsed from their string forms, so both keys must hold integers; an
        // "applyType" of 1 styles the first cell.
        typeIndex = Integer.parseInt(String.valueOf(params.get("applyType"))) - 1;
        statusIndex = Integer.parseInt(String.valueOf(params.get("applyStatus")));
        startDateText.setText(String.valueOf(params.get("startTime")));
        endDateText.setText(String.valueOf(params.get("endTime")));
        assessingItem = item;
        setupOaFilters();
        setAssessing(assessingItem);
    }
    public void restoreTaskState(Map<String, Object> params, SortItem item) {
        // Unlike restoreOaState, applyType is used without subtracting one, so a value of 1 styles
        // the second cell.
        typeIndex = Integer.parseInt(String.valueOf(params.get("applyType")));
        statusIndex = Integer.parseInt(String.valueOf(params.get("applyStatus")));
        startDateText.setText(String.valueOf(params.get("startTime")));
        endDateText.setText(String.valueOf(params.get("endTime")));
        assessingItem = item;
        setupTaskFilters();
        setAssessing(assessingItem);
    }

    /**
     * Renders one grid of labels and styles the single position given at construction as selected;
     * later highlight calls restyle cells without changing selectedPosition.
     */
    public class GridAdapter extends BaseAdapter {

        public Context context;
        public int selectedPosition = -1;
        public String[] items;
        public LayoutInflater inflater;

        public GridAdapter(Context context, String[] items, int selectedPosition) {
            this.context = context;
            this.items = items;
            this.selectedPosition = selectedPosition;
            inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return items.length;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the label, so callers read labels from items.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflated cells keep a ViewHolder as their tag, so a reused cell skips the two
            // lookups.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.gridview_item, null);
                holder = new ViewHolder();
                holder.textView = (TextView) convertView
                        .findViewById(R.id.select_type);
                holder.layout = (LinearLayout) convertView
                        .findViewById(R.id.select_type_ll);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Only the selected position is styled here; other cells keep the style they were
            // inflated with or already carried when reused.
            if (selectedPosition == position) {
               holder.textView.setTextColor(Color.parseColor("#FE8604"));
                holder.layout.setBackgroundResource(R.drawable.item_nvoice_select_bg);
            }

            holder.textView.setText(items[position]);

            return convertView;
        }

        private class ViewHolder {
            public TextView textView;
            public LinearLayout layout;
        }
    }

    // ---------------- other forms the callers use ----------------

    public void show() { showMenu(); }

    /**
     * hide and dismiss both only run hideMenu.
     */
    public void hide() { hideMenu(); }

    public void dismiss() { hideMenu(); }

    public void load(Map<String, Object> params, SortItem item) { restoreTaskState(params, item); }

    public void setFilterData(Map<String, Object> params, SortItem assessingItem, SortItem partmentItem) {
        restoreWorkReportState(params, assessingItem, partmentItem);
    }

    /** Opens the panel with the stored filter of the approval list. */
    public void applyFilter(int type, int status, SortItem item, Map<String, Object> params) {
        restoreState(type, status, item, params);
        showMenu();
    }

    /** Clears the grid selections before a stored filter is applied again. */
    public void reset() {
        // The same values the fields start with, so no grid cell is styled until an index is set
        // again.
        typeIndex = -1;
        statusIndex = -3;
    }

    /** Shown when confirm is tapped while no screen listens for the result. */
    public final void showErrorDialog() {
        showErrorDialog(R.string.oa_leave_timeSelect, new DialogDismissListener(this));
    }

    // ---------------- accessors used by the listeners in app.invoice.dialog ----------------

    public static Logger getLogger() { return logger; }
    /**
     * Null until setOnFilterChanged has been called.
     */
    public static FilterChangeListener getCallback(FilterListView v) { return v.filterListener; }
    /** The module the panel serves: 0 OA, 1 work report, 2 advance invoice, 3 task. */
    public static int getSelectedType(FilterListView v) { return v.moduleType; }
    public static EmployeeInfoBean getEmployeeInfo(FilterListView v) { return v.employeeInfo; }
    public static int getTypeIndex(FilterListView v) { return v.typeIndex; }
    /**
     * Both setters write typeIndex, and setSecondSelected and setStatusPosition both write
     * statusIndex.
     */
    public static void setFirstSelected(FilterListView v, int index) { v.typeIndex = index; }
    public static void setTypePosition(FilterListView v, int index) { v.typeIndex = index; }
    public static int getSecondSelected(FilterListView v) { return v.statusIndex; }
    public static void setSecondSelected(FilterListView v, int index) { v.statusIndex = index; }
    public static void setStatusPosition(FilterListView v, int index) { v.statusIndex = index; }
    /** The person chosen in the first picker (approver / reporter). */
    public static SortItem getSortFlag(FilterListView v) { return v.assessingItem; }
    /** The work report panel passes the department instead of a status. */
    public static SortItem getDefaultSecond(FilterListView v) { return v.partmentItem; }
    public static GridView getTypeContainer(FilterListView v) { return v.typeGrid; }
    public static GridView getSecondContainer(FilterListView v) { return v.statusGrid; }
    public static void setItemSelected(FilterListView v, GridView grid, int position, boolean selected) {
        v.highlight(grid, position, selected);
    }
    public static CircleImageView getTypeIcon(FilterListView v) { return v.assessingImage; }
    public static CircleImageView getSecondIcon(FilterListView v) { return v.partmentImage; }
    /**
     * setTypeItem and setCopyPerson both replace assessingItem; setSecondItem and setReportPerson
     * both replace partmentItem.
     */
    public static void setTypeItem(FilterListView v, SortItem item) { v.assessingItem = item; }
    public static void setCopyPerson(FilterListView v, SortItem item) { v.assessingItem = item; }
    public static void setSecondItem(FilterListView v, SortItem item) { v.partmentItem = item; }
    public static void setReportPerson(FilterListView v, SortItem item) { v.partmentItem = item; }

    /** Result of the date wheel (22 start, 23 end). */
    public void setSelectResult(Intent intent, int requestCode) { onDateSelected(intent, requestCode); }

    /**
     * Same as setSelectResult: both go to onDateSelected.
     */
    public void handleSelectResult(Intent intent, int requestCode) { onDateSelected(intent, requestCode); }
}
