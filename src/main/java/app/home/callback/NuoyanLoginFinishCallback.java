package app.home.callback;

import com.jalverix.quarolor.home.fragment.home.HomeNuoyanFragment;

import app.download.FinishCallback;
import app.home.model.AppListData;
import app.util.ShortcutHelper;
import app.util.ActivityUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Runs after the app list loads. It returns early once the activity is gone, since shortcuts need
 * a live activity.
 */
public class NuoyanLoginFinishCallback implements FinishCallback<Integer> {
    public final HomePageCallback holder;

    public NuoyanLoginFinishCallback(HomePageCallback holder) {
        this.holder = holder;
    }

    @Override
    public void finish(Integer result) {
        if (!ActivityUtils.isActivityAlive(holder.fragment.getActivity())) {
            return;
        }
        ShortcutHelper.getInstance().refreshShortcuts(holder.fragment.getActivity(), HomeNuoyanFragment.getApps(holder.fragment));
        EventBus.getDefault().postSticky(new AppListData(HomeNuoyanFragment.getApps(holder.fragment)));
        // The notice is hidden when the current tax item has type "1".
        HomeNuoyanFragment.setNoticeHiddenFor(holder.fragment, "1".equals(HomeNuoyanFragment.getCurrentTaxItem(holder.fragment).getType()));
    }
}
