/*
 * Filters the picker list as the search text changes. Each non-empty edit rebuilds the fragment's
 * pending list from its full item list. An item is kept when its name contains the text or its
 * first-letter field equals it. The matches are then shown in the adapter, or a no-result layout
 * showing the text takes their place. Clearing the text restores the full list, takes focus off
 * the search box and hides the keyboard.
 */
package app.oa.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.util2.AppUtils;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.bean.SortItem;
import com.jalverix.quarolor.oa.fragment.ChoosePersonOrDepartmentFrag;

import static com.jalverix.quarolor.oa.fragment.ChoosePersonOrDepartmentFrag.getAdapter;
import static com.jalverix.quarolor.oa.fragment.ChoosePersonOrDepartmentFrag.getItems;
import static com.jalverix.quarolor.oa.fragment.ChoosePersonOrDepartmentFrag.getListType;
import static com.jalverix.quarolor.oa.fragment.ChoosePersonOrDepartmentFrag.getListView;
import static com.jalverix.quarolor.oa.fragment.ChoosePersonOrDepartmentFrag.getNoResultLayout;
import static com.jalverix.quarolor.oa.fragment.ChoosePersonOrDepartmentFrag.getNoResultText;
import static com.jalverix.quarolor.oa.fragment.ChoosePersonOrDepartmentFrag.getPendingItems;
import static com.jalverix.quarolor.oa.fragment.ChoosePersonOrDepartmentFrag.getSearchEditText;

/** 搜索数据改变时进行过滤显示 */
public class ChoosePersonSearchWatcher implements TextWatcher {

    public final ChoosePersonOrDepartmentFrag fragment;

    public ChoosePersonSearchWatcher(ChoosePersonOrDepartmentFrag fragment){
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 0) {
            // The pending list is cleared first so that matches for the previous text do not pile
            // up.
            getPendingItems(fragment).clear();
            SortItem item;
            for (int i = 0; i < getItems(fragment).size(); i++) {
                item = (SortItem) getItems(fragment).get(i);
                // The name test is a case-sensitive substring match, but the first-letter test
                // needs the whole text to equal the field. For example, "Z" matches an item whose
                // first letter is "Z" even if its name has no Z, while "Zh" can match only by
                // name.
                if (item.getName().contains(s) || item.getFirstlatter().equals(s.toString())) {
                    getPendingItems(fragment).add(item);
                }
            }
            if (getPendingItems(fragment).size() > 0) {
                getListView(fragment).setVisibility(View.VISIBLE);
                getNoResultLayout(fragment).setVisibility(View.GONE);
                // The adapter receives the pending list together with the fragment's list type.
                getAdapter(fragment).updateItems(getPendingItems(fragment), getListType(fragment));
            } else {
                getNoResultLayout(fragment).setVisibility(View.VISIBLE);
                getListView(fragment).setVisibility(View.GONE);
                // The search_theme resource is used as a format pattern, with the typed text as
                // its one argument.
                getNoResultText(fragment).setText(String.format(
                        fragment.getResources().getString(R.string.search_theme), s));
            }
        } else {
            // Empty text, such as after the last character is deleted, puts the full item list
            // back in the adapter.
            getListView(fragment).setVisibility(View.VISIBLE);
            getNoResultLayout(fragment).setVisibility(View.GONE);
            getAdapter(fragment).updateItems(getItems(fragment), getListType(fragment));
            getSearchEditText(fragment).clearFocus();
            AppUtils.hideKeyboard(fragment.getActivity());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
