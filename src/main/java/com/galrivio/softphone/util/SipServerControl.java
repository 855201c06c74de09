/*
 * Chooses the SIP host from the integer server_type preference: 1 and 2 map to fixed hosts, and
 * any other value keeps the fallback. servceControl returns the choice for a host passed in by the
 * caller. serverUpdate uses the stored old_host as the fallback, commits the result as host, then
 * reconfigures the SIP account with it and the stored sip_port.
 */
package com.galrivio.softphone.util;

import android.content.Context;

import com.galrivio.softphone.db.DBAdapter;
import com.galrivio.softphone.entity.Account;

public class SipServerControl {
	//控制指向哪一个服务器地址，默认为原地址
	public static String servceControl(String sip_host){
		int type=Util.getSharedPreferences().getInt("server_type",0);
		if(type==1){
			sip_host="203.0.113.99";
		}else if(type==2){
			sip_host="OSE7.SIPSERVER.EXAMPLE";
		}
		return sip_host;
	}
	//根据设置的服务器类型更新主机地址及账户配置
	public static  void serverUpdate(Context mContext){
		int type = Util.getSharedPreferences().getInt("server_type",0);
		Account account = new Account();
		DBAdapter database = DBAdapter.getInstance(mContext);
		database.getListAccounts(true);
		String sip_host =Util.getSharedPreferences().getString("old_host", "");
		if(type==1){
			sip_host="203.0.113.99";
		}else if(type==2){
			sip_host="OSE7.SIPSERVER.EXAMPLE";
		}
		Util.getSharedPreferences().edit().putString("host", sip_host).commit();
		account.setSipAccount_v2(mContext, sip_host, Util.getSharedPreferences().getString("sip_port", ""));
    }
}
