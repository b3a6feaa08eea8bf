/*
 * Any touch on the view this is attached to hides the WorkReportTypeView's menu, and returning
 * true consumes the touch so it goes no further.
 */
package app.invoice.dialog;

import android.view.MotionEvent;
import android.view.View;

import com.jalverix.quarolor.oa.view.WorkReportTypeView;

public class TypeViewTouchListener
        implements View.OnTouchListener
{
    public final WorkReportTypeView workReportTypeView;

    public TypeViewTouchListener(final WorkReportTypeView view)
    {
        workReportTypeView=view;
    }

    @Override public boolean onTouch(final View v, final MotionEvent event)
    {
        WorkReportTypeView.hideMenu(workReportTypeView);
        return true;
    }
}
