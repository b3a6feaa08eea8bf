/*
 * Dropdown menu offering four actions: create a group, scan a code, add a friend and start a video
 * conference. The constructor inflates the layout and wires all four rows to onClick. show2 shows
 * or hides the conference row by the feature switch, measures the content and anchors the popup.
 * Each click dismisses the popup and hands off to IntentNavigator, except that the conference row
 * refuses with a toast while a conference or call is active.
 */
package app.call.ui3;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;
import com.jalverix.quarolor.myzxing.ScanImpl.HomeScanImpl;

import java.util.Set;
import java.util.TreeSet;

import app.call.CallManager;
import app.call.ConferenceManager;
import app.chat.export.IntentNavigator;
import app.core.common.config.FeatureSwitch;

public class PlusMenuPopup extends PopupWindow implements View.OnClickListener{
    public Activity activity;
    public Fragment fragment;
    public View contentView;

    public PlusMenuPopup(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
        this.contentView = LayoutInflater.from( this.activity).inflate(R.layout.view_select_pop, null);
        setContentView(this.contentView);
        this.contentView.findViewById(R.id.id_group).setOnClickListener(this);
        this.contentView.findViewById(R.id.id_scan).setOnClickListener(this);
        this.contentView.findViewById(R.id.id_add).setOnClickListener(this);
        this.contentView.findViewById(R.id.id_conference).setOnClickListener(this);
        // The popup sizes itself to the inflated layout.
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable with a non-null background lets a touch outside, or the
        // back key, close the popup.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public void show2(View anchor) {
        // Visibility is set before measuring so that a hidden conference row doesn't add to the
        // measured width.
        this.contentView.findViewById(R.id.id_conference).setVisibility(FeatureSwitch.isConferenceEnabled() ? View.VISIBLE : View.GONE);
        this.contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // The content isn't laid out yet, so it is measured unbounded. The x offset places the
        // popup's right edge 20 px left of the anchor's right edge; for example, an anchor of 100
        // px and a popup of 400 px give -320.
        showAsDropDown(anchor, (anchor.getMeasuredWidth() - this.contentView.getMeasuredWidth()) - 20, 0);
    }

    public void onClick(View v) {
        Set<Integer> friendSet;
        switch (v.getId()) {
            case R.id.id_add:
                IntentNavigator.openFriendAdd((Context) this.activity);
                dismiss();
                return;
            case R.id.id_conference:
                dismiss();
                // An active conference takes priority over a busy call when choosing which toast
                // to show.
                if (ConferenceManager.getInstance() != null) {
                    Toast.makeText(this.activity, "您正在进行多人会议", Toast.LENGTH_SHORT).show();
                } else if (CallManager.getInstance().isBusy()) {
                    Toast.makeText(this.activity, "您正在进行音视频通话", Toast.LENGTH_SHORT).show();
                } else {
                    IntentNavigator.openVideoConferenceEnter(this.activity);
                }
                return;
            case R.id.id_group:
                // The contact picker starts with the user's own IM id already in the member set.
                friendSet = new TreeSet<>();
                friendSet.add(Integer.valueOf(IMLoginManager.instance().getIMId()));
                IntentNavigator.openGroupBuildContact(this.activity, this.fragment, friendSet);
                dismiss();
                return;
            case R.id.id_scan:
                IntentNavigator.openCapture(this.activity, new HomeScanImpl(0, 1));
                dismiss();
                return;
            default:
                return;
        }
    }
}
