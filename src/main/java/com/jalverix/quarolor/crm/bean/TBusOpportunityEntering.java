/*
 * Mutable form data for a business opportunity being entered. It has public fields with getters
 * and setters and no constructor, so a caller creates an empty instance and sets what the form
 * supplies.
 */
package com.jalverix.quarolor.crm.bean;

public class TBusOpportunityEntering {
    /**
     * These three start with set values (bus_opp_id at -1, bus_level at 0, bus_source at 2) and
     * keep them until a setter changes them.
     */
    public int bus_opp_id =-1, bus_level =0, bus_source =2;
    /**
     * The remaining fields start at Java defaults: 0 for numbers and null for strings. An unset
     * contact or tel is therefore null, not the empty string TBusOpporBean falls back to.
     */
    public int business_type_id, product_id,demand_budget;
    public String self_bus_addr,bus_desc,contact,tel;
    public long customer_id,source_bill_id;

    public String getBus_desc() {
        return bus_desc;
    }

    public int getBus_level() {
        return bus_level;
    }

    /**
     * The opportunity id here is an int, while the other beans hold bus_opp_id as a long, so a
     * value from them must be cast before setBus_opp_id.
     */
    public int getBus_opp_id() {
        return bus_opp_id;
    }

    public int getBus_source() {
        return bus_source;
    }

    public int getBusiness_type_id() {
        return business_type_id;
    }

    public String getContact() {
        return contact;
    }

    public long getCustomer_id() {
        return customer_id;
    }

    public int getDemand_budget() {
        return demand_budget;
    }

    public int getProduct_id() {
        return product_id;
    }

    public String getSelf_bus_addr() {
        return self_bus_addr;
    }

    public long getSource_bill_id() {
        return source_bill_id;
    }

    public String getTel() {
        return tel;
    }

    public void setBus_desc(String bus_desc) {
        this.bus_desc = bus_desc;
    }

    public void setBus_level(int bus_level) {
        this.bus_level = bus_level;
    }

    public void setBus_opp_id(int bus_opp_id) {
        this.bus_opp_id = bus_opp_id;
    }

    public void setBus_source(int bus_source) {
        this.bus_source = bus_source;
    }

    public void setBusiness_type_id(int business_type_id) {
        this.business_type_id = business_type_id;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setCustomer_id(long customer_id) {
        this.customer_id = customer_id;
    }

    public void setDemand_budget(int demand_budget) {
        this.demand_budget = demand_budget;
    }

    public void setProduct_id(int product_id) {
        this.product_id = product_id;
    }

    public void setSelf_bus_addr(String self_bus_addr) {
        this.self_bus_addr = self_bus_addr;
    }

    public void setSource_bill_id(long source_bill_id) {
        this.source_bill_id = source_bill_id;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }
}
