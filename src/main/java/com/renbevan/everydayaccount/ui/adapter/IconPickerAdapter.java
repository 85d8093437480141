/*
 * Offers a fixed grid of thirteen icons, each kept as a normal drawable in iconIds and a matching
 * selected drawable at the same index in selectedIconIds. The constructor marks as chosen the
 * index whose selected drawable equals the given icon. getView draws the normal drawable and shows
 * a check mark only on the chosen cell, and onItemClick moves that mark and redraws.
 * getSelectedIcon and getItem both answer with the selected variant, so callers store and pass
 * back selected-variant ids.
 */
package com.renbevan.everydayaccount.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.renbevan.everydayaccount.R;

import java.util.ArrayList;
import java.util.List;

public final class IconPickerAdapter extends BaseAdapter implements
		AdapterView.OnItemClickListener {
	
	private List<Integer> iconIds;
	private List<Integer> selectedIconIds;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Index into both lists at once; always a valid index because it only comes from the match
	 * loop, its default 0, or a clicked grid position.
	 */
	private int selectedPosition;
	
	public IconPickerAdapter(Context context,int icon){
		this.context = context;
		inflater = LayoutInflater.from(context);
		iconIds = new ArrayList<Integer>();
		selectedIconIds = new ArrayList<Integer>();
		
		iconIds.add(R.drawable.picker_selected);
		selectedIconIds.add(R.drawable.picker_selected);
		iconIds.add(R.drawable.type_icon_1);
		selectedIconIds.add(R.drawable.type_selected_icon_1);
		iconIds.add(R.drawable.type_icon_2);
		selectedIconIds.add(R.drawable.type_selected_icon_2);
		iconIds.add(R.drawable.type_icon_3);
		selectedIconIds.add(R.drawable.type_selected_icon_3);
		iconIds.add(R.drawable.type_icon_4);
		selectedIconIds.add(R.drawable.type_selected_icon_4);
		iconIds.add(R.drawable.type_icon_5);
		selectedIconIds.add(R.drawable.type_selected_icon_5);
		iconIds.add(R.drawable.type_icon_6);
		selectedIconIds.add(R.drawable.type_selected_icon_6);
		iconIds.add(R.drawable.type_icon_7);
		selectedIconIds.add(R.drawable.type_selected_icon_7);
		iconIds.add(R.drawable.type_icon_8);
		selectedIconIds.add(R.drawable.type_selected_icon_8);
		iconIds.add(R.drawable.type_icon_9);
		selectedIconIds.add(R.drawable.type_selected_icon_9);
		iconIds.add(R.drawable.type_icon_10);
		selectedIconIds.add(R.drawable.type_selected_icon_10);
		iconIds.add(R.drawable.type_icon_11);
		selectedIconIds.add(R.drawable.type_selected_icon_11);
		iconIds.add(R.drawable.type_icon_12);
		selectedIconIds.add(R.drawable.type_selected_icon_12);
		
		// Example: passing R.drawable.type_selected_icon_3 stops the loop at i = 3. If no entry
		// matches, selectedPosition keeps its default 0, the picker_selected entry.
		for(int i=0;i<selectedIconIds.size();i++){
			if(selectedIconIds.get(i).intValue()==icon){
				selectedPosition = i;
				break;
			}
		}
	}

	public final int getSelectedIcon(){
		return selectedIconIds.get(selectedPosition);
	}
	
	public int getCount() {
		return iconIds.size();
	}
	
	public Object getItem(int position) {
		return selectedIconIds.get(position);
	}
	
	public long getItemId(int position) {
		return position;
	}
	public View getView(int position, View convertView, ViewGroup parent) {
		System.out.println("convertView is null "+(convertView==null));
		IconViewHolder holder;
		if(convertView==null){
			holder = new IconViewHolder();
			convertView = inflater.inflate(R.layout.icon_pick_item, parent,false);
			convertView.setTag(holder);
			holder.iconView = (ImageView)convertView.findViewById(R.id.pick_icon);
			holder.checkView = (ImageView)convertView.findViewById(R.id.pick_check);
		}else{
			holder = (IconViewHolder) convertView.getTag();
		}
		// The grid always shows the normal variant; the selected variant is only handed back to
		// callers.
		holder.iconView.setImageResource(iconIds.get(position));
		System.out.println("selectedItem : "+selectedPosition+" position : "+position);
		// Recycled cells may carry a visible check from an earlier position, so visibility is set
		// on both branches.
		if(selectedPosition==position){
			holder.checkView.setVisibility(View.VISIBLE);
		}else{
			holder.checkView.setVisibility(View.GONE);
		}
		System.out.println("position : "+position+" visible : "+(holder.checkView.getVisibility()==View.VISIBLE));
		return convertView;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Clicking the already-marked cell does nothing; otherwise every visible cell is rebound
		// so the old check hides and the new one shows. This only runs once the adapter is set as
		// the AdapterView's item click listener.
		if(position != selectedPosition){
			selectedPosition = position;
			super.notifyDataSetChanged();
		}
	}

}
