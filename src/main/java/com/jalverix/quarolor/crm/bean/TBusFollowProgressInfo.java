/*
 * Mutable record of a follow-up on a business opportunity: ids, state, progress, result and its
 * reason, a track description and a deal amount. They are held as public fields with matching
 * getters and setters. One constructor fills the four core numbers, the other fills every field.
 */
package com.jalverix.quarolor.crm.bean;

public class TBusFollowProgressInfo {
    public long bus_opp_id;
    public int bus_state,bus_progress,bus_result;
    /**
     * deal_amount is kept as text, so callers parse or format it themselves.
     */
    public String track_desc,bus_result_reason,deal_amount;
    public long bus_phase_id;

    /**
     * Parameter order differs from the full constructor: state and progress come before the
     * opportunity id here. The phase id is taken as an int and widened to long, the text fields
     * stay null, and bus_result stays 0.
     */
    public TBusFollowProgressInfo(int bus_state, int bus_progress, long bus_opp_id,int bus_phase_id) {
        this.bus_opp_id = bus_opp_id;
        this.bus_state = bus_state;
        this.bus_progress = bus_progress;
        this.bus_phase_id = bus_phase_id;
    }

    /**
     * Takes every field in declaration-like order, starting with the opportunity id, and copies
     * each argument as given.
     */
    public TBusFollowProgressInfo(long bus_opp_id, int bus_state, int bus_progress, String track_desc, int bus_result, String bus_result_reason, String deal_amount,long bus_phase_id) {
        this.bus_opp_id = bus_opp_id;
        this.bus_state = bus_state;
        this.bus_progress = bus_progress;
        this.track_desc = track_desc;
        this.bus_result = bus_result;
        this.bus_result_reason = bus_result_reason;
        this.deal_amount = deal_amount;
        this.bus_phase_id = bus_phase_id;
    }

    public long getBus_opp_id() {
        return bus_opp_id;
    }

    public long getBus_phase_id() {
        return bus_phase_id;
    }

    public int getBus_progress() {
        return bus_progress;
    }

    public int getBus_result() {
        return bus_result;
    }

    public String getBus_result_reason() {
        return bus_result_reason;
    }

    public int getBus_state() {
        return bus_state;
    }

    public String getDeal_amount() {
        return deal_amount;
    }

    public String getTrack_desc() {
        return track_desc;
    }

    public void setBus_opp_id(long bus_opp_id) {
        this.bus_opp_id = bus_opp_id;
    }

    public void setBus_phase_id(long bus_phase_id) {
        this.bus_phase_id = bus_phase_id;
    }

    public void setBus_progress(int bus_progress) {
        this.bus_progress = bus_progress;
    }

    public void setBus_result(int bus_result) {
        this.bus_result = bus_result;
    }

    public void setBus_result_reason(String bus_result_reason) {
        this.bus_result_reason = bus_result_reason;
    }

    public void setBus_state(int bus_state) {
        this.bus_state = bus_state;
    }

    public void setDeal_amount(String deal_amount) {
        this.deal_amount = deal_amount;
    }

    public void setTrack_desc(String track_desc) {
        this.track_desc = track_desc;
    }
}
