/*
 * Lists SMS conversations and voicemails from the local database in a RecyclerView, loading them
 * in pages of up to 1000 and fetching more when the user scrolls to the bottom. The view is
 * inflated once and cached. Broadcast receivers reload the list when messages change, and rename
 * rows when contacts change. Browse mode and edit mode are controlled by the static
 * MessageRecyclerAdapter.show_type, which is shared with the adapter. Only one voicemail row can
 * be open at a time; while it is open, list touches are consumed and the background colour is
 * animated. The Handler given to the adapter and MessageHandler reports delete failures and
 * scrolls to the top.
 */
package com.galrivio.softphone.fragment;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrivio.softphone.R;
import com.galrivio.softphone.contact.model.Contact;
import com.galrivio.softphone.db.DBAdapter;
import com.galrivio.softphone.entity.DBBeanConversation;
import com.galrivio.softphone.skin.UIControl;
import com.galrivio.softphone.ui.MessageDetailsActivity;
import com.galrivio.softphone.util.MessageHandler;
import com.galrivio.softphone.util.MessageRecyclerAdapter;
import com.galrivio.softphone.util.Util;
import com.galrivio.softphone.util.VoiceMailScrollHelp;
import com.galrivio.softphone.view.CustomLinearLayoutManager;
import com.galrivio.softphone.view.CustomToast;

import java.util.ArrayList;

public class FragmentMessage extends Fragment implements View.OnClickListener {
	/**
	 * Kept across onCreateView calls so the view, its listeners and the registered receivers are
	 * created only once per fragment instance.
	 */
	private View viewFragment = null;
	//消息列表界面
	private RecyclerView mRecyclerView;
	//自定义布局管理器
	private CustomLinearLayoutManager mLayoutManager;
	//自定义适配器
	MessageRecyclerAdapter adapter;
	//空白页面控件
	private LinearLayout messageBlankPage;
	//取消图标 标题栏编辑按钮
	private TextView title_cancel, title_del, name;
	private ImageView done, back;
	//标题栏
	private RelativeLayout title;
	//消息信息类
	ArrayList<DBBeanConversation> SMSInfos = new ArrayList<DBBeanConversation>();
	/**
	 * Opened in initData and used for every later query, paging and delete.
	 */
	private DBAdapter dbAdapter = null;

	//点击新建跳转消息详情的请求码
	public static final int requestCode = 101;

	//从顶部开始的索引
	private int TopItem = 0;

	//删除失败时提示，其他消息时滚动到顶部
	public Handler handler = new Handler() {
		// what 292 reports a failed delete. Any other message scrolls to the top, but only if the
		// first fully visible row at the last scroll stop was position 0, so a user reading
		// further down is not moved.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 292:
					CustomToast.makeText(getActivity(),
							getActivity().getResources().getText(
									R.string.voice_mail_deletefail), 1, 0).show();
					break;
				default:
					if (TopItem == 0) {
						mLayoutManager.scrollToPosition(0);
					}
			}
		}
	};

	//接收消息更新通知
	BroadcastReceiver messageReceive = new BroadcastReceiver() {
		// Reloads the list, tells the activity to refresh its tabs through the refreshtab
		// broadcast, then updates the blank page to match the new list.
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.message.receive.update")) {
				HandlerShowMessage();
				Intent it = new Intent();
				it.setAction("com.galrivio.softphone.refreshtab");
				getActivity().sendBroadcast(it);
				showBlankPage();
			}

		}
	};

	//接收联系人更改通知
	BroadcastReceiver contactChange = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// For each conversation, looks up a contact by country code and number, and only
			// notifies rows whose name actually changes. A name that differs is replaced, a name
			// with no matching contact is cleared, and a missing name is filled from a found
			// contact.
			for (int i = 0; i < SMSInfos.size(); i++) {
				DBBeanConversation info = SMSInfos.get(i);
				Contact contact = DBAdapter.checkContactsName(info.getInfo()
						.getCountryCode(), info.getInfo().getPhoneNumber());
				if (info.getName() != null) {
					if (contact != null) {
						if (!info.getName().equals(contact.getName())) {
							SMSInfos.get(i).setName(contact.getName());
							// The contact id must parse as an int; any other value throws a
							// NumberFormatException inside the receiver.
							SMSInfos.get(i).setId(
									Integer.parseInt(contact.getContactId()));
							adapter.notifyItemChanged(i);
						}
					} else {
						SMSInfos.get(i).setName(null);
						adapter.notifyItemChanged(i);
					}
				} else {
					if (contact != null) {
						SMSInfos.get(i).setName(contact.getName());
						SMSInfos.get(i).setId(
								Integer.parseInt(contact.getContactId()));
						adapter.notifyItemChanged(i);
					}
				}
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		// Inflation, receiver registration and data loading happen only on the first call; later
		// calls return the cached view, which onDestroyView detached from its old parent.
		if (viewFragment == null) {
			viewFragment = inflater.inflate(R.layout.fragment_messages, null);
			initTitle();
			initView();
			IntentFilter intentFilter = new IntentFilter(
					"com.message.receive.update");
			getActivity().registerReceiver(messageReceive, intentFilter);
			IntentFilter contactIntentFilter = new IntentFilter(
					"com.galrivio.softphone.CALL_LOG_CHANGE");
			getActivity().registerReceiver(contactChange, contactIntentFilter);
			initData();
			TopItem = 0;
		}
		return viewFragment;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Writes a fixed key and value into the state bundle before the superclass saves its own
		// state.
		outState.putString("WORKAROUND_FOR_BUG_19917_KEY",
				"WORKAROUND_FOR_BUG_19917_VALUE");
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onResume() {
		super.onResume();
		Util.clearNotification(getActivity());
	}

	@Override
	public void onStop() {
		super.onStop();
		// Collapses any open voicemail whenever the fragment leaves the screen.
		closeVoiceMail();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The cached view must be removed from its old container, or adding it to a new parent on
		// the next onCreateView would fail because it already has a parent.
		ViewGroup parent = (ViewGroup) viewFragment.getParent();
		if (parent != null) {
			parent.removeView(viewFragment);
		}
	}

	private void initTitle() {
		title = (RelativeLayout) viewFragment.findViewById(R.id.owner_title);
		back = (ImageView) viewFragment.findViewById(R.id.back);
		back.setVisibility(View.GONE);
		name = (TextView) viewFragment.findViewById(R.id.name);
		name.setText(R.string.message_title_v2);
		done = (ImageView) viewFragment.findViewById(R.id.done);
		done.setVisibility(View.VISIBLE);
		done.setOnClickListener(this);
		title_del = (TextView) viewFragment.findViewById(R.id.title_delete);
		title_del.setOnClickListener(this);
		title_cancel = (TextView) viewFragment.findViewById(R.id.title_cancel);
		title_cancel.setOnClickListener(this);

		UIControl.setViewBackGroundRes(title, "bg_navbar.webp", null, null);
		name.setTextColor(UIControl.createColorSelector(getActivity(),
				"common_navbar_title", ""));
		title_del.setTextColor(UIControl.createColorSelector(getActivity(),
				"common_threecolor", ""));
		title_cancel.setTextColor(UIControl.createColorSelector(getActivity(),
				"common_threecolor", ""));
		// When MessageIsShow returns 4 the new-message button gets the skinned drawable; otherwise
		// it shows a plain white background.
		if (Util.MessageIsShow() == 4) {
			UIControl.setViewBackGroundRes(this.done, "btn_new_message.xml",
					"btn_top_right_mouseout_7.webp",
					"btn_top_right_mouseover_7.webp");
		} else {
			done.setBackgroundResource(R.color.white);
		}

		messageBlankPage = (LinearLayout) viewFragment
				.findViewById(R.id.message_blank);

	}

	private void initView() {
		//设置适配器和管理器
		mRecyclerView = (RecyclerView) viewFragment.findViewById(R.id.recycler_message);
		((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(true);
		// 300 ms matches the duration setBg uses, so row changes and background fades run
		// together.
		mRecyclerView.getItemAnimator().setChangeDuration(300L);
		mRecyclerView.getItemAnimator().setMoveDuration(300L);
		mRecyclerView.setHasFixedSize(true);

		mLayoutManager = new CustomLinearLayoutManager(getActivity());
		mRecyclerView.setLayoutManager(mLayoutManager);

		// The touch handler's return value decides whether the list sees the touch; see
		// handlerOnTouch.
		mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return handlerOnTouch(event);
			}
		});
	}

	public void initData() {
		dbAdapter = DBAdapter.getInstance(getActivity());
		dbAdapter.open();
		// Loads the first page; null as the first argument means start from the beginning, and
		// 1000 is the page size.
		SMSInfos = dbAdapter.getConversations(null, 1000);
		//设置适配器的数据源和相应的处理
		adapter = new MessageRecyclerAdapter(getActivity(), SMSInfos, handler);
		mRecyclerView.setAdapter(adapter);

		//设置在滑动到底部时加载时候的处理
		mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
			// Records whether the most recent scroll step moved down (dy > 0), so reaching the
			// bottom by scrolling up does not trigger a load.
			boolean isSlideToLast = false;

			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				LinearLayoutManager manager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
				if (newState == RecyclerView.SCROLL_STATE_IDLE) {
					// Paging is checked only when scrolling stops. TopItem is updated here for the
					// Handler's scroll-to-top check.
					int lastItem = manager.findLastCompletelyVisibleItemPosition();
					int totalItemCount = manager.getItemCount();
					TopItem = manager.findFirstCompletelyVisibleItemPosition();
					// Example: with 1000 rows and the row at position 999 fully visible after a
					// downward scroll, the next page is queried from the id of row 999. On an
					// empty list both sides equal -1, so the first page is reloaded instead.
					if ((lastItem == (totalItemCount - 1) && isSlideToLast)) {
						int oldSize = SMSInfos.size();
						if (SMSInfos.isEmpty()) {
							SMSInfos.addAll(dbAdapter.getConversations(null, 1000));
						} else {
							SMSInfos.addAll(dbAdapter.getConversations(String.valueOf(SMSInfos.get(lastItem).getInfo().getId())
									, 1000));
						}
						// Notifies only the appended range starting at the old size; if the query
						// returns nothing, the count is 0.
						adapter.notifyItemRangeInserted(oldSize
								, SMSInfos.size() - oldSize);
					}
				}
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				if (dy > 0) {
					isSlideToLast = true;
				} else {
					isSlideToLast = false;
				}
			}
		});

		//长按某item
		adapter.setOnItemLongClickListener(new MessageRecyclerAdapter.onItemLongClickListener() {
			@Override
			public void onItemLongClickListener(View view, int position) {
				// Long press enters edit mode only when no voicemail is open: it swaps the title
				// for delete and cancel and rebinds all rows.
				if (!adapter.isOpenVoiceMail()) {
					//设置长按出现标题栏编辑
					title_cancel.setVisibility(View.VISIBLE);
					title_del.setVisibility(View.VISIBLE);
					done.setVisibility(View.GONE);
					name.setVisibility(View.GONE);
					//更新通知改变所以条目
					adapter.notifyDataSetChanged();
				}
			}
		});

		//点击某item
		adapter.setOnItemClickListener(new MessageRecyclerAdapter.OnItemClickListener() {
			@Override
			public void onItemClickListener(View view, int position) {
				//如果是详情则点击跳转到详情，如果是编辑则选择状态设置
				if (MessageRecyclerAdapter.show_type == 0) {
					// show_type 0 is browse mode. There, any click first closes an open voicemail.
					// A voicemail row expands in place, and any other row opens its details for a
					// result so the list reloads on return. In edit mode a click toggles the row's
					// selection.
					if (!adapter.isOpenVoiceMail()) {
						if (!SMSInfos.get(position).getInfo().getMessageType().equals("voicemail")) {
							Intent intent = new Intent(getActivity(),
									MessageDetailsActivity.class);
							Bundle bundle = new Bundle();
							bundle.putSerializable("messageInfo",
									SMSInfos.get(position));
							intent.putExtras(bundle);
							startActivityForResult(intent,
									requestCode);
						} else {
							expandVoiceMail(position);
						}
					} else {
						closeVoiceMail();
					}
				} else {
					adapter.selectMessageHandler(position);
				}
			}
		});

		adapter.setOnItemDeleteListener(new MessageRecyclerAdapter.OnDeleteListener() {
			@Override
			public void onItemDeleteListener() {
				// Fades the list background from the voicemail colour back to transparent.
				setBg(getActivity().getResources().getColor(
						R.color.voice_mail_bg), getActivity().getResources()
						.getColor(R.color.transparent));
			}
		});

		adapter.setOnCompleteListener(new MessageRecyclerAdapter.OnCompleteListener() {
			@Override
			public void onItemDeleteListener() {
				// Completion runs the same exit from edit mode as the cancel button.
				messageCancel();
			}
		});

		//界面显示
		showBlankPage();
		//扫描消息并插入数据库
		MessageHandler.insertMessages(getActivity(), dbAdapter, handler);
	}

	/**
	 * Resets the adapter's open voicemail and fades the background out; this is the counterpart of
	 * expandVoiceMail.
	 */
	private void closeVoiceMail() {
		adapter.resetVoiceMail();
		setBg(getActivity().getResources().getColor(R.color.voice_mail_bg),
				getActivity().getResources().getColor(R.color.transparent));
	}

	private void expandVoiceMail(int position) {
		// The first visible child's height is read before the row opens. getChildAt(0) needs at
		// least one attached child, which holds because a row was just clicked.
		int childHeight = mRecyclerView.getLayoutManager().getChildAt(0).getHeight();
		adapter.openVoiceMail(position);
		// Scrolls by the distance VoiceMailScrollHelp computes for the expanded row; 0 means no
		// scroll is needed.
		int scrollDistancePx = VoiceMailScrollHelp.getScrollY(mLayoutManager, mRecyclerView.getHeight(), position
				, childHeight);
		if (scrollDistancePx != 0) {
			mRecyclerView.scrollBy(mRecyclerView.getScrollX(), scrollDistancePx);
		}
		setBg(getActivity().getResources().getColor(R.color.transparent),
				getActivity().getResources().getColor(R.color.voice_mail_bg));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_delete:
				//删除消息
				adapter.delete(dbAdapter);
				//显示空白页面
				showBlankPage();
				break;
			case R.id.done:
				//跳转到新消息详情
				Intent intent = new Intent(getActivity(),
						MessageDetailsActivity.class);
				startActivityForResult(intent, requestCode);
				break;
			case R.id.title_cancel:
				messageCancel();
				break;
			default:
				break;
		}
	}

	private void messageCancel() {
		//消息显示状态为取消编辑状态
		MessageRecyclerAdapter.show_type = 0;
		//适配器做相应的处理
		adapter.cancel();
		//更新界面中的数据
		HandlerShowMessage();
		// Restores the normal title bar that the long press replaced.
		title_cancel.setVisibility(View.GONE);
		title_del.setVisibility(View.GONE);
		done.setVisibility(View.VISIBLE);
		name.setVisibility(View.VISIBLE);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// show_type is static, so it is reset here to keep the next fragment instance from
		// starting in edit mode.
		MessageRecyclerAdapter.show_type = 0;
		// Clears the skin cache of the two views given skinned backgrounds in initTitle.
		UIControl.clearCache(title, done);
		// 取消注册messge更新的receiver
		Util.unregisterReceiver(getActivity(), messageReceive);
		Util.unregisterReceiver(getActivity(), contactChange);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result code for this request reloads the list, because the details screen may have
		// sent or deleted messages.
		if (FragmentMessage.requestCode == requestCode) {
			// 跳转到短信详情界面时,短信界面的数据已经变化
			HandlerShowMessage();
			showBlankPage();
		}
	}

	public void HandlerShowMessage() {
		// An open voicemail is collapsed first, because reloading rebinds every row.
		if (adapter.isOpenVoiceMail()) {
			closeVoiceMail();
		}
		// Reloads only in browse mode, so an edit-mode selection is not replaced. This is why
		// messageCancel resets show_type to 0 before calling this method.
		if (MessageRecyclerAdapter.show_type == 0) {
			// A new list replaces SMSInfos and is also handed to the adapter, so the paging code's
			// appends stay in the list the adapter displays.
			SMSInfos = dbAdapter
					.getConversations(null,
							1000);
			adapter.setSMSInfos(SMSInfos);
			adapter.notifyDataSetChanged();
		}
	}

	private boolean handlerOnTouch(MotionEvent event) {
		// Lifting a finger closes an open voicemail. For other touch actions, the touch is
		// consumed while a voicemail is open, so the list cannot scroll under the expanded row.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (adapter.isOpenVoiceMail()) {
				closeVoiceMail();
			}
		}
		return adapter.isOpenVoiceMail();
	}

	private void showBlankPage() {
		// The blank page appears only for a non-null, empty list; a null list hides it.
		if (SMSInfos != null && SMSInfos.size() == 0) {
			messageBlankPage.setVisibility(View.VISIBLE);
		} else {
			messageBlankPage.setVisibility(View.GONE);
		}
	}


	/**
	 * Animates the RecyclerView's backgroundColor property from one colour to another over 300 ms.
	 */
	public void setBg(final int from, int to) {
		ValueAnimator objectAnimator = ObjectAnimator.ofInt(mRecyclerView,
				"backgroundColor", from, to);
		objectAnimator.setDuration(300L);
		// ArgbEvaluator blends each colour channel separately; interpolating the packed ints
		// directly would flash through unrelated colours.
		objectAnimator.setEvaluator(new ArgbEvaluator());
		// A repeat count of 0 makes the fade run once and stop at the target colour.
		objectAnimator.setRepeatCount(0);
		objectAnimator.setRepeatMode(ValueAnimator.REVERSE);
		objectAnimator.start();
	}
}
