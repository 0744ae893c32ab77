/*
 * Supplies the frame gallery with one ImageView per asset path in the caller's list, decoding that
 * asset each time a view is asked for. Because the list is the caller's own object, its order sets
 * positions and ids, and getCount follows any later change to it.
 */
package com.zenberel.montagne.photo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/** Adaptateur pour afficher une image */
public class PhotoImageAdapter extends BaseAdapter {
	
		/**
		 * Application context taken from the activity; used to build views and open assets.
		 */
		private Context ctx;
    	private ArrayList<String> listeImg;

    	// FR : Constructeur
    	// EN : Constructor
    	public PhotoImageAdapter( Activity act, ArrayList<String> listImage )
    	{
            ctx        	= act.getApplicationContext();
            listeImg 	=listImage;    
    	}
        
    	public int getCount() {
    	
    		return listeImg.size();
    	}
    	
    	
        public Object getItem(int position) {
        	
            return listeImg.get(position);
        }

        
        public long getItemId(int position) {
        	
            // The id is just the position, so ids shift if the list changes.
            return position;
        }
        
        // create a new ImageView for each item referenced by the Adapter
        public View getView(int position, View convertView, ViewGroup parent) {
            
        	// A new ImageView is built on every call and convertView is not reused, so scrolling
        	// decodes the asset again.
        	ImageView iView = new ImageView(ctx);
        	Log.v("photo", "calque : " + listeImg.get(position));
        	Bitmap bm = null; 
        	BitmapFactory.Options option = new BitmapFactory.Options();
        	option.inTargetDensity = DisplayMetrics.DENSITY_HIGH;
        	option.inPurgeable =true;
            
        	// On ouvre l'image depuis les assets et on la stocke en bitmap
			try (InputStream is = ctx.getAssets().open(listeImg.get(position))) {
				// On an IOException bm stays null and the view is returned with no image.
				bm = BitmapFactory.decodeStream(is);
			} catch (IOException e) {
				e.printStackTrace();
			}
			
            // FIT_XY stretches the bitmap to the view's bounds without keeping its shape.
            iView.setScaleType(ImageView.ScaleType.FIT_XY);
            iView.setImageBitmap(bm);
            return iView;
        }
    
}
