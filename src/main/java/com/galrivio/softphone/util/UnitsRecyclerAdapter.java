/*
 * Lists selectable units, each with a checkbox, an icon and a localized name, and keeps every
 * unit's status in step with checklists, the set of selected positions. A unit counts as selected
 * when its status is above zero. Selecting sets status 2 for names containing an underscore and 1
 * otherwise, and deselecting sets 0. Checkbox changes log a Units_Selected event and save the
 * whole list as JSON under UnitList in shared preferences. selectedClick toggles the same state
 * from a row tap and rebinds the row, and row taps go to the listener set through
 * setOnItemClickListener.
 */
package com.galrivio.softphone.util;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galrivio.softphone.R;
import com.galrivio.softphone.entity.UnitList;
import com.galrivio.softphone.skin.UIControl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UnitsRecyclerAdapter extends RecyclerView.Adapter<UnitsRecyclerAdapter.ViewHolder> {

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public CheckBox unit_selected;
        public ImageView img_unit ;
        public TextView unit_name ;

        public ViewHolder(View v) {
            super(v);
            unit_selected = (CheckBox)v.findViewById(R.id.unit_selected);
            img_unit = (ImageView)v.findViewById(R.id.img_unit);
            unit_name = (TextView)v.findViewById(R.id.unit_name);
            // Relies on the static mContext, so an adapter must have been constructed before any
            // holder is created.
            unit_name.setTextColor(UIControl.createColorSelector(mContext, "common_onecolor", ""));
        }
    }
    
    /**
     * 参数说明以及接口
     */
    public static Context mContext;
    public List<UnitList> unitLists;
    public Gson gson = new Gson() ;
    private OnItemClickListener OnItemClickListener ;
    private onItemLongClickListener onItemLongClickListener ;
    /**
     * Holds list positions, not unit objects, so the entries line up with unitLists only while the
     * list order stays unchanged.
     */
    public ArrayList<Integer > checklists = new ArrayList<Integer>();
    
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener){
    	OnItemClickListener = mOnItemClickListener;
    }
    
    public void setOnItemLongClickListener(onItemLongClickListener mOnItemLongClickListener){
    	onItemLongClickListener = mOnItemLongClickListener;
    }
    
    public interface OnItemClickListener {
        void onItemClickListener(View view, int position);
     }
    
    public interface onItemLongClickListener{
		void onItemLongClickListener(View view, int position);
	}
    
    /**
     * 构造方法
     */
    public UnitsRecyclerAdapter(Context context , List<UnitList> unitlists) {
        super();
        mContext = context;
        unitLists = unitlists;
        // 初始化选中状态
        for(int i = 0 ; i < unitlists.size() ; i++ ){
        	// Seeds the selection from saved status; for example, statuses [0, 1, 2] give
        	// checklists [1, 2].
        	if(unitlists.get(i).getStatus() > 0 )
        		checklists.add(new Integer(i));
        }
    }

    
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
    	View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.units_item, null, false);
        return new ViewHolder(v);
    }


    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
    	// The tag records the position this checkbox was bound for, and the listener checks it
    	// against checklists to tell whether a change really alters the selection.
    	viewHolder.unit_selected.setTag(new Integer(position));
    	// 加载选中的状态
    	if(checklists != null ){
	        viewHolder.unit_selected.setChecked(checklists.contains(new Integer(position)));
	        if(checklists.contains(new Integer(position))){
	        	viewHolder.unit_name.setTextColor(UIControl.createColorSelector(mContext, "common_twocolor", ""));
	        }else{
	        	viewHolder.unit_name.setTextColor(UIControl.createColorSelector(mContext, "common_onecolor", ""));
	        }
    	}else{
    		viewHolder.unit_name.setTextColor(UIControl.createColorSelector(mContext, "common_onecolor", ""));
    		viewHolder.unit_selected.setChecked(false);
    	}
    	viewHolder.unit_selected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					// The contains check skips the add when the position is already selected, so
					// checklists never gets a duplicate entry.
					if(!checklists.contains(viewHolder.unit_selected.getTag())){
						checklists.add(new Integer(viewHolder.getPosition()));
						if(unitLists.get(viewHolder.getPosition()).getUnitName().contains("_"))
							unitLists.get(viewHolder.getPosition()).setStatus(2);
						else
							unitLists.get(viewHolder.getPosition()).setStatus(1);
						
						HashMap<String , String > param = new HashMap<String, String>();
						param.put("Type", unitLists.get(viewHolder.getPosition()).getUnitName());
						Flurry.logEvent("Units_Selected", param);
					}
					viewHolder.unit_name.setTextColor(UIControl.createColorSelector(mContext, "common_twocolor", ""));
				}else{
					viewHolder.unit_name.setTextColor(UIControl.createColorSelector(mContext, "common_onecolor", ""));
					if(checklists.contains(viewHolder.unit_selected.getTag())){
						// Passing an Integer calls ArrayList.remove(Object), which removes the
						// value. remove(int) would instead drop whatever sits at that index, for
						// example index 3 rather than the entry 3.
						checklists.remove(new Integer(viewHolder.getPosition()));
						unitLists.get(viewHolder.getPosition()).setStatus(0);
					}
				}
				// Every checkbox change writes the full list, not just the changed unit, and
				// commit writes synchronously.
				Util.getSharedPreferences().edit().putString("UnitList", gson.toJson(unitLists)).commit(); 
			}
		});
    	viewHolder.unit_name.setText(Util.getUnitName(mContext, unitLists.get(position).getUnitName()));
    	viewHolder.img_unit.setImageResource(unitLists.get(position).getIcon());
    	viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				OnItemClickListener.onItemClickListener(viewHolder.itemView, viewHolder.getPosition());
			}
		});
    }

    @Override
    public int getItemCount() {
        return unitLists.size();
    }
    
    /**
     * Toggles selection for a tapped row. An unselected position gets a status and a checklists
     * entry and is logged, while a selected one is reset to 0 and removed. notifyItemChanged then
     * rebinds the row so the checkbox and text color show the new state.
     */
    public void selectedClick(int position){
    	if(!checklists.contains(new Integer(position))){
    		if(unitLists.get(position).getUnitName().contains("_"))
				unitLists.get(position).setStatus(2);
			else
				unitLists.get(position).setStatus(1);
    		checklists.add(new Integer(position));
    		HashMap<String , String > param = new HashMap<String, String>();
    		param.put("Type", unitLists.get(position).getUnitName());
    		Flurry.logEvent("Units_Selected", param);
    	}else{
    		unitLists.get(position).setStatus(0);
    		checklists.remove(new Integer(position));
    	}
    	this.notifyItemChanged(position);
    }
    
}
