package app.update;

import com.jalverix.quarolor.app.MyTinkerResultService;
import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.lib.listener.DefaultPatchListener;
import com.tencent.tinker.lib.patch.UpgradePatch;
import com.tencent.tinker.lib.reporter.DefaultLoadReporter;
import com.tencent.tinker.lib.reporter.DefaultPatchReporter;
import com.tencent.tinker.lib.tinker.TinkerInstaller;

/**
 * Installs Tinker once per process, with MyTinkerResultService receiving the patch results.
 */
public class TinkerHelper {
    public static boolean installed = false;

    public static void install(ApplicationLike appLike) {
        if (installed) {
            return;
        }
        android.app.Application application = appLike.getApplication();
        TinkerInstaller.install(appLike,
                new DefaultLoadReporter(application),
                new DefaultPatchReporter(application),
                new DefaultPatchListener(application),
                MyTinkerResultService.class,
                new UpgradePatch());
        installed = true;
    }
}
