/*
 * Lists phone contacts from a search and lets the user mark each one as a favorite receiver. Each
 * row's star reflects whether the contact's id is in recieverList, and the star's tag "1" or "0"
 * records that state. A star tap flips the tag and icon. It then deletes the contact through the
 * fragment's db or inserts it there, removes the contact from the shared recieverList or adds it,
 * and finally sends what 5 to the Handler. The edit icon opens ContactUserInfoActivity for the
 * contact.
 */
package com.galrivio.softphone.util;

import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrivio.softphone.R;
import com.galrivio.softphone.contact.model.PhoneContactReceiver;
import com.galrivio.softphone.contact.view.FragmentContacts;
import com.galrivio.softphone.entity.RecieverContact;
import com.galrivio.softphone.skin.UIControl;
import com.galrivio.softphone.ui.ContactUserInfoActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchContactAdapter extends BaseAdapter {

	private List<PhoneContactReceiver> searchList;
	private LayoutInflater inflater;
	private Handler mHandler;
	/**
	 * The caller's list is shared, not copied; star taps add entries to it and remove entries from
	 * it in place.
	 */
	private ArrayList<RecieverContact> recieverList;
	/**
	 * The fragment supplies the host activity, the star animation and the db used on toggles.
	 */
	private FragmentContacts context;

	public SearchContactAdapter(FragmentContacts context,
			List<PhoneContactReceiver> searchList, Handler handler,
			ArrayList<RecieverContact> recieverList) {
		this.searchList = searchList;
		this.inflater = LayoutInflater.from(context.getActivity());
		mHandler = handler;
		this.recieverList = recieverList;
		this.context = context;
	}

	@Override
	public int getCount() {
		return searchList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	/**
	 * Swaps in another list reference. Rows already on screen keep their star icon until they are
	 * bound again.
	 */
	public void setRecieverList(ArrayList<RecieverContact> recieverList) {
		this.recieverList = recieverList;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// newView tags every new row with its ViewHolder, so the cast below always gets a holder.
		if (convertView == null) {
			convertView = newView(parent);
		}
		final PhoneContactReceiver contact = searchList.get(position);
		final ViewHolder holder = (ViewHolder) convertView.getTag();
		holder.name.setText(contact.getName());
		// Resets the star to off and "0" before the scan, so a recycled row that showed a favorite
		// does not keep that state.
		holder.fevorite.setTag("0");
		UIControl.setViewBackGroundRes(holder.fevorite,
				"icon_favorite_off.webp", null, null);
		// Linear scan by contact id for each bound row. If the id matches the second entry, the
		// star turns on, the tag becomes "1" and the scan stops.
		for (int i = 0; i < recieverList.size(); i++) {
			if (contact.getContactId().equals(
					recieverList.get(i).getContactId())) {
				UIControl.setViewBackGroundRes(holder.fevorite,
						"icon_favorite_on.webp", null, null);
				holder.fevorite.setTag("1");
				break;
			}

		}
		// When getFree() is null, the badge is hidden as for any contact that is not free-call.
		if ("freecall".equals(contact.getFree())) {
			holder.freeCall.setVisibility(View.VISIBLE);
		} else {
			holder.freeCall.setVisibility(View.INVISIBLE);
		}

		// Set again on every bind so that the closures use the contact at this position and not
		// one from a recycled row.
		holder.editView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context.getActivity(),
						ContactUserInfoActivity.class);
				intent.putExtra("contact", contact.getContactId());
				context.getActivity().startActivity(intent);
			}
		});
		holder.fevorite.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				holder.fevorite.startAnimation(context.initAnimation());
				// The state is read from the tag, not from recieverList, so the tag set in getView
				// and in this listener must stay in step with the list.
				if (((String) holder.fevorite.getTag()).equals("1")) {
					UIControl.setViewBackGroundRes(holder.fevorite,
							"icon_favorite_off.webp", null, null);
					// Deletes the contact from the database, then removes only the first list
					// entry with the same id.
					context.db.deleteReciever(contact.getContactId());
					holder.fevorite.setTag("0");
					for (int i = 0; i < recieverList.size(); i++) {
						if (recieverList.get(i).getContactId()
								.equals(contact.getContactId())) {
							recieverList.remove(i);
							break;
						}
					}
				} else {
					
					UIControl.setViewBackGroundRes(holder.fevorite,
							"icon_favorite_on.webp", null, null);
					// Inserts the contact into the database, then builds a RecieverContact from
					// its id, its name and its phone types, labels and original numbers. Each list
					// is copied into an array of its own size.
					context.db.insertRecieverContact(contact);
					holder.fevorite.setTag("1");	
					RecieverContact re = new RecieverContact();
					re.setContactId(contact.getContactId());
					re.setName(contact.getName());
					String[] strs = new String[contact.getPhoneType().size()];
					for (int j = 0; j < contact.getPhoneType().size(); j++) {
						strs[j] = contact.getPhoneType().get(j);
					}
					re.setNumberTypes(strs);
					String[] strsLabels = new String[contact.getPhoneLabel().size()];
					for (int j = 0; j < contact.getPhoneLabel().size(); j++) {
						strsLabels[j] = contact.getPhoneLabel().get(j);
					}
					re.setNumberLabels(strsLabels);
					String[] strsNums = new String[contact.getOriginalNumber().size()];
					for (int j = 0; j < contact.getOriginalNumber().size(); j++) {
						strsNums[j] = contact.getOriginalNumber().get(j);
					}
					re.setTelnum(strsNums);
					recieverList.add(re);	
				}
				// Sent after both branches, so the Handler hears of every toggle.
				mHandler.sendEmptyMessage(5);
			}
		});

		return convertView;
	}

	private View newView(ViewGroup parent) {
		// Passing the parent with attachToRoot set to false applies the row's layout params
		// without adding the row to the parent.
		View view = inflater.inflate(R.layout.contact_item, parent, false);
		UIControl.setViewBackGroundRes(view, "listview_click.xml",
				"bg_row_public_white.webp", "bg_row_public_mouseover.webp");
		final ViewHolder holder = new ViewHolder();
		holder.name = (TextView) view.findViewById(R.id.tv_name);
		holder.name.setTextColor(UIControl.createColorSelector(
				context.getActivity(), "common_twocolor", null));
		holder.editView = (ImageView) view.findViewById(R.id.edit_view);
		holder.fevorite = (ImageView) view.findViewById(R.id.fevorite);
		holder.freeCall = (ImageView) view.findViewById(R.id.tv_freecall);
		// Gives a new row the off icon; getView sets the icon again on every bind.
		UIControl.setViewBackGroundRes(holder.fevorite,
				"icon_favorite_off.webp", null, null);
		view.setTag(holder);
		return view;
	}

	private class ViewHolder {
		ImageView editView;
		ImageView fevorite;
		TextView name;
		ImageView freeCall;
	}

}
