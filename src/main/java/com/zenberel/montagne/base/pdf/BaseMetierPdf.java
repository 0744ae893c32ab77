/*
 * Holds one PDF entry and the device-side actions on it: building a Google Docs viewer link,
 * checking for an installed PDF viewer, and downloading the file to external storage. downloadPdf
 * writes to the same fixed path that getFileObject returns, so that file only holds a document
 * after a successful download, and each download replaces the previous one.
 */
package com.zenberel.montagne.base.pdf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Environment;

import com.zenberel.montagne.base.config.BaseAppConfig;
import com.zenberel.montagne.base.util.BaseLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

public class BaseMetierPdf {
	
	public String title;
	public String description;
	public String docUrl;
	

	/**
	 * docUrl is percent-encoded as UTF-8 and passed as the viewer's url parameter; if the encoding
	 * throws, the empty string is returned.
	 */
	public String getGoogleDocUrl()
	{
		String url = "";
		try {
			url = URLEncoder.encode(this.docUrl, "utf-8");
		} catch (UnsupportedEncodingException e) {
			return url;
		}
		url = "http://docs.google.com/viewer?embedded=true&url="+url;
		return url;
	}
	
	
	
	/**
	 * Teste si une application permettant l'ouverture des pdf est installée
	 */
	public boolean isPdfReaderAvailable(Context context) {
		PackageManager packageManager = context.getPackageManager();
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setType("application/pdf");
		// MATCH_DEFAULT_ONLY restricts the query to activities that accept an implicit ACTION_VIEW
		// intent for the PDF MIME type.
		List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

		return list.size() > 0;
	}

	public boolean downloadPdf(Context context) {

		boolean res = false;
		String ExternalStorageDirectoryPath = Environment.getExternalStorageDirectory()
				.toString();

		File targetDirector = new File(ExternalStorageDirectoryPath,
				BaseAppConfig.RESORT_TMP_DIRECTORY);

		// Only one directory level is created (mkdir); if it can neither be found nor created,
		// false is returned without any network access.
		if (targetDirector.exists() || targetDirector.mkdir()) {

			File file = new File(targetDirector, "doc.pdf");
			try {

				// An existing doc.pdf is not an error here; only an IOException aborts, and the
				// stream below truncates the old content.
				file.createNewFile();
				
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}

			FileOutputStream f = null;
			HttpURLConnection c = null;
			InputStream in = null;
			try {
				f = new FileOutputStream(file);
				URL u = new URL(docUrl);
				c = (HttpURLConnection) u.openConnection();
				c.setRequestMethod("GET");
				c.setDoOutput(false);
				c.connect();

				in = c.getInputStream();

				byte[] buffer = new byte[1024];
				int len1 = 0;
				// Copies the response body in 1 KB chunks until read returns no more bytes.
				while ((len1 = in.read(buffer)) > 0) {
					f.write(buffer, 0, len1);
				}
				f.close();

				// Set only after the whole body was written; any IOException leaves the result
				// false.
				res = true;
				
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				BaseLoader.closeQuietly(in);
				BaseLoader.closeQuietly(f);
				if (c != null) c.disconnect();
			}
		}
		return res;
	}

	public File getFileObject() {
		File file = new File(Environment.getExternalStorageDirectory() + "/"
				+ BaseAppConfig.RESORT_TMP_DIRECTORY + "/doc.pdf");
		return file;
	}
}
