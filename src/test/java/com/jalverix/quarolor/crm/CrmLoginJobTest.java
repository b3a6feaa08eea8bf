package com.jalverix.quarolor.crm;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.activity.CrmLoginAct;
import com.jalverix.quarolor.crm.activity.CrmMainActivity;
import com.jalverix.quarolor.crm.manage.LocationServiceManage;
import com.jalverix.quarolor.testing.AppDriver;
import com.jalverix.quarolor.testing.StandInRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import app.cache.CrmServiceManager;
import app.crm.util.CrmSessionStore;
import app.util.HomeNavigator;
import standin.server.Json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The CRM's own login, from the Workbench's CRM entry (HomeNavigator.openCrm), to the CRM home. */
@RunWith(StandInRunner.class)
public class CrmLoginJobTest {

    @Test
    public void loginOpensCrmHomeWithMyCounts() throws Exception {
        CrmMainActivity main = crmLogin(AppDriver.login("13800000001", "Zhou@2024"), "13800000001", "Crm@2024");
        assertEquals(0, main.getCurrentIndex());
        int pool = rows("crmGrabBills", b -> Json.str(b, "dispatchId").isEmpty()).size();
        waitUntil(() -> main.workPageFragment.topText.getText().toString().contains(String.valueOf(pool)), 10);
        // the session traces me in the work hours
        assertEquals(crmUserId("13800000001"), LocationServiceManage.getInstance().entityName);
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        Intent afterLogin = AppDriver.login("13800000001", "Zhou@2024");
        newProcess();
        HomeNavigator.openCrm(AppDriver.open(activityOf(afterLogin), afterLogin), "", null);
        CrmLoginAct login = fill(follow(CrmLoginAct.class), "13800000001", "Wrong@2024");
        tap(login.findViewById(R.id.login_button));
        waitUntil(() -> "用户名或密码错误".equals(lastToast()), 10);
        assertFalse(login.isFinishing());
    }

    /** Opens the CRM as the Workbench tile does and logs in on the CRM's login screen. */
    static CrmMainActivity crmLogin(Intent afterLogin, String account, String password) throws Exception {
        newProcess();
        HomeNavigator.openCrm(AppDriver.open(activityOf(afterLogin), afterLogin), "", null);
        CrmLoginAct login = fill(follow(CrmLoginAct.class), account, password);
        tap(login.findViewById(R.id.login_button));
        return follow(CrmMainActivity.class);
    }

    /**
     * Robolectric starts each test with a fresh app but keeps the static fields of the app's classes: the CRM
     * session cache (read once per process), the CRM service manager (holding the first app's context) and the
     * field-staff trace's state are dropped, as a new process starts without them.
     */
    private static void newProcess() {
        CrmSessionStore.sessionCache = null;
        ReflectionHelpers.setStaticField(CrmServiceManager.class, "instance", null);
        for (String held : new String[]{"instance", "alarmManager", "checkIntent", "lockReceiver", "wakeLock"}) {
            ReflectionHelpers.setStaticField(LocationServiceManage.class, held, null);
        }
    }

    static CrmLoginAct fill(CrmLoginAct login, String account, String password) {
        ((EditText) login.findViewById(R.id.userName_editText)).setText(account);
        ((EditText) login.findViewById(R.id.password_editText)).setText(password);
        tap(login.findViewById(R.id.ll_privacy));
        return login;
    }

    private static Class<? extends Activity> activityOf(Intent intent) throws ClassNotFoundException {
        return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    }

    /**
     * Like AppDriver.idleUntil, but lets the main looper's clock run too, 50 ms a step (AppDriver's idle runs
     * only what is due now, so the screens' postDelayed refreshes never come; and a pull-to-refresh scroll
     * posts itself again at once until its time is over, which an idle of all due tasks never leaves).
     * Fails with the last toast shown.
     */
    static void waitUntil(BooleanSupplier condition, int seconds) {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (true) {
            step();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("not reached in " + seconds + " s; last toast: " + lastToast());
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Moves the clock 50 ms on and runs what is due then (a bounded number of tasks). */
    private static void step() {
        ShadowSystemClock.advanceBy(Duration.ofMillis(50));
        ShadowPausedLooper looper = (ShadowPausedLooper) shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 500 && !looper.isIdle(); i++) {
            looper.runOneTask();
        }
    }

    /** Lets the clock run long enough for the screens' animations (pull-to-refresh scrolls) to end. */
    static void settle() {
        for (int i = 0; i < 40; i++) {
            step();
        }
    }

    /** A tap on a view, then the clock runs on (AppDriver.click idles, which a running scroll never leaves). */
    static void tap(View view) {
        view.performClick();
        settle();
    }

    /** A tap on a row of a list. */
    static void tapRow(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
        settle();
    }

    /** AppDriver.follow after waiting (with the clock running) for the app to start a screen, and its animations to end. */
    static <T extends Activity> T follow(Class<T> type) {
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 10);
        settle();
        return AppDriver.follow(type, 10);
    }

    /** The text of the toast shown last (the CRM's toasts are a custom TextView: CommonUtils.showTextToast). */
    static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast.getView() instanceof TextView) {
            return ((TextView) toast.getView()).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps the positive button of the dialog shown last (CrmDialogs / CustomDialog). */
    static void confirmDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog.findViewById(R.id.positiveButton));
    }

    /** The rows the CRM stand-in keeps in a table (its test-only path /crm/_standin/rows). */
    static List<JsonObject> rows(String table, Predicate<JsonObject> filter) {
        String url = System.getProperty("standin.lab.NUOYAN").replaceAll("ny/$", "crm/_standin/rows?table=") + table;
        List<JsonObject> rows = new ArrayList<>();
        try (InputStreamReader in = new InputStreamReader(new URL(url).openStream(), StandardCharsets.UTF_8)) {
            JsonParser.parseReader(in).getAsJsonArray().forEach(e -> {
                if (filter.test(e.getAsJsonObject())) {
                    rows.add(e.getAsJsonObject());
                }
            });
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return rows;
    }

    static JsonObject row(String table, Predicate<JsonObject> filter) {
        List<JsonObject> found = rows(table, filter);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The CRM server's user id of a CRM account. */
    static String crmUserId(String mobile) {
        return Json.str(row("crmUsers", u -> mobile.equals(Json.str(u, "username"))), "id");
    }
}
