/*
 * Lets the user pick a value from a stored history list or type one in, and returns it to the
 * caller. The type extra, 0 to 2, indexes parallel arrays of titles and storage keys. The stored
 * list is a JSON array string read from CrmSessionStore and shown newest first by LogAdapter. For
 * types 0 and 1 a footer edit takes free input, and its draft is saved and restored between
 * visits. The back key ends the screen through finishWithResult with the typed text.
 */
package com.jalverix.quarolor.crm.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.base.BaseCrmActivity;
import com.jalverix.quarolor.crm.view.LoadMoreRecyclerView;
import com.jalverix.quarolor.view.ClearEditText;

import app.crm.callback.CrmHistoryLogSendListener;
import app.crm.callback.TouchFocusListener;
import app.crm.callback.HistoryEditorActionListener;
import app.crm.callback.HistorySearchClickListener;
import app.crm.util.CrmSessionStore;
import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.BaseViewHolder;
import app.util2.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 历史记录
 */
public class CrmhistoryLogAct extends BaseCrmActivity {

    public LoadMoreRecyclerView historyList;
    public ClearEditText inputEdit;
    /**
     * typeNames and typeKeys have an entry for each of the three types, and cacheKeys has entries
     * only for types 0 and 1.
     */
    public int type;       //0-计算机配置，1-打印机型号，2-计算机详情
    public String[] typeNames = {"计算机配置", "打印机型号", "计算机详情"};
    public String[] typeKeys = {"SK_PCCONFIG", "SK_PRINTERTYPE", "QY_PCINFO"};
    public String[] cacheKeys = {"CRM_HISTORY_EDiITTEXT_PCC", "CRM_HISTORY_EDiITTEXT_PCP"};
    public TextView customTitleText;
    public List<String> history = new ArrayList<>();
    public LogAdapter adapter;
    /**
     * Value passed in as str; LogAdapter marks the entry that equals it.
     */
    public String selectedValue;

    public static Intent newCteateIntent(Context context, int type, String selected) {
        Intent intent = new Intent(context, CrmhistoryLogAct.class);
        intent.putExtra("type", type);
        intent.putExtra("str", selected);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_crm_pc_config_history_log);
        initView();
        // Order matters: initView reads the extras and finds the views, initListener creates the
        // adapter, and initData then fills the list the adapter already holds.
        initListener();
        initData();
    }

    public final void initData() {
        try {
            // Any failure, such as a stored string that is not a JSON array, is printed and leaves
            // the list unfilled.
            String history = CrmSessionStore.getHistoryLogValue(this, typeKeys[type]);
            if (type < 2) {
                // Restores the draft typed during an earlier visit and puts the cursor at its end.
                String input = CrmSessionStore.getHistoryLogValue(this, cacheKeys[type]);
                if (!AppUtils.isEmpty(input)) {
                    inputEdit.setText(input);
                    inputEdit.setSelection(input.length());
                }
            }
            JSONArray jsonArray = new JSONArray(history);
            // Reads backwards so the last stored entry shows first; a stored [a,b,c] lists c, b,
            // a.
            for (int i = jsonArray.length() - 1; i >= 0; i--) {
                this.history.add(jsonArray.optString(i));
            }
            if (this.history.size() > 0) {
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void initListener() {
        historyList.setLayoutManager(new LinearLayoutManager(this));
        historyList.setHasFixedSize(true);
        // The adapter wraps the same history list, so initData only adds to it and then notifies.
        adapter = new LogAdapter(this, history, R.layout.item_crm_workeditselect);
        historyList.setAdapter(adapter);
        inputEdit.setOnTouchListener(new TouchFocusListener(this));
        inputEdit.setOnEditorActionListener(new HistoryEditorActionListener(this));
    }

    public final void initView() {
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 0);
        selectedValue = intent.getStringExtra("str");
        historyList = (LoadMoreRecyclerView) findViewById(R.id.rv_orderlist);
        View inputView = View.inflate(this, R.layout.footer_crm_pcconfig_log_view, null);
        inputEdit = (ClearEditText) inputView.findViewById(R.id.et);
        historyList.setFooter(inputView);
        // Type 2 hides the manual-input footer.
        inputView.setVisibility(type == 2 ? View.GONE : View.VISIBLE);
        customTitleText = (TextView) inputView.findViewById(R.id.tv_title2);
        customTitleText.setText("手动输入");
        inputEdit.setHint(String.format("请输入%s%s", typeNames[type], "限制50位"));
        setTitle(typeNames[type]);
        //返回监听
        getDefaultTitleBar().getBackButton().setOnClickListener(new CrmHistoryLogSendListener(this));
    }

    public final void finishWithResult(String value) {
        // An empty value sets no result, so the caller gets the default cancelled result.
        // Non-empty input is saved as the draft for the next visit.
        AppUtils.hideKeyboard(this);
        if (!AppUtils.isEmpty(value)) {
            Intent intent = new Intent();
            intent.putExtra("result", value);
            setResult(RESULT_OK, intent);
        }
        if (!AppUtils.isEmpty(inputEdit.getText().toString())) {
            CrmSessionStore.saveHistoryLog(this, cacheKeys[type], inputEdit.getText().toString());
        }
        finish();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Acts only on the back key at press-down, returning the typed text; false is returned for
        // every key.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                finishWithResult(inputEdit.getText().toString());
            }
        }
        return false;
    }

    /**
     * Binds each history string to a row with its divider hidden and hands clicks to
     * HistorySearchClickListener with that row's text.
     */
    public class LogAdapter extends BaseRecyclerAdapter<String> {

        public final CrmhistoryLogAct owner = CrmhistoryLogAct.this;

        public LogAdapter(Context context, List<String> data, int layoutId) {
            super(context, data, layoutId);
        }

        @Override
        public void bindItem(final BaseViewHolder holder, final String item, int position) {
            holder.findView(R.id.line).setVisibility(View.GONE);
            holder.setText(R.id.content, item);
            // The check mark marks the entry that equals the value passed in as "str". A missing
            // extra makes selectedValue null, which then matches no entry.
            holder.findView(com.jalverix.quarolor.R.id.iv).setVisibility(item != null && item.equals(selectedValue) ? View.VISIBLE : View.GONE);
            holder.findView(R.id.ll).setOnClickListener(new HistorySearchClickListener(this, item));
        }
    }

    // accessors for the listeners and callbacks of this screen
    public static ClearEditText getInputEdit(CrmhistoryLogAct activity) {
        return activity.inputEdit;
    }
}
