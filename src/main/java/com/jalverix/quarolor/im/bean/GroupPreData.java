/*
 * Holds two group switches as ints, both 1 (on) by default, with plain accessors that accept any
 * value.
 */
package com.jalverix.quarolor.im.bean;

public class GroupPreData {

    public int atAll = 1;//群@All功能，为1则打开
    public int privateGroup = 1;//群是否私密，为1则私密

    public int getAtAll() {
        return atAll;
    }

    public int getPrivateGroup() {
        return privateGroup;
    }

    public void setAtAll(int atAll) {
        this.atAll = atAll;
    }

    public void setPrivateGroup(int privateGroup) {
        this.privateGroup = privateGroup;
    }
}
