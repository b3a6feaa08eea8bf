/*
 * Hosts the common form's type picker inside EntryApplyActivity. onViewCreated reads the
 * arguments, builds a CommonFormPresenter and, when a form id is present, has it load flow nodes
 * together with sibling fragments found in the activity. The type text view is the shared state:
 * it is filled from the approval type in the JSON extra, from a picker result in onActivityResult,
 * or through setCmFormType, and getCmFormType reads it back. Listeners in another package reach
 * chosenItems, selectedId and the company-data request through the static accessors at the bottom.
 */
package com.jalverix.quarolor.oa.fragment;

import io.reactivex.schedulers.Schedulers;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.fragment.BaseFragment;
import com.jalverix.quarolor.frame.fragment.PicGridViewFragment;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.oa.activity.EntryApplyActivity;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.view.timewheel.TResultDataWVInfo;

import app.net.FormParams;
import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.oa.entry.CommonFormPresenter;
import app.oa.entry.view.CmFormView;
import app.oa.listeners.CmFormCallback;
import app.oa.listeners.CmFormTimeClickListener;
import app.oa.listeners.EnableItemsRunnable;


import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CmFormFragment extends BaseFragment implements CmFormView {

    /**
     * Set in onCreateView; onViewCreated and the later callbacks rely on these being non-null.
     */
    public RelativeLayout commonLayout;
    public TextView formTypeView;
    public CommonFormPresenter presenter;
    public EmployeeInfoBean employeeInfo;
    /**
     * Written only through setChosenItems, and null until a listener sets it.
     */
    public ArrayList<String> chosenItems;
    /**
     * Index of the last entry picked in onActivityResult; it stays 0 until a result arrives.
     */
    public int selectedId = 0;

    /**
     * All four values travel in the arguments bundle so that they survive fragment re-creation;
     * putParcelable requires the employee info to be Parcelable.
     */
    public static CmFormFragment newInstance(EmployeeInfoBean employeeInfo,
                                             String formId, String timeStamp,
                                             String aiExtraInfo) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("employeeInfoBean", employeeInfo);
        bundle.putString("formId", formId);
        bundle.putString("timeStamp", timeStamp);
        bundle.putString("aiExtraInfo", aiExtraInfo);

        CmFormFragment fragment = new CmFormFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * The call is subscribed on Schedulers.io() and observed on the main thread, so CmFormCallback may
     * touch views.
     */
    public final void requestCompanyData() {
        HttpClientFactory.getInstance()
                .createOaService(true)
                .getCompanyData(employeeInfo.getCompanyId())
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(getContext(), null, new CmFormCallback(this)));
    }

    public final void showApprovalType() {
        // A null or empty extra leaves the type text untouched. Otherwise approval_type is read
        // with optString, so a missing key sets an empty string. Text that is not valid JSON is
        // caught, and the view keeps its current text.
        String aiExtraInfo = getArguments().getString("aiExtraInfo");
        if (TextUtils.isEmpty(aiExtraInfo)) {
            return;
        }
        try {
            JSONObject object = new JSONObject(aiExtraInfo);
            String type = object.optString("approval_type");
            formTypeView.setText(type);
        } catch (JSONException e) {
            e.getMessage();
        }
    }

    @Override
    public String getCmFormType() {
        // The text is trimmed, so a type made only of spaces reads as empty.
        return formTypeView.getText().toString().trim();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result that carries no Intent returns here, before requestCode is checked.
        if (data == null) {
            return;
        }

        if (requestCode == 1) {
            List<TResultDataWVInfo> datas = data.getParcelableArrayListExtra("FullTime");
            String result = "";

            // Each entry overwrites result and selectedId, so only the last one counts. For
            // entries (index 2, "A") and (index 5, "B"), result is "B" and selectedId is 5. An
            // empty list leaves result empty and selectedId unchanged.
            for (int i = 0; i < datas.size(); i++) {
                result = datas.get(i).getValue();
                selectedId = datas.get(i).getIndex();
            }

            formTypeView.setText(result);

            // The chosen type is sent as commonType, and the cast requires the host activity to be
            // EntryApplyActivity.
            FormParams formParams = new FormParams();
            formParams.addField("commonType", result);

            ((EntryApplyActivity) getActivity()).findEnableItems(true, formParams);
        }

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_form, container, false);
        commonLayout = view.findViewById(R.id.form_common);
        formTypeView = view.findViewById(R.id.form_common_tv);
        return view;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        String formId = getArguments().getString("formId");

        // The arguments are read here, after onCreateView has bound the views, so the presenter
        // and the listener below can use formTypeView.
        employeeInfo = getArguments().getParcelable("employeeInfoBean");
        presenter = new CommonFormPresenter(this, (EmployeeInfoBean) getArguments().getParcelable("employeeInfoBean"), formId);

        // Flow nodes load only for a non-empty formId. The make-copy and image-picker fragments
        // are looked up by container id in the activity's fragment manager, so they must already
        // be attached there.
        if (!TextUtils.isEmpty(formId)) {
            presenter.loadFlowNodes(formId, getArguments().getString("timeStamp"),
                    getActivity(), (MakeCopyFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.make_copy),
                    (PicGridViewFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.choose_images),
                    ((EntryApplyActivity) getActivity()).mAttachFragment, employeeInfo,
                    ((EntryApplyActivity) getActivity()).fragmentAtachLl);

        }

        commonLayout.setOnClickListener(new CmFormTimeClickListener(this));
        // Runs on every view creation, so the approval type from the extra sets the text again
        // each time.
        showApprovalType();
    }

    @Override
    public void setCmFormType(final String result) {
        // The text updates at once, while the runnable is posted to formTypeView's queue and runs
        // about 300 ms later with the same result.
        formTypeView.setText(result);

        formTypeView.postDelayed(new EnableItemsRunnable(this, result), 300);
    }

    // ---------------- accessors used by the listeners in app.oa.listener(s) ----------------

    public static ArrayList<String> getChosenItems(CmFormFragment f) { return f.chosenItems; }
    /**
     * These static helpers take the fragment explicitly, so callers outside this package can read
     * and change the shared fields.
     */
    public static void setChosenItems(CmFormFragment f, ArrayList<String> items) { f.chosenItems = items; }
    public static int getSelectedId(CmFormFragment f) { return f.selectedId; }
    /**
     * Each call subscribes a new company-data request.
     */
    public static void reloadCompanyData(CmFormFragment f) { f.requestCompanyData(); }
}
