/*
 * Filters the area picker's city list as the user types. Non-empty text shows the search list,
 * strips the field to letters and CJK ideographs, and collects cities whose name contains the
 * typed text or whose letter field equals it ignoring case. It then passes the activity's search
 * results list to the search adapter. Empty text hides the list, clears focus and hides the
 * keyboard.
 */
package app.oa.listener;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.oa.activity.ChoseAreaActivity;
import com.jalverix.quarolor.oa.bean.CityBean;

import java.util.regex.Pattern;

import app.util2.AppUtils;

public class ChoseAreaSearchWatcher
        implements TextWatcher
{

    public final ChoseAreaActivity activity;

    public ChoseAreaSearchWatcher(ChoseAreaActivity activity){
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 0)
        {
            activity.getSearchListView().setVisibility(View.VISIBLE);
            activity.getSearchResults().clear();
            String search = activity.getSearchEdit().getText().toString();
            String filter = search.toString();
            // Keeps only ASCII letters and characters from U+4E00 to U+9FA5, so "bei 1" becomes
            // "bei".
            String repFilter = Pattern.compile("[^a-zA-Z\u4E00-\u9FA5]").matcher(filter)
                    .replaceAll("").trim();

            // Writing the cleaned text back fires this watcher again with that text, and this
            // comparison ends the repeat once the field is clean.
            if (!search.equals(repFilter))
            {
                activity.getSearchEdit().setText(repFilter);
                activity.getSearchEdit().setSelection(repFilter.length());
            }

            for (int i = 0; i < activity.getAllCities().size(); i++)
            {
                CityBean city = activity.getAllCities().get(i);

                // Matching uses s, the text as typed, not the cleaned repFilter.
                if ((city.getName().contains(s))
                        || (city.getLattar().equalsIgnoreCase(s.toString()))) {
                    activity.getSearchResults().add(city);
                }

            }

            // When nothing matches, one placeholder city built from the cleaned text is listed
            // rather than an empty list.
            if (activity.getSearchResults().isEmpty()) {
                CityBean placeholder = new CityBean("", repFilter, AppUtils.stripHashSuffix(repFilter));
                activity.getSearchResults().add(placeholder);
            }

            activity.getSearchAdapter().updateData(activity.getSearchResults());
        }
        else
        {
            activity.getSearchListView().setVisibility(View.GONE);
            activity.getSearchEdit().clearFocus();
            AppUtils.hideKeyboard(activity);
        }



        // Warns once the text is longer than nine characters, provided fewer than ten characters
        // were inserted in this change.
        if (count < 10&& s.length() > 9) {
            BaseActivity.show(activity, "字数不能超过10个字");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
