package com.zenberel.montagne.webcam;

import static com.zenberel.montagne.ContentScreens.back;
import static com.zenberel.montagne.ContentScreens.web;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.VideoView;

import com.zenberel.montagne.ContentScreens;
import com.zenberel.montagne.Driver;
import com.zenberel.montagne.base.webcam.BaseLoaderWebcam;
import com.zenberel.montagne.base.webcam.BaseMetierWebcam;
import com.zenberel.montagne.pageweb.PageWebActivityPageDetail;
import com.zenberel.montagne.video.VideoActivityMediaPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WebcamTest {
	private static final String CAMS = "http://backoffice.example:8888/webcams/";

	@Test
	public void listOpensEachTypeOnItsScreen() {
		Driver d = ContentScreens.root();
		d.tap("Webcams");
		assertTrue(d.texts(), d.texts().contains("South Ridge Base\nBase lodge and Chondola\nNorth Peak Summit\nPeak Lodge deck, 2550 ft\n"
				+ "Barker Mountain\nLive video from the Barker summit\nJordan Bowl\n"));
		d.tap("North Peak Summit");
		assertTrue(d.current() instanceof WebcamActivityWebcamDetail);
		assertTrue(web(d).getLastLoadData().data.contains("src=\"" + CAMS + "livecam/northpeak/hd.png\""));
		back(d);
		d.tap("Barker Mountain");
		VideoView v = d.current().findViewById(com.zenberel.montagne.video.R.id.video_media_player_view);
		assertTrue(d.current() instanceof VideoActivityMediaPlayer);
		assertEquals(CAMS + "viewsurf/barker.mp4", shadowOf(v).getVideoURIString());
		back(d);
		d.tap("Jordan Bowl");
		assertTrue(d.current() instanceof PageWebActivityPageDetail);
		assertEquals(CAMS + "html5/jordan.html", web(d).getLastLoadedUrl());
		assertEquals("webcam", d.current().getIntent().getStringExtra("com.zenberel.montagne.base.web.bkgName"));
	}

	@Test
	public void webcamByIdTakesTheWifiImage() {
		Driver d = ContentScreens.root();
		ConnectivityManager cm = (ConnectivityManager) d.current().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
		new WebcamLauncherWebcamDetail().start(d.current(), 1);
		d.settle();
		assertTrue(web(d).getLastLoadData().data.contains(CAMS + "southridge/cam_hd.png"));
	}

	@Test
	public void loaderReadsTypesByIdAndTheViewSurfStream() {
		ContentScreens.config();
		BaseLoaderWebcam loader = new BaseLoaderWebcam();
		List<BaseMetierWebcam> cams = loader.getWebcamList(false);
		assertEquals(4, cams.size());
		for (int i = 0; i < 4; i++) {
			assertEquals(i, cams.get(i).type);
		}
		assertEquals(CAMS + "southridge/cam.png", cams.get(0).imgUrl);
		assertEquals(CAMS + "livecam/northpeak/hd.png", cams.get(1).GetImageHDUrl());
		assertEquals(CAMS + "southridge/cam.png", cams.get(0).GetImageHDUrl());
		assertEquals(CAMS + "viewsurf/barker.mp4", loader.getVideoForWebcamViewSurf(cams.get(2)).url);
		assertEquals("Jordan Bowl", loader.getWebcamById(4, false).title);
		assertNull(loader.getWebcamById(99, false));
	}
}
