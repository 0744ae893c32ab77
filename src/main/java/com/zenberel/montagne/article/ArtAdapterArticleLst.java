/*
 * Feeds a list view with articles, one row per article, showing its title and a second line. For
 * articles of type 0 the second line is the distance from the user's stored position, and for type
 * 1 it is the article's info text. Rows are recycled through a view holder kept in the row's tag.
 */
package com.zenberel.montagne.article;

import android.content.Context;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenberel.montagne.base.article.BaseMetierArticle;
import com.zenberel.montagne.base.config.BaseAppConfig;
import com.zenberel.montagne.base.ui.BaseListElementViewHolder;

import java.util.List;

public class ArtAdapterArticleLst extends BaseAdapter
{
	private List<BaseMetierArticle> lstArticles = null;
	private LayoutInflater inflater;
	
	public ArtAdapterArticleLst( Context context, List<BaseMetierArticle> lst )
	{
		inflater = LayoutInflater.from( context );
		// The list is kept as given, so the caller must not pass null, since getCount calls size
		// on it.
		lstArticles = lst;
	}
	
	@Override
	public int getCount()
	{
		return lstArticles.size();
	}

	@Override
	public Object getItem( int position )
	{
		return lstArticles.get( position );
	}
	
	@Override
	public long getItemId( int position )
	{
		return position;
	}

	@Override
	public View getView( int position, View convertView, ViewGroup parent )
	{
		BaseListElementViewHolder holder;
		// A new row is inflated only when no recycled row is offered; otherwise its holder is
		// taken back from the tag.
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
		
		BaseMetierArticle article = lstArticles.get( position );
		
		holder.titre1.setText( article.title );
		
		if( article.type == 0 )
		{
			// A coordinate of exactly 0.0, for the article or the user, counts as unknown, and the
			// distance is then left blank.
			if( (article.latitude != 0.0d) && (article.longitude != 0.0d) &&
				(BaseAppConfig.USER_LATITUDE != 0.0d) && (BaseAppConfig.USER_LONGITUDE != 0.0d) )
			{
				//recuperer distance 
				float[] results = new float[3];
		        Location.distanceBetween( article.latitude, article.longitude, BaseAppConfig.USER_LATITUDE, BaseAppConfig.USER_LONGITUDE, results);
		        
		        // results[0] holds the distance in meters filled in by distanceBetween.
		        holder.titre2.setText( formatDistance( results[0] ) );
			}
			else
			{
				holder.titre2.setText( "" );
			}
		}
		else if( article.type == 1 )
		{
			if( article.infos != null )
			{
				holder.titre2.setText( article.infos );
			}
			else
			{
				holder.titre2.setText( "" );
			}
		}
		else
		{
			holder.titre2.setText( "" );
		}
		
		return convertView;
	}
	
	/**
	 * Formats meters for display, e.g. 850.4 gives "850 m", 12345 gives "12.35 km" and 1000 gives
	 * "1000 m"; zero, negative values and anything over 150 km give an empty string. String.format
	 * uses the default locale, so the decimal separator may be a comma.
	 */
	private String formatDistance( float distance )
	{
		String tmp = "";
		
		if( distance > 0 && distance <= 1000 )
		{
			tmp = String.format( "%.0f m", distance );
		}
		else if( distance > 1000 && distance <= 150000 )
		{
			tmp = String.format( "%.2f km", distance / 1000.0f );
		}
		else if( distance > 150000 )
		{
			tmp = "";
		}
		
		return tmp;
	}
}
