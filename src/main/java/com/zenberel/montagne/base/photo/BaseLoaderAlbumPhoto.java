/*
 * Collects the files inside each first-level subfolder of the external storage DCIM folder. Loose
 * files in DCIM, subfolders whose name contains a dot and paths containing ".3gp" are skipped. A
 * missing DCIM gives an empty list, and any exception during the scan empties the list.
 */
package com.zenberel.montagne.base.photo;

import android.app.Activity;
import android.os.Environment;

import com.zenberel.montagne.base.util.BaseLoader;

import java.io.File;
import java.util.ArrayList;

public class BaseLoaderAlbumPhoto extends BaseLoader{
	
	
	public ArrayList<File> getList(Activity activity)
	{
		ArrayList<File> listPhoto = new ArrayList<File>();
		
		File liste_file = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/DCIM");
				
		File[] files = liste_file.listFiles();
		
		if(files !=null)
			try {
			
				for(File file : files)
				{
					File[] files_temp = null;
					
					// listFiles() renvoie null pour un simple fichier
					if(file.listFiles() != null && file.listFiles().length > 0 && !file.getName().contains("."))
					{
						files_temp = file.listFiles();
					}
					
	
					if(files_temp != null && files_temp.length > 0)
					{
						for(File file_photo : files_temp)
						{
							if(!file_photo.getPath().contains(".3gp")){ 
								listPhoto.add(file_photo);
							}
						}
					}
				
				}
			}catch(Exception e)
			{
				listPhoto.clear();
			}
				
		
		return listPhoto;
		
		
	}
	
	

}
