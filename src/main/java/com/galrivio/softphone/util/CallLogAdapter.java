/*
 * Feeds a list view from an in-memory list of CallLogBean entries. getView inflates or recycles a
 * row, caches its child views in a HoldView tag, and fills the name and number lines depending on
 * whether the phone ID is "-1", whether the number is a SIP number, and whether the label is
 * "free". It then stores the call time in the shared date field, which getDate reads to work out
 * the day difference that picks a time, yesterday, weekday or date label. Two switches pick the
 * type and direction icons, and the info button starts CallLogInfoActivity with this row's bean.
 */
package com.galrivio.softphone.util;

import android.content.Context;
import android.content.Intent;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrivio.softphone.R;
import com.galrivio.softphone.entity.CallLogBean;
import com.galrivio.softphone.skin.UIControl;
import com.galrivio.softphone.ui.CallLogInfoActivity;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CallLogAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<CallLogBean> mList;
	/**
	 * Call time in milliseconds of the row being bound; getView sets it and getDate reads it, so
	 * it must be assigned before getDate is called.
	 */
	long date;
	/**
	 * Pattern used to turn both instants into strings that getDate parses back; it must match the
	 * pattern of getDate's own formatter, or parsing fails and the day count stays 0.
	 */
	private String formatType = "yyyy-MM-dd HH:mm:ss"; 


	/**
	 * Keeps the given list itself, not a copy; count, items and rows are all read from it.
	 */
	public CallLogAdapter(Context context, ArrayList<CallLogBean> list) {
		mContext = context;
		mList = list;
	}

	public int getCount() {
		return mList.size();
	}

	public Object getItem(int position) {
		return mList.get(position);
	}

	/**
	 * The row id is just the position, so ids shift when entries are inserted or removed.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		HoldView hold = null;
		// A null convertView means there is no row to recycle: inflate one, look up its children
		// once, apply the skin colors and backgrounds, and store the holder as its tag so later
		// calls reuse it.
		if (convertView == null) {
			hold = new HoldView();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.recent_calls_list_item, null);
			hold.nameView = (TextView) convertView.findViewById(R.id.name_textview);
			hold.numberView = (TextView) convertView.findViewById(R.id.number_textView);
			hold.dateView = (TextView) convertView.findViewById(R.id.time_textview);
			hold.typeView = (ImageView) convertView.findViewById(R.id.type_imageView);
			hold.edit = (ImageView) convertView.findViewById(R.id.edit_view);
			hold.callType = (ImageView)convertView.findViewById(R.id.call_type);
			hold.nameView.setTextColor(UIControl.createColorSelector(mContext, "common_twocolor", ""));
			hold.numberView.setTextColor(UIControl.createColorSelector(mContext, "common_onecolor", ""));
			hold.dateView.setTextColor(UIControl.createColorSelector(mContext, "common_onecolor", ""));
			UIControl.setViewBackGroundRes(convertView, "listview_click.xml", "bg_row_public_white.webp", "bg_row_public_mouseover.webp");
			UIControl.setViewBackGroundRes(hold.edit, "icon_info.webp", null, null);
			convertView.setTag(hold);
		} else {
			hold = (HoldView) convertView.getTag();
		}
		final CallLogBean callLog = mList.get(position);
		// A per-row list captured by the click listeners; each click clears and refills it, so the
		// intent always carries exactly the one bean for this row.
		final ArrayList<CallLogBean> callLogList = new ArrayList<CallLogBean>();
		// Entries whose phone ID is "-1" are split by number kind: SIP numbers show the cached
		// name and label, and other numbers show the raw number on both lines.
		if (callLog.getPhoneID().equals("-1")) {
			if (Util.isSipNumber(callLog.getCallLogCallsNumber())) {
				hold.nameView.setText(callLog.getCallLogCallsCachedName());
				hold.numberView.setText(callLog.getCallLogCallsCachedNumberLabel());
				hold.edit.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {
						callLogList.clear();
						callLogList.add(callLog);
						Intent intent = new Intent(mContext, CallLogInfoActivity.class);
						intent.putParcelableArrayListExtra("CallLogBean", callLogList);
						// ContactID gets an empty string instead of null when the bean has no
						// phone ID.
						if (callLog.getPhoneID() == null) {
							intent.putExtra("ContactID", "");
						} else {
							intent.putExtra("ContactID", callLog.getPhoneID());
						}
						intent.putExtra("ContactName", callLog.getCallLogCallsCachedName());
						mContext.startActivity(intent);
					}
				});
			} else {
				hold.nameView.setText(callLog.getCallLogCallsNumber());
				hold.numberView.setText(callLog.getCallLogCallsNumber());
				hold.edit.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {
						callLogList.clear();
						callLogList.add(callLog);
						Intent intent = new Intent(mContext, CallLogInfoActivity.class);
						intent.putParcelableArrayListExtra("CallLogBean", callLogList);
						if (callLog.getPhoneID() == null) {
							intent.putExtra("ContactID", "");
						} else {
							intent.putExtra("ContactID", callLog.getPhoneID());
						}
						intent.putExtra("ContactName", callLog.getCallLogCallsCachedName());
						mContext.startActivity(intent);
					}
				});
			}
		} else {
			hold.nameView.setText(callLog.getCallLogCallsCachedName());
			// Entries labelled "free" show a fixed string and get no info action. The other
			// branches pass a listener to setOnClickListener, which makes a recycled edit view
			// clickable again.
			if (callLog.getCallLogCallsCachedNumberLabel().equals("free")) {
				hold.numberView.setText(R.string.keyborad_free_type);
				hold.edit.setOnClickListener(null);
				hold.edit.setClickable(false);
			} else {
				hold.numberView.setText(callLog.getCallLogCallsCachedNumberLabel());
				hold.edit.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						callLogList.clear();
						callLogList.add(callLog);
						Intent intent = new Intent(mContext, CallLogInfoActivity.class);
						intent.putParcelableArrayListExtra("CallLogBean", callLogList);
						if (callLog.getPhoneID() == null) {
							intent.putExtra("ContactID", "");
						} else {
							intent.putExtra("ContactID", callLog.getPhoneID());
						}
						intent.putExtra("ContactName", callLog.getCallLogCallsCachedName());
						mContext.startActivity(intent);
					}
				});
			}
		}

		// Must be set before the getDate calls below, since getDate reads this field.
		date = callLog.getCallLogCallsDate();
		// Example labels: a call at 23:00 yesterday viewed at 09:00 gives 10/24 ≈ 0.42 days, so
		// yesterday; a call exactly two days earlier gives 2.0, so a weekday name; 7.0 or more
		// gives the date.
		if (DateUtils.isToday(date)) {
			String dateTime = DateUtils.formatDateTime(mContext, date, DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_24HOUR);
			hold.dateView.setText(dateTime);
		} else if (getDate() <= 1 ) {
			hold.dateView.setText(R.string.yesterday);
		}else if (getDate() > 1 && getDate() < 7) {
			// Formatting to yyyy-MM-dd and parsing back puts the calendar at midnight of the call
			// day; if that throws, c keeps the current time and the label shows today's weekday.
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
			Calendar c = Calendar.getInstance();
			try {
				String pTime;
				pTime = Util.longToString(date, "yyyy-MM-dd");

				c.setTime(format.parse(pTime));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so exactly one of these tests
			// matches.
			if (c.get(Calendar.DAY_OF_WEEK) == 1) {
				hold.dateView.setText(R.string.sunday);
			}
			if (c.get(Calendar.DAY_OF_WEEK) == 2) {
				hold.dateView.setText(R.string.monday);
			}
			if (c.get(Calendar.DAY_OF_WEEK) == 3) {
				hold.dateView.setText(R.string.tuesday);
			}
			if (c.get(Calendar.DAY_OF_WEEK) == 4) {
				hold.dateView.setText(R.string.wednesday);
			}
			if (c.get(Calendar.DAY_OF_WEEK) == 5) {
				hold.dateView.setText(R.string.thursday);
			}
			if (c.get(Calendar.DAY_OF_WEEK) == 6) {
				hold.dateView.setText(R.string.friday);
			}
			if (c.get(Calendar.DAY_OF_WEEK) == 7) {
				hold.dateView.setText(R.string.saturday);
			}
		} else {
			String d = null;
			try {
				d = Util.longToString(date, "yyyy-MM-dd");
			} catch (ParseException e) {
				e.printStackTrace();
			}
			hold.dateView.setText(d);
		}
		// Type codes 1, 2 and 4 pick distinct icons; any other code falls back to the same icon as
		// 1.
		switch (callLog.getCallType()) {
		case 1:
			UIControl.setViewBackGroundRes(hold.typeView, "icon_calltype_2.webp", null, null);
			break;
		case 2:
			UIControl.setViewBackGroundRes(hold.typeView, "icon_calltype_1.webp", null, null);
			break;
		case 4:
			UIControl.setViewBackGroundRes(hold.typeView, "icon_calltype_3.webp", null, null);
			break;
		default:
			UIControl.setViewBackGroundRes(hold.typeView, "icon_calltype_2.webp", null, null);
			break;
		}
        // Direction codes 1 and 3 use the green and red incoming icons; 2 and any other code use
        // the gray outgoing icon.
        switch (callLog.getCallLogCallsType()) {
        case 1:
        	UIControl.setViewBackGroundRes(hold.callType, "icon_callin_green.webp", null, null);
        	break;
        case 2:
        	UIControl.setViewBackGroundRes(hold.callType, "icon_callout_gray.webp", null, null);
        	break;
        case 3:
        	UIControl.setViewBackGroundRes(hold.callType, "icon_callin_red.webp", null, null);
        	break;
		default:
			UIControl.setViewBackGroundRes(hold.callType, "icon_callout_gray.webp", null, null);
			break;
        }
			return convertView;
	}
	/**
	 * Returns fractional days from the call to now, so 36 hours gives 1.5. Both times are
	 * formatted to whole seconds and parsed back, dropping milliseconds; any exception leaves the
	 * result at 0, which getView shows as yesterday.
	 */
	private double getDate() {
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		double days = 0;
		try {
			Date d1 = df.parse(Util.longToString(System.currentTimeMillis(), formatType));
			Date d2 = df.parse(Util.longToString(date, formatType));
			days = (d1.getTime() - d2.getTime()) / (double)(1000*60*60*24);
		} catch (Exception e) {
		}
		return days;
	}

	/**
	 * Row holder stored as the convertView tag so that recycled rows skip findViewById.
	 */
	class HoldView {
		TextView nameView;
		TextView numberView;
		TextView dateView;
		ImageView typeView;
		ImageView edit;
		ImageView callType;
	}
	

}
