package com.jalverix.quarolor.oa.bean;

/**
 * A seller name offered by the invoice search screen; each row shows only the name.
 */
public class CommercialName {

    public String name;

    public CommercialName() {
    }

    public CommercialName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
