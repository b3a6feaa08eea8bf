/*
 * Pairs a year string with a boxed ischeck flag, which can be null as well as true or false.
 */
package com.jalverix.quarolor.bean;

public class YearStr {
    public String year;
    public Boolean ischeck;

    public YearStr(String year, Boolean ischeck) {
        this.year = year;
        this.ischeck = ischeck;
    }
}
