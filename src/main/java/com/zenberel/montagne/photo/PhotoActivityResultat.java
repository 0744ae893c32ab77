/*
 * Result screen for a framed photo: it shows the bitmap stored in photoSelec on the application
 * object and lets the user save it to the device's image store or post it to Facebook with a
 * comment. Saving or sending hides both actions and turns the new-photo button into a back button,
 * which then finishes with result 1 instead of 0. The Facebook upload runs from the session
 * callback once the session is open, and it reads the comment kept in commentfb. When the screen
 * is destroyed the shared bitmap is recycled and cleared.
 */
package com.zenberel.montagne.photo;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.Session;
import com.facebook.SessionState;
import com.zenberel.montagne.base.activity.BaseActivity;
import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.config.BaseAppConfig;
import com.zenberel.montagne.base.facebook.BaseFacebookUploadPhoto;
import com.zenberel.montagne.base.util.BaseLoader;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PhotoActivityResultat extends BaseActivity {
	private Button btnfb,btnSauver,btnEnvoyer,btnNewPhoto;
	private RelativeLayout layoutfb;
	private LinearLayout layoutbtn;
	private EditText commentaire;
	private String commentfb;
	private ImageView imgPhoto;
	/**
	 * True while the comment panel is shown in place of the buttons; the back key then closes the
	 * panel instead of the screen.
	 */
	boolean bProcessFacebookComment = false;
	/**
	 * Set once the photo has been saved or sent; it makes the new-photo button finish with result
	 * 1.
	 */
	boolean bBackHome=false;
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_resultat);
        Intent thisIntent = getIntent();
        // The new-photo button's label comes from the caller; the camera screen passes its
        // new-photo string.
        String btnName = thisIntent.getExtras().getString("com.zenberel.montagne.base.photo.btnName");
		if (!BaseAppConfig.afficherNouvelleInterface){	initHomeButton();} else {initBackButtonHeader();} initSecoursButton();
		setBackgroundImg("photo");
		// Button
		
		View.OnClickListener ocl = new View.OnClickListener() {
			public void onClick(View v)
			{
				if( v.getId() == R.id.photo_btn_publier_fb){
					layoutbtn.setVisibility(View.GONE);
					layoutfb.setVisibility(View.VISIBLE);
					bProcessFacebookComment = true;
				} else if( v.getId() == R.id.photo_btn_nouvelle_photo){
					// Result 1 makes the camera screen in this document finish too and pass 1 on;
					// result 0 leaves it open for another shot.
					if (bBackHome){
						setResult(1);
					} else {
						setResult(0);
					}
					finish();
				} else if( v.getId() == R.id.photo_btn_sauver){
					savePicture();
			    	// After saving, the save and Facebook buttons are hidden, so the same photo is
			    	// not offered again from this screen.
			    	btnNewPhoto.setText(R.string.photo_btn_retour);
			    	btnSauver.setVisibility(View.GONE);
			    	btnfb.setVisibility(View.GONE);
			    	bBackHome=true;
				}
			}
		};
		commentfb="";
		btnfb= (Button) this.findViewById(R.id.photo_btn_publier_fb);
		btnSauver= (Button) this.findViewById(R.id.photo_btn_sauver);
		btnNewPhoto = (Button) this.findViewById(R.id.photo_btn_nouvelle_photo);
		layoutfb= (RelativeLayout) this.findViewById(R.id.photo_layout_fb);
		commentaire= (EditText) this.findViewById(R.id.photo_commentaire_fb);
		layoutbtn= (LinearLayout) this.findViewById(R.id.photo_layout_resulat_btn);
		btnEnvoyer= (Button) this.findViewById(R.id.photo_btn_ok_fb);
		btnNewPhoto.setText(btnName);
		btnfb.setOnClickListener(ocl);
		btnSauver.setOnClickListener(ocl);
		btnNewPhoto.setOnClickListener(ocl);
		btnEnvoyer.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				//Connexion to facebook.	
				    ouvrirConnexionFacebook();
					// The typed comment is kept in commentfb, where processFacebook adds it below
					// the title.
					commentfb=commentaire.getText().toString();
					bProcessFacebookComment = false;
					layoutbtn.setVisibility(View.VISIBLE);
					layoutfb.setVisibility(View.GONE);
			    	btnNewPhoto.setText(R.string.photo_btn_retour);
			    	btnSauver.setVisibility(View.GONE);
			    	btnfb.setVisibility(View.GONE);
			    	bBackHome=true;
			}
		});
		// Affiche la photo.
		affichePhoto();
	}
	/**
	 * Permet d'envoyer la photo sur le graphe de l'utilisateur quand celui-ci clique sur OK pour ajouter un commentaire
	 */
	@Override
	public void onSessionStateChange(Session session,SessionState state,Exception exception)
	{
		// Only an opened session starts the upload; other state changes and any exception are
		// ignored here.
		if (state.isOpened())
			processFacebook();
	}
	/**
	 * Gère l'envoi de la photo sur le graphe facebook de l'utilisateur
	 */
	@Override
	public void processFacebook()
	{
		super.processFacebook();
		BaseFacebookUploadPhoto op = new BaseFacebookUploadPhoto();
		// Ajout d'un commentaire
		String titre = getString(R.string.photo_titre_fb);
		titre += " ";
		titre += BaseAppConfig.RESORT_NAME_USER;
		titre += "\n\n";
		titre += commentfb;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		((BaseApplication)getApplicationContext()).photoSelec.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		op.sendPhotoToFacebook(this,titre,baos.toByteArray());
	}
	
	
	/**
	 * Affiche la photo sur la vue resultat
	 */
	public void affichePhoto()
	{
		imgPhoto = ((ImageView)findViewById(R.id.photo_vue_resultat));
	    imgPhoto.setScaleType(ImageView.ScaleType.FIT_CENTER);
	    imgPhoto.setImageBitmap(((BaseApplication)getApplicationContext()).photoSelec);
	}
	
    /**
     * Ecrit la photo sur la carte SD
     */
    private void savePicture()
    {
	        // Crée un format de date
	        SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyy-MM-dd-HH.mm.ss");
	        // On crée un nom de fichier custom
	        String fileName = "photo_" + timeStampFormat.format(new Date()) + " " + BaseAppConfig.RESORT_NAME_USER + ".jpg" ;
	        // On place la description et l'heure dans les paramètres de la photo
	        ContentValues values = new ContentValues();
	        // The name is photo_, the timestamp, a space, the resort name and .jpg; it is used as
	        // both the title and the display name of the new row.
	        values.put(MediaStore.Images.Media.TITLE, fileName);
	        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
	        values.put(MediaStore.Images.Media.DATE_TAKEN, new Date().getTime());
	        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
	        // on insert tout
	        Uri taken = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
	        // Compression de la photo en JPEG avant écriture
	        ByteArrayOutputStream baos = new ByteArrayOutputStream();
	        ((BaseApplication)getApplicationContext()).photoSelec.compress(Bitmap.CompressFormat.JPEG, 100, baos);
	        byte[] photo = baos.toByteArray();
	        FileOutputStream stream = null;
	        try
	        {
	            // The bytes are written to the stream of the new media row; the toast appears only
	            // when that write completes, and errors are only printed.
	            stream = (FileOutputStream)getContentResolver().openOutputStream(taken);
	            if (stream != null)
	            {
	                stream.write(photo);
	                stream.flush();
	                stream.close();
	                Toast.makeText(getApplicationContext(), R.string.photo_sauvegarde_ok, Toast.LENGTH_SHORT).show();
	            }
	        }
	        catch (FileNotFoundException e)
	        {
	            e.printStackTrace();
	        }
	        catch (IOException e)
	        {
	            e.printStackTrace();
	        }
	        finally
	        {
	            // Closes the stream on every path, including when writing throws.
	            BaseLoader.closeQuietly(stream);
	        }
    }
    @Override
    public void onDestroy()
    {
		super.onDestroy();
	    // The bitmap is shared through the application object, so once it is recycled here no
	    // other screen can draw it; the camera screen makes a new one for each shot.
	    if (((BaseApplication)getApplicationContext()).photoSelec != null) {
	    	((BaseApplication)getApplicationContext()).photoSelec.recycle();
	    }
	    ((BaseApplication)getApplicationContext()).photoSelec = null;
    }
    
	@Override
	public void onBackPressed() 
	{
		if (bProcessFacebookComment){
			bProcessFacebookComment = false;
			layoutbtn.setVisibility(View.VISIBLE);
			layoutfb.setVisibility(View.GONE);
		} else {
			super.onBackPressed();
		}
	}
	private void ouvrirConnexionFacebook()
	{
		activerFacebook();
		// The session is also kept in a static field of BaseApplication.
		BaseApplication.sessionFacebook=this.getSession();
	}

}
