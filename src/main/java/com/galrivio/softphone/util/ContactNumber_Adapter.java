/*
 * Shows each ContactTelList entry as a row with its label, number, call rate, a call icon and a
 * message icon. getView builds or reuses a row through a ViewHolder and styles it once, when it is
 * first inflated. It then fills the row for the current position, asks RateQueryOperate for the
 * rate, and binds the icon clicks to that same position. A number that also appears in
 * CallLogInfoActivity.callNumber is drawn in a different colour.
 */
package com.galrivio.softphone.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galrivio.softphone.R;
import com.galrivio.softphone.entity.ContactTelList;
import com.galrivio.softphone.entity.DBBeanConversation;
import com.galrivio.softphone.ratequery.control.RateQueryOperate;
import com.galrivio.softphone.skin.UIControl;
import com.galrivio.softphone.ui.CallLogInfoActivity;
import com.galrivio.softphone.ui.MessageDetailsActivity;

import java.util.List;

public class ContactNumber_Adapter extends BaseAdapter {
	Context mContext;
	List<ContactTelList> lists;

	public ContactNumber_Adapter(Context c, List<ContactTelList> lists) {
		mContext = c;
		this.lists = lists;
	}

	@Override
	public int getCount() {
		return lists.size();
	}

	/**
	 * Rows are read straight from lists by position, so this adapter supplies no item object and
	 * no stable id.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final ViewHolder holder;
		// Only a newly inflated row gets its colours, icon backgrounds and row background here; a
		// recycled row keeps the styling it got at creation.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.contact_user_number_list, null);
			holder.contact_number_label = (TextView) convertView.findViewById(R.id.contact_number_label);

			holder.contact_number = (TextView) convertView.findViewById(R.id.contact_number);
			holder.contact_number_rate = (TextView) convertView.findViewById(R.id.contact_number_rate);

			holder.contactusernumber_freecall = (ImageView) convertView.findViewById(R.id.contactusernumber_freecall);
			holder.contactusernumber_mail = (ImageView) convertView.findViewById(R.id.contactusernumber_mail);

			// UI
			holder.contact_number_label.setTextColor(UIControl.createColorSelector(mContext, "common_onecolor", ""));
			holder.contact_number.setTextColor(UIControl.createColorSelector(mContext, "common_twocolor", ""));
			holder.contact_number_rate.setTextColor(UIControl.createColorSelector(mContext, "common_threecolor", ""));

			// 呼叫
			UIControl.setViewBackGroundRes(holder.contactusernumber_freecall, "icon_dial_green.webp", null, null);
			// 信息
			UIControl.setViewBackGroundRes(holder.contactusernumber_mail, "icon_dial_mail.webp", null, null);

			UIControl.setViewBackGroundRes(convertView, "listview_click.xml", "bg_row_public_white.webp", "bg_row_public_mouseover.webp");

			// The message icon is hidden when Util.MessageIsShow() is below 3 (messages off). The
			// check runs only at inflation, so a recycled row keeps its earlier visibility.
			if (Util.MessageIsShow() < 3) {
				holder.contactusernumber_mail.setVisibility(View.GONE);
			}

			// Storing the holder on the view lets a recycled row skip the findViewById lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Both branches set the colour because a recycled row may still carry the highlight colour
		// from the number it showed before.
		if (CallLogInfoActivity.callNumber.contains(lists.get(position).getPhonenumber())) {
			holder.contact_number.setTextColor(UIControl.createColorSelector(mContext, "common_fivecolor", ""));
		} else {
			holder.contact_number.setTextColor(UIControl.createColorSelector(mContext, "common_twocolor", ""));
		}
		holder.contact_number.setText(lists.get(position).getPhonenumber());
		// An empty label hides the label view, so the number takes its place; getLabel must not
		// return null.
		if (!lists.get(position).getLabel().equals("")) {
			holder.contact_number_label.setVisibility(View.VISIBLE);
			holder.contact_number_label.setText(lists.get(position).getLabel());
		} else {
			holder.contact_number_label.setVisibility(View.GONE);
		}
		// A rate load starts on every getView call. The callback hides the rate text when the rate
		// is null or empty and shows it otherwise; its number argument is not read.
		new RateQueryOperate().loadRate(lists.get(position).getPhonenumber(), new RateQueryOperate.onLoadRateListener() {

			@Override
			public void onLoadRate(String rate, String number) {
				if (rate == null || rate.equals("")) {
					holder.contact_number_rate.setText("");
					holder.contact_number_rate.setVisibility(View.GONE);
				} else {
					holder.contact_number_rate.setVisibility(View.VISIBLE);
					holder.contact_number_rate.setText(rate);
				}

			}
		}, mContext);
		// The tap goes through the Util.callClick() gate before it dials the number at this row's
		// position.
		holder.contactusernumber_freecall.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (Util.callClick()) {
					CallOperation_v2 operation = new CallOperation_v2(mContext);
					operation.makeCall(lists.get(position).getPhonenumber(), null);
				}
			}
		});

		holder.contactusernumber_mail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String number = lists.get(position).getPhonenumber();
				// 根据短信功能的当前状态决定是否进入短信界面
				if (Util.MessageIsShow() != 0) {
					if (Util.MessageIsShow() == 1) {

						Toast.makeText(mContext, R.string.is_open, Toast.LENGTH_SHORT).show();
					} else {
						DBBeanConversation info = Util.checkNumber(mContext, Util.deleteAllSpecialCha(number));
						if (info.getInfo().getCountryCode().equals("86")) {
							Intent intent = new Intent(mContext, MessageDetailsActivity.class);
							Bundle b = new Bundle();
							b.putSerializable("messageInfo", info);
							intent.putExtras(b);
							mContext.startActivity(intent);
						} else {
							Toast.makeText(mContext, R.string.only_chinese_number, Toast.LENGTH_SHORT).show();
						}
					}
				}
			}
		});
		return convertView;
	}

	/**
	 * Holds the row's child views so they are found once per inflated row.
	 */
	class ViewHolder {

		private TextView contact_number;
		private TextView contact_number_label;
		private TextView contact_number_rate;
		private ImageView contactusernumber_freecall;
		private ImageView contactusernumber_mail;
	}

}
