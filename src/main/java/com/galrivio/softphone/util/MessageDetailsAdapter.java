/*
 * Binds a list of DBBeanSMSInfo records to a RecyclerView as chat bubbles. The layout for each
 * record, received or sent, is chosen from its input type (0 or 1), which getItemViewType returns
 * unchanged as the view type. onCreateViewHolder inflates the matching layout and passes both
 * holders the listener fields as they stand at that moment, so setOnItemReSendClick and
 * setOnItemLongClickListener only reach holders created after they are called. onBindViewHolder
 * reports each bound position to the BubbleNumInterface and shows a timestamp only when a message
 * comes more than a minute after the previous one. It also stores the record as the row's tag.
 */
package com.galrivio.softphone.util;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrivio.softphone.R;
import com.galrivio.softphone.db.DBAdapter;
import com.galrivio.softphone.entity.DBBeanSMSInfo;
import com.galrivio.softphone.ui.HelpDocActivity;

import java.util.List;

public class MessageDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * View-type codes that equal the values of DBBeanSMSInfo.getInputType, since getItemViewType
	 * returns that value as the view type.
	 */
	private final int TYPE_RECEIVER_TXT = 0;
	private final int TYPE_SEND_TXT = 1;
	private static final String DETAIL_TIME = "1";
	/**
	 * Gap of 60,000 ms (one minute) between neighbouring messages beyond which a row shows its
	 * timestamp again.
	 */
	private static final long TIME_INTERVAL = 1000 * 60L;
	private Context mContext = null;
	/**
	 * Held by reference and read directly by counting and binding; neighbouring entries are
	 * compared by time, so their order decides where timestamps appear.
	 */
	private List<DBBeanSMSInfo> SMSInfons = null;

	private ItemReSendClick itemReSendClick = null;
	private ItemLongClickListener itemLongClickListener = null;
	private BubbleNumInterface bubbleNumInterface = null;

	public MessageDetailsAdapter(Context mContext, List<DBBeanSMSInfo> SMSInfons, BubbleNumInterface bubbleNumInterface) {
		this.mContext = mContext;
		this.SMSInfons = SMSInfons;
		this.bubbleNumInterface = bubbleNumInterface;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewtype) {
		// Stays null for any view type other than 0 or 1.
		RecyclerView.ViewHolder viewholder = null;
		if (viewtype == TYPE_RECEIVER_TXT) {
			View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.message_received, viewGroup, false);
			viewholder = new ReceivedViewHolder(v, itemReSendClick, itemLongClickListener);
		} else if (viewtype == TYPE_SEND_TXT) {
			View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.message_send, viewGroup, false);
			viewholder = new SendViewHolder(v, itemReSendClick, itemLongClickListener);
		}
		return viewholder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
		// The callback receives every bound position, including repeats when rows are rebound
		// while scrolling.
		final DBBeanSMSInfo SMS = SMSInfons.get(i);
		bubbleNumInterface.handlerBubbleNum(i);
		// The casts below rely on getItemViewType having made a holder of the matching class for
		// this same input type.
		if (SMS.getInputType() == 0) {
			if (shouldShowTime(i)) {
				((ReceivedViewHolder) viewHolder).tv_time.setVisibility(View.VISIBLE);
				((ReceivedViewHolder) viewHolder).tv_time.setText(ShowTime(SMS.getTime()));
			} else {
				((ReceivedViewHolder) viewHolder).tv_time.setVisibility(View.GONE);
			}
			// A tap on the span opens HelpDocActivity only for the service-center "help" message;
			// for any other message the tap does nothing.
			ClickableSpan csp = new ClickableSpan() {
				@Override
				public void onClick(View widget) {
					if (MessageHandler.isMessageServiceCenter(SMS) && SMS.getContent().equals("help")) {
						Intent intentHelp = new Intent(mContext, HelpDocActivity.class);
						mContext.startActivity(intentHelp);
					}
				}

				@Override
				public void updateDrawState(TextPaint ds) {
					ds.setColor(mContext.getResources().getColor(R.color.blue));
					ds.setUnderlineText(true);
				}
			};
			((ReceivedViewHolder) viewHolder).tv_message.setText(Util.getSpannableString(mContext, csp, SMS));
			((ReceivedViewHolder) viewHolder).tv_message.setMovementMethod(LinkMovementMethod.getInstance());
			((ReceivedViewHolder) viewHolder).itemView.setTag(SMS);
		} else if (SMS.getInputType() == 1) {
			((SendViewHolder) viewHolder).tv_message.setText(SMS.getContent());
			((SendViewHolder) viewHolder).tv_send_status.setText(SMS.getStatus());

			if (shouldShowTime(i)) {
				((SendViewHolder) viewHolder).tv_time.setVisibility(View.VISIBLE);
				((SendViewHolder) viewHolder).tv_time.setText(ShowTime(SMS.getTime()));
			} else {
				((SendViewHolder) viewHolder).tv_time.setVisibility(View.GONE);
			}
			// Only a message in the DBAdapter.smsStuts.发送失败 status shows the resend icon, whose
			// click reaches ItemReSendClick through SendViewHolder.onClick.
			if (SMS.getStatus().equals(DBAdapter.smsStuts.发送失败.toString())) {
				((SendViewHolder) viewHolder).iv_fail_resend.setVisibility(View.VISIBLE);
			} else {
				((SendViewHolder) viewHolder).iv_fail_resend.setVisibility(View.GONE);
			}
			((SendViewHolder) viewHolder).tv_send_status.setVisibility(View.GONE);

			((SendViewHolder) viewHolder).itemView.setTag(SMS);
		}
	}

	/**
	 * Holder for a sent bubble. A click on the resend icon and a long-press on the message text
	 * are forwarded to the callbacks with the holder's current position.
	 */
	public static class SendViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
			View.OnLongClickListener {

		public TextView tv_time = null;
		public TextView tv_message = null;
		public ImageView iv_fail_resend = null;
		public TextView tv_send_status = null;

		private ItemReSendClick itemReSendClick = null;
		private ItemLongClickListener itemLongClickListener = null;

		public SendViewHolder(View v, ItemReSendClick itemReSendClick, ItemLongClickListener itemLongClickListener) {
			super(v);
			tv_time = (TextView) v.findViewById(R.id.tv_time);
			tv_message = (TextView) v.findViewById(R.id.tv_message);
			iv_fail_resend = (ImageView) v.findViewById(R.id.iv_fail_resend);
			iv_fail_resend.setImageResource(R.drawable.chat_fail_resend_press);
			tv_send_status = (TextView) v.findViewById(R.id.tv_send_status);

			this.itemLongClickListener = itemLongClickListener;
			this.itemReSendClick = itemReSendClick;

			iv_fail_resend.setOnClickListener(this);
			tv_message.setOnLongClickListener(this);
		}

		@Override
		public void onClick(View v) {
			if (itemReSendClick != null) {
				itemReSendClick.onItemClick(v, getPosition());
			}
		}

		@Override
		public boolean onLongClick(View v) {
			if (itemLongClickListener != null) {
				itemLongClickListener.onItemLongClick(v, getPosition());
			}
			// Returning true consumes the long-press, so no click is delivered after it.
			return true;
		}
	}

	/**
	 * Holder for a received bubble; a long-press on the message text is forwarded with the
	 * holder's position, and the whole row is registered as a click listener.
	 */
	public static class ReceivedViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
			View.OnLongClickListener {

		public TextView tv_time = null;
		public TextView tv_message = null;
		private ItemLongClickListener itemLongClickListener = null;
		private ItemReSendClick itemReSendClick = null;

		public ReceivedViewHolder(View v, ItemReSendClick itemReSendClick, ItemLongClickListener itemLongClickListener) {
			super(v);
			tv_time = (TextView) v.findViewById(R.id.tv_time);
			tv_message = (TextView) v.findViewById(R.id.tv_message);
			this.itemLongClickListener = itemLongClickListener;
			this.itemReSendClick = itemReSendClick;
			tv_message.setOnLongClickListener(this);
			v.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			if (itemReSendClick != null) {
			}
		}

		@Override
		public boolean onLongClick(View v) {
			if (itemLongClickListener != null) {
				itemLongClickListener.onItemLongClick(v, getPosition());
			}
			return true;
		}
	}

	@Override
	public int getItemCount() {
		return SMSInfons.size();
	}

	@Override
	public int getItemViewType(int position) {
		// Returns the stored input type as is, so any value other than 0 or 1 produces no holder
		// in onCreateViewHolder.
		DBBeanSMSInfo SMS = SMSInfons.get(position);
		return SMS.getInputType();
	}

	public void setOnItemReSendClick(ItemReSendClick itemReSendClick) {
		this.itemReSendClick = itemReSendClick;
	}

	public void setOnItemLongClickListener(ItemLongClickListener itemLongClickListener) {
		this.itemLongClickListener = itemLongClickListener;
	}

	/**
	 * The first row always shows its time. Any other row shows it only when its time minus the
	 * previous row's time is above one minute. Times are strings of epoch milliseconds, trimmed
	 * and parsed: for 1,000,000 then 1,070,000 the gap is 70,000 > 60,000, so the time shows,
	 * while a 30,000 gap hides it. A non-numeric time makes parseLong throw.
	 */
	private boolean shouldShowTime(int position) {
		if (position != 0) {
			Long showtime = Long.parseLong(SMSInfons.get(position).getTime().trim())
					- Long.parseLong(SMSInfons.get(position - 1).getTime().trim());
			if (showtime > TIME_INTERVAL) {
				return true;
			} else {
				return false;
			}
		} else {
			return true;
		}
	}

	/**
	 * Formats a stored time string through Util.parseCurrentTime with the DETAIL_TIME format key.
	 */
	private String ShowTime(String time) {
		return Util.parseCurrentTime(mContext, time, DETAIL_TIME);
	}

}
