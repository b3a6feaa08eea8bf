/*
 * Binds each work report card in a paged list: avatar, name, colored type, date and score, three
 * section headings with line breaks normalized, and the plan, finish and summary texts with the
 * search term highlighted. The finish text's line limit depends on which other sections are
 * present. The fragment's mode and the report's button count and owner decide which action buttons
 * appear and which listener each gets; every listener receives this adapter and the item.
 */
package app.oa.listeners;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.home.popup.MaxLinesLayoutListener;
import app.ui.adapter.BaseViewHolder;
import app.ui.adapter.LoadMoreAdapter;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.bean.workreport.WorkReportList.ReportListItem;
import com.jalverix.quarolor.oa.fragment.WorkReportListFragment;

import java.util.List;

/**
 * @title 工作汇报的列表的适配器
 */
public class WorkReportAdapter extends LoadMoreAdapter<ReportListItem> {
    public WorkReportAdapter(WorkReportListFragment context, android.content.Context _con, List _list, int _layoutId) {
        super(_con, _list, _layoutId);
        fragment = context;
    }

    public final WorkReportListFragment fragment;

    @Override
    public void bindItem(BaseViewHolder holder, ReportListItem item, int position) {
        holder.loadImageSized(R.id.head, item.getEmployeeIcon(), R.mipmap.default_head);
        holder.setText(R.id.name, item.getEmployeeName());
        // The item supplies a color resource id, which is resolved through the fragment's
        // resources before it is applied.
        holder.setTextAndColor(R.id.type, item.getType_dec(), fragment.getResources().getColor(item.getType_color()));
        holder.setText(com.jalverix.quarolor.R.id.time, item.getDate_dec());
        holder.setText(R.id.scoure, item.getScoure_dec());

        // The pattern turns CRLF and lone CR into LF, e.g. "a\r\nb\rc" becomes "a\nb\nc".
        holder.setText(R.id.plan_head, item.getcPlan_head().replaceAll("\r\n?", "\n"));
        holder.setText(R.id.finish_head, item.getcFinish_head().replaceAll("\r\n?", "\n"));
        holder.setText(R.id.summary_head, item.getcSummary_head().replaceAll("\r\n?", "\n"));

        // The card body and the avatar each get a listener built from this adapter and the item.
        holder.findView(R.id.parent).setOnClickListener(new WorkReportDetailClickListener2(this,item));
        holder.findView(R.id.head).setOnClickListener(new WorkReportPersonClickListener(this,item));

        //显示内容的控件
        TextView plan = (TextView) holder.findView(R.id.plan);
        TextView finish = (TextView) holder.findView(R.id.finish);
        TextView summary = (TextView) holder.findView(R.id.summary);
        // Each of the three content views gets a MaxLinesLayoutListener with 5, registered on its
        // tree observer on every bind.
        finish.getViewTreeObserver().addOnGlobalLayoutListener(new MaxLinesLayoutListener(finish, 5));
        plan.getViewTreeObserver().addOnGlobalLayoutListener(new MaxLinesLayoutListener(plan, 5));
        summary.getViewTreeObserver().addOnGlobalLayoutListener(new MaxLinesLayoutListener(summary, 5));
        // The finish view's line cap starts at 4, loses 2 when a plan is shown and gains 2 when
        // the summary is hidden: plan and summary gives 2, plan only 4, summary only 4, neither 6.
        int maxLine = 4;
        // An empty plan hides both the plan heading and its body; the VISIBLE branch restores them
        // on a reused holder.
        if (TextUtils.isEmpty(item.getCPlan())) {
            holder.findView(R.id.plan_head).setVisibility(View.GONE);
            holder.findView(R.id.plan).setVisibility(View.GONE);
        } else {
            holder.findView(R.id.plan_head).setVisibility(View.VISIBLE);
            holder.findView(R.id.plan).setVisibility(View.VISIBLE);
            plan.setText(item.getCPlan());
            maxLine -= 2;
        }

        if (TextUtils.isEmpty(item.getCSummary())) {
            holder.findView(R.id.summary).setVisibility(View.GONE);
            holder.findView(R.id.summary_head).setVisibility(View.GONE);
            maxLine += 2;
        } else {
            holder.findView(R.id.summary).setVisibility(View.VISIBLE);
            holder.findView(R.id.summary_head).setVisibility(View.VISIBLE);
            summary.setText(item.getCSummary());
        }

        finish.setMaxLines(maxLine);
        // The finish text is set plainly first; below, with a non-empty search term, each section
        // whose text contains it is passed to highlightKeyword and one that doesn't keeps its
        // plain text, while without a search term the plain text is set again.
        finish.setText(item.getCFinish());

        //搜索关键字高亮
        if (!TextUtils.isEmpty(fragment.toStringOrEmpty(fragment.parameterMap.get("search_theme")))) {
            if (item.getCFinish().contains(fragment.toStringOrEmpty(fragment.parameterMap.get("search_theme")))) {
                WorkReportListFragment.highlightKeyword(fragment, item.getCFinish(), finish);
            }
        } else {
            finish.setText(item.getCFinish());
        }
        if (!TextUtils.isEmpty(fragment.toStringOrEmpty(fragment.parameterMap.get("search_theme")))) {
            if (item.getCPlan().contains(fragment.toStringOrEmpty(fragment.parameterMap.get("search_theme")))) {
                WorkReportListFragment.highlightKeyword(fragment, item.getCPlan(), plan);
            }
        } else {
            plan.setText(item.getCPlan());
        }
        if (!TextUtils.isEmpty(fragment.toStringOrEmpty(fragment.parameterMap.get("search_theme")))) {
            if (item.getCSummary().contains(fragment.toStringOrEmpty(fragment.parameterMap.get("search_theme")))) {
                WorkReportListFragment.highlightKeyword(fragment, item.getCSummary(), summary);
            }
        } else {
            summary.setText(item.getCSummary());
        }


        // Only modes "0" and "1" change the buttons; any other mode leaves them as the holder last
        // had them.
        switch (WorkReportListFragment.getMode(fragment)) {
            case "0":
                // With more than one button, button1 (edit) is visible only on the viewer's own
                // report, button2 shows delete on own reports and a reply count on others', and
                // button3 and button4 are labeled for details and a new task.
                if (item.getButtonsSize() > 1) {
                    if (WorkReportListFragment.getEmployeeInfo(fragment).getEmployeeId().equals(item.getEmployeeId())) {
                        holder.findView(R.id.button1).setVisibility(View.VISIBLE);
                    } else {
                        holder.findView(R.id.button1).setVisibility(View.INVISIBLE);
                    }

                    holder.findView(R.id.button2).setVisibility(View.VISIBLE);
                    holder.findView(com.jalverix.quarolor.R.id.line1).setVisibility(View.VISIBLE);
                    holder.setTextAndClick(R.id.button1, "编辑", new WorkReportOpenListener(this,item));

                    if (!WorkReportListFragment.getEmployeeInfo(fragment).getEmployeeId().equals(item.getEmployeeId())) {
                        holder.setTextAndClick(R.id.button2, String.format("回复(%s)", item.getReplyRecordCount()), new WorkDetailClickListener(this,item));
                    } else {
                        holder.setTextAndClick(R.id.button2, "删除", new WorkReportActionListener(this, item, position));
                    }

                    holder.setTextAndClick(R.id.button3, "查看详情", new WorkDetailFromListListener(this,item));
                    holder.setTextAndClick(R.id.button4, "新建任务", new WorkReportTaskClickListener(this,item));
                } else {
                    // With one button or none, button1 and button2 are hidden, the separator is
                    // removed and only the details button is set, with a different listener.
                    holder.findView(R.id.button1).setVisibility(View.INVISIBLE);
                    holder.findView(R.id.button2).setVisibility(View.INVISIBLE);
                    holder.findView(com.jalverix.quarolor.R.id.line1).setVisibility(View.GONE);
                    holder.setTextAndClick(R.id.button3, "查看详情", new WorkReportDetailClickListener3(this,item));
                }

                break;
            case "1":
                // Mode "1" never shows edit or delete; its reply, details and new-task buttons use
                // their own listener classes.
                holder.findView(R.id.button1).setVisibility(View.INVISIBLE);
                holder.setTextAndClick(R.id.button2, String.format("回复(%s)", item.getReplyRecordCount()), new WorkReportDetailListener(this,item));
                holder.setTextAndClick(R.id.button3, "查看详情", new WorkReportDetailClickListener(this,item));
                holder.setTextAndClick(R.id.button4, "新建任务", new WorkReportCreateClickListener(this,item));

                break;
        }
    }
}
