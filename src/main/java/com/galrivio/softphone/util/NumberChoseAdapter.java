/*
 * Lists DID entries as number_layout_item rows showing the country name and "+code number". A
 * marker image appears only on the row whose DID matches the code passed to setCode, compared
 * ignoring case.
 */
package com.galrivio.softphone.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrivio.softphone.R;
import com.galrivio.softphone.entity.DID;

import java.util.List;

public class NumberChoseAdapter extends BaseAdapter {
	private List<DID> list;
	private Context context;
	/**
	 * Starts empty, so before setCode is called only a DID equal to "" shows the marker.
	 */
	private String code = "";
	
	public NumberChoseAdapter(Context c,List<DID> l){
		list = l;
		context = c;
	}
	public void setCode(String c){
		code = c;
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
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if(view == null){
			holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.number_layout_item, null);
			holder.img = (ImageView) view.findViewById(R.id.num_item_flag);
			holder.tvContry = (TextView) view.findViewById(R.id.num_item_name);
			holder.num = (TextView) view.findViewById(R.id.num_item_num);
			view.setTag(holder);
		}else{
			holder = (ViewHolder) view.getTag();
		}
		DID did = new DID();
		did = list.get(position);
		// getDID must be non-null here or equalsIgnoreCase throws; INVISIBLE keeps the row's
		// layout the same whether marked or not.
		if(did.getDID().equalsIgnoreCase(code)){
			holder.img.setVisibility(View.VISIBLE);
		}else {
			holder.img.setVisibility(View.INVISIBLE);
		}
		holder.tvContry.setText(Util.getCountryName(context, did.getCountrycode(), did.getNationcode())+
				context.getResources().getString(R.string.callmethord_cn));
		// For country code "1" and DID "5550100" the row reads "+1 5550100".
		holder.num.setText("+"+did.getCountrycode()+" "+did.getDID());
		return view;
	}
	
	class ViewHolder{
		ImageView img;
		TextView tvContry;
		TextView num;
	}
}
