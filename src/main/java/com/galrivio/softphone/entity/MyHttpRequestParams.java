/*
 * Bundles what one HTTP request needs: the URL, a method name, body parameters, headers, a
 * caller-chosen integer TAG, and flags for a progress dialog, a failure alert and upper-casing.
 * Fields are public, and the constructors store the maps by reference, so later changes to a
 * passed map show through.
 */
package com.galrivio.softphone.entity;

import java.util.HashMap;

public class MyHttpRequestParams {
    public String URL;
    public String requstMethod;
    public HashMap<String, Object> requstParams;
    public HashMap<String, String> requstHeaders;
    /**
     * True unless a constructor argument or a direct assignment changes it; the no-argument
     * constructor keeps the default.
     */
    public boolean showRequestFailAlert = true;
    /**
     * Also true by default; the seven-argument constructor leaves it true, and only the
     * eight-argument one takes a value for it.
     */
    public boolean isToUpper = true;
    public int TAG;
    public boolean showDialog;

    public MyHttpRequestParams() {
    }

    public MyHttpRequestParams(String URL, String requstMethod, HashMap<String, Object> requstParams, HashMap<String, String> requstHeaders, int TAG, boolean showDialog,
                               boolean showRequestFailAlert) {
        super();
        this.URL = URL;
        this.requstMethod = requstMethod;
        this.requstParams = requstParams;
        this.requstHeaders = requstHeaders;
        this.TAG = TAG;
        this.showDialog = showDialog;
        this.showRequestFailAlert = showRequestFailAlert;
    }

    public MyHttpRequestParams(String URL, String requstMethod, HashMap<String, Object> requstParams, HashMap<String, String> requstHeaders, int TAG, boolean showDialog,
                               boolean showRequestFailAlert, boolean isToUpper) {
        super();
        this.URL = URL;
        this.requstMethod = requstMethod;
        this.requstParams = requstParams;
        this.requstHeaders = requstHeaders;
        this.TAG = TAG;
        this.showDialog = showDialog;
        this.showRequestFailAlert = showRequestFailAlert;

        this.isToUpper = isToUpper;
    }

}
