/*
 * Fills a ListView with call log rows, each showing a formatted call date, a type icon, a status
 * text and a duration. getView reuses row views through a ViewHolder stored in the view's tag, so
 * view lookups and text colors are set only when a row is first inflated. The icon comes from the
 * call type, and the status depends on both the duration and the type.
 */
package com.galrivio.softphone.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrivio.softphone.R;
import com.galrivio.softphone.entity.CallLogBean;
import com.galrivio.softphone.skin.UIControl;

import java.util.ArrayList;
import java.util.List;

public class callloginfoAdapter extends BaseAdapter {

	private List<CallLogBean> calllogs = new ArrayList<CallLogBean>();
	private Context mContext;

	public callloginfoAdapter(Context context , List<CallLogBean> calllogs_) {
		mContext = context;
		calllogs = calllogs_;
	}

	@Override
	public int getCount() {
		return calllogs.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
        // A null convertView means no row is available for reuse, so one is inflated and its
        // holder attached. Otherwise the holder is read back from the tag.
        if (convertView == null) {         
        	holder = new ViewHolder();
        	convertView = View.inflate(mContext, R.layout.calllogs_item, null); 
            holder.calllogs_timelength = (TextView) convertView.findViewById(R.id.calllogs_timelength); 
            holder.calllogs_status = (TextView) convertView.findViewById(R.id.calllogs_status); 
            holder.calllogs_showtime = (TextView) convertView.findViewById(R.id.calllogs_showtime); 
            holder.calllogs_calltype = (ImageView) convertView.findViewById(R.id.calllogs_calltype); 
            holder.calllogs_showtime.setTextColor(UIControl.createColorSelector(mContext, "common_onecolor", ""));
            holder.calllogs_status.setTextColor(UIControl.createColorSelector(mContext, "common_onecolor", ""));
            holder.calllogs_timelength.setTextColor(UIControl.createColorSelector(mContext, "common_onecolor", ""));
            convertView.setTag(holder);          
        } else {
            holder = (ViewHolder) convertView.getTag();        
        }
        holder.calllogs_showtime.setText(Util.dateMultiLanguage(Long.valueOf(calllogs.get(position).getCallLogCallsDate()), mContext.getString(R.string.calllog_time))); 
        // Types 1, 2 and 4 each get their own icon, while 3 and any other value share
        // icon_localcalling.
        switch (calllogs.get(position).getCallType()) {
			case 1:
				UIControl.setViewBackGroundRes(holder.calllogs_calltype, "icon_calltype_2.webp", null, null);
				break;
			case 2:
				UIControl.setViewBackGroundRes(holder.calllogs_calltype, "icon_calltype_1.webp", null, null);
				break;
			case 3:
				UIControl.setViewBackGroundRes(holder.calllogs_calltype, "icon_localcalling.webp", null, null);
				break;
			case 4:
				UIControl.setViewBackGroundRes(holder.calllogs_calltype, "icon_calltype_3.webp", null, null);
				break;
			default:
				UIControl.setViewBackGroundRes(holder.calllogs_calltype, "icon_localcalling.webp", null, null);
				break;
		}
        int  duration  = calllogs.get(position).getCallLogCallsDuration();
        // Zero duration shows the cancel status for type 1 and the dial status for every other
        // type. Any nonzero duration shows the connect status and the formatted length. The
        // duration text is cleared rather than left alone because a recycled row may still hold
        // the previous call's length.
        if(duration == 0 ){
        	if(calllogs.get(position).getCallType() == 1){
        		holder.calllogs_status.setText(mContext.getString(R.string.calllog_status_cancel));
                holder.calllogs_timelength.setText("");
        	}else{
        		holder.calllogs_status.setText(mContext.getString(R.string.calllog_status_dial));
                holder.calllogs_timelength.setText("");
        	}
        }else{
        	holder.calllogs_status.setText(mContext.getString(R.string.calllog_status_connect));
            holder.calllogs_timelength.setText(Util.calllogTimeHandler( duration , mContext));
        }
		return convertView;
	}

    /**
     * This nested ViewHolder hides the package-level ViewHolder class inside this adapter, so the
     * casts in getView refer to this one.
     */
    class ViewHolder {       
        ImageView calllogs_calltype;        
        TextView calllogs_showtime, calllogs_status, calllogs_timelength;     
    }
	
	
}
