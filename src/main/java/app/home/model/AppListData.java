/*
 * Wraps an app list in a mutable holder; the list is stored as given.
 */
package app.home.model;

import com.jalverix.quarolor.home.struct.AppAplication;

import java.util.List;

public class AppListData {
    public List<AppAplication> apps;

    public AppListData(List<AppAplication> apps) {
        this.apps = apps;
    }
}
