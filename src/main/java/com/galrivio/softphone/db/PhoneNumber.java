/*
 * Holds the constants shared with PhoneNumContentProvider: the authority and match codes that its
 * UriMatcher registers, and, in PhoneNum, the content uris, the MIME types that getType returns
 * and the column names of the rows it serves.
 */
package com.galrivio.softphone.db;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.BaseColumns;

public class PhoneNumber {
    // 代表整个数据表
    public static final int PHONENUM = 1;
    // 代表数据表中的某一条数据
    public static final int PHONENUM_ID = 2;

    /**
     * Match code for the .../phonenumber/3 path; the three codes only need to be distinct for
     * UriMatcher, and 2 and 3 also happen to equal the literal path segments registered for them.
     */
    public static final int PHONENUM_NAME = 3;
    public static final String AUTHORITY = "com.galrivio.sg.db.PhoneNumber";

    public static class PhoneNum implements BaseColumns {

        // 定义表格的Uri

        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY
                + "/phonenumber");

        // 定义返回值（Type）
        // 代表整个数据表的Type值
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE
                + "/vnd.com.galrivio.softphone.db.phonenumber";
        // 代表数据表中某一条数据的Type值
        public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE
                + "/vnd.com.galrivio.softphone.db.phonenumber";

        public static final Uri CONTENT_ITEM_URI = Uri.parse("content://" + AUTHORITY
                + "/phonenum");

        public static final String CONTACT_ID = "contact_id";
        public static final String ORIGINAL_NUMBER = "original_number";
        public static final String PHONE_TYPE = "phone_type";
        public static final String PHONE_LABEL = "phone_label";
        public static final String PHONE_ID = "phone_id";
        public static final String COUNTRY_CODE = "country_code";
        public static final String NATION_CODE = "nation_code";
        public static final String PHONE_NUMBER = "phone_number";
        public static final String SIP_NUM = "sip_num";
        public static final String SIP_NAME = "sip_name";
    }

}
