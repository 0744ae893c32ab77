/*
 * Shows the photos held in the application-wide list as a grid of thumbnails. Tapping one opens
 * PhotoActivityTakePhoto2 with that file's path and closes this screen with result 1, as the back
 * key also does. The grid, its adapter and the click handler all index the same list, so a grid
 * position is a list position.
 */
package com.zenberel.montagne.photo;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenberel.montagne.base.activity.BaseActivity;
import com.zenberel.montagne.base.activity.BaseApplication;

import java.io.File;
import java.util.ArrayList;

public class PhotoActivityAlbumPhoto extends BaseActivity {
    private ArrayList<File> lstPhoto;
    private GridView album;
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_album_photo);
        lstPhoto = ((BaseApplication)getApplicationContext()).getLstPhoto();      
		album =  (GridView) findViewById(R.id.photo_gridview); 
		album.setAdapter(new ImgAdapter(this));
		album.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
            	String path = lstPhoto.get(position).getPath();
    			Intent in = new Intent(getApplicationContext(), PhotoActivityTakePhoto2.class);
    			in.putExtra("com.zenberel.montagne.base.photo.chemin", path);
    			startActivityForResult(in, 0);
    			// Detaching the adapter lets go of the grid's thumbnail views before the screen
    			// finishes.
    			album.setAdapter(null);
    			setResult(1);
    			finish();
            }
        });
		 // With an empty list the layout's own visibilities stay as they are; only a non-empty
		 // list hides the empty-message text and shows the grid.
		 if ( lstPhoto.size() >0){
			 ((TextView)findViewById(R.id.photo_gridview_txt_empty)).setVisibility(View.GONE);
			 album.setVisibility(View.VISIBLE);
		 }
	}
	
	/**
	 * Permet de gérer la sortie de l'activity lors de la pression d'un appuie de la touche physique retour
	 */
	@Override
	public void onBackPressed() 
	{
		setResult(1);
		finish();
	}
	
	
	public class ImgAdapter extends BaseAdapter 
	{
        Context myContext;

        public ImgAdapter(Context c) 
        {
            myContext = c;
        }

        public int getCount() 
        {
            return lstPhoto.size();
        }

        public Object getItem(int position) 
        {
            return lstPhoto.get(position);
        }

        public long getItemId(int position) 
        {
            return position;
        }
        
        public View getView(int position, View convertView, ViewGroup parent)
        {
            ImageView imageView;
            // Recycled cells are reused as they are; new ones are fixed 150 by 150 pixel cells.
            if (convertView == null) 
            {
                imageView = new ImageView(myContext);
                imageView.setLayoutParams(new AbsListView.LayoutParams(150,150));
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setPadding(2, 2, 2, 2);
            } 
            else 
            {
                imageView = (ImageView) convertView;
            }
            // Lecture de la taille du fichier.
            BitmapFactory.Options op = new BitmapFactory.Options();
            // The first pass reads only the image bounds, so no pixels are decoded.
            op.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(lstPhoto.get(position).getPath(),op);
            final int height=op.outHeight;
            final int width=op.outWidth;
            op.inSampleSize= 1;//Initialisation.
            int val=1;
            // The sample size is the shorter side divided by 150 and rounded, then forced down to
            // an even number; for a 600 by 400 photo that is round(400/150) = 3, then 2. A photo
            // with no side above 150 keeps val at 1, which becomes 0, so inSampleSize stays 1.
            if (height > 150 || width > 150) {

                if (width > height)
                    val = Math.round((float)height/(float)150);
                else
                    val = Math.round((float)width / (float)150);
            }            
            // On arrondi aux inférieur pair.
            val = ((val>>1)<<1);
            if ( val > 0 ) op.inSampleSize = val;    
            op.inPurgeable = true;
            op.inJustDecodeBounds = false;
            // The second pass decodes the real pixels at the reduced size, once for each getView
            // call, on the UI thread.
            imageView.setImageBitmap(BitmapFactory.decodeFile(lstPhoto.get(position).getPath(),op));            
            return imageView;
        }
    }
}
