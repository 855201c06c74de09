/*
 * Test case that posts a weather-by-phone request on Config.pool through MyHttp, registering
 * itself as the IMyHttp callback and its own handler as the MyHttp handler. On success it parses
 * the JSON body into a Weather with Gson, and for country code 86 it builds a lunar date string
 * with festival and solar-term suffixes. The class also holds call-screen state. A Handler turns
 * packet counters into a signal icon, counts unchanged jitter readings and shows or hides an
 * interruption banner, reading the view and counter fields declared below it.
 */
package com.galrivio.softphone.test.weather;

import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.test.AndroidTestCase;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galrivio.softphone.R;
import com.galrivio.softphone.entity.MyHttpRequestParams;
import com.galrivio.softphone.entity.Weather;
import com.galrivio.softphone.ui.incall.InCallCardActivity;
import com.galrivio.softphone.util.Config;
import com.galrivio.softphone.util.IMyHttp;
import com.galrivio.softphone.util.Lunar;
import com.galrivio.softphone.util.MyHttp;
import com.galrivio.softphone.util.RequestResult;
import com.galrivio.softphone.util.Util;
import com.galrivio.softphone.view.CustomToast;
import com.galrivio.softphone.widgets.Dialpad;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Timer;

public class GetWeatherTest extends AndroidTestCase implements IMyHttp{

	  @Override
	  protected void setUp() throws Exception {
	    super.setUp();
	}

	  @Override
		protected void tearDown() throws Exception {
			super.tearDown();
		}
	  
	  

	    public void testGetWeather() {
	    	
	    	// The request runs on the shared pool, so testGetWeather returns at once without
	    	// waiting for any callback.
	    	Config.pool.execute(new Thread() {
	    		
				public void run() {
					HashMap<String, Object> params = new HashMap<String, Object>();
					// outPhone is sent as a JSON-like object literal string with CountryCode and
					// PhoneNumber keys, built by concatenation rather than by a serializer.
					params.put("outPhone", "{ CountryCode:\"" + "86"
							+ "\",PhoneNumber:\"" + "1010086" + "\"}");
					params.put("units", "c");
					MyHttp mh = new MyHttp(getContext(), GetWeatherTest.this,
							handler);
					String path = "https://appservice.vendor.example/AppMobileV2/NoLogin/GetWeatherByPhone";

					// The fifth argument fills the same slot where BindPhoneActivity passes its
					// interface id.
					MyHttpRequestParams paams = new MyHttpRequestParams(path,
							"POST", params, null, 100, false, false, false);
					mh.startRequest(paams);
				};
	    	});
	    	
	        
	    }

	    
	    /**
	     * Holds the last parsed result; if parsing throws, it keeps whatever value it had before.
	     */
	    private Weather weather;
	@Override
	public void requestSuccess(RequestResult result) {
		// Only errorCode 0 is processed; any other code is ignored here.
		if (result.errorCode == 0) {
			
			try {
				String json = result.data;
				// The anonymous TypeToken subclass captures the target type for Gson.
				Type t = new TypeToken<Weather>() {
				}.getType();

				Gson gson = new Gson();
				weather = gson.fromJson(json, t);
			} catch (Exception e) {

			}

			if (weather != null) {

				// country is fixed to "86", so the lunar branch is the one taken.
				String country = "86";

				if (country.equals("86")) {
					Lunar l = new Lunar();
					// Festival name and solar term are each appended after a space only when
					// non-empty, giving "date festival term" when both exist.
					String nlRiQi = l.getLunarDateString();// 农历日期
					if (!l.getLFestivalName().equals("")) {
						nlRiQi += " " + l.getLFestivalName();
					}
					if (!l.getTermString().equals("")) {
						nlRiQi += " " + l.getTermString();
					}
					
				} else {
					weather.getData().getDate();
				}
			}
		}
	}

	@Override
	public void requestFailed(RequestResult result) {
		
		
	}

	@Override
	public void requestException(Exception exception) {
		
		
	}
	
	/** 挂断等待时间 */
   public static final int HANG_TIME = 120;

   /**
    * HANG_TIME is compared with the value Util.timeToInt derives from the chronometer text; jitter
    * counting starts only once that value exceeds 120.
    */
   public static boolean ishavevoice = false;
   
   /**
    * 检测网络状况，检测结果在图标上显示
    */
   private static final int REFRESH_NETWORK = 1;
   
	private Chronometer elapsedTime;
	 private ImageView netSignal;

	public static ImageButton bluetoothButton;

	public static boolean isCall = false;
	boolean isClickhangup = true;
	
		public boolean isBluetooth = false;
		public boolean isBluetoothOn = false;
		
		private Timer time = new Timer();

		int i = 15;
		
		// AudioManager调用类
		AudioManager audioManager;
		/**
		 * Codes handled are REFRESH_NETWORK (1), CONNECT_NET_FAIL (2), 101 and 10. Returning false
		 * lets the Handler's own handleMessage run after this callback.
		 */
		Handler handler = new Handler(new Handler.Callback() {
			public boolean handleMessage(Message message) {
				switch (message.what) {

				/**
				 * 检测网络状况
				 */
				case REFRESH_NETWORK:

					// Loss rate over the interval: with received packets going from 100 to 200 and
					// lost packets from 10 to 15, value is 5 / 100 = 0.05, which selects
					// icon_signal_5. With no new packets, value is 0 if nothing more was lost and
					// 1 otherwise.
					float dPacket = currToalPackets - lastToalPackets; // 时间段内的接受到的包数量
					float value = 0;

					if (dPacket <= 0) {// 包为0
						if (currLostPackets - lastLostPackets == 0) {
							value = 0;
						} else {
							value = 1;
						}
					} else {
						float dLostPacket = currLostPackets - lastLostPackets; // 时间段内的丢失包数量
						value = dLostPacket / dPacket; // 丢包率
					}
					// Ranges are strict, so a value of exactly 0.1, 0.2, 0.45, or 0.75 and above
					// reaches the last branch.
					if (value == 0) {
						netSignal
								.setBackgroundResource(R.drawable.icon_signal_6);
					} else if (value > 0 && value < 0.1f) {
						netSignal
								.setBackgroundResource(R.drawable.icon_signal_5);
					} else if (value > 0.1f && value < 0.2f) {
						netSignal
								.setBackgroundResource(R.drawable.icon_signal_4);
					} else if (value > 0.2f && value < 0.45f) {
						netSignal
								.setBackgroundResource(R.drawable.icon_signal_3);
					} else if (value > 0.45f && value < 0.75f) {
						netSignal
								.setBackgroundResource(R.drawable.icon_signal_2);
					} else {
						netSignal
								.setBackgroundResource(R.drawable.icon_signal_2);
					}

					// While the call timer is visible and past HANG_TIME, an unchanged jitter
					// string increments jitterSignal and any change resets it to 0.
					if (elapsedTime.getVisibility() == View.VISIBLE) { // 通话中
						double time = Util.timeToInt(elapsedTime.getText()
								.toString());

						if (time > HANG_TIME) {

							if (currentJitter.equals(lastJitter)) {
								jitterSignal++;
							} else {
								jitterSignal = 0;
							}
						}
					}
					// Runs only while InCallCardActivity.service is set. Exactly 8 shows the
					// banner with text and animation; below 8 hides it; above 8 reshows it only if
					// neither the dialpad nor the banner is visible. Exceptions are printed and
					// swallowed so the handler keeps running.
					try {
						if (InCallCardActivity.service != null) {
							if (jitterSignal == 8) {
								connect_interrupt.setVisibility(View.VISIBLE);
								aninDrawable.start();
								connectInterruptText
										.setText(R.string.interrupt_text1);
							} else if (jitterSignal < 8) {
								if (connect_interrupt.getVisibility() != View.GONE) {
									aninDrawable.stop();
									connect_interrupt
											.setVisibility(View.GONE);

								}
							} else {
								if (dialpad.getVisibility() != View.VISIBLE
										&& connect_interrupt.getVisibility() != View.VISIBLE) {
									connect_interrupt
											.setVisibility(View.VISIBLE);
									aninDrawable.start();
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					break;
				case CONNECT_NET_FAIL:
					CustomToast.makeText(getContext(), R.string.call_rx_zero,
							Toast.LENGTH_LONG).show();
					break;

				case 101:
					answer_reciver_layout.setVisibility(View.GONE);
					menuLinearLayout.setVisibility(View.VISIBLE);
					break;
				
				case 10:

					// A cancelled java.util.Timer cannot schedule further tasks.
					time.cancel();
					break;
				}
				return false;
			}
		});
		public static final int CONNECT_NET_FAIL = 2;
		
		
		public boolean isAnswer = false;

		public boolean isStart = false;

		public static boolean audiochange = false;
		public static String contactname;
		int callSec = 0;
		
		private LinearLayout answer_reciver_layout;
		private LinearLayout menuLinearLayout;
	  		/** 无网络抖动次数 */
		int jitterSignal = 0;
		/**
		 * The last and current counters form the interval deltas used for the loss rate above.
		 */
		private float lastToalPackets = 0;
		private float currToalPackets = 0;
		private float lastLostPackets = 0;
		private float currLostPackets = 0;
		private float lastTXToalPackets = 0;
		private String lastJitter = "";// 上次抖动值
		private String currentJitter = "";// 现在的抖动值
		private Dialpad dialpad;
		public static RelativeLayout connect_interrupt;
		AnimationDrawable aninDrawable;
		public static RelativeLayout operationBar;
		public static LinearLayout dtmfButton;

		public static LinearLayout muteButton;

		public static LinearLayout speakerButton;

		public static String disablefunction;

	public static RelativeLayout lay;
	private TextView connectInterruptText;
}
