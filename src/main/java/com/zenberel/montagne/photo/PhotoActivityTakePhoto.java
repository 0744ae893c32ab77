package com.zenberel.montagne.photo;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;

import com.zenberel.montagne.base.activity.BaseActivity;
import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.util.BaseLoader;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Camera preview with a chosen frame. The shot is scaled to the frame size, rotated, overlaid with
 * the frame and handed to PhotoActivityResultat.
 */
public class PhotoActivityTakePhoto extends BaseActivity 
{
	private Camera camera;
	private Button btnPhoto,btnRetour;
	private PhotoPreviewSurface preview;
	// Varieble Cadre
	private PhotoImageAdapter ia;
	private PhotoGalleryCustom iSwitcher;
    private ArrayList<String> listeImage = new ArrayList<String>();
	private String cadre;
    private float calqueW,calqueH;
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setFlurryEvtName("Photos - Ecran principal");		
        setContentView(R.layout.photo_take);
		initDefaultButton();
		// ia is null on a fresh create and again after onStop, so the frame list is rebuilt in
		// those cases.
		if(ia==null||ia.getCount()==0) 
		{
			initListImgCadre();
			// With no frame in assets/cadre, the screen ends with result 1.
			if(listeImage.size()==0)
			{
				setResult(1);
				finish();
			}
			ia = new PhotoImageAdapter(this, listeImage);
		}
        // Remove notification bar
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Create our Preview view and add it to the preview layout.
		preview = new PhotoPreviewSurface(this);
		FrameLayout layoutPhoto = (FrameLayout) findViewById(R.id.photo_preview);
		layoutPhoto.addView(preview);
        iSwitcher = (PhotoGalleryCustom) findViewById(R.id.gallery);
        iSwitcher.setSpacing(5);
        iSwitcher.setAdapter(ia);
        iSwitcher.setHorizontalFadingEdgeEnabled(false);
		// Button
        btnPhoto = (Button) findViewById(R.id.photo_btn_take_photo);
	    btnPhoto.setOnClickListener(new View.OnClickListener()
	    {
	    	public void onClick(View v)
	    	{
				// The frame used is the one selected in the gallery when the button is pressed.
				cadre= listeImage.get(iSwitcher.getSelectedItemPosition());
	    		SavePicture();//effectue une photo
	    	}
	    });
		btnRetour = (Button) findViewById(R.id.photo_btn_retour);
		btnRetour.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				finish();	
			}
		});
	}
	@Override
	protected void onStop()
	{
		super.onStop();
		ia=null;
	}
	// Methode permettant de récupérer le nom des cadres dans le repertoire Asset.
    public void initListImgCadre()
    {
    	String[] fields = null;
		try {
			// If listing the assets fails, fields stays null and no frame is added.
			fields = getAssets().list("cadre");
		} catch (IOException e) {
			e.printStackTrace();
		}
        if (fields != null)
        {
            for (String field : fields)
            {
                String path = "cadre/" + field;
                listeImage.add(path);
            }
        }          	
    }
	@Override
	public void onConfigurationChanged(Configuration newConfig) 
	{
		super.onConfigurationChanged(newConfig);
		// Dans le cas où l'orientation est changée on réinitialise les variables utilisées comme paramètres de fonctionnement dans l'activité
		preview.orientation=newConfig.orientation;
	}	
	
	@Override
	protected void onResume()
	{
		super.onResume();
		//On ouvre la caméra
		camera = Camera.open();
		preview.setCamera(camera);
	}
	@Override
	protected void onPause()
	{
		super.onPause();
        // Because the Camera object is a shared resource, it's very
        // important to release it when the activity is paused.
        if (camera != null) 
        {
        	preview.setCamera(null);
        	camera.release();
        	camera = null;
        }
	}
    
    
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
    	// Result 1 from a child screen closes this one too and passes 1 on to the caller.
    	if (resultCode == 1)
		{
			setResult(1);
			finish();
		}
	}
	
	
    // Traitement de la photo prise : redimensionnement, rotation et ajout du cadre
    Camera.PictureCallback pictureCallback = new Camera.PictureCallback()
    {
		public void onPictureTaken(byte[] data, Camera camera)
        {
            // The same callback handles both raw and JPEG data; a null buffer is ignored.
            if (data != null)
            {
            	// The previous shared photo is recycled before it is replaced.
            	if (((BaseApplication)getApplicationContext()).photoSelec != null) {
            		((BaseApplication)getApplicationContext()).photoSelec.recycle();
            		((BaseApplication)getApplicationContext()).photoSelec = null;
            	}
            	// Crée un objet Bitmap à partir des données de la photo
            	Bitmap photoSelecCamera = BitmapFactory.decodeByteArray(data, 0, data.length);

            	float ww = (float)photoSelecCamera.getWidth();
            	float hh = (float)photoSelecCamera.getHeight();
            	float w = ww;
            	float h = hh;
            	boolean bRotation = false;
            	// A landscape shot has its sides swapped, so it is compared with the portrait
            	// frame as it will be after rotation.
            	if (hh < ww)
            	{
            		bRotation = true;
            		// Inversion h & w
            		h = ww;
            		w = hh;
            	}
            	
            	Bitmap photoSelec;
            	if ( (w > calqueW) || (h > calqueH ))
            	{
	            	// Calcul du nouveau format de l'image.
	                float rateUsureConservee;
	                float rateUsureW =  w / calqueW;
	                float rateUsureH = h/ calqueH;
	                // Example: a 2592x1944 shot with a 480x800 frame gives max(1944/480, 2592/800)
	                // = 4.05, so the bitmap is scaled to 640x480.
	                rateUsureConservee = Math.max(rateUsureW, rateUsureH);
                	
                	// The scale uses the unswapped sides because the rotation happens after
                	// scaling.
                	photoSelec = Bitmap.createScaledBitmap(photoSelecCamera, (int) (ww/rateUsureConservee), (int) (hh/rateUsureConservee), false);
                	photoSelecCamera.recycle();
            	} else {
                	photoSelec = photoSelecCamera.copy(Bitmap.Config.ARGB_8888, true);
                	photoSelecCamera.recycle();
            	}
            	
            	// Réarrangement de la photo en fonction de l'orientation.
            	// Crée un canvas en modifiant le Bitmap du préview
            	if(bRotation) 
            	{
            		// and flip it 90°
                	Matrix matrix = new Matrix();
                    matrix.postRotate(90);
                    Bitmap newbmp =  Bitmap.createBitmap(photoSelec, 0, 0, photoSelec.getWidth(), photoSelec.getHeight(), matrix, true);
                    photoSelec.recycle();
                    photoSelec = newbmp;
            	} 
            	Canvas c = new Canvas(photoSelec);
                Bitmap calqueImg = null;
                InputStream calqueStream = null;
    			try {
    				calqueStream = getAssets().open(cadre);
    				calqueImg = BitmapFactory.decodeStream(calqueStream);
    			} catch (IOException e) {
    			} finally {
    				BaseLoader.closeQuietly(calqueStream);
    			}
            	// The frame is stretched to the photo's size and drawn over it.
            	Bitmap cadreImg = Bitmap.createScaledBitmap(calqueImg, photoSelec.getWidth(), photoSelec.getHeight(), false);
                // At the frame's own size the same bitmap comes back.
                if (cadreImg != calqueImg) calqueImg.recycle();
				c.drawBitmap(cadreImg,0,0,null);
				cadreImg.recycle();
				// Rotate The Bitmap If cadre is horizontal
		    	if(cadre.contains("horizontal")) 
		    	{
		    		// Photos with a horizontal frame get an extra 270 degree turn.
		    		photoSelec = orientePhoto(photoSelec, 270);
		    	}
		    	((BaseApplication)getApplicationContext()).photoSelec=photoSelec;
            	
        		Intent in = new Intent(getApplicationContext(), PhotoActivityResultat.class);
            	in.putExtra("com.zenberel.montagne.base.photo.btnName", getResources().getString(R.string.photo_btn_new_photo));
				// Request code 1; onActivityResult here handles the result.
				PhotoActivityTakePhoto.this.startActivityForResult(in, 1);
           	}
        }
    };	
    
    /**
     * Permet de prendre une photo à partir de l'objectif
     */
    private void SavePicture()
    {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream tailleStream = null;
    	try {
			// Lecture de la taille du premier cadre
			tailleStream = getAssets().open(listeImage.get(0));
			BitmapFactory.decodeStream(tailleStream,null,options);
    	} catch (IOException e1) {
    		e1.printStackTrace();
    	} finally {
    		BaseLoader.closeQuietly(tailleStream);
    	}
        calqueW=options.outWidth;
        calqueH=options.outHeight;
		try{
	        // Capture de la photo.
    		camera.takePicture(null, pictureCallback, pictureCallback);
	    } catch (Exception e3){e3.printStackTrace();}
    }
	// Methode d'orientation de l'image après étapes de modification precedentes
	private Bitmap orientePhoto(Bitmap b, int orientation) {
		Bitmap bMapRotate;
		// For any angle other than 0, the input bitmap is recycled, so the caller must use only
		// the returned one.
		if (orientation != 0) {
	    	Matrix matrix = new Matrix();
	    	matrix.postRotate(orientation);
			bMapRotate = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), matrix, true);
			b.recycle();
		} else {
			bMapRotate = b;
		}
		return bMapRotate;
	}
}
