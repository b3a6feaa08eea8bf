package app.oa.listeners;

import android.text.TextUtils;
import android.widget.Toast;

import app.net.ApiCallback;

import com.jalverix.quarolor.oa.bean.TaskOperatorBean;
import com.jalverix.quarolor.oa.fragment.TaskOperatorFragment;

/**
 * One page of a task's executors: a refresh replaces the list, a load-more appends to it; paging
 * ends on an empty page or on the last page the server counts.
 */
public class TaskOperatorCallback extends ApiCallback<TaskOperatorBean> {

    public final TaskOperatorFragment fragment;
    public final boolean refresh;
    public final int page;

    public TaskOperatorCallback(TaskOperatorFragment fragment, boolean refresh, int page) {
        this.fragment = fragment;
        this.refresh = refresh;
        this.page = page;
    }

    @Override
    public void success(TaskOperatorBean bean) throws Exception {
        if (!"200".equals(bean.getCode())) {
            Toast.makeText(fragment.getActivity(), bean.getMessage(), Toast.LENGTH_LONG).show();
            if (refresh) {
                fragment.refreshLayout.refreshComplete();
            }
            return;
        }
        if (refresh) {
            fragment.dataList.clear();
            fragment.page = 1;
            fragment.adapter.setLoadMoreEnabled(true);
            fragment.refreshLayout.refreshComplete();
        }
        if (bean.getList() != null) {
            fragment.dataList.addAll(bean.getList());
        }
        fragment.page++;
        if (bean.getList() == null || bean.getList().isEmpty()
                || (!TextUtils.isEmpty(bean.getPageCount()) && Integer.parseInt(bean.getPageCount()) == page)) {
            fragment.adapter.setNoMoreData();
        }
        fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public void failure() {
        if (refresh) {
            fragment.refreshLayout.refreshComplete();
        } else {
            // A failed next page offers a tap on the footer to ask for the same page again.
            fragment.adapter.setLoadMoreClickListener(new TaskOperatorRetryClickListener(this));
        }
    }
}
