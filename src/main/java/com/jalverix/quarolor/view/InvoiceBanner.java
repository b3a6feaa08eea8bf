/*
 * Binds each equipment record to an inflated card in a paging banner, and wires each card's
 * support-line view to a click listener that receives the banner and that record. setInvoiceLines
 * records an analytics event carrying the current user's service and company ids, then opens a
 * popup listing the given invoice lines. Line icons are found from the first letter of a line's
 * text, looked up in a table of letter and resource pairs.
 */
package com.jalverix.quarolor.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.home.struct.THomeFunInvoice;
import com.quarolor.data.bean.UserInfo;

import app.analytics.AnalyticsEvents;
import app.analytics.CountlyBuilder;
import app.util.DensityUtil;
import app.chat.export.IntentNavigator;
import app.home.popup.InvoiceLineClickListener;
import app.home.popup.InvoiceListPopup;
import app.prefs.LoginPrefs;
import app.ui.adapter.BaseViewHolder;

import java.util.List;

/**
 * Banner of invoice equipment cards.
 */
public class InvoiceBanner extends AbstractBanner<THomeFunInvoice.EquipmentInfo> {

    // pairs of line letter and its icon resource
    public static final int[] lineIconPairs = {
            'b', R.mipmap.home_invoice_line_b,
            'c', R.mipmap.home_invoice_line_c,
            'e', R.mipmap.home_invoice_line_e,
            'f', R.mipmap.home_invoice_line_f,
            'j', R.mipmap.home_invoice_line_j,
            'p', R.mipmap.home_invoice_line_p,
            'r', R.mipmap.home_invoice_line_r,
            's', R.mipmap.home_invoice_line_s
    };

    public InvoiceBanner(Context context) {
        super(context);
    }

    public InvoiceBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InvoiceBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView(Context context) {
        // Attaches the layout to this view, then looks up the pager, indicator row and root frame
        // inside it. The pager gets a 16dp gap between pages.
        LayoutInflater.from(context).inflate(R.layout.fragment_invoice_banner, this, true);
        viewPager = (ViewPager) findViewById(R.id.vp_hottest);
        indicatorLayout = (LinearLayout) findViewById(R.id.ll_hottest_indicator);
        rootLayout = (FrameLayout) findViewById(R.id.fl_root);
        viewPager.setPageMargin(DensityUtil.dpToPx(context, 16.0F));
    }

    @Override
    public View createItemView() {
        // No parent is passed, so each call returns a new detached card for the pager to place.
        return LayoutInflater.from(getContext()).inflate(R.layout.home_invoice_card_item, null, false);
    }

    public void setInvoiceLines(List<THomeFunInvoice.InvoiceLine> list) {
        reportUserInfo();

        // The host context is cast to Activity, so the banner must be created with an Activity
        // context.
        InvoiceListPopup popup = new InvoiceListPopup(this, (Activity) getContext(), this,
                R.layout.list_item_icon_text, list);
        popup.setData(list);
        popup.show();
    }

    public void reportUserInfo() {
        // A logged-in user is expected here, because usr is read without a null check.
        UserInfo.UserBean usr = LoginPrefs.getCurrentUser(getContext());
        CountlyBuilder cb = AnalyticsEvents.getTracker();
        cb.putParamByResId(R.string.sid, IntentNavigator.resolveServiceId(getContext(), usr));
        cb.putParamByResId(R.string.cid, usr.getDefCompanyId());
        // Both ids travel as parameters of this one event.
        cb.recordEvent("supportTicketType");
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void bindItem(View item, THomeFunInvoice.EquipmentInfo p) {
        Context ctx = getContext();
        BaseViewHolder holder = new BaseViewHolder(item);

        // A null or empty extension number shows as a dash.
        holder.setText(R.id.tv_machine_index,
                ctx.getString(R.string.home_invoice_machine_index, TextUtils.isEmpty(p.extensionNum) ? "-" : p.extensionNum));
        holder.setText(R.id.tv_machine_code, ctx.getString(R.string.home_invoice_machine_code, p.getShowMachineCode()));
        if (TextUtils.isEmpty(p.terminalNum)) {
            holder.setText(R.id.tv_terminal_num, "");
        } else {
            // Only the first five characters are shown: 1234567 becomes 12345, and shorter values
            // pass unchanged.
            String tmNumIn5 = p.terminalNum.length() > 5 ? p.terminalNum.substring(0, 5) : p.terminalNum;
            holder.setText(R.id.tv_terminal_num, ctx.getString(R.string.home_invoice_terminal_num, tmNumIn5));
        }
        holder.setText(R.id.tv_invoice_stock, p.invoiceStock);

        String lockDate = p.lockDate;
        // Only null blanks the date. An empty string is still formatted into the deadline text.
        if (null == lockDate) {
            holder.setText(R.id.tv_invoice_lock_date, "");
        } else {
            holder.setText(R.id.tv_invoice_lock_date, ctx.getString(R.string.home_invoice_stoke_deadline, lockDate));
        }

        if (p.getShowOnlineStatus().isEmpty()) {
            // INVISIBLE keeps the icon's space, so the row layout does not shift when the status
            // is missing.
            holder.findView(R.id.iv_online_state).setVisibility(View.INVISIBLE);
            holder.setText(R.id.tv_online, "");
        } else {
            holder.findView(R.id.iv_online_state).setVisibility(View.VISIBLE);
            holder.findView(R.id.iv_online_state).setBackgroundResource(p.getOnlineDrawableResId());
            holder.setText(R.id.tv_online, p.getShowOnlineStatus());
        }

        holder.setTextAndColor(R.id.tv_report_status, p.getShowReportStatus(), ContextCompat.getColor(ctx, p.getReportColorResId()));
        // A new listener is made on each bind and carries this record, so a reused card reports
        // the record it currently shows.
        holder.findView(R.id.tv_support_line).setOnClickListener(new InvoiceLineClickListener(this, p));
    }

    public static int getIconResIdForText(String supportLine) {
        if (TextUtils.isEmpty(supportLine)) {
            return 0;
        }
        // Only the first character decides the icon.
        return getIconResIdForChar(supportLine.charAt(0));
    }

    public static int getIconResIdForChar(char c) {
        // Even indexes hold a letter and the next index holds its resource, so the scan steps by
        // two. Matching is case-sensitive, so 'C' finds nothing.
        for (int i = 0; i < lineIconPairs.length; i += 2) {
            char comparedChar = (char) lineIconPairs[i];

            if (c == comparedChar) {
                return lineIconPairs[i + 1];
            }
        }

        // 0 means no icon, both for an unknown letter and for empty text.
        return 0;
    }
}
