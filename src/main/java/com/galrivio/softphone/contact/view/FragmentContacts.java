/*
 * Shows the phone's contacts and a list of favourite ("reciever") contacts in one fragment, with
 * two tab buttons to switch between them, a letter index bar, a search box and call actions for
 * each contact. On the first onCreateView it loads contacts on a background thread, then posts
 * message 10 to mHandler. That message builds the adapters, listeners, broadcast receivers and tab
 * state on the main thread. The chosen tab is kept in the shared preference "contact_reciever"
 * ("contact" or "reciever"), and getViews, showView and showDelete all branch on it to pick the
 * visible list and empty-state layout. mHandler is also passed to the search and favourite
 * adapters, and its messages open the option popup (1, 2, 4), drop a favourite (3) or reload
 * everything (5).
 */
package com.galrivio.softphone.contact.view;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrivio.softphone.R;
import com.galrivio.softphone.contact.control.ContactAdapter;
import com.galrivio.softphone.contact.control.ContactSearch;
import com.galrivio.softphone.contact.model.Contact;
import com.galrivio.softphone.contact.model.PhoneContactReceiver;
import com.galrivio.softphone.db.DBAdapter;
import com.galrivio.softphone.entity.PhoneNumber;
import com.galrivio.softphone.entity.RecieverContact;
import com.galrivio.softphone.entity.Sipinfo;
import com.galrivio.softphone.entity.listViewItemsHoler;
import com.galrivio.softphone.ratequery.control.RateQueryOperate;
import com.galrivio.softphone.ratequery.model.Rate;
import com.galrivio.softphone.skin.UIControl;
import com.galrivio.softphone.ui.ContactUserInfoActivity;
import com.galrivio.softphone.ui.MyApplication;
import com.galrivio.softphone.ui.NumberConfirmActivity1;
import com.galrivio.softphone.util.CallOperation_v2;
import com.galrivio.softphone.util.DBUtil;
import com.galrivio.softphone.util.RecieverAdapter;
import com.galrivio.softphone.util.SearchContactAdapter;
import com.galrivio.softphone.util.Util;
import com.galrivio.softphone.utils.ContactOption;
import com.galrivio.softphone.view.BBDialog;
import com.galrivio.softphone.view.MyProgressDialog;
import com.galrivio.softphone.view.PhoneNumberAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FragmentContacts extends Fragment implements AdapterView.OnItemClickListener,
		View.OnClickListener {
	// 手机通讯录
	private ListView lv_contact = null;
	// 手机联系人的适配器
	private ContactAdapter contactAdapter;
	
	/**
	 * Static, so these values are not tied to one fragment instance; the favourite number dialog
	 * writes both just before it calls ContactSearch.insertReceiverRecord.
	 */
	public static String contactId;
	public static String phoneId;

	// 手机联系人的Model类
	private List<PhoneContactReceiver> allContacts = new ArrayList<PhoneContactReceiver>();

	// 收藏的联系人查询结果
	private ArrayList<RecieverContact> recieverList = null;
	/**
	 * Shows recieverList through recieverAdapter; getViews makes it visible only on the "reciever"
	 * tab.
	 */
	private ListView lv_reciever = null;

	/**
	 * Takes the place of lv_contact while the search box holds non-blank text; it is backed by
	 * searchList.
	 */
	private ListView searchListView = null;

	// 爆出框显示号码
	private ListView lv_numbers = null;

	// 无搜索结果
	private TextView noSearchText = null;
	// 添加联系人的按钮
	private Button addContact = null;

	/**
	 * Adds new contacts and deletes them by contact id.
	 */
	private ContactOption contactOpt = null;

	// 弹窗的View
	private PopupWindow popupWindow = null;
	// 弹窗的父View
	private LinearLayout contactLayout = null;

	/**
	 * The contact the option popup acts on. Handler messages 1, 2 and 4 set it right before
	 * showing the popup, and popup options 1 and 2 read its id.
	 */
	private Contact mContact = null;

	/**
	 * Stays null until initReciever first runs while message 10 is handled; initReciever replaces
	 * it with a new adapter on every call.
	 */
	private RecieverAdapter recieverAdapter = null;

	/**
	 * Built once in initView around the same searchList instance that getSearchList clears and
	 * refills, so notifyDataSetChanged is enough to refresh it.
	 */
	private SearchContactAdapter searchAdapter = null;
	private List<PhoneContactReceiver> searchList = null;

	// 通讯录和收藏的切换按钮
	private Button btn_contact = null, btn_reciever = null;

	// 手机通讯录以及没有通讯录的布局
	private LinearLayout btns, contact_nodate, reciever_nodate, freecall_nodate;

	/**
	 * Container for the phone-contacts tab; hidden on the favourites tab and whenever an
	 * empty-state layout replaces the lists.
	 */
	private RelativeLayout lay_contact;

	/**
	 * Shared DBAdapter instance that stores favourite contacts; getContact reads from it and
	 * showDelete deletes from it.
	 */
	public DBAdapter db = null;

	/**
	 * Rebuilt for each number-picker dialog, so it only ever reflects the last contact opened.
	 */
	private PhoneNumberAdapter phoneadapter = null;

	/**
	 * Its TextWatcher is attached in setupViews, so search only works after message 10 has been
	 * handled.
	 */
	private EditText searchEdit = null;

	/**
	 * Fetched in initView; hideKeyborad and the clear-search button skip hiding the keyboard while
	 * it is null.
	 */
	private InputMethodManager imm = null;

	/**
	 * Visible only while the search text is non-blank after trimming.
	 */
	private ImageButton deleteSearch = null;

	/**
	 * Places the call for whichever number the user picks in any of the lists or dialogs.
	 */
	private CallOperation_v2 callOperation = null;

	// 广播消息
	private BroadcastReceiver receiver = null;
	/**
	 * Registered for "com.galrivio.softphone.CONTACT_CHANGE" in initBroadcastReceiver and
	 * unregistered in onDestroy.
	 */
	private BroadcastReceiver receiver1 = null;
	/**
	 * Registered for "RATE_LOAD_FINISH" in initBroadcastReceiver and unregistered in onDestroy.
	 */
	private BroadcastReceiver receiver2 = null;
	/**
	 * Wait dialog shown while contacts load; message 10 dismisses it 100 ms after the load ends.
	 */
	private MyProgressDialog dialog;

	// 最近一次点击的列表位置
	private int itemPosition;

	/**
	 * Inflated once and kept for the fragment's lifetime. onCreateView hands back this same
	 * instance, and onDestroyView detaches it from its old parent so it can be attached again.
	 */
	private View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Only the first call inflates the layout and starts loading. Later calls return the
		// cached view with its adapters and listeners still in place.
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_contact, container, false);
			initView();
			dialog = Util.showWaitDialog(getActivity(), true);
			// 在子线程中加载联系人，完成后通知主线程刷新界面
			new Thread(new Runnable() {
				@Override
				public void run() {
					// getContact fills contacts, allContacts and recieverList off the main thread.
					// Message 10 then does all view work on the main thread.
					getContact();
					mHandler.sendEmptyMessage(10);
				}
			}).start();
		}
		return view;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Puts one fixed string entry into the saved state before the superclass writes its own.
		outState.putString("WORKAROUND_FOR_BUG_19917_KEY",
				"WORKAROUND_FOR_BUG_19917_VALUE");
		super.onSaveInstanceState(outState);
	}

	/**
	 * Finds every view, builds the option popup and helper objects, and creates the search
	 * adapter. It must run before message 10 is handled and before setupViews, because both
	 * dereference these fields.
	 */
	private void initView() {
		btns = (LinearLayout) view.findViewById(R.id.title_buttons);
		contactLayout = (LinearLayout) view
				.findViewById(R.id.relativeLayout1);
		View popView = LayoutInflater.from(getActivity()).inflate(R.layout.contact_popwindow, null);
		// The popup fills the screen and is focusable; it stays up until one of its three buttons
		// calls dismiss.
		popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		popView.findViewById(R.id.contact_option1).setOnClickListener(this);
		popView.findViewById(R.id.contact_option2).setOnClickListener(this);
		popView.findViewById(R.id.contact_cancel).setOnClickListener(this);
		addContact = (Button) view.findViewById(R.id.add_contact);
		UIControl.setViewBackGroundRes(addContact, "add_contact_butt_bg.xml",
				"btn_top_right_mouseout_1.webp",
				"btn_top_right_mouseover_1.webp");
		btn_contact = (Button) view.findViewById(R.id.show_contact);
		btn_reciever = (Button) view.findViewById(R.id.show_reciever);
		lv_contact = (ListView) view.findViewById(R.id.lv_contact);
		contact_nodate = (LinearLayout) view
				.findViewById(R.id.contact_nocontact);
		reciever_nodate = (LinearLayout) view
				.findViewById(R.id.contact_noreciever);
		freecall_nodate = (LinearLayout) view
				.findViewById(R.id.contact_nofreecall);
		lay_contact = (RelativeLayout) view.findViewById(R.id.view_contact);
		lv_reciever = (ListView) view.findViewById(R.id.lv_reciever);
		searchListView = (ListView) view.findViewById(R.id.search_list);
		contactsLettersListView = (ContactsLettersListView) view
				.findViewById(R.id.layout_indexbar);
		contactOpt = new ContactOption(getActivity());
		callOperation = new CallOperation_v2(getActivity());
		db = DBAdapter.getInstance(getActivity());
		recieverList = new ArrayList<RecieverContact>();
		// The main list and the search list share this fragment's onItemClick, which tells them
		// apart by the parent's view id.
		lv_contact.setOnItemClickListener(this);
		searchListView.setOnItemClickListener(this);
		addContact.setOnClickListener(this);
		btn_contact.setOnClickListener(this);
		btn_reciever.setOnClickListener(this);
		contactsLettersListView
				.setOnTouchingLetterChangedListener(new LetterListViewListener());
		searchEdit = (EditText) view.findViewById(R.id.searchEdit);
		UIControl.setViewBackGroundRes(searchEdit, "bg_search.webp", null, null);
		searchEdit.setTextColor(UIControl.createColorSelector(
				getActivity(), "common_twocolor", null));
		searchList = new ArrayList<PhoneContactReceiver>();
		// The search adapter receives the recieverList instance created just above; later code
		// passes newer lists in through setRecieverList.
		searchAdapter = new SearchContactAdapter(this, searchList, mHandler,
				recieverList);
		searchListView.setAdapter(searchAdapter);
		imm = (InputMethodManager) getActivity().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		deleteSearch = (ImageButton) view.findViewById(R.id.delete_search);
		deleteSearch.setOnClickListener(this);
		noSearchText = (TextView) view.findViewById(R.id.no_search_result);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		PhoneContactReceiver contact = null;
		// Saved so receiver2 can find the last tapped row after rates finish loading.
		itemPosition = position;
		switch (parent.getId()) {
		case R.id.lv_contact:
			// contacts holds the same objects as allContacts, in the same order, so this cast to
			// PhoneContactReceiver holds.
			contact = (PhoneContactReceiver) contacts.get(position);
			// Records which screen started the call: the plain list or the search results.
			MyApplication.CallPage = "CallPage_AddressBook";
			break;
		case R.id.search_list:
			contact = searchList.get(position);
			MyApplication.CallPage = "CallPage_AddressBookSearch";
			break;
		default:
			break;
		}
		assert contact != null;
		if (contact.getOriginalNumber().size() > 1) {
			final Dialog dialog = new Dialog(getActivity(), R.style.dialog);
			LayoutInflater inflater = LayoutInflater.from(getActivity());
			View v = inflater.inflate(R.layout.dialog_select_number, null);
			v.setBackgroundResource(R.drawable.bg_pop);
			lv_numbers = (ListView) v.findViewById(R.id.lv_numbers);
			List<PhoneNumber> list = fillList(contact);
			phoneadapter = new PhoneNumberAdapter(getActivity(), list);
			lv_numbers.setAdapter(phoneadapter);
			dialog.setContentView(v);
			// Final copy so the anonymous listener below can capture it.
			final PhoneContactReceiver receiver = contact;
			lv_numbers.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					dialog.dismiss();
					Intent intent = new Intent(getActivity(),
							NumberConfirmActivity1.class);
					// The dialog row position indexes getOriginalNumber directly. This works
					// because fillList adds exactly one row per number, in the same order.
					intent.putExtra("phoneNumber",
							receiver.getOriginalNumber().get(position));
					intent.putExtra("phoneName", receiver.getName());
					intent.putExtra("toConfirmType", "contactList");
					if (Util.callClick()) {

						callOperation.makeCall(receiver.getOriginalNumber()
								.get(position), null);
					}

				}
			});
			dialog.show();
		} else {
			Intent intent = new Intent(getActivity(),
					NumberConfirmActivity1.class);
			intent.putExtra("phoneNumber",
					contact.getOriginalNumber().get(0));
			intent.putExtra("phoneName", contact.getName());
			intent.putExtra("toConfirmType", "contactList");
			if (Util.callClick()) {

				callOperation.makeCall(
						contact.getOriginalNumber().get(0), null);
			}

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_contact:
			contactOpt.addContact();
			break;
		case R.id.delete_search:
			// Setting empty text fires afterTextChanged with blank input, which brings lv_contact
			// back and hides the search list.
			searchEdit.setText("");
			deleteSearch.setVisibility(View.GONE);
			if (imm != null) {
				imm.hideSoftInputFromWindow(getActivity().getWindow()
						.getDecorView().getWindowToken(), 0);
			}
			break;
		case R.id.contact_option1:
			Intent intent = new Intent(getActivity(),
					ContactUserInfoActivity.class);
			// mContact was set by the handler message that opened this popup.
			intent.putExtra("contact", mContact.getContactId());
			startActivity(intent);
			popupWindow.dismiss();
			break;
		case R.id.contact_option2:
			// Dismisses the popup right away; the delete itself waits for confirmation in
			// showDelete.
			showDelete(mContact.getContactId());
			popupWindow.dismiss();
			break;
		case R.id.contact_cancel:
			popupWindow.dismiss();
			break;
		case R.id.show_contact:
			// Saves the chosen tab and applies it at once. The whole view then fades to 0.2 over
			// 300 ms, and message 292, due after the same 300 ms, reapplies the tab and fades back
			// in.
			lv_contact.setAdapter(contactAdapter);
			Util.getSharedPreferences_sim().edit()
					.putString("contact_reciever", "contact")
					.commit();
			getViews();
			searchAdapter.setRecieverList(recieverList);
			searchAdapter.notifyDataSetChanged();
			AlphaAnimation anim_receiver = new AlphaAnimation(1.0f, 0.2f);
			anim_receiver.setDuration(300);
			anim_receiver.setFillAfter(true);
			view.startAnimation(anim_receiver);
			mHandler.sendEmptyMessageDelayed(292, 300);
			break;
		case R.id.show_reciever:
			// initReciever rebuilds the favourite adapter around the current recieverList before
			// the tab switch is shown.
			hideKeyborad();
			initReciever();
			Util.getSharedPreferences_sim().edit()
					.putString("contact_reciever", "reciever")
					.commit();
			AlphaAnimation anim_receiver1 = new AlphaAnimation(1.0f, 0.2f);
			anim_receiver1.setDuration(300);
			anim_receiver1.setFillAfter(true);
			view.startAnimation(anim_receiver1);
			mHandler.sendEmptyMessageDelayed(292, 300);
			break;
		default:
			break;
		}

	}

	private void showDelete(final String contactID) {
		// Asks for confirmation before deleting. The positive button carries the cancel label and
		// only closes the dialog; the negative button carries the ok label and performs the
		// delete.
		BBDialog.Builder builder = new BBDialog.Builder(getActivity());
		builder.setMessage(R.string.dialog_delete_content_message);
		builder.setPositiveButton(R.string.cancel,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.cancel();
					}
				});

		builder.setNegativeButton(R.string.ok,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// Deletes the phone contact, then removes any favourite with the same id
						// from the database and from recieverList.
						contactOpt.deleteContact(contactID);
						for (int i = 0; i < recieverList.size(); i++) {
							if (recieverList.get(i).getContactId()
									.equals(contactID)) {
								db.deleteReciever(contactID);
								recieverList.remove(i);
								recieverAdapter.notifyDataSetChanged();
							}
						}
						// Re-evaluates the empty-state layout for the current tab, defaulting to
						// "contact" when no tab has been saved.
						String which = Util.getSharedPreferences_sim()
								.getString("contact_reciever",
										"contact");
						assert which != null;
						if (which.equals("reciever")) {
							if (recieverList.size() == 0) {
								showBoald(true, 2);
							} else {
								showBoald(false, 2);
							}
						} else if (which.equals("contact")) {
							if (allContacts.size() == 0) {
								showBoald(true, 1);
							} else {
								showBoald(false, 1);
							}
						} else {
							showBoald(false, 0);
						}
						dialog.cancel();
					}
				});
		builder.create().show();

	}

	/**
	 * 获取电话号码
	 */
	private List<PhoneNumber> fillList(PhoneContactReceiver contact) {
		// Builds one display row per number, in order, so a row position maps straight back to a
		// number index. The type and label lists must be at least as long as the number list. A
		// null or empty label shows the number type. A "free" label looks up SIP info for the
		// number: with country code "86" and phone "555" the row reads "+86 555", and with an
		// empty country code it reads just "555". If no SIP info is found, the raw number is
		// shown. Any other label is shown as is.
		List<PhoneNumber> list = new ArrayList<PhoneNumber>();
		List<String> numbers = contact.getOriginalNumber();
		List<String> numberTypes = contact.getPhoneType();
		List<String> numberLabels = contact.getPhoneLabel();
		for (int i = 0; i < numbers.size(); i++) {
			if (numberLabels.get(i) == null || numberLabels.get(i).equals("")) {
				list.add(new PhoneNumber(numberTypes.get(i), numbers.get(i)));
			} else {
				if (numberLabels.get(i).equals("free")) {
					Sipinfo sip = DBUtil.querySingle_v2(getActivity(),
							numbers.get(i));
					if (sip != null) {
						if (!sip.getCountrycode().equals("")) {
							list.add(new PhoneNumber(numberLabels.get(i), "+"
									+ sip.getCountrycode() + " "
									+ sip.getPhonenum()));
						} else {
							list.add(new PhoneNumber(numberLabels.get(i), sip
									.getPhonenum()));
						}

					} else {
						list.add(new PhoneNumber(numberLabels.get(i), numbers
								.get(i)));
					}

				} else {
					list.add(new PhoneNumber(numberLabels.get(i), numbers
							.get(i)));
				}
			}

		}
		return list;
	}

	// 所有的拼音首字母
	private ContactsLettersListView contactsLettersListView;

	/**
	 * Flat list fed to ContactAdapter and the letter index bar. It is cleared and refilled in
	 * place, so holders of this list see reloads.
	 */
	private ArrayList<listViewItemsHoler> contacts = new ArrayList<listViewItemsHoler>();

	/**
	 * 加载手机联系人
	 */
	private void getContact() {
		// Runs on the loader thread and also on the main thread (broadcasts, message 5). contacts
		// is refilled in place, while allContacts and recieverList are reassigned to the lists
		// returned by ContactSearch and the database. Callers then rebuild adapters through
		// showView and initReciever.
		contacts.clear();
		allContacts.clear();
		recieverList.clear();
		// 获取通讯录信息
		allContacts = ContactSearch.getContacts(getActivity());

		// 通过DB缓存获取用户数据库
		recieverList = db.getRecieverContact();

		for (int i = 0; i < allContacts.size(); i++) {
			contacts.add(allContacts.get(i));
		}

		// For each favourite whose contact id matches a phone contact, copies the current name,
		// labels, types and numbers into arrays, so favourite rows follow edits made in the phone
		// book. Favourites with no match keep the data stored in the database. Any exception is
		// printed and swallowed, which can leave the list only partly updated.
		try {
			// 系统内部数据库的联系人是全部的联系人
			for (PhoneContactReceiver s1 : allContacts) {
				// 收藏的Model类是收藏的联系人
				for (int i = 0; i < recieverList.size(); i++) {
					if (s1.getContactId().equals(recieverList.get(i).getContactId())) {
						recieverList.get(i).setName(s1.getName());
						String[] numberLabels = new String[s1.getPhoneLabel().size()];
						for (int j = 0; j < s1.getPhoneLabel().size(); j++) {
							numberLabels[j] = s1.getPhoneLabel().get(j);
						}
						recieverList.get(i).setNumberLabels(numberLabels);
						String[] numberType = new String[s1.getPhoneType()
								.size()];
						for (int j = 0; j < s1.getPhoneType().size(); j++) {
							numberType[j] = s1.getPhoneType().get(j);
						}
						recieverList.get(i).setNumberTypes(numberType);
						String[] telNum = new String[s1.getOriginalNumber()
								.size()];
						for (int j = 0; j < s1.getOriginalNumber().size(); j++) {
							telNum[j] = s1.getOriginalNumber().get(j);
						}
						recieverList.get(i).setTelnum(telNum);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 根据当前标签刷新联系人列表
	 */
	private void showView() {
		// Shows the empty-state layout for the saved tab, then builds a new ContactAdapter over
		// the current contacts and recieverList. A saved value other than "reciever" or "contact"
		// hides all empty-state layouts.
		String which = Util.getSharedPreferences_sim().getString(
				"contact_reciever", "contact");
		if (which.equals("reciever")) {
			if (recieverList.size() == 0) {
				showBoald(true, 2);
			} else {
				showBoald(false, 2);
			}
		} else if (Util.getSharedPreferences_sim()
				.getString("contact_reciever", "contact")
				.equals("contact")) {
			if (allContacts.size() == 0) {
				showBoald(true, 1);// 当联系人分组里面联系人为0时，没有联系人布局显示;
			} else {
				showBoald(false, 1);
			}
		} else {
			showBoald(false, 0);
		}
		contactAdapter = new ContactAdapter(contacts, this, recieverList);
		lv_contact.setAdapter(contactAdapter);
		contactAdapter.notifyDataSetChanged();
	}

	// 收藏联系人
	private void initReciever() {
		// A new adapter on each call, so the list view always shows the recieverList field as it
		// stands now, even after getContact has replaced it.
		recieverAdapter = new RecieverAdapter(getActivity(), recieverList,
				mHandler);
		lv_reciever.setAdapter(recieverAdapter);
	}

	public AnimationSet initAnimation() {
		// Builds a scale from 1.0 to 1.5 on both axes around the view's centre, lasting 1000 ms,
		// that does not keep its end state.
		AnimationSet animationSet = new AnimationSet(true);
		ScaleAnimation scaleAnimation = null;
		scaleAnimation = new ScaleAnimation(1.0f, 1.5f, 1.0f, 1.5f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		scaleAnimation.setDuration(1000);
		animationSet.addAnimation(scaleAnimation);
		animationSet.setFillAfter(false);
		return animationSet;
	}

	/**
	 * 广播设置
	 */
	private void initBroadcastReceiver() {
		// 通话记录和收藏详情页 添加或者删除收藏
		receiver1 = new BroadcastReceiver() {

			// Fired when a contact detail screen adds or removes a favourite.
			@Override
			public void onReceive(Context context, Intent intent) {
				// 联系人、收藏、通讯记录 详情页添加或者删除收藏完成后，刷新本页面
				Log.d("---FragmentContacts---",
						"通话记录和收藏详情页面添加或者删除收藏完成,开始刷新");
				// Refreshes in order: search results for the current text, a fresh contact load
				// done on the main thread, the contact adapter, the favourite adapter, then the
				// tab views.
				getSearchList(searchEdit.getText().toString());
				getContact();
				showView();
				initReciever();
				getViews();
			}
		};
		IntentFilter filter = new IntentFilter("com.galrivio.softphone.CONTACT_CHANGE");
		getActivity().registerReceiver(receiver1, filter);
		// 费率加载完毕
		receiver2 = new BroadcastReceiver() {
			// Fired when rate data finishes loading; reloads contacts and rebuilds both list
			// adapters.
			@Override
			public void onReceive(Context context, Intent intent) {
				Log.d("---FragmentContacts---", "费率加载完成，开始刷新");
				getContact();
				showView();
				initReciever();
				// itemPosition may come from either list, so it is bounds-checked against
				// allContacts; a position past the end does nothing.
				PhoneContactReceiver contact = itemPosition < allContacts.size()
						? allContacts.get(itemPosition) : null;
				if(contact != null){
					List<PhoneNumber> list = fillList(contact);
					phoneadapter = new PhoneNumberAdapter(getActivity(), list);
					LayoutInflater inflater = LayoutInflater.from(getActivity());
					View v = inflater.inflate(R.layout.dialog_select_number, null);
					lv_numbers = (ListView) v.findViewById(R.id.lv_numbers);
					lv_numbers.setAdapter(phoneadapter);
				}
			}
		};
		IntentFilter filter1 = new IntentFilter("RATE_LOAD_FINISH");
		getActivity().registerReceiver(receiver2, filter1);
	}

	/**
	 * Jumps the contact list to the first row of the touched letter, using the letter bar's alpha
	 * indexer. A letter with no entry scrolls to the top.
	 */
	private class LetterListViewListener implements
			ContactsLettersListView.OnTouchingLetterChangedListener {

		@Override
		public void onTouchingLetterChanged(String s) {
			if (contactsLettersListView.getAlphaIndexer().get(s) != null) {
				int position = contactsLettersListView.getAlphaIndexer().get(s);
				lv_contact.setSelection(position);
			} else {
				lv_contact.setSelection(0);
			}
		}

	}

	/**
	 * Returns false so the touch still reaches the list for scrolling and taps after the keyboard
	 * is hidden.
	 */
	private View.OnTouchListener hideKeyBorad = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			hideKeyborad();
			return false;
		}
	};

	/**
	 * When noDate is true, both lists are hidden and one empty-state layout is shown: 1 for
	 * contacts, 2 for favourites, 0 for the third layout. Any other value of choose shows none of
	 * them. When noDate is false, only the three empty-state layouts are hidden; getViews and the
	 * tab logic decide which list is visible.
	 */
	private void showBoald(boolean noDate, int choose) {
		if (noDate) {
			lay_contact.setVisibility(View.GONE);
			lv_reciever.setVisibility(View.GONE);
			if (choose == 1) {
				contact_nodate.setVisibility(View.VISIBLE);
				reciever_nodate.setVisibility(View.GONE);
				freecall_nodate.setVisibility(View.GONE);
			} else if (choose == 2) {
				contact_nodate.setVisibility(View.GONE);
				reciever_nodate.setVisibility(View.VISIBLE);
				freecall_nodate.setVisibility(View.GONE);
			} else if (choose == 0) {
				contact_nodate.setVisibility(View.GONE);
				reciever_nodate.setVisibility(View.GONE);
				freecall_nodate.setVisibility(View.VISIBLE);
			}

		} else {
			contact_nodate.setVisibility(View.GONE);
			reciever_nodate.setVisibility(View.GONE);
			freecall_nodate.setVisibility(View.GONE);
		}
	}

	private void getViews() {
		// Applies the saved tab to the whole screen: which list and add button are visible, the
		// empty state, and the tab button backgrounds and text colours. On each branch the colour
		// selector set last replaces the plain colour set just before it.
		String whichContackt = Util.getSharedPreferences_sim().getString(
				"contact_reciever", "contact");
		if (whichContackt != null && whichContackt.equals("reciever")) {
			if (recieverList.size() == 0) {
				showBoald(true, 2);
			} else {
				showBoald(false, 2);
			}
			addContact.setVisibility(View.GONE);
			lay_contact.setVisibility(View.GONE);
			lv_reciever.setVisibility(View.VISIBLE);
			btn_contact.setTextColor(getResources().getColor(R.color.white));
			btn_reciever
					.setTextColor(getResources().getColor(R.color.blue_text));
			UIControl.setViewBackGroundRes(btn_contact,
					"btn_tag_mouseout.webp", null, null);
			UIControl.setViewBackGroundRes(btn_reciever,
					"btn_tag_mouseover.webp", null, null);
			addContact.setVisibility(View.GONE);
			btn_contact
					.setTextColor(UIControl.createColorSelector(getActivity(),
							"contactsview_titlenormal_color", ""));
			btn_reciever
					.setTextColor(UIControl.createColorSelector(getActivity(),
							"contactsview_titlehightlight_color", ""));
		} else if (whichContackt.equals("contact")) {
			addContact.setVisibility(View.VISIBLE);
			lay_contact.setVisibility(View.VISIBLE);
			lv_reciever.setVisibility(View.GONE);
			btn_contact
					.setTextColor(getResources().getColor(R.color.blue_text));
			btn_reciever.setTextColor(getResources().getColor(R.color.white));
			UIControl.setViewBackGroundRes(btn_contact,
					"btn_tag_mouseover.webp", null, null);
			UIControl.setViewBackGroundRes(btn_reciever,
					"btn_tag_mouseout.webp", null, null);
			addContact.setVisibility(View.VISIBLE);
			// The empty state is based on allContacts, which holds the same contacts as the
			// contacts list.
			if (allContacts.size() == 0) {
				showBoald(true, 1);
			} else {
				showBoald(false, 1);
			}
			btn_contact
					.setTextColor(UIControl.createColorSelector(getActivity(),
							"contactsview_titlehightlight_color", ""));
			btn_reciever
					.setTextColor(UIControl.createColorSelector(getActivity(),
							"contactsview_titlenormal_color", ""));
		} else {
			// An unknown tab value hides both lists and the add button, and styles both buttons as
			// unselected.
			showBoald(false, 0);
			addContact.setVisibility(View.GONE);
			lay_contact.setVisibility(View.GONE);
			lv_reciever.setVisibility(View.GONE);
			btn_contact.setTextColor(getResources().getColor(R.color.white));
			btn_reciever.setTextColor(getResources().getColor(R.color.white));
			UIControl.setViewBackGroundRes(btn_contact,
					"btn_tag_mouseout.webp", null, null);
			UIControl.setViewBackGroundRes(btn_reciever,
					"btn_tag_mouseout.webp", null, null);
			btn_contact
					.setTextColor(UIControl.createColorSelector(getActivity(),
							"contactsview_titlenormal_color", ""));
			btn_reciever
					.setTextColor(UIControl.createColorSelector(getActivity(),
							"contactsview_titlenormal_color", ""));
		}
	}

	/**
	 * Handles messages on the looper of the thread that created the fragment. Returning false lets
	 * Handler's own handleMessage run as well.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			// Messages 1 and 2 carry a RecieverContact; only its contact id is copied into
			// mContact for the popup.
			case 1:
				mContact = new Contact();
				mContact.setContactId(((RecieverContact) msg.obj).getContactId());
				popupWindow.showAtLocation(contactLayout,
						Gravity.BOTTOM, 0, 0);
				break;
			case 2:
				mContact = new Contact();
				mContact.setContactId(((RecieverContact) msg.obj).getContactId());
				popupWindow.showAtLocation(contactLayout,
						Gravity.BOTTOM, 0, 0);
				break;
			case 3:
				// Removes the favourite by object equality, then refreshes both adapters and the
				// favourites empty state.
				RecieverContact recie = (RecieverContact) msg.obj;
				recieverList.remove(recie);
				// 通知适配器
				recieverAdapter.notifyDataSetChanged();
				searchAdapter.notifyDataSetChanged();
				if (recieverList.size() == 0) {
					showBoald(true, 2);
				} else {
					showBoald(false, 2);
				}
				break;
			case 4:
				hideKeyborad();
				// This message carries a full Contact rather than a RecieverContact.
				mContact = (Contact) msg.obj;
				popupWindow.showAtLocation(contactLayout,
						Gravity.BOTTOM, 0, 0);
				break;
			case 10:
				// A load that ends after the screen is gone sets nothing up.
				if (getActivity() == null) {
					break;
				}
				// The wait dialog is dismissed 100 ms later, and only while the activity is not
				// finishing.
				if (getActivity() != null && !getActivity().isFinishing()) {
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							dialog.dismiss();
						}
					}, 100);

				}
				// First-time setup after loading, in this order: contact adapter, letter index,
				// search and click listeners (setupViews), favourite adapter, broadcast receivers,
				// then the tab state. The broadcast receivers are registered only here, once
				// loading has finished.
				showView();
				contactsLettersListView.setList(contacts);
				setupViews();
				initReciever();
				initAnimation();
				initBroadcastReceiver();
				getViews();
				AlphaAnimation anim = new AlphaAnimation(0.5f, 1.0f);
				anim.setDuration(300);
				anim.setFillAfter(true);
				// Fades the tab buttons in from 0.5 to 1.0 over 300 ms as they become visible.
				btns.startAnimation(anim);
				btns.setVisibility(View.VISIBLE);
				break;
			case 292:
				// Second half of a tab switch: applies the tab and fades the view back from 0.3 to
				// 1.0.
				getViews();
				AlphaAnimation anim_reciever = new AlphaAnimation(0.3f, 1.0f);
				anim_reciever.setDuration(300);
				anim_reciever.setFillAfter(true);
				view.setAnimation(anim_reciever);
				break;
			case 5:
				// Full reload on the main thread: favourites from the database, contacts from the
				// phone, then every adapter and the tab state.
				recieverList = db.getRecieverContact();
				recieverAdapter.notifyDataSetChanged();
				getContact();
				showView();
				initReciever();
				getViews();
				break;
			default:
				break;
			}
			return false;
		}
	});

	public void hideKeyborad() {
		// Hides the keyboard using the window token of the activity's decor view.
		if (imm != null) {
			imm.hideSoftInputFromWindow(getActivity().getWindow()
					.getDecorView().getWindowToken(), 0);
		}
	}

	/**
	 * 按姓名、首字母、拼音或号码搜索联系人，结果存入searchList
	 *
	 * @param s
	 *            搜索关键字
	 */
	private void getSearchList(String s) {
		// Matches are tried in order: name contains s; first letters contain s; pinyin contains s
		// starting at one of the getFirstPosition indexes, provided s's first character is among
		// the first letters; otherwise, for s longer than 2 characters, any number containing s.
		// Example: pinyin "zhangsan", first letters "zs", positions [0,5]. "san" is found at index
		// 5 and is added, while "ang" is found at index 2 and is skipped. s must be non-empty for
		// substring(0, 1). Exceptions leave a partial result.
		searchList.clear();
		try {
			for (PhoneContactReceiver pcs : allContacts) {
				if (pcs.getName().toLowerCase(Locale.getDefault()).contains(s)) {
					searchList.add(pcs);
					continue;
				} else if (pcs.getFirstLetter()
						.toLowerCase(Locale.getDefault()).contains(s)) {
					searchList.add(pcs);
					continue;
				} else if (pcs.getPyname()
						.toLowerCase(Locale.getDefault())
						.contains(s.toLowerCase(Locale.getDefault()))) {
					if (pcs.getFirstLetter().toLowerCase(Locale.getDefault()).contains(s.substring(0, 1))) {
						int index = pcs.getPyname()
								.toLowerCase(Locale.getDefault()).indexOf(s);
						for (int i : pcs.getFirstPosition()) {
							if(index == i){
								searchList.add(pcs);
								break;
							}
						}
					}
				} else {
					List<String> numberList = pcs.getOriginalNumber();
					if(s.length() > 2){
						for (String number : numberList) {
							if(number.contains(s)){
								searchList.add(pcs);
								break;
							}
						}
					}
				}
			}
			// Passes the current favourite list to the adapter, since getContact may have replaced
			// it.
			searchAdapter.setRecieverList(recieverList);
			searchAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置ListView
	 */
	private void setupViews() {
		// Sets up the contact adapter, the search box behaviour, keyboard hiding and favourite
		// taps; message 10 runs it once.
		contactAdapter = new ContactAdapter(contacts, this, recieverList);
		lv_contact.setAdapter(contactAdapter);
		searchEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Input is trimmed and lower-cased before matching. Blank input restores the full
				// list and hides search results, the no-result text and the clear button.
				String input = s.toString().trim().toLowerCase(Locale.getDefault());
				if (!input.equals("")) {
					lv_contact.setVisibility(View.GONE);
					deleteSearch.setVisibility(View.VISIBLE);
					getSearchList(input);
					// An empty result shows the no-result text in place of the search list.
					if (searchList.size() == 0) {
						searchListView.setVisibility(View.GONE);
						noSearchText.setVisibility(View.VISIBLE);
					} else {
						searchListView.setVisibility(View.VISIBLE);
						noSearchText.setVisibility(View.GONE);
					}
				} else {
					lv_contact.setVisibility(View.VISIBLE);
					searchListView.setVisibility(View.GONE);
					noSearchText.setVisibility(View.GONE);
					deleteSearch.setVisibility(View.GONE);
				}
			}
		});
		searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Runs on every focus change, whether focus is gained or lost.
				hideKeyborad();
			}
		});
		searchListView.setOnTouchListener(hideKeyBorad);
		lv_contact.setOnTouchListener(hideKeyBorad);
		noSearchText.setOnTouchListener(hideKeyBorad);
		btn_contact.setOnClickListener(this);
		btn_reciever.setOnClickListener(this);
		lv_reciever.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Favourite rows index recieverList directly, so the adapter must show
						// this same list in the same order.
						final RecieverContact contact = recieverList.get(position);
						MyApplication.CallPage = "CallPage_Collection";
						if (contact.getTelnum().length > 1) {
							// For several numbers, ContactSearch may return one number to call
							// directly; null means the user must pick from a dialog.
							String number = ContactSearch.getMoreCountReceiverContact(getActivity(), contact);
							if (number == null) {
								final Dialog dialog = new Dialog(getActivity(),
										R.style.dialog);
								LayoutInflater inflater = LayoutInflater
										.from(getActivity());
								View v = inflater.inflate(R.layout.dialog_select_number,
										null);
								v.setBackgroundResource(R.drawable.bg_pop);
								lv_numbers = (ListView) v.findViewById(R.id.lv_numbers);
								List<PhoneNumber> list = new ArrayList<PhoneNumber>();
								String[] numbers = contact.getTelnum();
								String[] numberTypes = contact.getNumberTypes();
								String[] numberLabels = contact
										.getNumberLabels();
								String[] numberTypeName = getResources()
										.getStringArray(R.array.number_type);
								list.clear();
								for (int i = 0; i < numbers.length; i++) {
									// Type 0 with a non-empty label shows the label, with the same
									// "free" SIP lookup as fillList. Any other case shows the
									// number_type string at the parsed type index: type "2" shows
									// numberTypeName[2]. Each row also tries a rate lookup, and
									// when a rate is found it adds the rate and the English
									// country name.
									if ((Integer.parseInt(numberTypes[i]) == 0)
											&& numberLabels[i] != null
											&& !numberLabels[i].equals("")) {// 自定义的numberTypes为0，用numberLabels显示
										if (numberLabels[i].equals("free")) {
											Sipinfo sip = DBUtil
													.querySingle_v2(
															getActivity(),
															numbers[i]);
											if (sip != null) {
												if (!sip.getCountrycode().equals("")) {
													Rate rate = RateQueryOperate.getRates(getActivity(), sip.getPhonenum());
													if (rate != null) {
														list.add(new PhoneNumber(numberLabels[i], "+" + sip.getCountrycode() + " "
																+ sip.getPhonenum(),rate.getRate(),rate.getCountryNameEN()));
													} else {
														list.add(new PhoneNumber(numberLabels[i], "+" + sip.getCountrycode() + " "
																+ sip.getPhonenum()));
													}
												} else {
													Rate rate = RateQueryOperate.getRates(getActivity(), sip.getPhonenum());
													if (rate != null) {
														list.add(new PhoneNumber(numberLabels[i], sip.getPhonenum(),rate.getRate(),rate.getCountryNameEN()));
													} else {
														list.add(new PhoneNumber(numberLabels[i], sip.getPhonenum()));
													}
												}

											} else {
												Rate rate = RateQueryOperate.getRates(getActivity(), numbers[i]);
												if (rate != null) {
													list.add(new PhoneNumber(numberLabels[i], numbers[i],rate.getRate(),rate.getCountryNameEN()));
												} else {
													list.add(new PhoneNumber(numberLabels[i], numbers[i]));
												}
											}

										} else {
											Rate rate = RateQueryOperate.getRates(getActivity(), numbers[i]);
											if (rate != null) {
												list.add(new PhoneNumber(numberLabels[i], numbers[i],rate.getRate(),rate.getCountryNameEN()));
											} else {
												list.add(new PhoneNumber(numberLabels[i], numbers[i]));
											}
										}
									} else {
										Rate rate = RateQueryOperate.getRates(getActivity(), numbers[i]);
										if (rate != null) {
											list.add(new PhoneNumber(
													numberTypeName[Integer
															.parseInt(numberTypes[i])],
													numbers[i],rate.getRate(),rate.getCountryNameEN()));
										} else {
											list.add(new PhoneNumber(
													numberTypeName[Integer
															.parseInt(numberTypes[i])],
													numbers[i]));
										}

									}
								}
								phoneadapter = new PhoneNumberAdapter(getActivity(), list);
								lv_numbers.setAdapter(phoneadapter);
								dialog.setContentView(v);
								lv_numbers
										.setOnItemClickListener(new AdapterView.OnItemClickListener() {

											@Override
											public void onItemClick(
													AdapterView<?> parent,
													View view, int position,
													long id) {
												dialog.dismiss();
												Intent intent = new Intent(
														getActivity(),
														NumberConfirmActivity1.class);
												// Row position indexes getTelnum, which is valid
												// because the loop above adds exactly one row per
												// number, in order.
												intent.putExtra("phoneNumber",
														contact.getTelnum()[position]);
												intent.putExtra("phoneName",
														contact.getName());
												intent.putExtra(
														"toConfirmType",
														"contactList");
												if (Util.callClick()) {
													callOperation
															.makeCall(
																	contact.getTelnum()[position],
																	null);
													// These statics are set before insertReceiverRecord,
													// which runs only after a call was placed.
													FragmentContacts.contactId = contact
															.getContactId();
													FragmentContacts.phoneId = contact
															.getTelnum()[position];
													
													ContactSearch
															.insertReceiverRecord(getActivity());
												}
											}
										});
								dialog.show();
							} else {
								Intent intent = new Intent(getActivity(),
										NumberConfirmActivity1.class);
								intent.putExtra("phoneNumber", number);
								intent.putExtra("phoneName", contact.getName());
								intent.putExtra("toConfirmType",
										"contactList");
								if (Util.callClick()) {
									callOperation.makeCall(number, null);
									
								}
							}
						} else {
							// A single-number favourite is called straight away, with no picker.
							Intent intent = new Intent(getActivity(),
									NumberConfirmActivity1.class);
							intent.putExtra("phoneNumber",
									contact.getTelnum()[0]);
							intent.putExtra("phoneName", contact.getName());
							intent.putExtra("toConfirmType",
									"contactList");
							if (Util.callClick()) {
								callOperation
										.makeCall(contact.getTelnum()[0], null);
								
							}

						}
					}
				});
	}

	@Override
	public void onDestroyView() {
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		UIControl.clearCache(searchEdit, btn_contact, btn_reciever);
		Util.unregisterReceiver(getActivity(), receiver);
		Util.unregisterReceiver(getActivity(), receiver1);
		Util.unregisterReceiver(getActivity(), receiver2);
	}

}
