package com.zenberel.montagne.base.resSociaux;

/**
 * A social network site of the resort: its label and its page.
 */
public class BaseMetierReseauxSociauxSite {

	private String description;
	private String url;

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
