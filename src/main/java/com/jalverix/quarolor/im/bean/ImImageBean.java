/*
 * Gson-mapped content of an image message, with its name and source id.
 */
package com.jalverix.quarolor.im.bean;

import com.google.gson.Gson;

public class ImImageBean {

    public String content;
    public String name;
    public String src_id;
    public static ImImageBean imImageBean;

    /**
     * Each call overwrites the shared static field and returns it, so the field always holds the
     * latest result. Unparseable input yields an empty bean instead of an exception.
     */
    public static ImImageBean getImImageBean(String content) {
        try {
            Gson gson = new Gson();
            imImageBean = gson.fromJson(content,ImImageBean.class);
        }catch (Exception e){
            imImageBean = new ImImageBean();

        }finally {
            return imImageBean;
        }

    }

    public String getContent() {
        return content;
    }

    public String getName() {
        return name;
    }

    public String getSrc_id() {
        return src_id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSrc_id(String src_id) {
        this.src_id = src_id;
    }
}
