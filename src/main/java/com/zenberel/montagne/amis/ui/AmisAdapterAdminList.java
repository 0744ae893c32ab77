/*
 * Feeds a list view with two sections: the lstAmisAttente entries and then the lstAmisMembre
 * entries. Each section has a title row, shown only when its list is non-empty. resetListIndexes
 * keeps indexTitle2, the position of the second title, in step with the lists, and getCount,
 * getItem and getView all map positions through it. A delete button on each non-title row hands
 * the item at that position to the caller's removal confirmation, so the caller must be an
 * AmisActivityAdmin.
 */
package com.zenberel.montagne.amis.ui;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.zenberel.montagne.amis.R;
import com.zenberel.montagne.amis.admin.AmisActivityAdmin;
import com.zenberel.montagne.base.amis.BaseMetierAmisAttente;
import com.zenberel.montagne.base.amis.BaseMetierAmisFriend;
import com.zenberel.montagne.base.amis.BaseMetierAmisMembre;

import java.util.List;

public class AmisAdapterAdminList extends BaseAdapter {

	/**
	 * Position of the members title: waiting size plus one when that list has entries, otherwise
	 * 0, and the members title then takes position 0.
	 */
	protected int indexTitle2						= 0;
	protected Activity caller						= null;
	protected List<BaseMetierAmisAttente> lstAmisAttente	= null;
	protected List<BaseMetierAmisMembre> lstAmisMembre		= null;
	protected LayoutInflater inflater;	

	public AmisAdapterAdminList(Activity context, List<BaseMetierAmisAttente> lstAttente, List<BaseMetierAmisMembre> lstMembre) {
		this.caller		= context;
		inflater = LayoutInflater.from(context);
		this.setLists(lstAttente, lstMembre);
		this.resetListIndexes();
	}
	
	/**
	 * indexTitle2 is recomputed before notifying, so the redraw maps positions with the new sizes.
	 */
	public void setLists(List<BaseMetierAmisAttente> lstAttente, List<BaseMetierAmisMembre> lstMembre) {
		this.lstAmisAttente	= lstAttente;
		this.lstAmisMembre	= lstMembre;
		this.resetListIndexes();
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// Example: 2 waiting entries and 3 members give 3 + 4 = 7 rows, with titles at 0 and 3,
		// waiting rows at 1 and 2, and members at 4 to 6. A null or empty list adds nothing, not
		// even its title.
		int lenList1 = 0;
		if(this.lstAmisAttente!=null && this.lstAmisAttente.size()!=0)
			lenList1 = this.lstAmisAttente.size()+1; //title listAttente + size listAttente
		int lenList2 = 0;
		if(this.lstAmisMembre!=null && this.lstAmisMembre.size()!=0)
			lenList2 = this.lstAmisMembre.size()+1; //title listMembre + size listMembre
		
		return lenList1 
			+ lenList2
			;
	}

	@Override
	public Object getItem(int position) {
		
		// Title rows have no item behind them, so they return null.
		if(position==0 || position==this.indexTitle2) {
			return null;
		} else if(position<this.indexTitle2) {
			// Waiting rows start right after the first title, hence the minus one.
			return this.lstAmisAttente.get(position-1);
		} else {
			// Members are offset past both sections before them: with indexTitle2 = 3, position 4
			// maps to member 0.
			return this.lstAmisMembre.get(position-this.indexTitle2-1);
		}
		
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	
	//------------------//
	
	protected void resetListIndexes() {
		this.indexTitle2				= 0;
		
		if(this.lstAmisAttente!=null && this.lstAmisAttente.size()!=0)
			this.indexTitle2 = this.lstAmisAttente.size()+1;

	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try{
			//----> create/fetch XML item
			AmisListElementViewHolder holder = new AmisListElementViewHolder();
			
			// A new view is inflated on every call and convertView is not reused, so a title row
			// never stands in for a contact row or the reverse.
			if(position==0 || position==this.indexTitle2) {
				convertView		= inflater.inflate(R.layout.amis_list_elt_title, null);
				holder.name		= (TextView)convertView.findViewById(R.id.amis_txt_title_friends);
			} else {
				convertView				= inflater.inflate(R.layout.amis_admin_list_elt, null);
				holder.name				= (TextView)convertView.findViewById(R.id.amis_admin_txt_elt_name);
				holder.phoneNum			= (TextView)convertView.findViewById(R.id.amis_admin_txt_elt_num);
				holder.buttonDelete		= (Button)convertView.findViewById(R.id.amis_admin_btn_delete);
				
				// The listener keeps this row's position and asks for removal on the down touch;
				// returning true consumes every touch on the button.
				holder.buttonDelete.setOnTouchListener(new AmisButtonListener(position) {
					@Override
					public boolean onTouch(View v, MotionEvent event) 
					{
						if(event.getAction() == MotionEvent.ACTION_DOWN) 
						{
							removeAmi(index); 
						}
						return true;
					}
				});
			}
			
			
			//----> set/change item content			
			if(position==0 || position==this.indexTitle2) {
				// Position 0 shows the waiting title only when waiting entries exist. Otherwise
				// position 0 is the members title, just as indexTitle2 is.
				if(position==0 && this.indexTitle2!=0){
					holder.name.setText(R.string.amis_admin_txt_titre_wait);
				} else {
					holder.name.setText(R.string.amis_admin_txt_titre_friends);
				}
			} else if(position<this.indexTitle2) {
				if(this.lstAmisAttente!=null) {
					
					BaseMetierAmisAttente contact	= this.lstAmisAttente.get(position-1);
					holder.name.setText(contact.getFormattedName());
					// Only waiting rows get a phone number; member rows leave that field as the
					// layout has it.
					holder.phoneNum.setText(contact.phoneNum);
				}
			} else {
				if(this.lstAmisMembre!=null) {
					
					BaseMetierAmisMembre contact	= this.lstAmisMembre.get(position-this.indexTitle2-1);
					holder.name.setText(contact.getFormattedName());
				}
			}
			
			
		} catch (Exception e) {
			// After a failure the returned view may be half filled.
			e.printStackTrace();
			Log.e("amis", "error adapter list admin: " + e.getMessage());
		}
		return convertView;
	}
	
	
	protected void removeAmi(int index)
	{
		((AmisActivityAdmin)this.caller).launchRemoveConfirmation((BaseMetierAmisFriend) this.getItem(index));	
	}
	
	/**
	 * Base listener that only records a row position; its own onTouch consumes each event and does
	 * nothing, so each button overrides it.
	 */
	protected class AmisButtonListener implements View.OnTouchListener
	{
		protected int index	= 0;
		protected Activity caller	= null;

		public AmisButtonListener(int iIndex)
		{
			this.index		= iIndex;
		}
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			event.getAction();
			return true; //done
		}
		
	}

}//end class
