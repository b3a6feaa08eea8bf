/*
 * Holds a cc selection as a list of SortItem and shows it as summary text in a colleague line and
 * a department line. The list is filled in three ways: from comma-joined, '#'-separated three-part
 * strings (setCheckedItems, setFixedItems, setCarbonId), from a whole list (setItems), or from the
 * result of request 124. Each change ends in updateSummary, which writes to views assigned in
 * onCreateView, so those setters need the view to exist first. The serializers turn the list back
 * into the same comma-joined form, each with a different filter. formId, fromType and employeeInfo
 * come from the host activity's intent.
 */
package com.jalverix.quarolor.oa.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.bean.SortItem;
import com.jalverix.quarolor.frame.fragment.BaseFragment;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.view.changeview.ChangeRelativeLayout;
import com.jalverix.quarolor.view.changeview.ChangeWordTextView;

import app.oa.listeners.MakeCopyChooseClickListener;
import app.util2.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class MakeCopyFragment extends BaseFragment {
    /**
     * setItems and onActivityResult replace this reference, while setCheckedItems and
     * setFixedItems clear and refill it in place. As a result, a list passed to setItems is itself
     * emptied by a later setCheckedItems.
     */
    public List<SortItem> selectedItems = new ArrayList<>();

    public int fromType;

    public View rootView;

    public String formId;
    public ChangeWordTextView descriptionView;
    public ChangeWordTextView departmentView;
    public ChangeWordTextView colleagueView;

    public String extraText = "";

    /**
     * Stays 0 unless setMode is called; it is read through getMode and getModeOf.
     */
    public int mode = 0;

    public EmployeeInfoBean employeeInfo;
    public ImageView iconView;
    public int extraCount = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_make_copy, container, false);
        colleagueView = (ChangeWordTextView) rootView.findViewById(R.id.colleague);
        departmentView = (ChangeWordTextView) rootView.findViewById(R.id.department);
        descriptionView = (ChangeWordTextView) rootView.findViewById(R.id.description);
        iconView = (ImageView) rootView.findViewById(com.jalverix.quarolor.R.id.iv);
        employeeInfo = getActivity().getIntent().getParcelableExtra("employeeInfo");
        formId = getActivity().getIntent().getStringExtra("formId");
        fromType = getActivity().getIntent().getIntExtra("fromType", 0);
        // formId is resolved in order. It comes from the "formId" extra, is replaced by "cId" when
        // fromType is 2 or 3, and is then blanked when type is -1, whatever fromType was.
        if (fromType == 3 || fromType == 2) {
            formId = getActivity().getIntent().getStringExtra("cId");
        }
        final int type = getActivity().getIntent().getIntExtra("type", 0);
        if (type == -1) {
            formId = "";
        }
        ChangeRelativeLayout layout = (ChangeRelativeLayout) rootView.findViewById(R.id.make_copy);
        layout.getSize();
        layout.setOnClickListener(new MakeCopyChooseClickListener(this));
        addChangeView(layout, descriptionView, departmentView, colleagueView);
        return rootView;
    }

    public final int getMode() {
        return mode;
    }

    public String getFormId() {
        return formId;
    }

    /**
     * Joins the names with commas and cuts the last comma, so names A and B give "A,B". A null or
     * empty list gives "".
     */
    public String getSelectedNames() {
        String ret = null;
        if (selectedItems != null && selectedItems.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (SortItem sortItem : selectedItems) {
                sb.append(sortItem.getName() + ",");
            }
            ret = sb.toString();
            ret = ret.subSequence(0, ret.length() - 1).toString();
        } else {
            ret = "";
        }
        return ret;
    }

    /**
     * Keeps only items whose check value is "N". With (1,A,0,"N") and (2,B,1,"Y") the result is
     * "1#A#0". With no "N" items the builder stays empty and "" is returned.
     */
    public String getNewItemsSerialized() {
        String ret = "";
        if (selectedItems != null && selectedItems.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (SortItem sortItem : selectedItems) {
                if ("N".equals(sortItem.getCheck())) {
                    sb.append(String.format("%s#%s#%s,", sortItem.getId(), sortItem.getName(), sortItem.getType()));
                }
            }
            ret = sb.toString();
            if (TextUtils.isEmpty(ret)) {
                return "";
            } else if (!"".equals(ret)) {
                ret = ret.subSequence(0, ret.length() - 1).toString();
            }
        }
        return ret;
    }

    public static int getFromType(MakeCopyFragment fragment) {
        return fragment.fromType;
    }

    public List<SortItem> getSelectedItems() {
        return selectedItems;
    }

    /**
     * The static accessors here read or write the fragment's fields directly, and the setters
     * return the value they stored.
     */
    public static String setFormIdOf(MakeCopyFragment fragment, String formId) {
        fragment.formId = formId;
        return formId;
    }

    public static int getModeOf(MakeCopyFragment fragment) {
        return fragment.getMode();
    }

    public static String getFormIdOf(MakeCopyFragment fragment) {
        return fragment.formId;
    }

    public static List getSelectedItemsOf(MakeCopyFragment fragment) {
        return fragment.selectedItems;
    }

    public static EmployeeInfoBean getEmployeeInfoOf(MakeCopyFragment fragment) {
        return fragment.employeeInfo;
    }

    public static int setFromType(MakeCopyFragment fragment, int fromType) {
        fragment.fromType = fromType;
        return fromType;
    }

    /**
     * Gives the same output as serializeItems: every item as id#name#type, comma-joined, or "" for
     * a null or empty list.
     */
    public String getAllSerialized() {
        String ret = "";
        if (selectedItems != null && selectedItems.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (SortItem sortItem : selectedItems) {
                sb.append(String.format("%s#%s#%s,", sortItem.getId(), sortItem.getName(), sortItem.getType()));
            }
            ret = sb.toString();
            if (!"".equals(ret)) {
                ret = ret.subSequence(0, ret.length() - 1).toString();
            }
        }
        return ret;
    }

    /**
     * Drops only items whose check value is "Y", so null, "N" and any other value are kept.
     * getNewItemsSerialized, by contrast, keeps only "N".
     */
    public String getExcludingYSerialized() {
        String ret = "";
        if (selectedItems != null && selectedItems.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (SortItem sortItem : selectedItems) {
                if (sortItem.getCheck() == null || !"Y".equals(sortItem.getCheck())) {
                    sb.append(String.format("%s#%s#%s,", sortItem.getId(), sortItem.getName(), sortItem.getType()));
                }

            }
            ret = sb.toString();
            if (!"".equals(ret)) {
                ret = ret.subSequence(0, ret.length() - 1).toString();
            }
        }
        return ret;
    }

    public String serializeItems() {
        if (selectedItems != null && selectedItems.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (SortItem sortItem : selectedItems) {
                sb.append(String.format("%s#%s#%s,", sortItem.getId(), sortItem.getName(), sortItem.getType()));
            }
            String ret = sb.toString();
            return ret.subSequence(0, ret.length() - 1).toString();
        }
        return "";
    }

    public void hideRoot() {
        rootView.setVisibility(View.GONE);
    }

    /**
     * Stores the caller's list reference itself. A null list shows as empty in the summary.
     */
    public void setItems(List<SortItem> items) {
        selectedItems = items;
        updateSummary(selectedItems);
    }

    /**
     * Type "0" counts as a department, and every other type, null included, counts as a colleague.
     * Two departments and three colleagues give "3位同事" (3 colleagues) and "2个部门 ,". The trailing
     * comma appears only when colleagues exist.
     */
    public final void updateSummary(List<SortItem> items) {
        List<SortItem> colleagueItems = new ArrayList<>();
        List<SortItem> DepartmentItems = new ArrayList<>();
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                SortItem item = items.get(i);
                if ("0".equals(item.getType())) {
                    DepartmentItems.add(item);
                } else {
                    colleagueItems.add(item);
                }
            }
        }
        switch (colleagueItems.size()) {
            case 0:
                colleagueView.setText("");
                break;
            case 1:
                colleagueView.setText(colleagueItems.get(0).getName());
                // The department hint is cleared only when colleagues exist. With no colleagues, a
                // hint from setDepartmentHint stays.
                departmentView.setHint("");
                break;
            default:
                colleagueView.setText(colleagueItems.size() + "位同事");
                departmentView.setHint("");
                break;
        }
        switch (DepartmentItems.size()) {
            case 0:
                departmentView.setText("");
                break;
            case 1:
                if (colleagueItems.size() > 0) {
                    departmentView.setText(String.format("%s %s", DepartmentItems.get(0).getName(), ","));
                } else {
                    departmentView.setText(DepartmentItems.get(0).getName());
                }

                break;
            default:
                if (colleagueItems.size() > 0) {
                    departmentView.setText(String.format("%s%s %s", DepartmentItems.size(), "个部门", ","));
                } else {
                    departmentView.setText(String.format("%s%s", DepartmentItems.size(), "个部门"));
                }
                break;
        }
    }

    /**
     * Empty or null input leaves the current list alone. Each entry needs three non-empty '#'
     * parts, because split drops trailing empty strings: "1#A#" yields two parts and data[2]
     * throws ArrayIndexOutOfBoundsException.
     */
    public void setCheckedItems(String checkedItems) {
        if (!TextUtils.isEmpty(checkedItems)) {
            selectedItems.clear();
            String[] items = checkedItems.split(",");
            for (int i = 0; i < items.length; i++) {
                String[] data = items[i].split("#");
                // Differs from setFixedItems only in passing true and "N" where that method passes
                // false and "Y".
                SortItem sortItem = new SortItem(data[0], data[1], "", AppUtils.stripHashSuffix(data[0]), data[2], true, "N", "", 1);
                selectedItems.add(sortItem);
            }
            updateSummary(selectedItems);
        }
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    public void setFixedItems(String fixedItems) {
        if (!TextUtils.isEmpty(fixedItems)) {
            selectedItems.clear();
            String[] items = fixedItems.split(",");
            for (int i = 0; i < items.length; i++) {
                String[] data = items[i].split("#");
                SortItem sortItem = new SortItem(data[0], data[1], "", AppUtils.stripHashSuffix(data[0]), data[2], false, "Y", "", 1);
                selectedItems.add(sortItem);
            }
            updateSummary(selectedItems);
        }
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A missing "makeCopyList" extra makes getParcelableArrayListExtra return null, and
        // updateSummary then shows both lines empty.
        if (requestCode == 124 && resultCode == Activity.RESULT_OK) {
            if (data == null) return;
            selectedItems = data.getParcelableArrayListExtra("makeCopyList");
            updateSummary(selectedItems);
        }
    }

    /**
     * An empty description keeps the current text and -1 keeps the current icon, so either part
     * can be changed on its own.
     */
    public void setDescription(String description, int imageResource) {
        if (!TextUtils.isEmpty(description)) {
            descriptionView.setText(description);
        }
        if (imageResource != -1) {
            iconView.setImageResource(imageResource);
        }

    }

    public void setDepartmentHint(SpannableString s) {
        departmentView.setHint(s);
    }

    /** The cc list of a loaded form ("id#name#photo,..."); the people stay removable. */
    public void setCarbonId(String carbonIds) {
        if (TextUtils.isEmpty(carbonIds)) return;
        // Entries may come without the photo part ("id#name"); pad them so each has three parts.
        StringBuilder padded = new StringBuilder();
        for (String item : carbonIds.split(",")) {
            if (TextUtils.isEmpty(item)) continue;
            // The limit -1 keeps trailing empty parts, so "7#A#" still yields three parts here.
            String[] data = item.split("#", -1);
            if (padded.length() > 0) padded.append(',');
            // A missing or empty third part becomes a single space, because setCheckedItems splits
            // without a limit and would lose an empty last part. For example, "7#A" becomes "7#A#
            // ".
            padded.append(data[0]).append('#').append(data.length > 1 ? data[1] : "")
                    .append('#').append(data.length > 2 && !TextUtils.isEmpty(data[2]) ? data[2] : " ");
        }
        setCheckedItems(padded.toString());
    }

    /**
     * Re-renders the summary from the current list, for example after items were changed through
     * the list returned by getSelectedItems.
     */
    public void refresh() {
        updateSummary(getSelectedItems());
    }
}
