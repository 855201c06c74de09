/*
 * Shows the contact list with a letter header above each group of rows that share a first letter,
 * plus a star button that marks or unmarks a contact as favorite. Rows are inflated once and
 * reused through a cached ViewHolder, and every bind resets the star before reading the favorite
 * state. The favorites list passed in is shared: getView reads it to draw the star, and the star's
 * click handler writes both the database and that same list. Tapping the info icon opens the
 * contact's detail screen.
 */
package com.galrivio.softphone.contact.control;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrivio.softphone.R;
import com.galrivio.softphone.contact.model.PhoneContactReceiver;
import com.galrivio.softphone.contact.view.FragmentContacts;
import com.galrivio.softphone.db.DBAdapter;
import com.galrivio.softphone.entity.RecieverContact;
import com.galrivio.softphone.entity.listViewItemsHoler;
import com.galrivio.softphone.skin.UIControl;
import com.galrivio.softphone.ui.ContactUserInfoActivity;

import java.util.ArrayList;
import java.util.List;

public class ContactAdapter extends BaseAdapter {

	/**
	 * getView casts every item to PhoneContactReceiver, so any other listViewItemsHoler subtype
	 * here would throw ClassCastException.
	 */
	private List<listViewItemsHoler> mlists;
	private FragmentContacts mContext;
	private LayoutInflater inflater;
	private DBAdapter db = null;
	/**
	 * This is the caller's own list object, not a copy, so toggling a star adds or removes entries
	 * that the caller sees too.
	 */
	private ArrayList<RecieverContact> recieverList = null;

	/**
	 * Kept in each row's tag so that lookups and skin backgrounds run only when a row is first
	 * inflated, not on every scroll.
	 */
	static class ViewHolder {
		RelativeLayout nameLayout;
		ImageView photo;
		TextView name;
		ImageView edit;
		// 标记收藏联系人
		ImageView reciever;

		// 添加字母栏
		TextView alpha;
		LinearLayout lay;

		// 星号
		ImageView star;
	}

	public ContactAdapter(List<listViewItemsHoler> mlists,
			FragmentContacts mContext, ArrayList<RecieverContact> recieverList) {
		this.mlists = mlists;
		this.mContext = mContext;
		db = DBAdapter.getInstance(mContext.getActivity());
		inflater = LayoutInflater.from(mContext.getActivity());
		this.recieverList = recieverList;
	}

	@Override
	public int getCount() {
		return mlists.size();
	}

	@Override
	public listViewItemsHoler getItem(int position) {
		return mlists.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids come from the item's hashCode, not its position, so two equal items report the same
		// id.
		return getItem(position).hashCode();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Skin backgrounds and colour selectors are applied only on inflation; a recycled row
		// keeps what it already has.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_contacts, parent,
					false);
			UIControl.setViewBackGroundRes(convertView,
					"listview_click.xml",
					"bg_row_public_white.webp",
					"bg_row_public_mouseover.webp");
			holder.nameLayout = (RelativeLayout) convertView
					.findViewById(R.id.name_layout);
			UIControl.setViewBackGroundRes(holder.nameLayout,
					"listview_click.xml",
					"bg_row_public_white.webp",
					"bg_row_public_mouseover.webp");
			holder.photo = (ImageView) convertView
					.findViewById(R.id.tv_imageView);
			holder.name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.name.setTextColor(UIControl.createColorSelector(
					mContext.getActivity(),
					"common_twocolor", ""));
			holder.edit = (ImageView) convertView.findViewById(R.id.edit_view);
			UIControl.setViewBackGroundRes(holder.edit,
					"icon_info.webp", null, null);

			holder.reciever = (ImageView) convertView.findViewById(R.id.fevorite);
			holder.alpha = (TextView) convertView.findViewById(R.id.alpha);
			holder.alpha.setTextColor(UIControl.createColorSelector(
					mContext.getActivity(),
					"common_twocolor", null));
			holder.lay = (LinearLayout) convertView.findViewById(R.id.alpha_lay);
			UIControl.setViewBackGroundRes(holder.lay,
					"bg_contacttitle.webp", null, null);
			holder.star = (ImageView) convertView.findViewById(R.id.country_star);
			UIControl.setViewBackGroundRes(holder.star,
					"icon_common.webp", null, null);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final PhoneContactReceiver contact = (PhoneContactReceiver) getItem(position);

		// A recycled row may still show the previous contact's photo and star, so both are reset
		// before the favorite check; the tag "0" or "1" records the star state for the click
		// handler.
		holder.photo.setImageResource(R.drawable.icon_user);
		holder.reciever.setTag("0");
		UIControl.setViewBackGroundRes(holder.reciever,
				"icon_favorite_off.webp", null, null);
		// Linear scan of the favorites on every bind; a contact is favorite when any entry shares
		// its contact id.
		for (int i = 0; i < recieverList.size(); i++) {
			if (contact.getContactId().equals(
					recieverList.get(i).getContactId())) {
				UIControl.setViewBackGroundRes(holder.reciever,
						"icon_favorite_on.webp", null, null);
				holder.reciever.setTag("1");
				break;
			}
		}
		holder.name.setText(contact.getName());
		String currentStr = contact.getFirstLetter();
		String previewStr = null;
		// A header shows when this row's first letter differs from the row above; row 0 is
		// compared with " ", so it gets a header for any real letter. For example, letters A, A, B
		// give headers on rows 0 and 2 only.
		if (position - 1 >= 0) {
			previewStr = ((PhoneContactReceiver) getItem(position - 1))
					.getFirstLetter();
		} else {
			previewStr = " ";
		}
		if (currentStr != null) {
			if (!currentStr.equals(previewStr)) {
				holder.lay.setVisibility(View.VISIBLE);
				if (currentStr.equals("#")) {
					holder.alpha.setText("#");
				} else {
					holder.alpha.setText(currentStr);
				}
			} else {
				holder.lay.setVisibility(View.GONE);
			}
		} else {
			holder.lay.setVisibility(View.GONE);
		}
		// Listeners are set again on every bind so they capture this row's contact, not the one a
		// recycled view last showed.
		holder.edit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				mContext.hideKeyborad();
				Intent intent = new Intent(mContext.getActivity(),
						ContactUserInfoActivity.class);
				// The detail screen receives only the contact id, under the key "contact".
				intent.putExtra("contact", contact.getContactId());
				mContext.startActivity(intent);

			}
		});
		holder.reciever.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				holder.reciever.startAnimation(mContext.initAnimation());
				// The state is read from the tag at click time, so it reflects any earlier taps on
				// this row.
				if (((String) holder.reciever.getTag()).equals("1")) {
					UIControl.setViewBackGroundRes(holder.reciever,
							"icon_favorite_off.webp",
							null, null);
					// Removes the database row and the first list entry with this id, so later
					// binds draw the star off.
					db.deleteReciever(contact.getContactId());
					holder.reciever.setTag("0");
					for (int i = 0; i < recieverList.size(); i++) {
						if (recieverList.get(i).getContactId()
								.equals(contact.getContactId())) {
							recieverList.remove(i);
							break;
						}
					}
				} else {
					UIControl.setViewBackGroundRes(holder.reciever,
							"icon_favorite_on.webp",
							null, null);
					db.insertRecieverContact(contact);
					holder.reciever.setTag("1");
					// The new entry copies the phone types, labels and original numbers into
					// arrays, so the shared list matches the database without a reload.
					RecieverContact re = new RecieverContact();
					re.setContactId(contact.getContactId());
					re.setName(contact.getName());
					String[] strs = new String[contact.getPhoneType().size()];
					for (int i = 0; i < contact.getPhoneType().size(); i++) {
						strs[i] = contact.getPhoneType().get(i);
					}
					re.setNumberTypes(strs);
					String[] strsLabels = new String[contact.getPhoneLabel()
							.size()];
					for (int i = 0; i < contact.getPhoneLabel().size(); i++) {
						strsLabels[i] = contact.getPhoneLabel().get(i);
					}
					re.setNumberLabels(strsLabels);
					String[] strsNums = new String[contact.getOriginalNumber()
							.size()];
					for (int i = 0; i < contact.getOriginalNumber().size(); i++) {
						strsNums[i] = contact.getOriginalNumber().get(i);
					}
					re.setTelnum(strsNums);
					recieverList.add(re);
				}
			}
		});
		return convertView;
	}
}
