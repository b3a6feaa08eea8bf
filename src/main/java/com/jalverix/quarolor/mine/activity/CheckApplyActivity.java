package com.jalverix.quarolor.mine.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.http.entity.BaseRespone;
import com.jalverix.quarolor.mine.model.CheckApplyModel;
import com.quarolor.data.bean.UserInfo;

import app.authorize.adapter.ApplyAdapter;
import app.mine.callback.ApplyActionListener;
import app.mine.listener.CheckApplyPageListener;
import app.mine.listener.CheckApplyRefreshHandler;
import app.net.ApiCallback;
import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.prefs.LoginPrefs;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;
import io.reactivex.schedulers.Schedulers;

/**
 * Join applications of the administrator's company, ten a page: pull to reload, scroll for more,
 * agree or reject each one.
 */
public class CheckApplyActivity extends BaseActivity {
    public static final String PAGE_SIZE = "10";

    public final CheckApplyModel model = new CheckApplyModel();
    public final ApplyPresenter presenter = new ApplyPresenter();
    public PtrFrameLayout ptrFrame;
    public LoadMoreListViewContainer loadMoreContainer;
    public ListView listView;
    public View emptyView;
    public ApplyAdapter adapter;

    public static ApplyPresenter getPresenter(CheckApplyActivity activity) {
        return activity.presenter;
    }

    public static CheckApplyModel getModel(CheckApplyActivity activity) {
        return activity.model;
    }

    public static ListView getListView(CheckApplyActivity activity) {
        return activity.listView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_check_apply);
        setTitle(R.string.title_check_apply);
        ptrFrame = (PtrFrameLayout) findViewById(R.id.ptr_frame);
        loadMoreContainer = (LoadMoreListViewContainer) findViewById(R.id.load_more_container);
        listView = (ListView) findViewById(R.id.apply_list);
        emptyView = findViewById(R.id.nodate_lly);
        adapter = new ApplyAdapter(this, model.list, presenter);
        listView.setAdapter(adapter);
        ptrFrame.setPtrHandler(new CheckApplyRefreshHandler(this));
        loadMoreContainer.useDefaultHeader();
        loadMoreContainer.setLoadMoreHandler(new CheckApplyPageListener(this));
        presenter.loadApplyList(this, 1, 0);
    }

    /**
     * Loads a page (mode 0 replaces the list, mode 1 appends) and sends the agree/reject choices.
     */
    public class ApplyPresenter implements ApplyActionListener {

        public void loadApplyList(final CheckApplyActivity activity, int page, final int mode) {
            UserInfo.UserBean user = LoginPrefs.getCurrentUser(activity);
            HttpClientFactory.getInstance().createUserCenterService(true)
                    .getApplyList(user.getDefCompanyId(), user.getCUserId(), PAGE_SIZE, String.valueOf(page), user.getEmployeeId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(MainThreadScheduler.get())
                    .subscribe(new BaseObserver(activity, null, new ApiCallback<CheckApplyModel>() {
                        @Override
                        public void success(CheckApplyModel result) {
                            ptrFrame.refreshComplete();
                            adapter.updateItems(mode == 0 ? 1 : 0, result.list);
                            adapter.notifyDataSetChanged();
                            boolean hasMore = result.list.size() >= Integer.parseInt(PAGE_SIZE);
                            if (hasMore) {
                                model.changePage(model.getPage() + 1);
                            }
                            loadMoreContainer.loadMoreFinish(model.list.isEmpty(), hasMore);
                            emptyView.setVisibility(model.list.isEmpty() ? View.VISIBLE : View.GONE);
                        }

                        @Override
                        public void failure() {
                            ptrFrame.refreshComplete();
                            loadMoreContainer.loadMoreFinish(model.list.isEmpty(), false);
                        }
                    }));
        }

        @Override
        public void onApplyAction(Context context, final String cid, int action, String ctimestamp, final int position) {
            UserInfo.UserBean user = LoginPrefs.getCurrentUser(context);
            HttpClientFactory.getInstance().createUserCenterService(true)
                    .checkApply(user.getDefCompanyId(), cid, String.valueOf(action), ctimestamp, user.getEmployeeId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(MainThreadScheduler.get())
                    .subscribe(new BaseObserver(context, getProgerssDialog(context), new ApiCallback<BaseRespone>() {
                        @Override
                        public void success(BaseRespone result) {
                            if ("true".equals(result.result)) {
                                adapter.removeItem(position, cid);
                                adapter.notifyDataSetChanged();
                            } else {
                                show(mContext, result.message);
                            }
                        }
                    }));
        }
    }
}
