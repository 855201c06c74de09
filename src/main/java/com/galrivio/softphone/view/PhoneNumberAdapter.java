/*
 * Feeds a list of PhoneNumber entries to a list view, one row per entry, showing the number, its
 * label and, when the isShowRate preference is on, a per-minute rate line. Each row is inflated
 * and skinned through UIControl once, and its child views are cached in a Holder on the view's tag
 * so recycled rows skip the lookups. The rate is looked up through RateQueryOperate for the row's
 * number on every getView call.
 */
package com.galrivio.softphone.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrivio.softphone.R;
import com.galrivio.softphone.entity.PhoneNumber;
import com.galrivio.softphone.ratequery.control.RateQueryOperate;
import com.galrivio.softphone.ratequery.model.Rate;
import com.galrivio.softphone.skin.UIControl;
import com.galrivio.softphone.util.Util;

import java.util.ArrayList;
import java.util.List;

public class PhoneNumberAdapter extends BaseAdapter {
	Context mContext;
	LayoutInflater inflater;
	private List<PhoneNumber> list = new ArrayList<PhoneNumber>();

	public PhoneNumberAdapter(Context context, List<PhoneNumber> list) {
		this.mContext = context;
		inflater = LayoutInflater.from(mContext);
		// The caller's list is held by reference, not copied, and getCount reads its size
		// directly.
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		Holder holder ;
		// Only a fresh row is inflated and styled; a recycled row takes the Holder stored on its
		// tag.
		if (view == null) {
			holder = new Holder();
			view = inflater.inflate(R.layout.contact_phoneselect, null);
			UIControl.setViewBackGroundRes(view,
					"listview_click.xml",
					"bg_row_public_white.webp",
					"bg_row_public_mouseover.webp");
			holder.number = (TextView) view.findViewById(R.id.phoneselect_num);
			holder.number
					.setTextColor(UIControl.createColorSelector(
							mContext, "common_twocolor", null));
			holder.call = (ImageView) view.findViewById(R.id.phoneselect_freecall);
			UIControl.setViewBackGroundRes(holder.call,
					"icon_dial_green.webp", null, null);
			holder.label = (TextView) view
					.findViewById(R.id.phoneselect_label);
			holder.label.setTextColor(UIControl
					.createColorSelector(mContext,
							"common_onecolor", null));
			holder.rate = (TextView) view
					.findViewById(R.id.phoneselect_rate);
			holder.rate
					.setTextColor(UIControl.createColorSelector(
							mContext,"common_threecolor",null));
			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
		}
		holder.number.setText(list.get(position).number);
		holder.label.setText(list.get(position).label);
		Rate rates = new Rate();
		rates = RateQueryOperate.getRates(mContext,
				list.get(position).number);
		boolean isShowRate = Util.getSharedPreferences().getBoolean(
				"isShowRate", false);
		if (rates != null && !rates.equals("") && isShowRate) {
			String countryName = rates.getCountryNameEN();
			// Long country names are cut to 20 characters plus an ellipsis, so a 25-character name
			// shows its first 20 characters then "...".
			if (countryName.length() > 20) {
				countryName = rates.getCountryNameEN().substring(0, 20)
						+ "...";
			}
			// The text is country name, a space, the stored currency symbol (empty if none is
			// saved), the rate, a slash and the minute unit string.
			String showrate = countryName
					+ " "
					+ Util.getSharedPreferences().getString(
							"account_currencySymbol", "") + rates.getRate()
					+ "/" + mContext.getString(R.string.calllog_unit_min);
			holder.rate.setVisibility(View.VISIBLE);
			holder.rate.setText(showrate);
		} else {
			// Hiding the rate here matters for recycled rows, which may still show an earlier
			// entry's rate.
			holder.rate.setVisibility(View.GONE);
		}
		
		return view;
	}
	class Holder{
		private TextView number;
		private ImageView call;
		private TextView label;
		private TextView rate;
	}
}
