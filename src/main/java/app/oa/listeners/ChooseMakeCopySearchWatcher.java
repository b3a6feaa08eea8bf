/*
 * Live-filters the fragment's full item list as the user types, then shows either the matches or a
 * "no result" layout built from the typed text. Matches are collected into the fragment's separate
 * sort-item list and handed to the shared adapter together with the list type. Clearing the field
 * restores the full list, drops focus from the search box and hides the keyboard.
 */
package app.oa.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.util2.AppUtils;
import com.jalverix.quarolor.R;
import com.jalverix.quarolor.bean.SortItem;
import com.jalverix.quarolor.oa.fragment.ChooseMakeCopyFrag;

public class ChooseMakeCopySearchWatcher implements TextWatcher {
    public final ChooseMakeCopyFrag fragment;

    public ChooseMakeCopySearchWatcher(ChooseMakeCopyFrag chooseMakeCopyFrag) {
        this.fragment = chooseMakeCopyFrag;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 0) {
            // The result list is emptied first so matches from the previous keystroke do not pile
            // up with the new ones.
            ChooseMakeCopyFrag.getSortItems(fragment).clear();
            int length = ChooseMakeCopyFrag.getItems(fragment).size();
            for (int i = 0; i < length; i++) {
                SortItem sb = (SortItem) ChooseMakeCopyFrag.getItems(fragment).get(i);
                String name = sb.getName();
                // An item matches if its name contains the typed text anywhere, or if its
                // first-letter value equals the whole typed text exactly. Both tests are
                // case-sensitive, so typing "Z" matches first letter "Z" but not "z".
                if (name.contains(s) || sb.getFirstlatter().equals(s.toString())) {
                    ChooseMakeCopyFrag.getSortItems(fragment).add(sb);
                }
            }
            if (ChooseMakeCopyFrag.getSortItems(fragment).size() > 0) {
                ChooseMakeCopyFrag.getListView(fragment).setVisibility(View.VISIBLE);
                ChooseMakeCopyFrag.getNoResultLayout(fragment).setVisibility(View.GONE);
                // The adapter is switched to the filtered list while keeping the fragment's
                // current list type.
                ChooseMakeCopyFrag.getAdapter(fragment).updateItems(ChooseMakeCopyFrag.getSortItems(fragment), ChooseMakeCopyFrag.getListType(fragment));
            } else {
                ChooseMakeCopyFrag.getNoResultLayout(fragment).setVisibility(View.VISIBLE);
                ChooseMakeCopyFrag.getListView(fragment).setVisibility(View.GONE);
                // The search_theme format string receives the typed text as its single argument.
                ChooseMakeCopyFrag.getNoSearchResultView(fragment).setText(String.format(fragment.getResources().getString(R.string.search_theme), s));
            }
        } else {
            // With empty text the adapter goes back to the full list, and the list view is made
            // visible again in case a previous search had hidden it.
            ChooseMakeCopyFrag.getAdapter(fragment).updateItems(ChooseMakeCopyFrag.getItems(fragment),
                    ChooseMakeCopyFrag.getListType(fragment));
            ChooseMakeCopyFrag.getSearchEditText(fragment).clearFocus();
            AppUtils.hideKeyboard(fragment.getActivity());
            ChooseMakeCopyFrag.getNoResultLayout(fragment).setVisibility(View.GONE);
            ChooseMakeCopyFrag.getListView(fragment).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence cs, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
