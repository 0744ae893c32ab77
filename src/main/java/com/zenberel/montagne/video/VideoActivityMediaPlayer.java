package com.zenberel.montagne.video;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.zenberel.montagne.base.activity.BaseActivity;

//****************************************************************************************************
/**
 * Lecteur video integre (videos de type 0 et webcams ViewSurf)
 * lit l'url passee dans l'extra com.zenberel.montagne.base.video.url et se ferme a la fin
 */
public class VideoActivityMediaPlayer extends BaseActivity 
{

	/**
	 * vue de lecture
	 */
	VideoView videoView;

	@Override    
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setFlurryEvtName("Vidéo - Lecteur");

		setContentView(R.layout.video_media_player);

		String url = getIntent().getStringExtra("com.zenberel.montagne.base.video.url");
		if (url == null || url.length() == 0)
		{
			finish();
			return;
		}

		videoView = (VideoView) findViewById(R.id.video_media_player_view);
		MediaController mediaController = new MediaController(this);
		mediaController.setAnchorView(videoView);
		videoView.setMediaController(mediaController);
		// At the end of the video, or after the player's error message, the screen closes.
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer mp) {
				finish();
			}
		});
		videoView.setVideoURI(Uri.parse(url));
		videoView.requestFocus();
		videoView.start();
	}

}
