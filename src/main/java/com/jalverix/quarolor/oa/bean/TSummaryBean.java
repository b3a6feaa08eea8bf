package com.jalverix.quarolor.oa.bean;

/**
 * One "name: value" summary line of an approval list entry (EntryBean.summaryInfos).
 */
public class TSummaryBean {

    public String name;
    public String value;

    public TSummaryBean(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
