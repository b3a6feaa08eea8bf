package com.jalverix.quarolor.crm.bean;

/**
 * A work-order type of the filter panel (1 maintenance, 2 return visit, 3 anti-counterfeit
 * installation, 4 enterprise installation). Two entries are equal when their ids are, so the
 * selected list can be checked with contains.
 */
public class TSendDisType {
    public int id;
    public String name;

    public TSendDisType(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TSendDisType && ((TSendDisType) o).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
