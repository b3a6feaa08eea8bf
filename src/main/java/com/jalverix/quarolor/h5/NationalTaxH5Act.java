/*
 * Shows one of several tax web pages chosen by the "type" extra, which also indexes the title
 * array. Type 2 loads a fixed service URL directly. Any other type first asks the tax address
 * service for the page URL, sending the user id, tax number, company name (or real name when
 * empty) and the type. The request runs on an io thread and its result is handled on the main
 * thread through BaseObserver with the progress dialog.
 */
package com.jalverix.quarolor.h5;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.h5.base.BaseEventWebViewActivity;
import com.jalverix.quarolor.home.struct.TNationalTaxH5;
import com.jalverix.quarolor.http.entity.BaseObserver;

import app.crm.service.ServerUrls;
import app.net.HttpClient;
import app.util2.AppUtils;
import app.home.popup.TitleDialog;
import app.prefs.LoginPrefs;
import app.net.ApiCallback;
import app.net.rx.MainThreadScheduler;

import io.reactivex.schedulers.Schedulers;

/**
 * 国税H5页面
 */
public class NationalTaxH5Act extends BaseEventWebViewActivity {

    public TextView mTvRight;
    public TitleDialog progerssDialog;
    public String url = "";
    public int type;

    public static Intent createIntent(Context context, int type) {
        Intent intent = new Intent(context, NationalTaxH5Act.class);
        intent.putExtra("type", type);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progerssDialog = AppUtils.createProgressDialog(this, R.layout.view_mprogressbar, "加载中...");
        initData();
    }

    private void initData() {
        type = getIntent().getIntExtra("type", -1);
        // A missing extra gives -1, which skips the title but still takes the fetch branch below
        // with type "-1".
        if (type != -1) {
            setShowNavTitle(getResources().getStringArray(R.array.guoshui)[type]);
        }
        if (type != 2) {
            String companyNames = "";
            // The company name is used when set; an empty or null one falls back to the user's
            // real name.
            if (TextUtils.isEmpty(LoginPrefs.getCurrentUser(this).getCCompanyName())) {
                companyNames = LoginPrefs.getCurrentUser(this).getcRealName();
            } else {
                companyNames = LoginPrefs.getCurrentUser(this).getCCompanyName();
            }
            HttpClient.getInstance().createDownloadService(ServerUrls.fzTaxAddressUrl)
                    .getNationalTaxUrl(LoginPrefs.getCurrentUser(this).getCUserId(),
                            LoginPrefs.getCurrentUser(this).getCtaxnum(),
                            companyNames,
                            String.valueOf(type))
                    .subscribeOn(Schedulers.io())
                    .observeOn(MainThreadScheduler.get())
                    .subscribe(new BaseObserver(this, progerssDialog, new ApiCallback<TNationalTaxH5>() {
                        @Override
                        public void success(TNationalTaxH5 response) throws Exception {
                            if (response.getResult()) {
                                // The returned path loses its first character before being
                                // appended to the base URL, then the fixed versions parameter is
                                // added: a path "/h5?a=1" becomes base + "h5?a=1&versions=" plus
                                // that number.
                                url = ServerUrls.fzTaxAddressUrl + response.getUrl().substring(1, response.getUrl().length()) + "&versions=" + 2021121301;
                                loadUrl(url);
                            } else {
                                // A false result shows the server message and loads nothing.
                                BaseActivity.show(NationalTaxH5Act.this, response.getMessage());
                            }
                        }

                        @Override
                        public void failure(Throwable throwable) {
                            // Errors are handled only by BaseObserver's own failure handling.
                            super.failure(throwable);

                        }
                    }));
        } else {
            url = ServerUrls.guoshuiServiceUrl;
            loadUrl(url);
        }
        // Runs right after the request starts, before the asynchronous fetch sets the URL.
        setIsModifiable(true);
    }
}
