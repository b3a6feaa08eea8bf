package com.jalverix.quarolor.oa;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.bean.SortItem;
import com.jalverix.quarolor.oa.activity.CommonSelectTypeActivity;
import com.jalverix.quarolor.oa.activity.MakeCopyActivity;
import com.jalverix.quarolor.oa.fragment.ChooseMakeCopyFrag;
import com.jalverix.quarolor.testing.AppDriver;
import com.jalverix.quarolor.oa.activity.ChoseAreaActivity;
import com.jalverix.quarolor.view.timewheel.TResultDataWVInfo;
import com.jalverix.quarolor.view.timewheel.TimeWheelActivityV2;
import com.jalverix.quarolor.view.timewheel.WheelView;


import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The pickers the OA forms open for a result, used as a user does, their answer handed back to the form. */
public final class OaPick {
    private OaPick() {
    }


    /** Taps the view, picks the colleague with the given name on the colleague picker the form opens. */
    public static void colleague(Activity form, View tap, String name) {
        AppDriver.click(tap);
        Intent started = AppDriver.nextStarted(20);
        MakeCopyActivity picker = AppDriver.open(MakeCopyActivity.class, started);
        ListView[] list = new ListView[1];
        int[] row = new int[1];
        AppDriver.idleUntil(() -> {
            for (Fragment f : ((FragmentActivity) picker).getSupportFragmentManager().getFragments()) {
                if (f instanceof ChooseMakeCopyFrag && f.getView() != null) {
                    List<?> items = ChooseMakeCopyFrag.getAdapter((ChooseMakeCopyFrag) f) == null ? null
                            : ChooseMakeCopyFrag.getAdapter((ChooseMakeCopyFrag) f).getItems();
                    for (int i = 0; items != null && i < items.size(); i++) {
                        if (name.equals(((SortItem) items.get(i)).getName())) {
                            list[0] = f.getView().findViewById(R.id.listView);
                            row[0] = i;
                            return true;
                        }
                    }
                }
            }
            return false;
        }, 20);
        list[0].performItemClick(list[0], row[0], row[0]);
        handBack(form, started, picker);
    }

    /** Taps the view, waits for the wheel the form opens, turns its first wheel to the given row and confirms. */
    static void wheel(Activity form, View tap, int rowIndex) {
        AppDriver.click(tap);
        Intent started = AppDriver.nextStarted(20);
        TimeWheelActivityV2 wheel = AppDriver.open(TimeWheelActivityV2.class, started);
        ((WheelView) wheel.scrollLayout.getChildAt(0)).setCurrentItem(rowIndex);
        AppDriver.click(wheel, R.id.btn_sure);
        handBack(form, started, wheel);
    }

    /**
     * Taps the view, waits for the wheel the form opens, turns its given column the given rows on from where the wheel
     * stands (0: as it opens) and confirms; gives back the values the wheel handed to the form.
     */
    static List<String> wheelOn(Activity form, View tap, int column, int rows) {
        return wheelTurned(form, tap, column, rows, false);
    }

    /**
     * As wheelOn, but turns the given column to the given row (counted from its top) and the columns after it to their
     * top, so the pick does not hang on the minute the wheel opens at.
     */
    static List<String> wheelAt(Activity form, View tap, int column, int row) {
        return wheelTurned(form, tap, column, row, true);
    }

    private static List<String> wheelTurned(Activity form, View tap, int column, int rows, boolean fromTop) {
        AppDriver.click(tap);
        Intent started = AppDriver.nextStarted(20);
        TimeWheelActivityV2 wheel = AppDriver.open(TimeWheelActivityV2.class, started);
        WheelView turned = (WheelView) wheel.scrollLayout.getChildAt(column);
        turned.setCurrentItem((fromTop ? 0 : turned.getCurrentItem()) + rows);
        for (int after = column + 1; fromTop && after < wheel.scrollLayout.getChildCount(); after++) {
            ((WheelView) wheel.scrollLayout.getChildAt(after)).setCurrentItem(0);
        }
        AppDriver.click(wheel, R.id.btn_sure);
        List<String> values = new ArrayList<>();
        for (TResultDataWVInfo v : shadowOf(wheel).getResultIntent().<TResultDataWVInfo>getParcelableArrayListExtra("FullTime")) {
            values.add(v.getValue());
        }
        handBack(form, started, wheel);
        return values;
    }

    /** Taps the view, types the city's name into the city picker's search and taps the city found. */
    static void city(Activity form, View tap, String name) {
        AppDriver.click(tap);
        Intent started = AppDriver.nextStarted(20);
        ChoseAreaActivity cities = AppDriver.open(ChoseAreaActivity.class, started);
        AppDriver.idleUntil(() -> !cities.cities.isEmpty(), 20);
        cities.searchEdit.setText(name);
        cities.searchListView.performItemClick(null, 0, 0);
        handBack(form, started, cities);
    }

    /**
     * Taps the view and, on the option list the form opens, taps the entry's visible word: the options stand one under
     * another in full width, and the word stands inside its tappable row.
     */
    static void option(Activity form, View tap, String label) {
        AppDriver.click(tap);
        Intent started = AppDriver.nextStarted(20);
        CommonSelectTypeActivity options = AppDriver.open(CommonSelectTypeActivity.class, started);
        LinearLayout list = CommonSelectTypeActivity.getTypeContainer(options);
        TextView[] word = new TextView[1];
        AppDriver.idleUntil(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView text = list.getChildAt(i).findViewById(R.id.task_rank_tv);
                if (label.equals(text.getText().toString())) {
                    word[0] = text;
                    return true;
                }
            }
            return false;
        }, 20);
        AppDriver.settle(300);
        for (int i = 1; i < list.getChildCount(); i++) {
            assertTrue("option " + i + " stands below the one before, full width", list.getChildAt(i).getTop()
                    >= list.getChildAt(i - 1).getBottom() && list.getChildAt(i).getWidth() == list.getWidth());
        }
        assertTrue(label + " is shown", word[0].isShown() && word[0].getWidth() > 0);
        View row = word[0];
        while (!row.isClickable() && row.getParent() != list) {
            row = (View) row.getParent();
        }
        assertTrue(label + " stands inside its tappable row", row.isClickable());
        AppDriver.click(row);
        handBack(form, started, options);
    }

    /**
     * The tappable row that holds the visible word: the word's nearest clickable ancestor inside root (the word is
     * shown; no such row fails).
     */
    static View rowOf(View root, String word) {
        TextView text = shownText(root, word);
        assertTrue(word + " is shown", text != null);
        View row = text;
        while (!row.isClickable() && row != root) {
            row = (View) row.getParent();
        }
        assertTrue(word + " stands inside its tappable row", row.isClickable());
        return row;
    }

    /** Checks that the word is shown on the same line as the value, left of it, inside the row. */
    static void besideItsWord(View row, String word, TextView value) {
        TextView label = shownText(row, word);
        int[] w = new int[2];
        int[] v = new int[2];
        label.getLocationInWindow(w);
        value.getLocationInWindow(v);
        assertTrue(word + " shows its value " + value.getText() + " beside it", value.isShown() && value.getWidth() > 0
                && w[0] + label.getWidth() <= v[0] && w[1] < v[1] + value.getHeight() && v[1] < w[1] + label.getHeight());
    }

    public static TextView shownText(View view, String word) {
        if (view instanceof TextView && word.contentEquals(((TextView) view).getText()) && view.isShown() && view.getWidth() > 0) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = shownText(((ViewGroup) view).getChildAt(i), word);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static void handBack(Activity form, Intent started, Activity picker) {
        shadowOf(form).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        AppDriver.settle(300);
    }
}
