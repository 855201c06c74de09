/*
 * Holds an access secret, a token and a user ID as package-visible strings, each with a getter and
 * setter; the fields are not private, so classes in the same package can read them directly.
 */
package com.galrivio.softphone.entity;

public class OauthObject {
    String accesssecret;
    String token;
    String userID;

    public String getAccesssecret() {
        return accesssecret;
    }

    public void setAccesssecret(String accesssecret) {
        this.accesssecret = accesssecret;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return this.token;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getUserID() {
        return this.userID;
    }

}
