/*
 * Feeds stored push messages into a list view, with one recycled row per message. Each row shows
 * the date, title and text, plus a category icon. Unread messages get the normal icon and the text
 * colours the layout defines. Read messages get a grey icon and grey text. The list is used as
 * given and is not copied, so changes to it appear on the next redraw.
 */
package com.zenberel.montagne.base.push;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenberel.montagne.base.R;

import java.util.List;

public class BasePushListAdapter extends BaseAdapter {
		
	private List<BaseMetierPush> listPushs;
	private LayoutInflater inflater;
	/**
	 * Captured from the first inflated row and reused for every row, so that a recycled row which
	 * was greyed can be restored.
	 */
	private ColorStateList defaultDateColors;
	private ColorStateList defaultTitreColors;
	private ColorStateList defaultTextColors;
	
	public BasePushListAdapter(Context context, List<BaseMetierPush> listPushs) {
		this.inflater = LayoutInflater.from(context);
		this.listPushs = listPushs;
	}
	
	@Override
	public int getCount() { return listPushs.size(); }
	@Override
	public Object getItem(int position) { return listPushs.get(position); }
	@Override
	public long getItemId(int position) { return position; }
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BaseListPushViewHolder holder;
		// A null convertView means a new row is needed: inflate it, look up its views once and
		// store them in the tag for later reuse.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.base_list_item_notification, null);
			holder = new BaseListPushViewHolder();
			holder.imgCategorie = (ImageView) convertView.findViewById(R.id.base_popup_list_item_img_type);
			holder.txtDate = (TextView) convertView.findViewById(R.id.base_popup_list_item_date);
			holder.txtTitre = (TextView) convertView.findViewById(R.id.base_popup_list_item_titre);
			holder.txtText = (TextView) convertView.findViewById(R.id.base_popup_list_item_text);
			// These run only on inflation, so the defaults reflect the layout's colours before any
			// setTextColor call.
			defaultDateColors = holder.txtDate.getTextColors();
			defaultTitreColors = holder.txtTitre.getTextColors();
			defaultTextColors = holder.txtText.getTextColors();
			convertView.setTag(holder);
		}
		else {
			holder = (BaseListPushViewHolder) convertView.getTag();
		}
		
		BaseMetierPush push = listPushs.get(position);
	
		holder.txtDate.setText(push.date);
		holder.txtTitre.setText(push.titre);
		holder.txtText.setText(push.message);
		// Reset to the defaults first, because a recycled view may still carry grey from a read
		// message it showed before.
		holder.txtDate.setTextColor(defaultDateColors);
		holder.txtTitre.setTextColor(defaultTitreColors);
		holder.txtText.setTextColor(defaultTextColors);
		
		// Categories are matched case-insensitively and without trimming, and category must not be
		// null here. Each branch picks the coloured icon when lu is 0, and otherwise the grey icon
		// plus grey text.
		if (push.category.equalsIgnoreCase(BaseMetierPush.PUSH_CATEGORY_ALERT)) 				{
			if(push.lu == BaseMetierPush.MESSAGE_PAS_LU) {
				holder.imgCategorie.setImageResource(R.drawable.base_picto_alertes);}
			else{
				holder.imgCategorie.setImageResource(R.drawable.base_picto_alertes_gris);
				holder.txtDate.setTextColor(Color.GRAY);
				holder.txtTitre.setTextColor(Color.GRAY);
				holder.txtText.setTextColor(Color.GRAY);}}
		
		else if (push.category.equalsIgnoreCase(BaseMetierPush.PUSH_CATEGORY_INFOEVENT)) 		{
			if(push.lu == BaseMetierPush.MESSAGE_PAS_LU) {
				holder.imgCategorie.setImageResource(R.drawable.base_picto_evenement);}
			else{
				holder.imgCategorie.setImageResource(R.drawable.base_picto_evenement_gris);
				holder.txtDate.setTextColor(Color.GRAY);
				holder.txtTitre.setTextColor(Color.GRAY);
				holder.txtText.setTextColor(Color.GRAY);}}
		
		else if (push.category.equalsIgnoreCase(BaseMetierPush.PUSH_CATEGORY_PROMOTION)) 		{
			if(push.lu == BaseMetierPush.MESSAGE_PAS_LU) {
				holder.imgCategorie.setImageResource(R.drawable.base_picto_promotion);}
			else{
				holder.imgCategorie.setImageResource(R.drawable.base_picto_promotion_gris);
				holder.txtDate.setTextColor(Color.GRAY);
				holder.txtTitre.setTextColor(Color.GRAY);
				holder.txtText.setTextColor(Color.GRAY);}}
		
		else if (push.category.equalsIgnoreCase(BaseMetierPush.PUSH_CATEGORY_SNOW)) 			{
			if(push.lu == BaseMetierPush.MESSAGE_PAS_LU) {
				holder.imgCategorie.setImageResource(R.drawable.base_picto_neige);}
			else{
				holder.imgCategorie.setImageResource(R.drawable.base_picto_neige_gris);
				holder.txtDate.setTextColor(Color.GRAY);
				holder.txtTitre.setTextColor(Color.GRAY);
				holder.txtText.setTextColor(Color.GRAY);}}
		
		else                       { // météo et autres catégories
			if(push.lu == BaseMetierPush.MESSAGE_PAS_LU) {
				holder.imgCategorie.setImageResource(R.drawable.base_picto_meteo);}
			else{
				holder.imgCategorie.setImageResource(R.drawable.base_picto_meteo_gris);
				holder.txtDate.setTextColor(Color.GRAY);
				holder.txtTitre.setTextColor(Color.GRAY);
				holder.txtText.setTextColor(Color.GRAY);}}
		return convertView;
	}
}
