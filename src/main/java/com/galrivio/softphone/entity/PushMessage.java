/*
 * Carries one push notification: alert text, notification type, id, date and URL, plus a daily SMS
 * count, a UTC time and a voicemail URL. Every value is a string, and the fields are
 * package-visible with getters and setters.
 */
package com.galrivio.softphone.entity;

public class PushMessage {

    /**
     * Static constant, the same for every instance and not part of any message's data.
     */
    public final static String Message_Receive = "com.message.receive.update";

    String alert;
    String notif_type;
    String notif_id;
    String date;
    String notif_url;
    /**
     * Starts as "0" rather than null, so a reader gets "0" when no count was supplied; a setter
     * call with null still replaces it.
     */
    String current_day_smscount = "0";

    /**
     * Also defaults to "0"; voicemail_url defaults to an empty string, while the other instance
     * fields default to null.
     */
    String utc_time = "0";

    String voicemail_url = "";

    public String getVoicemail_url() {
        return this.voicemail_url;
    }

    public void setVoicemail_url(String voicemail_url) {
        this.voicemail_url = voicemail_url;
    }

    public void setAlert(String alert) {
        this.alert = alert;
    }

    public String getAlert() {
        return this.alert;
    }

    public void setNotif_type(String notif_type) {
        this.notif_type = notif_type;
    }

    public String getNotif_type() {
        return this.notif_type;
    }

    public void setNotif_url(String notif_url) {
        this.notif_url = notif_url;
    }

    public String getNotif_url() {
        return this.notif_url;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDate() {
        return this.date;
    }

    public void setNotif_id(String notif_id) {
        this.notif_id = notif_id;
    }

    public String getNotif_id() {
        return this.notif_id;
    }

    public String getCurrent_day_smscount() {
        return this.current_day_smscount;
    }

    public void setCurrent_day_smscount(String current_day_smscount) {
        this.current_day_smscount = current_day_smscount;
    }

    public String getUtc_time() {
        return this.utc_time;
    }

    public void setUtc_time(String utc_time) {
        this.utc_time = utc_time;
    }

}
