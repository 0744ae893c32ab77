package com.zenberel.montagne.base.credits;

/**
 * One credits row: an image resource id shown beside a text resource id.
 */
public class BaseCreditsButton {
	public int btnImgId;
	public int btnTxtId;
	
	
	/**
	 * Constructeur du BaseCreditsButton
	 * 
	 * @param btnImgId
	 * @param btnTxtId
	 */
	public BaseCreditsButton( int btnImgId, int btnTxtId) {
		super();
				
		// alimentation des attributs
		this.btnImgId = btnImgId;
		this.btnTxtId = btnTxtId;
		
		
	}

}
