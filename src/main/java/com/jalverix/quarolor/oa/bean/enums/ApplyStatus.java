/*
 * Pairs each application status with a string code and an index, and looks either one up from the
 * other side.
 */
package com.jalverix.quarolor.oa.bean.enums;

/**
 * 申请状态
 */

public enum ApplyStatus {
    APPLY("1",0),AGREE("-1",1),DISAGREE("0",2),CHENL("-2",3),LOAN("2",4);
    public String name;
    public int index;
    ApplyStatus(String name, int index) {
        setName(name);
        setIndex(index);
    }

    /**
     * Scans values() in declaration order; an index no constant holds, e.g. 9, returns APPLY's
     * code "1" rather than null.
     */
    public static String getApplyName(int index){
        for (ApplyStatus c: ApplyStatus.values()) {
            if (c.getIndex() == index) {
                return c.name;
            }
        }
        return APPLY.getName();
    }

    /**
     * valueOf matches the constant identifier, not the code field, so "AGREE" gives 1 while "-1"
     * throws IllegalArgumentException.
     */
    public static int getIndex(String name){
        return valueOf(name).getIndex();
    }

    public String getName() {
        return name;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setName(String name) {
        this.name = name;
    }


    public int getIndex() {
        return index;
    }
}
