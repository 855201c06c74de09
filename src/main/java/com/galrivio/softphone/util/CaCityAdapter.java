/*
 * List adapter that shows one row per string. It styles each row's background by its place in the
 * list and marks the row matching the saved "cacity" preference with a check icon and a different
 * text color. getView inflates a row and caches its child views in a Holder on first use, then
 * rebinds every field on each call because rows are recycled.
 */
package com.galrivio.softphone.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrivio.softphone.R;
import com.galrivio.softphone.skin.UIControl;

import java.util.ArrayList;
import java.util.List;

public class CaCityAdapter extends BaseAdapter{
	/**
	 * The constructor replaces this with the caller's list by reference, so later changes to that
	 * list show up here.
	 */
	private List<String> calists = new ArrayList<String>();
	private LayoutInflater inflater;
	private Context mContext;
	private final long TIME_INTERVAL = 60*1000;
	
	public CaCityAdapter(Context context, List<String> beans) {
		this.mContext=context;
		this.calists=beans;
		inflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return calists.size();
	}

	@Override
	public Object getItem(int position) {
		// Every position yields null here and id 0 below, so callers must read rows from their own
		// list.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.logincountry_list_item, null);
			UIControl.setViewBackGroundRes(convertView, "listview_click.xml", "bg_row_public_white.webp", "bg_row_public_mouseover.webp");
			Holder holder = new Holder();
			holder.layout_number_list = (RelativeLayout) convertView
					.findViewById(R.id.layout_number_list);
			holder.flag = (ImageView) convertView
					.findViewById(R.id.flag);
			holder.flag.setVisibility(View.GONE);
			holder.country = (ImageView) convertView
					.findViewById(R.id.country);
			holder.number = (TextView) convertView.findViewById(R.id.number);
			holder.number_arrow = (ImageView) convertView
					.findViewById(R.id.number_arrow);
			convertView.setTag(holder);
		}
		Holder holder = (Holder) convertView.getTag();
		// With a single row, style 1 is used; otherwise the first row gets 2, the last 4, and
		// middle rows 3, so three items at positions 0, 1 and 2 get 2, 3 and 4.
		if (calists.size() != 0) {
			if (calists.size() == 1) {//list中只有一条数据的情况
				UIControl.setViewBackGroundRes(holder.layout_number_list, "bg_row_info_mouseout_1.webp", null, null);
			}else{
				if (position == 0){//起始位置
					UIControl.setViewBackGroundRes(holder.layout_number_list, "bg_row_info_mouseout_2.webp", null, null);
				}else if (position == calists.size() - 1){//结束位置
					UIControl.setViewBackGroundRes(holder.layout_number_list, "bg_row_info_mouseout_4.webp", null, null);
				}else{
					UIControl.setViewBackGroundRes(holder.layout_number_list, "bg_row_info_mouseout_3.webp", null, null);
				}
			}
		}
		holder.number_arrow.setBackgroundResource(R.drawable.icon_choosed_blue);
		// Both branches set the arrow's visibility and the text color, so a recycled row never
		// keeps the check from a previous binding.
		if (calists.get(position).equals(Util.getSharedPreferences().getString("cacity", ""))){
			holder.number_arrow.setVisibility(View.VISIBLE);
			holder.number.setTextColor(UIControl.createColorSelector(mContext, "common_threecolor", null));
        } else {
			holder.number_arrow.setVisibility(View.GONE);
			holder.number.setTextColor(UIControl.createColorSelector(mContext, "common_twocolor", null));
        }
		// The country image is hidden on every bind; the flag is hidden only once, when the row is
		// inflated.
		holder.country.setVisibility(View.GONE);
		holder.number.setText(calists.get(position));
		
		return convertView;
	}

	/**
	 * Caches a row's child views so findViewById runs only when that row is first inflated.
	 */
	class Holder {
		RelativeLayout layout_number_list;
		ImageView country;
		ImageView flag;
		TextView number;
		ImageView number_arrow;
	}

}
