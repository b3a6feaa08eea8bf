/*
 * Holds one track result: two lists of TGjLocationInfo points, a status code, a distance, a toll
 * distance and a message, with a getter and setter for each.
 */
package com.jalverix.quarolor.crm.bean;

import java.util.List;

public class TCrmGjList {
    /**
     * allpoints and points are separate lists; nothing here fills them or links one to the other,
     * and both stay null until set.
     */
    public List<TGjLocationInfo> allpoints;
    public List<TGjLocationInfo> points;

    /**
     * There is no constructor, so status, distance and toll_distance start at 0 and message starts
     * at null until a setter or direct assignment changes them.
     */
    public int status;
    public double distance;
    public double toll_distance;
    public String message;

    public List<TGjLocationInfo> getAllpoints() {
        return allpoints;
    }

    public double getDistance() {
        return distance;
    }

    public String getMessage() {
        return message;
    }

    public List<TGjLocationInfo> getPoints() {
        return points;
    }

    public int getStatus() {
        return status;
    }

    public double getToll_distance() {
        return toll_distance;
    }

    public void setAllpoints(List<TGjLocationInfo> allpoints) {
        this.allpoints = allpoints;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPoints(List<TGjLocationInfo> points) {
        this.points = points;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setToll_distance(double toll_distance) {
        this.toll_distance = toll_distance;
    }
}
