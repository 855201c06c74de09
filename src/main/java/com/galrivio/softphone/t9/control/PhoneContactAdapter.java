/*
 * Feeds a T9 search list with up to two sections. A recent-calls section with its own header
 * appears only when the call list is not empty, followed by a contacts section with its header.
 * refresh replaces both lists and the search text, then redraws. getCount, getItem and getView all
 * work out row positions from the call list size. bindView fills item rows, highlights the matched
 * part of the number or pinyin according to the contact's match type, and opens
 * ContactUserInfoActivity when the photo or edit button is tapped.
 */
package com.galrivio.softphone.t9.control;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrivio.softphone.R;
import com.galrivio.softphone.t9.model.PhoneContact;
import com.galrivio.softphone.ui.ContactUserInfoActivity;
import com.galrivio.softphone.util.ToPinYin;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class PhoneContactAdapter extends BaseAdapter {
	/**
	 * Last search text. Match type 3 highlighting reads its length, so refresh must set it before
	 * such rows are bound.
	 */
	private String message;
	/**
	 * Header titles, keyed 0 for recent calls and 1 for contacts, refilled on every getView call.
	 */
	private SparseArray<String> indexArray = new SparseArray<String>();
	private List<PhoneContact> callList = new ArrayList<PhoneContact>();
	private List<PhoneContact> contactList = new ArrayList<PhoneContact>();

	private LayoutInflater inflater;
	private Context context;

	public PhoneContactAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	
	/**
	 * The lists are copied, so later changes to the caller's lists reach the adapter only through
	 * the next refresh.
	 */
	public void refresh(List<PhoneContact> refreshList,List<PhoneContact> callLogList,String message){
		this.contactList.clear();
		this.contactList.addAll(refreshList);
		this.callList.clear();
		this.callList.addAll(callLogList);
		this.message = message;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Without calls only the contacts header is counted, so 5 contacts give 6 rows. With 3
		// calls and 5 contacts the count is 5 + 2 + 3 = 10.
		if (callList.size() == 0) {
			return contactList.size() + 1;
		} else {
			// Both header rows are always shown when the call log is not empty.
			return contactList.size() + 2 + callList.size();
		}
	}

	@Override
	public Object getItem(int position) {
		// contactStart is the position of the first contact row. With 2 calls it is 4: positions 0
		// and 3 are headers returning -1, 1 and 2 map to calls 0 and 1, and 4 maps to contact 0.
		// Without calls it is 1, and only position 0 is a header.
		int contactStart = callList.size() == 0 ? 1 : callList.size() + 2;
		if (position == 0 || position == contactStart - 1)
			return -1;
		if (position < contactStart)
			return callList.get(position - 1);
		return contactList.get((position - contactStart));
	}

	@Override
	public long getItemId(int position) {

		// Ids are simply row positions.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		/* 设置索引 */
		indexArray.put(0, context.getResources().getString(R.string.recent_dial));
		indexArray.put(1, context.getResources().getString(R.string.t9_contacts));

		String currentStr;
		View inflate;
		TextView alpha;

		// Only call list sizes 0 through 3 have a branch here.
		if (callList.size() == 0) {
			indexArray.delete(0);
			if (position == 0) {
				currentStr = indexArray.get(1);
				// Header rows are freshly inflated and this code sets no tag on them, so bindView
				// never reuses them as item rows.
				inflate = inflater
						.inflate(R.layout.phone_contact_item, null);
				alpha = (TextView) inflate.findViewById(R.id.alpha);
				alpha.setText(currentStr);
				convertView = inflate;
			} else {
				// Offset 1 skips the single header, so position 1 shows contact 0.
				convertView = bindView(position, convertView, parent, 1,
						contactList);
			}

		} else if (callList.size() == 3) {
			if (position == 0) {
				currentStr = indexArray.get(0);
				inflate = inflater
						.inflate(R.layout.phone_contact_item, null);
				alpha = (TextView) inflate.findViewById(R.id.alpha);
				alpha.setText(currentStr);
				convertView = inflate;
			} else if (position == 1) {
				// Call rows sit at positions 1 to 3, and offset 1 maps them to calls 0 to 2.
				convertView = bindView(position, convertView, parent, 1, callList);
			} else if (position == 2) {
				convertView = bindView(position, convertView, parent, 1,callList);
			} else if (position == 3) {
				convertView = bindView(position, convertView, parent, 1,callList);
			} else if (position == 4) {
				currentStr = indexArray.get(1);
				inflate = inflater
						.inflate(R.layout.phone_contact_item, null);
				alpha = (TextView) inflate.findViewById(R.id.alpha);
				alpha.setText(currentStr);
				convertView = inflate;
			} else {
				// One header, three calls and the second header come first, so offset 5 maps
				// position 5 to contact 0.
				convertView = bindView(position, convertView, parent, 5,contactList);
			}

		} else if (callList.size() == 2) {
			if (position == 0) {
				currentStr = indexArray.get(0);
				inflate = inflater
						.inflate(R.layout.phone_contact_item, null);
				alpha = (TextView) inflate.findViewById(R.id.alpha);
				alpha.setText(currentStr);
				convertView = inflate;
			} else if (position == 1) {
				convertView = bindView(position, convertView, parent, 1,callList);
			} else if (position == 2) {
				convertView = bindView(position, convertView, parent, 1,callList);

			} else if (position == 3) {
				currentStr = indexArray.get(1);
				inflate = inflater
						.inflate(R.layout.phone_contact_item, null);
				alpha = (TextView) inflate.findViewById(R.id.alpha);
				alpha.setText(currentStr);
				convertView = inflate;
			} else {
				// Two calls plus two headers put the first contact at position 4.
				convertView = bindView(position, convertView, parent, 4,contactList);
			}
		} else if (callList.size() == 1) {
			if (position == 0) {
				currentStr = indexArray.get(0);
				inflate = inflater
						.inflate(R.layout.phone_contact_item, null);
				alpha = (TextView) inflate.findViewById(R.id.alpha);
				alpha.setText(currentStr);
				convertView = inflate;
			} else if (position == 1) {
				convertView = bindView(position, convertView, parent, 1,callList);
			} else if (position == 2) {
				currentStr = indexArray.get(1);
				inflate = inflater
						.inflate(R.layout.phone_contact_item, null);
				alpha = (TextView) inflate.findViewById(R.id.alpha);
				alpha.setText(currentStr);
				convertView = inflate;
			} else {
				// One call plus two headers put the first contact at position 3.
				convertView = bindView(position, convertView, parent, 3,contactList);
			}
		}

		return convertView;
	}

	/**
	 * length is subtracted from position to index listTemp. Callers pass the position of the first
	 * row of that section.
	 */
	private View bindView(final int position, View convertView,
			ViewGroup parent, int length, List<PhoneContact> listTemp) {
		final PhoneContact contact;
		ViewHolder holder;
		// A view is reused only if it carries a ViewHolder tag. Otherwise a new item row is
		// inflated.
		if (convertView != null && convertView.getTag() != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.lv_item, null);
			holder.photoImg = (ImageView) convertView
					.findViewById(R.id.contact_imageView);
			holder.tvname = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tvtel = (TextView) convertView.findViewById(R.id.tv_telnum);
			holder.tvNamePinYin = (TextView) convertView
					.findViewById(R.id.tv_name_pinyin);
			holder.edit = (ImageView) convertView.findViewById(R.id.edit_view);
			convertView.setTag(holder);
		}
		contact = listTemp.get(position - length);
		holder.tvname.setText(contact.getName());
		holder.tvNamePinYin.setText(ToPinYin.handleSpecialSymbol(contact
				.getFullSpell()));
		// The number list must hold at least one entry, because its first element is always read.
		// With several numbers the first is shown followed by ',...'.
		List<String> numbers = contact.getOriginalNumber();
		String telNumber;
		if (numbers.size() > 1) {
			telNumber = numbers.get(0) + ",...";
		} else {
			telNumber = numbers.get(0);
		}
		holder.tvtel.setText(telNumber);
		// Match type 1 highlights the number, 2 a continuous pinyin range, and 3 single pinyin
		// letters. Other values leave the text plain.
		switch (contact.getMatchType()) {
		case 1: {
			/* 根据匹配结果使得部分号码高亮显示 */
			SpannableStringBuilder numberStr = new SpannableStringBuilder(
					telNumber);
			// The span range must lie within telNumber, including any ',...' suffix, or setSpan
			// throws.
			numberStr.setSpan(new ForegroundColorSpan(context.getResources()
					.getColor(R.color.green)), contact.getMatchStart(),
					contact.getMatchEnd(),
					Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			holder.tvtel.setText(numberStr);
			break;
		}
		case 2: {
			/* 如果姓名拼音完全匹配则使匹配部分高亮显示 */
			SpannableStringBuilder pinyinStr = new SpannableStringBuilder(
					ToPinYin.handleSpecialSymbol(contact.getFullSpell()));
			pinyinStr.setSpan(new ForegroundColorSpan(context.getResources()
					.getColor(R.color.green)), contact.getMatchStart(),
					contact.getMatchEnd(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			holder.tvNamePinYin.setText(pinyinStr);
			/* 当号码同时匹配时使得部分号码高亮显示 */
			if (contact.getMatchTypes() == 5) {
				SpannableStringBuilder numberStrs = new SpannableStringBuilder(
						telNumber);
				numberStrs.setSpan(new ForegroundColorSpan(context
						.getResources().getColor(R.color.green)),
						contact.getMatchStarts(), contact.getMatchEnds(),
						Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				holder.tvtel.setText(numberStrs);
			}
			break;
		}
		case 3: {
			/* 如果拼音单个字母匹配成功，则使其单个字母显示为高亮 */
			SpannableStringBuilder pinyinSimpleStr = new SpannableStringBuilder(
					ToPinYin.handleSpecialSymbol(contact.getFullSpell()));
			// One letter is highlighted for each typed character. getIndexPosition must hold at
			// least message.length() entries, each a valid index into the shown pinyin.
			for (int i = 0; i < message.length(); i++) {
				pinyinSimpleStr.setSpan(new ForegroundColorSpan(context
						.getResources().getColor(R.color.green)),
						contact.getIndexPosition()[i],
						contact.getIndexPosition()[i] + 1,
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			holder.tvNamePinYin.setText(pinyinSimpleStr);
			/* 当号码同时匹配时使得部分号码高亮显示 */
			if (contact.getMatchTypes() == 5) {
				SpannableStringBuilder numberStrs = new SpannableStringBuilder(
						telNumber);
				numberStrs.setSpan(new ForegroundColorSpan(context
						.getResources().getColor(R.color.green)),
						contact.getMatchStarts(), contact.getMatchEnds(),
						Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				holder.tvtel.setText(numberStrs);
			}
			break;
		}
		default:
			break;
		}
		/* 点击头像时跳转到相应的详细信息界面 */
		holder.photoImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// contact is captured at each bind, so a recycled row gets new listeners that open
				// the contact it now shows.
				Intent intent = new Intent(context,
						ContactUserInfoActivity.class);
				intent.putExtra("contact", contact.getContactId());
				context.startActivity(intent);
			}
		});
		/* 点击编辑按钮时跳转到相应的详细信息界面 */
		holder.edit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(context,
						ContactUserInfoActivity.class);
				intent.putExtra("contact", contact.getContactId());
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * 该类用来优化ListView
	 */
	public final class ViewHolder {
		/**
		 * Views are looked up once for each inflated row and kept as the row's tag.
		 */
		ImageView photoImg;
		TextView tvname;
		TextView tvtel;
		TextView tvNamePinYin;
		ImageView edit;
	}
}
