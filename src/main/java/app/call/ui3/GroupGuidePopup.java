/*
 * Banner popup announcing that someone started a multi-person meeting, with a tap area that asks a
 * JoinListener to join. The constructor inflates the layout and calls initViews, which finds the
 * text view, writes the title and wires the tap to JoinClickListener. That handler reads the
 * listener through getListener at tap time, so setListener may be called after construction.
 */
package app.call.ui3;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalverix.quarolor.R;

public class GroupGuidePopup extends PopupWindow {
    public View contentView;
    public Context context;
    public String title;
    public TextView textView;

    public GroupCallPopup.JoinListener listener;

    public GroupGuidePopup(Activity activity, String title) {
        this.context = activity;
        this.title = title;
        this.contentView = LayoutInflater.from(activity).inflate(R.layout.view_im_gm_guide, null);
        setContentView(this.contentView);
        initViews();
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setInputMethodMode(1);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setFocusable(false);
        setOutsideTouchable(false);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    /**
     * Static accessor that lets JoinClickListener read the current listener, which may be null.
     */
    public static GroupCallPopup.JoinListener getListener(GroupGuidePopup popup) {
        return popup.listener;
    }

    public final void initViews() {
        this.textView = (TextView) this.contentView.findViewById(R.id.tv_guide_text);

        // Needs textView, so it must follow the lookup above.
        setTitle(this.title);

        ((ImageView) this.contentView.findViewById(R.id.image)).setImageResource(R.mipmap.conference_pop_image);

        this.contentView.findViewById(R.id.ll_call_guide).setOnClickListener(new JoinClickListener(this));
    }

    public void showBelow(View anchor) {
        showAsDropDown(anchor);
    }

    public void setTitle(String title) {
        this.title = title;
        String shortText = title;
        // Titles longer than 4 characters are cut to 4 plus an ellipsis, so "Marketing" becomes
        // "Mark...". A null title is shown as the text null.
        if (title != null && title.length() > 4) {
            shortText = title.substring(0, 4) + "...";
        }
        this.textView.setText(shortText + "发起了多人会议");
    }

    public void setListener(GroupCallPopup.JoinListener listener) {
        this.listener = listener;
    }
}
