/*
 * Binds a list of DID entries to number_list_item rows, inflating a row only when no recycled view
 * is offered and keeping its child views in a Holder stored as the view's tag. Each getView call
 * then sets the row background by position and the flag from the country and nation codes. It
 * chooses the label, voicemail icon and plus sign from the entry's jump-to type, and writes the
 * number formatted for its country code.
 */
package com.galrivio.softphone.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrivio.softphone.R;
import com.galrivio.softphone.entity.DID;
import com.galrivio.softphone.skin.UIControl;

import java.util.ArrayList;
import java.util.List;

public class NumberAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * The constructor replaces this empty list with the caller's list, so the adapter reads the
     * caller's own list, and a null argument makes getCount throw.
     */
    private List<DID> lists = new ArrayList<DID>();
    private Context mContext;
    private boolean flag;

    public NumberAdapter(Context context, List<DID> list,boolean f) {
        this.mContext = context;
        this.lists = list;
        this.flag = f;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object getItem(int arg0) {
        return lists.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // The row id is simply the position, so ids change whenever entries are inserted or
        // removed ahead of a row.
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        Holder holder;
        if (convertView == null) {
            // Arrow visibility, arrow image and number color are set only in this branch, when a
            // row view is first inflated, from the entry at the position being inflated.
            convertView = inflater.inflate(R.layout.number_list_item, null);
            holder = new Holder();
            holder.layout_number_list=(LinearLayout)convertView.findViewById(R.id.layout_number_list);
            holder.flag = (ImageView)convertView.findViewById(R.id.flag);
            holder.country = (TextView) convertView.findViewById(R.id.country); // 国别
            holder.number = (TextView) convertView.findViewById(R.id.number); // 电话
            
            holder.number_arrow = (ImageView) convertView.findViewById(R.id.number_arrow); // 箭头
            holder.voicemailIcon = (ImageView) convertView.findViewById(R.id.voicemail);
            holder.plugSign = (TextView) convertView.findViewById(R.id.plus_sign);
            convertView.setTag(holder);
            
            // sgintent is true when the entry's country code is "65", compared ignoring case, and
            // the stored account_marketName starts with "sg". Either it or the constructor flag
            // hides the arrow with INVISIBLE, which keeps the arrow's space in the row.
            boolean sgintent = false;
            if(lists.get(position).getCountrycode().equalsIgnoreCase("65") && Util.getSharedPreferences().getString("account_marketName", "").startsWith("sg")){
            	sgintent = true;
            }
            
            if(flag||sgintent){	
            	holder.number_arrow.setVisibility(View.INVISIBLE);
            	UIControl.setViewBackGroundRes(holder.number_arrow, "icon_arrow.webp", null, null);
            }else{
            	holder.number_arrow.setVisibility(View.VISIBLE);
            	UIControl.setViewBackGroundRes(holder.number_arrow, "icon_arrow.webp", null, null);
            }
            holder.number.setTextColor(UIControl.createColorSelector(mContext, "common_twocolor", ""));
        } else {
            holder = (Holder)convertView.getTag();
        }
        //换肤
        if(lists.size()!=0){
        	if (lists.size() == 1) {// 如果只有一条数据
	        	UIControl.setViewBackGroundRes(holder.layout_number_list, "bg_row_account_1.webp", null, null);
	        } else {
	            if (position == 0) {// 第一条数据
	            	UIControl.setViewBackGroundRes(holder.layout_number_list, "bg_row_account_1.webp", null, null);
	            } else if (position == lists.size() - 1) {// 最后一条数据
	            	UIControl.setViewBackGroundRes(holder.layout_number_list, "bg_row_account_2.webp", null, null);
	            } else {// 中间
	            	UIControl.setViewBackGroundRes(holder.layout_number_list, "bg_row_account_2.webp", null, null);
	            }
	        }
        }
        //更换旗帜
        holder.flag.setBackgroundResource(Util.getflag(lists.get(position).getCountrycode(),lists.get(position).getNationcode(),"small"));
		
        // "BB" shows no voicemail icon and no plus sign. Any type other than "BB" or "SIP" shows
        // the network name as its label; the rows without a label clear the one a reused view had.
        String type = lists.get(position).getJumpto();
        holder.country.setText("");
      if(type.equals("BB")) {//bb主号
        holder.voicemailIcon.setBackgroundDrawable(null);//语音信箱icon
        holder.plugSign.setVisibility(View.GONE);
        } else if(type.equals("SIP")) {//SIP服务器
        // For SIP with voicemail switched on in the SIM preferences, the icon and plus sign show
        // only when the stored account_function is non-empty. With voicemail off, the row is
        // labelled "APP" instead.
        if(Util.getSharedPreferences_sim().getBoolean("isOpenVoicemail", false)) {
        	if(Util.getSharedPreferences().getString("account_function", "").equals("")){//开启语音信箱但无权限
        		holder.voicemailIcon.setBackgroundDrawable(null);
        		holder.plugSign.setVisibility(View.GONE);
        	}else{
        		holder.voicemailIcon.setBackgroundResource(R.drawable.icon_cell);
        		holder.plugSign.setVisibility(View.VISIBLE);
        	}
        }else {
        	holder.country.setText("APP");
        	holder.country.setTextColor(UIControl.createColorSelector(mContext, "common_threecolor", ""));
        	holder.voicemailIcon.setBackgroundDrawable(null);
        	holder.plugSign.setVisibility(View.GONE);
        }
        } else {
            holder.country.setText(Util.getNetWorkName(mContext));
            holder.country.setTextColor(UIControl.createColorSelector(mContext, "common_threecolor", ""));
            holder.plugSign.setVisibility(View.GONE);
            holder.voicemailIcon.setBackgroundDrawable(null);
        }
        // The country code must be a decimal integer string; anything else makes Integer.parseInt
        // throw NumberFormatException and the row fails to bind.
        holder.number.setText(PhoneNumberCommon.didNumberFormatter(Integer.parseInt(lists.get(position).getCountrycode()), lists.get(position).getDID()));// 实际电话号码
        return convertView;
    }

    /**
     * Holds the child views found once per inflated row, so a recycled row skips findViewById.
     */
    class Holder {
    	LinearLayout layout_number_list;//布局
        ImageView flag;//国旗
        TextView country;// 国别 --中英文需要切换
        TextView number;// 电话号码
        ImageView number_arrow;// 箭头
        ImageView voicemailIcon;//语音信箱icon
        TextView plugSign;
    }
}
