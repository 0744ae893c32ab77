/*
 * Fetches the backoffice VersionApp XML over HTTP GET for the default language and resort, parses
 * it with DOM and fills a BaseMetierVersionAppBo. loadConfigBo builds the address with getUrl,
 * executes the request and parses the response stream. It then reads the "saison", "message" and
 * "param" elements in turn. Any exception makes it return null, and the stream and HTTP connection
 * are released in every case.
 */
package com.zenberel.montagne.base.configBO;

import com.zenberel.montagne.base.config.BaseAppConfig;
import com.zenberel.montagne.base.config.BaseCommonConfig;
import com.zenberel.montagne.base.util.BaseDateFormatUtil;
import com.zenberel.montagne.base.util.BaseLoader;

import java.io.InputStream;
import java.net.URI;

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

public class BaseLoaderVersionAppBo extends BaseLoader
{

	/**
	 * Construit l'url du service VersionApp du backoffice (langue et station par défaut)
	 **/
	private String getUrl()
	{
		String uri = BaseCommonConfig.IP_BACKOFFICE_SKI2 + "VersionApp?lang=" + BaseAppConfig.LANG + "&resort=" + BaseAppConfig.RESORT_NAME_DEFAULT;
		return uri;
	}

	/**
	 * 
	 * @return BaseMetierVersionAppBo, ou null en cas d'erreur
	 */
	public BaseMetierVersionAppBo loadConfigBo()
	{
		boolean bOK = false;

		HttpClient httpclient = new DefaultHttpClient();
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();

		// pas de résolution des entités externes du flux
		try
		{
			// Both external entity features are turned off so the parser does not fetch entities
			// referenced by the stream; if the parser rejects a feature, the exception is ignored
			// and parsing goes on with its defaults.
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		}
		catch (ParserConfigurationException e)
		{
			// fonctionnalité non supportée par le parseur
		}

		BaseMetierVersionAppBo config = new BaseMetierVersionAppBo();
		InputStream is = null;

		try
		{
			HttpGet httpget = new HttpGet();

			URI ur = new URI(getUrl());
			httpget.setURI(ur);
			HttpResponse response = httpclient.execute(httpget);
			is = response.getEntity().getContent();

			DocumentBuilder db = dbf.newDocumentBuilder();
			Document dom = db.parse(is);

			Element docEle = encapsuler(dom);
			int i;

			NodeList nSaison = docEle.getElementsByTagName("saison");
			// Each saison element overwrites both dates, so the last one wins; with no saison
			// element both dates stay null.
			for (i = 0; i < nSaison.getLength(); i++)
			{
				Node aSaison = nSaison.item(i);				

				String sDate = getNodeAttributAsString(aSaison, "ete_debut");
				config.dateEteDebut = BaseDateFormatUtil.getStringFormatInverseeToDate(sDate);				
				
				sDate = getNodeAttributAsString(aSaison, "ete_fin");
				config.dateEteFin   = BaseDateFormatUtil.getStringFormatInverseeToDate(sDate);				
			}
			
			NodeList nMsg = docEle.getElementsByTagName("message");
			for( i = 0; i < nMsg.getLength(); i++)
			{
				Node aMsg = nMsg.item(i);				
				
				String txt = getNodeAttributAsString(aMsg, "msg");									
				// A message element without a msg attribute yields null and is skipped.
				if( txt != null)
					config.tabMsg.add(txt);
			}
			
			NodeList nParam = docEle.getElementsByTagName("param");
			for (i = 0; i < nParam.getLength(); i++)
			{
				Node aParam = nParam.item(i);
				NodeList lstAtt = aParam.getChildNodes();
				
				// Entries are keyed by child node name, so a repeated name keeps only its last
				// value.
				for (int j = 0; j < lstAtt.getLength(); j++)
				{
					Node aNaTT = lstAtt.item(j);

					config.mapParam.put(aNaTT.getNodeName(), getNodeValueAsString(aNaTT));
				}
			}
			// Reached only when all three sections parsed; any failure leaves bOK false and the
			// caller gets null instead of a partly filled object.
			bOK = true;
			is.close();
		}		
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			// Runs on every path, so a stream opened before a failed parse is still closed and the
			// client's connection manager is always shut down.
			closeQuietly(is);
			httpclient.getConnectionManager().shutdown();
		}
		if( ! bOK)
			config = null;

		return config;
	}


}
