package com.jalverix.quarolor.oa.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;

import app.oa.listener.DailyRemindAdapter;

import java.util.Arrays;
import java.util.List;

/**
 * Picks when a schedule reminds its owner. The row whose text starts the current choice is ticked;
 * a tapped row is returned as the "remindType" extra with RESULT_OK.
 */
public class DailyRemindAct extends BaseActivity {

    /** The reminder choices; the position is the schedule's "remind" code. */
    public static final List<String> REMIND_TYPES = Arrays.asList(
            "不提醒", "开始时", "提前5分钟", "提前15分钟", "提前30分钟", "提前1小时", "提前1天");

    /** The current choice; rows are ticked by prefix, so "" ticks nothing. */
    public String remindType = "";
    public ListView listView;

    public static Intent createIntent(Context context, String remindType) {
        Intent intent = new Intent(context, DailyRemindAct.class);
        intent.putExtra("remindType", remindType);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_remind);
        setTitle("提醒");
        String type = getIntent().getStringExtra("remindType");
        remindType = type == null ? "" : type;
        listView = (ListView) findViewById(R.id.listview);
        listView.setAdapter(new DailyRemindAdapter(this, this, REMIND_TYPES, R.layout.item_daily_remind));
    }

    /** The text of a remind code, "不提醒" for an unknown one. */
    public static String remindText(int remind) {
        return remind >= 0 && remind < REMIND_TYPES.size() ? REMIND_TYPES.get(remind) : REMIND_TYPES.get(0);
    }

    /** The remind code of a text, 0 when it is none of the choices. */
    public static int remindCode(String text) {
        int index = REMIND_TYPES.indexOf(text);
        return index < 0 ? 0 : index;
    }
}
