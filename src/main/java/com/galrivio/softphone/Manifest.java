package com.galrivio.softphone;

public final class Manifest {
    /**
     * The C2D_MESSAGE name embeds the BuildConfig APPLICATION_ID value, so the two must change
     * together.
     */
    public static final class permission {
        public static final String CONFIGURE_SIP="android.permission.CONFIGURE_SIP";
        public static final String USE_SIP="android.permission.USE_SIP";
        /**
         * This make sure that only this application can receive the
         * messages and registration result
         */
        public static final String C2D_MESSAGE = "com.galrivio.sg.permission.C2D_MESSAGE";
        public static final String sg="getui.permission.GetuiService.com.galrivio.sg";
    }
}
