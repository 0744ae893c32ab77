package com.zenberel.montagne.base.dashboard;

import java.util.TreeMap;

/**
 * 
 * Représente un message.
 * Un message contient :
 * - un statut (normal, rouge)
 * - un type (alerte, info, twitter, facebook, evenement)
 * - une collection de message (multilingue)
 * - un url (si besoin)
 * 
 *
 */
public class BaseMetierMessage {

	// ATTTRIBUTES
	
	/** Le type du message */
	private int typeMessage;
	
	/** Le status du message */
	private int statusMessage;
	
	/** L'adresse internet associé au message */
	private String url;
	
	/** Les messages triés par langues */
	private TreeMap<String, String> listeMessages;

	
	// CONSTANTES

	/** Les différents types de message */
	public static final int TYPE_MESSAGE_ALERTE= 0;
	/**
	 * These values must match the cases of the adapter's switch. Any other value is displayed as
	 * an event.
	 */
	public static final int TYPE_MESSAGE_INFO= 1;
	public static final int TYPE_MESSAGE_TWITTER= 2;
	public static final int TYPE_MESSAGE_FACEBOOK= 3;
	public static final int TYPE_MESSAGE_EVENEMENT= 4;
	
	/** Les statuts disponibles */
	public static final int STATUS_MESSAGE_NORMAL= 0;
	/**
	 * Only status 1 shows the red message frame.
	 */
	public static final int STATUS_MESSAGE_ROUGE= 1;
	
	// METHODS
	
	/**
	 * Constructeur par défaut : initialise les attributs
	 */
	public BaseMetierMessage(){
		// Defaults are the alert type, normal status and an empty url, not null, so the adapter
		// shows no link.
		this.typeMessage = 0;
		this.statusMessage=0;
		this.url = "";
		this.listeMessages = new TreeMap<String, String>();
	}
	
	/**
	 * Constructeur de MetierMessage
	 * 
	 * @param typeMessage
	 * @param statusMessage
	 * @param url
	 * @param listeMessages
	 */
	public BaseMetierMessage(int typeMessage, int statusMessage, String url, TreeMap<String, String> listeMessages){
		
		super();
		
		this.typeMessage = typeMessage;
		this.statusMessage = statusMessage;
		this.url = url;
		// The map is stored as given. A null map makes addMessage and the adapter's language
		// lookup throw.
		this.listeMessages = listeMessages;
	}

	/**
	 * Permet de récupérer le type de message
	 * @return typeMessage
	 */
	public int getTypeMessage() {
		return typeMessage;
	}
	
	/**
	 * Permet de positionner le type de message
	 * @param typeMessage
	 */
	public void setTypeMessage(int typeMessage) {
		this.typeMessage = typeMessage;
	}
	
	/**
	 * Permet de récupérer le statut du message
	 * @return statusMessage
	 */
	public int getStatusMessage() {
		return statusMessage;
	}
	
	/**
	 * Permet de positionner le statut de message
	 * @param statusMessage
	 */
	public void setStatusMessage(int statusMessage) {
		this.statusMessage = statusMessage;
	}
	
	/**
	 * Permet de récupérer l'url associée au message
	 * @return url
	 */
	public String getUrl() {
		return url;
	}
	
	/**
	 * Permet de positionner l'url associée au message
	 * @param url
	 */
	public void setUrl(String url) {
		this.url = url;
	}
	
	/**
	 * Permet de récupérer la collection de messages triés par langue
	 * @return messages
	 */
	public TreeMap<String, String> getListeMessages() {
		return listeMessages;
	}
	
	/**
	 * Permet de positionner la collection de messages triés par langue
	 * @param messages
	 */
	public void setListeMessages(TreeMap<String, String> messages) {
		this.listeMessages = messages;
	}
	
	/**
	 * Permet d'ajouter un message traduit dans une langue
	 * 
	 * @param cle langue du message
	 * @param libelleMessage
	 */
	public void addMessage(String cle, String libelleMessage){
		// An existing language key is replaced. With natural ordering, a TreeMap throws
		// NullPointerException on a null key.
		this.listeMessages.put(cle, libelleMessage);
	}
	
}
