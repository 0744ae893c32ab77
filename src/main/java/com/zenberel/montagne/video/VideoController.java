package com.zenberel.montagne.video;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.zenberel.montagne.base.video.BaseMetierVideo;

import java.util.List;

//****************************************************************************************************
/**
 * contrôle les actions sur une video en fesnction du type de la video
 */
public class VideoController 
{

	//----------------------------------------------------------------------------------------------------
	/**
	 * lance l'affichage de la video
	 * @param videoData caracteristique de la video
	 * @param parent activité parente dont Légitimement dérive la vue liste
	 */
	public static void play(BaseMetierVideo videoData, Activity parent)
	{
		// Types other than 0, 1 and 2 match no branch, and nothing is launched. The checks are
		// separate ifs, but a type matches one branch at most.
		if (videoData.type == 1)
		{
			playYoutube(videoData, parent);
		}

		if (videoData.type == 0)
		{
			playClassic(videoData, parent);
		}
		
		if (videoData.type == 2)
		{
			playDailymotion(videoData, parent);
		}
	}

	//----------------------------------------------------------------------------------------------------
	/**
	 * traitement accès Youtube
	 * @param videoData caracteristique de la video
	 * @param parent activité parente dont Légitimement dérive la vue liste
	 */
	private static void playYoutube(BaseMetierVideo videoData, Activity parent)
	{
		Uri uri = Uri.parse(videoData.url);

		//recup id youtube
		String idVideo = null;
		// Embed form. For example, path "/v/abc123" splits into "", "v", "abc123" and gives the id
		// "abc123". Case is ignored only when matching "v"; the id keeps its case.
		if (videoData.url.contains("/v/"))
		{
			//embed style 
			String strArray[] = uri.getEncodedPath().split("/");
			for (int i=0;i<strArray.length;i++)
			{
				String elt = strArray[i].toLowerCase();
				if (elt.equals("v"))
				{
					if (i+1 < strArray.length)
						idVideo = strArray[i+1];
					break;
				}

			}
		}
		else if (videoData.url.contains("v="))
		{
			//parametre v de la query
			String strArray[] = uri.getEncodedQuery().replace("&", "=").split("=");
			// Query form. For example, "v=abc123&t=5" becomes "v=abc123=t=5", splits into v,
			// abc123, t, 5, and gives the id "abc123".
			for (int i=0;i<strArray.length;i++)
			{
				String elt = strArray[i];
				if (elt.equals("v"))
				{
					if (i+1 < strArray.length)
						idVideo = strArray[i+1];
					break;
				}

			}
		}
		// When no id is found, the original URL goes to whatever app handles it.
		if (idVideo == null)
		{
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(videoData.url));
			parent.startActivity(intent);
		}
		else
		{
			String newUrl = "vnd.youtube://"+idVideo;		

			Intent videoClient = new Intent(Intent.ACTION_VIEW);
			videoClient.setData(Uri.parse(newUrl));

			//test app exist
			List<ResolveInfo> list = parent.getPackageManager().queryIntentActivities(videoClient, PackageManager.MATCH_DEFAULT_ONLY);
			// No activity resolves the vnd.youtube scheme, so the original URL is opened instead.
			if (list.size() == 0)
			{
				parent.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(videoData.url)));
			}
			else
			{
				// Request code 1 here; the built-in player below uses 0.
				parent.startActivityForResult(videoClient, 1);
			} 
		}

	}

	//----------------------------------------------------------------------------------------------------
	/**
	 * traitement accès classique
	 * @param videoData caracteristique de la video
	 * @param parent activité parente dont Légitimement dérive la vue liste
	 */
	private static void playClassic(BaseMetierVideo videoData, Activity parent)
	{
		Intent i;
		i = new Intent(parent, VideoActivityMediaPlayer.class);
		i.putExtra("com.zenberel.montagne.base.video.url", videoData.url);
		parent.startActivityForResult(i,0);
	}
	
	//----------------------------------------------------------------------------------------------------
	/**
	 * traitement accès Dailymotion
	 * @param videoData caracteristique de la video
	 * @param parent activité parente dont Légitimement dérive la vue liste
	 */
	private static void playDailymotion(BaseMetierVideo videoData, Activity parent)
	{
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(videoData.url));
		parent.startActivity(intent);
	}



}
