package com.jalverix.quarolor.oa.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalverix.quarolor.home.fragment.home.HomeParentFragment;
import com.jalverix.quarolor.home.struct.AppAplication;
import com.jalverix.quarolor.bean.SortItem;
import com.jalverix.quarolor.oa.fragment.MakeCopyFragment;
import com.jalverix.quarolor.testing.AppDriver;
import com.jalverix.quarolor.testing.StandInRunner;

import java.util.ArrayList;

import app.oa.listeners.MakeCopyChooseClickListener;
import standin.server.Json;
import standin.server.uc.UserCenterService;

import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** Steps the OA job tests share: an employee's login to the main screen, a workbench tile, a text on screen. */
final class OaScreens {
    private OaScreens() {
    }

    /** Logs in as a seeded employee and taps the workbench tile; returns the screen the tile opens. */
    static <T extends Activity> T openTile(String mobile, String password, String tileId, String tileName, Class<T> type)
            throws Exception {
        Activity home = home(mobile, password);
        AppAplication tile = new AppAplication(tileId, tileName, 0);
        tile.setItemView(new View(home));
        HomeParentFragment.handleAppClick(home, tile);
        return AppDriver.follow(type, 20);
    }

    /** Logs in as a seeded employee; returns the main screen the app opens. */
    static Activity home(String mobile, String password) throws Exception {
        Intent afterLogin = AppDriver.login(mobile, password);
        return AppDriver.open(Class.forName(afterLogin.getComponent().getClassName()).asSubclass(Activity.class), afterLogin);
    }

    /** The first shown text view under the view whose text contains the given text, or null. */
    static TextView findText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view under root whose click listener is of the given type (a title-bar icon, a picker row). */
    static void clickByListener(View root, Class<?> listenerType) {
        View view = withListener(root, listenerType);
        if (view == null) {
            throw new AssertionError("no view with a " + listenerType.getSimpleName());
        }
        AppDriver.click(view);
    }

    /** The view under root whose click listener is of the given type, or null. */
    static View withListener(View view, Class<?> listenerType) {
        if (listenerType.isInstance(shadowOf(view).getOnClickListener())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withListener(((ViewGroup) view).getChildAt(i), listenerType);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The OA id of a seeded employee (stubs/server/seed.json), as the people picker hands it back. */
    static String employeeId(String mobile) {
        return Json.str(StandInRunner.server().store().findOne(UserCenterService.EMPLOYEES,
                e -> mobile.equals(Json.str(e, "mobile"))), "id");
    }

    /**
     * Taps a people row (MakeCopyFragment) of the screen, which opens the people picker, and hands back the picker's
     * answer: the one colleague chosen.
     */
    static void pickColleague(Activity screen, MakeCopyFragment row, String mobile, String name) {
        clickByListener(row.getView(), MakeCopyChooseClickListener.class);
        Intent picker = startedForResult(screen);
        if (!ChoosePersonOrDepartmentAct.class.getName().equals(picker.getComponent().getClassName())) {
            throw new AssertionError("picker " + picker.getComponent());
        }
        ArrayList<SortItem> chosen = new ArrayList<>();
        chosen.add(new SortItem(employeeId(mobile), name, "", "", "1", true, "N", "", 1));
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("makeCopyList", chosen));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen the activity (or one of its fragments) started last for a result, taken off the started list. */
    static Intent startedForResult(Activity screen) {
        Intent intent = shadowOf(screen).getNextStartedActivityForResult().intent;
        Intent started;
        do {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (started != null && !started.filterEquals(intent));
        return intent;
    }

    static TextView findText(Activity activity, String text) {
        return findText(activity.getWindow().getDecorView(), text);
    }
}
