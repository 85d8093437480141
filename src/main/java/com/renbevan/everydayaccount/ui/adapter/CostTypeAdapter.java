/*
 * Loads the stored cost types once and shows each as its selected icon and localized name. Method
 * a moves one entry to a new index and redraws, changing the order of the list that getCostTypes
 * returns, which is the same list this adapter displays. Item ids are the types' database ids, so
 * they stay attached to a type after it moves.
 */
package com.renbevan.everydayaccount.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobeta.android.dslv.o;
import com.renbevan.everydayaccount.EveryDayAccountApplication;
import com.renbevan.everydayaccount.R;
import com.renbevan.everydayaccount.db.dao.CostTypes;
import com.renbevan.everydayaccount.db.model.CostType;

import java.util.List;

public final class CostTypeAdapter extends BaseAdapter implements
		o {
	private List<CostType> costTypes;
	private LayoutInflater inflater;

	public CostTypeAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		costTypes = CostTypes
				.loadCostTypes(EveryDayAccountApplication.getDatabase(context));
	}

	private CostType getCostTypeAt(int position) {
		return costTypes.get(position);
	}

	/**
	 * @return the costTypes
	 */
	public List<CostType> getCostTypes() {
		return costTypes;
	}

	@Override
	public void a(int from, int to) {
		// A move onto the same index changes nothing, so no redraw is needed.
		if (from == to) {
			return;
		}
		// The target index is applied after removal. Example: [A, B, C] with a(0, 2) removes A to
		// give [B, C], then inserts at 2 to give [B, C, A].
		CostType item = costTypes.remove(from);
		costTypes.add(to, item);
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return costTypes.size();
	}

	@Override
	public Object getItem(int position) {
		return getCostTypeAt(position);
	}

	@Override
	public long getItemId(int position) {
		// Uses the type's database id rather than the position, so ids follow items when the order
		// changes.
		return getCostTypeAt(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CostTypeViewHolder holder;
		if (convertView == null) {
			holder = new CostTypeViewHolder();
			convertView = inflater.inflate(R.layout.cost_type_item, parent,
					false);
			convertView.setTag(holder);
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.type_item_icon);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.type_item_name);
			holder.dragHandle = convertView
					.findViewById(R.id.type_item_handle);
		} else {
			holder = (CostTypeViewHolder) convertView.getTag();
		}
		CostType costType = getCostTypeAt(position);
		holder.iconView.setImageResource(CostTypes
				.getSelectedIconRes(costType.getName()));
		holder.nameView.setText(CostTypes.getNameRes(costType.getName()));
		return convertView;
	}
}
