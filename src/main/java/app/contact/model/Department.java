/*
 * Models a department with its member count, id and name. It can be filled from a JSON object,
 * where missing keys fall back to the org.json opt defaults.
 */
package app.contact.model;

import org.json.JSONObject;

/**
 * 部门
 */
public class Department {

    private int count;
    private String id;
    private String name;

    public Department(){}

    public int getCount() {
        return count;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Department(JSONObject json) {

        count = json.optInt("departmentCount");
        id = json.optString("departmentId");
        name = json.optString("departmentName");
    }



}
