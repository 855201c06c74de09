/*
 * Adapts a list of Countryinfo entries into rows for a login country picker and marks the row
 * whose country code equals the code given at construction. getView inflates a row layout only
 * when no recycled view is passed in, caches its child views in a Holder stored as the view's tag,
 * and on every call reapplies everything that depends on position: the row background, the flag,
 * the name text, and the selected-state arrow and text colour.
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
import com.galrivio.softphone.entity.Countryinfo;
import com.galrivio.softphone.skin.UIControl;

import java.util.ArrayList;
import java.util.List;

public class SelectLoginCountryAdapter extends BaseAdapter {
	Context mContext;
	List<Countryinfo> lists = new ArrayList<Countryinfo>();
	String country_code ;
	LayoutInflater inflater;
	/**
	 * The list is kept by reference rather than copied, so the adapter reflects later changes to
	 * it once the list view is refreshed.
	 */
	public SelectLoginCountryAdapter(Context context,List<Countryinfo> list,String country_code) {
		this.mContext = context;
		this.lists = list;
		this.country_code=country_code;
		inflater=LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public Object getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.logincountry_list_item, null);
			Holder holder = new Holder();
			holder.layout_number_list = (RelativeLayout) convertView
					.findViewById(R.id.layout_number_list);
			holder.flag = (ImageView) convertView.findViewById(R.id.flag);
			holder.country = (ImageView) convertView
					.findViewById(R.id.country);

			holder.number = (TextView) convertView.findViewById(R.id.number);
		
			holder.number_arrow = (ImageView) convertView
					.findViewById(R.id.number_arrow);
			// The check-mark image is the same for every row, so it is applied only once per
			// inflated view and recycled rows keep it.
			UIControl.setViewBackGroundRes(holder.number_arrow,"icon_choosed_blue.webp",null,null);
			convertView.setTag(holder);
		}
		// New and recycled rows both reach this point, and each takes its cached child views from
		// the tag.
		Holder holder = (Holder) convertView.getTag();
		// The background depends on where the row sits in the list. A single-row list uses the _1
		// image, and otherwise the first row uses _2, the last row _4 and the rest _3. For
		// example, with three rows, positions 0, 1 and 2 get _2, _3 and _4.
		if (lists.size() != 0) {
			if (lists.size()==1) {
			
					UIControl.setViewBackGroundRes(holder.layout_number_list,"bg_row_info_mouseout_1.webp",null,null);
			} else {
				if (position == 0) { 
				
					UIControl.setViewBackGroundRes(holder.layout_number_list,"bg_row_info_mouseout_2.webp",null,null);
				
				} else if (position == lists.size() - 1 ) {
				
					UIControl.setViewBackGroundRes(holder.layout_number_list,"bg_row_info_mouseout_4.webp",null,null);
				} else {
				
					UIControl.setViewBackGroundRes(holder.layout_number_list,"bg_row_info_mouseout_3.webp",null,null);
				}
			}
		}
		holder.flag.setBackgroundResource(lists.get(position).getCountryflag());
		// Both branches set the arrow visibility and the text colour, because a recycled row may
		// still carry the other state from its previous position.
		if (lists.get(position).getCountrycode().equals(country_code)){
			holder.number_arrow.setVisibility(View.VISIBLE);
		    holder.number.setTextColor(UIControl.createColorSelector(mContext, "common_threecolor", ""));
		}else{
			holder.number_arrow.setVisibility(View.GONE);
			holder.number.setTextColor(UIControl.createColorSelector(mContext, "common_twocolor", ""));
		}
		
		// The second image view is hidden on every row.
		holder.country.setVisibility(View.GONE);
	
		
		holder.number.setText(lists.get(position).getCountryname());
		return convertView;
	}

	class Holder {
		RelativeLayout layout_number_list;
		ImageView flag,country;
		ImageView number_arrow;
		TextView number;
	}
	
}
