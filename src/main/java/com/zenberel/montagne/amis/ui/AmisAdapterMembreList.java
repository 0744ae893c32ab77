/*
 * Shows each member as a row with the formatted name and a background matching its isSelected
 * flag. Widgets are cached in the row's tag so recycled rows skip findViewById. The row layout is
 * the contact row, but no phone number is written to it.
 */
package com.zenberel.montagne.amis.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenberel.montagne.amis.R;
import com.zenberel.montagne.base.amis.BaseMetierAmisMembre;

import java.util.List;

public class AmisAdapterMembreList extends BaseAdapter {

	/**
	 * Must not be null, since getCount calls size on it directly.
	 */
	private List<BaseMetierAmisMembre> lstAmisMembre	= null;
	private LayoutInflater inflater;	

	public AmisAdapterMembreList(Context caller, List<BaseMetierAmisMembre> lst) {
		inflater = LayoutInflater.from(caller);
		this.lstAmisMembre = lst;
	}
	
	@Override
	public int getCount() {
		return this.lstAmisMembre.size();
	}

	@Override
	public Object getItem(int position) {
		return this.lstAmisMembre.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			AmisListElementViewHolder holder;
			
			if (convertView == null) 
			{
				// Same layout as the contacts adapter; only the name and the background image are
				// looked up.
				convertView				= inflater.inflate(R.layout.amis_list_elt_add_contact, null);
				holder					= new AmisListElementViewHolder();
				holder.name				= (TextView)convertView.findViewById(R.id.amis_list_elt_txt_name);
				holder.bgImage			= (ImageView)convertView.findViewById(R.id.amis_list_elt_img_add);

				convertView.setTag(holder);
			} else { // view already defined, retrieve view holder
				holder = (AmisListElementViewHolder)convertView.getTag();
			}
			
			holder.name.setText(this.lstAmisMembre.get(position).getFormattedName());
			
			// Both branches set the background, so a recycled row never keeps another member's
			// selection state.
			if( this.lstAmisMembre.get(position).isSelected)
				holder.bgImage.setBackgroundResource(R.drawable.amis_fond_selected);
			else
				holder.bgImage.setBackgroundResource(R.drawable.amis_fond_unselected);
		
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

}
