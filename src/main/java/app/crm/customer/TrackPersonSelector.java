/*
 * Manages the choice of follow-up people in a selection activity. It holds the people shown, a map
 * of chosen people keyed by code in insertion order, a stack of the people whose subordinates are
 * being browsed, and a comma-separated list of removed codes. The intent supplies the creator's
 * id, the list type and the initially chosen people. Taps add people up to ten or ask before
 * removing one. Drilling down and going back reload the subordinates of the stack's top, and
 * confirmSelection hands the chosen people and removed codes to the view.
 */
package app.crm.customer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.activity.CrmSelectListAct;
import com.jalverix.quarolor.crm.bean.TrackPersonListBean;
import com.jalverix.quarolor.http.entity.BaseObserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import app.api.ApiUrls;
import crm.nearby.view.TrackPersonView;
import app.crm.ui.CustomMessageDialog;
import app.crm.util.CommonUtils;
import app.crm.util.CrmDialogs;
import app.crm.util.CrmSessionStore;
import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;

public class TrackPersonSelector {
    /**
     * Code of the record's creator, whom toggleSelection refuses to deselect; it is -1 when the
     * intent lacks it.
     */
    public long createId;
    public TrackPersonView view;
    public List<TrackPersonListBean> personList = new ArrayList<>();
    public List<TrackPersonListBean> selectedPersons = new ArrayList<>();
    /**
     * Path of people drilled into, where the last entry supplies the title and the people whose
     * subordinates are shown.
     */
    public List<TrackPersonListBean> parentStack = new ArrayList<>();
    /**
     * Keyed by CODE, so a person is chosen at most once, and the LinkedHashMap keeps the order in
     * which people were added.
     */
    public LinkedHashMap<Long, TrackPersonListBean> selectedMap = new LinkedHashMap<>();
    public int type;
    public CustomMessageDialog progressDialog;
    public Context context;
    public StringBuffer removedIds = new StringBuffer();

    public TrackPersonSelector(Context context, Intent intent) {
        // The context must be a CrmSelectListAct, which also serves as the view.
        view = (CrmSelectListAct) context;
        progressDialog = new CustomMessageDialog(context, R.style.ProgressdialogStyle, R.layout.view_crmprogressbar, "加载中...");
        this.context = context;
        createId = intent.getLongExtra("Create_id", -1L);
        // type indexes the crm_selectlsit title array below, so the intent must carry a valid
        // index.
        type = intent.getIntExtra("type", -1);
        ArrayList<TrackPersonListBean> connected = intent.getParcelableArrayListExtra("selects");

        view.setTitle(context.getResources().getStringArray(R.array.crm_selectlsit)[type], type);
        // The intent must carry the selects list, and entries whose CODE is -1 are left out of the
        // map.
        if (connected.size() > 0) {
            for (TrackPersonListBean bean : connected) {
                if (bean.getCODE() != -1L) {
                    selectedMap.put(bean.getCODE(), bean);
                }
            }
        }
        view.setRightTextState(selectedMap.size() > 0);
    }

    public void drillDown(TrackPersonListBean bean) {
        // Only this list type can open a person's subordinates
        if (type == 28) {
            parentStack.add(bean);
            view.setTitle(parentStack.get(parentStack.size() - 1).getNAME(), type);
            loadSubordinates(bean);
        }
    }

    public void loadSubordinates(TrackPersonListBean bean) {
        // Clearing before the request lets the observer's appended results replace the previous
        // level.
        if (personList.size() > 0) {
            personList.clear();
        }

        HttpClientFactory.getInstance().createCrmService(ApiUrls.serverUrl)
                .queryTrackPersons(CrmSessionStore.getSessionMap(context).get("crm_serviceid"), String.valueOf(bean.getCODE() == -1L ? "" : bean.getCODE()))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver<ResponseBody>(context, progressDialog, new TrackPersonListObserver(this)));
    }

    public final void confirmRemove(int position) {
        CrmDialogs.showSingleButtonDialog(context, "删除后该人员将无法跟进商机", "取消", "确定", new TrackPersonRemoveListener(this, position));
    }

    public void confirmSelection() {
        // Copies the chosen people in the order they were added.
        for (Long id : selectedMap.keySet()) {
            selectedPersons.add(selectedMap.get(id));
        }
        view.goOk(selectedPersons, removedIds.toString());
    }

    public void refreshSelection() {
        if (selectedMap.size() > 0) {
            for (int i = 0; i < personList.size(); i++) {
                // Marks every loaded person already in the map, so earlier choices stay checked
                // after a level is reloaded.
                if (selectedMap.get(personList.get(i).getCODE()) != null) {
                    personList.get(i).setSelected(true);
                }
            }
        }
        view.refreRv(personList);
    }

    public void toggleSelection(int position) {
        if (selectedMap.get(view.getData().get(position).getCODE()) == null) {
            // The cap is checked before adding, so with ten already chosen a tap on an eleventh
            // person only shows a toast.
            if (selectedMap.size() >= 10) {
                CommonUtils.showTextToast(context, "商机跟进人不能超过10人");
                return;
            }
            markSelected(position);
            view.setRightTextState(selectedMap.size() > 0);
            view.refreRv(view.getData());
        } else if (view.getData().get(position).getCODE() == createId) {
            CommonUtils.showTextToast(context, "移动端不可删除商机录入人!");
        } else {
            confirmRemove(position);
        }
    }

    public final void markSelected(int position) {
        view.getData().get(position).setSelected(true);
        // setNewData(true) marks the person as added on this screen, so removing them later does
        // not record their code in removedIds.
        view.getData().get(position).setNewData(true);
        selectedMap.put(view.getData().get(position).getCODE(), view.getData().get(position));
    }

    public void goBack() {
        // Pops the current level, so at least one level must be on the stack, and an empty stack
        // afterwards finishes the activity.
        parentStack.remove(parentStack.size() - 1);
        if (parentStack.size() > 0) {
            view.setTitle(parentStack.get(parentStack.size() - 1).getNAME(), type);
            loadSubordinates(parentStack.get(parentStack.size() - 1));
        } else {
            ((Activity) context).finish();
        }
    }

    /**
     * These static accessors return raw types for the observer and listener classes in this
     * package.
     */
    public static List getPersonList(TrackPersonSelector selector) {
        return selector.personList;
    }

    public static Context getContext(TrackPersonSelector selector) {
        return selector.context;
    }

    public static TrackPersonView getView(TrackPersonSelector selector) {
        return selector.view;
    }

    public static LinkedHashMap getSelectedMap(TrackPersonSelector selector) {
        return selector.selectedMap;
    }

    public static StringBuffer getRemovedIds(TrackPersonSelector selector) {
        return selector.removedIds;
    }
}
