/*
 * Downloads a beach forecast document for one resort and builds a BaseMetierPrevisionMeteo from it
 * with an XmlPull parser. getPrevision first sets the instance's destination unit codes from the
 * user's preferences, then walks the document and hands each skp_plage, skp_baignade and skp_maree
 * section to its own method, which consumes events up to that section's closing tag. The forecast
 * section fills mapForcast by day, and the swimming and tide sections look their days up there, so
 * they only attach data to days already read from the forecast section. Any exception during
 * download or parsing makes getPrevision return null.
 */
package com.zenberel.montagne.base.meteoplage;

import android.app.Activity;
import android.content.SharedPreferences;

import com.zenberel.montagne.base.config.BaseAppConfig;
import com.zenberel.montagne.base.config.BaseCommonConfig;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class BaseLoaderMeteoPlage {

	/**
	 * Static and shared by every instance; these parse the day and hour fields of beach entries.
	 */
	private static SimpleDateFormat sdfJourPlage 	= new SimpleDateFormat("dd/MM/yyyy");
	private static SimpleDateFormat sdfHeurePlage 	= new SimpleDateFormat("HH:mm");
	
	/**
	 * Destination unit codes handed to every BaseMetierResume and BaseMetierMomentJournee built
	 * while parsing; getPrevision adjusts them from the settings before parsing starts.
	 */
	int typeTempDst		 = 0;
	int typeDistanceCMDst= 2;
	int typeSpeedDst	 = 0;
	
	/**
	 * Appends the resort as the only query parameter to the back-office base address from
	 * BaseCommonConfig; the value is inserted as given.
	 */
	private String getUrl(final String idResort){
		return  BaseCommonConfig.IP_BACKOFFICE_SKI2 + "MeteoPlage?" + 
				"resort="+idResort;
	}
	
	/**
	 * Forecasts keyed by day in DD/MM/YYYY form, filled by processPrevision and read by
	 * processBaignade and processMarees to attach water temperatures and tides.
	 */
	private HashMap<String, BaseMetierForecast> mapForcast = new HashMap<String, BaseMetierForecast>();
	/**
	 * Called while on a start tag: returns the element's text and leaves the parser on its end
	 * tag. For an empty element next() lands on the end tag at once, so the result is an empty
	 * string and the parser is again on that end tag; the callers' loops then step past it with
	 * next().
	 */
	String privNextText(XmlPullParser xpp) throws XmlPullParserException, IOException {
    	String val = "";
    	if (xpp.next() == XmlPullParser.TEXT) {
    		val = xpp.getText();
    		xpp.next();
    	}
    	return val;
    }
	/**
	 * Steps through events like privNextText, but parses the text as a day; unparsable text yields
	 * null instead of failing the whole load.
	 */
	Date privNextDatePlage(XmlPullParser xpp) throws XmlPullParserException, IOException {
    	Date val = null;
    	if (xpp.next() == XmlPullParser.TEXT) {
    		try {
    			val = sdfJourPlage.parse(xpp.getText());
    		} catch (Exception e) {
    			val = null;
    		}
    		xpp.next();
    	}
    	return val;
    }
	Date privNextHeurePlage(XmlPullParser xpp) throws XmlPullParserException, IOException {
    	Date val = null;
    	if (xpp.next() == XmlPullParser.TEXT) {
    		try {
    			val = sdfHeurePlage.parse(xpp.getText());
    		} catch (Exception e) {
    			val = null;
    		}
    		xpp.next();
    	}
    	return val;
    }
	
	/**
	 * Entered on the summary start tag and returns at its end tag, filling only the fields whose
	 * child tags appear. If the document ends first, the partly filled object is still returned.
	 */
	private BaseMetierResume processPrevisionSummary(XmlPullParser xpp) throws XmlPullParserException, IOException {
    	int eventType = xpp.getEventType();
    	BaseMetierResume bmr = new BaseMetierResume(typeTempDst);
    	
    	while (eventType != XmlPullParser.END_DOCUMENT) {
            if(eventType == XmlPullParser.START_TAG) {
            	String tagName = xpp.getName().toLowerCase();
            	if (tagName.equals("image")) {
            		bmr.setImage(privNextText(xpp));
            	} else if (tagName.equals("text")) {
            		bmr.setTxtTemps(privNextText(xpp));
            	} else if (tagName.equals("tmin")) {
            		bmr.settMinCelsius(privNextText(xpp));
            	} else if (tagName.equals("tmax")) {
            		bmr.settMaxCelsius(privNextText(xpp));
            	}
            } else if (eventType == XmlPullParser.END_TAG) {
            	String tagName = xpp.getName().toLowerCase();
            	if (tagName.equals("summary")){
            		return bmr;
            	}
            }
            eventType = xpp.next();
        }
    	return bmr;
    }
	
	/**
	 * endTag is the lowercase name of the element being read, so one loop serves night, morning,
	 * afternoon and evening; names are lowercased before comparing, so the feed's letter case does
	 * not matter.
	 */
	private BaseMetierMomentJournee processPrevisionMoment(XmlPullParser xpp, String endTag) throws XmlPullParserException, IOException {
    	int eventType = xpp.getEventType();
    	BaseMetierMomentJournee bmr = new BaseMetierMomentJournee(typeTempDst, typeSpeedDst, typeDistanceCMDst);
    	
    	while (eventType != XmlPullParser.END_DOCUMENT) {
            if(eventType == XmlPullParser.START_TAG) {
            	String tagName = xpp.getName().toLowerCase();
            	if (tagName.equals("image")) {
            		bmr.setImage(privNextText(xpp));
            	} else if (tagName.equals("text")) {
            		bmr.setTxtTemps(privNextText(xpp));
            	} else if (tagName.equals("temperature")) {
            		bmr.setTemperatureCelsius(privNextText(xpp));
            	} else if (tagName.equals("windspeedkmh")) {
            		bmr.setWindSpeedKmh(privNextText(xpp));
            	} else if (tagName.equals("winddir")) {
            		bmr.setWindDirection(privNextText(xpp));
            	} else if (tagName.equals("windspeedtxt")) {
            		bmr.setTxtWindForce(privNextText(xpp));
            	} else if (tagName.equals("waveheight")) {
            		bmr.setWaveHeightM(privNextText(xpp));
            	} else if (tagName.equals("waveperiod")) {
            		bmr.setWavePeriod(privNextText(xpp));
            	} else if (tagName.equals("wavedir")) {
            		bmr.setWaveDirection(privNextText(xpp));
            	}
            } else if (eventType == XmlPullParser.END_TAG) {
            	String tagName = xpp.getName().toLowerCase();
            	if (tagName.equals(endTag)){
            		return bmr;
            	}
            }
            eventType = xpp.next();
        }
    	return bmr;
    }
	
	/**
	 * Scans up to the closing skp_plage tag; each forecast element is read by the inner loop,
	 * which passes summary and moment blocks to the helpers and stops at its own end tag.
	 */
	private void processPrevision(XmlPullParser xpp, BaseMetierPrevisionMeteo bMPm) throws XmlPullParserException, IOException {
		int eventType = xpp.getEventType();
        
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if(eventType == XmlPullParser.START_TAG) {
            	String tagName = xpp.getName().toLowerCase();
            	if (tagName.equals("forecast")) {
            		BaseMetierForecast bmf = new BaseMetierForecast();
            		
            		while (eventType != XmlPullParser.END_DOCUMENT) {
            			if(eventType == XmlPullParser.START_TAG) {
            				tagName = xpp.getName().toLowerCase();
                        	if (tagName.equals("date")) {
                        		bmf.setDate(privNextText(xpp));
                        	} else if (tagName.equals("summary")) {
                        		bmf.setSummary(processPrevisionSummary(xpp));
                        	} else if (tagName.equals("night")) {
                        		bmf.setNight(processPrevisionMoment(xpp, "night"));
                        	} else if (tagName.equals("morning")) {
                        		bmf.setMorning(processPrevisionMoment(xpp, "morning"));
                        	} else if (tagName.equals("afternoon")) {
                        		bmf.setAfternoon(processPrevisionMoment(xpp, "afternoon"));
                        	} else if (tagName.equals("evening")) {
                        		bmf.setEvening(processPrevisionMoment(xpp, "evening"));
                        	}
            			} else if (eventType == XmlPullParser.END_TAG) {
            				if (xpp.getName().toLowerCase().equals("forecast")) {
            					// A date of the form YYYY-MM-DD splits into three parts and is
            					// rekeyed as DD/MM/YYYY, the form the other sections look up. A
            					// date that does not split into exactly three parts, including the
            					// default empty one, drops the forecast from both the list and the
            					// map. A repeated day replaces the earlier map entry, while both
            					// stay in the list.
            					String[] date = bmf.getDate().split("-");
            					if (date.length == 3) {
            						String strDate = date[2] + "/" + date[1] + "/" + date[0];
            						bMPm.getLstForecast().add(bmf);
            						mapForcast.put(strDate, bmf);
            					}
            					break;
            				}
                        }
            			eventType = xpp.next();
            		}
            	}
            } else if (eventType == XmlPullParser.END_TAG) {
            	if (xpp.getName().toLowerCase().equals("skp_plage")) {
            		return;
            	}
            }
            eventType = xpp.next();
        }
	}
	
	/**
	 * Handles two kinds of child: prevision entries add a water temperature to an existing
	 * forecast, plage entries add a beach to the result list. Returns at the closing skp_baignade
	 * tag.
	 */
	private void processBaignade(XmlPullParser xpp, BaseMetierPrevisionMeteo bMPm) throws XmlPullParserException, IOException {
		int eventType = xpp.getEventType();
        
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if(eventType == XmlPullParser.START_TAG) {
            	String tagName = xpp.getName().toLowerCase();
            	if (tagName.equals("prevision")) {
            		String strDate = "";
            		String temp = "";
            		
            		while (eventType != XmlPullParser.END_DOCUMENT) {
            			if(eventType == XmlPullParser.START_TAG) {
            				tagName = xpp.getName().toLowerCase();
                        	if (tagName.equals("jour")) {
                        		strDate = privNextText(xpp);
                        	} else if (tagName.equals("temp_eau")) {
                        		temp = privNextText(xpp);
                        	}
            			} else if (eventType == XmlPullParser.END_TAG) {
            				if (xpp.getName().toLowerCase().equals("prevision")) {
            					// Both fields must be present; jour is used as the map key
            					// verbatim, so it must match the DD/MM/YYYY key exactly, and days
            					// without a forecast or without a summary are ignored.
            					if (!temp.equals("") && !strDate.equals("")) {
            						BaseMetierForecast bMF = mapForcast.get(strDate);
            						if (((bMF != null) && (bMF.getSummary() != null))) {
            							bMF.getSummary().setTempEauCelsius(temp);
            						}
            					}
            					break;
            				}
                        }
            			eventType = xpp.next();
            		}
            	} else if (tagName.equals("plage")) {
            		String strDrapeau 	= "";
            		String strNom  		= "";
            		// These stay null when the tag is absent or its text fails to parse, and
            		// BaseMetierPlage receives them as they are.
            		Date strjd 			= null;
            		Date strjf 			= null;
            		Date strhd 			= null;
            		Date strhf 			= null;
            		
            		while (eventType != XmlPullParser.END_DOCUMENT) {
            			if(eventType == XmlPullParser.START_TAG) {
            				tagName = xpp.getName().toLowerCase();
                        	if (tagName.equals("drapeau")) {
                        		strDrapeau = privNextText(xpp);
                        	} else if (tagName.equals("nom")) {
                        		strNom = privNextText(xpp);
                        	} else if (tagName.equals("j_debut")) {
                        		strjd = privNextDatePlage(xpp);
                        	} else if (tagName.equals("j_fin")) {
                        		strjf = privNextDatePlage(xpp);
                        	} else if (tagName.equals("h_debut")) {
                        		strhd = privNextHeurePlage(xpp);
                        	} else if (tagName.equals("h_fin")) {
                        		strhf = privNextHeurePlage(xpp);
                        	}
            			} else if (eventType == XmlPullParser.END_TAG) {
            				if (xpp.getName().toLowerCase().equals("plage")) {
            					// Beaches without a name are skipped; every other field may be
            					// empty or null.
            					if (!strNom.equals("")) {
            						BaseMetierPlage bmp = new BaseMetierPlage(strNom, strjd, strjf, strhd, strhf, strDrapeau);
                					bMPm.getLstPlage().add(bmp);
            					}
            					break;
            				}
                        }            			
            			eventType = xpp.next();
            		}
            	}
            } else if (eventType == XmlPullParser.END_TAG) {
            	if (xpp.getName().toLowerCase().equals("skp_baignade")) {
            		return;
            	}
            }
            eventType = xpp.next();
        }
	}
	
	private void processMarees(XmlPullParser xpp, BaseMetierPrevisionMeteo bMPm) throws XmlPullParserException, IOException {
		int eventType = xpp.getEventType();
        
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if(eventType == XmlPullParser.START_TAG) {
            	if (xpp.getName().toLowerCase().equals("maree")) {
            		// The j attribute is looked up directly in mapForcast, so tides for days
            		// absent from the forecast section are dropped before their numbers are read.
            		String dateMaree =  xpp.getAttributeValue(null, "j");
            		
            		BaseMetierForecast bMF = mapForcast.get(dateMaree);
					if (bMF != null) {	            			
						// A missing or non-numeric c, h or m attribute throws
						// NumberFormatException, which reaches getPrevision's catch and makes it
						// return null.
						int coef  		 =  Integer.valueOf(xpp.getAttributeValue(null, "c"));
						int heure  		 =  Integer.valueOf(xpp.getAttributeValue(null, "h"));
						int minute 		 =  Integer.valueOf(xpp.getAttributeValue(null, "m"));
						String type  	 =  xpp.getAttributeValue(null, "t");
						
						// The tide keeps the forecast's own date string rather than the j
						// attribute.
						BaseMetierMaree bMM = new BaseMetierMaree(bMF.getDate(), coef, heure, minute, type);
						bMPm.getLstMaree().add(bMM);
					}
            	}
            } else if (eventType == XmlPullParser.END_TAG) {
            	// This end tag is compared without lowercasing, so only the exact name SKP_MAREE
            	// ends the section; in any other case scanning goes on to the end of the document.
            	if (xpp.getName().equals("SKP_MAREE")) {
            		return;
            	}
            }
            eventType = xpp.next();
        }
	}
	
	/**
	 * Retourne la prévision météo pour le resort de BaseAppConfig
	 */
	public BaseMetierPrevisionMeteo getPrevision(Activity caller){
		return getPrevision(caller, BaseAppConfig.RESORT_NAME_METEO_PLAGE);
	}
	
	/**
	 * Retourne la prévision météo pour un resort donné
	 */
	public BaseMetierPrevisionMeteo getPrevision(Activity caller, String resortName) {
		//Récupération des options
		SharedPreferences settings = caller.getApplication().getSharedPreferences("zenberelM", 0);
		// Preferences come from the zenberelM file; a stored value of 1 switches to the alternate
		// codes, and the distance setting drives both the distance and the speed code.
		int settingsTemp = settings.getInt("temperature", BaseAppConfig.DEFAULT_SETTING_TEMP_UNIT);
		int settingsDist = settings.getInt("distance", BaseAppConfig.DEFAULT_SETTING_DIST_UNIT);
		
		if (settingsTemp == 1) {
			typeTempDst = 1;
		}
		if (settingsDist == 1) {
			typeDistanceCMDst= 3;
			typeSpeedDst =	1;
		}
		
		BaseMetierPrevisionMeteo bMPm = new BaseMetierPrevisionMeteo();
  		// Performs a blocking HTTP request on the calling thread, so on Android this must run off
  		// the main thread.
  		HttpClient client = new DefaultHttpClient();
  		try{
  		    HttpGet request = new HttpGet();
  		    request.setURI(new URI(getUrl(resortName)));
  		    HttpResponse response = client.execute(request);
  		    InputStream is = response.getEntity().getContent();
  		    // The inner finally closes the response stream even when parsing throws; the outer
  		    // finally shuts down the client's connection manager on every path, including the null
  		    // return.
  		    try {
  		   	
  		    XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser xpp = factory.newPullParser();
            xpp.setInput(is, null);
  		    int eventType = xpp.getEventType();

            // Sections are dispatched by lowercased start tag; each handler returns positioned on
            // its section's end tag, and the next() below moves past it.
            while (eventType != XmlPullParser.END_DOCUMENT) {      	
                if(eventType == XmlPullParser.START_TAG) {
                	String tagName = xpp.getName().toLowerCase();
                	if (tagName.equals("skp_plage")) {
                		processPrevision(xpp, bMPm);
                	} else if (tagName.equals("skp_baignade")) {
                		processBaignade(xpp, bMPm);
                	} else if (tagName.equals("skp_maree")) {
                		processMarees(xpp, bMPm);
                	}
                }
                eventType = xpp.next();
            }
  		    } finally {
  		    	is.close();
  		    }
  		   	return bMPm;
  		    
  		}catch(Exception e){
  			return null;
  		}finally{
  			client.getConnectionManager().shutdown();
  		}
  	}
}
