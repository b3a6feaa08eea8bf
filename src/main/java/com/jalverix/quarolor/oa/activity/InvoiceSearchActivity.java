/*
 * Screen for searching commercial names. onCreate binds the views and installs an editor-action
 * listener on the search field. When showSearchResult is called, initView chooses between the
 * result list and a no-result message based on whether commercialNames is empty. If the list has
 * entries, initList builds a fresh adapter over it. The cancel text closes the screen.
 */
package com.jalverix.quarolor.oa.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.frame.adapter.CommerLoadMoreView;
import com.jalverix.quarolor.oa.bean.CommercialName;
import com.jalverix.quarolor.view.ClearEditText;

import app.oa.listener.CommercialNameAdapter;
import app.oa.listener.InvoiceSearchEditorListener;
import app.ui.adapter.LoadMoreAdapter;

import java.util.ArrayList;
import java.util.List;

public class InvoiceSearchActivity extends BaseActivity {

    @Bind(R.id.search_colleague)
    public ClearEditText searchColleague;
    @Bind(R.id.tv_search_cancel)
    public TextView tvSearchCancel;
    @Bind(R.id.tv_no_search_result)
    public TextView tvNoSearchResult;
    @Bind(R.id.layout_no_search_result)
    public LinearLayout layoutNoSearchResult;
    public RecyclerView searchResultList;
    public Context context = this;
    /**
     * Starts as an empty list, so initView shows the no-result message until entries are added.
     */
    public List<CommercialName> commercialNames = new ArrayList<>();
    public LoadMoreAdapter<CommercialName> searchAdapter;

    // Accessor used by the editor action listener.
    public static void callShowSearchResult(InvoiceSearchActivity activity) {
        activity.showSearchResult();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invoice_search_commname);
        ButterKnife.bind(this);
        searchResultList = (RecyclerView) findViewById(R.id.recycleView);
        // The editor listener receives this activity, and callShowSearchResult lets it trigger
        // initView.
        searchColleague.setOnEditorActionListener(new InvoiceSearchEditorListener(this));


    }


    public final void initList() {
        searchResultList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // Declares that item changes do not alter the RecyclerView's own size, which lets it skip
        // some layout passes.
        searchResultList.setHasFixedSize(true);

        // A new adapter is created on every call and replaces the one already attached.
        searchAdapter = new CommercialNameAdapter(this, context, commercialNames, R.layout.item_commercial_name);
        // Inflating with the list as parent but attachToRoot false resolves the empty view's
        // layout params against the RecyclerView without adding it as a child.
        View emptyView = LayoutInflater.from(context).inflate(R.layout.oa_no_data_list, searchResultList, false);
        searchAdapter.setEmptyView(emptyView);
        searchAdapter.setLoadMoreView(new CommerLoadMoreView(context));

        searchResultList.setAdapter(searchAdapter);
    }

    public final void initView() {
        // An empty list hides the RecyclerView; a non-empty one rebuilds the adapter through
        // initList.
        if (commercialNames.size() > 0) {
            layoutNoSearchResult.setVisibility(View.GONE);
            searchResultList.setVisibility(View.VISIBLE);
            initList();
        } else {
            layoutNoSearchResult.setVisibility(View.VISIBLE);
            searchResultList.setVisibility(View.GONE);
            // The search_theme format receives the trimmed query, so input "  abc " is substituted
            // as "abc".
            tvNoSearchResult.setText(String.format(getResources().getString(R.string.search_theme), searchColleague.getText().toString().trim()));
        }
    }

    @OnClick({R.id.search_colleague, R.id.tv_search_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // A click on the search field itself is accepted here but does nothing.
            case R.id.search_colleague:
                break;
            case R.id.tv_search_cancel:
                finish();
                break;
        }
    }

    public final void showSearchResult() {
        initView();
    }

    /**
     * Static alias that runs the same path as callShowSearchResult.
     */
    public static void refreshSearchState(InvoiceSearchActivity a) { a.showSearchResult(); }
}
