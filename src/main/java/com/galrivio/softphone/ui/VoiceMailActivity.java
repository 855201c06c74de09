/*
 * Shows the stored voice mails in a list, plays a chosen message with MediaPlayer, deletes one or
 * all messages, calls the sender, and starts a download service through pull-to-refresh. The rows
 * come from VoiceMailDao into the voiceMails field, which MyAdapter reads on every getCount and
 * getView; refreshList reloads that field and notifies the adapter. Playback state is shared
 * between the activity and the row listeners through player, anim and playId, where playId -1
 * means nothing is playing. Deletes and row clicks send the CONTACT_CHANGE broadcast, and the
 * receiver registered in onCreate then collapses the refresh header and reloads the list.
 */
package com.galrivio.softphone.ui;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.format.Time;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrivio.softphone.R;
import com.galrivio.softphone.contact.model.Contact;
import com.galrivio.softphone.db.DBAdapter;
import com.galrivio.softphone.db.VoiceMailDao;
import com.galrivio.softphone.entity.VoiceMail;
import com.galrivio.softphone.service.DownloadVoiceService;
import com.galrivio.softphone.util.CallOperation_v2;
import com.galrivio.softphone.util.Flurry;
import com.galrivio.softphone.util.Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Message list Interface
 * This interface contains the following parts:
 * Message list display; click on the list to play messages, click the contact icon to call,
 * long click to delete messages
 * Back Button - close the screen
 * Screen refresh by pulling down the list
 */
@SuppressLint("NewApi")
public class VoiceMailActivity extends BaseActivity implements OnItemLongClickListener, OnTouchListener {

	private ListView lv_voiceMail;
	private MediaPlayer player;
	private Button btn_back;
	/**
	 * Animation of the row now playing; it is replaced whenever a row starts playing and set to
	 * null when playback stops or fails.
	 */
	AnimationDrawable anim;
	private BroadcastReceiver receiver;
	private VoiceMailDao voiceMailDao;
	/**
	 * Current rows, replaced as a whole by refreshList and read by the adapter by position.
	 */
	private ArrayList<VoiceMail> voiceMails;
	private MyAdapter adapter;
	private CallOperation_v2 callOperation;
	/**
	 * Raw screen Y of the last touch down (y1, also set by each row's touch listener) and of the
	 * latest move (y2); their difference divided by 4 gives the header height.
	 */
	private float y1, y2;	// for screen refresh
	private LinearLayout voicemail_refresh;
	private TextView refresh_title, refresh_time;
	private ImageView refresh_arrow;
	private ProgressBar refresh_progress;
	private SimpleDateFormat formatter;
	/**
	 * Prompt strings loaded in init; the move handler switches refresh_title between the pull and
	 * release prompts.
	 */
	String voicemail_pull, voicemail_release, voicemail_loading, voicemail_existloading;
	Handler handler = new Handler();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_voice_mail);
		callOperation = new CallOperation_v2(this);
		// init must run first, because it binds the header views and builds the adapter that the
		// receiver and the listeners below use.
		init();
		/**
		 * When the change broadcast is received, reset the refresh header
		 * and reload the list
		 */
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// hide the refresh header
				LayoutParams lp = (LayoutParams) voicemail_refresh.getLayoutParams();
				// Zero height collapses the pull-to-refresh header; the arrow returns and the
				// spinner is hidden, so the next pull starts from the idle look.
				lp.height=0;
				voicemail_refresh.setLayoutParams(lp);
				refresh_arrow.setVisibility(View.VISIBLE);
				refresh_progress.setVisibility(View.GONE);
				// refresh the list info
				refreshList();
			}
		};
		// This activity sends the same action after deletes and on each row click, so those
		// actions also end here in a reload.
		IntentFilter filter = new IntentFilter(
				"com.galrivio.softphone.CONTACT_CHANGE");
		this.registerReceiver(receiver, filter);

		// The activity itself handles list touches for the pull gesture in onTouch.
		lv_voiceMail.setOnTouchListener(this);
		btn_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void init() {
		voicemail_refresh = (LinearLayout)findViewById(R.id.index_layout_hide);
		refresh_arrow = (ImageView)findViewById(R.id.index_hide_jiantou);
		refresh_title = (TextView)findViewById(R.id.index_hide_title);
		refresh_time = (TextView)findViewById(R.id.index_hide_updatetime);
		// Month-day and hour:minute pattern, shared by the header's update time and every row's
		// message time.
		formatter = new SimpleDateFormat("MM-dd  HH:mm", Locale.getDefault());  
		Date curDate = new Date(System.currentTimeMillis());
		refresh_time.setText("Last Updated: " + formatter.format(curDate));
		refresh_progress = (ProgressBar)findViewById(R.id.index_progress2);
		voicemail_pull = getResources().getString(R.string.voicemail_pull);
		voicemail_release = getResources().getString(R.string.voicemail_release);
		voicemail_loading = getResources().getString(R.string.voicemail_loading);
		voicemail_existloading = getResources().getString(R.string.voicemail_existloading);
		btn_back = (Button) findViewById(R.id.btn_back);
		lv_voiceMail = (ListView) findViewById(R.id.lv_voiceMail);
		voiceMailDao = new VoiceMailDao(this);
		voiceMails = voiceMailDao.getAllVoiceMail();
		// An empty list gets a transparent background and a non-empty one the normal background;
		// getCount repeats this check on every call, so it follows later reloads.
		if(voiceMails.size() == 0){
			lv_voiceMail.setBackgroundResource(R.color.transparent);
		}
		else
		{
			lv_voiceMail.setBackgroundResource(R.color.background);
		}
		// The adapter reads voiceMails directly, so the list must be loaded before the adapter is
		// attached.
		adapter = new MyAdapter(this);
		lv_voiceMail.setAdapter(adapter);
		lv_voiceMail.setOnItemLongClickListener(this);

	}

	// refresh list info 
	private void refreshList() {
		// Replaces the whole list from the DAO; the notify makes the ListView call getCount and
		// getView again against the new list.
		voiceMails = voiceMailDao.getAllVoiceMail();
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * _id of the message now playing, or -1 when none; getView uses it to pick the row that shows
	 * the playing animation.
	 */
	private int playId = -1;

	/**
	 * Plays the file named file_name inside the app files directory. When the file is missing
	 * nothing happens, so playId and the read flag stay unchanged. On success the message is
	 * marked read both in the row object and in the database, so the unread dot disappears on the
	 * next redraw. Any exception releases the player, stops the animation and resets playId to -1,
	 * so no row shows as playing.
	 */
	private void play(VoiceMail voiceMail) {

		Map<String, String> param = new HashMap<String, String>();
		param.put("userNum", MyApplication.userNum);
		Flurry.logEvent("play_voiceMail", param);
		
		try {
			File file = new File(getFilesDir() + "/" + voiceMail.file_name);
			if (file.exists()) {
				if (player == null) {
					player = new MediaPlayer();
				}
				// The stream is closed once setDataSource returns; the player has taken what it
				// needs from the descriptor by then.
				FileInputStream fis = new FileInputStream(file);
				try {
					player.setDataSource(fis.getFD());
				} finally {
					fis.close();
				}
				// prepare is synchronous, so start can follow directly.
				player.prepare();
				player.start();
				playId = voiceMail._id;
				voiceMail.read = true;
				voiceMailDao.updateReadVoiceMailById(voiceMail._id);
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (player != null) {
				player.release();
				player = null;
			}
			if (anim != null) {
				anim.stop();
				anim = null;
			}
			playId = -1;
		}
	}
	
	/**
	 * Stops and frees the player, then nulls it so play creates a new one next time; it does
	 * nothing without a player and leaves playId and anim to the caller.
	 */
	private void stop() {
		if (player != null) {
			player.stop();
			player.release();
			player = null;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clearing playId before the redraw makes every row show the idle play icon when the
		// screen returns.
		playId = -1;
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Releasing the player whenever the screen leaves the foreground ends any playback.
		if (player != null) {
			player.release();
			player = null;
		}
	}

	@SuppressLint("NewApi")
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (player != null) {
			player.release();
			player = null;
		}
		// Undoes the registration made in onCreate.
		Util.unregisterReceiver(this, receiver);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// Returning false leaves the long click unconsumed; deleting is handled by the long click
		// listener on each row's play area.
		return false;
	}
	
	/**
	 * Reports whether DownloadVoiceService is running by matching its class name against at most
	 * 30 running services from ActivityManager; onTouch uses it so a second download is not
	 * started.
	 */
	public boolean IsStartService() {
		ActivityManager mActivityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		String service_name = "com.galrivio.softphone.service.DownloadVoiceService";
		List<ActivityManager.RunningServiceInfo> mServiceList = mActivityManager
				.getRunningServices(30);
		for (int i = 0; i < mServiceList.size(); i++) {
			if (service_name.equals(mServiceList.get(i).service.getClassName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The menu key opens the settings screen and closes this one.
	 */
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only a first, non-repeated menu press acts, and only on key down; the event is still
		// passed to the superclass afterwards.
		if (event.getKeyCode() == KeyEvent.KEYCODE_MENU
				&& event.getRepeatCount() == 0) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				Intent intent = new Intent(this, SettingActivity.class);
				startActivity(intent);
				finish();
			}
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * Takes the first phone row whose number equals phonenumber exactly and, when that row has a
	 * photo id above 0, decodes the contact's photo stream. It returns null when no row matches or
	 * the photo id is 0 or less.
	 */
	public Bitmap getContactsImage(String phonenumber) {
		ContentResolver resolver = getContentResolver();
		String[] projection = new String[] {
				ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
				ContactsContract.CommonDataKinds.Phone.NUMBER,
				ContactsContract.CommonDataKinds.Phone.PHOTO_ID,
				ContactsContract.CommonDataKinds.Phone.CONTACT_ID };
		Cursor cursor = resolver.query(
				ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection,
				ContactsContract.CommonDataKinds.Phone.NUMBER + "=?",
				new String[] { phonenumber }, null);
		Bitmap bitmap = null;
		if (cursor.getCount() != 0) {
			cursor.moveToFirst();
			long photoid = cursor
					.getLong(cursor
							.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_ID));
			Long contactId = cursor
					.getLong(cursor
							.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
			if (photoid > 0) {
				// The photo is opened through the contact id, not the phone row.
				Uri uri = ContentUris
						.withAppendedId(
								ContactsContract.Contacts.CONTENT_URI,
								contactId);
				InputStream input = ContactsContract.Contacts
						.openContactPhotoInputStream(resolver, uri);
				bitmap = BitmapFactory.decodeStream(input);
			}
		}
		return bitmap;
	}

	/**
	 * delete the message from the local phone
	 */
	private void deleteEntVoicemailFile() {
		// Deletes each entry listed directly under the app files directory, where play and the
		// single delete look for message files; File.delete fails on subdirectories that are not
		// empty.
		File file = new File(getFilesDir() + "");
		if (file.exists()) {
			if (file.isFile()) {
				file.deleteOnExit();
			} else if (file.isDirectory()) {
				File files[] = file.listFiles();
				for (int i = 0; i < files.length; i++) {
					files[i].delete();
				}
			}
		}
	}

	/**
	 * Offers to delete this message or all messages. Both buttons stop playback, close the dialog,
	 * remove the files and database rows, broadcast CONTACT_CHANGE and reload the list; the
	 * receiver then reloads again and collapses the header.
	 */
	public void showDeleteDialog(final VoiceMail voiceMail) {
		final Dialog dialog = new Dialog(this, R.style.dialog);
		dialog.setContentView(R.layout.voicemail_dialog_delete);
		Button deleteOneButton = (Button) dialog.findViewById(R.id.delete_one);
		Button deleteAllButton = (Button) dialog.findViewById(R.id.delete_all);
		deleteOneButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				stop();
				dialog.dismiss();
				// Only this message's file is removed, and the database row is deleted even when
				// the file is already gone.
				File file = new File(getFilesDir() + "/" + voiceMail.file_name);
				if (file.exists()) {
					file.delete();
				}
				voiceMailDao.delVoiceMailById(voiceMail._id);
				Intent intent = new Intent("com.galrivio.softphone.CONTACT_CHANGE");
				sendBroadcast(intent);
				refreshList();
			}
		});
			
			
		deleteAllButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				stop();
				dialog.dismiss();
				deleteEntVoicemailFile();
				voiceMailDao.delVoiceMail();
				Intent intent = new Intent("com.galrivio.softphone.CONTACT_CHANGE");
				sendBroadcast(intent);
				refreshList();
			}
		});
		dialog.show();
	}

	/*
	 * (non-Javadoc)
	 * @see android.view.View.OnTouchListener#onTouch(android.view.View, android.view.MotionEvent)
	 * Pull-to-refresh: pulling the list down far enough and releasing starts the voice mail download
	 */
	@Override
	public boolean onTouch(View v, MotionEvent e) {
		// Only the up event returns true, so the ListView does not receive the release; down and
		// move events still reach the list.
		boolean banRefresh = false;
		switch(e.getAction()){
		case MotionEvent.ACTION_DOWN:
			// Start of the drag; the rows' own touch listeners also record this value.
			y1 = e.getRawY();
			break;
		case MotionEvent.ACTION_UP:
			// 80 pixels is the trigger height. Because the header tracks a quarter of the drag,
			// this needs a pull of at least 320 pixels: a 400 pixel pull gives height 100, which
			// is set back to 80 while loading.
			if(voicemail_refresh.getHeight() >= 80){
				refresh_title.setText(voicemail_loading);
				LayoutParams lp = (LayoutParams) voicemail_refresh.getLayoutParams();
				lp.height=80;
				voicemail_refresh.setLayoutParams(lp);
				refresh_arrow.setVisibility(View.GONE);
				refresh_progress.setVisibility(View.VISIBLE);
				// A download that is already running is not started again; the title then says
				// loading is already in progress.
				if (!IsStartService()) {
					startService(new Intent(VoiceMailActivity.this, DownloadVoiceService.class));
				}
				else {
					refresh_title.setText(voicemail_existloading);
				}
			}
			else{
				// A pull that is too short collapses the header without loading.
				LayoutParams lp = (LayoutParams) voicemail_refresh.getLayoutParams();
				lp.height=0;
				voicemail_refresh.setLayoutParams(lp);
			}
			banRefresh = true;
			break;
		case MotionEvent.ACTION_MOVE:
			y2 = e.getRawY();
			// The header follows the finger only while the first row is at the top of the list.
			if (lv_voiceMail.getFirstVisiblePosition() == 0) {
				if(y2 - y1 > 0){
		        	// Past the threshold the title asks the user to release, and the height is the
		        	// drag divided by 4; for example, a 360 pixel pull gives a 90 pixel header.
		        	if((y2 - y1)/4>=80 ){
			        		if(refresh_title.getText() == voicemail_pull) {
		           		    	// in order to get the middle axis coordinate, the width should divide by 2 ,height divides 2
		           		    	float centrx = refresh_arrow.getWidth()/2f;
		           		    	float centry = refresh_arrow.getHeight()/2f;
		           		    	// Rotates the arrow from -180 to 0 degrees around its centre to
		           		    	// mark the switch between the pull and release prompts.
		           		    	RotateAnimation roate = new RotateAnimation(-180, 0, centrx, centry);
		           		    	// animation in 0.5 seconds
		           		    	roate.setDuration(500);
		           		    	refresh_arrow.clearAnimation();
		           		    	refresh_arrow.startAnimation(roate);
			        		}
		           		    refresh_title.setText(voicemail_release);
		           		    LayoutParams lp = (LayoutParams) voicemail_refresh.getLayoutParams();
		           		    int h = (int)(y2 - y1)/4;
		           		    lp.height= h;
		           		    voicemail_refresh.setLayoutParams(lp);
		        	}
		        	else{
		        		// Below the threshold the title goes back to the pull prompt; for example,
		        		// a 200 pixel pull gives a 50 pixel header.
		        		if(refresh_title.getText() == voicemail_release) {
		           		    	// in order to get the middle axis coordinate, the width should divide by 2 ,height divides 2
		        			float centrx = refresh_arrow.getWidth()/2f;
		        			float centry = refresh_arrow.getHeight()/2f;
		        			RotateAnimation roate = new RotateAnimation(-180, 0, centrx, centry);
		        			// animation in 0.5 seconds
		        			roate.setDuration(500);
		        			refresh_arrow.clearAnimation();
		        			refresh_arrow.startAnimation(roate);
		        		}
		        		refresh_title.setText(voicemail_pull);
		        		LayoutParams lp = (LayoutParams) voicemail_refresh.getLayoutParams();
		        		int h = (int)(y2 - y1)/4;
		        		lp.height= h;
		        		voicemail_refresh.setLayoutParams(lp);
		        	}
			    }
				else{
					// Dragging upward keeps the header closed.
					LayoutParams lp = (LayoutParams) voicemail_refresh.getLayoutParams();
					lp.height=0;
					voicemail_refresh.setLayoutParams(lp);
				}
			}
			break;	
		}
	    return banRefresh;
	}


	/**
	 * Builds rows from the activity's voiceMails and playback state, and wires each row's click to
	 * play or stop, its long click to delete, and its person icon to a call.
	 */
	class MyAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		public MyAdapter(Context context) {
			this.inflater = LayoutInflater.from(context);
			Time t = new Time();
			t.setToNow();
			t.hour = 0;
			t.minute = 0;
			t.second = 0;
		}

		@Override
		public int getCount() {
			// The background is set on each count query, so it follows reloads.
			if(voiceMails.size() == 0){
				lv_voiceMail.setBackgroundResource(R.color.transparent);
			}
			else
			{
				lv_voiceMail.setBackgroundResource(R.color.background);
			}
			return voiceMails.size();
		}

		@Override
		public Object getItem(int position) {
			return voiceMails.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position also serves as the item id.
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A row view is inflated only when no recycled view is given; its child views are
			// cached in a ViewHolder stored as the tag.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.voice_mail_item, null);
				ViewHolder holder = new ViewHolder();
				holder.imgbtn_play = (ImageView) convertView
						.findViewById(R.id.imgbtn_play);
				holder.tv_from = (TextView) convertView
						.findViewById(R.id.tv_from);
				holder.tv_length = (TextView) convertView
						.findViewById(R.id.tv_length);
				holder.tv_time = (TextView) convertView
						.findViewById(R.id.tv_time);
				holder.img_unread = (ImageView) convertView
						.findViewById(R.id.img_unread);
				holder.img_person = (ImageView) convertView
						.findViewById(R.id.img_person);
				holder.voicemail_play = (RelativeLayout) convertView
						.findViewById(R.id.voicemail_play);
				holder.img_play = (ImageView) convertView
						.findViewById(R.id.img_play);
				convertView.setTag(holder);
			}
			final ViewHolder holder = (ViewHolder) convertView.getTag();
			final VoiceMail voiceMail = voiceMails.get(position);
			// When a stored contact matches the country code and number, the contact's name is
			// shown.
			Contact contact = DBAdapter.checkContactsName(voiceMail.countryCode, voiceMail.phoneNumber);
			if(contact != null){
				holder.tv_from.setText(contact.getName());
			}
			// if there is no contact we display the phone number in the message list.
		     else{
			     // Numbers of 10 digits starting with 899 or 11 digits starting with 698 are shown
			     // as stored, as is any number with an empty country code; others get a plus sign
			     // and the code, so code 33 with number 123456 shows as +33 123456.
			     if(voiceMail.phoneNumber.length()==10 && voiceMail.phoneNumber.startsWith("899")){
                     holder.tv_from.setText(voiceMail.phoneNumber);
			     }
			     else if(voiceMail.phoneNumber.startsWith("698") && voiceMail.phoneNumber.length()==11){
				     holder.tv_from.setText(voiceMail.phoneNumber);
			     }
			     else if(voiceMail.countryCode.equals("")){
			    	 holder.tv_from.setText(voiceMail.phoneNumber);
			     }
			     else{
				    holder.tv_from.setText("+" + voiceMail.countryCode + " "+ voiceMail.phoneNumber);
			     }
		     }
			// length is in milliseconds: 42000 shows as 42'', and 75000 gives time 75 and min 1,
			// which shows as 1'15''.
			int time = voiceMail.length / 1000;
			int min = time / 60;
			if(min == 0) {
				holder.tv_length.setText(time+"''");
			}
			else
			{
			    holder.tv_length.setText(min + "'" + time % 60+"''");
			}
			if (voiceMail.read) {
				holder.img_unread.setVisibility(View.INVISIBLE);
			} else {
				holder.img_unread.setVisibility(View.VISIBLE);
			}
			
	           
	    	// Only the row whose _id equals playId shows and starts the playing animation, and
	    	// anim is pointed at that row's drawable.
	    	if(playId == voiceMail._id){
	    		holder.imgbtn_play.setVisibility(View.GONE);
	    		holder.img_play.setVisibility(View.VISIBLE);
	           	holder.img_play.setImageResource(R.drawable.play_voice);
	           	anim = (AnimationDrawable) holder.img_play.getDrawable();         	     	
	           	anim.start();
	        }
	        else{
	        	holder.imgbtn_play.setVisibility(View.VISIBLE);
	        	holder.img_play.setVisibility(View.GONE);
	        }
	        // Long pressing the play area opens the delete dialog for this row's message.
	        holder.voicemail_play.setOnLongClickListener(new OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
			    	showDeleteDialog(voiceMail);
			    	return true;
				}
			});
	        // Records the touch start so the activity's pull gesture measures from here; returning
	        // false lets the click and long click still fire.
	        holder.voicemail_play.setOnTouchListener(new OnTouchListener() {
		    @Override
		    public boolean onTouch(View v, MotionEvent e) {
		    switch(e.getAction()){
		    case MotionEvent.ACTION_DOWN:
		    	 y1 = e.getRawY();
			    break;
		    }
		    return false;
		    }
		    });
			// Clicking the row that is playing stops it; with nothing playing it starts this
			// message; with another message playing it stops that one and starts this one. The
			// completion listener is set only when play left a player, and it clears the
			// animation, playId and player, then redraws the list.
			holder.voicemail_play.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) { 
					//refresh the screen
			    	Intent intent = new Intent("com.galrivio.softphone.CONTACT_CHANGE");
		    		sendBroadcast(intent);
					if(playId == voiceMail._id){
						 stop();		
					     holder.img_play.setVisibility(View.INVISIBLE);
					     anim = (AnimationDrawable) holder.img_play.getDrawable();
					     if(anim != null){
						    anim.stop();
					     }
					     anim=null;
				         playId = -1;
					 }
					 else if(playId == -1){
						   holder.img_play.setVisibility(View.VISIBLE);		        		   
				           holder.img_play.setImageResource(R.drawable.play_voice);
				           anim = (AnimationDrawable) holder.img_play.getDrawable();         	     	
				           anim.start();
				           play(voiceMail);
				           if (player != null) player.setOnCompletionListener(new OnCompletionListener(){
				         	   public void onCompletion(MediaPlayer mp) {
				         		   if (anim != null) {
				         			 anim.stop();
				         			 anim = null;
				         			 playId = -1;
				         			 stop();	
				         		     holder.img_play.setVisibility(View.INVISIBLE);
				         		     adapter.notifyDataSetChanged();
				         		   }
				         	   }});				           
					 }
					 else{
						 stop();		
					     holder.img_play.setVisibility(View.INVISIBLE);
					     anim = (AnimationDrawable) holder.img_play.getDrawable();
					     if(anim != null){
						    anim.stop();
					     }
					     anim=null;	 				       		   
				         holder.img_play.setVisibility(View.VISIBLE);
				         holder.img_play.setImageResource(R.drawable.play_voice);
				         anim = (AnimationDrawable) holder.img_play.getDrawable();         	      
				         anim.start();
				         play(voiceMail);
				         
				         if (player != null) player.setOnCompletionListener(new OnCompletionListener(){
				        	   public void onCompletion(MediaPlayer mp) {
				        		   if (anim != null) {
				        			 anim.stop();
				        			 anim = null;
				        			 playId = -1;
				        			 stop();	
				        		     holder.img_play.setVisibility(View.INVISIBLE);
				                     adapter.notifyDataSetChanged();
				        		   }
				        	   }});
					 }
					adapter.notifyDataSetChanged();

				}
			});
			// Every row shows the same default person icon.
			holder.img_person.setBackgroundResource(R.drawable.icon_user);
	    	holder.img_person.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Numbers starting with 899 or 698 are dialled as stored; all others are
					// dialled as a plus sign, the country code and the number.
					if(!voiceMail.phoneNumber.startsWith("899") && !voiceMail.phoneNumber.startsWith("698")){
					     callOperation.makeCall("+" + voiceMail.countryCode + voiceMail.phoneNumber, null);
					}
					else{
						 callOperation.makeCall(voiceMail.phoneNumber, null);
					}
				}
			});
			// The row time is voiceMail.time plus seven hours in milliseconds (25,200,000),
			// formatted in the default time zone.
			formatter.setTimeZone(TimeZone.getDefault());  
			String str = formatter.format(voiceMail.time+7*60*60*1000);
			holder.tv_time.setText(str);
			return convertView;
		}

		/**
		 * Child views of one row, found once per inflated view and reused when the view is
		 * recycled.
		 */
		class ViewHolder {
			TextView tv_from, tv_length, tv_time;
			ImageView imgbtn_play;
			ImageView img_unread, img_play, img_person;
			RelativeLayout voicemail_play;
		}
	}
}
