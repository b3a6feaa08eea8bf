/*
 * Holds an image URL, a type id and a type name, all set by its only constructor.
 */
package com.jalverix.quarolor.bean;

public class QuestionTitleItem {
    public String imageUrl;
    public String typeid;
    public String typename;

    public QuestionTitleItem(String imageUrl, String typeid, String typename) {
        this.imageUrl = imageUrl;
        this.typeid = typeid;
        this.typename = typename;
    }
}
