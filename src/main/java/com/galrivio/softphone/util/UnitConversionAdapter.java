/*
 * Shows a list of UnitBean entries in a RecyclerView, one unit_conversion_item row per entry, with
 * an icon plus a from-unit and a to-unit value and name. The adapter keeps the caller's list
 * itself rather than a copy, so the row count and contents follow that list. Row clicks are passed
 * to the listener given through setOnItemClickListener. That listener must be set before any row
 * is clicked, because onClick calls it directly.
 */
package com.galrivio.softphone.util;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrivio.softphone.R;
import com.galrivio.softphone.entity.UnitBean;

import java.util.List;

public class UnitConversionAdapter extends RecyclerView.Adapter<UnitConversionAdapter.ViewHolder>{
	
	private Context mContext = null;
	private List<UnitBean>Infons = null;
	
	private OnItemClickListener OnItemClickListener = null;

	public UnitConversionAdapter(Context context, List<UnitBean>Infons) {
		super();
		mContext = context;
		this.Infons = Infons;
	}

	/**
	 * Looks up the five row views once per inflated row, so binding only has to set their content.
	 */
	public static class ViewHolder extends RecyclerView.ViewHolder {
		public ImageView icon_unit = null;
		public TextView unit_context_left = null , 
				unit_name_left = null , unit_context_right = null , unit_name_right = null ;
		public ViewHolder(View v) {
			super(v);
			icon_unit = (ImageView)v.findViewById(R.id.icon_unit);
			unit_context_left = (TextView)v.findViewById(R.id.unit_context_left);
			unit_name_left = (TextView)v.findViewById(R.id.unit_name_left);
			unit_context_right = (TextView)v.findViewById(R.id.unit_context_right);
			unit_name_right = (TextView)v.findViewById(R.id.unit_name_right);
		}

		
	}

	@Override
	public int getItemCount() {
		return Infons.size();
	}

	@Override
	public UnitConversionAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		// Inflating with the parent but attachToRoot false lets the item XML's layout params
		// apply, while RecyclerView itself adds the view.
		View v = LayoutInflater.from(viewGroup.getContext())
				.inflate(R.layout.unit_conversion_item, viewGroup, false);
		return new ViewHolder(v);
	}
	
	@Override
	public void onBindViewHolder(final UnitConversionAdapter.ViewHolder viewHolder, int i) {
		UnitBean unit = Infons.get(i);
		viewHolder.icon_unit.setImageResource(unit.getUnitImage());
		viewHolder.unit_context_left.setText(unit.getFromUnit());
		viewHolder.unit_name_left.setText(unit.getFromUnitName());
		viewHolder.unit_context_right.setText(unit.getToUnit());
		viewHolder.unit_name_right.setText(unit.getToUnitName());
		viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Reads the holder's current position at click time instead of capturing i, so the
				// reported position follows the row after it moves.
				OnItemClickListener.onItemClickListener(viewHolder.itemView, viewHolder.getPosition());
			}
		});
	}
	
	/**
     * 事件回调监听
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.OnItemClickListener = listener;
    }
    
    /**
     * 事件回调接口
     */
    public interface OnItemClickListener {
    	void onItemClickListener(View view, int position);
    }
	

}
