/*
 * Plain data holder for one video, plus the type codes the loaders compare against; type stays
 * TYPE_NOT_DEF until a loader sets it.
 */
package com.zenberel.montagne.base.video;

public class BaseMetierVideo{
	public static final int TYPE_NOT_DEF = -1;
	public static final int TYPE_SIMPLE = 0;
	public static final int TYPE_YOUTUBE = 1;
	public static final int TYPE_DAILYMOTION = 2;
	
	public String title;
	public String description;
	public String comments;
	public String url;
	public int type=TYPE_NOT_DEF;
	public int id;
}
