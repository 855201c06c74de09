/*
 * Fills a country picker list, showing each entry's name and "+ " dialing code, with a letter
 * header above the first row of each first-letter group. New rows are inflated once, skinned
 * through UIControl and cached in a ViewHolder tag, so reused rows skip both steps. Each header
 * decision compares the row's first letter with the previous row's letter. For that reason, the
 * list must already be ordered so that equal letters sit next to each other.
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
import com.galrivio.softphone.entity.Country;
import com.galrivio.softphone.entity.listViewItemsHoler;
import com.galrivio.softphone.skin.UIControl;

import java.util.List;

public class ConfirmCountryAdapter extends BaseAdapter{
    Context mContext;
    /**
     * Held by reference, not copied, so changes to the caller's list show up after
     * notifyDataSetChanged().
     */
    List<listViewItemsHoler> mlists;

    public ConfirmCountryAdapter(Context context, List<listViewItemsHoler> lists) {
        super();
        mContext = context;
        mlists = lists;

    }

    @Override
    public int getCount() {
        return mlists.size();
    }

    @Override
    public Object getItem(int position) {
        return mlists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder hold;
        // Skin colors and backgrounds are applied only when a view is first inflated; recycled
        // views keep them from their first bind.
        if(convertView==null){
            hold = new ViewHolder();
            convertView =  LayoutInflater.from(mContext).inflate(R.layout.country_item, null);
            UIControl.setViewBackGroundRes(convertView,"listview_click.xml","bg_row_public_white.webp","bg_row_public_mouseover.webp");
            hold.confirmcountry_code= (TextView) convertView.findViewById(R.id.confirmcountry_code);
            hold.confirmcountry_code.setTextColor(UIControl.createColorSelector(mContext, "common_onecolor", null));
            hold.confirmcountry_name= (TextView) convertView.findViewById(R.id.confirmcountry_name);
            hold.confirmcountry_name.setTextColor(UIControl.createColorSelector(mContext, "common_twocolor", null));
            hold.alpha= (TextView) convertView.findViewById(R.id.alpha);
            hold.alpha.setTextColor(UIControl.createColorSelector(mContext, "common_twocolor", null));
            hold.lay= (LinearLayout) convertView.findViewById(R.id.alpha_lay);
            UIControl.setViewBackGroundRes(hold.lay, "bg_contacttitle.webp", null, null);
            hold.star= (ImageView) convertView.findViewById(R.id.country_star);
            UIControl.setViewBackGroundRes(hold.star,"icon_common.webp",null,null);
            convertView.setTag(hold);
        }else{
            hold=(ViewHolder) convertView.getTag();
        }

        // Each element is cast to Country, so every entry in the list must be a Country.
        Country country=(Country) getItem(position);
        String name;
        // Names in the "#" group carry a leading character that substring(1) removes before
        // display; other names are shown unchanged.
        if(country.getFirstLetter().equals("#")){
            name=country.getCountryName().substring(1);
        }else{
            name=country.getCountryName();
        }
        hold.confirmcountry_name.setText(name);
        // Prepends "+ " with a space; for example, code 44 is shown as "+ 44".
        hold.confirmcountry_code.setText("+ "+country.getCountryCode());
        String firstLetter = country.getFirstLetter();

        String currentStr = firstLetter;

        String previewStr ;
        // Row 0 has no predecessor, so it compares against " "; it therefore always opens a header
        // unless its own first letter is " ".
        if ((position - 1) >= 0) {
            previewStr = ((Country)getItem(position - 1)).getFirstLetter();
        } else {
            previewStr = " ";
        }

        // Show the section header only on the first item of each letter group
        if (!previewStr.equals(currentStr)) {
            hold.lay.setVisibility(View.VISIBLE);
            // The "#" group shows the star icon and the localized "common" label instead of the
            // letter itself.
            if (currentStr.equals("#")) {
                hold.star.setVisibility(View.VISIBLE);
                hold.alpha.setText(mContext.getResources().getString(R.string.common));
            } else {
                // The star must be hidden explicitly, because a recycled row may still show it
                // from a "#" header.
                hold.star.setVisibility(View.GONE);
                hold.alpha.setText(currentStr);
            }
        } else {
            // Hidden explicitly for the same reason: a recycled row may still carry a header from
            // its earlier position.
            hold.lay.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Caches the row's child views so findViewById runs only once per inflated row.
     */
    static class ViewHolder{
        TextView confirmcountry_code;
        TextView confirmcountry_name;
        TextView alpha;
        LinearLayout lay;
        ImageView star;
    }
}
