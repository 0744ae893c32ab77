/*
 * Shows each BaseMetierAmisContact as a row with name, phone number and a selected or unselected
 * background. getView reuses a recycled row when the list view passes one, and reaches its widgets
 * through the AmisListElementViewHolder stored in its tag. This means findViewById runs only when
 * a row is first inflated.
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
import com.zenberel.montagne.base.amis.BaseMetierAmisContact;

import java.util.List;

public class AmisAdapterContactsList extends BaseAdapter {

	/**
	 * Must not be null, since getCount calls size on it directly.
	 */
	private List<BaseMetierAmisContact> lstContacts	= null;
	private LayoutInflater inflater;	

	public AmisAdapterContactsList(Context caller, List<BaseMetierAmisContact> lst) {
		inflater = LayoutInflater.from(caller);
		this.lstContacts = lst;
	}
	
	@Override
	public int getCount() {
		return this.lstContacts.size();
	}

	@Override
	public Object getItem(int position) {
		return this.lstContacts.get(position);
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
				convertView				= inflater.inflate(R.layout.amis_list_elt_add_contact, null);
				holder					= new AmisListElementViewHolder();
				holder.name				= (TextView)convertView.findViewById(R.id.amis_list_elt_txt_name);
				holder.phoneNum			= (TextView)convertView.findViewById(R.id.amis_list_elt_txt_num);
				holder.bgImage			= (ImageView)convertView.findViewById(R.id.amis_list_elt_img_add);

				convertView.setTag(holder);
			} else { // view already defined, retrieve view holder
				holder = (AmisListElementViewHolder)convertView.getTag();
			}
			
			// Every field, background included, is set on each call because a recycled row still
			// shows the previous contact's values.
			holder.name.setText(this.lstContacts.get(position).getName());
			holder.phoneNum.setText(this.lstContacts.get(position).getPhoneNumber());
			
			if(this.lstContacts.get(position).isSelected())
				holder.bgImage.setBackgroundResource(R.drawable.amis_fond_selected);
			else
				holder.bgImage.setBackgroundResource(R.drawable.amis_fond_unselected);
		
		} catch (Exception e) {
			// On failure the row is returned as it stood, possibly still showing another contact.
			e.printStackTrace();
		}
		return convertView;
	}

}
