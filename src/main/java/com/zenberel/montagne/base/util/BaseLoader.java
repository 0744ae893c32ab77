package com.zenberel.montagne.base.util;

import java.io.Closeable;
import java.io.IOException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 
 * Class BaseLoader
 * 
 * Méthodes de lecture des valeurs et attributs des noeuds DOM (String, int, double)
 * 
 * @category Utils
 *
 */
public class BaseLoader
{
	/**
	 * Constructeur par défaut
	 */
	public BaseLoader()
	{
		super();
	}

	/**
	 * Ferme un flux s'il a été ouvert; une erreur de fermeture est seulement tracée.
	 */
	public static void closeQuietly(Closeable c)
	{
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
		
	/**
	 * Retourne la valeur contenue dans un noeud
	 * @param aNode : le noeud dont on veut la valeur
	 * @return String : représentant la valeur du noeud
	 */
	protected String getNodeValueAsString(Node aNode)
	{
		// Vérification du paramètre
		if (aNode == null)
		{
			return "";
		}
		
		// Only direct children are read, so text inside nested elements is not collected.
		NodeList lst = aNode.getChildNodes();
		
		// Vérification du niveau suivant
		if (lst == null || lst.getLength() == 0)
		{
			return "";
		}
		
		// Création de la chaine de retour
		String ret = "";
		
		// Boucle sur les valeurs du noeud
		for(int i = 0 ; i < lst.getLength() ; i++)
		{
			Node child = lst.item(i);

			// Récupération de la valeur
			if (child != null && (child.getNodeType() == Node.TEXT_NODE || child.getNodeType() == Node.CDATA_SECTION_NODE))
			{
				// Adjacent text and CDATA children are joined in document order, so a value split
				// across several nodes comes back whole.
				ret += child.getNodeValue();
			}
		}

		// Supprime les whitespaces avant et après la chaine
		ret = ret.trim();		
	
		return ret;
	}
	
	/**
	 * Retourne la valeur contenue dans un noeud
	 * @param aNode : le noeud dont on veut la valeur
	 * @param defaultVal : la valeur par défaut
	 * @return int : représentant la valeur du noeud
	 */
	protected int getNodeValueAsInt(Node aNode, int defaultVal)
	{
		int ret = defaultVal;
		String val = this.getNodeValueAsString(aNode);
		
		// Si la valeur est différente de vide et de missing
		if (!val.equals("") && !val.equals("missing"))
		{
			try
			{
				// This truncates rather than rounds. Everything after the first dot or comma is
				// dropped, so "12.7" and "12,7" both give 12.
				ret = Integer.parseInt(val.replace(".", ",").split(",")[0]);
			}
			catch (NumberFormatException ex)
			{
				// A value that still fails to parse, such as "abc", is logged and defaultVal is
				// kept.
				ex.printStackTrace();
			}
		}
		
		// Retour de la valeur
		return ret;
	}
	
	/**
	 * Retourne la valeur contenue dans un noeud
	 * @param aNode : le noeud dont on veut la valeur
	 * @param defaultVal : la valeur par défaut
	 * @return double : représentant la valeur du noeud
	 */
	protected double getNodeValueAsDouble(Node aNode, double defaultVal)
	{
		double ret = defaultVal;
		String val = this.getNodeValueAsString(aNode);
		
		if (!val.equals("") && !val.equals("missing"))
		{
			try
			{	
				// Unlike the int variant, only a dot is accepted as decimal separator. "1,5"
				// fails, and defaultVal is returned.
				ret = Double.parseDouble(val);
			}
			catch (NumberFormatException ex)
			{
				ex.printStackTrace();
			}
		}
		
		return ret;
	}

	/**
	 * Retourne la valeur contenue dans un attribut aNode
	 * @param aNode : le noeud dont on veut la valeur
	 * @param attribut : le nom de l'attribut a recuperer
	 * @return String : représentant la valeur de l'attribut 
	 */
	protected String getNodeAttributAsString(Node aNode, String attribut)
	{
		// Vérification du paramètre
		if (aNode == null)
		{
			return "";
		}
		
		// aNode must be an element, because getAttributes() returns null for other node types.
		Node attr = aNode.getAttributes().getNamedItem(attribut);

		if (attr == null)
		{
			return "";
		}
		
		// Récupération de la valeur
		String ret = attr.getNodeValue();
		
		// Si la valeur est null
		if (ret == null)
		{
			return "";
		}
		
		// Supprime les whitespaces 
		ret = ret.trim();

		return ret;
	}
	
	/**
	 * Retourne la valeur contenue dans un attribut aNode
	 * @param aNode : le noeud dont on veut la valeur
	 * @param attribut : le nom de l'attribut a recuperer
	 * @return int : représentant la valeur de l'attribut 
	 */
	protected int getNodeAttributAsInt(Node aNode, String attribut, int defaultVal)
	{
		int ret = defaultVal;
		String val = this.getNodeAttributAsString(aNode, attribut);
		
		// Unlike getNodeValueAsInt, "missing" is not treated specially here. It reaches parseInt,
		// fails and yields defaultVal.
		if (!val.equals(""))
		{
			try
			{
				// This uses the same truncation as getNodeValueAsInt, so "4,9" gives 4.
				ret = Integer.parseInt(val.replace(".", ",").split(",")[0]);
			}
			catch (NumberFormatException ex)
			{
				ex.printStackTrace();
				ret = defaultVal;
			}
		}
		
		return ret;
	}
	
	protected double getNodeAttributAsDouble(Node aNode, String attribut, double defaultVal)
	{
		double ret = defaultVal;
		String val = this.getNodeAttributAsString(aNode, attribut);
		
		if (!val.equals(""))
		{
			try
			{	
				ret = Double.parseDouble(val);
			}
			catch (NumberFormatException ex)
			{
				ex.printStackTrace();
				ret = defaultVal;
			}
		}

		return ret;
	}

	
	/**
	 * Détermine si un noeud est vide ou nul
	 * 
	 * @param noeud le noeud à tester
	 * @return <code>true</code> si le noeud est nul ou vide, <code>false</code> sinon
	 */
	protected boolean noeudNulOuVide(NodeList noeud)
	{
		return noeud == null || noeud.getLength() == 0;
	}
	
	/** Encapsule le document dom pour pouvoir le parser. Met dom dans un noeud "parseur" pour pouvoir y accéder via les méthodes ci-dessus **/
	public static Element encapsuler(Document dom)
	{
		// The wrapper is created by the document but not attached to it, so callers must navigate
		// from the returned element.
		Element elementEncapsuleur = dom.createElement("parseur");
		// appendChild moves the root under the wrapper, so afterwards the document no longer has
		// its original root element.
		elementEncapsuleur.appendChild(dom.getDocumentElement());
		return elementEncapsuleur;
	}
}
