/*
 * Shows a captured photo scaled to the proportions of the frame images in the assets "cadre"
 * folder and lets the user pick a frame from a gallery. Once a frame is picked, the frame is drawn
 * onto the photo, the framed image is handed to the application object and the result screen
 * opens. onCreate fills the frame list before decoding the photo, because resizePhoto reads the
 * list's first entry to get its target size. The working bitmap is kept in ph and turned to
 * portrait. SavePicture draws on it, may turn it back to landscape, stores it in
 * BaseApplication.photoSelec and then clears the field.
 */
package com.zenberel.montagne.photo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.zenberel.montagne.base.activity.BaseActivity;
import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.config.BaseAppConfig;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/** Choix du cadre */
public class PhotoActivityTakePhoto2 extends BaseActivity {

    /** Bouton de prise de photo */
    private Button btnPhoto;
    private Button btnRetour;
    /** Preview */
    private ImageView preview;
    /**
     * Portrait, mutable working photo shown in the preview; SavePicture draws on it, gives it to
     * the application and sets this field to null.
     */
    private Bitmap ph;
    
    /** Liste des images */
    private PhotoImageAdapter ia;
    /**
     * Frame asset paths, each prefixed with "cadre/"; the adapter is built on this same list, so a
     * gallery position is an index here.
     */
    private ArrayList<String> listeImage = new ArrayList<String>();
    public Uri imageUri;
    
    private PhotoGalleryCustom iSwitcher;
    
    /**
     * Asset path of the frame picked when the photo button is pressed; SavePicture opens it.
     */
    private String cadre;
   
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.photo_take2);
        
        if(!BaseAppConfig.afficherNouvelleInterface){
	        // Init home button
	        this.initHomeButton();
        }
        else{
        	this.initBackButtonHeader();
        }
        
        // Init des pictos
        this.initSecoursButton();
        Intent thisIn = this.getIntent();
    	// File path of the photo to frame, decoded further down with BitmapFactory.decodeFile.
    	String path = thisIn.getExtras().getString("com.zenberel.montagne.base.photo.chemin");
    	
    	// Init listing photos cadres
    	initListImgCadre();
    	 // With no frame asset there is nothing to choose and no size to fit (resizePhoto reads
    	 // entry 0), so the screen closes with result code 1 before any view is set up.
    	 if (listeImage.size()==0) {
         	this.setResult(1);
         	finish();
         	return;
         	}
        
        // Listeners du bouton photo
        btnPhoto = (Button) findViewById(R.id.photo_btn_take_photo2);
        btnPhoto.setClickable(true);
        btnPhoto.setOnClickListener(new View.OnClickListener() {
           
            public void onClick(View v) {
            	// Turned off at once so a second tap cannot run SavePicture again.
            	btnPhoto.setClickable(false);
            	// The selected gallery position indexes listeImage directly because both share one
            	// list.
            	cadre = listeImage.get(iSwitcher.getSelectedItemPosition());
       	    	SavePicture();
       	    	// SavePicture has already started the result screen; this activity then closes
       	    	// behind it.
       	    	setResult(1);
       	    	finish();
            
            }
        });
        
        // Listeners du bouton de retour
        btnRetour = (Button) findViewById(R.id.photo_btn_retour2);
        btnRetour.setOnClickListener(new View.OnClickListener() {
           
            public void onClick(View v) {
            	setResult(1);
            	finish();
            }
        });
        
     // Init adapter + layout
        ia = new PhotoImageAdapter( this,listeImage); 
		iSwitcher = (PhotoGalleryCustom)findViewById(R.id.photo_gallery2);
		iSwitcher.setSpacing(5);
		iSwitcher.setAdapter(ia);
		iSwitcher.setHorizontalFadingEdgeEnabled(false);
	     
		// Resize photo et l'oriente
		Bitmap initialPhoto = BitmapFactory.decodeFile(path);
		// The photo is scaled before it is rotated; resizePhoto already compares sizes in portrait
		// form.
		Bitmap photo = resizePhoto(initialPhoto);
		// At the frame's own size the decoded, immutable bitmap comes back: a mutable copy is
		// taken so it can be recycled and later drawn on.
		if (photo == initialPhoto) photo = initialPhoto.copy(Bitmap.Config.ARGB_8888, true);
		initialPhoto.recycle();

		// A landscape photo is turned 90 degrees so the preview and frame always use a portrait
		// bitmap; the source is recycled because orientePhoto returned a new bitmap.
		if(photo.getHeight() < photo.getWidth()){
			ph =  orientePhoto(photo, 90);
			photo.recycle();
		}else{
			ph = photo;
		}
		
		// affiche la preview
		preview = (ImageView)this.findViewById(R.id.photo_preview2);
		preview.setImageBitmap(ph);
	
    }

    
    /**
     * Reads only the bounds of the first frame asset and divides both photo sides by the larger
     * side ratio, so the photo fits the frame size and keeps its shape. For example, a 4000x3000
     * photo and a 1000x1500 frame give ratios 3.0 and 2.67, so the result is 1333x1000.
     */
    private Bitmap resizePhoto(Bitmap b){
    
    	BitmapFactory.Options options = new BitmapFactory.Options();
    	options.inJustDecodeBounds = true;
    	try {
			InputStream is = getAssets().open(listeImage.get(0));
			BitmapFactory.decodeStream(is,null, options);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

    	float w = b.getWidth(), h= b.getHeight();
    	float ww = w,hh=h;
    	
    	// Sides are swapped so a landscape photo is measured as it will look after the 90 degree
    	// turn.
    	if(h < w){
    		ww = h;
    		hh = w;
    	}
        // Calcule le ratio de redimensionnement par rapport au premier cadre
    	float widthRatio = ww / options.outWidth;
    	float heightRatio = hh / options.outHeight;
        float maxRatio  = Math.max(widthRatio, heightRatio);

        // The int cast truncates, so a side can come out one pixel short.
        Bitmap photo = Bitmap.createScaledBitmap (b, (int)(w/maxRatio), (int)(h/maxRatio), false);
		
		return photo;
    }

    /** Liste des images des cadres */
    private void initListImgCadre(){
    	
    	// Liste des images dans le dossier cadre de assets
    	String[] fields = null;
		try {
			// If listing fails, the list stays empty and onCreate closes the screen.
			fields = getAssets().list("cadre");
		} catch (IOException e) {}
	
		if(fields!= null)
			for (String field : fields) {
				
				// The folder prefix lets each entry go straight to getAssets().open.
				field = "cadre/" + field;
				listeImage.add(field);
			
			}
		
    }
    
    
    /**
     * Rotates clockwise by i degrees with filtering; for 0 the same bitmap comes back, otherwise a
     * new one, so callers recycle the source only after a real turn.
     */
    private Bitmap orientePhoto(Bitmap b, int i){
    
    	if(i != 0){
    		Matrix matrix = new Matrix();
	    	matrix.postRotate(i);
	    	b = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), matrix, true);
    	}
    	
    	return b;
    }
    
    /* Sauvegarde la photo avec le cadre */
	private void SavePicture(  ){
		
		Bitmap cadres=null, cadresRef=null;
		
		try {
			InputStream is = getAssets().open(cadre);
			cadresRef = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {}
		

    	// The frame is stretched to the photo's exact size, ignoring its own shape; the unscaled
    	// frame is recycled only if a new bitmap was made.
    	cadres = Bitmap.createScaledBitmap (cadresRef, ph.getWidth(), ph.getHeight(), false);
		if (cadres != cadresRef) cadresRef.recycle();
    	
		// on applique les cadres
		Canvas c = new Canvas(ph);
		c.drawBitmap(cadres, 0, 0, null);
		cadres.recycle();
		
		// On oriente la photo
		if(cadre.contains("horizontal")){
			Bitmap phTmp = orientePhoto(ph, 270);
			ph.recycle();
			ph = phTmp;
		}
		
    	((BaseApplication)this.getApplicationContext()).photoSelec = ph;
		ph = null;

		Intent in = new Intent(this.getApplicationContext(),PhotoActivityResultat.class);
		// The result screen gets the cancel label to show on its button.
		in.putExtra("com.zenberel.montagne.base.photo.btnName",this.getResources().getString(R.string.photo_btn_annuler));
		this.startActivityForResult(in,0);
	
	}

	@Override
	public void onBackPressed() {
		this.setResult(1);
    	finish();
	}
   
}
