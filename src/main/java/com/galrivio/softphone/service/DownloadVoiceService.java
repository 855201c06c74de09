/*
 * Fetches the account's voicemail list from the app server, downloads each message as an .mp3 into
 * the app's files directory, and records each finished download in the local database.
 * onStartCommand sends the list request, and requestSuccess parses the reply into voiceMails and
 * starts one DownloadVoiceTask per entry. Each task reports back through handler with the
 * voicemail id in arg2. The handler stores the entry, tells the server the file was downloaded,
 * notifies the user and broadcasts NEW_VOICE_MAIL_ACTION. The service stops once voiceMails is
 * empty, so the list must be built before any task result arrives, which requestSuccess ensures by
 * starting the tasks only after parsing.
 */
package com.galrivio.softphone.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.google.gson.Gson;
import com.galrivio.softphone.R;
import com.galrivio.softphone.db.VoiceMailDao;
import com.galrivio.softphone.entity.MyHttpRequestParams;
import com.galrivio.softphone.entity.Phone;
import com.galrivio.softphone.entity.VoiceMail;
import com.galrivio.softphone.entity.VoiceMailQuery;
import com.galrivio.softphone.util.DownloadVoiceTask;
import com.galrivio.softphone.util.IMyHttp;
import com.galrivio.softphone.util.MyHttp;
import com.galrivio.softphone.util.RequestResult;
import com.galrivio.softphone.util.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * DownloadVoiceService 下载语音服务
 *
 */
public class DownloadVoiceService extends Service implements IMyHttp{
	private MyHttp myHttp;
	/**
	 * Holds the same action string as ListenerContactService.CONTACT_CHANGE_ACTION, so a receiver
	 * registered for one also receives the other.
	 */
	public static final String NEW_VOICE_MAIL_ACTION = "com.galrivio.softphone.CONTACT_CHANGE";
    /**
     * The DOWNLOAD_ values are message codes handled by handler, while the _TAG values label HTTP
     * requests and come back in RequestResult.TAG.
     */
    public static final int DOWNLOAD_SUCCESS = 0x01;
    public static final int DOWNLOAD_ERROR = 0x02;
	public static final int GET_VOICE_MAIL_LIST_TAG = 0x01;
	public static final int UPDATE_VOICE_MAIL_TAG = 0x02;
	private String nationCode;
	private String countrycode;
	private String number;
    /**
     * Voicemails still waiting for their download result: built in requestSuccess, shrunk by
     * handler, and the service stops when it becomes empty.
     */
    ArrayList<VoiceMail> voiceMails ;
    VoiceMailDao voiceMailDao;
	/**
	 * Receives DownloadVoiceTask results: msg.arg2 is the voicemail id and, on success, msg.arg1
	 * is stored as that voicemail's length.
	 */
	Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case DOWNLOAD_SUCCESS:
				boolean stored = false;
				for(int i =0;i<voiceMails.size();i++){
					if(voiceMails.get(i)._id ==  msg.arg2){
						voiceMails.get(i).length = msg.arg1;
						stored = true;
						insertVoiceMailMaxAmount(voiceMails.get(i));
						voiceMails.remove(i);
					}
				}
				// An id that is not in the pending list ends here without notifying the server or
				// the user.
				if(!stored){
					break;
				}
				HashMap<String, Object> params = new HashMap<String, Object>();
				// Identity values are read from preferences again on every result rather than
				// reused from onStartCommand.
				nationCode = Util.getSharedPreferences().getString("nation_code", "");
				countrycode = Util.getSharedPreferences().getString("country_code", "");
				number = Util.getSharedPreferences().getString("local_number", "");
				Gson gson = new Gson();
				Phone phone = new Phone(countrycode, number,nationCode);
				params.put("id", ""+ msg.arg2);
				params.put("status", "download");
				params.put("phone", gson.toJson(phone));
				// Tagged UPDATE_VOICE_MAIL_TAG; requestSuccess has no case for this tag, so the
				// reply changes nothing.
				MyHttpRequestParams myHttpRequestParams = new MyHttpRequestParams("https://appservice.softphone.example/AppMobileV2/VoiceMail" + "/UpdateVoiceMailFile", "POST", params,null, UPDATE_VOICE_MAIL_TAG,false,false);
				myHttp.startRequest(myHttpRequestParams);
				Util.generateNotification(DownloadVoiceService.this, getString(R.string.notification_new_voicemail));
				Intent intent = new Intent(NEW_VOICE_MAIL_ACTION);
				DownloadVoiceService.this.sendBroadcast(intent);
				// Stopping only after the last pending entry resolves keeps the service alive
				// while other downloads are still running.
				if(voiceMails.size() == 0){
					DownloadVoiceService.this.stopSelf();
				}
				break;
			case DOWNLOAD_ERROR:
				// A failed download still broadcasts so listeners refresh, but its entry is only
				// dropped from the pending list and is never stored.
				Intent intent1 = new Intent(NEW_VOICE_MAIL_ACTION);
				DownloadVoiceService.this.sendBroadcast(intent1);
				for(int i =0;i<voiceMails.size();i++){
					if(voiceMails.get(i)._id ==  msg.arg2){
						voiceMails.remove(i);
					}
				}
				if(voiceMails.size() == 0){
					DownloadVoiceService.this.stopSelf();
				}
				break;
			}
		};
	};

	
	@Override
	public IBinder onBind(Intent arg0) {
		// Binding is not supported; the service runs only through startService.
		throw new UnsupportedOperationException("Not yet implemented");
	}
	
	@SuppressLint("NewApi")
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		
		// The DAO and MyHttp are created again on every start; MyHttp reports back to this object
		// through requestSuccess and the other IMyHttp callbacks.
		voiceMailDao = new VoiceMailDao(this);
		myHttp = new MyHttp(this,this,handler);
        HashMap<String, Object> params = new HashMap<String, Object>();
		nationCode = Util.getSharedPreferences().getString("nation_code", "");
		countrycode = Util.getSharedPreferences().getString("country_code", "");
		number = Util.getSharedPreferences().getString("local_number", "");
		Gson gson = new Gson();
		// The query carries the country code, local number and mbaccountid from preferences, plus
		// two zero values.
		VoiceMailQuery mailQuery = new VoiceMailQuery(countrycode, number,Util.getSharedPreferences().getString("mbaccountid", ""),0,0);
		String voiceMailQuery = gson.toJson(mailQuery);
		params.put("query", voiceMailQuery);
        MyHttpRequestParams myHttpRequestParams = new MyHttpRequestParams("https://appservice.softphone.example/AppMobileV2/VoiceMail" + "/GetVoiceMailList", "POST", params,null, GET_VOICE_MAIL_LIST_TAG,false,false);
        myHttp.startRequest(myHttpRequestParams);
		// Broadcast straight away, before any download, so listeners refresh from what is already
		// stored.
		Intent intent1 = new Intent(NEW_VOICE_MAIL_ACTION);
		sendBroadcast(intent1);
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void requestSuccess(RequestResult result) {
		switch (result.TAG) {
				case GET_VOICE_MAIL_LIST_TAG:
					// A new list replaces any earlier one, so a second start drops entries still
					// pending from the first.
					voiceMails = new ArrayList<VoiceMail>();
					try {
						JSONArray contentJSONArray;
						contentJSONArray = new JSONArray(result.data);
						for (int i = 0; i < contentJSONArray.length(); i++) {
							JSONObject temp = (JSONObject) contentJSONArray.get(i);
							int id = temp.getInt("ID");
							String phoneNumber = temp.getString("PHONENUMBER");
							String countryCode = temp.getString("COUNTRYCODE");
							String createDate = temp.getString("CREATEDATE");
							// Keeps everything between the first six and the last two characters:
							// a value shaped like /Date(1234)/ becomes 1234, used both as the
							// file-name suffix and as the parsed time.
							createDate = createDate.substring(6, createDate.length() - 2);
							VoiceMail mail = new VoiceMail();
							mail._id = id;
							mail.countryCode = countryCode;
							mail.phoneNumber = phoneNumber;
							// Example: PHONENUMBER 5551234 with date 1234 gives the file name
							// 55512341234.mp3.
							mail.file_name = (phoneNumber + createDate) + ".mp3";
							mail.time = Long.parseLong(createDate);
							voiceMails.add(mail);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if(voiceMails.size()<1){
						stopSelf();
					}else{
						for(int i =0;i<voiceMails.size();i++){
							VoiceMail mail = voiceMails.get(i);
							DownloadVoiceTask task = new DownloadVoiceTask(handler);
							// Each task gets the id as a string and the absolute target path; its
							// result comes back through handler.
							task.execute(new String[] { "" +mail._id, getFilesDir() + "/" + mail.file_name});
						}
					}
					break;
		}
	}

	@Override
	public void requestFailed(RequestResult result) {
		
	}

	@Override
	public void requestException(Exception exception) {
		
	}
	
	/**
	 * Recreates the DAO and returns true when storing one more would pass 100, that is when 100 or
	 * more are stored; for example, 100 stored gives 101 > 100.
	 */
	public boolean checkVoiceMailMaxAmount() {
        voiceMailDao = new VoiceMailDao(getApplicationContext());
        int amount = voiceMailDao.getVoiceMail_Amount() + 1;
        if (amount > 100) {
            return true;
        }
        return false;
    }

    /**
     * Inserts voiceMail, first evicting the row named by getLastVoiceMail and its file when the
     * store is full, so a store holding 100 stays at 100.
     */
    public void insertVoiceMailMaxAmount(VoiceMail voiceMail) {

        if (checkVoiceMailMaxAmount()) {
            //删除数据库中最后一条数据
            File file = new File(getFilesDir() + "/" + voiceMailDao.getLastVoiceMail());
            voiceMailDao.deleteLastVoiceMail();
            //然后删除对应的本地文件
            if (file.exists()) {
                // A missing file is simply skipped; the row has already been removed.
                file.delete();
            }
        }
        voiceMailDao.addVoiceMail(voiceMail);

    }
}
