/*
 * Static helpers for the built-in service-center conversation, which is identified by one fixed
 * phone number and country code. insertMessages seeds that conversation once with a "welcome" and
 * a "help" message and announces each one through a broadcast. defaultMessage and
 * messageServiceCenter turn those stored keywords and that number into display text, and
 * isMessageServiceCenter is the shared test for the number.
 */
package com.galrivio.softphone.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.galrivio.softphone.R;
import com.galrivio.softphone.db.DBAdapter;
import com.galrivio.softphone.entity.DBBeanConversation;
import com.galrivio.softphone.entity.DBBeanSMSInfo;

public class MessageHandler {

    /**
     * Service-center messages store a keyword rather than text: "welcome" is filled with the saved
     * account_useName and showMessage preferences, "help" becomes the help string, and any other
     * content is returned unchanged.
     */
    public static String defaultMessage(Context mContext, DBBeanSMSInfo SMS){
        String showInfo = "";
        if(isMessageServiceCenter(SMS) && SMS.getContent().equals("welcome")){
            showInfo = String.format(mContext.getResources().getString(R.string.welcome_message), Util.getSharedPreferences().getString("account_useName", ""), Util.getSharedPreferences().getString("showMessage", ""));
        }else if(isMessageServiceCenter(SMS) && SMS.getContent().equals("help")){
            showInfo = mContext.getResources().getString(R.string.help_message);
        }else{
            showInfo =  SMS.getContent();
        }
        return showInfo;
    }

    /**
     * Conversation title: the service-center string for the fixed number, otherwise the stored
     * name, or "+" with country code and number when no name is stored; code 44 with number 123456
     * gives "+44123456".
     */
    public static String messageServiceCenter(Context mContext, DBBeanConversation SMS){
        if(SMS.getInfo().getPhoneNumber().equals("5550100100") && SMS.getInfo().getCountryCode().equals("1")){
            return mContext.getResources().getString(R.string.message_service);
        }else{
            if(SMS.getName() == null){
                return "+"+SMS.getInfo().getCountryCode() + SMS.getInfo().getPhoneNumber();
            }else{
                return SMS.getName();
            }
        }
    }

    public static boolean isMessageServiceCenter(DBBeanSMSInfo SMS){
        // The null check covers only the message itself; a message whose number or country code is
        // null makes equals throw.
        return SMS != null && SMS.getPhoneNumber().equals("5550100100") && SMS.getCountryCode().equals("1");
    }

    public static void insertMessages(final Context mContext, final DBAdapter dbAdapter, final Handler handler){
        // Runs only when showMessage is non-empty and the insert_message flag in the SIM
        // preferences is still true (its default). The flag is cleared at the end, so seeding
        // happens once.
        if(!Util.getSharedPreferences().getString("showMessage", "").equals("") && Util.getSharedPreferences_sim().getBoolean("insert_message", true)){

            final Intent broadcast = new Intent();
            broadcast.setAction("com.message.receive.update");
            Bundle databundle = new Bundle();

            final DBBeanSMSInfo ReceiveSMS = new DBBeanSMSInfo();
            ReceiveSMS.setSmsId(Util.giveSmsId());
            ReceiveSMS.setCountryCode("1");
            ReceiveSMS.setPhoneNumber("5550100100");
            ReceiveSMS.setContent("welcome");
            ReceiveSMS.setInputType(0);// 0代表收,1代表发
            ReceiveSMS.setStatus(String.valueOf(DBAdapter.smsStuts.未读));
            ReceiveSMS.setTime(String.valueOf(System.currentTimeMillis()));
            ReceiveSMS.setMessageType("text");
            // The row is written first and then read back as the newest message for the number, so
            // the broadcast carries the stored record.
            dbAdapter.insertSingleSMSInfo(ReceiveSMS);

            databundle.putSerializable("messageInfo", dbAdapter.selectLastSMSInfoByNumber(ReceiveSMS.getCountryCode(), ReceiveSMS.getPhoneNumber()));
            broadcast.putExtras(databundle);
            mContext.sendBroadcast(broadcast);

            // The same bean is reused with a new id, content and time to write the second message.
            ReceiveSMS.setSmsId(Util.giveSmsId());
            ReceiveSMS.setContent("help");
            ReceiveSMS.setTime(String.valueOf(System.currentTimeMillis()));
            dbAdapter.insertSingleSMSInfo(ReceiveSMS);
            databundle.putSerializable("messageInfo", dbAdapter.selectLastSMSInfoByNumber(ReceiveSMS.getCountryCode(), ReceiveSMS.getPhoneNumber()));
            // This replaces the messageInfo extra on the same Intent; the welcome broadcast has
            // already gone out, so the delayed send carries only the help message.
            broadcast.putExtras(databundle);
            // The help broadcast is posted on the given Handler to go out 2000 ms after the
            // welcome one.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mContext.sendBroadcast(broadcast);
                }
            }, 2000);

            // commit writes the flag synchronously, so a later call already sees it cleared.
            Util.getSharedPreferences_sim().edit().putBoolean("insert_message", false).commit();

        }
    }

}
