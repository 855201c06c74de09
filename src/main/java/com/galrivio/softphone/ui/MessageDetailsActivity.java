/*
 * Shows one SMS conversation and lets the user write to it, or starts a new message when no
 * conversation could be resolved from the launching intent. The `SMSInfos` list holds messages
 * from oldest to newest and backs the `RecyclerView` adapter. It is filled from `DBAdapter` in
 * pages, extended upward by pull-to-refresh, and appended to when the user sends or a broadcast
 * reports new mail. Outgoing messages are stored with a sending status and handed to
 * `SendMessage`, whose results return through `SMSStatusCallback` to update both the database and
 * the list. Leaving through `returnLastPage` hands back the newest stored SMS as result 101 and
 * broadcasts it.
 */
package com.galrivio.softphone.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galrivio.softphone.R;
import com.galrivio.softphone.contact.model.Contact;
import com.galrivio.softphone.db.DBAdapter;
import com.galrivio.softphone.entity.DBBeanConversation;
import com.galrivio.softphone.entity.DBBeanSMSInfo;
import com.galrivio.softphone.skin.UIControl;
import com.galrivio.softphone.util.BubbleNumInterface;
import com.galrivio.softphone.util.ItemLongClickListener;
import com.galrivio.softphone.util.ItemReSendClick;
import com.galrivio.softphone.util.MessageDetailsAdapter;
import com.galrivio.softphone.util.MessageHandler;
import com.galrivio.softphone.util.SMSUpdateUi;
import com.galrivio.softphone.util.SendMessage;
import com.galrivio.softphone.util.Util;
import com.galrivio.softphone.utils.ContactOption;
import com.galrivio.softphone.view.BBDialog;
import com.galrivio.softphone.view.MyDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity serves as its own click, text, layout, refresh and adapter callback target, so most
 * listeners registered below are `this`.
 */
public class MessageDetailsActivity extends BaseActivity implements View.OnClickListener, ItemReSendClick, ItemLongClickListener, MyDialog.IDialogOnclickInterface, SMSUpdateUi, SwipeRefreshLayout.OnRefreshListener, View.OnLayoutChangeListener, TextWatcher, ViewTreeObserver.OnGlobalLayoutListener, BubbleNumInterface {

    private RecyclerView lv_message = null;

    private static final int SELECT_CONTACT = 3;

    /**
     * Page size for the first load and for each pull-to-refresh; `DeleteAndAddInfo` also uses it
     * as the point below which it backfills.
     */
    private static final int Page_length = 20;// 默认加载Sms条数

    /**
     * Input type stamped on every message composed here.
     */
    private static final int TYPE_SEND_TXT = 1;// 发送文本类型
    private LinearLayout new_message = null;

    private ImageView back = null;

    private TextView name = null;

    private ImageView contact_view = null;

    private TextView title_cancel = null;

    private EditText edit_number = null;

    private ImageView contact = null;

    private EditText edit_msg = null;

    private TextView message_send = null;

    private SwipeRefreshLayout sw_refresh = null;// 下拉刷新控件

    private MessageDetailsAdapter messageDetailsAdapter = null;

    private ContactOption contactOption = null;

    /**
     * Ordered oldest first: index 0 is the earliest shown message and new messages are appended at
     * the end. The same list is handed to the adapter, so every change here is followed by a
     * notify call.
     */
    private List<DBBeanSMSInfo> SMSInfos = new ArrayList<DBBeanSMSInfo>();

    private LinearLayoutManager mLayoutManager = null;

    private PopupWindow popu_copy = null;

    /**
     * Position of the message last long-pressed or tapped; the copy, delete and resend handlers
     * read it later, so it must still point at that message when they run.
     */
    private int deleteOrCopyIndex;

    private DBAdapter dbAdapter = null;

    private MyDialog myDialog = null;

    private RelativeLayout createNewButt = null;

    /**
     * True while the number field is shown instead of a conversation; the first accepted send
     * clears it.
     */
    private boolean isNewMessage = false;

    /**
     * Null only in new-message mode until `SendMessage` resolves the typed number; most methods
     * dereference it without a check.
     */
    private DBBeanConversation dbBeanConversation = null;

    private View activityRootView = null; // 顶层Layout

    private SendMessage sendMessage = null;

    private Handler handler = new Handler();

    private BroadcastReceiver SMSBroadcastReceiver = null;

    /**
     * Length limit enforced in `afterTextChanged`; `initData` replaces this default with the
     * "SmsLength" preference.
     */
    private int MaxSmsLength = 130;

    /**
     * Selection bounds captured at the start of each `afterTextChanged` pass, used to trim at the
     * cursor and to restore it.
     */
    private int editStart = 0;

    private int editEnd = 0;

    /**
     * First and last visible adapter positions; `handlerReceiveSMS` compares an inserted message
     * against them to pick the top or bottom bubble.
     */
    private int smsStartPosition = 0;

    private int smsEndPosition = 0;

    /**
     * Counts of messages inserted above or below the visible range that the user has not scrolled
     * to yet.
     */
    private int topBubbleNum = 0;

    private int bottomBubbleNum = 0;

    private TextView message_top = null;// 未读消息通知

    private TextView message_bottom = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_details);
        // `initData` must run first because `initTitle` and `initView` branch on `isNewMessage`
        // and read `dbBeanConversation`. `initView` must precede `BindListener`, which uses the
        // layout manager, the list and the views it finds.
        initData();
        initTitle();
        initView();
        BindListener();
        registerSMSReceiver();
        initPopwindowCopy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                returnLastPage();
                break;
            case R.id.contact_option1:
                // 重新发送
                DBBeanSMSInfo SMS = SMSInfos.get(deleteOrCopyIndex);
                SMS.setTime(String.valueOf(System.currentTimeMillis()));
                SMS.setStatus(DBAdapter.smsStuts.发送中.toString());
                // A result of -1 is treated as a failed update and leaves the list and the server
                // untouched; the popup is dismissed either way.
                if (updateSmsInfo(SMS) != -1) {
                    SMSInfos.remove(deleteOrCopyIndex);
                    messageDetailsAdapter.notifyItemRemoved(deleteOrCopyIndex);
                    SMSInfos.add(SMS);
                    // A full rebind follows the removal notice because the item reappears at a
                    // different position.
                    messageDetailsAdapter.notifyDataSetChanged();
                    lv_message.smoothScrollToPosition(SMSInfos.size() - 1);
                    sendMessageOrderHttp(dbBeanConversation, SMS);
                }
                popu_copy.dismiss();
                break;
            case R.id.message_send:
                // 发送信息
                SendMessage();
                break;
            case R.id.contact:
                // 查找联系人
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intent, SELECT_CONTACT);
                break;
            case R.id.done:// 添加联系人
                // With no contact name on record, the number is offered for adding as "+" plus
                // country code plus number, for example "+86" followed by the digits. Otherwise
                // the known contact's id opens its details screen.
                if (dbBeanConversation.getName() == null) {
                    contactOption.addContent("+" + dbBeanConversation.getInfo().getCountryCode() + dbBeanConversation.getInfo().getPhoneNumber());
                } else {
                    Intent it = new Intent(this, ContactUserInfoActivity.class);
                    it.putExtra("contact", String.valueOf(dbBeanConversation.getId()));
                    startActivity(it);
                }
                break;
            case R.id.title_cancel:
                finish();
                break;
            case R.id.message_top:
                dismissTopBubble();
                break;
            case R.id.message_bottom:
                dismissBottomBubble();
                break;
            default:
                break;
        }
    }


    private void dismissTopBubble() {
        // -1 means there is no top-bubble target; unlike the bottom bubble, this branch does not
        // hide the view itself.
        int index = Util.getTopBubblePosition(SMSInfos);
        if (index != -1) {
            lv_message.smoothScrollToPosition(index);
        }
    }

    private void dismissBottomBubble() {
        // Hides the bubble without resetting `bottomBubbleNum`.
        message_bottom.setVisibility(View.GONE);
        lv_message.smoothScrollToPosition(SMSInfos.size() - 1);
    }


    @Override
    public void onItemLongClick(View view, int postion) {
        // The long-press menu is `myDialog`; its left and right buttons land in `leftOnclick`
        // (copy) and `rightOnclick` (delete).
        deleteOrCopyIndex = postion;
        showDialogWindows(view);
    }

    // 重新发送
    @Override
    public void onItemClick(View view, int postion) {
        deleteOrCopyIndex = postion;
        // Hides the keyboard before the full-screen resend popup covers the input.
        Util.invisibleSysKeyboard(this);
        popu_copy.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void leftOnclick() {
        myDialog.dismiss();
        // Copies the selected message's text to the system clipboard.
        Util.setClipboardManager(SMSInfos.get(deleteOrCopyIndex).getContent(), this);
    }

    @Override
    public void rightOnclick() {
        myDialog.dismiss();
        BBDialog.Builder builder1 = new BBDialog.Builder(this);
        builder1.setTitle(R.string.notice);
        builder1.setMessage(R.string.message_tip);
        // The OK label sits on the negative button and performs the delete; the positive button is
        // labelled cancel and only closes the dialog.
        builder1.setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 执行数据库删除操作
                if (deleteBySMSID(SMSInfos.get(deleteOrCopyIndex)) != -1) {
                    SMSInfos.remove(deleteOrCopyIndex);
                    messageDetailsAdapter.notifyItemRemoved(deleteOrCopyIndex);
                    // Pulls one earlier message back in so a short page stays filled.
                    DeleteAndAddInfo();
                    dialog.dismiss();
                }
            }
        });

        builder1.setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder1.create().show();
    }

    /**
     * @Title: onActivityResult
     * @Description: 得到返回对象
     * @param @param requestCode
     * @param @param resultCode
     * @param @param data 参数
     * @return void 返回类型
     * @throws
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SELECT_CONTACT:
                if (resultCode == RESULT_OK) {
                    // Result of the system contact picker started from the contact icon. The
                    // picked contact's phone number is read through `Util.getContactPhone` into
                    // the number field.
                    Uri contactData = data.getData();
                    @SuppressWarnings("deprecation") Cursor cursor = managedQuery(contactData, null, null, null, null);
                    // Moves onto the single row the picker's URI points to before reading from it.
                    cursor.moveToFirst();
                    String num = Util.getContactPhone(cursor, this);
                    edit_number.setText(num);
                }
                break;
            default:
                break;
        }
    }


    private void ContactChange() {
        // Looks the conversation's number up in contacts again. If the contact is found, the name
        // and parsed numeric id are copied in; otherwise the name is cleared so the title shows
        // the add-contact button.
        Contact contact = DBAdapter.checkContactsName(dbBeanConversation.getInfo().getCountryCode(), dbBeanConversation.getInfo().getPhoneNumber());
        if (contact != null) {
            dbBeanConversation.setName(contact.getName());
            dbBeanConversation.setId(Integer.parseInt(contact.getContactId()));
        } else {
            dbBeanConversation.setName(null);
        }
    }


    /**
     * @param
     * @return
     * @Title: onRefresh
     * @Description: 下拉刷新
     * @throws
     */
    @Override
    public void onRefresh() {
        // Loading is synchronous, so the spinner can be stopped right after.
        onRefreshSMSInfo();
        sw_refresh.setRefreshing(false);
    }

    /**
     * @param @return 参数
     * @return void 返回类型
     * @throws
     * @Title: onRefreshSMSInfo
     * @Description: 刷新数据
     */
    private void onRefreshSMSInfo() {
        // With messages already shown, up to 20 messages older than the current first one are
        // prepended. With an empty list, the newest page is loaded instead.
        if (SMSInfos.size() != 0) {
            // 查询更早的短信
            List<DBBeanSMSInfo> selectresult = selectsingleAllSMS(dbBeanConversation.getInfo().getCountryCode(), dbBeanConversation.getInfo().getPhoneNumber(), Page_length,
                    SMSInfos.get(0));
            if (selectresult.size() != 0) {
                SMSInfos.addAll(0, selectresult);
                messageDetailsAdapter.notifyDataSetChanged();
                // Scrolls to the newest message of the prepended batch. For example, 20 older
                // messages are placed at 0–19 and position 19 goes to the top, directly above the
                // message that was first before.
                mLayoutManager.scrollToPositionWithOffset(selectresult.size() - 1, 0);
            }
        } else {
            SMSInfos.addAll(selectsingleAllSMS(dbBeanConversation.getInfo().getCountryCode(), dbBeanConversation.getInfo().getPhoneNumber(), Page_length, null));
            messageDetailsAdapter.notifyDataSetChanged();
            mLayoutManager.scrollToPositionWithOffset(SMSInfos.size() - 1, 0);
        }
        // The copy/delete dialog's stored index may no longer match after rows are prepended, so
        // it is closed.
        if (myDialog.isShowing()) {
            myDialog.dismiss();
        }
    }

    private void DeleteAndAddInfo() {
        // Only refills when some messages remain and fewer than a page are shown. For example,
        // deleting one of 20 leaves 19, and one message older than index 0 is fetched and
        // prepended. An empty result means nothing older exists.
        if (SMSInfos.size() != 0 && SMSInfos.size() < Page_length) {
            List<DBBeanSMSInfo> selectresult = selectsingleAllSMS(dbBeanConversation.getInfo().getCountryCode(), dbBeanConversation.getInfo().getPhoneNumber(), 1, SMSInfos.get(0));
            if (selectresult.size() != 0) {
                SMSInfos.addAll(0, selectresult);
                messageDetailsAdapter.notifyDataSetChanged();
            }
        }
    }

    private void initData() {
        // The shared database adapter is opened here; every query helper below depends on it.
        dbAdapter = DBAdapter.getInstance(this);
        dbAdapter.open();
        MaxSmsLength = Util.getSharedPreferences().getInt("SmsLength", 130);
        sendMessage = new SendMessage(this, this, handler);
        contactOption = new ContactOption(this);
        Intent intent = getIntent();
        // A "phone" extra takes precedence and is resolved through `Util.checkNumber`; otherwise a
        // serialized conversation is expected under "messageInfo". Both paths can yield null,
        // which selects new-message mode.
        if (intent.getStringExtra("phone") == null) {
            dbBeanConversation = (DBBeanConversation) intent.getSerializableExtra("messageInfo");
        } else {
            dbBeanConversation = Util.checkNumber(this, intent.getStringExtra("phone"));
        }
        if (dbBeanConversation == null) {
            isNewMessage = true;
        }
    }

    private void initView() {
        activityRootView = findViewById(R.id.total_layout);
        myDialog = new MyDialog(this, R.style.MyDialogStyle);
        new_message = (LinearLayout) findViewById(R.id.new_message);
        lv_message = (RecyclerView) findViewById(R.id.lv_message);
        edit_number = (EditText) findViewById(R.id.edit_number);
        message_send = (TextView) findViewById(R.id.message_send);
        edit_msg = (EditText) findViewById(R.id.edit_msg);
        edit_msg.addTextChangedListener(this);

        contact = (ImageView) findViewById(R.id.contact);
        sw_refresh = (SwipeRefreshLayout) findViewById(R.id.sw_refresh);
        // Tells `RecyclerView` that content changes do not resize the list view itself.
        lv_message.setHasFixedSize(true);
        message_bottom = (TextView) findViewById(R.id.message_bottom);
        message_top = (TextView) findViewById(R.id.message_top);
        message_bottom.setOnClickListener(this);
        message_top.setOnClickListener(this);
        // 设置LayoutManager
        mLayoutManager = new LinearLayoutManager(this);
        lv_message.setLayoutManager(mLayoutManager);
        // 默认
        if (isNewMessage) {
            new_message.setVisibility(View.VISIBLE);
            edit_number.setVisibility(View.VISIBLE);
            sw_refresh.setVisibility(View.INVISIBLE);
        } else {
            sw_refresh.setVisibility(View.VISIBLE);
            SMSInfos.addAll(selectsingleAllSMS(dbBeanConversation.getInfo().getCountryCode(), dbBeanConversation.getInfo().getPhoneNumber(), Page_length, null));
            unreadToRead(dbBeanConversation.getInfo().getCountryCode(), dbBeanConversation.getInfo().getPhoneNumber());
            new_message.setVisibility(View.GONE);
            edit_number.setVisibility(View.GONE);
        }
        // Hides the included message panel if any one of four conditions holds. Because && binds
        // tighter than ||, the null check on the conversation guards only the service-center test.
        if (Util.MessageIsShow() < 3 || Util.getSharedPreferences().getInt("isBlock", 1) == 1 || dbBeanConversation != null && MessageHandler.isMessageServiceCenter(dbBeanConversation.getInfo()) || Util.getSharedPreferences().getString("showMessage", "").equals("")) {
            LinearLayout message_total = (LinearLayout) findViewById(R.id.message_include);
            if (message_total.getVisibility() != View.GONE) {
                message_total.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Registered in `BindListener` for the "CALL_LOG_CHANGE" action and unregistered in
     * `onDestroy`; it refreshes the title after contact changes.
     */
    BroadcastReceiver contactChange = new contactChange();

    private void BindListener() {
        registerReceiver(contactChange, new IntentFilter("com.galrivio.softphone.CALL_LOG_CHANGE"));
        // The adapter is given the same `SMSInfos` list that the rest of the activity mutates.
        messageDetailsAdapter = new MessageDetailsAdapter(this, SMSInfos, this);
        lv_message.setAdapter(messageDetailsAdapter);
        messageDetailsAdapter.setOnItemReSendClick(this);
        messageDetailsAdapter.setOnItemLongClickListener(this);
        message_send.setOnClickListener(this);
        Util.activeBtn2(this, edit_msg, edit_number, message_send, 0, 0);
        contact.setOnClickListener(this);
        sw_refresh.setOnRefreshListener(this);
        // Lets `onLayoutChange` notice the root shrinking when the keyboard opens.
        activityRootView.addOnLayoutChangeListener(this);
        // Starts the conversation scrolled to the newest message.
        mLayoutManager.scrollToPositionWithOffset(SMSInfos.size() - 1, 0);
        lv_message.getViewTreeObserver().addOnGlobalLayoutListener(this);
        // Any change of scroll state closes the copy/delete dialog and hides the keyboard.
        lv_message.setOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (myDialog.isShowing()) {
                    myDialog.dismiss();
                }
                Util.invisibleSysKeyboard(MessageDetailsActivity.this);
            }
        });
    }


    private void assignSmsFirstAndLastPosition() {
        // `LinearLayoutManager` returns -1 for both when no item is visible, and that value is
        // stored as-is.
        int firstPosition = mLayoutManager.findFirstVisibleItemPosition();
        int lastPosition = mLayoutManager.findLastVisibleItemPosition();
        if (firstPosition != smsStartPosition) {
            smsStartPosition = firstPosition;
        }
        if (lastPosition != smsEndPosition) {
            smsEndPosition = lastPosition;
        }
    }

    /**
     * @return void 返回类型
     * @throws
     * @Title: initTitle
     * @Description: 初始化标题
     */
    private void initTitle() {
        RelativeLayout title = (RelativeLayout) findViewById(R.id.owner_title);
        contact_view = (ImageView) findViewById(R.id.done);
        contact_view.setOnClickListener(this);
        title_cancel = (TextView) findViewById(R.id.title_cancel);
        title_cancel.setOnClickListener(this);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        name = (TextView) findViewById(R.id.name);
        // The contact name is kept to one line of at most 8 ems and ellipsized at the end.
        name.setSingleLine();
        name.setMaxEms(8);
        name.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        initTitlecontent();
        UIControl.setViewBackGroundRes(title, "bg_navbar.webp", null, null);

        name.setTextColor(UIControl.createColorSelector(this, "common_navbar_title", ""));
        title_cancel.setTextColor(UIControl.createColorSelector(this, "common_threecolor", ""));
    }

    private void initTitlecontent() {
        // Called at setup, after the first send in new-message mode, and from the `contactChange`
        // receiver. Each call sets every title control's visibility, so it can be rerun safely.
        if (isNewMessage) {
            back.setVisibility(View.INVISIBLE);
            contact_view.setVisibility(View.GONE);
            title_cancel.setVisibility(View.VISIBLE);
            name.setText(R.string.new_message);
        } else {
            back.setVisibility(View.VISIBLE);
            contact_view.setVisibility(View.VISIBLE);
            title_cancel.setVisibility(View.GONE);
            UIControl.setViewBackGroundRes(back, "back_view.xml", "btn_top_left_mouseout_1.webp", "btn_top_left_mouseover_1.webp");
            // An unnamed number gets the add-contact button; a named contact gets the info icon.
            if (dbBeanConversation.getName() == null)
                UIControl.setViewBackGroundRes(contact_view, "add_contact_butt_bg.xml", "btn_top_right_mouseout_1.webp", "btn_top_right_mouseover_1.webp");
            else
                UIControl.setViewBackGroundRes(contact_view, "icon_info.webp", null, null);
            name.setText(MessageHandler.messageServiceCenter(this, dbBeanConversation));
            // The contact button is hidden for a service-center conversation even when a name
            // exists.
            if (MessageHandler.isMessageServiceCenter(dbBeanConversation.getInfo()))
                contact_view.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化PopuWindow
     */
    private void initPopwindowCopy() {
        // Reuses a shared contact popup layout: option one becomes "resend", option two is hidden
        // and the cancel button only dismisses.
        View layout = getLayoutInflater().inflate(R.layout.contact_popwindow, null);
        layout.setFocusableInTouchMode(true);
        // 实例化一个PopuWindow对象
        popu_copy = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        // 设置PopuWindow可以获得焦点
        popu_copy.setFocusable(true);
        popu_copy.setOutsideTouchable(true);
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        // Margins are in pixels, so spacing varies with screen density.
        layoutParams3.setMargins(60, 100, 60, 0);
        LinearLayout bottom_popu = (LinearLayout) layout.findViewById(R.id.bottom_popu);
        // 重新发送
        createNewButt = (RelativeLayout) layout.findViewById(R.id.contact_option1);
        createNewButt.setLayoutParams(layoutParams3);
        createNewButt.setOnClickListener(this);
        ImageView createNewImage = (ImageView) layout.findViewById(R.id.contact_option1_image);
        createNewImage.setVisibility(View.GONE);
        TextView createNewText = (TextView) layout.findViewById(R.id.contact_option1_text);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        createNewText.setLayoutParams(layoutParams);
        createNewText.setText(R.string.message_again);

        // 隐藏第二个选项
        RelativeLayout contact_innerPhone = (RelativeLayout) layout.findViewById(R.id.contact_option2);
        contact_innerPhone.setVisibility(View.GONE);
        ImageView contact_innerPhoneImage = (ImageView) layout.findViewById(R.id.contact_option2_image);
        contact_innerPhoneImage.setVisibility(View.GONE);
        TextView contact_innerPhoneText = (TextView) layout.findViewById(R.id.contact_option2_text);
        contact_innerPhoneText.setVisibility(View.GONE);
        // 取消按钮
        Button cancle = (Button) layout.findViewById(R.id.contact_cancel);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams2.setMargins(60, 30, 60, 100);
        cancle.setLayoutParams(layoutParams2);
        UIControl.setViewBackGroundRes(bottom_popu, "bg_pop_gray.webp", null, null);
        createNewText.setTextColor(UIControl.createColorSelector(this, "common_btn_one_titlecolor", ""));
        UIControl.setViewBackGroundRes(createNewButt, "btn_all_green.xml", "btn_public_mouseout_1.webp", "btn_public_mouseover_1.webp");
        UIControl.setViewBackGroundRes(cancle, "btn_all_gray.xml", "btn_public_mouseout_2.webp", "btn_public_mouseover_2.webp");
        cancle.setTextColor(UIControl.createColorSelector(this, "common_btn_two_titlecolor", ""));
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popu_copy.dismiss();
            }
        });
    }

    /**
     * 点击发送消息
     */
    private void SendMessage() {
        // In new-message mode the typed number is resolved again on every tap, replacing any
        // earlier result.
        String content = edit_msg.getText().toString();
        if (isNewMessage) {
            String number = edit_number.getText().toString().trim();
            dbBeanConversation = Util.checkNumber(this, number);
        }
        // Only country code "86" is accepted; any other code shows a toast and returns focus to
        // the number field without storing anything.
        if (dbBeanConversation.getInfo().getCountryCode().equals("86")) {
            // The first accepted send in new-message mode loads any history for that number and
            // switches the screen to conversation mode.
            if (isNewMessage) {
                SMSInfos.addAll(selectsingleAllSMS(dbBeanConversation.getInfo().getCountryCode(), dbBeanConversation.getInfo().getPhoneNumber(), Page_length, null));
                messageDetailsAdapter.notifyDataSetChanged();
                sw_refresh.setVisibility(View.VISIBLE);
                new_message.setVisibility(View.GONE);
                new_message.setAnimation(AnimationUtils.makeOutAnimation(this, true));
                isNewMessage = false;
                initTitlecontent();
            }
            DBBeanSMSInfo newMessage = new DBBeanSMSInfo();
            // The client-side SMS id links the inserted row, the HTTP request and later status
            // updates.
            String SmsId = Util.giveSmsId();
            // Empty text is ignored without feedback.
            if (!TextUtils.isEmpty(content) && dbBeanConversation != null) {
                newMessage.setContent(content);
                newMessage.setInputType(TYPE_SEND_TXT);
                newMessage.setMessageType("text");
                newMessage.setCountryCode(dbBeanConversation.getInfo().getCountryCode());
                newMessage.setPhoneNumber(dbBeanConversation.getInfo().getPhoneNumber());
                newMessage.setTime(String.valueOf(System.currentTimeMillis()));
                newMessage.setStatus(DBAdapter.smsStuts.发送中.toString());
                newMessage.setSmsId(SmsId);

                if (DBSMSSend(newMessage) != -1) {
                    // The row is read back by `SmsId` to learn its database id, which
                    // `deleteBySMSID` needs later.
                    newMessage.setId(selectToSMSId(SmsId).getId());
                    SMSInfos.add(newMessage);
                    messageDetailsAdapter.notifyItemInserted(SMSInfos.size() - 1);
                    mLayoutManager.scrollToPositionWithOffset(SMSInfos.size() - 1, 0);
                    sendMessageOrderHttp(dbBeanConversation, newMessage);
                    // The input is cleared only after the message was stored.
                    edit_msg.setText("");
                }

            }
        } else {
            Toast.makeText(this, R.string.non_chinese_number, Toast.LENGTH_SHORT).show();
            edit_number.requestFocus();
        }
    }

    /**
     * @param @param info 参数
     * @return void 返回类型
     * @throws
     * @Title: HttpRefreshState
     * @Description: 更新数据库状态和界面状态
     */
    public void HttpRefreshState(DBBeanSMSInfo info, boolean isUpdateUI) {
        // Scans from the newest end because status updates usually concern recent sends, and
        // matching is by `SmsId`. Only the first match is handled. When `isUpdateUI` is false,
        // only the in-memory status changes: no database write and no redraw.
        for (int i = SMSInfos.size() - 1; i >= 0; i--) {
            if (info.getSmsId().equals(SMSInfos.get(i).getSmsId())) {
                SMSInfos.get(i).setStatus(info.getStatus());
                if (isUpdateUI) {
                    if (updateSmsInfo(SMSInfos.get(i)) != -1) {
                        messageDetailsAdapter.notifyItemChanged(i);
                    }
                }
                break;
            }
        }
    }

    /**
     * Places the long-press dialog above the pressed item.
     */
    private void showDialogWindows(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams p = myDialog.getWindow().getAttributes();
        p.gravity = Gravity.BOTTOM;// 设置重力
        // With bottom gravity, y is the gap from the screen bottom to the item's top edge.
        p.y = dm.heightPixels - location[1];
        // x is measured from the horizontal centre. For example, on a 1080-pixel-wide screen an
        // item at x 100 and 400 wide gives 100 − 540 + 200 = −240, which centres the dialog on the
        // item.
        p.x = location[0] - dm.widthPixels / 2 + view.getWidth() / 2;
        myDialog.getWindow().setAttributes(p);
        myDialog.setCanceledOnTouchOutside(true);
        myDialog.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The "showNotify" flag is true while this screen is not in front and false while it is;
        // `commit` writes synchronously.
        Util.getSharedPreferences().edit().putBoolean("showNotify", true).commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Util.getSharedPreferences().edit().putBoolean("showNotify", false).commit();
        // Clears pending notifications when the conversation becomes visible.
        Util.clearNotification(this);
    }

    @Override
    protected void onDestroy() {
        // The popup is dismissed before destruction so its window is not left attached to a
        // finished activity.
        if (popu_copy != null && popu_copy.isShowing()) {
            popu_copy.dismiss();
        }
        super.onDestroy();
        dbAdapter = null;
        cancelReceiver();
        Util.unregisterReceiver(this, contactChange);
        // Releases the skin resources attached to these views.
        UIControl.clearCache(lv_message, new_message, back, name, contact_view, title_cancel, edit_number, contact, edit_msg, message_send, sw_refresh, createNewButt);
    }

    class contactChange extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The name is refreshed only when a conversation exists; the title is rebuilt in
            // either mode.
            if (dbBeanConversation != null) {
                ContactChange();
            }
            initTitlecontent();
        }
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Zero bottoms occur on the first layout and are ignored. A shrink of more than one sixth
        // of the display height is taken as the keyboard opening and scrolls to the newest
        // message. For example, on a 1920-pixel display anything above 320 pixels triggers it.
        if (oldBottom != 0 && bottom != 0) {
            if ((oldBottom - bottom) > getWindowManager().getDefaultDisplay().getHeight() / 6) {
                mLayoutManager.scrollToPositionWithOffset(SMSInfos.size() - 1, 0);
            }
        }
    }

    /**
     * @param @param info 参数
     * @return void 返回类型
     * @throws
     * @Title: treatmentReceived
     * @Description: 更新短信状态或加载未读短信
     */
    public void treatmentReceived(DBBeanSMSInfo info) {
        // Broadcasts for other numbers, or arriving while no conversation exists, are ignored;
        // only the phone number is compared, not the country code.
        if (dbBeanConversation != null) {
            if (dbBeanConversation.getInfo().getPhoneNumber().equals(info.getPhoneNumber())) {
                for (int i = 0; i < SMSInfos.size(); i++) {
                    // A known `SmsId` means this is a status change for a message already shown.
                    if (SMSInfos.get(i).getSmsId().equals(info.getSmsId())) {
                        SMSInfos.get(i).setStatus(info.getStatus());
                        messageDetailsAdapter.notifyItemChanged(i);
                        return;
                    }
                }
                // Otherwise unread messages newer than the last shown one are appended.
                List<DBBeanSMSInfo> dbBeanSmsInfos = selectUnReadSMSOrderTime();
                SMSInfos.addAll(dbBeanSmsInfos);
                messageDetailsAdapter.notifyItemRangeInserted(SMSInfos.size() - dbBeanSmsInfos.size(), dbBeanSmsInfos.size());
                // Auto-scrolls only if the old last item was visible. For example, with 10 items
                // and 2 new ones, the count is 12 and 12 − 2 − 1 = 9, the previous last index.
                if (mLayoutManager.findLastVisibleItemPosition() == mLayoutManager.getItemCount() - dbBeanSmsInfos.size() - 1) {
                    mLayoutManager.scrollToPositionWithOffset(SMSInfos.size() - 1, 0);
                }
                // Marks the conversation read because the new messages are now displayed.
                unreadToRead(info.getCountryCode(), info.getPhoneNumber());
            }
        }
    }

    private void handlerTopBubble() {
        topBubbleNum++;
        message_top.setVisibility(View.VISIBLE);
        // The label caps at "99+" while the counter itself keeps growing.
        if (topBubbleNum > 99) {
            message_top.setText("99+");
        } else {
            message_top.setText(String.valueOf(topBubbleNum));
        }
    }

    private void handlerBottomBubble() {
        bottomBubbleNum++;
        message_bottom.setVisibility(View.VISIBLE);
        if (bottomBubbleNum > 99) {
            message_bottom.setText("99+");
        } else {
            message_bottom.setText(String.valueOf(bottomBubbleNum));
        }
    }

    private void handlerBubbleVisibility(int i) {
        // Once item i has been seen, each pending flag on it is cleared and the matching counter
        // drops. A counter at or below zero hides its bubble.
        if (!SMSInfos.get(i).isBottomRead()) {
            SMSInfos.get(i).setBottomRead(true);
            bottomBubbleNum--;
            if (bottomBubbleNum <= 0) {
                message_bottom.setVisibility(View.GONE);
            } else {
                message_bottom.setText(String.valueOf(bottomBubbleNum));
            }
        }
        if (!SMSInfos.get(i).isTopRead()) {
            SMSInfos.get(i).setTopRead(true);
            topBubbleNum--;
            if (topBubbleNum <= 0) {
                message_top.setVisibility(View.GONE);
            } else {
                message_top.setText(String.valueOf(topBubbleNum));
            }
        }
    }

    private void handlerReceiveSMS(DBBeanSMSInfo info) {
        // Inserts at the sorted position rather than the end, so a late message can land inside
        // the list.
        int position = Util.getSortPosition(SMSInfos, info);
        SMSInfos.add(position, info);
        messageDetailsAdapter.notifyItemInserted(position);
        // After insertion, `getItemCount` − 2 is the previous last index; the list follows to the
        // bottom only if that item was visible.
        if (mLayoutManager.findLastVisibleItemPosition() == mLayoutManager.getItemCount() - 2) {
            mLayoutManager.scrollToPositionWithOffset(SMSInfos.size() - 1, 0);
        }
        // Insertions above or below the visible range raise the matching bubble and flag the
        // message so `handlerBubbleVisibility` can count it off later.
        if (position < smsStartPosition) {
            handlerTopBubble();
            SMSInfos.get(position).setTopRead(false);
        } else if (position > smsEndPosition) {
            handlerBottomBubble();
            SMSInfos.get(position).setBottomRead(false);
        }
        unreadToRead(info.getCountryCode(), info.getPhoneNumber());
    }

    private void returnLastPage() {
        Util.invisibleSysKeyboard(this);
        // The SMS receiver is removed first, so the broadcast sent below does not come back into
        // `treatmentReceived`.
        cancelReceiver();
        Intent result = new Intent();
        Bundle bundle = new Bundle();
        // The newest stored message is returned to the caller and broadcast so other screens can
        // update their preview.
        DBBeanSMSInfo lastSms = selectLastSMSInfoByNumber(dbBeanConversation.getInfo().getCountryCode(), dbBeanConversation.getInfo().getPhoneNumber());
        if (lastSms != null) {
            bundle.putSerializable("messageInfo", lastSms);
            Intent broadcast = new Intent();
            broadcast.setAction("com.message.receive.update");
            Bundle databundle = new Bundle();
            databundle.putSerializable("messageInfo", lastSms);
            broadcast.putExtras(databundle);
            sendBroadcast(broadcast);
        } else {
            // With no messages left, a stub carrying only the number is returned so the caller can
            // still identify the conversation.
            DBBeanSMSInfo beanSMSInfo = new DBBeanSMSInfo();
            beanSMSInfo.setCountryCode(dbBeanConversation.getInfo().getCountryCode());
            beanSMSInfo.setPhoneNumber(dbBeanConversation.getInfo().getPhoneNumber());
            bundle.putSerializable("messageInfo", beanSMSInfo);
        }
        result.putExtras(bundle);
        // The caller receives result code 101 with the "messageInfo" extra.
        setResult(101, result);
        finish();
    }

    @Override
    public void SMSStatusCallback(Message msg) {
        // Status results from `SendMessage`. The first code updates memory, persists and redraws.
        // The second persists first, reacquiring the adapter if `onDestroy` already cleared it,
        // then updates memory only.
        switch (msg.what) {
            case 0x123:
                HttpRefreshState((DBBeanSMSInfo) msg.obj, true);
                break;
            case 0x124:// 更新状态
                if (dbAdapter == null)
                    dbAdapter = DBAdapter.getInstance(this);
                updateSmsInfo((DBBeanSMSInfo) msg.obj);
                HttpRefreshState((DBBeanSMSInfo) msg.obj, false);
                break;
            default:
                break;
        }
    }

    /* 数据库操作 */

    // 按页查询短信
    private List<DBBeanSMSInfo> selectsingleAllSMS(String countryCode, String phone, int number, DBBeanSMSInfo info) {
        // Callers pass a count and an anchor: null for the newest page, or the oldest shown
        // message to page further back.
        return dbAdapter.getSmsInfosByPhone(countryCode, phone, number, info);
    }

    // 查询该号码的最后一条查询
    private DBBeanSMSInfo selectLastSMSInfoByNumber(String countryCode, String phoneNumber) {
        return dbAdapter.selectLastSMSInfoByNumber(countryCode, phoneNumber);
    }

    // 更新该号码之前的短信状态为已读
    private void unreadToRead(String countryCode, String phone) {
        dbAdapter.updateReadStatusByPhone(countryCode, phone);
    }

    /**
     * @param @param info
     * @param @return 参数
     * @return int 返回类型
     * @throws
     * @Title: deleteBySMSID
     * @Description: 根据ID删除对应短信
     */
    private int deleteBySMSID(DBBeanSMSInfo info) {
        return dbAdapter.deleteSingleSMSInfo(info.getId());
    }

    private long DBSMSSend(DBBeanSMSInfo info) {
        return dbAdapter.insertSingleSMSInfo(info);
    }

    /**
     * @param @param info
     * @param @return 参数
     * @return long 返回类型
     * @throws
     * @Title: updateSmsInfo
     * @Description: 根据smsID更新数据库状态
     */
    private long updateSmsInfo(DBBeanSMSInfo info) {
        // Rows are matched on the "ID" column using the `SmsId` string, not the database id.
        return dbAdapter.updateSmsInfo("ID", String.valueOf(info.getSmsId()), info);
    }

    private DBBeanSMSInfo selectToSMSId(String SmsId) {
        return dbAdapter.selectBySMSId(SmsId);
    }

    // 按时间查询未读短信
    private List<DBBeanSMSInfo> selectUnReadSMSOrderTime() {
        // With an empty list, no anchor is passed; otherwise the newest shown message is used as
        // the anchor.
        return SMSInfos.size() == 0 ? dbAdapter.selectUnReadSMSOrderTime(dbBeanConversation.getInfo().getCountryCode(), dbBeanConversation.getInfo().getPhoneNumber(), null) : dbAdapter.selectUnReadSMSOrderTime(
                dbBeanConversation.getInfo().getCountryCode(), dbBeanConversation.getInfo().getPhoneNumber(), SMSInfos.get(SMSInfos.size() - 1));
    }

    /** 数据库操作结束 */

    private void sendMessageOrderHttp(DBBeanConversation dbBeanConversation, DBBeanSMSInfo newMessage) {
        sendMessage.HttprequestToSendSMS(dbBeanConversation, newMessage);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In conversation mode, back goes through `returnLastPage` so the caller gets a result. In
        // new-message mode, default back handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && !isNewMessage) {
            returnLastPage();
            return false;
        } else
            return super.onKeyDown(keyCode, event);
    }

    private void cancelReceiver() {
        Util.unregisterReceiver(this, SMSBroadcastReceiver);
    }

    private void registerSMSReceiver() {
        // The receiver is created once and reused, but it is registered again on every call.
        if (SMSBroadcastReceiver == null) {
            SMSBroadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Expects a `DBBeanSMSInfo` under "messageInfo", the same extra
                    // `returnLastPage` broadcasts.
                    treatmentReceived((DBBeanSMSInfo) intent.getSerializableExtra("messageInfo"));
                }
            };
        }
        registerReceiver(SMSBroadcastReceiver, new IntentFilter("com.message.receive.update"));
    }

    @Override
    public void onGlobalLayout() {
    }

    @Override
    public void handlerBubbleNum(int i) {

    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {


    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {


    }

    @Override
    public void afterTextChanged(Editable s) {
        // Enforces `MaxSmsLength` as measured by `Util.calculateLength`, trimming at the cursor
        // rather than at the end of the text.
        editStart = edit_msg.getSelectionStart();
        editEnd = edit_msg.getSelectionEnd();
        // 先去掉监听器，否则会出现栈溢出
        edit_msg.removeTextChangedListener(this);
        if (!TextUtils.isEmpty(edit_msg.getText())) {
            // Each pass deletes the one character before the cursor and moves the selection back
            // by one. For example, pasting past the limit with the cursor at the end removes the
            // last characters one at a time until the length fits.
            while (Util.calculateLength(s.toString()) > MaxSmsLength)
            // 当输入字符个数超过限制的大小时，进行截断操作
            {
                s.delete(editStart - 1, editEnd);
                editStart--;
                editEnd--;
            }
        }
        // Writing the trimmed text back and restoring the cursor happens while this watcher is
        // detached, so the change does not trigger another pass.
        edit_msg.setText(s);
        edit_msg.setSelection(editStart);
        // 恢复监听器
        edit_msg.addTextChangedListener(this);
    }

}
