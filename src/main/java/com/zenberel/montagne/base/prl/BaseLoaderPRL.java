/*
 * Fetches a resort's lift and piste status feed over HTTP and turns it into a BaseMetierPrl.
 * getInfo first calls getUrl, which asks the back office for the feed address and reads the first
 * URL element of its reply. It then streams the feed with a pull parser, grouping remontee, piste
 * and liaison items by their enclosing secteur. Each item is read from its start-tag attributes,
 * after which getMessage consumes its children to pick the message in the app language. Any
 * exception yields null rather than a partial result.
 */
package com.zenberel.montagne.base.prl;

import android.app.Activity;

import com.zenberel.montagne.base.config.BaseAppConfig;
import com.zenberel.montagne.base.config.BaseCommonConfig;
import com.zenberel.montagne.base.util.BaseDateFormatUtil;
import com.zenberel.montagne.base.util.BaseLoader;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class BaseLoaderPRL extends BaseLoader {
	/**
	 * Returns the feed address, or null when any step throws or the reply has no URL element; the
	 * stream and the connection manager are released in finally on every path.
	 */
	private String getUrl(String resortName) {
		String urlReturn = null;

		String urlBO = BaseCommonConfig.IP_BACKOFFICE_SKI2 + "GetResortXmlUrl?" + "idStation=" + resortName + "&type=FluxPRL";

		HttpClient client = new DefaultHttpClient();
		Document retour = null;
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		DocumentBuilder db;
		InputStream is = null;
		try {
			HttpGet request = new HttpGet();
			request.setURI(new URI(urlBO));
			HttpResponse response = client.execute(request);
			is = response.getEntity().getContent();
			db = dbf.newDocumentBuilder();
			retour = db.parse(is);
			org.w3c.dom.Element racine = encapsuler(retour);

			// URL du flux PRL de la station
			NodeList nlURL = racine.getElementsByTagName("URL");
			if (nlURL != null && nlURL.getLength() > 0) {
				Node node = nlURL.item(0);
				// Only the first URL element is read.
				urlReturn = getNodeValueAsString(node);
			}
			is.close();

		} catch (Exception e) {
			e.printStackTrace();
			urlReturn = null;
		} finally {
			closeQuietly(is);
			client.getConnectionManager().shutdown();
		}
		return urlReturn;
	}

	/**
	 * When getUrl returns null, building the URI throws and the catch returns null, as it does for
	 * any network or parse error.
	 */
	public BaseMetierPrl getInfo(Activity caller, String resortName) {
		HttpClient client = new DefaultHttpClient();
		BaseMetierPrl bMPRL = new BaseMetierPrl();
		Map<String, List<BaseMetierDataPRL>> mapObjet = new HashMap<String, List<BaseMetierDataPRL>>();
		List<String> listDomaine = new ArrayList<String>();
		InputStream is = null;

		try {
			HttpGet request = new HttpGet();
			request.setURI(new URI(getUrl(resortName)));

			HttpResponse response = client.execute(request);
			is = response.getEntity().getContent();

			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser xpp = factory.newPullParser();
			// A null encoding makes the parser detect it from the stream.
			xpp.setInput(is, null);

			int eventType = xpp.getEventType();
			String nomSecteur = "";
			// Each secteur start tag creates a new list; an item outside any secteur finds it
			// null, and the resulting exception makes getInfo return null.
			List<BaseMetierDataPRL> listObjet = null;
			String tagName = null;
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.END_TAG) {
					try {
						tagName = xpp.getName();
					} catch (Exception e) {
						tagName = " ";
					}

					// A sector is stored only if its list is non-empty, so a sector with only HP
					// items appears in neither the map nor listDomaine. Two sectors with the same
					// nom add the name twice to listDomaine, while the map keeps the later list.
					if (tagName.equalsIgnoreCase("secteur")) {
						if (!listObjet.isEmpty()) {
							listDomaine.add(nomSecteur);
							mapObjet.put(nomSecteur, listObjet);
							// Ajout dans la map
						}
					}
				} else if (eventType == XmlPullParser.START_TAG) {
					tagName = xpp.getName();
					if (tagName.equalsIgnoreCase("dateinfo")) {
						bMPRL.dateMaj = BaseDateFormatUtil.getStringFormatClassiqueHeureToDate(xpp.nextText());
					} else if (tagName.equalsIgnoreCase("secteur")) {
						listObjet = new ArrayList<BaseMetierDataPRL>();
						nomSecteur = xpp.getAttributeValue(null, "nom");
					}
					// Est ce du elements
					else if (tagName.equalsIgnoreCase("remontee")) {
						BaseMetierDataPRL prl = getInfoLift(xpp);
						// Items whose etat is HP, ignoring case, are skipped; an item without etat
						// throws here and fails the whole call.
						if (prl != null && !prl.etat.equalsIgnoreCase("HP")) {
							listObjet.add(prl);
						}
					} else if (tagName.equalsIgnoreCase("piste")) {
						BaseMetierDataPRL prl = getInfoPiste(xpp);
						if (prl != null && !prl.etat.equalsIgnoreCase("HP")) {
							listObjet.add(prl);
						}
					} else if (tagName.equalsIgnoreCase("liaison")) {
						BaseMetierDataPRL prl = getInfoLiaison(xpp);
						if (prl != null && !prl.etat.equalsIgnoreCase("HP")) {
							listObjet.add(prl);
						}
					}

				}
				// The item readers stop on an end tag, and this next() resumes after it; only
				// secteur end tags are acted on.
				eventType = xpp.next();
			}
			bMPRL.lstObjet = mapObjet;
			bMPRL.lstDomaine = listDomaine;
			is.close();

		} catch (Exception e) {
			e.printStackTrace();
			bMPRL = null;
		} finally {
			closeQuietly(is);
			client.getConnectionManager().shutdown();
		}

		return bMPRL;
	}

	/**
	 * Must be called while the parser sits on the liaison start tag, because every value comes
	 * from that tag's attributes.
	 */
	private BaseMetierDataPRL getInfoLiaison(XmlPullParser xpp) throws XmlPullParserException, IOException {
		BaseMetierLiaisonPRL bml = new BaseMetierLiaisonPRL();

		String mess = "";
		bml.nom = xpp.getAttributeValue(null, "nom");
		bml.secteur_id = getInt(xpp, "sct_id");
		bml.id = getInt(xpp, "prl_id");
		bml.etat = xpp.getAttributeValue(null, "etat");

		try {
			// If msg is absent, trim on null throws and is caught, so mess stays empty.
			mess = xpp.getAttributeValue(null, "msg").trim();
		} catch (Exception e) {
		}

		String heuredebNorm = xpp.getAttributeValue(null, "heuredeb");
		String heurefinNorm = xpp.getAttributeValue(null, "heurefin");

		String heuredebMod = xpp.getAttributeValue(null, "heuredebmod");
		String heureFinMod = xpp.getAttributeValue(null, "heurefinmod");

		// Missing hours default to the whole day, 00:00 to 23:59, and missing modified hours copy
		// the normal ones. With the 00:00 default isHoraire reports false, and without heuredebmod
		// isHoraireDecale reports false.
		if (heuredebNorm == null)
			heuredebNorm = "00:00";
		if (heurefinNorm == null)
			heurefinNorm = "23:59";

		if (heuredebMod == null)
			heuredebMod = heuredebNorm;
		if (heureFinMod == null)
			heureFinMod = heurefinNorm;

		// Pour le filtre
		bml.heureDebOrigine = heuredebNorm;
		bml.heureFinOrigine = heurefinNorm;

		// The Origine fields keep the 24-hour text; the displayed fields are converted only when
		// LANG is exactly "en".
		if (!BaseAppConfig.LANG.equals("en")) {
			bml.heureDebNorm = heuredebNorm;
			bml.heureFinNorm = heurefinNorm;
			bml.heureDebMod = heuredebMod;
			bml.heureFinMod = heureFinMod;
		} else { // passage au format heure anglaise
			bml.heureDebNorm = heure24toheure12(heuredebNorm);
			bml.heureFinNorm = heure24toheure12(heurefinNorm);
			bml.heureDebMod = heure24toheure12(heuredebMod);
			bml.heureFinMod = heure24toheure12(heureFinMod);
		}

		getMessage(xpp, bml, mess);

		return bml;
	}

	/**
	 * "14:30" gives "02:30 PM" and "00:00" gives "12:00 AM"; text that fails to parse gives an
	 * empty string.
	 */
	private String heure24toheure12(String s) {
		String dateFinal = "";

		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.FRANCE);

		Date d;
		try {
			d = sdf.parse(s);// conversion de la chaine en date
			dateFinal = new SimpleDateFormat("hh:mm a", Locale.US).format(d);
			// conversion de la date en chaine au format américain
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return dateFinal;
	}

	/**
	 * Starts on an item's start tag; an empty or self-closing item returns at the first next().
	 * Otherwise a msg_associe child whose val equals LANG, ignoring case, sets msg from its text.
	 * After each child start tag, the inner loop advances to the next end tag. Closing msg_associe
	 * or plages resumes the scan, while any other end tag ends the method.
	 */
	private void getMessage(XmlPullParser xpp, BaseMetierDataPRL bml, String msg) throws XmlPullParserException, IOException {
		int eventType = xpp.next();
		if (eventType == XmlPullParser.END_DOCUMENT || eventType == XmlPullParser.END_TAG)
			return;

		while (eventType != XmlPullParser.END_DOCUMENT) {
			if (eventType == XmlPullParser.START_TAG) {
				String tagName = xpp.getName();
				if (tagName != null) {
					if (tagName.equalsIgnoreCase("msg_associe")) {
						String lang = xpp.getAttributeValue(null, "val");
						// A msg_associe without val throws here and fails the whole getInfo call.
						if (lang.equalsIgnoreCase(BaseAppConfig.LANG)) {
							bml.msg = xpp.nextText();
						}
					} else if (tagName.equalsIgnoreCase("plages")) {
					}
				}

				while (eventType != XmlPullParser.END_DOCUMENT) {
					eventType = xpp.next();
					tagName = xpp.getName();
					if (eventType == XmlPullParser.END_TAG) {
						if (tagName.equalsIgnoreCase("msg_associe") || tagName.equalsIgnoreCase("plages")) {

							break;
						} else {
							return;
						}
					}
				}
				eventType = xpp.next();
			} else if (eventType == XmlPullParser.END_TAG) {
				return;
			} else {
				eventType = xpp.next();
			}
		}
	}

	/**
	 * Same attribute and hour handling as getInfoLiaison, plus lift figures read through getInt.
	 */
	public BaseMetierLiftPRL getInfoLift(XmlPullParser xpp) throws XmlPullParserException, IOException {
		BaseMetierLiftPRL bml = new BaseMetierLiftPRL();

		String mess = "";
		bml.nom = xpp.getAttributeValue(null, "nom");
		bml.secteur_id = getInt(xpp, "sct_id");
		bml.id = getInt(xpp, "prl_id");
		bml.etat = xpp.getAttributeValue(null, "etat");
		bml.type = xpp.getAttributeValue(null, "type");

		try {
			mess = xpp.getAttributeValue(null, "msg").trim();
		} catch (Exception e) {
		}

		bml.attente = getInt(xpp, "attente");
		bml.longueur = getInt(xpp, "longueur");
		bml.debit = getInt(xpp, "debit");
		bml.alt_depart = getInt(xpp, "alt_depart");
		bml.alt_arrive = getInt(xpp, "alt_arrivee");
		bml.denivele = getInt(xpp, "denivele");
		bml.vitesse = getInt(xpp, "vitesse");
		bml.capacite = getInt(xpp, "capacite");

		String heuredebNorm = xpp.getAttributeValue(null, "heuredeb");
		String heurefinNorm = xpp.getAttributeValue(null, "heurefin");

		String heuredebMod = xpp.getAttributeValue(null, "heuredebmod");
		String heureFinMod = xpp.getAttributeValue(null, "heurefinmod");

		if (heuredebNorm == null)
			heuredebNorm = "00:00";
		if (heurefinNorm == null)
			heurefinNorm = "23:59";

		if (heuredebMod == null)
			heuredebMod = heuredebNorm;
		if (heureFinMod == null)
			heureFinMod = heurefinNorm;

		// Pour le filtre
		bml.heureDebOrigine = heuredebNorm;
		bml.heureFinOrigine = heurefinNorm;

		if (!BaseAppConfig.LANG.equals("en")) {
			bml.heureDebNorm = heuredebNorm;
			bml.heureFinNorm = heurefinNorm;
			bml.heureDebMod = heuredebMod;
			bml.heureFinMod = heureFinMod;
		} else { // passage au format heure anglaise
			bml.heureDebNorm = heure24toheure12(heuredebNorm);
			bml.heureFinNorm = heure24toheure12(heurefinNorm);
			bml.heureDebMod = heure24toheure12(heuredebMod);
			bml.heureFinMod = heure24toheure12(heureFinMod);
		}

		getMessage(xpp, bml, mess);

		return bml;
	}

	/**
	 * Integer.valueOf throws on a missing (null) or non-numeric attribute, which is caught, so
	 * longueur="1200" gives 1200 and longueur="" gives 0.
	 */
	private int getInt(XmlPullParser xpp, String name) {
		int i = 0;

		try {
			i = Integer.valueOf(xpp.getAttributeValue(null, name));
		} catch (Exception e) {
		}

		return i;
	}

	public BaseMetierPistePRL getInfoPiste(XmlPullParser xpp) throws XmlPullParserException, IOException {
		BaseMetierPistePRL bmp = new BaseMetierPistePRL();
		String mess = "";

		bmp.nom = xpp.getAttributeValue(null, "nom");
		bmp.secteur_id = getInt(xpp, "sct_id");
		bmp.id = getInt(xpp, "prl_id");
		bmp.etat = xpp.getAttributeValue(null, "etat");
		bmp.type = xpp.getAttributeValue(null, "type");

		try {
			mess = xpp.getAttributeValue(null, "msg").trim();
		} catch (Exception e) {
		}

		bmp.niveau = xpp.getAttributeValue(null, "niveau");
		// Any nonzero entretien_num, including a negative one, sets entretien; a missing or
		// non-numeric value gives 0 and so false.
		int damee = getInt(xpp, "entretien_num");
		if (damee == 0) {
			bmp.entretien = false;
		} else {
			bmp.entretien = true;
		}
		bmp.longueur = getInt(xpp, "longueur");
		bmp.alt_depart = getInt(xpp, "alt_depart");
		bmp.alt_arrive = getInt(xpp, "alt_arrivee");
		bmp.denivele = getInt(xpp, "denivele");

		String heuredebNorm = xpp.getAttributeValue(null, "heuredeb");
		String heurefinNorm = xpp.getAttributeValue(null, "heurefin");

		String heuredebMod = xpp.getAttributeValue(null, "heuredebmod");
		String heureFinMod = xpp.getAttributeValue(null, "heurefinmod");

		if (heuredebNorm == null)
			heuredebNorm = "00:00";
		if (heurefinNorm == null)
			heurefinNorm = "23:59";

		if (heuredebMod == null)
			heuredebMod = heuredebNorm;
		if (heureFinMod == null)
			heureFinMod = heurefinNorm;

		// Pour le filtre
		bmp.heureDebOrigine = heuredebNorm;
		bmp.heureFinOrigine = heurefinNorm;

		if (!BaseAppConfig.LANG.equals("en")) {
			bmp.heureDebNorm = heuredebNorm;
			bmp.heureFinNorm = heurefinNorm;
			bmp.heureDebMod = heuredebMod;
			bmp.heureFinMod = heureFinMod;
		} else { // passage au format heure anglaise
			bmp.heureDebNorm = heure24toheure12(heuredebNorm);
			bmp.heureFinNorm = heure24toheure12(heurefinNorm);
			bmp.heureDebMod = heure24toheure12(heuredebMod);
			bmp.heureFinMod = heure24toheure12(heureFinMod);
		}

		getMessage(xpp, bmp, mess);
		return bmp;
	}

}
