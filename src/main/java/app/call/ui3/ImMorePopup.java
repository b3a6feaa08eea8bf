/*
 * Shows a popup menu with four text entries. Tapping one closes the popup and reports that entry's
 * index, 0 to 3, to the listener.
 */
package app.call.ui3;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalverix.quarolor.R;

public class ImMorePopup extends PopupWindow implements View.OnClickListener {

    public View contentView;
    public LinearLayout layout0;
    public LinearLayout layout1;
    public LinearLayout layout2;
    public LinearLayout layout3;

    public TextView text0;
    public TextView text1;
    public TextView text2;
    public TextView text3;
    /**
     * Assigned from outside. While it is null, a tap only dismisses the popup.
     */
    public MoreActionListener listener;

    public ImMorePopup(Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.view_im_pop, null);

        layout0 = (LinearLayout) contentView.findViewById(R.id.layout_0);
        layout1 = (LinearLayout) contentView.findViewById(R.id.layout_1);
        layout2 = (LinearLayout) contentView.findViewById(R.id.layout_2);
        layout3 = (LinearLayout) contentView.findViewById(R.id.layout_3);

        text0 = (TextView) contentView.findViewById(R.id.text_0);
        text1 = (TextView) contentView.findViewById(R.id.text_1);
        text2 = (TextView) contentView.findViewById(R.id.text_2);
        text3 = (TextView) contentView.findViewById(R.id.text_3);

        text0.setOnClickListener(this);
        text1.setOnClickListener(this);
        text2.setOnClickListener(this);
        text3.setOnClickListener(this);

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable and outside-touchable with a non-null background lets a tap outside the
        // popup or the back key close it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onClick(View v) {
        // The popup is dismissed before the switch, so it closes even when no listener is set or
        // the id matches no case.
        dismiss();
        switch (v.getId()){
            case R.id.text_0:
                if(listener!=null) listener.onActionSelected(0);
                break;
            case R.id.text_1:
                if(listener!=null) listener.onActionSelected(1);
                break;
            case R.id.text_2:
                if(listener!=null) listener.onActionSelected(2);
                break;
            case R.id.text_3:
                if(listener!=null) listener.onActionSelected(3);
                break;
        }
    }

    /**
     * The argument is the index of the tapped text, matching its text_N id.
     */
    public interface MoreActionListener {
        void onActionSelected(int type);
    }

}
