package com.zenberel.montagne.base.dashboard;

import android.app.Activity;

import com.zenberel.montagne.base.config.BaseAppConfig;
import com.zenberel.montagne.base.config.BaseCommonConfig;
import com.zenberel.montagne.base.meteo.BaseLoaderMeteo;
import com.zenberel.montagne.base.meteo.BaseMetierMeteoStation;
import com.zenberel.montagne.base.util.BaseDateFormatUtil;
import com.zenberel.montagne.base.util.BaseLoader;

import java.io.InputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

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
 * qui permet de charger le dashboard à partir du backoffice
 * 
 * Pour rechercher sur le backoffice certaines infos comme les messages, meteo.. Il connecte à un serveur avant de
 * charger et transformer les informations en objet.
 */
public class BaseLoaderDashboard extends BaseLoader{

	/**
	 * Set by each getDashboard call before parsing, because recupererStation passes it on to the
	 * weather loader.
	 */
	private Activity caller;
	
	/** 
	 * charger les periodes, les messages, la meteo de type BaseMetierMeteoStation....
	 * 
	 * @param caller 
	 * @return BaseMetierDashboard dashboard
	 */
	public BaseMetierDashboard getDashboard(Activity caller){
		this.caller = caller;
		// Uses the resort configured for the dashboard.
		return getDashboard(caller,BaseAppConfig.RESORT_NAME_DASHBOARD);
	}
	
	/** 
	 * charger les periodes, les messages, la meteo de type BaseMetierMeteoStation....
	 * 
	 * @param caller 
	 * @param resortName
	 * @return BaseMetierDashboard dashboard, ou null en cas d'erreur
	 */
	public BaseMetierDashboard getDashboard(Activity caller, String resortName){
		
		BaseMetierDashboard dashboard = null;
		this.caller = caller;
		
		// Any failure (network, parsing, missing node) returns null, never a partly filled
		// dashboard.
		try{
			// on recherche les données à afficher dans le dashboard dans le backoffice			
			Document document = rechercherInfosDashboardDansBO(resortName);
			
			Element docEle = encapsuler(document);
			
			// on parse le XML en BaseMetierDashboard
			dashboard = new BaseMetierDashboard();
			// Periods are read first. A missing PERIODES element throws, so neither the station
			// nor the messages are parsed.
			dashboard = recupererPeriodes(dashboard, docEle);
			dashboard = recupererStation(dashboard, docEle);
			dashboard = recupererMessages(dashboard, docEle);
			
		}catch(Exception e){
			e.printStackTrace();
			dashboard = null;
		}

		return dashboard;
	}
	
	/**
	 * Construit l'url du service Dashboard du backoffice pour la station
	 *
     * @param resortName
     * @return l'url
     */
    private String getUrl(String resortName){
            
            String uri = BaseCommonConfig.IP_BACKOFFICE_SKI2 + "Dashboard?";
            // resortName is appended without encoding and must already be valid in a URI query.
            // new URI throws on characters such as a space.
            uri += "resort=" + resortName;
            return uri;
    }
    	

	/**
	 * @return
	 * @throws Exception 
	 */
	private Document rechercherInfosDashboardDansBO(String resortName) throws Exception
	{
		//attention : l'url du backoffice n'est pas en dur. Elle est en static

		//ouverture de la connexion http vers le backoffice
		HttpClient httpclient = new DefaultHttpClient();
		InputStream is = null;
		try
		{
		HttpGet httpget = new HttpGet();

		URI ur = new URI(getUrl(resortName));
		httpget.setURI(ur);

		//on exécute l'appel http
		HttpResponse response = httpclient.execute(httpget);

		//capture la réponse
		is = response.getEntity().getContent();

		//parser le xml
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();

		// pas de résolution des entités externes du flux
		try
		{
			// Disables external entity resolution. If the parser rejects it, the exception is
			// ignored and parsing goes on with the defaults.
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		}
		catch (ParserConfigurationException e)
		{
			// fonctionnalité non supportée par le parseur
		}

		DocumentBuilder db = dbf.newDocumentBuilder();
		Document dom = db.parse(is);

		// The stream and the connection are closed in the finally block once parsing has ended,
		// so the returned Document no longer depends on them.
		return dom;	
		}
		finally
		{
			try
			{
				if (is != null)
					is.close();
			}
			finally
			{
				httpclient.getConnectionManager().shutdown();
			}
		}
	}

	private BaseMetierDashboard recupererPeriodes(BaseMetierDashboard dashboard, Element element)throws Exception
	{
		//PERIODES (NOEUD 1)
		NodeList noeudPeriodes 	= element.getElementsByTagName("PERIODES");
	
		// A flow without a PERIODES element is treated as malformed.
		if(noeudNulOuVide(noeudPeriodes))
			throw new FluxBackOfficeMalFormeException();
		
		//iteration sur la liste de survol de NOEUD 1
		BaseMetierPeriode periode; 
		
		// Only the first PERIODES element is read. Children other than HIVER and ETE are ignored,
		// and a repeated season replaces the earlier one.
		NodeList listePeriodes 	= noeudPeriodes.item(0).getChildNodes();
		for(int i=0; i<listePeriodes.getLength(); i++)
		{
			Node noeud = listePeriodes.item(i);
			String nodeName = noeud.getNodeName();

			if(nodeName.equals("HIVER"))
			{
				BaseMetierPeriode periodeHiver = new BaseMetierPeriode(BaseMetierPeriode.PERIODE_HIVER);
				periode = recupererDatesValiditePeriode(periodeHiver, noeud);			
				dashboard.setBaseMetierPeriodeHiver(periode);
			
			}
			else if(nodeName.equals("ETE"))
			{
				BaseMetierPeriode periodeEte = new BaseMetierPeriode(BaseMetierPeriode.PERIODE_ETE);
				periode = recupererDatesValiditePeriode(periodeEte, noeud);
				dashboard.setBaseMetierPeriodeEte(periode);
				
			}
		}
		
		return dashboard;
	}
	
	private BaseMetierPeriode recupererDatesValiditePeriode(BaseMetierPeriode baseMetierPeriode, Node noeudSaison)
	{
				
		//iteration sur la liste de survol de NOEUD 2 : composition d'une saison
		NodeList listeDates = noeudSaison.getChildNodes();
		for(int i=0; i<listeDates.getLength(); i++)
		{
			Node noeudDate = listeDates.item(i);
			String noeudDateName = noeudDate.getNodeName();
			
			// The value is converted before the name is checked, so every child node goes through
			// the date conversion, text nodes included. Only DEBUT and FIN are kept.
			Date dateTrouvee = BaseDateFormatUtil.getStringFormatClassiqueToDate(getNodeValueAsString(noeudDate));
			
			if(noeudDateName.equals("DEBUT")){
				
				baseMetierPeriode.setDateDebutPeriode(dateTrouvee);
			}
			else if(noeudDateName.equals("FIN")){
				
				baseMetierPeriode.setDateFinPeriode(dateTrouvee);
			}
		}
		
		return baseMetierPeriode;
	}
	
	private BaseMetierDashboard recupererStation(BaseMetierDashboard dashboard, Element element)throws Exception
	{
		//on crée un loader pour backoffice meteo
		BaseLoaderMeteo baseLoaderMeteo = new BaseLoaderMeteo();
		// The weather is read from the same document rather than from a second request, using the
		// caller activity.
		BaseMetierMeteoStation baseMetierMeteoStation = baseLoaderMeteo.rechercherInfosMeteo(this.caller, element);
		
		dashboard.setBaseMetierMeteoStation(baseMetierMeteoStation);
		return dashboard;
	}
	
	private BaseMetierDashboard recupererMessages(BaseMetierDashboard dashboard, Element element)throws Exception
	{
		Collection<BaseMetierMessage> listeMessagesTrouves = new ArrayList<BaseMetierMessage>();
		
		// NOEUD 1 - MESSAGE
		NodeList listeMessages 	= element.getElementsByTagName("MESSAGES").item(0).getChildNodes();
		for(int i=0; i<listeMessages.getLength(); i++)
		{
			// Each child element adds one BaseMetierMessage; text nodes are skipped. An element
			// without TITRE keeps the default type 0.
			Node noeudMessage = listeMessages.item(i);
			if(noeudMessage.getNodeType() != Node.ELEMENT_NODE)
				continue;
		
			//construction du message element par element
			BaseMetierMessage baseMetierMessage = new BaseMetierMessage();
			
			//iteration sur la liste de survol de NOEUD 2 : composition d'un message
			NodeList compositionMessage = noeudMessage.getChildNodes();
			
			for(int j=0; j<compositionMessage.getLength(); j++)
			{
				
				Node noeud 		= compositionMessage.item(j);
				String nodeName = noeud.getNodeName();

				//alimentation
				if(nodeName.equals("TITRE"))
				{
					// TITRE carries the numeric type used by the adapter's switch, not a text
					// title.
					baseMetierMessage.setTypeMessage(getNodeValueAsInt(noeud,0));

				}
				else if(nodeName.equals("STATUT"))
				{
					baseMetierMessage.setStatusMessage(getNodeValueAsInt(noeud,0));

				}
				else if(nodeName.equals("URL"))
				{
					baseMetierMessage.setUrl(getNodeValueAsString(noeud));
				}
				else if(nodeName.equals("MSG"))
				{
					// lng is the key the adapter later looks up with BaseAppConfig.LANG. The same
					// language twice keeps the last text.
					String langue = getNodeAttributAsString(noeud, "lng");
					baseMetierMessage.addMessage(langue, getNodeValueAsString(noeud));
				}

			}
			
			listeMessagesTrouves.add(baseMetierMessage);
		}
		
		dashboard.setBaseMetierMessage(listeMessagesTrouves);
		return dashboard;
	}

}
