/*
 * Shows up to two message rows from a TaxBureauMsg in an inflated layout_tax_msg layout. setData
 * decides how many rows to show, and bindRow fills each row's title and time, using fixed
 * placeholder text when there is no message. One click listener covers the whole view and reaches
 * the stored data and home through static accessors.
 */
package com.jalverix.quarolor.view.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.home.struct.TaxBureauMsg;

import app.home.callback.TaxListView;
import app.view.home.MsgClickListener;

import java.util.ArrayList;
import java.util.List;

public class TaxMsgView extends LinearLayout {

    public RelativeLayout firstLayout;
    public TextView firstTitle;
    public TextView firstTime;
    public RelativeLayout secondLayout;
    public TextView secondTitle;
    public TextView secondTime;
    public TaxListView home;

    /**
     * The last data passed to setData, null included; read back through getMsgData.
     */
    public TaxBureauMsg msgData;

    public TaxMsgView(Context context) {
        super(context);
        init(context);
    }

    public TaxMsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TaxMsgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public static TaxListView getHome(TaxMsgView taxMsgView) {
        return taxMsgView.home;
    }

    public static TaxBureauMsg getMsgData(TaxMsgView taxMsgView) {
        return taxMsgView.msgData;
    }

    public void setHome(TaxListView home) {
        this.home = home;
    }

    public final void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is true, so the layout's views become children of this view and root is
        // this view itself.
        View root = inflater.inflate(R.layout.layout_tax_msg, this, true);

        firstLayout = root.findViewById(R.id.rl_msg_1);
        firstTitle = root.findViewById(R.id.tv_msg_1);
        firstTime = root.findViewById(R.id.right_time_1);

        secondLayout = root.findViewById(R.id.rl_msg_2);
        secondTitle = root.findViewById(R.id.tv_msg_2);
        secondTime = root.findViewById(R.id.right_time_2);

        // Clicks are handled for the whole view, not per row.
        setOnClickListener(new MsgClickListener(this));
    }

    public void setData(TaxBureauMsg msgData) {
        this.msgData = msgData;

        List<TaxBureauMsg.TaxMsg> list = new ArrayList<>();

        // Null data or a null list falls back to an empty list, which takes the no-message branch.
        if (this.msgData != null && this.msgData.getList() != null) {
            list = this.msgData.getList();
        }

        // Only the first two messages are shown; for example, five messages fill both rows and the
        // other three are ignored.
        if (list.size() == 0) {
            bindRow(firstLayout, firstTitle, firstTime, null);
            secondLayout.setVisibility(GONE);
        } else if (list.size() == 1) {
            bindRow(firstLayout, firstTitle, firstTime, list.get(0));
            secondLayout.setVisibility(GONE);
        } else {
            bindRow(firstLayout, firstTitle, firstTime, list.get(0));
            bindRow(secondLayout, secondTitle, secondTime, list.get(1));
        }
    }

    public final void bindRow(RelativeLayout row, TextView title, TextView time, TaxBureauMsg.TaxMsg msg) {
        // Always made visible, so a row hidden by an earlier setData reappears when it gets
        // content.
        row.setVisibility(VISIBLE);

        if (msg == null) {
            // Placeholder text for the no-message case; the time is cleared so stale text from an
            // earlier message does not remain.
            title.setText("暂无消息通知");
            time.setText("");
        } else {
            title.setText(msg.getMsgTitle());
            time.setText(msg.getMsgTime());
        }
    }
}
