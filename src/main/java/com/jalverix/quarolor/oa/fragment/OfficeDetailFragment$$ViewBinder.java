/*
 * Attaches the five views of the office detail layout to the fields of an OfficeDetailFragment,
 * and detaches them again. bind looks up each id in the source, casts the view to the field's type
 * and assigns it; the quoted descriptions only name the field in the error raised when a required
 * view is missing or has the wrong type. The cc row also gets a click listener built from this
 * binder and the target, and unbind nulls every field it set.
 */
package com.jalverix.quarolor.oa.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.view.changeview.ChangeWordTextView;

import app.oa.listeners.OfficeDetailDebounceClickListener;

public class OfficeDetailFragment$$ViewBinder<T extends OfficeDetailFragment> implements ButterKnife.ViewBinder<T>
{
    @Override
    public void bind( final ButterKnife.Finder finder, final T target, Object source )
    {
        target.oaLeaveCc = (ChangeWordTextView) finder.castView( (View) finder.findRequiredView(
            source, R.id.oa_leave_cc, "field 'oaLeaveCc'" ), R.id.oa_leave_cc, "field 'oaLeaveCc'" );
        target.oa_leave_remark = (ChangeWordTextView) finder.castView( (View) finder.findRequiredView(
            source, R.id.oa_leave_remark, "field 'oa_leave_remark'" ), R.id.oa_leave_remark, "field 'oa_leave_remark'" );
        target.lvOaLeaveDetail = (ListView) finder.castView(
            (View) finder.findRequiredView( source, R.id.lv_oa_leave_detail, "field 'lvOaLeaveDetail'" ),
            R.id.lv_oa_leave_detail, "field 'lvOaLeaveDetail'" );
        target.oaLeaveTotalItme = (ChangeWordTextView) finder.castView( (View) finder.findRequiredView(
            source, R.id.oa_leave_total_itme, "field 'oaLeaveTotalItme'" ), R.id.oa_leave_total_itme,
            "field 'oaLeaveTotalItme'" );
        // One lookup serves both the field assignment and the click listener, which is why the
        // description names both.
        View view = (View) finder.findRequiredView( source, R.id.oa_leave_cc_ll, "field 'oaLeaveCcLl' and method 'onClick'" );
        target.oaLeaveCcLl = (LinearLayout) finder.castView( view, R.id.oa_leave_cc_ll, "field 'oaLeaveCcLl'" );
        view.setOnClickListener( new OfficeDetailDebounceClickListener(this, target) );
    }

    @Override
    public void unbind( T target )
    {
        // Dropping the references lets the views be collected after the fragment's view is
        // destroyed.
        target.oaLeaveCc = null;
        target.oa_leave_remark = null;
        target.lvOaLeaveDetail = null;
        target.oaLeaveTotalItme = null;
        target.oaLeaveCcLl = null;
    }
}
