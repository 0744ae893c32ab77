/*
 * Fetches the resort weather XML from the back office, parses it with DOM and builds a
 * BaseMetierMeteoStation holding current conditions, two zones and a list of daily forecasts.
 * Values are converted as they are stored: source unit codes come from back-office configuration,
 * destination codes from the user's shared preferences, and both are handed to the zone and
 * forecast setters. It also reads sunrise and sunset strings for a given day from a bundled XML
 * asset using a pull parser. getMeteo returns null on any failure or when the feed has no METEO
 * block.
 */
package com.zenberel.montagne.base.meteo;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;

import com.zenberel.montagne.base.config.BaseAppConfig;
import com.zenberel.montagne.base.config.BaseCommonConfig;
import com.zenberel.montagne.base.util.BaseDateFormatUtil;
import com.zenberel.montagne.base.util.BaseLoader;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class BaseLoaderMeteo extends BaseLoader {

	private String getUrl(String resortName) {
		return BaseCommonConfig.IP_BACKOFFICE_SKI2 + "Meteo?" + "resort=" + resortName;
	}

	/**
	 * Uses the resort configured for weather.
	 */
	public BaseMetierMeteoStation getMeteo(Activity caller) {
		return getMeteo(caller, BaseAppConfig.RESORT_NAME_METEO);
	}

	/**
	 * Every exception is printed and turned into a null result; the finally closes the stream and
	 * shuts the client down on both paths.
	 */
	public BaseMetierMeteoStation getMeteo(Activity caller, String resortName) {
		BaseMetierMeteoStation res;
		HttpClient client = new DefaultHttpClient();		
        HttpGet request = null;
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        DocumentBuilder db;
        InputStream is = null;
		try {
			request = new HttpGet();
			
			request.setURI(new URI(getUrl(resortName)));
			HttpResponse response = client.execute(request);
			is = response.getEntity().getContent();
	        db = dbf.newDocumentBuilder();
	        Document dom = db.parse(is);
	        Element docEle = encapsuler(dom);
	        res = rechercherInfosMeteo(caller, docEle);
        } catch (Exception e) {
            e.printStackTrace();
            res = null;
        } finally {
			closeQuietly(is);
			client.getConnectionManager().shutdown();
        }

        return res;
	}

	/**
	 * Returns null when there is no METEO element, discarding any avalanche value already read;
	 * ParseException from the unit setters propagates to the caller.
	 */
	public BaseMetierMeteoStation rechercherInfosMeteo(Activity caller, Element docEle) throws Exception {

		boolean bZoneStation = true;
		BaseMetierMeteoStation res = new BaseMetierMeteoStation();
		
		// Searches the whole document and reads only the first Avalanche element.
		NodeList nlRisque = docEle.getElementsByTagName("Avalanche");
        if (nlRisque != null && nlRisque.getLength() > 0) {
        	Node aNodeRosque = nlRisque.item(0);
    		res.risqueAvalanche = getNodeValueAsInt(aNodeRosque, 0);
    	}
        
        // Unit preferences are read from the application-wide preferences, falling back to the
        // configured defaults when unset.
        SharedPreferences settings = caller.getApplication().getSharedPreferences("zenberelM", Context.MODE_PRIVATE);  
        int settingsTemp = settings.getInt("temperature", BaseAppConfig.DEFAULT_SETTING_TEMP_UNIT);  
        int settingsDist = settings.getInt("distance", BaseAppConfig.DEFAULT_SETTING_DIST_UNIT);  
		
        // Destination unit codes: temperature, centimetre distance, speed and metre distance,
        // changed below by the user's settings.
        int typeTempDst = 0;
        int typeDistanceCMDst = 2;
        int typeSpeedDst = 0;
        int typeDistanceMDst = 0;
        if (BaseAppConfig.BO_SETTING_DIST_UNIT == 2)
        	typeSpeedDst = 2;
        
        if (settingsTemp == 1)
        	typeTempDst = 1;
        
        // A distance setting of 1 switches all three distance and speed destinations; it runs
        // after the back-office check above, so with BO_SETTING_DIST_UNIT 2 and a distance setting
        // of 1 the speed destination ends as 1, not 2.
        if (settingsDist == 1) {
        	typeDistanceCMDst = 3;
        	typeSpeedDst = 1;
        	typeDistanceMDst = 1;
        }
        	
        int typeTempSrc = 0;
        int typeDistanceCMSrc = 2;
        int typeSpeedSrc = 0;
        int typeDistanceMSrc = 0;

        // Source unit codes describe how the back office sends values; when its temperature unit
        // is 1, all four switch together and the distance-unit branch is not consulted.
        if (BaseAppConfig.BO_SETTING_TEMP_UNIT == 1) {
        	typeTempSrc = 1;
        	typeDistanceCMSrc = 3;
        	typeSpeedSrc = 1;
        	typeDistanceMSrc = 1;
        }
        else
        if (BaseAppConfig.BO_SETTING_DIST_UNIT == 2) {
        	typeSpeedSrc = 2;

        	//uniquement si renseigné a kmh 
        	if (settingsDist == 0)
        		typeSpeedDst = 2;
        }
        
		NodeList nl0 = null;
		nl0 = docEle.getElementsByTagName("METEO");
		// Children of the first METEO element are handled in document order; unknown names are
		// ignored.
		if (nl0 != null && nl0.getLength() != 0) {
			NodeList nl1 = nl0.item(0).getChildNodes();
			for (int i = 0; i < nl1.getLength(); i++) {
				Node aNode1 = nl1.item(i);
				String nodeName1 = aNode1.getNodeName();

				if (nodeName1.equals("DATEINFO")) {
					// DATEINFO carries a date with time, unlike the date-only jour attribute of
					// forecasts.
					res.dateMaj = BaseDateFormatUtil.getStringFormatClassiqueHeureToDate(getNodeValueAsString(aNode1));
				}
				else
				if (nodeName1.equals("PISTESTOTAL")) {
					res.pistesTot = getNodeValueAsInt(aNode1, 0);
				}
				else
				if (nodeName1.equals("PISTES_OUVERTES")) {
					res.pistesOuv = getNodeValueAsInt(aNode1, 0);
				}
				else
				if (nodeName1.equals("REMONTEES_TOTAL")) {
					res.remonteesTot = getNodeValueAsInt(aNode1, 0);
				}
				else
				if (nodeName1.equals("REMONTES_OUVERTES")) {
					res.remonteesOuv = getNodeValueAsInt(aNode1, 0);
				}
				else
				if (nodeName1.equals("ETAT_ROUTE")) {
					res.etatRouteId = getNodeValueAsInt(aNode1, 0);
				}
				else
				if (nodeName1.equals("BULLETINS")) {
					NodeList nl2 = aNode1.getChildNodes();
					for (int j = 0; j < nl2.getLength(); j++) {
						Node aNode2 = nl2.item(j);
						String nodeName2 = aNode2.getNodeName();
						// Each LANGUE whose val attribute equals the app language replaces the
						// bulletin, so the last matching entry across all JOUR elements wins.
						if (nodeName2.equals("JOUR")) {
							NodeList nl3 = aNode2.getChildNodes();
							for (int k = 0; k < nl3.getLength(); k++) {
								Node aNode3 = nl3.item(k);
								String nodeName3 = aNode3.getNodeName();
								if (nodeName3.equals("LANGUE")) {
									String langue = getNodeAttributAsString(aNode3,"val");
									if(langue.equals(BaseAppConfig.LANG))
										res.bulletinMeteoFrance = getNodeValueAsString(aNode3) ;
								}
							}
						}
					}
				}
				else
				if (nodeName1.equals("ZONE")) {
					BaseMetierMeteoZone md = new BaseMetierMeteoZone();
					// The first ZONE becomes the station zone and every later one the altitude
					// zone, so with three zones the third replaces the second.
					if (bZoneStation) { 
						res.zoneStation = md;
						bZoneStation = false;
					}
					else
						res.zoneAltitude = md;
						
					NodeList nl2 = aNode1.getChildNodes();
					for (int j = 0; j < nl2.getLength(); j++) {
						Node aNode2 = nl2.item(j);
						String nodeName2 = aNode2.getNodeName();
						if (nodeName2.equals("TEMPERATURE")) {
							md.setTemperature(caller,getNodeValueAsString(aNode2), typeTempDst, typeTempSrc);
						}
						else
						if (nodeName2.equals("TEMPERATURE_APM")) {
							md.setTemperatureApm(caller,getNodeValueAsString(aNode2), typeTempDst, typeTempSrc);
						}
						else
						if (nodeName2.equals("NEIGE")) {
							// Snow depth, cumulative snow, last 48 hours and last storm use the
							// centimetre codes, the rain-snow limit uses the metre codes and wind
							// uses the speed codes.
							md.setNeige(caller,getNodeValueAsInt(aNode2, 0), typeDistanceCMDst, typeDistanceCMSrc);
						}
						else
						if (nodeName2.equals("CUMUL")) {
							md.setCumul(caller,getNodeValueAsInt(aNode2, 0), typeDistanceCMDst, typeDistanceCMSrc);
						}
						else
						if (nodeName2.equals("VENT")) {
							md.setVent(caller,getNodeValueAsInt(aNode2, 0), typeSpeedDst, typeSpeedSrc);
							}
						else
						if (nodeName2.equals("DIRECTION")) {
							// Uppercases, then maps W, NW and SW to O, NO and SO; for example "nw"
							// becomes "NO", while "N" or "SE" pass through unchanged.
							String val = getNodeValueAsString(aNode2).toUpperCase();
							if (val.equals("W"))
								val = "O";
							if (val.equals("NW"))
								val = "NO";
							if (val.equals("SW"))
								val = "SO";
							md.direction = val;
						}
						else
						if (nodeName2.equals("CIEL_ID")) {
							// The two flags are (extended, afternoon), selecting which sky id
							// field is set.
							md.setCielId(false,false, getNodeValueAsInt(aNode2, 0));
						}
						else
						if (nodeName2.equals("CIEL_ID_APM")) {
							md.setCielId(false,true, getNodeValueAsInt(aNode2, 0));
						}
						else
						if (nodeName2.equals("LIMITE_PLUIE_NEIGE")) {
							md.setLimitePluieNeige(caller,getNodeValueAsInt(aNode2, 0), typeDistanceMDst, typeDistanceMSrc);
						}
						else
						if (nodeName2.equals("NEIGE_DERNIERE_48")) {
							md.setLast48h(caller,getNodeValueAsInt(aNode2, 0), typeDistanceCMDst, typeDistanceCMSrc);
						}
						else
						if (nodeName2.equals("NEIGE_DERNIERE_TEMPETE")) {
							md.setLastStorm(caller,getNodeValueAsInt(aNode2, 0), typeDistanceCMDst, typeDistanceCMSrc);
						}
						else
						if (nodeName2.equals("CIEL_ID_EX")) {
							md.setCielId(true,false, getNodeValueAsInt(aNode2, 0));
						}
						else
						if (nodeName2.equals("CIEL_ID_EX_APM")) {
							md.setCielId(true,true, getNodeValueAsInt(aNode2, 0));
						}
					}
				}
			}
			
			// Reset so that a missing PREVISIONS element leaves the forecast list empty instead of
			// looping over the METEO children again.
			nl1 = null;
			// Forecasts are read only when METEO was present, and only from the first PREVISIONS
			// element found anywhere in the document.
			nl0 = docEle.getElementsByTagName("PREVISIONS");
			if (nl0 != null && nl0.getLength() > 0)
				nl1 = nl0.item(0).getChildNodes();
			
			if (nl1 != null) {
				for (int i = 0; i < nl1.getLength(); i++) {
					Node aNode1 = nl1.item(i);
					String nodeName1 = aNode1.getNodeName();
					if (nodeName1.equals("ZONE")) {
						BaseMetierMeteoPrevision md = new BaseMetierMeteoPrevision();
						// The day comes from the zone's jour attribute, parsed as a date without
						// time.
						md.datePrev = BaseDateFormatUtil.getStringFormatClassiqueToDate(getNodeAttributAsString(aNode1,"jour"));
						
						NodeList nl2 = aNode1.getChildNodes();
						for (int j = 0; j < nl2.getLength(); j++) {
							Node aNode2 = nl2.item(j);
							String nodeName2 = aNode2.getNodeName();
							// Forecasts use the same unit codes as the current zones, so both
							// convert consistently.
							if (nodeName2.equals("TEMPERATURE")) {
								md.setTemperature(caller,getNodeValueAsString(aNode2), typeTempDst, typeTempSrc);
							}
							else
							if (nodeName2.equals("TEMPERATURE_APM")) {
								md.setTemperatureApm(caller,getNodeValueAsString(aNode2), typeTempDst, typeTempSrc);
								
							}
							else
							if (nodeName2.equals("VENT")) {
								md.setVent(caller,getNodeValueAsInt(aNode2, 0), typeSpeedDst, typeSpeedSrc);
							}
							else
							if (nodeName2.equals("CIEL_ID")) {
								md.setCielId(false,false, getNodeValueAsInt(aNode2, 0));
							}
							else
							if (nodeName2.equals("CIEL_ID_APM")) {
								md.setCielId(false,true, getNodeValueAsInt(aNode2, 0));
							}
							else
							if (nodeName2.equals("NEIGE")) {
								md.setNeige(caller,getNodeValueAsInt(aNode2, 0), typeDistanceCMDst, typeDistanceCMSrc);
							}
							else
							if (nodeName2.equals("CIEL_ID_EX")) {
								md.setCielId(true,false, getNodeValueAsInt(aNode2, 0));
							}
							else
							if (nodeName2.equals("CIEL_ID_EX_APM")) {
								md.setCielId(true,true, getNodeValueAsInt(aNode2, 0));
							}
						}
						// Forecasts are appended in document order.
						res.lstPrevisions.add(md);
					}
				}
			}
		}
		else {
			return null;
		}

		
	
		return res;
	}
	
	
	/**
	 * Scans the bundled ephemeris for a "key" element with text "jour" followed by an element
	 * whose text equals datejour; from there it skips one element, reads the next as sunrise,
	 * skips one more and reads the next as sunset. Fields stay null when no day matches, and the
	 * whole result is null if parsing throws.
	 */
	public BaseMetierMeteoEteLeveCoucheSoleil getleveCouche(Activity caller, String datejour) {
		
		AssetManager.AssetInputStream ais = null;
		BaseMetierMeteoEteLeveCoucheSoleil heures = new BaseMetierMeteoEteLeveCoucheSoleil();
		try {
			ais = (AssetManager.AssetInputStream) caller.getApplicationContext().getAssets()
					.open("ephemeride/ephemeride.xml");
		} catch (IOException e) {
			ais = null;
			e.printStackTrace();
		}
		
		try {	
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser xpp = factory.newPullParser();
			InputStream input;
			input = ais;
			xpp.setInput(input,null);
			int eventType = xpp.getEventType();
			// The loop does not stop at a match, so a later entry for the same day overwrites the
			// times.
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG) {
					if (xpp.getName().equals("key")) {
						String key = xpp.nextText();
						
						if (key.equals("jour")) {
							xpp.nextTag();
							if (eventType == XmlPullParser.START_TAG) {
								key = xpp.nextText();
								if (datejour.equals(key)) {
									xpp.nextTag();
									xpp.nextText();
									xpp.nextTag();
									heures.leve = xpp.nextText();
									xpp.nextTag();
									xpp.nextText();
									xpp.nextTag();
									heures.couche = xpp.nextText();					
								}
							}
						}
					}		
				}
				eventType = xpp.next();
			}
		} catch (Exception e) {
			heures = null;
			e.printStackTrace();
		} finally {
			// Closes the asset stream whether parsing succeeded or not.
			closeQuietly(ais);
		}
		
		return heures;
	}
}
