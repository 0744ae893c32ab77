package com.zenberel.montagne.planpistes;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.view.Window;

import com.zenberel.montagne.base.config.BasePistesConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Downloads the archive at curConf.urlL3 and extracts only the L3/Mixed and L3/Fond entries under
 * root, reporting progress and the final status through the handler.
 */
public class PistesThreadDowloadHD extends Thread {
	
	// Codes retour
	public static final int DOWNLOAD_STATUS_OK = -1;
	/**
	 * All status codes are negative, so the handler can tell them apart from progress messages,
	 * whose what is the positive count of files written (1, 2, 3...).
	 */
	public static final int DOWNLOAD_STATUS_KO = -2;
	public static final int DOWNLOAD_STATUS_CANCEL = -3;
	
	// Annulation téléchargement
	public static boolean bCancel = false;
	
	// Répertoire racine de stockage des données HD
	File root;
	
	//
	// CONSTRUCTEUR
	//
	public PistesThreadDowloadHD(File root, Handler handler) {
		this.root = root;
		this.handler = handler;
		// bCancel is static, so creating a new thread clears any cancel request left by a previous
		// download.
		bCancel = false;
	}
	
	
	//
	// SUPPRESSION DU REPERTOIRE L3
	//
	void supprimerRepertoire(File root) {
		// listFiles returns null when the folder does not exist, so nothing is deleted in that
		// case, not even root itself.
		File[] lst = root.listFiles();
		if (lst != null) {
			for (int index=0 ; index<lst.length ; ++index) {
				File sub = lst[index];
				if (sub.isDirectory()) supprimerRepertoire(sub); else sub.delete();
			}
			root.delete();
		}
	}
	
	
	//
	// ZIP FILE
	//  
	public void run() {
	    byte[] buffer = new byte[1024];
	    int lNbFichier = 0;
	    
	    ZipInputStream zin = null ;
    	InputStream is = null;
    	
    	// Création des répertoires
    	File l3 = new File(root, "L3");
    	File mixed = new File(l3,"Mixed");
    	File fond = new File(l3,"Fond");
    	
    	// Suppression de tous les fichiers déjà présents
    	supprimerRepertoire(l3);    	
    	
	    // FileOutputStream creates no parent folders, so entries must sit directly in Mixed or
	    // Fond; a deeper path throws and sends the whole download to the IOException branch.
	    try {
	    	
	    	// Création du répertoire L3 et Mixed et Fond
	      	mixed.mkdirs();
	      	fond.mkdirs();
	    	
	    	// Récupération de l'archive en HTTP
        	URL usq= new URL(BasePistesConfig.curConf.urlL3);       	
        	is = usq.openConnection().getInputStream();
                
        	// Lecture de l'archive
        	zin = new ZipInputStream(is);
        	ZipEntry ze = null;
 
        	// Récupérer les fichiers et les écrire en local
        	while ((ze = zin.getNextEntry()) != null) {
        		
	          	// Nom de l'entrée
	        	String name = ze.getName();
	        	// Entries whose name starts with "__" are skipped, but they are still closed and
	        	// still go through the cancel check.
	        	if (name.startsWith("__")) {
	        	} else {
	              
	              	if (ze.isDirectory()) {
	              	} else {
	              	// Seuls les fichiers de L3/Mixed et L3/Fond sont décompressés
	            	if (ze.getName().startsWith("L3/Mixed/")
	            	||  ze.getName().startsWith("L3/Fond/")) {	            		
	            		// Création du fichier local
	            		File f = new File(root, ze.getName());
	            		// Ignorer les entrées qui sortent du répertoire racine
	            		if (f.getCanonicalPath().startsWith(root.getCanonicalPath() + File.separator)) {
	            		// Reached only when the canonical path stays under root, so an entry such
	            		// as "L3/Mixed/../../x" is skipped and not counted.
	            		FileOutputStream fout = new FileOutputStream(f);
	            		try {
	            		int count = 0;	
	            		// read returns -1 at the end of the current entry, not at the end of the
	            		// archive.
	            		while ((count = zin.read(buffer))!=-1) { fout.write(buffer, 0, count); }
	            		} finally {
	            		fout.close();
	            		}
	            		
	                	// Mise à jour de la progression
	                	lNbFichier = lNbFichier + 1;
	                	// The running count of written files is sent directly as the message, so
	                	// it can be used as the progress value.
	                	handler.sendEmptyMessage(lNbFichier);
	            		}
	            	}
	              	}
	        	}
	        	
	        	// Suivant...
	        	zin.closeEntry();
	        	
	        	// Annulation ?
	        	if (bCancel) {
	        		// Cancellation is only checked between entries, so the entry in progress is
	        		// always finished first.
	        		break;
	        	}
	        	
        	}

        	// Annulation
        	if (bCancel) {
        		// A cancelled download removes the partial L3 folder and reports KO, not CANCEL.
        		supprimerRepertoire(l3);
        		handler.sendEmptyMessage(DOWNLOAD_STATUS_KO);
        	}
        	// Tout s'est bien passé...
            else {
            	// OK is also sent when the archive holds no matching entry.
            	handler.sendEmptyMessage(DOWNLOAD_STATUS_OK);
            }
        	
        }
	    catch (IOException e) { // En cas d'erreur, suppression de tout le répertoire L3
	    	// MalformedURLException is an IOException, so a bad URL also ends here and the L3
	    	// folder is removed.
	    	e.printStackTrace();
	    	supprimerRepertoire(l3);
	    	handler.sendEmptyMessage(DOWNLOAD_STATUS_KO);
	    }
	    
	    // Fermeture des flux
	    try {
	    	if (zin != null) zin.close();
	    	if (is != null) is.close();
	    }
	    catch (IOException e) { e.printStackTrace(); }
      
	}  
	  
	
	//
	// CLASSE DE COMMUNICATION
	//
	Handler handler;
	 
	
	//
	// DIALOG ROUE
	//
	// Barre de progression avec possibilité d'annulation
	public static class DownloadProgress extends ProgressDialog {
		
		boolean bCanCancel = false;
		Handler handler = null;
		
		public DownloadProgress(Context context) {
			super(context);
		}
		private DownloadProgress(Context context, int theme) {
			super(context, theme);
		}
		
		// Affichage barre de progression avec possibilité d'annulation
        public static DownloadProgress showDownloadProgress(Context context, CharSequence message, Handler handler, int max) {
            DownloadProgress dlg = new DownloadProgress(context);
            dlg.bCanCancel = true;
            dlg.handler = handler;
            // requestWindowFeature must be called before show(), which installs the content.
            dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dlg.setIndeterminate(false);
            dlg.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            dlg.setMessage(message);
            dlg.setMax(max);
            dlg.show();
            return dlg;         	
        }
               
		// Affichage indicateur d'attente sans annulation
        public static DownloadProgress showCancelProgress(Context context, CharSequence message) {
            // No handler is set and back is ignored, so this dialog can only be closed from code.
            DownloadProgress dlg = new DownloadProgress(context);
            dlg.bCanCancel = false;
            dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dlg.setIndeterminate(true);
            dlg.setMessage(message);
            dlg.show();
            return dlg;         	
        }
        
      	// Annulation du téléchargement
        @Override
        public void onBackPressed() {
      		// Sending CANCEL does not stop the thread by itself; the thread only stops once
      		// bCancel is set.
      		if (bCanCancel) {
      			super.onBackPressed();
      			if (handler != null) handler.sendEmptyMessage(PistesThreadDowloadHD.DOWNLOAD_STATUS_CANCEL);
      		}
        }
 
	}
}
