/*
 * Forwards each click that gets past ButterKnife's debouncing to the work detail fragment's
 * no-argument onClick, so which view was clicked is not passed on.
 */
package app.oa.listeners;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.jalverix.quarolor.oa.fragment.WorkDetailFragment;
import com.jalverix.quarolor.oa.fragment.WorkDetailFragment$$ViewBinder;

public class WorkDetailButtonClickListener extends DebouncingOnClickListener{

    public final WorkDetailFragment$$ViewBinder binder;
    public final WorkDetailFragment fragment;

    public WorkDetailButtonClickListener(WorkDetailFragment$$ViewBinder binder, WorkDetailFragment fragment){
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onClick();
    }
}
