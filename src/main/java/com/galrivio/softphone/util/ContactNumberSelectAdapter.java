/*
 * Shows one row per Sipinfo, displaying its phone number and status text. Rows are inflated once
 * and their child views are cached in a ViewHolder tag. On every bind, the free icon is made
 * visible and the call icon's background is set to the yellow free-call drawable, whatever the
 * entry contains.
 */
package com.galrivio.softphone.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrivio.softphone.R;
import com.galrivio.softphone.entity.Sipinfo;

import java.util.ArrayList;

public class ContactNumberSelectAdapter extends BaseAdapter {
	Context mContext;
	/**
	 * Held by reference, so getCount and getView read the caller's current list directly.
	 */
	ArrayList<Sipinfo> lists;
	public ContactNumberSelectAdapter(Context context,ArrayList<Sipinfo> lists) {
		super();
		mContext=context;
		this.lists=lists;
	}
	@Override
	public int getCount() {
		return lists.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null){
			holder = new ViewHolder();
			convertView=View.inflate(mContext, R.layout.contact_user_number_list, null);
			holder.contact_number_label= (TextView) convertView.findViewById(R.id.contact_number_label);
			holder.contact_number= (TextView) convertView.findViewById(R.id.contact_number);
			holder.free= (ImageView) convertView.findViewById(R.id.contactusernumber_free);
			holder.call= (ImageView) convertView.findViewById(R.id.contactusernumber_freecall);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		// Set unconditionally on every bind, so every row shows the same icons regardless of its
		// data.
		holder.free.setVisibility(View.VISIBLE);
		holder.call.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.icon_freecall_yellow));
		holder.contact_number.setText(lists.get(position).getPhonenum());
		// The label shows getStatus(), so the text comes from the entry's status and not from a
		// separate label field.
		holder.contact_number_label.setText(lists.get(position).getStatus());
		return convertView;
	}
	/**
	 * A non-static inner class, so each holder keeps an implicit reference to its adapter.
	 */
	class ViewHolder{
		TextView contact_number_label;
		TextView contact_number;
		ImageView free;
		ImageView call;
	}
}
