package com.jalverix.quarolor.home.struct;

import java.util.List;

/**
 * The workbench page as one response: app grid, widgets, recommendation and banner adverts.
 */
public class PageFirst {
    public List<AppAplication> appList;
    public List<AppFunction> funList;
    public AppRecommend recommend;
    public List<AppAdvert> wheelsList;

    public List<AppAplication> getAppList() {
        return appList;
    }

    public List<AppFunction> getFunList() {
        return funList;
    }

    public AppRecommend getRecommend() {
        return recommend;
    }

    public List<AppAdvert> getWheelsList() {
        return wheelsList;
    }
}
