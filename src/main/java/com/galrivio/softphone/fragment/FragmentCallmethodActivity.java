/*
 * Settings screen where the user picks how outgoing calls are placed: internet call, mixed
 * internet plus speed dial, speed dial, or callback. onCreate inflates the layout, then setSkin
 * looks up the views and applies skinned backgrounds and colors, then init reads shared
 * preferences to decide which rows are shown, enabled and marked with an arrow, and wires the
 * 3G/4G switch. onClick writes the chosen method back to two stores: "call" in the SIM preferences
 * and "callmodle" in the general preferences. When the keyboard window is visible, onClick also
 * updates that window's call button. Two help dialogs explain the methods, and dialog1 holds
 * whichever one was opened last.
 */
package com.galrivio.softphone.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrivio.softphone.R;
import com.galrivio.softphone.service.SipService;
import com.galrivio.softphone.skin.UIControl;
import com.galrivio.softphone.ui.BaseActivity;
import com.galrivio.softphone.util.Config;
import com.galrivio.softphone.util.GuideAdapter;
import com.galrivio.softphone.util.Util;
import com.galrivio.softphone.utils.PreferencesWrapper;
import com.galrivio.softphone.view.CustomToast;
import com.galrivio.softphone.view.MySlipSwitch;

import java.util.ArrayList;

public class FragmentCallmethodActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Exactly one of these four arrows is made visible to mark the current call method, both in
     * init when the screen opens and in each method case of onClick.
     */
    private ImageView back, call_internet_arrow, call_voip_speedail_arrow, call_telecome_arrow, call_back_arrow;
    private RelativeLayout call_internet, call_telecome, ll_3g, call_back, call_voip_speedail;
    private TextView call_telecome_name, call_internet_name, call_back_name, title;
    /**
     * Set each time showDialogdifference_v1 or showDialogVS runs. The dialog_close case in onClick
     * dismisses whatever dialog this field holds, so it must be assigned before that button can be
     * clicked.
     */
    private Dialog dialog1;
    private ImageView call_telecome_flag, call_back_flag, call_internet_flag;
    protected TextView tv_3g;
    private TextView call_different_explain;
    private MySlipSwitch slipswitch_MSL;
    /**
     * Created in init and handed to Util.switch3G from the switch listener and from onClick, so it
     * has to exist before either of them runs.
     */
    private PreferencesWrapper prefs;
    private RelativeLayout changesim_note;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.call_method);
        // setSkin must run before init, because init uses view fields that only setSkin assigns;
        // swapping the two calls would fail at back.setOnClickListener with a null field.
        setSkin();
        init();

    }

    private void init() {
        prefs = new PreferencesWrapper(this);
        back.setOnClickListener(this);
        title.setText(R.string.setting_callmethod);
        // SIMCHANGE in the SIM preferences defaults to false when absent. When it is true, the
        // speed-dial and callback rows get the disabled icon and onecolor text and stop taking
        // clicks, and the SIM-change note takes the place of the difference explanation link.
        boolean showFlag = Util.getSharedPreferences_sim().getBoolean(Config.SIMCHANGE, false);
        if (showFlag) {
            UIControl.setViewBackGroundRes(call_telecome_flag, "icon_callingmethod_choose_1_disable.webp", null, null);
            call_telecome_name.setTextColor(UIControl.createColorSelector(this, "common_onecolor", ""));
            UIControl.setViewBackGroundRes(call_back_flag, "icon_callingmethod_choose_1_disable.webp", null, null);
            call_back_name.setTextColor(UIControl.createColorSelector(this, "common_onecolor", ""));
            call_different_explain.setVisibility(View.GONE);
            changesim_note.setVisibility(View.VISIBLE);
            call_telecome.setEnabled(false);
            call_back.setEnabled(false);
        } else {
            UIControl.setViewBackGroundRes(call_telecome_flag, "icon_callingmethod_choose_1.webp", null, null);
            call_telecome_name.setTextColor(UIControl.createColorSelector(this, "common_twocolor", ""));
            UIControl.setViewBackGroundRes(call_back_flag, "icon_callingmethod_choose_1.webp", null, null);
            call_back_name.setTextColor(UIControl.createColorSelector(this, "common_twocolor", ""));
            call_different_explain.setVisibility(View.VISIBLE);
            changesim_note.setVisibility(View.GONE);
            call_telecome.setEnabled(true);
            call_back.setEnabled(true);
        }
        // 非voip账户隐藏网络呼叫和差异化说明
        if (!Util.getSharedPreferences().getString("account_function", "").equals("voip")) {
            call_internet.setVisibility(View.GONE);
            call_different_explain.setVisibility(View.GONE);
            Util.getSharedPreferences_sim().edit().putString("call", "SpeedDialOnly").commit();
        }

        // The row label follows Util.checkWifiOr3G: a true result shows the Wi-Fi call text, and
        // anything else shows the data call text.
        if (Util.checkWifiOr3G(this)) {
            call_internet_name.setText(R.string.wifi_call);
        } else {
            call_internet_name.setText(R.string.data_call);
        }
        call_internet.setOnClickListener(this);
        call_telecome.setOnClickListener(this);
        call_voip_speedail.setOnClickListener(this);
        call_back.setOnClickListener(this);
        call_different_explain.setOnClickListener(this);
        call_different_explain.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        // The mixed row is hidden unless "mixedcall" is usable. The callback row is only ever
        // forced visible here, so without "callback" it keeps whatever visibility the layout gives
        // it.
        if (!Util.isFunctionUseable("mixedcall")) {
            call_voip_speedail.setVisibility(View.GONE);
        }

        if (Util.isFunctionUseable("callback")) {
            call_back.setVisibility(View.VISIBLE);
        }

        // The "call" value is checked before "callmodle", so "Voip" or "VoipAndSpeedDial" wins
        // even when "callmodle" is "1". Example: call "SpeedDial" with callmodle "1" marks
        // callback, call "SpeedDial" with callmodle "0" marks speed dial, and call "Voip" with
        // callmodle "1" marks internet.
        if (Util.getSharedPreferences_sim().getString("call", "").equals("Voip")) {
            call_internet_arrow.setVisibility(View.VISIBLE);
            call_telecome_arrow.setVisibility(View.GONE);
            call_back_arrow.setVisibility(View.GONE);
            call_voip_speedail_arrow.setVisibility(View.GONE);
        } else if (Util.getSharedPreferences_sim().getString("call", "").equals("VoipAndSpeedDial")) {
            call_internet_arrow.setVisibility(View.GONE);
            call_telecome_arrow.setVisibility(View.GONE);
            call_back_arrow.setVisibility(View.GONE);
            call_voip_speedail_arrow.setVisibility(View.VISIBLE);
        } else if (Util.getSharedPreferences().getString("callmodle", "").equals("1")) { // 回拨
            call_internet_arrow.setVisibility(View.GONE);
            call_telecome_arrow.setVisibility(View.GONE);
            call_voip_speedail_arrow.setVisibility(View.GONE);
            call_back_arrow.setVisibility(View.VISIBLE);
        } else {
            call_internet_arrow.setVisibility(View.GONE);
            call_telecome_arrow.setVisibility(View.VISIBLE);
            call_voip_speedail_arrow.setVisibility(View.GONE);
            call_back_arrow.setVisibility(View.GONE);
        }
        // 3g/4g显示
        try {
            // Any exception from finding or setting up the switch, or from switchShow, is
            // discarded by the empty catch, so the switch may be left without its initial state.
            slipswitch_MSL = (MySlipSwitch) findViewById(R.id.main_myslipswitch);
            slipswitch_MSL.setImageResource(R.drawable.bg_switch_on, R.drawable.bg_switch_off, R.drawable.btn_switch);
            switchShow();
        } catch (Exception e) {
        }
        // On every toggle the image order is reset to on, off, btn before Util.switch3G gets the
        // current "call" value and the new state. Turning the switch on shows the toast after
        // switching. Turning it off shows the toast first, switches, then also stops SipService.
        slipswitch_MSL.setOnSwitchListener(new MySlipSwitch.OnSwitchListener() {
            @Override
            public void onSwitched(boolean isSwitchOn) {
                slipswitch_MSL.setImageResource(R.drawable.bg_switch_on, R.drawable.bg_switch_off, R.drawable.btn_switch);
                if (isSwitchOn) {// 打开3g
                    Util.switch3G(Util.getSharedPreferences_sim().getString("call", ""), true,
                            FragmentCallmethodActivity.this, prefs);
                    CustomToast
                            .makeText(FragmentCallmethodActivity.this, getString(R.string.msg_network_3g_on), 0, 0)
                            .show();
                } else {// 关闭3g
                    CustomToast.makeText(FragmentCallmethodActivity.this, getString(R.string.msg_network_3g_off), 0, 0)
                            .show();
                    Util.switch3G(Util.getSharedPreferences_sim().getString("call", ""), false,
                            FragmentCallmethodActivity.this, prefs);

                    Intent intent1 = new Intent(FragmentCallmethodActivity.this, SipService.class);
                    stopService(intent1);
                }

            }
        });

    }

    /**
     * Assigns every view field that init, onClick and onDestroy rely on, and styles some views
     * that are only local here. The internet flag gets the choose_2 icon and the speed-dial and
     * callback flags get choose_1; init may later replace the latter two with the disabled
     * variant.
     */
    private void setSkin() {
        UIControl.setViewBackGroundRes((RelativeLayout) findViewById(R.id.owner_title), "bg_navbar.webp", null, null);

        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.name);
        TextView call_method_option = (TextView) findViewById(R.id.call_method_option);

        call_back = (RelativeLayout) findViewById(R.id.call_back);
        call_internet = (RelativeLayout) findViewById(R.id.call_internet);
        call_internet_name = (TextView) findViewById(R.id.call_internet_name);

        call_telecome = (RelativeLayout) findViewById(R.id.call_telecome);
        call_telecome_name = (TextView) findViewById(R.id.call_telecome_name);

        ll_3g = (RelativeLayout) findViewById(R.id.ll_3g);
        tv_3g = (TextView) findViewById(R.id.tv_3g);

        call_different_explain = (TextView) findViewById(R.id.call_different_explain);
        call_voip_speedail = (RelativeLayout) findViewById(R.id.call_voip_speedail);
        call_back_name = (TextView) findViewById(R.id.call_back_name);

        call_internet_flag = (ImageView) findViewById(R.id.call_internet_flag);
        call_telecome_flag = (ImageView) findViewById(R.id.call_telecome_flag);
        call_back_flag = (ImageView) findViewById(R.id.call_back_flag);

        call_internet_arrow = (ImageView) findViewById(R.id.call_internet_arrow);
        call_telecome_arrow = (ImageView) findViewById(R.id.call_telecome_arrow);
        call_voip_speedail_arrow = (ImageView) findViewById(R.id.call_voip_speedail_arrow);
        call_back_arrow = (ImageView) findViewById(R.id.call_back_arrow);

        changesim_note = (RelativeLayout) findViewById(R.id.changesim_note);
        ImageView changesim_note_flag = (ImageView) findViewById(R.id.changesim_note_flag);
        TextView changesim_note_content = (TextView) findViewById(R.id.changesim_note_content);

        tv_3g.setTextColor(UIControl.createColorSelector(this, "common_twocolor", ""));
        title.setTextColor(UIControl.createColorSelector(this, "common_navbar_title", ""));
        call_method_option.setTextColor(UIControl.createColorSelector(this, "common_onecolor", ""));
        call_internet_name.setTextColor(UIControl.createColorSelector(this, "common_twocolor", ""));
        call_telecome_name.setTextColor(UIControl.createColorSelector(this, "common_twocolor", ""));
        call_different_explain.setTextColor(UIControl.createColorSelector(this, "common_onecolor", ""));
        call_back_name.setTextColor(UIControl.createColorSelector(this, "common_twocolor", ""));
        changesim_note_content.setTextColor(UIControl.createColorSelector(this, "common_onecolor", ""));

        UIControl.setViewBackGroundRes(back, "back_view.xml", "btn_top_left_mouseout_1.webp", "btn_top_left_mouseover_1.webp");
        UIControl.setViewBackGroundRes(call_internet, "info_box_1.xml", "bg_row_setting_mouseout.webp", "bg_row_setting_mouseover.webp");
        UIControl.setViewBackGroundRes(call_telecome, "info_box_5.xml", "bg_row_account_2.webp", "bg_row_account_mouseover.webp");

        UIControl.setViewBackGroundRes(call_back, "info_box_5.xml", "bg_row_account_2.webp", "bg_row_account_mouseover.webp");
        UIControl.setViewBackGroundRes(ll_3g, "info_box_1.xml", "bg_row_setting_mouseout.webp", "bg_row_setting_mouseover.webp");
        UIControl.setViewBackGroundRes(call_internet_flag, "icon_callingmethod_choose_2.webp", null, null);
        UIControl.setViewBackGroundRes(call_telecome_flag, "icon_callingmethod_choose_1.webp", null, null);
        UIControl.setViewBackGroundRes(call_back_flag, "icon_callingmethod_choose_1.webp", null, null);
        UIControl.setViewBackGroundRes(changesim_note_flag, "icon_note.webp", null, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the skin cache for the six views passed to UIControl.clearCache.
        UIControl.clearCache(back, call_internet, call_telecome, ll_3g, call_internet_flag, call_telecome_flag);
    }

    // 开关显示方法
    public void switchShow() {

        if (Util.getSharedPreferences_sim().getString("call", "").equals("VoipAndSpeedDial")
                && Util.getSharedPreferences_sim().getBoolean("mixed_3g_enable", false)) {
            slipswitch_MSL.setSwitchState(true);
            slipswitch_MSL.setImageResource(R.drawable.bg_switch_off, R.drawable.bg_switch_on, R.drawable.btn_switch);
        } else if (Util.getSharedPreferences_sim().getString("call", "").equals("VoipAndSpeedDial")
                && !Util.getSharedPreferences_sim().getBoolean("mixed_3g_enable", false)) {
            slipswitch_MSL.setSwitchState(false);
            slipswitch_MSL.setImageResource(R.drawable.bg_switch_on, R.drawable.bg_switch_off, R.drawable.btn_switch);
        } else {
            if (Util.getSharedPreferences_sim().getBoolean("wifi_3g_enable", false)) {
                slipswitch_MSL.setSwitchState(true);
                slipswitch_MSL.setImageResource(R.drawable.bg_switch_off, R.drawable.bg_switch_on, R.drawable.btn_switch);
            } else if (!Util.getSharedPreferences_sim().getBoolean("wifi_3g_enable", false)) {
                slipswitch_MSL.setSwitchState(false);
                slipswitch_MSL.setImageResource(R.drawable.bg_switch_on, R.drawable.bg_switch_off, R.drawable.btn_switch);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each method case shows only its own arrow and repaints the keyboard's call button if
        // that window is visible. The internet, mixed and speed-dial cases reset "callmodle" to
        // "0" when callback is usable, so a leftover callback choice does not win the arrow check
        // in init on the next visit.
        switch (v.getId()) {

            case R.id.back:
                this.finish();
                break;
            // Mixed mode shows the 3G row and applies Util.switch3G with the stored mixed flag.
            // The switch widget itself is not redrawn here, so it keeps the state switchShow gave
            // it when the screen opened.
            case R.id.call_voip_speedail:
                call_internet_arrow.setVisibility(View.GONE);
                call_voip_speedail_arrow.setVisibility(View.VISIBLE);
                call_telecome_arrow.setVisibility(View.GONE);
                call_back_arrow.setVisibility(View.GONE);
                if (Util.isFunctionUseable("callback")) {
                    Util.getSharedPreferences().edit().putString("callmodle", "0").commit();
                }
                if (FragmentKeyboard.display == FragmentKeyboard.WindowStatus.VISIBLE) {
                    FragmentKeyboard.callBtn.setBackgroundResource(R.drawable.callbymixed);
                    Util.callBtn_Block(true);
                }
                Util.getSharedPreferences_sim().edit().putString("call", "VoipAndSpeedDial").commit();
                ll_3g.setVisibility(View.VISIBLE);
                Util.switch3G("VoipAndSpeedDial",
                        Util.getSharedPreferences_sim().getBoolean("mixed_3g_enable", false), FragmentCallmethodActivity.this, prefs);
                break;
            // Internet mode uses the separate "wifi_3g_enable" flag, so the mixed and internet
            // modes each keep their own 3G setting.
            case R.id.call_internet:
                call_internet_arrow.setVisibility(View.VISIBLE);
                call_telecome_arrow.setVisibility(View.GONE);
                call_voip_speedail_arrow.setVisibility(View.GONE);
                call_back_arrow.setVisibility(View.GONE);

                if (Util.isFunctionUseable("callback")) {
                    Util.getSharedPreferences().edit().putString("callmodle", "0").commit();
                }
                if (FragmentKeyboard.display == FragmentKeyboard.WindowStatus.VISIBLE) {
                    FragmentKeyboard.callBtn.setBackgroundResource(R.drawable.callbyvoip);
                    Util.callBtn_Block(true);// 当前窗体号码栏呼叫按键不能点击
                }
                Util.getSharedPreferences_sim().edit().putString("call", "Voip").commit();
                ll_3g.setVisibility(View.VISIBLE);
                Util.switch3G("Voip",
                        Util.getSharedPreferences_sim().getBoolean("wifi_3g_enable", false), FragmentCallmethodActivity.this, prefs);

                break;

            // Speed dial neither touches the 3G row nor calls Util.switch3G; it only records
            // "SpeedDial".
            case R.id.call_telecome:
                call_internet_arrow.setVisibility(View.GONE);
                call_voip_speedail_arrow.setVisibility(View.GONE);
                call_back_arrow.setVisibility(View.GONE);
                call_telecome_arrow.setVisibility(View.VISIBLE);

                if (Util.isFunctionUseable("callback")) {
                    Util.getSharedPreferences().edit().putString("callmodle", "0").commit();
                }
                if (FragmentKeyboard.display == FragmentKeyboard.WindowStatus.VISIBLE) {
                    FragmentKeyboard.callBtn.setBackgroundResource(R.drawable.callbyspeeddial);
                    Util.callBtn_Block(true);// 当前窗体号码栏呼叫按键不能点击
                }

                Util.getSharedPreferences_sim().edit().putString("call", "SpeedDial").commit();
                break;

            // Callback is stored as call "SpeedDial" plus callmodle "1", with no feature check.
            // That pair is what the third branch of init's arrow check reads as callback, and the
            // keyboard button uses the speed-dial drawable for it.
            case R.id.call_back: // 回拨
                call_internet_arrow.setVisibility(View.GONE);
                call_voip_speedail_arrow.setVisibility(View.GONE);
                call_back_arrow.setVisibility(View.VISIBLE);
                call_telecome_arrow.setVisibility(View.GONE);

                if (FragmentKeyboard.display == FragmentKeyboard.WindowStatus.VISIBLE) {
                    FragmentKeyboard.callBtn.setBackgroundResource(R.drawable.callbyspeeddial);
                    Util.callBtn_Block(true);// 当前窗体号码栏呼叫按键不能点击
                }

                Util.getSharedPreferences().edit().putString("callmodle", "1").commit();

                Util.getSharedPreferences_sim().edit().putString("call", "SpeedDial").commit();
                break;
            // With the callback feature the two-page Wi-Fi and callback explanation opens,
            // otherwise only the Wi-Fi page opens.
            case R.id.call_different_explain:
                if (Util.isFunctionUseable("callback")) {
                    showDialogdifference_v1();
                } else {
                    showDialogVS();
                }
                break;
            // This view exists only in the two-page dialog, where showDialogdifference_v1
            // registers this activity as its click listener.
            case R.id.dialog_close:
                dialog1.dismiss();
                break;
            default:
                break;
        }
    }

    // WIFI呼叫与回拨说明
    public void showDialogdifference_v1() {
        // Builds a fullscreen dialog whose pager holds the Wi-Fi explanation at position 0 and the
        // callback explanation at position 1. The mixed dot is hidden, and the remaining two dots
        // track the selected page.
        dialog1 = new Dialog(this, R.style.Dialog_Fullscreen);
        LayoutInflater inflater = this.getLayoutInflater();
        View callmethod_difference = inflater.inflate(R.layout.callmethod_difference, null);
        dialog1.setContentView(callmethod_difference);
        ViewPager viewpager_difference = (ViewPager) callmethod_difference.findViewById(R.id.viewpager_difference);
        ArrayList<View> list = new ArrayList<View>();
        View wifi_explain = inflater.inflate(R.layout.wificall_explain, null);

        View callback_explain = inflater.inflate(R.layout.opendata_callback_explain, null);
        list.add(wifi_explain);
        list.add(callback_explain);
        ImageView mixed_point = (ImageView) callmethod_difference.findViewById(R.id.mixed_point);
        mixed_point.setVisibility(View.GONE);
        final ImageView wifi_point = (ImageView) callmethod_difference.findViewById(R.id.wifi_point);
        final ImageView access_point = (ImageView) callmethod_difference.findViewById(R.id.access_point);
        ImageView dialog_close = (ImageView) callmethod_difference.findViewById(R.id.dialog_close);
        dialog_close.setOnClickListener(this);
        GuideAdapter adapter = new GuideAdapter(list);
        viewpager_difference.setAdapter(adapter);
        viewpager_difference.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Position 0 makes the Wi-Fi dot black and the access dot white, and position 1
                // swaps them. Any other position leaves both dots unchanged.
                if (position == 0) {
                    wifi_point.setBackgroundResource(R.drawable.bottomtab_bot_black);
                    access_point.setBackgroundResource(R.drawable.bottomtab_bot_white);
                } else if (position == 1) {
                    wifi_point.setBackgroundResource(R.drawable.bottomtab_bot_white);
                    access_point.setBackgroundResource(R.drawable.bottomtab_bot_black);
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
        // Each call builds a new dialog and overwrites dialog1, so close only reaches the latest
        // one.
        dialog1.show();
    }

    // WIFI呼叫说明
    public void showDialogVS() {
        // Single-page Wi-Fi explanation. Its close button is made visible here and dismisses
        // dialog1 through its own listener rather than through onClick.
        dialog1 = new Dialog(this, R.style.Dialog_Fullscreen);
        View wifi_explain = this.getLayoutInflater().inflate(R.layout.wificall_explain, null);
        dialog1.setContentView(wifi_explain);

        ImageView data_dialog_close = (ImageView) wifi_explain.findViewById(R.id.wifi_dialog_close);
        data_dialog_close.setVisibility(View.VISIBLE);
        data_dialog_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog1.dismiss();
            }
        });
        dialog1.show();
    }

}
