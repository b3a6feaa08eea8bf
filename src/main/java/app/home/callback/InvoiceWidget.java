/*
 * Renders the home invoice card from a THomeFunInvoice requested in bind; InvoiceLoadCallback
 * stores the result in invoice and calls bindInvoice. bindInvoice decides whether the card may
 * show at all, then bindInvoiceContent fills its sections. The card stays visible only if a
 * section other than the title link shows something. Clicks on the title row and the apply entries
 * come back to this class's onClick, which reads the stored invoice. Clicks on grid items go to
 * InvoiceAuthorityAdapter, which either shows a not-activated dialog or opens the item link.
 */
package app.home.callback;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.home.fragment.home.HomeParentFragment;
import com.jalverix.quarolor.home.struct.AppFunction;
import com.jalverix.quarolor.home.struct.THomeFunInvoice;
import com.jalverix.quarolor.view.InvoiceBanner;
import com.quarolor.data.bean.UserInfo;

import app.analytics.AnalyticsEvents;
import app.analytics.CountlyBuilder;
import app.chat.api.ImActionController;
import app.chat.export.IntentNavigator;
import app.home.popup.CustomDialog;
import app.prefs.LoginPrefs;
import app.ui.adapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 首页发票功能填充
 */
public class InvoiceWidget extends FunctionHolder implements View.OnClickListener
{
    /**
     * Null until a load succeeds and reset to null on failure; onClick and getApplyLink read it at
     * click time.
     */
    public THomeFunInvoice invoice = null;

    public GridView bigGrid;
    public GridView smallGrid;
    public InvoiceAuthorityAdapter bigAdapter;
    public InvoiceAuthorityAdapter smallAdapter;
    public LinearLayout modulesLayout;

    public InvoiceBanner banner;

    public InvoiceStatisticsHolder statisticsHolder;
    public LinearLayout statisticsLayout;

    public LinearLayout noPermissionLayout;
    public LinearLayout timeoutLayout;


    public InvoiceWidget(Activity activity, String tag)
    {
        super(activity, tag, R.layout.home_widget_invoice);
    }

    public static void applyInvoice(InvoiceWidget owner, THomeFunInvoice invoice)
    {
        owner.bindInvoice(invoice);
    }

    public final void bindInvoice(THomeFunInvoice invoice)
    {
        // The card hides when there is no data, or when the personal authority is 0 and the
        // current user is not a company account. For example, authority 0 on a company account
        // still shows the card.
        if (invoice == null || (invoice.getPersonalAuthority() == 0 && !LoginPrefs.getCurrentUser(activity).isCompanyAccount()))
        {
            itemView.setVisibility(View.GONE);
            return;
        }
        // The card is made visible first, then bindInvoiceContent may hide it again if every
        // section is empty. The invalidate calls redraw the outline and content after the change.
        itemView.setVisibility(View.VISIBLE);
        bindInvoiceContent(invoice);
        itemView.invalidateOutline();
        itemView.invalidate();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.tv_more:
            case R.id.iv_enter:
            case R.id.ll_title:
                // All three title-row targets open the home page link, and only when it is
                // non-empty, recording an analytics event first.
                if (!TextUtils.isEmpty(invoice.getHomePageLink()))
                {
                    this.trackEvent("invoiceMore");
                    HomeParentFragment.openAppUrl(activity, activity.getString(R.string.home_invoice_title), invoice.getHomePageLink(), 1, false);
                }
                break;
            case R.id.rl_apply_by_taxbox:
                // Apply entries look up their link by way name at click time from the stored
                // invoice.
                HomeParentFragment.openAppUrl(activity, "去认证", getApplyLink("boxApply"), 1, false);
                break;
            case R.id.rl_apply_online:
                HomeParentFragment.openAppUrl(activity, "去申请", getApplyLink("onlineApply"), 1, false);
                break;
        }
    }

    @Override
    public void onViewCreated(View root)
    {
        modulesLayout = root.findViewById(R.id.ll_modules);
        bigGrid = modulesLayout.findViewById(R.id.gv_big);
        // Mode 1 builds the large-item grid and mode 2 the small-item grid.
        bigAdapter = new InvoiceAuthorityAdapter(1);
        bigGrid.setAdapter(bigAdapter);
        smallGrid = modulesLayout.findViewById(R.id.gv_small);
        smallAdapter = new InvoiceAuthorityAdapter(2);
        smallGrid.setAdapter(smallAdapter);

        banner = root.findViewById(R.id.ib_banner);
        // The banner starts with an empty list so it holds data before the first load.
        banner.setIndicatorDrawables(R.drawable.home_invoice_banner_select, R.drawable.home_banner_unselect)
                .setData(Collections.<THomeFunInvoice.EquipmentInfo>emptyList());

        statisticsLayout = root.findViewById(R.id.ll_statics);
        statisticsHolder = new InvoiceStatisticsHolder(statisticsLayout);

        noPermissionLayout = root.findViewById(R.id.ll_permission_none);
        timeoutLayout = root.findViewById(R.id.ll_permission_timeout);

        // The title row's listener is not set here; setBannerVisible attaches or removes it once
        // data arrives.
        root.findViewById(R.id.tv_more).setOnClickListener(this);
        root.findViewById(R.id.iv_enter).setOnClickListener(this);
    }

    @Override
    public void bind(AppFunction appFunction)
    {
        // Each bind starts a new query, and its result arrives through InvoiceLoadCallback, which
        // binds the card.
        ImActionController.getInstance().queryHomePage(activity, new InvoiceLoadCallback(this));
    }

    /**
     * Returns its argument so the caller can fold it into the card's overall visibility.
     */
    public boolean setTimeoutVisible(boolean timeout)
    {
        timeoutLayout.setVisibility(timeout ? View.VISIBLE : View.GONE);
        return timeout;
    }

    public void bindInvoiceContent(THomeFunInvoice invoice)
    {
        boolean visible = false;
        // Each section binder returns whether it showed anything, and the results are OR-ed; the
        // title link is left out. Apply links are passed only when hasCorpInvoice is 0, and the
        // timeout notice shows only when it is 2. For example, value 2 with no authorities,
        // equipment or statistics keeps the card visible through the timeout notice, while value 1
        // with all of them empty hides it.
        visible |= setTimeoutVisible(invoice.getHasCorpInvoice() == 2);
        setBannerVisible(!TextUtils.isEmpty(invoice.getHomePageLink()));
        visible |= this.bindAuthorities(invoice.getAuthorityList());
        visible |= this.bindEquipment(invoice.getEquipmentInfo());
        visible |= this.bindStatistics(invoice.getInvoiceStatistics());
        visible |= bindApplyLinks(invoice.getHasCorpInvoice() == 0 ? invoice.getApplyLink() : null);
        itemView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public boolean bindAuthorities(List<THomeFunInvoice.AuthorityItem> authorityList)
    {
        if (authorityList != null && !authorityList.isEmpty())
        {
            modulesLayout.setVisibility(View.VISIBLE);
            bigGrid.setVisibility(View.VISIBLE);
            // Up to two items go to the large grid and items at index 2 to 5 go to the small grid,
            // so at most six are shown. For example, seven items put 0 and 1 in the large grid, 2
            // to 5 in the small one, and drop the last. setItems copies each sublist, so the
            // adapters keep no views into authorityList.
            if (authorityList.size() > 2)
            {
                bigAdapter.setItems(authorityList.subList(0, 2));
                smallAdapter.setItems(authorityList.subList(2, Math.min(6, authorityList.size())));
                smallGrid.setVisibility(View.VISIBLE);
            }
            else
            {
                bigAdapter.setItems(authorityList);
                smallGrid.setVisibility(View.GONE);
                // The small adapter is cleared so it keeps no items from an earlier, longer list.
                smallAdapter.setItems(Collections.<THomeFunInvoice.AuthorityItem>emptyList());
            }
            return true;
        }
        else
        {
            modulesLayout.setVisibility(View.GONE);
            return false;
        }
    }

    public final String getApplyLink(String applyWay)
    {
        return findApplyLink(applyWay, invoice.getApplyLink());
    }

    /**
     * Returns the link of the first non-null entry whose applyWay equals the requested way. A null
     * link, no match or a null list all give an empty string, which callers treat as no link.
     */
    public final String findApplyLink(String applyWay, List<THomeFunInvoice.ApplyLink> applyLink)
    {
        if (applyLink != null)
        {
            for (THomeFunInvoice.ApplyLink link : applyLink)
            {
                if (link != null && TextUtils.equals(link.applyWay, applyWay))
                {
                    if (link.link == null) return "";
                    return link.link;
                }
            }
        }
        return "";
    }

    public boolean bindApplyLinks(List<THomeFunInvoice.ApplyLink> applyLinkList)
    {
        if (applyLinkList == null || applyLinkList.isEmpty())
        {
            noPermissionLayout.setVisibility(View.GONE);
            return false;
        }
        noPermissionLayout.setVisibility(View.VISIBLE);
        View applyOnline = noPermissionLayout.findViewById(R.id.rl_apply_online);
        // The online and tax-box entries show only when a link exists for their way. The offline
        // entry is always bound, with no action text and no click listener.
        applyOnline.setVisibility(TextUtils.isEmpty(findApplyLink("onlineApply", applyLinkList)) ? View.GONE : View.VISIBLE);
        bindApplyItem(
                applyOnline,
                R.mipmap.home_invoice_apply_online,
                activity.getString(R.string.invoice_qualification_apply),
                "云帆网专家团队全天24小时响应",
                "去申请"
        );
        View applyByTaxBox = noPermissionLayout.findViewById(R.id.rl_apply_by_taxbox);
        applyByTaxBox.setVisibility(TextUtils.isEmpty(findApplyLink("boxApply", applyLinkList)) ? View.GONE : View.VISIBLE);
        bindApplyItem(
                applyByTaxBox,
                R.mipmap.home_invoice_apply_by_box,
                "通过盒子认证",
                "我有帆票宝，还未认证",
                "去认证"
        );
        bindApplyItem(
                noPermissionLayout.findViewById(R.id.rl_apply_offline),
                R.mipmap.home_invoice_apply_offline,
                "联系客户经理",
                "通过线下联系客户经理方式开通",
                null
        );
        return true;
    }

    public void bindApplyItem(View view, int icon, String title, String desc, String applyTip)
    {
        ((ImageView) view.findViewById(R.id.iv_icon)).setImageResource(icon);
        ((TextView) view.findViewById(R.id.tv_name)).setText(title);
        ((TextView) view.findViewById(R.id.tv_sub_name)).setText(desc);
        // Only entries with an action label become clickable, and their clicks reach onClick by
        // view id.
        if (TextUtils.isEmpty(applyTip))
        {
            ((TextView) view.findViewById(R.id.tv_action)).setVisibility(View.GONE);
        }
        else
        {
            ((TextView) view.findViewById(R.id.tv_action)).setText(applyTip);
            view.setOnClickListener(this);
        }
    }

    public boolean bindEquipment(List<THomeFunInvoice.EquipmentInfo> equipmentInfoList)
    {
        if (equipmentInfoList == null || equipmentInfoList.isEmpty())
        {
            banner.setVisibility(View.GONE);
            return false;
        }
        // The banner shows at most the first five equipment items.
        if (equipmentInfoList.size() > 5)
        {
            equipmentInfoList = equipmentInfoList.subList(0, 5);
        }
        banner.setVisibility(View.VISIBLE);
        banner.setData(equipmentInfoList);
        return true;
    }

    public boolean bindStatistics(THomeFunInvoice.InvoiceStatistics statistics)
    {
        if (statistics == null)
        {
            statisticsLayout.setVisibility(View.GONE);
            return false;
        }
        statisticsLayout.setVisibility(View.VISIBLE);
        // Counts are passed in the order of the holder's arrays: blue, blue invalid, red, red
        // invalid.
        statisticsHolder.setCounts(statistics.blueCunt, statistics.blueInvalidCount, statistics.redCount, statistics.redInvalidCount);
        return true;
    }

    public void setBannerVisible(boolean visible)
    {
        // Controls the title row's more link, not the equipment banner. INVISIBLE keeps the layout
        // space, so the title does not shift, and the title row's listener is removed so it cannot
        // open an empty link.
        if (visible)
        {
            itemView.findViewById(R.id.tv_more).setVisibility(View.VISIBLE);
            itemView.findViewById(R.id.iv_enter).setVisibility(View.VISIBLE);
            itemView.findViewById(R.id.ll_title).setOnClickListener(this);
        }
        else
        {
            itemView.findViewById(R.id.tv_more).setVisibility(View.INVISIBLE);
            itemView.findViewById(R.id.iv_enter).setVisibility(View.INVISIBLE);
            itemView.findViewById(R.id.ll_title).setOnClickListener(null);
        }
    }

    public void trackEvent(String eventId)
    {
        // The event carries the service id resolved from the current user and the user's default
        // company id.
        UserInfo.UserBean user = LoginPrefs.getCurrentUser(activity);
        CountlyBuilder builder = AnalyticsEvents.getTracker();
        builder.putParamByResId(R.string.sid, IntentNavigator.resolveServiceId(activity, user));
        builder.putParamByResId(R.string.cid, user.getDefCompanyId());
        builder.recordEvent(eventId);
    }

    /**
     * Holds four statistic rows. titles, ids and counts are parallel arrays that share one index
     * per row, so an added row needs an entry in all three.
     */
    static class InvoiceStatisticsHolder
    {
        public final View root;
        public final int[] counts = new int[4];

        public final int[] titles = {
                R.string.invoice_blue_ticket_title,
                R.string.invoice_blue_invalid_ticket_title,
                R.string.invoice_red_ticket_title,
                R.string.invoice_red_invalid_ticket_title
        };

        public final int[] ids = {
                R.id.ll_blue_item,
                R.id.ll_blue_invalid_item,
                R.id.ll_red_item,
                R.id.ll_red_invalid_item
        };

        public InvoiceStatisticsHolder(View root)
        {
            this.root = root;
        }

        public void bindStatisticRow(View view, int title, int number)
        {
            ((TextView) view.findViewById(R.id.tv_name)).setText(title);
            ((TextView) view.findViewById(R.id.tv_number)).setText(String.valueOf(number));
        }

        public void bindStatisticItem(int index, View view)
        {
            // A row's title and count come from the same index; for instance, index 2 pairs the
            // red ticket title with the red count.
            this.bindStatisticRow(view, titles[index], counts[index]);
        }

        public void refreshAll()
        {
            for (int i = 0; i < ids.length; i++)
            {
                bindStatisticItem(i, root.findViewById(ids[i]));
            }
        }

        public void setCounts(int blue, int blueInvalid, int red, int redInvalid)
        {
            counts[0] = blue;
            counts[1] = blueInvalid;
            counts[2] = red;
            counts[3] = redInvalid;
            // Every call rewrites all four rows.
            this.refreshAll();
        }
    }

    class InvoiceAuthorityAdapter extends BaseAdapter implements View.OnClickListener
    {
        // 1: large grid items, 2: small grid items
        public final int mode;
        /**
         * setItems clears and refills this list rather than swapping it.
         */
        public List<THomeFunInvoice.AuthorityItem> items = new ArrayList<>();

        public InvoiceAuthorityAdapter(int mode)
        {
            this.mode = mode;
        }

        public void bindItem(BaseViewHolder holder, int position)
        {
            THomeFunInvoice.AuthorityItem item = items.get(position);
            holder.setText(R.id.tv_name, item.firstTitle);
            // Large items get a fixed background at positions 0 and 1, a subtitle and the large
            // icon; small items get only the small icon.
            if (mode == 1)
            {
                if (position == 0)
                {
                    holder.findView(R.id.rl_root).setBackgroundResource(R.drawable.home_invoice_big_bg2);
                }
                else if (position == 1)
                {
                    holder.findView(R.id.rl_root).setBackgroundResource(R.drawable.home_invoice_big_bg1);
                }
                holder.setText(R.id.tv_sub_name, item.secondaryTitle);
                holder.setImageResource(R.id.iv_icon, THomeFunInvoice.getRes(item.module, true));
            }
            else
            {
                holder.setImageResource(R.id.iv_icon, THomeFunInvoice.getRes(item.module, false));
            }
            // The item is stored as the view's tag so the shared onClick can tell which item was
            // tapped.
            holder.itemView.setTag(item);
            holder.itemView.setOnClickListener(this);
        }

        @Override
        public int getCount()
        {
            return items.size();
        }

        @Override
        public Object getItem(int position)
        {
            return items.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // Recycled views are rebound, and only a missing convertView is inflated, with the
            // layout chosen by mode.
            if (convertView == null)
            {
                convertView = getInflater().inflate(mode == 1 ? R.layout.home_invoice_big_item : R.layout.home_invoice_small_item, parent, false);
            }
            bindItem(new BaseViewHolder(convertView), position);
            return convertView;
        }

        @Override
        public void onClick(View v)
        {
            Object tag = v.getTag();
            if (tag instanceof THomeFunInvoice.AuthorityItem)
            {
                THomeFunInvoice.AuthorityItem item = (THomeFunInvoice.AuthorityItem) tag;
                // A service flag of 0 shows an informational dialog instead of opening the link.
                // Any other value records the module's analytics event and opens the item link.
                if (item.serviceFlag == 0)
                {
                    CustomDialog.Builder builder = new CustomDialog.Builder(activity);
                    builder.setCustomView(activity, R.layout.view_invoice_dialog);
                    builder.setTitle("此自选服务未开通或已过期");
                    builder.setMessage("请前往web工作台自助操作，或联系服务单位");
                    builder.setPositiveButton("知道了", null);
                    builder.setPositiveBackground(R.drawable.dialog_roundstroke);
                    builder.createSimple().show();
                }
                else
                {
                    trackEvent(THomeFunInvoice.getCountlyId(item.module));
                    HomeParentFragment.openAppUrl(activity, item.firstTitle, item.link, 1, false);
                }
            }
        }

        public void setItems(List<THomeFunInvoice.AuthorityItem> items)
        {
            // Copies the incoming items, which may be sublists of a caller's list, then redraws
            // the grid.
            this.items.clear();
            this.items.addAll(items);
            this.notifyDataSetChanged();
        }
    }
}
