package com.galrivio.softphone.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galrivio.softphone.R;

import java.util.List;

/**
 * One option_item row per string, for the drop-down lists of UnitConversionActivity.
 */
public class OptionsAdapter extends BaseAdapter {
	private Context mContext;
	private List<String> list;

	public OptionsAdapter(Context context, List<String> list) {
		this.mContext = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.option_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.txt)).setText(list.get(position));
		return convertView;
	}
}
