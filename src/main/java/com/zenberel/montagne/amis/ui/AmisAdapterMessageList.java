/*
 * Lists inbox messages, each row showing the owner's formatted name, the date and two buttons. The
 * edit button opens the message through AmisLauncherDetail. The delete button starts
 * AmisProcessRemoveMsg with the message id and exitListener, and that process puts the listener on
 * the OK button of its empty-inbox dialog. Each button carries its row position, which is resolved
 * against lstAmisMessages only when it is touched.
 */
package com.zenberel.montagne.amis.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.zenberel.montagne.amis.R;
import com.zenberel.montagne.amis.msg.AmisLauncherDetail;
import com.zenberel.montagne.amis.msg.AmisProcessRemoveMsg;
import com.zenberel.montagne.base.amis.BaseMetierAmisMessage;

import java.util.List;

public class AmisAdapterMessageList extends BaseAdapter
{
	protected List<BaseMetierAmisMessage> lstAmisMessages			= null;
	protected LayoutInflater inflater;
	protected Activity caller											= null;
	/**
	 * Passed to each removal process, and it reaches the user only when a deletion leaves the
	 * inbox empty (code 206 there).
	 */
	protected DialogInterface.OnClickListener exitListener			= null;
	
	public AmisAdapterMessageList(Activity caller, List<BaseMetierAmisMessage> lst, DialogInterface.OnClickListener exitListener) {
		this.caller			= caller;
		this.exitListener	= exitListener;
		inflater			= LayoutInflater.from(caller);
		this.lstAmisMessages = lst;
	}
	

	/**
	 * No notifyDataSetChanged is called here, so the list view shows the new messages only once
	 * something else makes it redraw.
	 */
	public void setMessageList(List<BaseMetierAmisMessage> lst)
	{
		this.lstAmisMessages = lst;
	}
	
	@Override
	public int getCount()
	{
		// The list must not be null, since size is called on it directly.
		return this.lstAmisMessages.size();
	}

	@Override
	public Object getItem(int position)
	{
		return this.lstAmisMessages.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		try {
			//----> create/fetch XML item
			convertView				= inflater.inflate(R.layout.amis_inbox_list_elt, null);	
			AmisListElementViewHolder holder= new AmisListElementViewHolder();
			holder.name				= (TextView)convertView.findViewById(R.id.amis_inbox_txt_elt_name);
			holder.date				= (TextView)convertView.findViewById(R.id.amis_inbox_txt_elt_date);
			holder.buttonDelete		= (Button)convertView.findViewById(R.id.amis_inbox_btn_delete);
			// On the down touch, removes the message at this row's position; returning true
			// consumes every touch on the button.
			holder.buttonDelete.setOnTouchListener(new AmisButtonListener(position) {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if(event.getAction() == MotionEvent.ACTION_DOWN) {
						removeMessage(index);
					}
					return true;
				}
			});
			holder.buttonEdit		= (Button)convertView.findViewById(R.id.amis_inbox_btn_edit);
			holder.buttonEdit.setOnTouchListener(new AmisButtonListener(position) {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if(event.getAction() == MotionEvent.ACTION_DOWN) {
						editMessage(index);
					}
					return true;
				}
			});

			convertView.setTag(holder);
			
			//----> set/change item content
			holder.name.setText(this.lstAmisMessages.get(position).getFormattedOwnerName());
			holder.date.setText(this.lstAmisMessages.get(position).date);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}
	
	//------------------//
	
	protected void editMessage(int index)
	{
		Log.d("amis", "edit message: " + index);
		// The message is looked up when the button is touched, so the row opens whatever message
		// then sits at that position.
		BaseMetierAmisMessage message = this.lstAmisMessages.get(index);
		if(message!=null) {
			AmisLauncherDetail launcher = new AmisLauncherDetail();
			launcher.start(this.caller, message);
		}
	}
	
	protected void removeMessage(int index)
	{
		try {
			Log.d("amis", "remove message: " + index);
			// The lookup and the start run inside the try, so a position past the list's end only
			// prints a stack trace.
			BaseMetierAmisMessage message = this.lstAmisMessages.get(index);
			if(message!=null) {
				AmisProcessRemoveMsg proc = new AmisProcessRemoveMsg();
				proc.start(this.caller, message.id, this.exitListener);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Base listener that records the row position for the overrides above; its own onTouch
	 * consumes events and does nothing.
	 */
	protected class AmisButtonListener implements View.OnTouchListener
	{
		protected int index			= 0;
		protected Activity caller	= null;

		public AmisButtonListener(int i)
		{
			this.index	= i;
		}
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			event.getAction();
			return true; //done
		}
		
	}
}
