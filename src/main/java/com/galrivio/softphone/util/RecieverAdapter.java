/*
 * Binds a list of receiver contacts to rows of the contact_item layout and turns taps on each row
 * into actions. getView reuses recycled rows through a tagged ViewHolder and then binds the
 * contact at that position. It also sets three click listeners. A photo tap sends the contact to
 * the caller's Handler with what 1. An edit tap opens ContactUserInfoActivity. A favorite tap
 * deletes the receiver from the database and then sends what 3. The adapter shares the caller's
 * list and never changes it itself.
 */
package com.galrivio.softphone.util;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrivio.softphone.R;
import com.galrivio.softphone.db.DBAdapter;
import com.galrivio.softphone.entity.RecieverContact;
import com.galrivio.softphone.skin.UIControl;
import com.galrivio.softphone.ui.ContactUserInfoActivity;

import java.util.ArrayList;

public class RecieverAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<RecieverContact> list;
	private Handler mHandler;
	/**
	 * Caches the child views of one row, so a recycled row does not need findViewById again.
	 */
	private class ViewHolder {
		ImageView photo;
		ImageView edit;
		ImageView reciever;
		TextView name;
		ImageView freecall;
	}

	/**
	 * Stores a reference to the caller's list, not a copy, so the caller's changes to it show up
	 * on the next notifyDataSetChanged.
	 */
	public RecieverAdapter(Context context, ArrayList<RecieverContact> list,
			Handler handler) {
		this.mContext = context;
		this.list = list;
		this.mHandler = handler;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(final int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so an id points at a different contact whenever the list
		// changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final RecieverContact contact = list.get(position);
		ViewHolder holder;
		// Inflation and skin setup run only for a new row; a recycled row gets its holder back
		// from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.contact_item, null);
			UIControl.setViewBackGroundRes(convertView, "listview_click.xml",
					"bg_row_public_white.webp", "bg_row_public_mouseover.webp");
			holder.photo = (ImageView) convertView
					.findViewById(R.id.tv_imageView);
			holder.name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.name.setTextColor(UIControl.createColorSelector(mContext,
					"common_twocolor", null));
			holder.edit = (ImageView) convertView.findViewById(R.id.edit_view);
			UIControl.setViewBackGroundRes(holder.edit, "icon_info.webp", null,
					null);
			holder.reciever = (ImageView) convertView
					.findViewById(R.id.fevorite);
			holder.freecall = (ImageView) convertView.findViewById(R.id.tv_freecall);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();
		// Checks for null first, so a contact with no free value hides the badge. INVISIBLE keeps
		// the badge's space so rows stay aligned.
		if(contact.getFree()!=null && contact.getFree().equals("freecall")){
			holder.freecall.setVisibility(View.VISIBLE);
		}else{
			holder.freecall.setVisibility(View.INVISIBLE);
		}
		// The favorite icon is always set to its on state, whatever the contact is.
		UIControl.setViewBackGroundRes(holder.reciever,
				"icon_favorite_on.webp", null, null);
		// Listeners are set again on every bind so that each closure holds the contact now at this
		// position; otherwise a recycled row would act on the contact it showed before.
		holder.photo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Message msg = new Message();
				msg.what = 1;
				msg.obj = contact;
				mHandler.sendMessage(msg);
			}
		});
		holder.edit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, ContactUserInfoActivity.class);
				intent.putExtra("contact", contact.getContactId());
				mContext.startActivity(intent);
			}
		});
		holder.name.setText(contact.getName());

		holder.reciever.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The database row is deleted before what 3 is sent, and this adapter does not
				// remove the entry from its list, so the list only changes if the Handler changes
				// it.
				DBAdapter.getInstance(mContext).deleteReciever(contact.getContactId());
				Message msg = new Message();
				msg.what = 3;
				msg.obj = contact;
				mHandler.sendMessage(msg);
			}
		});
		
		return convertView;
	}
	
}
