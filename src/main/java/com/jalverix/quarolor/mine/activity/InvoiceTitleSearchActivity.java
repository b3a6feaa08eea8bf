/*
 * Searches invoice titles by name and returns a title to the calling screen. onCreate looks up the
 * views by id, reads the caller's InvoiceBean from the "invoiceBean" extra, prefills the search
 * box with its head name and keeps the soft keyboard visible. Editor actions and text changes go
 * to InvoiceSearchEditorListener and InvoiceSearchWatcher. applyKeyword searches by name when its
 * keyword is non-empty, and searchByCode looks up a single entry by its code. Results shared
 * through searchResults back the list adapter.
 */
package com.jalverix.quarolor.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.bean.InvoiceBean;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.view.ClearEditText;

import app.ui.adapter.BaseListAdapter;
import app.net.rx.MainThreadScheduler;
import app.net.HttpClientFactory;
import app.mine.listener.InvoiceSearchEditorListener;
import app.mine.listener.InvoiceSearchWatcher;
import app.mine.listener.InvoiceSearchAdapter;
import app.mine.listener.InvoiceTitleSearchCallback;
import app.mine.listener.InvoiceResultCallback;
import app.util.text.StringUtils;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 发票抬头搜索
 *
 */
public class InvoiceTitleSearchActivity extends BaseActivity implements View.OnClickListener {

    public ListView resultList;
    public ImageView backButton;
    public ClearEditText searchEdit;
    public TextView confirmButton;
    public LinearLayout noResultLayout;
    public TextView noResultText;
    public BaseListAdapter<InvoiceBean> adapter;

    /**
     * Replaced in onCreate by the parcelable the caller passed; the confirm button writes the
     * typed name into it and returns it.
     */
    public InvoiceBean invoiceBean = new InvoiceBean();
    /**
     * Backing list of the InvoiceSearchAdapter.
     */
    public List<InvoiceBean> searchResults = new ArrayList<>();
    /**
     * The last value given to applyKeyword, empty values included; getKeyword exposes it.
     */
    public String keyword = "";

    /**
     * The bean is stored as a parcelable extra, which is how onCreate reads it back.
     */
    public static Intent createIntent(Context context, InvoiceBean invoiceBean){
        Intent intent = new Intent(context, InvoiceTitleSearchActivity.class);
        intent.putExtra("invoiceBean", invoiceBean);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_invoice_title_search);
        resultList = (ListView) findViewById(R.id.search_content);
        backButton = (ImageView) findViewById(R.id.srarch_ivLeft);
        searchEdit = (ClearEditText) findViewById(R.id.search_text);
        confirmButton = (TextView) findViewById(R.id.tv_search_sure);
        noResultLayout = (LinearLayout) findViewById(R.id.layout_no_search_result);
        noResultText = (TextView) findViewById(R.id.tv_no_search_result);
        backButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        invoiceBean = getIntent().getParcelableExtra("invoiceBean");
        searchEdit.setOnEditorActionListener(new InvoiceSearchEditorListener(this));
        searchEdit.addTextChangedListener(new InvoiceSearchWatcher(this));
        // The adapter is created before the prefill, and setText runs after the watcher is
        // attached, so the prefilled name reaches that watcher as a text change.
        adapter = new InvoiceSearchAdapter(this, this, searchResults, R.layout.item_invoice_company);
        resultList.setAdapter(adapter);
        searchEdit.setText(invoiceBean.getHeadName());
        // The cursor goes to the end of the prefilled name; a null name skips setSelection.
        if (invoiceBean.getHeadName() != null) {
            searchEdit.setSelection(invoiceBean.getHeadName().length());
        }
        searchEdit.setFocusable(true);
        searchEdit.setFocusableInTouchMode(true);
        searchEdit.requestFocus();
        // Asks the window to keep the soft keyboard shown while this screen is active.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.srarch_ivLeft:
                finish();
                break;
            case R.id.tv_search_sure:
                // The result carries the same bean with the trimmed typed name, plus an
                // onlyHeadName flag set to true.
                String headName = searchEdit.getText().toString().trim();
                invoiceBean.setHeadName(headName);
                Intent data = new Intent();
                data.putExtra("invoiceBean", invoiceBean);
                data.putExtra("onlyHeadName", true);
                setResult(RESULT_OK, data);
                finish();
                break;
        }
    }

    /**
     * No progress view is passed (null). InvoiceTitleSearchCallback receives the query text along
     * with the response.
     */
    public final void searchByName(final String content) {
        HttpClientFactory.getInstance().createInvoiceQueryService(true).searchAesInvoiceList(content).observeOn(MainThreadScheduler.get())
                .subscribeOn(Schedulers.io()).subscribe(new BaseObserver(this, null,
                new InvoiceTitleSearchCallback(this, content)));
    }

    /**
     * Queries by the bean's code, and InvoiceResultCallback receives the original bean with the
     * response.
     */
    public final void searchByCode(final InvoiceBean invoice) {
        HttpClientFactory.getInstance().createInvoiceQueryService(true).findEncryptKpInfo(invoice.getCode())
                .observeOn(MainThreadScheduler.get()).subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver(this, null, new InvoiceResultCallback(this, invoice)));

    }

    /**
     * The keyword is always stored, but a request goes out only when it is non-empty. For example,
     * "" is stored without a search, while "abc" is stored and searched as "abc".
     */
    public final void applyKeyword(String keyword) {
        this.keyword = keyword;
        boolean isEmpty = StringUtils.isEmpty(this.keyword);
        if (!isEmpty) {
            searchByName(String.valueOf(keyword));
        }
    }

    public static String getKeyword(InvoiceTitleSearchActivity activity) {
        return activity.keyword;
    }

    public static List getSearchResults(InvoiceTitleSearchActivity activity) {
        return activity.searchResults;
    }

    public static ListView getResultList(InvoiceTitleSearchActivity activity) {
        return activity.resultList;
    }

    public static LinearLayout getNoResultLayout(InvoiceTitleSearchActivity activity) {
        return activity.noResultLayout;
    }

    public static TextView getNoResultText(InvoiceTitleSearchActivity activity) {
        return activity.noResultText;
    }

    public static BaseListAdapter getAdapter(InvoiceTitleSearchActivity activity) {
        return activity.adapter;
    }

    public static void triggerSearchByCode(InvoiceTitleSearchActivity activity, InvoiceBean invoice) {
        activity.searchByCode(invoice);
    }

    public static void triggerSearchByName(InvoiceTitleSearchActivity activity, String content) {
        activity.searchByName(content);
    }

    public static void triggerApplyKeyword(InvoiceTitleSearchActivity activity, String keyword) {
        activity.applyKeyword(keyword);
    }

}
