/*
 * Wraps a list of recent-session info entries for delivery as one event.
 */
package com.jalverix.quarolor.im.imservice.event;

import com.jalverix.quarolor.im.imservice.entity.RecentInfo;

import java.util.ArrayList;
import java.util.List;

public class RecentInfoEvent {
    public List<RecentInfo> recentInfoList;

    public RecentInfoEvent(List<RecentInfo> recentInfoList) {
        this.recentInfoList = recentInfoList;
    }

    public List<RecentInfo> getRecentInfoList() {
        return recentInfoList;
    }

    /**
     * Accepts only an ArrayList, while the constructor and getter work with any List.
     */
    public void setRecentInfoList(ArrayList<RecentInfo> recentInfoList) {
        this.recentInfoList = recentInfoList;
    }
}
