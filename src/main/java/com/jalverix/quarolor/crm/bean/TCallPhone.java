/*
 * Holds a phone string with int start and end values; the empty constructor leaves them 0, 0 and
 * null.
 */
package com.jalverix.quarolor.crm.bean;

public class TCallPhone {
    public int start;
    public int end;
    public String phone;

    public TCallPhone(int start,int end,String phone){
        this.start = start;
        this.end = end;
        this.phone = phone;

    }

    public TCallPhone(){

    }
}
