/*
 * Turns a list of BaseMetierVideo into rows of the shared two-line list layout, with the title on
 * the first line and the description on the second. Row views are recycled through a view holder
 * stored as the view's tag, so the id lookups run only once for each inflated row. The list is
 * kept by reference, and getCount reads its size again on every call.
 */
package com.zenberel.montagne.video;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenberel.montagne.base.ui.BaseListElementViewHolder;
import com.zenberel.montagne.base.video.BaseMetierVideo;

import java.util.List;

//****************************************************************************************************
/**
 * classe d adaptation d une liste de video
 * Implementation BaseAdapter
 */
public class VideoAdapterVideoLst extends BaseAdapter 
{

	/**
	 * inflater
	 */
	private LayoutInflater inflater;

	/**
	 * liste des element a afficher
	 */
	private List<BaseMetierVideo>lstVideo=null;

	//----------------------------------------------------------------------------------------------------
	/**
	 * Constructeur
	 * @param context le contexte application
	 * @param lst la liste des element a afficher
	 */
	public VideoAdapterVideoLst(Context context, List<BaseMetierVideo>lst) 
	{
		inflater  = LayoutInflater.from(context);
		// The list is kept as given. A null list would make getCount throw, so the list activity
		// builds this adapter only after checking for null.
		lstVideo = lst;
	}

	//----------------------------------------------------------------------------------------------------
	/**
	 * @see android.widget.Adapter#getCount()
	 */
	public int getCount() {
		return lstVideo.size();
	}

	//----------------------------------------------------------------------------------------------------
	/**
	 * @see android.widget.Adapter#getItem(int)
	 */
	public Object getItem(int position) {
		return lstVideo.get(position);
	}

	//----------------------------------------------------------------------------------------------------
	/**
	 * @see android.widget.Adapter#getItemId(int)
	 */
	public long getItemId(int position) {
		// The row position is used as the id, so ids follow the order of the list rather than the
		// videos themselves.
		return position;
	}

	//----------------------------------------------------------------------------------------------------
	/**
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		BaseListElementViewHolder holder;
		// A null convertView means no row is available to recycle. A new row is inflated and its
		// holder is attached as the tag; otherwise the holder stored on the recycled row is read
		// back.
		if(convertView == null )
		{
			// Because no parent is passed, the layout parameters declared on the row's root
			// element are not applied by the inflater.
			convertView = inflater.inflate(R.layout.base_list_element,null);
			holder = new BaseListElementViewHolder();

			holder.titre1 = (TextView)convertView.findViewById(R.id.base_list_elt_titre1);
			holder.titre2 = (TextView)convertView.findViewById(R.id.base_list_elt_titre2);
			convertView.setTag(holder);
		}
		else
		{
			holder = (BaseListElementViewHolder )convertView.getTag();
		}

		// Both texts are set on every call because a recycled row still shows the item it held
		// before.
		holder.titre1.setText(lstVideo.get(position).title);
		holder.titre2.setText(lstVideo.get(position).description);
		return convertView;
	}


}
