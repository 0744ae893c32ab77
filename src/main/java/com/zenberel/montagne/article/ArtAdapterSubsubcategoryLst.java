/*
 * Adapts a list of sub-subcategories to a list view, showing each one's name as the only text of
 * its row.
 */
package com.zenberel.montagne.article;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenberel.montagne.base.article.BaseMetierSubsubcategory;
import com.zenberel.montagne.base.ui.BaseListElementViewHolder;

import java.util.List;

public class ArtAdapterSubsubcategoryLst extends BaseAdapter
{
	private List<BaseMetierSubsubcategory> lstSubsubcategories = null;
	private LayoutInflater inflater;
	
	public ArtAdapterSubsubcategoryLst( Context context, List<BaseMetierSubsubcategory> lst )
	{
		inflater = LayoutInflater.from( context );
		// The list is kept as given and must not be null, since getCount calls size on it.
		lstSubsubcategories = lst;
	}
	
	@Override
	public int getCount()
	{
		return lstSubsubcategories.size();
	}

	@Override
	public Object getItem( int position )
	{
		return lstSubsubcategories.get( position );
	}
	
	@Override
	public long getItemId( int position )
	{
		// The row position doubles as its id.
		return position;
	}

	@Override
	public View getView( int position, View convertView, ViewGroup parent )
	{
		BaseListElementViewHolder holder;
		// A row view is inflated only when none is offered for reuse; a reused row gives its
		// holder back through its tag.
		if( convertView == null )
		{
			convertView = inflater.inflate( R.layout.base_list_element, null );
			holder = new BaseListElementViewHolder();
			holder.titre1 = (TextView) convertView.findViewById( R.id.base_list_elt_titre1 );
			holder.titre2 = (TextView) convertView.findViewById( R.id.base_list_elt_titre2 );
			convertView.setTag( holder );
		}
		else
		{
			holder = (BaseListElementViewHolder) convertView.getTag();
		}
		
		holder.titre1.setText( lstSubsubcategories.get( position ).name );
		// The second text line is always cleared, so each row shows the name alone.
		holder.titre2.setText( "" );
		
		return convertView;
	}
}
