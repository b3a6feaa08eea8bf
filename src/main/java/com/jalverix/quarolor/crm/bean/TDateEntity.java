/*
 * Plain holder for one selectable date entry: a numeric date, a text label, a type code and a
 * selected flag.
 */
package com.jalverix.quarolor.crm.bean;

public class TDateEntity {
    public int date;//时间
    public String distance;//文字信息
    public int type;//时间类型
    public boolean isClick;//是否是选中时间

    public TDateEntity() {
    }

    /**
     * The arguments come in the order type, date, text, not the field order. isClick starts false.
     */
    public TDateEntity(int type, int date, String distance) {
        this.type = type;
        this.date = date;
        this.distance = distance;
    }

    public int getDate() {
        return date;
    }

    public void setDate(int date) {
        this.date = date;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isClick() {
        return isClick;
    }

    public void setClick(boolean click) {
        isClick = click;
    }
}
