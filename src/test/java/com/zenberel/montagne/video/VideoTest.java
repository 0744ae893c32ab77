package com.zenberel.montagne.video;

import static com.zenberel.montagne.ContentScreens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.VideoView;

import com.zenberel.montagne.ContentScreens;
import com.zenberel.montagne.Driver;
import com.zenberel.montagne.base.video.BaseLoaderVideo;
import com.zenberel.montagne.base.video.BaseMetierVideo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {
	@Test
	public void listPlaysTypeZeroInTheAppPlayer() {
		Driver d = ContentScreens.root();
		d.tap("Videos");
		assertTrue(d.texts(), d.texts().contains("Opening day\nFirst chairs of the season on North Peak\nWhite Heat\n"));
		d.tap("Snowmaking at night");
		assertTrue(d.current() instanceof VideoActivityMediaPlayer);
		VideoView v = d.current().findViewById(R.id.video_media_player_view);
		assertEquals("http://backoffice.example:8888/videos/snowmaking.mp4", shadowOf(v).getVideoURIString());
	}

	@Test
	public void youtubeAndDailymotionGoToAnotherApp() throws Exception {
		Driver d = ContentScreens.root();
		Activity a = d.current();
		new VideoLauncherVideoDetail().start(a, 2);
		assertEquals("https://www.dailymotion.com/video/x8srwheat", started(a).getDataString());
		BaseMetierVideo yt = new BaseLoaderVideo().getVideoById(1);
		VideoController.play(yt, a);
		assertEquals("https://www.youtube.com/watch?v=sr2026open", shadowOf(a).getNextStartedActivity().getDataString());
		ResolveInfo app = new ResolveInfo();
		app.activityInfo = new ActivityInfo();
		app.activityInfo.packageName = "tube";
		shadowOf(a.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube://sr2026open")), app);
		VideoController.play(yt, a);
		assertEquals("vnd.youtube://sr2026open", shadowOf(a).getNextStartedActivity().getDataString());
	}

	@Test
	public void loaderReadsEveryVideoWithItsType() {
		ContentScreens.config();
		List<BaseMetierVideo> l = new BaseLoaderVideo().getVideoList();
		assertEquals(3, l.size());
		assertEquals("White Heat", l.get(1).title);
		assertEquals(BaseMetierVideo.TYPE_DAILYMOTION, l.get(1).type);
		assertEquals(BaseMetierVideo.TYPE_SIMPLE, l.get(2).type);
		assertEquals(BaseMetierVideo.TYPE_YOUTUBE, new BaseLoaderVideo().getVideoById(1).type);
	}
}
