package com.zenberel.montagne.base.config;

import android.app.Activity;

import com.zenberel.montagne.base.ui.BaseRootButton;
import com.zenberel.montagne.base.util.BaseDateFormatUtil;
import com.zenberel.montagne.base.util.BaseLoader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.TreeMap;

public class BasePresentationConfig {


	/** Liste des messages de la page d'accueil */
	public static ArrayList<String> messagesAccueil = new ArrayList<String>();

	/** Liste des boutons / applications à afficher */
	public static TreeMap<Integer, Collection<BaseMetierBoutonAppli>> lesBoutons = new TreeMap<Integer, Collection<BaseMetierBoutonAppli>>();

	/** Liste des paramètres de la presentation */
	public static TreeMap<String, String> lesParametres = new TreeMap<String, String>();
	
	/** Dates de début et de fin de la saison d'été */
	public static Date dateDebutSaisonEte = null;

	public static Date dateFinSaisonEte = null;
	
	/**
	 * Order: seed the file from the assets if it is missing, try to refresh it from the server,
	 * then always load the local file. Offline, the last saved or bundled version is used.
	 */
	public static void initConfigPresentation(Activity activite) {
		File appConfig = activite.getDir("config", Activity.MODE_PRIVATE);
		File fichierPresentation = new File(appConfig, "presentation.txt");
		// In this mode the file is always recopied from the assets. The directory delete only
		// succeeds if it is empty.
		if (BaseCommonConfig.MODE_DEVELOPPEUR_CONF_LOCAL) {
			fichierPresentation.delete();
			appConfig.delete();
		}

		if (!fichierPresentation.exists()) {
			appConfig.mkdirs();
			copierFichierConfigApkVersLocal(activite, fichierPresentation);
		}
		try {
			if (BaseCommonConfig.MODE_DEVELOPPEUR_CONF_LOCAL)
				// Force le fichier local à ignorer les paramètres de configuration serveur.
				throw new Exception();
			BaseLoaderConfigPresentation loader = new BaseLoaderConfigPresentation();
			loader.getConfigPresentation(fichierPresentation);
		} catch (Exception e1) {
			// Impossible de récupérer les données de paramétrages côté serveur.
			// Nous y allons avec la configuration local existante
		}
		lireConfigurationLocal(fichierPresentation);
	}

	/**
	 * Permet la copie d'un fichier situé dans le dossier asset de l'application vers le disque.
	 */
	private static void copierFichierConfigApkVersLocal(Activity activite, File fichierPresentation) {
		InputStream in = null;
		OutputStream out = null;
		try {
			// If the asset cannot be opened, this empty file stays on disk. It is not copied again
			// on later starts because it already exists.
			fichierPresentation.createNewFile();
			in = activite.getAssets().open("config/presentation.txt");
			out = new FileOutputStream(fichierPresentation);
			// We copy the data from the Apk to the file on disk
			int n;
			while ((n = in.read()) != -1) {
				out.write(n);
			}
			in.close();
			out.close();
		} catch (Exception e1) {
			e1.printStackTrace();
		} finally {
			BaseLoader.closeQuietly(in);
			BaseLoader.closeQuietly(out);
		}

	}

	public static void reinitialiserConfiguration() {
		messagesAccueil = new ArrayList<String>();
		lesBoutons = new TreeMap<Integer, Collection<BaseMetierBoutonAppli>>();
		lesParametres = new TreeMap<String, String>();
		dateDebutSaisonEte = null;
		dateFinSaisonEte = null;
		
	}


	/**
	 * Permet de récupérer le fichier de configuration local et de l'exploiter.
	 * 
	 * @param fichierConfigLocal
	 *            fichier de configuration.
	 */
	private static void lireConfigurationLocal(File fichierConfigLocal) {
		// Resetting first makes a reload replace the previous values instead of adding to them.
		reinitialiserConfiguration();
		InputStream is = null;
		InputStreamReader isr;
		BufferedReader br;
		try {
			is = new FileInputStream(fichierConfigLocal);
			isr = new InputStreamReader(is);
			br = new BufferedReader(isr);
			String ligne = "";
			while ((ligne = br.readLine()) != null) {
				// StringTokenizer skips empty fields, so "bouton;;3" yields only one field. A
				// missing field throws NoSuchElementException, and the catch below stops reading
				// the remaining lines. Entries loaded before that point are kept.
				StringTokenizer st = new StringTokenizer(ligne, BaseLoaderConfigPresentation.SEP);
				// After a known key has taken its fields, any leftover token is read as a new key.
				// An unknown key takes only itself.
				while (st.hasMoreTokens()) {
					String cleLigne = st.nextToken();
					if (cleLigne.equals(BaseLoaderConfigPresentation.CLE_LIGNE_MESSAGE_ACCUEIL)) {
						chargerConfigMessageAccueil(st.nextToken(), st.nextToken());
					} else if (cleLigne.equals(BaseLoaderConfigPresentation.CLE_LIGNE_BOUTON)) {
						chargerConfigBouton(st.nextToken(), st.nextToken());
					} else if (cleLigne.equals(BaseLoaderConfigPresentation.CLE_LIGNE_MESSAGE_BOUTON)) {
						chargerConfigMessageBouton(st.nextToken(), st.nextToken(), st.nextToken());
					} else if (cleLigne.equals(BaseLoaderConfigPresentation.CLE_LIGNE_PARAMETRE)) {
						chargerConfigParametre(st.nextToken(), st.nextToken());
					} else if (cleLigne.equals(BaseLoaderConfigPresentation.CLE_LIGNE_SAISON_ETE)) {
						chargerConfigSaisonEte(st.nextToken(), st.nextToken());
					}
				}
			}
			br.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			BaseLoader.closeQuietly(is);
		}
	}


	private static void chargerConfigMessageAccueil(String langue, String libelle) {
		// Messages in languages other than BaseAppConfig.LANG are dropped.
		if (langue.equals(BaseAppConfig.LANG)) {
			messagesAccueil.add(libelle);
		}
	}

	private static void chargerConfigBouton(String identifiant, String numOrdre) {
		BaseMetierBoutonAppli boutonAppli = new BaseMetierBoutonAppli();
		boutonAppli.setIdentifiant(identifiant);
		Collection<BaseMetierBoutonAppli> listeBoutonsAPositionner = new ArrayList<BaseMetierBoutonAppli>();
		// A non-numeric order throws NumberFormatException and ends the whole read. Buttons with
		// the same order share one list in file order.
		if (lesBoutons.containsKey(Integer.valueOf(numOrdre))) {
			// S'il y a déjà un autre bouton à l'ordre recherché, on le récupère.
			listeBoutonsAPositionner = lesBoutons.get(Integer.valueOf(numOrdre));
		}
		listeBoutonsAPositionner.add(boutonAppli);
		lesBoutons.put(Integer.valueOf(numOrdre), listeBoutonsAPositionner);
	}

	private static void chargerConfigMessageBouton(String identifiant, String langue, String libelle) {
		// The message goes to the first button with this identifier, in ascending order. A message
		// for an unknown button is dropped.
		if (langue.equals(BaseAppConfig.LANG)) {
			Collection<Collection<BaseMetierBoutonAppli>> listeBoutons = lesBoutons.values();
			for (Collection<BaseMetierBoutonAppli> listeBoutonPourUnNumOrdre : listeBoutons) {
				for (BaseMetierBoutonAppli unBouton : listeBoutonPourUnNumOrdre) {
					if (unBouton.getIdentifiant().equals(identifiant)) {
						unBouton.addMessage(libelle);
						return;
					}
				}
			}
		}
	}

	private static void chargerConfigParametre(String cle, String valeur) {
			// On a duplicate key, the last value wins.
			lesParametres.put(cle, valeur);
	}

	private static void chargerConfigSaisonEte(String dateDebutSaison, String dateFinSaison) {
		dateDebutSaisonEte = BaseDateFormatUtil.getStringFormatInverseeToDate(dateDebutSaison);
		dateFinSaisonEte = BaseDateFormatUtil.getStringFormatInverseeToDate(dateFinSaison);
	}

	
	/**
	 * Permet de déterminer la liste des boutons / applications à afficher.
	 */
	public static ArrayList<String> getBoutonsDisponibles() {
		// Buttons come out in ascending order number; ties keep file order.
		ArrayList<String> listeBoutonsResultat = new ArrayList<String>();
		for (Collection<BaseMetierBoutonAppli> listePrimaire : lesBoutons.values()) {
			for (BaseMetierBoutonAppli boutonAppliDispo : listePrimaire) {
				listeBoutonsResultat.add(boutonAppliDispo.getIdentifiant());
			}
		}
		return listeBoutonsResultat;
	}
	

	/**
	 * Permet de récupérer les messages d'un bouton.
	 * 
	 * @param identifiant
	 *            Identifiant du bouton à fouiller.
	 * @return Collection de messages associée.
	 */
	public static Collection<String> getMessagesPourApplication(String identifiant) {
		for (Collection<BaseMetierBoutonAppli> listePrimaire : lesBoutons.values()) {
			for (BaseMetierBoutonAppli boutonAppliDispo : listePrimaire) {
				if (boutonAppliDispo.getIdentifiant().equals(identifiant)) {
					return boutonAppliDispo.getLesMessage();
				}
			}
		}
		// Returns null for an unknown identifier. A known button with no messages returns an empty
		// collection.
		return null;
	}

	/**
	 * Permet de filtrer la liste des boutons à afficher.
	 * 
	 * @param listeBoutons
	 *            Liste théorique des boutons disponibles.
	 * @return le Tableau résultant du filtrage.
	 */
	public static ArrayList<BaseRootButton> filtrerListeBoutons(ArrayList<BaseRootButton> listeBoutons) {
		// The result follows configuration order, not the order of listeBoutons. Identifiers that
		// are not configured, or for which getMapping returns null, are dropped. Every entry in
		// listeBoutons with a matching id is kept.
		ArrayList<BaseRootButton> listeBoutonsResultat = new ArrayList<BaseRootButton>();
		ArrayList<String> lesBoutonsAuthorises = getBoutonsDisponibles();
		for (String boutonCourant : lesBoutonsAuthorises) {
			BaseBoutonsMapping mapping = BaseBoutonsMapping.getMapping(boutonCourant);
			if (mapping != null) {
				for (BaseRootButton rootButton : listeBoutons) {
					if (rootButton.idRootButton.equals(boutonCourant)) {
						listeBoutonsResultat.add(rootButton);
					}
				}
			}
		}
		return listeBoutonsResultat;
	}
}
