/*
 * Lists contacts with a name, a pinyin line that highlights the current search match, and the
 * first phone number. assignment keeps the full list and makes a working copy; refresh swaps in a
 * selected subset and redraws. Tapping the photo or the edit icon opens ContactUserInfoActivity
 * with the contact's id.
 */
package com.galrivio.softphone.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrivio.softphone.R;
import com.galrivio.softphone.contact.model.Contact;
import com.galrivio.softphone.ui.ContactUserInfoActivity;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({ "DefaultLocale", "NewApi" })
public class ContactsAdapter extends BaseAdapter {

	private Context context;
	private List<Contact> contactList = new ArrayList<Contact>();
	// Stays null until assignment is called; before that contactList is the empty list created at
	// construction.
	private List<Contact> allContactList;
	// Set by refresh; when true, getView clears each displayed model's group after using it.
	private boolean isShowAll;

	public ContactsAdapter(Context context) {
		this.context = context;
	}

	// contactList is the adapter's own copy, so the clear and addAll in refresh leave the
	// caller's list as it is.
	public void assignment(List<Contact> list) {
		this.allContactList = list;
		this.contactList = new ArrayList<Contact>(allContactList);
	}

	// The rows become exactly the elements of selContactList, in its order, and
	// notifyDataSetChanged redraws the list.
	public void refresh(List<Contact> selContactList, boolean isShowAll) {
		this.isShowAll = isShowAll;
		contactList.clear();
		contactList.addAll(selContactList);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return contactList.size();
	}

	@Override
	public Object getItem(int position) {
		return contactList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.lv_item, null);
			holder.photoImg = (ImageView) convertView.findViewById(R.id.contact_imageView);

			holder.tvname = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tvtel = (TextView) convertView.findViewById(R.id.tv_telnum);

			holder.tvNamePinYin = (TextView) convertView.findViewById(R.id.tv_name_pinyin);

			holder.edit = (ImageView) convertView.findViewById(R.id.edit_view);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final Contact model = contactList.get(position);
		holder.tvname.setText(model.getName());
		SpannableStringBuilder builder = new SpannableStringBuilder(model.getPyname());

		// The span starts at the first match position and is as long as group. For pyname
		// "zhangsan", position 5 and group "san", "san" is drawn green. The end must not pass the
		// pyname length, or setSpan throws.
		if (model.getSelectType() == 2) { // 高亮从首个匹配位置开始的连续一段
			builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.green)),
					model.getSelectFirstPos()[0], model.getSelectFirstPos()[0] + model.getGroup().length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.tvNamePinYin.setText(builder);
		} else if (model.getSelectType() == 1) { // 逐个高亮匹配到的字符
			int[] posIndex = model.getSelectFirstPos();
			for (int i = 0; i < posIndex.length; i++) {
				builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.green)), posIndex[i],
						posIndex[i] + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			holder.tvNamePinYin.setText(builder);
		} else {
			holder.tvNamePinYin.setText("");
		}

		// telnum needs at least one element. With more than one, only the first is shown and
		// ",..." is added, so {"123", "456"} shows "123,...".
		String[] telStr = model.getTelnum();
		String telNumberMessage;
		if (telStr.length > 1) {
			telNumberMessage = telStr[0] + "," + "...";
		} else {
			telNumberMessage = telStr[0];
		}
		holder.tvtel.setText(telNumberMessage);

		// This changes the shared Contact object itself, after the highlight above has already
		// used its group.
		if (isShowAll) {
			model.setGroup("");
		}

		holder.photoImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(context, ContactUserInfoActivity.class);

				intent.putExtra("contact", model.getContactId());
				context.startActivity(intent);
			}
		});

		holder.edit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(context, ContactUserInfoActivity.class);

				intent.putExtra("contact", model.getContactId());
				context.startActivity(intent);
			}
		});

		return convertView;
	}

	public final class ViewHolder {
		ImageView photoImg;
		TextView tvname;
		TextView tvtel;
		TextView tvNamePinYin;
		ImageView edit;
	}

	// Indexed by keypad digit, so STRS[2] is "[abc]" and STRS[9] is "[wxyz]"; digits 0 and 1 map
	// to empty strings.
	public static String[] STRS = { "", "", "[abc]", "[def]", "[ghi]", "[jkl]", "[mno]", "[pqrs]", "[tuv]", "[wxyz]" };
}
