/*
 * Binds call log rows from a database cursor for KeyboardActivity. newView inflates the row layout
 * and attaches a RecentCallsListItemViews holder. bindView reads the number, country code, phone
 * number, call type and time by fixed column index, looks the caller up with
 * DBAdapter.checkContactsName, and fills the row. Known contacts show their name and the label of
 * the matching stored number, and a tap opens ContactUserInfoActivity; for unknown callers a tap
 * stores the number in the activity and shows its popup. The call time goes into the date field,
 * which getDate reads to choose a time, yesterday, weekday or date label.
 */
package com.galrivio.softphone.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds;
import android.text.TextPaint;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

import com.galrivio.softphone.R;
import com.galrivio.softphone.contact.model.Contact;
import com.galrivio.softphone.db.DBAdapter;
import com.galrivio.softphone.ui.ContactUserInfoActivity;
import com.galrivio.softphone.ui.KeyboardActivity;
import com.galrivio.softphone.utils.ContactOption;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CallLogsCursorAdapter extends ResourceCursorAdapter implements View.OnClickListener {

	/** The application's Context object */
	private KeyboardActivity mContext;
	
	public final static int wifi = 1;
	public final static int dialer = 2;
	public final static int local = 3;
	public final static int data = 4;
	Cursor cursor;
	long date;
	ContactOption opt;
	/**
	 * Labels indexed by contact number type. They are static and loaded by every constructor call,
	 * so the last adapter built sets them for all instances.
	 */
	public static String[] numberLabels;
	/**
	 * Must match the pattern of the formatter in getDate, or both parses fail and getDate returns
	 * 0.
	 */
	String formatType = "yyyy-MM-dd HH:mm:ss"; 
	
	/**
	 * Creates a new adapter over the given call log cursor.
	 * 
	 * @param context
	 *            The calling activity
	 * @param c
	 *            The call log cursor
	 */
	public CallLogsCursorAdapter(KeyboardActivity context, Cursor c) {
		super(context, R.layout.recent_calls_list_item, c);
		mContext = context;
		opt = new ContactOption(context);
		numberLabels = context.getResources().getStringArray(R.array.number_type);
	}

	/**
	 * Binds the list item components to call log data. The passed-in view is associated with a
	 * Holder object. The Holder object contains references to UI elements in the view. These UI
	 * elements are updated with values from the call log cursor.
	 * 
	 * @see ResourceCursorAdapter#bindView(View, Context, Cursor)
	 */
	@SuppressLint("NewApi")
	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		RecentCallsListItemViews tagView = (RecentCallsListItemViews) view.getTag();
		// Columns are read by fixed index, so the query that builds the cursor must keep this
		// column order.
		String number = cursor.getString(7);
		
		String countryCode = cursor.getString(13);
		String phoneNumber = cursor.getString(14);
		
		int call_type = cursor.getInt(9);
		// Null means no stored contact matched; the else branch then shows the raw number instead.
		final Contact contact = DBAdapter.checkContactsName(countryCode, phoneNumber);
		TextPaint tp = tagView.nameView.getPaint();
		// Fake bold is set on the name view's paint on every bind, so each bound row shows a bold
		// name.
		tp.setFakeBoldText(true);
		if (contact != null) {
			tagView.nameView.setText(contact.getName());
			String[] numbers = contact.getTelnum();
			// Index of the contact's stored number that matches this call; it stays 0 if nothing
			// matches.
			int numberOption = 0;
			for (int i = 0; i < numbers.length; i++) {
				// Spaces, dashes and parentheses are stripped from the stored number, and spaces
				// from the call's number, before comparing.
				String tel = numbers[i].replace(" ", "").replace("-", "").replace("(", "").replace(")", "");
				phoneNumber = phoneNumber.replace(" ", "");
				// An exact match on the cleaned or the raw stored number ends the search at once.
				if (tel.equals(phoneNumber)){
					numberOption = i;
					break;
				} else if(numbers[i].equals(phoneNumber)){
					numberOption = i;
					break;
				} else {
					// Otherwise, when one side starts with "+", its first three characters are
					// dropped and the rest is searched for in the other. For example, stored
					// "+4412345" against call "12345" checks "12345" and matches. These partial
					// matches don't stop the loop, so a later one replaces an earlier one.
					if (tel.startsWith("+")) {
						if (phoneNumber.contains(tel.substring(3))) {
							numberOption = i;
						}
					} else if(phoneNumber.startsWith("+")){
						if (tel.contains(phoneNumber.substring(3))) {
							numberOption = i;
						}
					}
					
				}
			}
			// TYPE_CUSTOM uses the contact's own label, or the first array entry when there is
			// none. Other types index numberLabels by their type value, so the number_type array
			// must follow the ContactsContract type order.
			if( contact.getNumberTypes()[numberOption] == CommonDataKinds.Phone.TYPE_CUSTOM){
				if (contact.getNumberLabels()[numberOption] != null) {
					tagView.numberView.setText(contact.getNumberLabels()[numberOption]);
				} else {
					tagView.numberView.setText(numberLabels[0]);
				}
				
			} else {
				tagView.numberView.setText(CallLogsCursorAdapter.numberLabels[contact.getNumberTypes()[numberOption]]);
			}
			tagView.photoView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, ContactUserInfoActivity.class);
					intent.putExtra("contact", contact.getContactId());
					mContext.startActivity(intent);
				}
			});
			tagView.edit.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, ContactUserInfoActivity.class);
					intent.putExtra("contact", contact.getContactId());
					mContext.startActivity(intent);
				}
			});
		} else {
			// Unknown callers show the raw number as the name, with "+", the country code and the
			// phone number below it.
			tagView.nameView.setText(number);
			tagView.numberView.setText("+" + countryCode  + " " + phoneNumber);
			final String phoneNumberFinal = number;
			tagView.photoView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// A tap stores the number in the activity's mPhoneNumber and opens its popup
					// window at the bottom of the dialer layout.
					mContext.mPhoneNumber = phoneNumberFinal;
					mContext.popupWindow.showAtLocation(mContext.dialerLayout, Gravity.BOTTOM, 0, 0);
				}
			});
			tagView.edit.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					mContext.mPhoneNumber = phoneNumberFinal;
					mContext.popupWindow.showAtLocation(mContext.dialerLayout, Gravity.BOTTOM, 0, 0);
				}
			});
		}
		cursor.getInt(8); 
		// Call time in milliseconds from column 5; getDate reads this field, so it must be set
		// before the label checks.
		date = cursor.getLong(5);

		if (DateUtils.isToday(date)) {
			String dateTime = DateUtils.formatDateTime(mContext, date, DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_24HOUR);
			tagView.dateView.setText(dateTime);
		} else if(getDate() <= 1){
			 tagView.dateView.setText(R.string.yesterday);
		 }else if(getDate() > 1 && getDate() < 7){
            // Round-tripping through yyyy-MM-dd puts the calendar at midnight of the call day; on
            // an exception it keeps the current time, so today's weekday is shown.
            SimpleDateFormat format = new  SimpleDateFormat("yyyy-MM-dd");  
            Calendar c = Calendar.getInstance();
            try {
            	String pTime;
            	pTime = Util.longToString(date, "yyyy-MM-dd");
              
	             c.setTime(format.parse(pTime));
              }catch(Exception e){
            	  e.printStackTrace();
              }
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so exactly one test matches.
            if(c.get(Calendar.DAY_OF_WEEK) == 1){
           	 tagView.dateView.setText(R.string.sunday);
            }
            if(c.get(Calendar.DAY_OF_WEEK) == 2){
           	 tagView.dateView.setText(R.string.monday);
            }
            if(c.get(Calendar.DAY_OF_WEEK) == 3){
           	 tagView.dateView.setText(R.string.tuesday);
            }
            if(c.get(Calendar.DAY_OF_WEEK) == 4){
           	 tagView.dateView.setText(R.string.wednesday);
            }
            if(c.get(Calendar.DAY_OF_WEEK) == 5){
           	 tagView.dateView.setText(R.string.thursday);
            }
            if(c.get(Calendar.DAY_OF_WEEK) == 6){
           	 tagView.dateView.setText(R.string.friday);
            }
            if(c.get(Calendar.DAY_OF_WEEK) == 7){
           	 tagView.dateView.setText(R.string.saturday);
            }
		}else {
			String d = null;
	    	try {
				d =  Util.longToString(date, "yyyy-MM-dd");
			} catch (ParseException e) {
				e.printStackTrace();
			}
	    	tagView.dateView.setText(d);
		}
        
		// The photo is reset to the default user icon on every bind, since rows are recycled.
		tagView.photoView.setImageResource(R.drawable.icon_user);
		// Codes 1, 2 and 4 pick an icon; other codes clear it, so a recycled row keeps no stale
		// icon.
		switch (call_type) {

		case 1:
			tagView.typeView.setImageResource(R.drawable.icon_calltype_2);
			break;

		case 2:
			tagView.typeView.setImageResource(R.drawable.icon_calltype_1);
			break;

		case 4:
			tagView.typeView.setImageResource(R.drawable.icon_calltype_3);
			break;

		default:
			tagView.typeView.setImageDrawable(null);
			break;
		}
		
	}

	/**
	 * Called once per new row: the holder is filled with child views and set as the tag that
	 * bindView casts back.
	 */
	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		// Inflate the layout resource given in the constructor
		View view = super.newView(context, cursor, parent);
		RecentCallsListItemViews tagView = new RecentCallsListItemViews();
		tagView.nameView = (TextView) view.findViewById(R.id.name_textview);
		tagView.numberView = (TextView) view.findViewById(R.id.number_textView);
		tagView.dateView = (TextView) view.findViewById(R.id.time_textview);
		tagView.typeView = (ImageView) view.findViewById(R.id.type_imageView);
		tagView.edit = (ImageView) view.findViewById(R.id.edit_view);
		view.setTag(tagView);
		
		return view;
	}

	@Override
	public void onClick(View v) {

	}


    /**
     * Contains references to the views of a call log list item
     */
    public final static class RecentCallsListItemViews {

        /** The text view that displays the name or phone number of the contact */
        TextView nameView;
        TextView numberView;
        /** An image view that displays the contact icon */
        ImageView photoView;

        /** A view to hold the icon that indicates the type of call */
        ImageView typeView;
        
        /** The text view that displays the date */
        TextView dateView;
        
        ImageView edit;
    }

	/**
	 * Whole days from the call to now, by integer division of the millisecond difference after
	 * both times are formatted to seconds and parsed back. Any exception leaves 0, which bindView
	 * shows as yesterday unless the call is today.
	 */
	public long getDate() {
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  
		long days = 0;
		 try {
			 	Date d1 = df.parse(Util.longToString(System.currentTimeMillis(), formatType));
			 	Date d2 = df.parse(Util.longToString(date, formatType));
		        days = (d1.getTime() - d2.getTime()) / (24 * 60 * 60 * 1000);
		 }catch(Exception e){
			 
		 }
		return days;
	}
	

}
