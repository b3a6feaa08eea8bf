/*
 * Shows a small drop-down menu with two entries: one opens the attendance setting screen, the
 * other opens the attendance rule screen for the rule given to the constructor. The constructor
 * inflates the layout, routes both entries to this popup's own onClick, and sets size and touch
 * behaviour. showAnchored measures the content and places it under the anchor. Each entry starts
 * its screen and then dismisses the popup.
 */
package app.call.ui3;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import app.util.DensityUtil;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.activity.AttendRuleActivity;
import com.jalverix.quarolor.oa.activity.AttendSettingAct;
import com.jalverix.quarolor.oa.bean.attendance.AttendanceRule;

public class AttendMenuPopup extends PopupWindow implements View.OnClickListener {

    public View contentView;
    public Activity activity;
    public AttendanceRule rule;

    public AttendMenuPopup(Activity activity, AttendanceRule rule) {
        this.activity = activity;
        this.rule = rule;
        this.contentView = LayoutInflater.from(activity).inflate(R.layout.view_attend_title_pop, null);
        setContentView(this.contentView);
        contentView.findViewById(R.id.id_attend_remind).setOnClickListener(this);
        contentView.findViewById(R.id.id_attend_rule).setOnClickListener(this);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Height is fixed at 92 dp converted to pixels, while the width follows the content.
        setHeight(DensityUtil.dpToPx(activity, 92.0F));
        setFocusable(true);
        setOutsideTouchable(true);
        // A non-null transparent background is set together with outside touch, so a tap outside
        // the popup closes it.
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public void showAnchored(View anchor) {
        View view = this.contentView;
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // Measuring with unbounded specs gives the content's natural width before it is shown.
        view.measure(widthSpec, heightSpec);

        // Right-aligns the popup 20 px inside the anchor's right edge. An anchor 300 px wide with
        // content 120 px wide gives an x offset of 160.
        int xOff = anchor.getMeasuredWidth() - this.contentView.getMeasuredWidth() - 20;
        showAsDropDown(anchor, xOff, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_attend_remind:
                activity.startActivity(new Intent(activity, AttendSettingAct.class));
                dismiss();
                break;
            case R.id.id_attend_rule:
                activity.startActivity(AttendRuleActivity.createIntent(activity, rule));
                dismiss();
                break;
        }
    }
}
