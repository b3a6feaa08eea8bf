package com.quarolor.data.bean;

import java.io.Serializable;

/** A service station (a region): its id and its name, e.g. ("33", "浙江"). */
public class TStation implements Serializable {

    public String id;
    public String name;

    public TStation(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
