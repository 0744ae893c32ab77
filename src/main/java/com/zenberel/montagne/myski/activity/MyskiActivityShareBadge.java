/*
 * Shows a badge, its text and its picture from the launching intent, and posts the picture to
 * Facebook with the user's comment through the active Session. The picture comes from the "image"
 * URL when one is given, otherwise from the "imageB" bitmap extra. Publishing from a URL first
 * downloads the picture on a worker thread, then calls the bitmap overload back on the UI thread,
 * which checks the session and publish permission again before uploading. A missing session only
 * logs; a missing permission sends a request and returns without posting.
 */
package com.zenberel.montagne.myski.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.Request;
import com.facebook.RequestAsyncTask;
import com.facebook.Response;
import com.facebook.Session;
import com.zenberel.montagne.myski.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class MyskiActivityShareBadge extends MyskiActivityMain{

	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setFlurryEvtName("Myski - Stats");
		this.setContentView(R.layout.myski_share_badge);
		this.initDefaultButton();
		activerFacebook();


		final Button publish = (Button) findViewById(R.id.btn_fb_publish);


		final EditText comment =  (EditText) findViewById(R.id.badge_detail_comment);

		final String message = getIntent().getStringExtra("text");
		final String url = getIntent().getStringExtra("image");
		final Bitmap img = (Bitmap) getIntent().getParcelableExtra("imageB");
		final ImageView image =  (ImageView) findViewById(R.id.badge_detail_image);
		final TextView texte =  (TextView) findViewById(R.id.badge_detail_text);


		// A null or empty URL falls back to the bitmap extra, which may itself be null.
		if(url != null && !url.equals("")){

			ImageLoader imageLoader = ImageLoader.getInstance();
			imageLoader.displayImage(url, image);
		}else{
			image.setImageBitmap(img);
		}


		texte.setText(message);

		publish.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				// The same test as above picks the overload, so the upload uses the same source as
				// the displayed image.
				if(url != null && !url.equals("")){
					publishStory(message,comment.getText().toString(),url);
				}else{
					publishStory(message,comment.getText().toString(),img);
				}

			}

		});

	}



	private void publishStory(String caption, String message, Bitmap image) {
		Session session = Session.getActiveSession();

		if (session != null){

			Log.d("SHARE","Session active");

			// Check for publish permissions    
			List<String> permissions = session.getPermissions();

			// Without publish_actions, a new permission request is sent and nothing is uploaded on
			// this call.
			if (!isSubsetOf(PERMISSIONS, permissions)) {
				Session.NewPermissionsRequest newPermissionsRequest = new Session.NewPermissionsRequest(this, PERMISSIONS);
				session.requestNewPublishPermissions(newPermissionsRequest);
				return;
			}else{

				Log.d("SHARE","Caption : "+caption);

				Request request = Request.newUploadPhotoRequest(session, image, new Request.Callback() {
					@Override
					public void onCompleted(Response response) {
						Log.d("SHARE","Completed : "+response.toString());
						// The screen closes once the request completes, whether the upload
						// succeeded or failed.
						finish();
					}
				}); 

				Bundle postParams = request.getParameters();
				// The post text joins caption and comment: caption "Gold" with comment "Nice"
				// gives "Gold. Nice", and an empty comment leaves "Gold. ".
				postParams.putString("message", caption+". "+message);
				RequestAsyncTask task = new RequestAsyncTask(request);
				task.execute();
			}

		}else{
			Log.d("SHARE","Session inactive");
		}

	}


	private void publishStory(final String caption, final String message, final String url) {
		Session session = Session.getActiveSession();

		if (session != null){

			Log.d("SHARE","Session active");

			// Check for publish permissions    
			List<String> permissions = session.getPermissions();

			if (!isSubsetOf(PERMISSIONS, permissions)) {
				Session.NewPermissionsRequest newPermissionsRequest = new Session.NewPermissionsRequest(this, PERMISSIONS);
				session.requestNewPublishPermissions(newPermissionsRequest);
				return;
			}else{

				Log.d("SHARE","Caption : "+caption);

				// The image is downloaded on a worker thread, then published as a bitmap on the UI
				// thread. The image is null if the download fails.
				new Thread() {
					public void run() {
						final Bitmap image = getBitmapFromURL(url);
						runOnUiThread(new Runnable() {
							public void run() {
								publishStory(caption, message, image);
							}
						});
					}
				}.start();

			}

		}else{
			Log.d("SHARE","Session inactive");
		}

	}


	/**
	 * Returns null when the URL is malformed or the connection fails, both of which raise
	 * IOException, or when the stream cannot be decoded.
	 */
	public static Bitmap getBitmapFromURL(String src) {
		Bitmap bitmap = null;

		try {
			URL url = new URL(src);
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
	        connection.setDoInput(true);
	        connection.connect();
	        InputStream input = connection.getInputStream();
			try {
				bitmap = BitmapFactory.decodeStream(input);
			} finally {
				// The stream and connection are closed even if decoding throws.
				input.close();
				connection.disconnect();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		return bitmap;
	}


	/**
	 * Checks every element with no early exit; an empty subset gives true.
	 */
	private boolean isSubsetOf(Collection<String> subset, Collection<String> superset) {
		boolean bool= true;
		for (String string : subset) {
			if (!superset.contains(string)) {
				bool = false;
			}
		}
		return bool;
	}


	private static final List<String> PERMISSIONS = Arrays.asList("publish_actions");

}
