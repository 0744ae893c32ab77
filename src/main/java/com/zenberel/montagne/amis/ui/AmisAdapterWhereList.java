/*
 * Groups members into up to three sections: online inside the resort, online outside it, and
 * offline. Each section has a title row, present only when the section has members.
 * resetListIndexes counts each section's length, title included, and derives the title positions
 * indexTitle2 and indexTitle3, which getCount, getItem and getView share. getItem rescans the
 * whole member list for the n-th member of the section a position falls in, so members keep their
 * list order inside each section. The lengths are cached, so setLists has to run again after the
 * member list changes.
 */
package com.zenberel.montagne.amis.ui;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenberel.montagne.amis.R;
import com.zenberel.montagne.base.amis.BaseMetierAmisMembre;

import java.util.List;

public class AmisAdapterWhereList extends BaseAdapter
{

	protected int indexTitle2					= 0;
	protected int indexTitle3					= 0;
	/**
	 * Section lengths including the title row; 0 for an empty section.
	 */
	protected int lenLst1						= 0;
	protected int lenLst2						= 0;
	protected int lenLst3						= 0;
	protected List<BaseMetierAmisMembre> lstAmisMembre	= null;
	protected LayoutInflater inflater;	

	public AmisAdapterWhereList(Context caller, List<BaseMetierAmisMembre> lst)
	{
		inflater = LayoutInflater.from(caller);
		this.setLists(lst);
	}
	
	public void setLists(List<BaseMetierAmisMembre> lst)
	{
		this.lstAmisMembre	= lst;
		this.resetListIndexes();
	}
	
	@Override
	public int getCount() {
		return this.lenLst1 
			+ this.lenLst2
			+ this.lenLst3
			;
	}

	@Override
	public Object getItem(int position)
	{
		
		BaseMetierAmisMembre amiFound = null;
		
		if(position!=0 && position!=this.indexTitle2 && position!=this.indexTitle3) {
			try{
				//------// list index to check and corresponding index to search for in filtered list //------//
				boolean findOnline		= true;
				boolean findInside		= true;
				int findIndex			= 0;
				int currentIndex		= 0;
				
				if(position<this.indexTitle2) {
					findOnline	= true;
					findInside	= true;
					// Matches are counted from 1 in the loop below, and position 1 is the first
					// member after the first title, so no offset is needed.
					findIndex	= position; // will get compared to currentIndex
				} else if(position<this.indexTitle3) {
					findOnline	= true;
					findInside	= false;
					findIndex	= position-this.indexTitle2;
				} else {
					findOnline	= false;
					findInside	= false;
					findIndex	= position-this.indexTitle3;
				}
				
				//------// search friend in list //------//
				for(int i=0; i<this.lstAmisMembre.size(); i++) {
					BaseMetierAmisMembre ami	 = this.lstAmisMembre.get(i);
					// Offline members match whatever their isInsideResort flag is, because the
					// inside test applies only when looking for online members.
					if(ami.isOnline==findOnline && (!findOnline || ami.isInsideResort==findInside)) {
						currentIndex++;
						// Example: members A online inside, B online outside, C offline and D
						// online inside give titles at 0, 3 and 5. Position 4 looks for the first
						// online outside member, so currentIndex reaches 1 on B.
						if(currentIndex==findIndex)
							amiFound = ami;
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return amiFound;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	
	//------------------//
	
	protected void resetListIndexes()
	{
		this.lenLst1				= 0;
		this.lenLst2				= 0;
		this.lenLst3				= 0;
		
		if(this.lstAmisMembre!=null && this.lstAmisMembre.size()!=0) {
			for(int i=0; i<this.lstAmisMembre.size(); i++) {
				BaseMetierAmisMembre ami	 = this.lstAmisMembre.get(i);
				// Offline is tested first, so an offline member lands in the third section even
				// with isInsideResort true.
				if(ami.isOnline==false) {
					if(this.lenLst3==0)
						this.lenLst3++;	//title
					this.lenLst3++; //one object
				} else if(ami.isInsideResort==false){
					if(this.lenLst2==0)
						this.lenLst2++; //title
					this.lenLst2++; //one object
				} else {
					if(this.lenLst1==0)
						this.lenLst1++; //title
					this.lenLst1++; //one object
				}
			}
		}
		
		// Example: lengths 3, 0 and 2 give indexTitle2 = indexTitle3 = 3, both naming the single
		// offline title. With an empty first section, indexTitle2 is 0 and shares position 0 with
		// the first title.
		this.indexTitle2				= this.lenLst1;
		this.indexTitle3				= this.lenLst1+this.lenLst2;
		
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		try {
			//----> create/fetch XML item
			AmisListElementViewHolder holder	= new AmisListElementViewHolder();
			
			if(position==0 || position==this.indexTitle2 || position==this.indexTitle3) {
				convertView			= inflater.inflate(R.layout.amis_list_elt_title, null);
				holder.name			= (TextView)convertView.findViewById(R.id.amis_txt_title_friends);
				
			} else {
				// Rows after indexTitle2 use the outside layout, which covers offline members too;
				// when the first section is empty, every member row does.
				if(position>this.indexTitle2)
					convertView				= inflater.inflate(R.layout.amis_where_list_elt_out, null);
				else
					convertView				= inflater.inflate(R.layout.amis_where_list_elt_in, null);
				
				holder.name			= (TextView)convertView.findViewById(R.id.amis_where_txt_elt_name);
			}

			
			//----> set item content
			
			if(position==0 || position==this.indexTitle2 || position==this.indexTitle3) {
				
				// Position 0 gets the resort title only when the first section exists. Otherwise a
				// title at indexTitle2 gets the outside title when the second section is
				// non-empty, and any other title is the offline one. Tracing lengths 3, 0 and 2:
				// position 3 equals both indexes, fails the outside test and reads offline.
				if(position==0 && this.indexTitle2!=0 && this.indexTitle3!=0) {
					holder.name.setText(R.string.amis_where_txt_titre_resort);
				} else if(position==this.indexTitle2 && this.indexTitle3!=this.indexTitle2) {
					holder.name.setText(R.string.amis_where_txt_titre_outside);
				} else {
					holder.name.setText(R.string.amis_where_txt_titre_offline);
				}
				
			} else {
				
				if(this.lstAmisMembre!=null) {
					BaseMetierAmisMembre ami	= (BaseMetierAmisMembre) this.getItem(position);
					// getItem returns null when no member matches, and the row then keeps the
					// layout's own text.
					if(ami!=null)
						holder.name.setText(ami.getFormattedName());
				}
				
			}
			
			
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("amis", "error adapter list admin: " + e.getMessage());
		}
		return convertView;
	}

}//end class
