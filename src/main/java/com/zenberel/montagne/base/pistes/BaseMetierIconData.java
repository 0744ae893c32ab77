/*
 * Mutable data for one icon filled by BaseLoaderIcon; every field defaults to zero or null.
 */
package com.zenberel.montagne.base.pistes;

public class BaseMetierIconData {
	public int id = 0;
	public double f_posx = 0f;
	public double f_posy = 0f;
	public double latitude = 0f;
	public double longitude = 0f;
    
    public int articleId = 0;
    public int webcamId = 0;
    public int videoId = 0;
    public String remonteeId = null;
    public String text = null;
    public String friendName = null;
    public int typeContenu=0;
    public String url = null;
    
    public int imgResId=0;
    
    /**
     * Always true here, so BaseLoaderIcon keeps every parsed icon; an override can reject entries.
     */
    public boolean processInit()
    {
    	return true;
    }
}
