package com.galrivio.softphone.db;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Contract holder for the SIP number provider; it has a private constructor and only static
 * members.
 */
public class SipNumber {
    /**
     * Must equal the authority declared for SipNumConentProvide and used in its UriMatcher.
     */
    public static final String AUTHORITY = "com.galrivio.sg.db.SipNumber";

    // This class cannot be instantiated
    private SipNumber() {
    }
    
    /**
     * Column names of the sipnum table. The provider's SIP_ID branch copies the first six columns
     * by position in this order.
     */
    public static final class SipNum implements BaseColumns{
        // This class cannot be instantiated
        private SipNum() {
        }

     // 定义表格的Uri
    	/**
    	 * The content:// style URL for this table
    	 */
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/sipnum");
    	/**
    	 * The MIME type of {@link #CONTENT_URI} providing a directory.
    	 */
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.com.galrivio.softphone.db.sipnum";
    	/**
    	 * The MIME type of a single row of {@link #CONTENT_URI}
    	 *
    	 */
        public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.com.galrivio.softphone.db.sipnum";
       
        /**the phone number*/
        public static final String PHONENUM = "phonenum";
        /**the sip number*/
        public static final String SIPNUM = "sipnumber";
        /**the status*/
        public static final String STATUS = "status";
        /**the country code*/
        public static final String COUNTRYCODE = "countrycode";
        /**the memo*/
        public static final String MEMO = "memo";
        /**the real name*/
        public static final String Name = "name";

    }
}
