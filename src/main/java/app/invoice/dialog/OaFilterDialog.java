/*
 * Collects a type, a date range and a sender/receiver/cc mode in a popup and reports them to a
 * FilterListener. The constructor picks the label set and the type list from dialogType. After
 * that, every button and date row sends its clicks to the one onClick switch. The date rows start
 * TimeWheelActivity through activity2. The picked date comes back in through handleDateResult,
 * which checks the order of the two dates and can move the other end. Confirm turns the chosen
 * Chinese label into an API code and sends it, the two date texts and filterMode to the listener.
 * Clear resets everything.
 */
package app.invoice.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.view.timewheel.TimeWheelActivity;

import app.download.BasePopupWindow;
import app.home.popup.CustomDialog;
import app.timewheel.WheelDataFactory;
import app.ui.adapter.BaseListAdapter;
import app.util.DateUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * OA列表筛选弹窗。
 *
 * 根据 dialogType 切换显示：
 *   0     — 申请类型 + 发起时间 + 来源筛选（默认填充日期范围）
 *   2     — 通知类型 + 通知时间
 *   其他  — 开票时间
 */
public class OaFilterDialog extends BasePopupWindow implements View.OnClickListener {

    // ─────────── 回调接口 ───────────

    public interface FilterListener {
        /**
         * type is an API code and may be empty. The two dates are the raw text of the date fields.
         * filterMode is 0 when no mode button is chosen, otherwise 1, 2 or 3.
         */
        void onFilterConfirmed(String type, String startDate, String endDate, int filterMode);
        /**
         * Called only from the clear button, always with two empty strings.
         */
        void onFilterCleared(String type, String startDate);
    }

    // ─────────── 字段 ───────────

    public FilterListener listener;
    /**
     * The hosting Activity. It launches the date picker with startActivityForResult and is the
     * parent of the check dialog.
     */
    public Activity activity2;
    // 当前界面类型（0、2 或其他）
    public int dialogType = 0;
    // 默认选中"全部"
    public String selectedType = "全部";
    /**
     * The adapter gets this dialog, so the grid can show selectedType. Clear refreshes it after
     * emptying that field.
     */
    public BaseListAdapter<String> typeAdapter;
    // sendFilter=1, recvFilter=2, ccFilter=3
    public int filterMode = 0;

    /**
     * Labels shown in the type grid. Each one is turned into a code by oaTypeCode or
     * noticeTypeCode when the user confirms.
     */
    public List<String> typeItems;
    public LinearLayout applyTypeLayout;
    public LinearLayout typeFromLayout;

    // ─────────── View 句柄 ───────────

    public GridView typeGrid;
    public TextView clearButton;
    public TextView confirmButton;
    public TextView startDateView;
    public TextView endDateView;
    public TextView typeLabel;      // 类型标签
    public TextView timeLabel;      // 时间标签
    public View typeDivider;        // 类型网格与时间区之间的分割线
    public LinearLayout startDateLayout;
    public LinearLayout endDateLayout;
    public TextView sendFilter;
    public TextView recvFilter;
    public TextView ccFilter;

    // ─────────── 构造 ───────────

    public OaFilterDialog(Activity activity, int themeResId, FilterListener listener, int dialogType) {
        // applyModeLayout and initTypeAdapter use view fields that only initView assigns. They
        // must stay after super(...), so that the views are bound by the time they run.
        super(activity, themeResId, false);
        this.listener = listener;
        this.activity2 = activity;
        this.dialogType = dialogType;

        applyModeLayout();
        // The list matches the code table used on confirm: notice labels go with noticeTypeCode
        // and entry labels with oaTypeCode. A label that is not in the table is sent as an empty
        // code.
        if (dialogType == 2) {
            typeItems = Arrays.asList(activity.getResources().getStringArray(R.array.oa_notice_type));
        } else {
            typeItems = Arrays.asList(activity.getResources().getStringArray(R.array.oa_entry_type));
        }
        initTypeAdapter();
    }

    // ─────────── 选中类型访问 ───────────

    public static String getSelectedType(OaFilterDialog dialog) {
        return dialog.selectedType;
    }

    /**
     * Returns the type it was given, so a caller can store the value and use it in one expression.
     */
    public static String setSelectedType(OaFilterDialog dialog, String type) {
        dialog.selectedType = type;
        return type;
    }

    // ─────────── BasePopupWindow 模板方法 ───────────

    @Override
    public void initData() {
        // no-op：所有数据在构造时已设置
    }

    @Override
    public void initView(Context context, View root) {
        typeGrid        = root.findViewById(R.id.type);
        clearButton     = root.findViewById(R.id.clear);
        confirmButton   = root.findViewById(R.id.confirm);
        startDateView   = root.findViewById(R.id.start_date);
        endDateView     = root.findViewById(R.id.end_date);
        typeLabel       = root.findViewById(R.id.type_Tv);
        timeLabel       = root.findViewById(R.id.open_invoice_tv);
        typeDivider     = root.findViewById(R.id.type_line);
        startDateLayout = root.findViewById(R.id.start_date_ll);
        endDateLayout   = root.findViewById(R.id.end_date_ll);
        applyTypeLayout = root.findViewById(R.id.apply_type_ll);
        typeFromLayout  = root.findViewById(R.id.ll_type_from);
        sendFilter      = root.findViewById(R.id.tv_filter_send);
        recvFilter      = root.findViewById(R.id.tv_filter_recv);
        ccFilter        = root.findViewById(R.id.tv_filter_cc);

        // All seven clickable views send their clicks to this class's onClick, which tells them
        // apart by view id.
        confirmButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        startDateLayout.setOnClickListener(this);
        endDateLayout.setOnClickListener(this);
        sendFilter.setOnClickListener(this);
        recvFilter.setOnClickListener(this);
        ccFilter.setOnClickListener(this);

        // Grid item clicks go to TypeItemClick instead of onClick.
        typeGrid.setOnItemClickListener(new TypeItemClick(this));
    }

    // ─────────── 页面初始化 ───────────

    /** 设置类型网格适配器 */
    public final void initTypeAdapter() {
        // Each grid cell is built from the item_oa_process_select_type row layout, one cell for
        // each typeItems entry.
        typeAdapter = new TypeListAdapter(this, activity2, typeItems,
                R.layout.item_oa_process_select_type);
        typeGrid.setAdapter(typeAdapter);
    }

    /**
     * 根据 dialogType 调整各段落的标签文字、可见性和默认日期。
     * 类型 0 默认填充日期范围，便于立即发起查询。
     */
    public final void applyModeLayout() {
        if (dialogType == 0) {
            timeLabel.setText("发起时间");
            applyTypeLayout.setVisibility(View.VISIBLE);
            typeDivider.setVisibility(View.VISIBLE);
            typeFromLayout.setVisibility(View.VISIBLE);

            // 默认填充日期范围
            ArrayList<String> range = WheelDataFactory.getDateRangeForMonths(-3);
            // The range list is read in reverse: index 1 fills the start field and index 0 fills
            // the end field. The clear button repeats the same step for type 0.
            startDateView.setText(range.get(1));
            endDateView.setText(range.get(0));

        } else if (dialogType == 2) {
            typeLabel.setText("通知类型");
            timeLabel.setText("通知时间");
            applyTypeLayout.setVisibility(View.VISIBLE);
            typeDivider.setVisibility(View.VISIBLE);
            typeFromLayout.setVisibility(View.GONE);

        } else {
            timeLabel.setText("开票时间");
            applyTypeLayout.setVisibility(View.GONE);
            typeDivider.setVisibility(View.GONE);
            typeFromLayout.setVisibility(View.GONE);
        }
    }

    // ─────────── 类型编码转换 ───────────

    /** 申请类型中文标签 → 接口编码 */
    public final String oaTypeCode(String label) {
        // "全部" and any unknown label both map to "". After clear sets selectedType to "", the
        // default case also returns "", so no type filter is sent.
        switch (label) {
            case "全部":         return "";
            case "请假":         return "1";
            case "报销":         return "2";
            case "差旅":         return "3";
            case "借款":         return "4";
            case "申领":         return "5";
            case "加班":         return "6";
            case "通用":         return "7";
            case "付款":         return "8";
            case "考勤异常":     return "9";
            case "开票申请":     return "10";
            case "外出":         return "11";
            case "合同单":       return "12";
            case "费用单":       return "13";
            case "日常报销":     return "14";
            case "差旅报销":     return "15";
            default:            return "";
        }
    }

    /** 通知类型中文标签 → 接口编码 */
    public final String noticeTypeCode(String label) {
        // There is no "全部" case here, so the default selection reaches the default branch and
        // gives "". Labels shared with the entry table, such as "考勤异常", get the same codes (9 to
        // 13).
        switch (label) {
            case "流程":         return "0";
            case "会议":         return "1";
            case "任务":         return "2";
            case "公告":         return "3";
            case "工资单":       return "4";
            case "工作汇报":     return "5";
            case "访客到达":     return "6";
            case "开票":         return "7";
            case "考勤":         return "8";
            case "考勤异常":     return "9";
            case "开票申请":     return "10";
            case "外出":         return "11";
            case "合同单":       return "12";
            case "费用单":       return "13";
            default:            return "";
        }
    }

    // ─────────── 点击事件 ───────────

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.confirm:
                // The popup is dismissed before the listener is called. Both branches send the
                // same dates and filterMode; only the type-code table is different.
                dismiss();
                // 通知类型使用通知编码，其余使用申请类型编码
                if (dialogType == 2) {
                    listener.onFilterConfirmed(
                            noticeTypeCode(selectedType),
                            startDateView.getText().toString(),
                            endDateView.getText().toString(),
                            filterMode);
                } else {
                    listener.onFilterConfirmed(
                            oaTypeCode(selectedType),
                            startDateView.getText().toString(),
                            endDateView.getText().toString(),
                            filterMode);
                }
                break;

            case R.id.clear:
                // Emptying the selection makes either code table return "" if the user confirms
                // next. The adapter refresh redraws the grid so that no cell shows as chosen.
                selectedType = "";
                typeAdapter.notifyDataSetChanged();
                // 通知监听者已清除
                listener.onFilterCleared("", "");

                // 重置筛选模式按钮样式
                resetFilter(sendFilter);
                resetFilter(ccFilter);
                resetFilter(recvFilter);
                // Together with the three resets above, this puts the mode buttons back to "none",
                // which the listener gets as 0.
                filterMode = 0;

                if (dialogType == 0) {
                    // 类型 0 清除后恢复默认日期范围
                    ArrayList<String> range = WheelDataFactory.getDateRangeForMonths(-3);
                    startDateView.setText(range.get(1));
                    endDateView.setText(range.get(0));
                } else {
                    startDateView.setText("");
                    endDateView.setText("");
                }
                break;

            case R.id.end_date_ll: {
                // The picker opens on the current end text, or on today's date in yyyy-MM-dd when
                // the field is empty or only spaces. handleDateResult must get the same request
                // code back.
                String endSeed = TextUtils.isEmpty(endDateView.getText().toString().trim())
                        ? DateUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd")
                        : endDateView.getText().toString().trim();
                // requestCode=23 标识结束日期
                activity2.startActivityForResult(
                        TimeWheelActivity.createIntent(activity2, 9, endSeed), 23);
                break;
            }

            case R.id.start_date_ll: {
                String startSeed = TextUtils.isEmpty(startDateView.getText().toString().trim())
                        ? DateUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd")
                        : startDateView.getText().toString().trim();
                // requestCode=22 标识起始日期
                activity2.startActivityForResult(
                        TimeWheelActivity.createIntent(activity2, 9, startSeed), 22);
                break;
            }

            // The three mode buttons are exclusive. Each one highlights itself, resets the other
            // two and sets filterMode, so only the last button tapped counts: send=1, recv=2,
            // cc=3.
            case R.id.tv_filter_send:
                highlightFilter(sendFilter);
                resetFilter(ccFilter);
                resetFilter(recvFilter);
                filterMode = 1;
                break;

            case R.id.tv_filter_recv:
                highlightFilter(recvFilter);
                resetFilter(ccFilter);
                resetFilter(sendFilter);
                filterMode = 2;
                break;

            case R.id.tv_filter_cc:
                highlightFilter(ccFilter);
                resetFilter(sendFilter);
                resetFilter(recvFilter);
                filterMode = 3;
                break;
        }
    }

    // ─────────── 筛选按钮高亮样式 ───────────

    public final void highlightFilter(TextView btn) {
        // The two style helpers are the only places where the chosen and normal looks of the mode
        // buttons are set.
        btn.setTextColor(Color.parseColor("#FE8604"));
        btn.setBackgroundResource(R.drawable.item_nvoice_select_bg);
    }

    public final void resetFilter(TextView btn) {
        btn.setTextColor(Color.parseColor("#4A4A4A"));
        btn.setBackgroundResource(R.drawable.item_nvoice_bg);
    }

    // ─────────── 外部数据回填 ───────────

    /**
     * 处理 TimeWheelActivity 返回的日期。
     * requestCode=22 → 起始日期，requestCode=23 → 结束日期。
     * 校验：起始日期不得晚于结束日期；结束日期不得早于起始日期；
     *       另一端超出计算出的界限时随之调整。
     *
     * @param data        带有 "crmSelect" extra 的返回意图
     * @param requestCode 调用时使用的请求码（22=起始，23=结束）
     */
    public void handleDateResult(Intent data, int requestCode) {
        // If the crmSelect extra is missing or empty, the method returns without touching either
        // field. data must not be null.
        String selectedDate = data.getStringExtra("crmSelect");
        if (TextUtils.isEmpty(selectedDate)) return;

        // Request codes other than 22 and 23 match neither branch and change nothing.
        if (requestCode == 22) {
            // ── 起始日期回调 ──
            if (!TextUtils.isEmpty(endDateView.getText().toString().trim())) {
                long startMs = DateUtils.parseTime(selectedDate, "yyyy-MM-dd");
                long endMs   = DateUtils.parseTime(endDateView.getText().toString().trim(), "yyyy-MM-dd");

                // Equal dates give a difference of 0 and are accepted. Only a start strictly later
                // than the end is refused, and the start field then keeps its old text.
                if (startMs - endMs > 0) {
                    // 起始日期晚于结束日期，拒绝
                    showConfirmDialog(R.string.oa_leave_timeSelect, new OkDismissClick(this));
                } else {
                    startDateView.setText(selectedDate);
                    // 结束日期晚于计算出的上限时改用上限
                    String latestEnd = WheelDataFactory.getDateThreeMonthsAfter(selectedDate);
                    long latestEndMs = DateUtils.parseTime(latestEnd, "yyyy-MM-dd");
                    if (latestEndMs - endMs < 0) {
                        endDateView.setText(latestEnd);
                    }
                }
            } else {
                // 结束日期未选，直接写入起始日期
                startDateView.setText(selectedDate);
            }

        } else if (requestCode == 23) {
            // ── 结束日期回调 ──
            if (!TextUtils.isEmpty(startDateView.getText().toString().trim())) {
                long endMs   = DateUtils.parseTime(selectedDate, "yyyy-MM-dd");
                long startMs = DateUtils.parseTime(startDateView.getText().toString().trim(), "yyyy-MM-dd");

                // An end on the same day as the start gives 0 and is accepted. Only an earlier end
                // is refused, and the end field keeps its old text.
                if (endMs - startMs < 0) {
                    // 结束日期早于起始日期，拒绝
                    showConfirmDialog(R.string.oa_leave_timeSelect, new CancelDismissClick(this));
                } else {
                    endDateView.setText(selectedDate);
                    // 起始日期早于计算出的下限时改用下限
                    String earliestStart = WheelDataFactory.getDateThreeMonthsBefore(selectedDate);
                    long earliestStartMs = DateUtils.parseTime(earliestStart, "yyyy-MM-dd");
                    if (earliestStartMs - startMs > 0) {
                        startDateView.setText(earliestStart);
                    }
                }
            } else {
                // 起始日期未选，直接写入结束日期
                endDateView.setText(selectedDate);
            }
        }
    }

    // ─────────── 工具方法 ───────────

    /** 弹出确认对话框（用于日期校验失败提示） */
    public final void showConfirmDialog(int messageRes, DialogInterface.OnClickListener onOkClick) {
        // Turning off both cancel and outside-touch dismissal leaves the 确定 button, with the
        // listener passed in, as the way out of the check dialog.
        CustomDialog.Builder builder = new CustomDialog.Builder(activity2);
        builder.setMessage(messageRes);
        builder.setPositiveButton("确定", onOkClick);
        builder.setCancelable(false);
        Dialog dialog = builder.createSimple();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

}
