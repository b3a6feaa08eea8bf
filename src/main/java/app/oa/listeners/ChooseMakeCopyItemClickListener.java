package app.oa.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jalverix.quarolor.bean.SortItem;
import com.jalverix.quarolor.oa.fragment.ChooseMakeCopyFrag;

import app.util2.AppUtils;

/**
 * A tap on a colleague or department row picks it: the row goes back to the caller under
 * "sortItem" with RESULT_OK and the picker closes.
 */
public class ChooseMakeCopyItemClickListener implements AdapterView.OnItemClickListener {
    public final ChooseMakeCopyFrag fragment;

    public ChooseMakeCopyItemClickListener(ChooseMakeCopyFrag fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The adapter holds the search result while a search is shown, so the row is taken from it.
        SortItem item = ChooseMakeCopyFrag.getAdapter(fragment).getItems().get(position);
        Activity activity = fragment.getActivity();
        AppUtils.hideKeyboard(activity);
        Intent intent = new Intent();
        intent.putExtra("sortItem", item);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
