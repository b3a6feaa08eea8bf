package com.jalverix.quarolor.im.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.im.DB.DBInterface;
import com.jalverix.quarolor.im.bean.TSearchDateMessage;
import com.quarolor.data.entity.MessageEntity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import app.chat.adapter.DateMessageAdapter;

/**
 * Find a chat's messages by date: a calendar from the month of the chat's first message to this
 * month; days with messages are dark, and a tap opens the chat at that day's first message.
 */
public class MessageSessionDateAct extends BaseActivity {

    public static final String EX_SESSION_KEY = "session_key";
    /** View type of a month header row (as DateMessageAdapter expects); day cells use 0. */
    public static final int TYPE_MONTH = 7;
    public static final int TYPE_DAY = 0;

    public String sessionKey;
    public RecyclerView recyclerView;

    public static Intent newIntent(Context context, String port) {
        Intent intent = new Intent(context, MessageSessionDateAct.class);
        intent.putExtra(EX_SESSION_KEY, port);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_message_session_date);
        sessionKey = getIntent().getStringExtra(EX_SESSION_KEY);
        if (TextUtils.isEmpty(sessionKey)) {
            finish();
            return;
        }
        setTitle(R.string.search_by_date);
        recyclerView = (RecyclerView) findViewById(R.id.rv_date);
        Map<Integer, MessageEntity> days = DBInterface.instance().getSessionAllMessage(sessionKey);
        final List<TSearchDateMessage> cells = buildCalendar(days);
        GridLayoutManager layout = new GridLayoutManager(this, 7);
        layout.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return cells.get(position).getType() == TYPE_MONTH ? 7 : 1;
            }
        });
        recyclerView.setLayoutManager(layout);
        recyclerView.setAdapter(new DateMessageAdapter(this, days, cells));
        if (!cells.isEmpty()) {
            recyclerView.scrollToPosition(cells.size() - 1);
        }
    }

    /** Month header, blank cells up to the month's first weekday, then one cell a day; oldest month first. */
    public static List<TSearchDateMessage> buildCalendar(Map<Integer, MessageEntity> days) {
        Calendar now = Calendar.getInstance();
        Calendar month = Calendar.getInstance();
        month.set(Calendar.DAY_OF_MONTH, 1);
        if (days != null && !days.isEmpty()) {
            int first = days.keySet().iterator().next();
            month.set(first / 10000, (first / 100) % 100 - 1, 1);
        }
        List<TSearchDateMessage> cells = new ArrayList<>();
        while (month.get(Calendar.YEAR) < now.get(Calendar.YEAR)
                || (month.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && month.get(Calendar.MONTH) <= now.get(Calendar.MONTH))) {
            int year = month.get(Calendar.YEAR);
            int m = month.get(Calendar.MONTH);
            cells.add(new TSearchDateMessage(year, m, 0, TYPE_MONTH));
            int blanks = month.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
            for (int i = 0; i < blanks; i++) {
                cells.add(new TSearchDateMessage(year, m, 0, TYPE_DAY));
            }
            int count = month.getActualMaximum(Calendar.DAY_OF_MONTH);
            for (int d = 1; d <= count; d++) {
                cells.add(new TSearchDateMessage(year, m, d, TYPE_DAY));
            }
            month.add(Calendar.MONTH, 1);
        }
        return cells;
    }
}
