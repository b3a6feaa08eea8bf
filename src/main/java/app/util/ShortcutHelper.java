package app.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.text.TextUtils;

import com.jalverix.quarolor.home.activity.SplashActivityV2;
import com.jalverix.quarolor.home.fragment.home.HomeParentFragment;
import com.jalverix.quarolor.home.struct.AppAplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Launcher shortcuts to the first home apps: a shortcut starts the app with the extra
 * EXTRA_SHORTCUT_TYPE (the app id), and the main screen then opens that app.
 */
public class ShortcutHelper {

    public static final String EXTRA_SHORTCUT_TYPE = "shortcut_type";
    public static final int MAX_SHORTCUTS = 4;

    public static ShortcutHelper instance;

    /** The apps of the last refresh, to find the one a shortcut names. */
    public final List<AppAplication> apps = new ArrayList<>();

    public static synchronized ShortcutHelper getInstance() {
        if (instance == null) {
            instance = new ShortcutHelper();
        }
        return instance;
    }

    public void refreshShortcuts(Activity activity, List<AppAplication> list) {
        apps.clear();
        if (list != null) {
            apps.addAll(list);
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            return;
        }
        ShortcutManager manager = activity.getSystemService(ShortcutManager.class);
        if (manager == null) {
            return;
        }
        List<ShortcutInfo> shortcuts = new ArrayList<>();
        for (AppAplication app : apps) {
            if (shortcuts.size() >= MAX_SHORTCUTS || TextUtils.isEmpty(app.getCId()) || TextUtils.isEmpty(app.getCAppName())) {
                continue;
            }
            Intent intent = new Intent(activity, SplashActivityV2.class);
            intent.setAction(Intent.ACTION_VIEW);
            intent.putExtra(EXTRA_SHORTCUT_TYPE, app.getCId());
            shortcuts.add(new ShortcutInfo.Builder(activity, app.getCId())
                    .setShortLabel(app.getCAppName())
                    .setIcon(Icon.createWithResource(activity, app.getDefaultIcon()))
                    .setIntent(intent)
                    .build());
        }
        manager.setDynamicShortcuts(shortcuts);
    }

    /** Opens the app named by the intent's shortcut extra, if the intent came from a shortcut. */
    public void handleShortcutIntent(Activity activity, Intent intent) {
        String type = intent == null ? null : intent.getStringExtra(EXTRA_SHORTCUT_TYPE);
        if (TextUtils.isEmpty(type)) {
            return;
        }
        intent.removeExtra(EXTRA_SHORTCUT_TYPE);
        for (AppAplication app : apps) {
            if (type.equals(app.getCId())) {
                HomeParentFragment.handleAppClick(activity, app);
                return;
            }
        }
    }
}
