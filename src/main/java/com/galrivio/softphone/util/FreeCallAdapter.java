/*
 * Supplies list rows that show each Sipinfo's name and phone number. A row inflates the
 * freecall_activity layout only when no view is recycled, and it caches its two TextViews in a
 * Holder stored as the view's tag.
 */
package com.galrivio.softphone.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galrivio.softphone.R;
import com.galrivio.softphone.entity.Sipinfo;

import java.util.ArrayList;

public class FreeCallAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * The adapter reads the caller's list directly rather than a copy of it.
	 */
	private ArrayList<Sipinfo> mList;
	private Context mContext;

	public FreeCallAdapter(Context mContext, ArrayList<Sipinfo> list) {
		this.mList = list;
		this.mContext = mContext;
		inflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a fresh row is inflated and given a Holder; a recycled convertView already carries
		// one in its tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.freecall_activity, null);
			Holder holder = new Holder();
			holder.name = (TextView) convertView
					.findViewById(R.id.freecall_name);
			holder.number = (TextView) convertView
					.findViewById(R.id.freecall_num);
			convertView.setTag(holder);
		}

		Holder holder = (Holder) convertView.getTag();
		String code = mList.get(position).getCountrycode();
		holder.name.setText(mList.get(position).getName());
		// An empty country code shows the bare number; otherwise a prefix is added, so code "86"
		// and number "1380000" give "+86 1380000".
		if (code.equals("")) {
			holder.number.setText(mList.get(position).getPhonenum());
		} else {
			holder.number.setText("+" + code + " "
					+ mList.get(position).getPhonenum());
		}

		return convertView;
	}

	class Holder {
		TextView name;
		TextView number;
	}

}
