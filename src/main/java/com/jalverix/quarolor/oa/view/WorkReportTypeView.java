package com.jalverix.quarolor.oa.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.jalverix.quarolor.R;

import app.invoice.dialog.ItemAnimationConsumer;
import app.invoice.dialog.ReportAnimatorListener;
import app.invoice.dialog.TypeViewTouchListener;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * The "new report" menu: three tiles (日报, 周报, 月报) that slide up one after the other over a dim
 * background. A tapped tile slides down and opens the report form of its type; a tap on the
 * background just hides the menu.
 */
public class WorkReportTypeView extends FrameLayout implements View.OnClickListener {

    public final List<View> itemViews = new ArrayList<>();
    public boolean animating;

    public WorkReportTypeView(Context context) {
        this(context, null);
    }

    public WorkReportTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_work_report_type, this, true);
        itemViews.add(findViewById(R.id.first));
        itemViews.add(findViewById(R.id.second));
        itemViews.add(findViewById(R.id.third));
        for (View item : itemViews) {
            item.setOnClickListener(this);
        }
        findViewById(R.id.bg_view).setOnTouchListener(new TypeViewTouchListener(this));
        setVisibility(GONE);
    }

    /** Shows the menu, the tiles sliding up one by one. */
    public void showMenu() {
        if (animating) {
            return;
        }
        setVisibility(VISIBLE);
        Observable.just(0, 1, 2).subscribe(new ItemAnimationConsumer(this));
    }

    @Override
    public void onClick(View v) {
        if (animating) {
            return;
        }
        int type = itemViews.indexOf(v) + 1;
        ObjectAnimator animator = ObjectAnimator.ofFloat(v, "translationY", 0f, getHeight());
        animator.setDuration(200);
        animator.addListener(new ReportAnimatorListener(this, type));
        animator.start();
    }

    public static boolean setAnimating(WorkReportTypeView view, boolean animating) {
        view.animating = animating;
        return animating;
    }

    public static List<View> getItemViews(WorkReportTypeView view) {
        return view.itemViews;
    }

    public static Context getContext(WorkReportTypeView view) {
        return view.getContext();
    }

    /** Hides the menu at once. */
    public static void hideMenu(WorkReportTypeView view) {
        if (view.animating) {
            return;
        }
        reset(view);
        view.setVisibility(GONE);
    }

    /** Puts the tiles back in place for the next show. */
    public static void reset(WorkReportTypeView view) {
        for (View item : view.itemViews) {
            item.setTranslationY(0f);
        }
    }
}
