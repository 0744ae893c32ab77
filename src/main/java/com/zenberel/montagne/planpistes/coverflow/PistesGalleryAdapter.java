package com.zenberel.montagne.planpistes.coverflow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zenberel.montagne.base.config.BasePistesConfig;

/**
 * Adapter of the map icons: position i shows BasePistesConfig.curConf.MAP_ICONS[i].iconCoverId.
 * The last hiddenMapIcons icons are left out. Used by both the Gallery and the vertical ListView.
 */
public class PistesGalleryAdapter extends BaseAdapter
{
	private Context context;

	public PistesGalleryAdapter(Context context)
	{
		this.context = context;
	}

	public int getCount()
	{
		BasePistesConfig conf = BasePistesConfig.curConf;
		if (conf == null || conf.MAP_ICONS == null)
			return 0;
		return Math.max(0, conf.MAP_ICONS.length - conf.hiddenMapIcons);
	}

	public Object getItem(int position)
	{
		return BasePistesConfig.curConf.MAP_ICONS[position];
	}

	public long getItemId(int position)
	{
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		ImageView img = (convertView instanceof ImageView) ? (ImageView)convertView : new ImageView(context);
		img.setAdjustViewBounds(true);
		img.setScaleType(ImageView.ScaleType.FIT_CENTER);
		img.setImageResource(BasePistesConfig.curConf.MAP_ICONS[position].iconCoverId);
		return img;
	}
}
