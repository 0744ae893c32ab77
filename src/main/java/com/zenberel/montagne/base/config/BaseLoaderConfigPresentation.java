package com.zenberel.montagne.base.config;

import com.zenberel.montagne.base.util.BaseLoader;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Classe permettant de récupérer la configuration présentation depuis le backoffice et de l'enregistrer dans un fichier local.
 */
public class BaseLoaderConfigPresentation extends BaseLoader {

	/**
	 * Each line is written as "key;field;field" and ends with this newline, which matches readLine
	 * on the reading side.
	 */
	public static final String RETOUR_LIGNE = "\n";

	/**
	 * The reader splits on this character with a StringTokenizer. A ';' inside a label or value
	 * therefore adds a field and shifts the fields that follow.
	 */
	public static final String SEP = ";";

	public static final String CLE_LIGNE_MESSAGE_ACCUEIL = "messageAccueil";

	public static final String CLE_LIGNE_BOUTON = "bouton";

	public static final String CLE_LIGNE_MESSAGE_BOUTON = "messageBouton";

	public static final String CLE_LIGNE_PARAMETRE = "parametre";

	public static final String CLE_LIGNE_SAISON_ETE = "saisonEte";

	/** Liste des parties de la configuration */
	private ArrayList<String> nouvelleConfiguration = new ArrayList<String>();

	/**
	 * Permet de charger la configuration présentation sans spécifier une station. => Station par défaut
	 * 
	 * @param configPresentation
	 *            Fichier de configuration présentation.
	 */
	public void getConfigPresentation(File configPresentation) {
		getConfigPresentation(BaseAppConfig.RESORT_NAME_DEFAULT, configPresentation);
	}

	/**
	 * Permet de charger la configuration présentation en spécifiant une station.
	 * 
	 * @param resortName
	 *            Nom de la station. (resort correspondant dans le backoffice). Cela correspond à la spécification de l'application (ski2)
	 * @param configPresentation
	 *            Fichier de configuration présentation.
	 */
	public void getConfigPresentation(String resortName, File configPresentation) {
		// Each step reads the MENU element again from the same tree. The file is written only
		// after all four sections have parsed, so any exception before that leaves the previous
		// file unchanged. Errors are printed and never rethrown to the caller. Lines accumulate in
		// the instance list, which is emptied at the start of each call.
		nouvelleConfiguration.clear();
		try {
			Document document = rechercherConfigPresentationDansBO(resortName);
			Element docEle = encapsuler(document);
			recupererMessagesAccueil(docEle, configPresentation);
			recupererBoutons(docEle, configPresentation);
			recupererParametres(docEle, configPresentation);
			recupererSaison(docEle, configPresentation);
			constituerFichierLocal(configPresentation);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Permet d'obtenir l'URL sur laquelle retrouver le fichier XML.
	 * 
	 * @param resortName
	 *            Nom de la station. (resort correspondant dans le backoffice). Cela correspond à la spécification de l'application (ski2)
	 */
	private String getUrl(String resortName) {
		StringBuilder urlBuilder = new StringBuilder();
		urlBuilder.append(BaseCommonConfig.IP_BACKOFFICE_SKI2);
		// Example: with resort "abc" this gives
		// <IP_BACKOFFICE_SKI2>GetMenu?resort=abc&version=<VERSION_NAME>&sys=android. Nothing
		// separates the base address from "GetMenu", so that address must end with '/'.
		urlBuilder.append("GetMenu?");
		urlBuilder.append("resort=").append(resortName);
		urlBuilder.append("&version=").append(BaseAppConfig.VERSION_NAME);
		urlBuilder.append("&sys=").append("android");
		return urlBuilder.toString();

	}

	/**
	 * Permet d'obtenir le fichier de configuration à partir de l'URL correspondante
	 * 
	 * @param resortName
	 *            Nom de la station. (resort correspondant dans le backoffice). Cela correspond à la spécification de l'application (ski2)
	 * @return le document (l'arborescence) contenant la définition de la configuration.
	 * @throws Exception
	 *             Exception soulevée car traitement long.
	 */
	private Document rechercherConfigPresentationDansBO(String resortName) throws Exception {
		
    	HttpClient client = new DefaultHttpClient();
		try {
			HttpGet request = new HttpGet();
			request.setURI(new URI(getUrl(resortName)));
			HttpResponse response = client.execute(request);
			InputStream is = response.getEntity().getContent();
			try {
				DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
				// Pas de résolution des entités externes dans le XML reçu du serveur.
				try {
					dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
					dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				} catch (ParserConfigurationException e) {
					// Fonctionnalités non supportées par l'analyseur.
				}
				DocumentBuilder db = dbf.newDocumentBuilder();
				Document dom = db.parse(is);
				return dom;
			} finally {
				is.close();
			}
		} finally {
			client.getConnectionManager().shutdown();
		}
	}

	/**
	 * Permet de charger les messages de la page d'accueil.
	 * 
	 * @param element
	 *            document (l'arborescence) contenant la définition de la configuration.
	 * @param configPresentation
	 *            Fichier de configuration présentation.
	 */
	private void recupererMessagesAccueil(Element element, File configPresentation) throws Exception {
		// item(0) is null when there is no MENU element. The next line then throws, and no local
		// file is written.
		Node noeudMenu = element.getElementsByTagName("MENU").item(0);
		NodeList listeSousNoeuds = noeudMenu.getChildNodes();
		for (int i = 0; i < listeSousNoeuds.getLength(); i++) {
			Node noeud = listeSousNoeuds.item(i);
			if (noeud.getNodeName().equals("MESSAGES")) {
				NodeList listeMessages = noeud.getChildNodes();
				for (int j = 0; j < listeMessages.getLength(); j++) {
					Node noeudMessage = listeMessages.item(j);
					if (noeudMessage.getNodeName().equals("MESSAGE")) {
						String langue = getNodeAttributAsString(noeudMessage, "lang");
						String libelle = getNodeValueAsString(noeudMessage);
						String chaine = CLE_LIGNE_MESSAGE_ACCUEIL + SEP + langue + SEP + libelle;
						nouvelleConfiguration.add(chaine);
					}
				}
			}
		}
	}

	private void recupererBoutons(Element element, File configPresentation) throws Exception {
		Node noeudMenu = element.getElementsByTagName("MENU").item(0);
		NodeList listesousNoeudsDuMenu = noeudMenu.getChildNodes();
		// On parcours les noeuds situés sous le noeud MENU.
		for (int i = 0; i < listesousNoeudsDuMenu.getLength(); i++) {
			Node sousNoeud = listesousNoeudsDuMenu.item(i);
			// S'il s'agit du noeud "BTNS" qui nous intéresse.
			if (sousNoeud.getNodeName().equals("BTNS")) {
				NodeList listeBoutons = sousNoeud.getChildNodes();
				// On parcourt les boutons définis dans le noeud "BTNS"
				for (int j = 0; j < listeBoutons.getLength(); j++) {
					Node noeudBTN = listeBoutons.item(j);
					if (noeudBTN.getNodeName().equals("BTN")) {
						// On récupère l'ID du bouton et son numéro d'ordre.
						String identifiant = getNodeAttributAsString(noeudBTN, "id");
						String numOrdre = getNodeAttributAsString(noeudBTN, "order");
						// The button line must come before its message lines. On reading, a
						// message is attached to a button that has already been loaded.
						String chaine = CLE_LIGNE_BOUTON + SEP + identifiant + SEP + numOrdre;
						nouvelleConfiguration.add(chaine);

						// On parcourt les noeuds situés sous le noeud bouton courant et on traite les messages si c'est un noeud "MESSAGE"
						NodeList listeMessages = noeudBTN.getChildNodes();
						for (int k = 0; k < listeMessages.getLength(); k++) {
							Node noeudMessage = listeMessages.item(k);
							if (noeudMessage.getNodeName().equals("MESSAGE")) {
								String langue = getNodeAttributAsString(noeudMessage, "lang");
								String libelle = getNodeValueAsString(noeudMessage);
								// The button identifier is repeated so the reader can find the
								// button this message belongs to.
								chaine = CLE_LIGNE_MESSAGE_BOUTON + SEP + identifiant + SEP + langue + SEP + libelle;
								nouvelleConfiguration.add(chaine);
							}

						}

					}
				}

			}
		}
	}
	
	private void recupererParametres(Element element, File configPresentation) throws Exception {
		Node noeudMenu = element.getElementsByTagName("MENU").item(0);
		NodeList listeSousNoeuds = noeudMenu.getChildNodes();
		for (int i = 0; i < listeSousNoeuds.getLength(); i++) {
			Node sousNoeud = listeSousNoeuds.item(i);
			
			if (sousNoeud.getNodeName().equals("PARAMETRES")) {
				NodeList listeParametres = sousNoeud.getChildNodes();
				for (int j = 0; j < listeParametres.getLength(); j++) {
					Node noeudParametre = listeParametres.item(j);
					
					if (noeudParametre.getNodeName().equals("PARAM")) {
						String cle = getNodeAttributAsString(noeudParametre, "key");
						String valeur = getNodeAttributAsString(noeudParametre, "value");
						String chaine = CLE_LIGNE_PARAMETRE + SEP + cle + SEP + valeur;
						nouvelleConfiguration.add(chaine);
					}
				}
			}
		}
	}

	private void recupererSaison(Element element, File configPresentation) throws Exception {
		Node noeudMenu = element.getElementsByTagName("MENU").item(0);
		NodeList listeSousNoeuds = noeudMenu.getChildNodes();
		for (int i = 0; i < listeSousNoeuds.getLength(); i++) {
			Node sousNoeud = listeSousNoeuds.item(i);

			if (sousNoeud.getNodeName().equals("SAISON")) {
				String dateDebutSaisonEte =getNodeAttributAsString(sousNoeud, "ete_debut");
				String dateFinSaisonEte =getNodeAttributAsString(sousNoeud, "ete_fin");

				// Both dates are needed. If either is empty, no saisonEte line is written and the
				// summer dates stay null after reading.
				if((!dateDebutSaisonEte.equals(""))&&(!dateFinSaisonEte.equals("")))
				{
					String chaine = CLE_LIGNE_SAISON_ETE + SEP + dateDebutSaisonEte + SEP + dateFinSaisonEte;
					nouvelleConfiguration.add(chaine);
				}
				
			}
		}
	}
	
	

	private void constituerFichierLocal(File fichierConfigLocal) {
		try {
			// The old file is removed before writing. An IOException partway through leaves a
			// short or empty file, and the next read loads it as it is.
			fichierConfigLocal.delete();
			fichierConfigLocal.createNewFile();
			FileWriter fw = new FileWriter(fichierConfigLocal);
			BufferedWriter output = new BufferedWriter(fw);
			for (String ligne : nouvelleConfiguration) {
				output.write(ligne + RETOUR_LIGNE);
			}
			output.flush();
			output.close();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}

	}

}
