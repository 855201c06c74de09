/*
 * Lets the user pick one number from a server-supplied list and buy it. initView reads nationCode
 * and type from the Intent, fills the header, and sends request tag 1, whose reply fills
 * vDIDNumbers and price. A row tap records selectPosition and preSelectPosition, and NumberAdapter
 * shows the buy button on the chosen row and animates it away on the previous one. The buy button
 * opens a confirm dialog that sends request tag 2 to one of two endpoints depending on type.
 * requestSuccess or requestFailed then stores the number and opens the success screen, or shows an
 * error and moves to the account screens.
 */
package com.galrivio.softphone.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galrivio.softphone.R;
import com.galrivio.softphone.db.DID_SpeedDialDBTool;
import com.galrivio.softphone.entity.DID;
import com.galrivio.softphone.entity.MyHttpRequestParams;
import com.galrivio.softphone.entity.Phone;
import com.galrivio.softphone.util.Flurry;
import com.galrivio.softphone.util.IMyHttp;
import com.galrivio.softphone.util.MyHttp;
import com.galrivio.softphone.util.RequestResult;
import com.galrivio.softphone.util.Util;
import com.galrivio.softphone.view.BBDialog;
import com.galrivio.softphone.view.CustomToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChooseVDIDNumber extends BaseActivity implements IMyHttp {

    MyApplication myApplication;// 项目应用信息类
    private TextView vDIDCountry, priceView;
    private ImageView vDIDFlag;
    /**
     * nationCode and type come from the Intent, and countryCode is looked up from nationCode.
     * selectNumber is set by a row tap and read by the dialog and the tag 2 requests. price comes
     * from the tag 1 reply and stays null if that reply fails to parse. accountId is read once in
     * initView and reused for every request.
     */
    private String countryCode, nationCode, selectNumber, price, type, accountId;
    private ListView list;
    private List<String> vDIDNumbers;
    /**
     * -1 means no row has been chosen. preSelectPosition keeps the row chosen before, so its
     * button can animate out. Example: tapping row 2 and then row 4 leaves preSelectPosition at 2
     * and selectPosition at 4.
     */
    private int selectPosition = -1;
    private int preSelectPosition = -1;
    private Animation buttonIn, buttonOut;
    private NumberAdapter adapter;
    private final String TAG = "ChooseNumber";
    /**
     * Created when the activity is constructed, so it is bound to that thread's looper. Both
     * MyHttp instances share it.
     */
    private Handler myHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_vdid_number);
        // Created before initView so the adapter's getCount returns 0 until the tag 1 reply
        // arrives.
        vDIDNumbers = new ArrayList<String>();
        myApplication = (MyApplication) getApplication();
        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        nationCode = intent.getStringExtra("nationCode");
        type = intent.getStringExtra("type");
        // The country code found for nationCode is used for the flag, the country name and every
        // vdid JSON sent.
        countryCode = Util.getCountry().get(nationCode);
        int flagId = Util.getflag(countryCode, nationCode, "big");
        vDIDFlag = (ImageView) findViewById(R.id.vdid_flag);
        vDIDFlag.setImageResource(flagId);
        vDIDCountry = (TextView) findViewById(R.id.vdid_country);
        vDIDCountry.setText(Util.getCountryName(this, countryCode, nationCode) + getString(R.string.choose_country_suffix));
        list = (ListView) findViewById(R.id.choose_numbers);
        adapter = new NumberAdapter(this);
        list.setAdapter(adapter);
        buttonIn = AnimationUtils.loadAnimation(this, R.anim.button_in);
        buttonOut = AnimationUtils.loadAnimation(ChooseVDIDNumber.this, R.anim.button_out);
        priceView = (TextView) findViewById(R.id.price);

        MyHttp myHttp = new MyHttp(ChooseVDIDNumber.this, ChooseVDIDNumber.this, myHandler);
        HashMap<String, Object> params = new HashMap<String, Object>();
        accountId = Util.getSharedPreferences().getString("accountid", "");
        params.put("accountId", accountId);
        // DID is empty here because this call asks for new numbers. The tag 2 requests send the
        // same JSON shape with selectNumber filled in.
        params.put("vdid", "{\"NationCode\":\"" + nationCode + "\",\"CountryCode\":\"" + countryCode + "\",\"DID\":\"" + "" + "\"}");
        params.put("count", "5");
        params.put("getNewVDID", "true");
        params.put("language", "en");
        // request tag 1: number selection
        myHttp.startRequest(new MyHttpRequestParams("https://appservice.softphone.example/AppMobileV2/Mercury/SelectVDID", "POST", params, null, 1, true, true));

        list.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only a change of row updates state, so tapping the already selected row does not
                // replay the animation.
                if (selectPosition != position) {
                    preSelectPosition = selectPosition;
                    selectPosition = position;
                    selectNumber = vDIDNumbers.get(position);
                    // Redrawing calls getView for the visible rows, and getView compares each
                    // position with selectPosition and preSelectPosition.
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 返回
     */
    public void back(View view) {
        finish();
    }

    @Override
    public void requestSuccess(RequestResult result) {
        // TAG is the request code given to MyHttpRequestParams: 1 for the number list, 2 for the
        // purchase.
        switch (result.TAG) {
            case 1:
                try {
                    JSONObject json1 = new JSONObject(result.data);
                    // Lowercased with Locale.ENGLISH so the text does not depend on the device
                    // locale, for example the Turkish dotless i.
                    price = json1.getJSONObject("BBBILLINGINFO").getString("BILLINGDESC").toLowerCase(Locale.ENGLISH);
                    JSONArray jsonArray = json1.getJSONArray("VDIDLIST");
                    // Each entry's DID is appended; the list is not cleared first.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = (JSONObject) jsonArray.opt(i);
                        vDIDNumbers.add(jsonObject.getString("DID"));

                    }
                    adapter.notifyDataSetChanged();
                    priceView.setText(price);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                // The bought number is saved locally with fixed jump and type values and voicemail
                // off, before the success screen opens.
                DID_SpeedDialDBTool didNumber = new DID_SpeedDialDBTool(ChooseVDIDNumber.this);
                didNumber.open();
                DID vDID = new DID();
                vDID.setCountrycode(countryCode);
                vDID.setDID(selectNumber);
                vDID.setNationcode(nationCode);
                vDID.setJumpto("MOBO");
                vDID.setTransfervoicemail("0");
                vDID.setNumberType("MOBO");
                // The record is stored under the local_number preference, or an empty string if
                // that is unset.
                didNumber.addDid(vDID, Util.getSharedPreferences().getString("local_number", ""));
                didNumber.close();
                // The success screen gets the number, the country label text as shown, nationCode
                // and type.
                Intent intent = new Intent(ChooseVDIDNumber.this, BuyVDIDSuccess.class);
                intent.putExtra("selectNumber", selectNumber);
                intent.putExtra("countryName", vDIDCountry.getText());
                intent.putExtra("nationCode", nationCode);
                intent.putExtra("type", type);
                startActivity(intent);
                break;
        }

    }

    @Override
    public void requestFailed(RequestResult result) {
        Log.d(TAG, "获取数据失败");
        // Only purchase failures are handled, so a failed tag 1 request just leaves the list
        // empty.
        if (result.TAG == 2) {
            try {
                // Looper.prepare throws if this thread already has a looper, as the main thread
                // does; the catch then repeats the toast and navigation without a looper. When it
                // succeeds, Looper.loop blocks this thread afterwards.
                Looper.prepare();
                CustomToast.makeText(getApplicationContext(), getString(R.string.buy_fail) + result.errorCode, 0, 0).show();
                // SettingActivity opens with CLEAR_TOP. The same Intent, which keeps the flag, is
                // then pointed at MyAccountActivity, so the account screen opens on top of
                // settings.
                Intent intent = new Intent(ChooseVDIDNumber.this, SettingActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                intent.setClass(ChooseVDIDNumber.this, MyAccountActivity.class);
                startActivity(intent);
                Looper.loop();
            } catch (Exception e) {
                CustomToast.makeText(getApplicationContext(), getString(R.string.buy_fail) + result.errorCode, 0, 0).show();
                Intent intent = new Intent(ChooseVDIDNumber.this, SettingActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                intent.setClass(ChooseVDIDNumber.this, MyAccountActivity.class);
                startActivity(intent);
            }
        }
    }

    @Override
    public void requestException(Exception exception) {
        // Transport exceptions are only logged, and the user sees no change.
        Log.d(TAG, "获取出现异常");
    }

    /**
     * Reads the activity's vDIDNumbers, selection indexes and shared animations directly, so it
     * must be redrawn after any of them change.
     */
    private class NumberAdapter extends BaseAdapter {

        private LayoutInflater mInflater;

        public NumberAdapter(Context context) {
            this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return vDIDNumbers.size();
        }

        @Override
        public Object getItem(int position) {
            // Rows are not looked up through the adapter; the click handler reads vDIDNumbers
            // directly.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates and caches the row views in a ViewHolder only for a new row; recycled rows
            // reuse the holder stored in the tag.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.choose_number_item, null);
                ViewHolder holder = new ViewHolder();
                holder.isChooseImage = (ImageView) convertView.findViewById(R.id.choose_image);
                holder.chooseNumber = (TextView) convertView.findViewById(R.id.vdid_number);
                holder.buy = (Button) convertView.findViewById(R.id.buy);
                convertView.setTag(holder);
            }
            final ViewHolder holder = (ViewHolder) convertView.getTag();
            holder.chooseNumber.setText(vDIDNumbers.get(position));
            if (position == selectPosition) {
                holder.buy.setVisibility(View.VISIBLE);
                // The in-animation runs each time getView binds the selected row, not only on the
                // tap.
                holder.buy.startAnimation(buttonIn);
            } else {
                if (preSelectPosition == position) {
                    // The button becomes GONE only when the animation ends, so it stays visible
                    // while sliding out. buttonOut is one shared Animation, so each call replaces
                    // its listener and the last row bound owns the end callback.
                    holder.buy.startAnimation(buttonOut);
                    buttonOut.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            holder.buy.setVisibility(View.GONE);
                        }
                    });
                } else {
                    holder.buy.setVisibility(View.GONE);
                }
            }
            // The listener ignores the row position and buys selectNumber, which is the chosen
            // row's number, because only that row keeps a visible button.
            holder.buy.setOnClickListener(new BuyVdidListener());
            return convertView;
        }

        class ViewHolder {
            ImageView isChooseImage;
            TextView chooseNumber;
            Button buy;
        }
    }

    class BuyVdidListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            BBDialog.Builder builder = new BBDialog.Builder(ChooseVDIDNumber.this);
            builder.setTitle(R.string.buy_dialog_title);
            // The message is formatted with the country label, the chosen number and the price, in
            // that order.
            builder.setMessage(String.format(getString(R.string.buy_dialog_message), vDIDCountry.getText(), selectNumber, price));
            // The positive slot only closes the dialog; the purchase runs from the negative slot.
            builder.setPositiveButton(R.string.bb_dialog_negative,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.cancel();
                        }
                    });

            builder.setNegativeButton(R.string.bb_dialog_position1,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            MyHttp myHttp = new MyHttp(ChooseVDIDNumber.this, ChooseVDIDNumber.this, myHandler);
                            HashMap<String, Object> params = new HashMap<String, Object>();
                            // request tag 2: binding the chosen number
                            if (type.equals("BB")) {
                                // For type "BB" only accountId and vdid are sent, to the BB bind
                                // endpoint.
                                params.put("accountId", accountId);
                                params.put("vdid", "{\"NationCode\":\"" + nationCode + "\",\"CountryCode\":\"" + countryCode + "\",\"DID\":\"" + selectNumber + "\"}");
                                myHttp.startRequest(new MyHttpRequestParams("https://appservice.softphone.example/AppMobileV2/Mercury/BBBindVDID", "POST", params, null, 2, true, false));
                            } else {
                                // Other types go to the plain bind endpoint. They also send the
                                // user's own phone as JSON, built from the nation_code,
                                // country_code and local_number preferences.
                                params.put("accountId", accountId);
                                params.put("vdid", "{\"NationCode\":\"" + nationCode + "\",\"CountryCode\":\"" + countryCode + "\",\"DID\":\"" + selectNumber + "\"}");
                                String myNationCode = Util.getSharedPreferences().getString("nation_code", "");
                                String myCountryCode = Util.getSharedPreferences().getString("country_code", "");
                                String localNumber = Util.getSharedPreferences().getString("local_number", "");
                                Gson gson = new Gson();
                                Phone phone = new Phone(myCountryCode, localNumber, myNationCode);
                                params.put("phone", gson.toJson(phone));
                                myHttp.startRequest(new MyHttpRequestParams("https://appservice.softphone.example/AppMobileV2/Mercury/BindVDID", "POST", params, null, 2, true, false));
                            }
                            // The analytics map is built separately and always includes the phone,
                            // even for type "BB". It is logged as soon as the request starts,
                            // before its outcome is known.
                            HashMap<String, String> params1 = new HashMap<String, String>();
                            params1.put("accountId", accountId);
                            params1.put("vdid", "{\"NationCode\":\"" + nationCode + "\",\"CountryCode\":\"" + countryCode + "\",\"DID\":\"" + selectNumber + "\"}");
                            String myNationCode = Util.getSharedPreferences().getString("nation_code", "");
                            String myCountryCode = Util.getSharedPreferences().getString("country_code", "");
                            String localNumber = Util.getSharedPreferences().getString("local_number", "");
                            Gson gson = new Gson();
                            Phone phone = new Phone(myCountryCode, localNumber, myNationCode);
                            params1.put("phone", gson.toJson(phone));
                            Flurry.logEvent("buyNumber", params1);
                            // Closing the dialog does not wait for the reply; the result arrives
                            // later through requestSuccess or requestFailed.
                            dialog.cancel();
                        }
                    });
            builder.create().show();
        }
    }

}
