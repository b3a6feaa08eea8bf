/*
 * Loads and shows an employee's overtime records. The constructor stores the two ids in a new
 * OWorkAbtModel. load requests the list and hands the response to WorkAbtInfoObserver, which fills
 * the model's bean and calls updateView. updateView chooses between refreshing the list and
 * showing the empty state. filterSelected is a stateless helper for picking the checked items.
 */
package app.oa.entry;

import io.reactivex.schedulers.Schedulers;
import android.app.Activity;
import android.content.Context;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.oa.bean.OWorkAbtItemBean;
import com.jalverix.quarolor.oa.model.OWorkAbtModel;
import com.jalverix.quarolor.oa.model.impl.IOWorkAbtModel;

import java.util.ArrayList;
import java.util.List;

import app.home.popup.TitleDialog;
import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.oa.entry.view.OverWorkListView;
import app.util2.AppUtils;

public class WorkAbtPresenter {
	public OverWorkListView view;

	public IOWorkAbtModel model;

	public TitleDialog loadingDialog;

	/**
	 * id becomes the company id and workId becomes the employee id; load sends both to the
	 * service.
	 */
	public WorkAbtPresenter(OverWorkListView view, String id, String workId) {
		this.view = view;
		this.model = new OWorkAbtModel();
		this.model.setCompanyId(id);
		this.model.setEmployeeId(workId);
	}

	/**
	 * Static accessor used by WorkAbtInfoObserver to reach the model.
	 */
	public static IOWorkAbtModel getModel(WorkAbtPresenter presenter) {
		return presenter.model;
	}

	public void load(Context context) {
		// Each call creates a new dialog and keeps it in the field, replacing the previous
		// reference. The context must be an Activity.
		loadingDialog = AppUtils.createProgressDialog((Activity) context, R.layout.view_mprogressbar, "加载中...");
		HttpClientFactory.getInstance().createOaService(true)
				.getOverWorkAbtList(model.getCompanyId(), model.getEmployeeId())
				.subscribeOn(Schedulers.io())
				.observeOn(MainThreadScheduler.get())
				.subscribe(new BaseObserver(context, loadingDialog, new WorkAbtInfoObserver(this)));
	}

	/**
	 * Returns a new list of the selected items in their original order. An empty input gives an
	 * empty list.
	 */
	public ArrayList<OWorkAbtItemBean> filterSelected(List<OWorkAbtItemBean> list) {
		ArrayList<OWorkAbtItemBean> result = new ArrayList<>();
		for (OWorkAbtItemBean bean : list) {
			if (bean.isSelect()) {
				result.add(bean);
			}
		}
		return result;
	}

	public void updateView() {
		// A null list and an empty list both lead to the no-overtime state.
		if (model.getList() != null && model.getList().size() >0) {
			view.refreshData(model.getList());
		} else {
			view.showNoOverWork();
		}
	}
}
