/*
 * Centered popup that lists THomeFunInvoice.InvoiceLine rows; each row shows the line's name and
 * an icon that InvoiceBanner picks from the line's code. It extends BasePopup: setupPopup relabels
 * the cancel view, clears the row selector, caps the height and installs a touch interceptor, and
 * onBindItem fills each row. show() hides the keyboard and dims the activity window before
 * centering over the banner.
 */
package app.home.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;

import app.ui.adapter.BaseListAdapter;
import app.util.DensityUtil;
import app.view.home.BasePopup;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.home.struct.THomeFunInvoice;
import com.jalverix.quarolor.view.InvoiceBanner;

import java.util.List;

public class InvoiceListPopup extends BasePopup<THomeFunInvoice.InvoiceLine> {
    public final InvoiceBanner banner;
    public final List items;

    public InvoiceListPopup(InvoiceBanner banner, Activity activity, View anchorView, int width, List items) {
        super(activity, anchorView, width);
        this.banner = banner;
        this.items = items;
    }

    @Override
    public void setupPopup(View view) {
        super.setupPopup(view);
        cancelView.setText("知道了");
        listView.setSelector(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Five or more lines cap the height at 320dp. With fewer lines the height is left
        // unchanged here.
        if (this.items.size() >= 5) {
            setHeight(DensityUtil.dpToPx(banner.getContext(), 320.0f));
        }
        // The interceptor consumes outside touches so they do not reach PopupWindow's own outside
        // handling.
        setTouchInterceptor(new PopupOutsideTouchListener(this));
    }

    /**
     * Taps on rows are ignored.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onBindItem(BaseListAdapter.ItemViewHolder holder, THomeFunInvoice.InvoiceLine item, int position) {
        holder.setText(R.id.tv_text, (CharSequence) item.name);
        holder.setImageResource(R.id.iv_icon, InvoiceBanner.getIconResIdForText(item.code));
    }

    public void show() {
        inputMethodManager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // Halves the activity window alpha and adds FLAG_DIM_BEHIND before centering on the banner
        // view.
        params.alpha = 0.5f;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(params);
        showAtLocation(this.banner, Gravity.CENTER, 0, 0);
    }
}
