/*
 * Binds a list of conversations to a RecyclerView, where each row is either a text message or a
 * voicemail, and at most one voicemail row at a time is expanded into an inline player. The single
 * VoiceMailPlayer built in the constructor drives that player and reports back through the
 * UpdateUI methods here. A long press turns on the static selection mode, and checklists, infos,
 * voiceMailInfos and voiceMailIds are then kept in step as rows are checked or unchecked. Text
 * conversations are deleted locally at once, but voicemails are first deleted on the server
 * through MyHttp, and the IMyHttp callbacks finish the local removal according to cacheTag. insert
 * places new conversations by time and shifts the stored positions so the open row and the checked
 * rows still point at the same items.
 */
package com.galrivio.softphone.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galrivio.softphone.R;
import com.galrivio.softphone.db.DBAdapter;
import com.galrivio.softphone.entity.DBBeanConversation;
import com.galrivio.softphone.entity.DBBeanSMSInfo;
import com.galrivio.softphone.entity.MyHttpRequestParams;
import com.galrivio.softphone.skin.UIControl;
import com.galrivio.softphone.ui.ContactUserInfoActivity;
import com.galrivio.softphone.utils.ContactOption;
import com.galrivio.softphone.utils.Log;
import com.galrivio.softphone.view.MyProgressDialog;
import com.galrivio.softphone.voicemailplayer.VoiceMailPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageRecyclerAdapter extends RecyclerView.Adapter<MessageRecyclerAdapter.ViewHolder> implements
		VoiceMailPlayer.UpdateUI, IMyHttp {
	/**
	 * Passed as the limit argument to Util.checkVoiceMailOutdated when an expanded voicemail is
	 * bound.
	 */
	private static final int  OUTDATED =14;
	/**
	 * Request tags kept in cacheTag so the shared HTTP callbacks can tell a batch delete
	 * (checkAll, from delete()) from the delete button of an open voicemail (checkSigle).
	 */
	private static final int checkAll=4096;
	private static final int checkSigle=4097;
	/**
	 * Adapter positions of the checked rows, not the items themselves, so shiftPositions must
	 * adjust them whenever rows are inserted or removed in front of them.
	 */
	public  ArrayList<Integer> checklists=new ArrayList<Integer>();
	/**
	 * Static so that the static ViewHolder can build its skin colour selectors; each constructor
	 * call overwrites it.
	 */
	public  static Context mContext;
	/**
	 * Shared by every instance: 1 means selection mode, with checkboxes shown and unread dots
	 * hidden; any other value shows the normal row.
	 */
	public static int show_type = 0;
	/**
	 * Checked non-voicemail conversations, deleted locally by delete().
	 */
	public  ArrayList<DBBeanConversation> infos;
	/**
	 * Checked voicemails and, in the list below, their ids from Util.getVoiceMailId; the ids are
	 * sent to the server as a JSON array.
	 */
	public   ArrayList<DBBeanConversation> voiceMailInfos;
	public   ArrayList<String> voiceMailIds;
	/**
	 * Held by reference, so every add and remove here also changes the caller's list.
	 */
	private  List<DBBeanConversation> SMSInfos;
	private OnItemClickListener OnItemClickListener;
	private OnDeleteListener onDeleteListener;
	private onItemLongClickListener onItemLongClickListener;
	private VoiceMailPlayer voiceMailpalyer = null;
	/**
	 * -1 means that no voicemail row is expanded.
	 */
	private int voicemailOpenPosition = -1;
	/**
	 * Taken from the status image when updatePlayerStatus starts an animation, so later calls can
	 * stop it.
	 */
	private AnimationDrawable animationDrawable = null;
	private DBAdapter dbAdapter = null;
	/**
	 * Conversation whose single delete is pending; deleteSingle finds its row by it and
	 * requestFail resumes its playback.
	 */
	private DBBeanConversation cacheSMS = null;
	private int cacheTag=0;
	private Handler handler;
	/**
	 * Blocking wait dialog shown during a server delete and dismissed on both success and failure.
	 */
	private MyProgressDialog dialog=null;
	private OnCompleteListener onCompleteListener;

	public MessageRecyclerAdapter(Context context, List<DBBeanConversation> SMSInfos,Handler handler) {
		super();
		mContext = context;
		this.SMSInfos = SMSInfos;
		infos= new ArrayList<DBBeanConversation>();
		voiceMailInfos= new ArrayList<DBBeanConversation>();
		voiceMailIds= new ArrayList<String>();
		this.handler=handler;
		dbAdapter = DBAdapter.getInstance(mContext);
		// One player is created here and reused for whichever row is expanded; the adapter itself
		// receives its UI callbacks.
		voiceMailpalyer = new VoiceMailPlayer(this, mContext, dbAdapter);
	}

	public  void setOnCompleteListener(OnCompleteListener onCompleteListener){
		this.onCompleteListener=onCompleteListener;
	}

	public void setSMSInfos(List<DBBeanConversation> SMSInfos) {
		this.SMSInfos = SMSInfos;
	}

	public int getVoicemailOpenPosition() {
		return voicemailOpenPosition;
	}

	public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
		this.OnItemClickListener = mOnItemClickListener;
	}
    public void  setOnItemDeleteListener(OnDeleteListener mOnItemDeleteListener){
		this.onDeleteListener= mOnItemDeleteListener;
	}
	public void setOnItemLongClickListener(onItemLongClickListener mOnItemLongClickListener){
		this.onItemLongClickListener=mOnItemLongClickListener;
	}

	public interface  OnItemClickListener
	{
		public abstract void onItemClickListener(View view, int position);
	}

	public interface  onItemLongClickListener
	{
		public abstract void onItemLongClickListener(View view, int position);
	}

	public interface   OnCompleteListener{
		public abstract void  onItemDeleteListener();
	}

	public interface  OnDeleteListener{
		public abstract void  onItemDeleteListener();
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		// Inflating with a null parent means the layout_* attributes on the item's root are not
		// applied.
		View view = LayoutInflater.from(viewGroup.getContext()).inflate(com.galrivio.softphone.R.layout.fragment_message_item, null, false);
		return new ViewHolder(view);
	}


	/**
	 * Every state a recycled view might carry from an earlier row is reset first: the outdated
	 * label, the time label's background and click listener, and the status icon. Without this, a
	 * view reused from an expanded voicemail would keep its contact button.
	 */
	@Override
	public void onBindViewHolder(final ViewHolder viewHolder, final int i) {
		final DBBeanConversation SMS = SMSInfos.get(i);
		viewHolder.message_outdated.setVisibility(View.GONE);
		viewHolder.message_time.setBackgroundResource(R.drawable.transparent);
		viewHolder.message_time.setOnClickListener(null);
		viewHolder.message_time.setClickable(false);
	    viewHolder.message_time.setTextColor(UIControl.createColorSelector(mContext, "common_onecolor", ""));
		viewHolder.message_status.setImageResource(R.drawable.icon_unread_message);
		viewHolder.message_content.setText(MessageHandler.defaultMessage(mContext, SMS.getInfo()));
		viewHolder.message_time.setText(Util.parseCurrentTime(mContext, SMS.getInfo().getTime(), "zone")
				+ " ＞");
		viewHolder.message_title.setText(MessageHandler.messageServiceCenter(mContext, SMS));
		// Must run after the text above is set, because for voicemails it overwrites
		// message_content and, when the row is expanded, message_time.
		handlerVoiceMail(viewHolder, SMS, i);
		if (show_type == 1) {
			viewHolder.message_status.setVisibility(View.INVISIBLE);
			viewHolder.message_checkbox.setVisibility(View.VISIBLE);
		} else {
			// The unread dot shows only when the stored status equals String.valueOf of the 未读
			// constant, which is that constant's name.
			if(SMS.getInfo().getStatus().equals(String.valueOf(DBAdapter.smsStuts.未读))){
				viewHolder.message_status.setVisibility(View.VISIBLE);
			}else{
				viewHolder.message_status.setVisibility(View.INVISIBLE);
			}
			viewHolder.message_checkbox.setVisibility(View.INVISIBLE);
		}
		viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The position is read when the click happens rather than using the bound i, so it
				// stays correct after insert has shifted rows without rebinding.
				OnItemClickListener.onItemClickListener(viewHolder.itemView, viewHolder.getPosition());
			}
		});
		viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// Ignored while a voicemail is expanded. Otherwise selection mode starts and the
				// pressed row is added to the selection once. Returning true consumes the long
				// press, so no click follows.
				if(!isOpenVoiceMail()){
					show_type = 1;
					if (!checklists.contains(new Integer(viewHolder.getPosition()))) {
					if (SMSInfos.get(viewHolder.getPosition()).getInfo().getMessageType().equals("voicemail")) {
						voiceMailInfos.add(SMSInfos.get(viewHolder.getPosition()));
						voiceMailIds.add(Util.getVoiceMailId(SMSInfos.get(viewHolder.getPosition()).getInfo().getContent()));
					} else {
						infos.add(SMSInfos.get(viewHolder.getPosition()));
					}
					checklists.add(new Integer(viewHolder.getPosition()));
					}
					onItemLongClickListener.onItemLongClickListener(viewHolder.itemView,viewHolder.getPosition());
				}
				return true;
			}
		});
		// The tag holds the bound position; the change listener below compares it with checklists
		// to avoid adding or removing a row twice.
		viewHolder.message_checkbox.setTag(new Integer(i));
		if (checklists != null) {
			viewHolder.message_checkbox.setChecked(checklists.contains(new Integer(i)) ? true : false);
		} else {
			viewHolder.message_checkbox.setChecked(false);
		}
		viewHolder.message_checkbox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Checking adds the row to the list for its type (voicemail or text) and to
				// checklists; unchecking removes it from both. This is the same bookkeeping as
				// selectMessageHandler.
				if (isChecked) {
					if (!checklists.contains(viewHolder.message_checkbox.getTag())) {
						if (SMSInfos.get(viewHolder.getPosition()).getInfo().getMessageType().equals("voicemail")) {
							voiceMailInfos.add(SMSInfos.get(viewHolder.getPosition()));
							voiceMailIds.add(Util.getVoiceMailId(SMSInfos.get(viewHolder.getPosition()).getInfo().getContent()));
						} else {
							infos.add(SMSInfos.get(viewHolder.getPosition()));
						}
						checklists.add(new Integer(viewHolder.getPosition()));
					}
				} else {
					if (checklists.contains(viewHolder.message_checkbox.getTag())) {
						if (SMSInfos.get(viewHolder.getPosition()).getInfo().getMessageType().equals("voicemail")) {
							voiceMailInfos.remove(SMSInfos.get(viewHolder.getPosition()));
							voiceMailIds.remove(Util.getVoiceMailId(SMSInfos.get(viewHolder.getPosition()).getInfo().getContent()));
						} else {
							infos.remove(SMSInfos.get(viewHolder.getPosition()));
						}
						checklists.remove(new Integer(viewHolder.getPosition()));
					}
				}
			}
		});
		// Only the expanded voicemail row gets a white background.
		if (i == voicemailOpenPosition) {
			viewHolder.total_message.setBackgroundColor(mContext.getResources().getColor(R.color.white));
		} else {
			viewHolder.total_message.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
		}
	}

	/**
	 * For voicemail rows, it sets the icon and label and resets the seek bar to 0 of 100. If the
	 * row is the open one, it turns the time label into a contact button, wires dial-back and
	 * delete, and hands the holder to the shared player. Collapsed voicemail rows and text rows
	 * hide the player panel.
	 */
	private void handlerVoiceMail(final ViewHolder viewHolder, final DBBeanConversation SMS, final int i) {
		if (SMS.getInfo().getMessageType().equals("voicemail")) {
			viewHolder.player_seekbar.setMax(100);
			viewHolder.player_seekbar.setProgress(0);
			viewHolder.message_type.setImageResource(R.drawable.img_voice);
			viewHolder.message_content.setText(R.string.voice_mail);
			if (voicemailOpenPosition == i) {
				viewHolder.message_time.setText("");
				// A null name means the number has no contact: the button then offers to add one,
				// and otherwise it opens the contact's details by id.
				if (SMS.getName() == null) {
					viewHolder.message_time.setBackgroundResource(R.drawable.img_addcontacts);
				} else {
					viewHolder.message_time.setBackgroundResource(R.drawable.img_contacts);
				}
				viewHolder.message_time.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// This listener acts only while some voicemail is open.
						if(isOpenVoiceMail()){
							if (SMS.getName() == null) {
								ContactOption contactOption = new ContactOption(mContext);
								// The number is built as "+" plus the country code plus the
								// number, so code "1" with number "5551234" gives "+15551234".
								contactOption.addContent("+" + SMS.getInfo().getCountryCode()
										+ SMS.getInfo().getPhoneNumber());
							} else {
								Intent intent = new Intent(mContext, ContactUserInfoActivity.class);
								intent.putExtra("contact", String.valueOf(SMS.getId()));
								mContext.startActivity(intent);
							}
						}
					}
				});
				viewHolder.voilmail_total.setVisibility(View.VISIBLE);
				viewHolder.message_content.setText(Util.getVoiceMailTime(SMS));
				/**重置免提的ui样式*/
				updateSpeakUI(viewHolder, false);
				viewHolder.dial_back.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						voiceMailpalyer.HeadsetDisContect();
						CallOperation_v2 callOperation = new CallOperation_v2(mContext);
						callOperation.makeCall("+" + SMS.getInfo().getCountryCode() + SMS.getInfo().getPhoneNumber(), null);
					}
				});
				viewHolder.delete_voicemail.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Playback is paused before the request. The id goes into voiceMailIds,
						// which then holds just this id and is cleared after the response on both
						// success and failure.
						cacheSMS = SMS;
						voiceMailpalyer.pause(false, cacheSMS);
						voiceMailIds.add(Util.getVoiceMailId(SMS.getInfo().getContent()));
						deleteVoiceMailToHttp(checkSigle, voiceMailIds);
					}
				});
				/**如果未过期*/
				if (Util.checkVoiceMailOutdated(SMS.getInfo(), OUTDATED)) {
					// setViewHolder runs before initPlayer and setVoiceMailUrlAndPlay so that the
					// player's callbacks update this row's views; the player itself then handles
					// seeking, speaker and play taps.
					viewHolder.player_seekbar.setThumb(ContextCompat.getDrawable(mContext,R.drawable.voicemail_seek_thumb));
					viewHolder.player_seekbar.setEnabled(true);
					viewHolder.player_status.setImageResource(R.drawable.icon_voicemail_play);
					viewHolder.player_duration.setText("00:00");
					voiceMailpalyer.setViewHolder(viewHolder);
					voiceMailpalyer.initPlayer();
					/**播放并判断是否需要下载语音*/
					voiceMailpalyer.setVoiceMailUrlAndPlay(SMS.getInfo().getContent(), SMS.getInfo(),false);
					viewHolder.player_seekbar.setOnSeekBarChangeListener(voiceMailpalyer);
					viewHolder.speaker_mode.setOnClickListener(voiceMailpalyer);
					viewHolder.player_status.setOnClickListener(voiceMailpalyer);
					/**如果已过期*/
				} else {
					// Outdated voicemails are still handed to the player, with true as the last
					// argument, but the seek bar is disabled and no play listeners are attached
					// here.
					voiceMailpalyer.setViewHolder(viewHolder);
					voiceMailpalyer.setVoiceMailUrlAndPlay(SMS.getInfo().getContent(), SMS.getInfo(), true);
					viewHolder.player_status.setImageResource(R.drawable.icon_voicemail_play_no);
					viewHolder.message_outdated.setVisibility(View.VISIBLE);
					viewHolder.message_outdated.setText(mContext.getResources().getText(R.string.voice_mail_outdated));
					viewHolder.player_seekbar.setThumb(ContextCompat.getDrawable(mContext,R.drawable.voicemail_seek_thumb_null));
					viewHolder.player_seekbar.setEnabled(false);
				}
			} else {
				viewHolder.voilmail_total.setVisibility(View.GONE);
			}
		} else {
			viewHolder.voilmail_total.setVisibility(View.GONE);
			viewHolder.message_type.setImageResource(R.drawable.img_message);
		}
	}

	/**
	 * Called only after the server confirms a single delete. It releases the player, removes
	 * cacheSMS from the list, the database and the file cache, and announces the change through a
	 * broadcast and the delete listener.
	 */
	private void deleteSingle(String smsId) {
	    if(dbAdapter==null){
		dbAdapter = DBAdapter.getInstance(mContext);
	    }
	    dbAdapter.open();
        voiceMailpalyer.relase();
		int index=SMSInfos.indexOf(cacheSMS);
		SMSInfos.remove(index);
		dbAdapter.deleteSingleSMSID(smsId);
		notifyItemRemoved(index);
		mContext.sendBroadcast(new Intent("com.galrivio.softphone.refreshtab"));
		Util.deleteFile(smsId,false);
		// The removed row was the expanded one, so no row is open any more.
		voicemailOpenPosition=-1;
		onDeleteListener.onItemDeleteListener();
	}

	@Override
	public int getItemCount() {
		return SMSInfos.size();
	}

	/**
	 * 删除选择的会话  如果是语音  调用接口删除
	 * @param dbAdapter
	 */
	public void delete(DBAdapter dbAdapter) {
		// Each index is looked up before removal, so notifyItemRemoved gets the position the row
		// had just before it went; voicemails are then handed to deleteVoiceMail.
		for (int i = 0; i < infos.size(); i++) {
			int index=SMSInfos.indexOf(infos.get(i));
			DBBeanConversation info=infos.get(i);
			dbAdapter.deleteConversation(info.getInfo());
			SMSInfos.remove(info);
			notifyItemRemoved(index);
		}
		deleteVoiceMail();
	}

	/**
	 * With no voicemails selected, or with no connection (handler message 292), deletion finishes
	 * at once; in the offline case the selected voicemails are left in place.
	 */
	private void deleteVoiceMail(){
		if(!voiceMailInfos.isEmpty()) {
			/*提示网络不可用*/
			if (!Util.isConnectInternet()) {
				handler.sendEmptyMessage(292);
				deleteComplete();
			/*提交数据到服务器*/
			} else {
				deleteVoiceMailToHttp(checkAll,voiceMailIds);
			}
		}else{
			deleteComplete();
		}
	}

	private void deleteVoiceMailToHttp(int Tag,List<String> messageId){
		// The dialog and cacheTag are set before the request so the callbacks can dismiss it and
		// choose the batch or single path. messageIds is sent as a JSON array, for example
		// ["a","b"], along with the local number and country code from shared preferences.
		dialog=Util.showWaitDialogProhibitBack(mContext,true);
		cacheTag=Tag;
		Gson gson = new Gson();
		MyHttp myHttp = new MyHttp(mContext, this, handler);
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("phone", Util.getSharedPreferences().getString("Local_PhoneNumber", ""));
		params.put("countrycode",Util.getSharedPreferences().getString("Local_Phone_CountryCode",""));
		params.put("messageIds", gson.toJson(messageId));
		Log.v("voicemail", Util.getSharedPreferences().getString("Local_PhoneNumber","")+":"+Util.getSharedPreferences().getString("Local_Phone_CountryCode","")+":"+gson.toJson(messageId));
		MyHttpRequestParams httpPatams = new MyHttpRequestParams("https://appservice.softphone.example/AppMobileV2/Mercury/DeleteVoiceMailMsg", "POST", params,
				null, cacheTag, false, true, false);
		myHttp.startRequest(httpPatams);
		/*UI  提交数据是否成功  成功  本地删除，关联缓存文件删除  失败  不做操作*/
	}

	/**
	 * Ends both the batch and the failed paths: it notifies the completion listener and broadcasts
	 * the refresh intent.
	 */
	private  void  deleteComplete(){
		onCompleteListener.onItemDeleteListener();
		mContext.sendBroadcast(new Intent("com.galrivio.softphone.refreshtab"));
	}

	/**
	 * Clears only the selection lists; show_type and the rows on screen are left as they are.
	 */
	public void cancel() {
		voiceMailInfos.clear();
		voiceMailIds.clear();
		infos.clear();
		checklists.clear();
	}
	/**
	 * 插入新的会话  若已有会话存在  更新
	 *
	 * @param conversation
	 */
	public void insert(DBBeanConversation conversation,boolean remove) {
		int j = BubbleSort(conversation);
		if(remove){
		for (int i = 0; i < SMSInfos.size(); i++) {
		if (conversation.getInfo().getCountryCode()
				.equals(SMSInfos.get(i).getInfo().getCountryCode())
				&& SMSInfos.get(i).getInfo().getPhoneNumber().equals(conversation.getInfo().getPhoneNumber())
				&& !SMSInfos.get(i).getInfo().getMessageType().equals("voicemail")) {
			if( i!=j){
				// The removal at i shifts later stored positions down, then the insert at j shifts
				// positions from j up. For example, times [500,300,100] with the match at 2 and a
				// new time of 400 give j = 1: the row moves from 2 to 1, and an open position of 1
				// ends up as 2.
				SMSInfos.remove(i);
				notifyItemRemoved(i);
				shiftPositions(i + 1, -1);
				SMSInfos.add(j, conversation);
				notifyItemInserted(j);
				shiftPositions(j, 1);
			}else{
				SMSInfos.set(i, conversation);
				notifyItemChanged(i);
			}
        }
	    }
       }else {
			SMSInfos.add(j, conversation);
		    notifyItemInserted(j);
		    shiftPositions(j, 1);
	}
		// 插入到第一个位置时通知handler
		if(j==0){
			handler.sendEmptyMessage(291);
		}
	}

	/**
	 * Moves the open position and every checked position at or after position by delta. For
	 * example, open 3 and checked [0,2] with an insert at 1 (delta 1) become open 4 and checked
	 * [0,3].
	 */
	private void shiftPositions(int position, int delta) {
		if (voicemailOpenPosition != -1 && voicemailOpenPosition >= position) {
			voicemailOpenPosition += delta;
		}
		for (int k = 0; k < checklists.size(); k++) {
			if (checklists.get(k) >= position) {
				checklists.set(k, checklists.get(k) + delta);
			}
		}
	}

	//仿照冒泡排序  插入需要的数据到合适的位置
	private int  BubbleSort(DBBeanConversation conversation){
		DBAdapter dbAdapter = DBAdapter.getInstance(mContext);
		dbAdapter.open();
		List<DBBeanConversation>infos = new ArrayList<DBBeanConversation>();
		infos.addAll(SMSInfos);

		if(!conversation.getInfo().getMessageType().equals("voicemail")) {
			for (int i = 0; i < SMSInfos.size(); i++) {
				if (conversation.getInfo().getCountryCode()
						.equals(SMSInfos.get(i).getInfo().getCountryCode())
						&& conversation.getInfo().getPhoneNumber().equals(SMSInfos.get(i).getInfo().getPhoneNumber())
						&& !SMSInfos.get(i).getInfo().getMessageType().equals("voicemail")) {
						infos.remove(i);
				}

			}
		}

		for(int i=0;i<infos.size();i++){
			if(Long.valueOf(conversation.getInfo().getTime())>Long.valueOf(infos.get(i).getInfo().getTime())){
				  return  i;
			}
		}
		return infos.size();
	}

	/**
	 * Toggles the selection of one row with the same bookkeeping as the checkbox listener, then
	 * rebinds that row so its checkbox shows the new state.
	 */
	public void selectMessageHandler(int position) {
		if (!checklists.contains(new Integer(position))) {
			if (SMSInfos.get(position).getInfo().getMessageType().equals("voicemail")) {
				voiceMailInfos.add(SMSInfos.get(position));
				voiceMailIds.add(Util.getVoiceMailId(SMSInfos.get(position).getInfo().getContent()));
			} else {
				infos.add(SMSInfos.get(position));
			}
			checklists.add(new Integer(position));
		} else if (checklists.contains(new Integer(position))) {
			if (SMSInfos.get(position).getInfo().getMessageType().equals("voicemail")) {
				voiceMailInfos.remove(SMSInfos.get(position));
				voiceMailIds.remove(Util.getVoiceMailId(SMSInfos.get(position).getInfo().getContent()));
			} else {
				infos.remove(SMSInfos.get(position));
			}
			checklists.remove(new Integer(position));
		}
		notifyItemChanged(position);
	}

	/**
	 * Only the row at openPosition is rebound here.
	 */
	public void openVoiceMail(int openPosition) {
		voicemailOpenPosition = openPosition;
		notifyItemChanged(openPosition);
	}

	public boolean isOpenVoiceMail() {
		return voicemailOpenPosition == -1 ? false : true;
	}

	public void resetVoiceMail() {
		// The old position is saved before the reset so that row is rebound in its collapsed
		// state; the player is released afterwards.
		int position = voicemailOpenPosition;
		voicemailOpenPosition = -1;
		notifyItemChanged(position);
		voiceMailpalyer.relase();
	}

	@Override
	public void updateSeekBarUI(ViewHolder viewHolder, int time) {
		viewHolder.player_seekbar.setProgress(time);
		if (this.animationDrawable != null && this.animationDrawable.isRunning()) {
			this.animationDrawable.stop();
		}
	}

	@Override
	public void updatePlayerStatus(ViewHolder viewHolder, int resoureId, int startOrStopAnimation) {
		// Mode 0 only sets the image. Mode 1 sets it and starts it as an AnimationDrawable, so the
		// resource must be an animation or the cast fails. Any other value stops a running
		// animation first and then sets the image.
		if (startOrStopAnimation == 0) {
			viewHolder.player_status.setImageResource(resoureId);
		} else if (startOrStopAnimation == 1) {
			viewHolder.player_status.setImageResource(resoureId);
			animationDrawable = (AnimationDrawable) viewHolder.player_status.getDrawable();
			animationDrawable.start();
		} else {
			if (animationDrawable != null && animationDrawable.isRunning()) {
				animationDrawable.stop();
			}
			viewHolder.player_status.setImageResource(resoureId);
		}
	}

	@Override
	public void updateMaxSeekBar(ViewHolder viewHolder, int maxTime) {
		// The seek bar maximum and the duration text both come from the same maxTime reported by
		// the player, with the text formatted by Util.getPlayTime.
		viewHolder.player_seekbar.setMax(maxTime);
		viewHolder.player_duration.setText(Util.getPlayTime(maxTime));
	}

	@Override
	public void updateSpeakUI(ViewHolder viewHolder, boolean isSpeakon) {
		if (isSpeakon) {
			viewHolder.speaker_mode.setTextColor(mContext.getResources().getColor(R.color.white));
			viewHolder.speaker_mode.setBackgroundResource(R.drawable.callback_bg);
		} else {
			viewHolder.speaker_mode.setTextColor(mContext.getResources().getColor(R.color.common_fourcolor));
			viewHolder.speaker_mode.setBackgroundResource(R.drawable.transparent_hf);
		}

	}

	@Override
	public void updateVoiceMailStatus(ViewHolder viewHolder, DBBeanSMSInfo dbInfo) {
		// For the open row, the dot is hidden directly on the given holder and no rebind is done;
		// a rebind would run handlerVoiceMail again and restart the player. Any other row is found
		// by Util.getChangePosition, marked as read and rebound.
		if (isOpenVoiceMail()
				&& dbInfo.getSmsId()
						.equalsIgnoreCase(SMSInfos.get(voicemailOpenPosition).getInfo().getSmsId())) {
			viewHolder.message_status.setVisibility(View.INVISIBLE);
			SMSInfos.get(voicemailOpenPosition).getInfo().setStatus(String.valueOf(DBAdapter.smsStuts.已读));
		} else {
			int changePosition = Util.getChangePosition(SMSInfos, dbInfo);
			if (changePosition != -1) {
				SMSInfos.get(changePosition).getInfo().setStatus(String.valueOf(DBAdapter.smsStuts.已读));
				notifyItemChanged(changePosition);
			}
		}
	}

	@Override
	public void requestSuccess(RequestResult result) {
		try {
			// The response must hold Data.MessageId as a string that is itself a JSON array, so it
			// is parsed a second time; an empty array is handled as a failure.
			JSONObject RootObject = new JSONObject(result.data.toString());
			JSONObject   myObject=RootObject.getJSONObject("Data");
			JSONArray MessageIds=new JSONArray(myObject.getString("MessageId"));
			if(MessageIds.length()>0){
				/**
				 * 全删
				 */
				if(cacheTag==checkAll) {
					// Batch path: each selected voicemail is removed from the database, the file
					// cache and the list, with its index taken before removal.
					for (int i = 0; i < voiceMailInfos.size(); i++) {
						int index=SMSInfos.indexOf(voiceMailInfos.get(i));
						DBBeanConversation info=voiceMailInfos.get(i);
						dbAdapter.deleteSingleSMSInfo(info.getInfo().getId());
						Util.deleteFile(info.getInfo().getSmsId(),false);
						SMSInfos.remove(info);
						notifyItemRemoved(index);
					}
					deleteComplete();
				/**
				 * 单删
				 */
				}else{
					deleteSingle(cacheSMS.getInfo().getSmsId());
					// Cleared because, on the single path, it held only the deleted id.
					voiceMailIds.clear();
				}

				if(dialog!=null&&dialog.isShowing()){
					dialog.dismiss();
				}
		     }else{
           requestFail();
			}

		} catch (JSONException e) {
			e.printStackTrace();
			// A malformed response is handled the same way as a failed request.
			requestFail();
		}
	}

	@Override
	public void requestFailed(RequestResult result) {
		requestFail();
	}

	@Override
	public void requestException(Exception exception) {
		requestFail();
	}

	/**
	 * Handler message 292 is sent. A batch delete still completes so that selection mode can end.
	 * A single delete resumes playback of cacheSMS if a voicemail is still open and drops its
	 * pending id.
	 */
	private void requestFail(){
		handler.sendEmptyMessage(292);
		if(cacheTag==checkAll){
			deleteComplete();
		}else{
			if(isOpenVoiceMail()){
				voiceMailpalyer.needPlay(cacheSMS);
			}
			voiceMailIds.clear();
		}
		if(dialog!=null&&dialog.isShowing()){
			dialog.dismiss();
		}
	}

	/**
	 * Finds each row view once and applies the skin colours through the static mContext, so an
	 * adapter must have been constructed before any holder is created.
	 */
	public static class ViewHolder extends RecyclerView.ViewHolder {
		public ImageView message_type, message_status;
		public TextView message_title, message_time, message_content;
		public RelativeLayout  voilmail_total,total_message,total_sms;
		public TextView player_duration, dial_back, delete_voicemail, speaker_mode,message_outdated;
		public ImageView player_status;
		public SeekBar player_seekbar;
		public CheckBox message_checkbox;

		public ViewHolder(View itemView) {
			super(itemView);
			total_message=(RelativeLayout) itemView.findViewById(R.id.total_message);
			total_sms=(RelativeLayout) itemView.findViewById(R.id.total_sms);
			message_type = (ImageView) itemView.findViewById(R.id.message_type);
			message_checkbox = (CheckBox) itemView.findViewById(R.id.message_checkbox);
			message_status = (ImageView) itemView.findViewById(R.id.message_status);
			message_title = (TextView) itemView.findViewById(R.id.message_title);
			message_time = (TextView) itemView.findViewById(R.id.message_time);
			message_content = (TextView) itemView.findViewById(R.id.message_content);
			voilmail_total = (RelativeLayout) itemView.findViewById(R.id.voice_mail);
			player_duration = (TextView) itemView.findViewById(R.id.player_duration);
			dial_back = (TextView) itemView.findViewById(R.id.dial_back);
			delete_voicemail = (TextView) itemView.findViewById(R.id.delete_voicemail);
			player_status = (ImageView) itemView.findViewById(R.id.player_status);
			player_seekbar = (SeekBar) itemView.findViewById(R.id.player_seekbar);
			speaker_mode = (TextView) itemView.findViewById(R.id.speaker_mode);
			message_outdated = (TextView) itemView.findViewById(R.id.message_outdated);
			speaker_mode.setTextColor(UIControl.createColorSelector(mContext, "common_fourcolor", ""));
			dial_back.setTextColor(UIControl.createColorSelector(mContext, "common_fourcolor", ""));
			delete_voicemail.setTextColor(UIControl.createColorSelector(mContext, "common_sixcolor", ""));
			message_time.setTextColor(UIControl.createColorSelector(mContext, "common_onecolor",""));
		    message_content.setTextColor(UIControl.createColorSelector(mContext,"common_onecolor",""));
			message_outdated.setTextColor(mContext.getResources().getColor(R.color.account_error));
			message_title.setTextColor(UIControl.createColorSelector(mContext,"common_twocolor",""));
		}
	}
}
