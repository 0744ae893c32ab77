/*
 * Robolectric tests of the photo feature: taking a shot with the camera, framing an album picture,
 * saving to the media store and posting to Facebook. A shadowed camera returns a generated
 * two-colour JPEG, so each result is checked by its size, the frame's border colour and where the
 * blue half lands. setUp enables the camera feature and opens the photo home screen, shoot()
 * drives the preview and the shutter, and the result bitmap is read back from the application's
 * photoSelec field.
 */
package com.zenberel.montagne.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.widget.EditText;
import android.widget.GridView;

import com.facebook.Request;
import com.zenberel.montagne.Driver;
import com.zenberel.montagne.SundayRiver.RootActivity;
import com.zenberel.montagne.base.activity.BaseApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhotoTest.JpegCamera.class)
public class PhotoTest {

	/** A camera whose shot is a landscape JPEG (left half blue, right half yellow), given to the jpeg callback only. */
	@Implements(Camera.class)
	public static class JpegCamera extends ShadowCamera {
		@Implementation
		protected void takePicture(Camera.ShutterCallback s, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			halves(1200, 900).compress(Bitmap.CompressFormat.JPEG, 90, out);
			// The shutter and raw callbacks are skipped; the jpeg callback gets a 1200x900
			// landscape JPEG at quality 90 and a null camera.
			jpeg.onPictureTaken(out.toByteArray(), null);
		}
	}

	/**
	 * Fills the whole bitmap yellow, then clips to the left half and fills that blue; for 1200x900
	 * the blue covers x 0 to 599.
	 */
	static Bitmap halves(int w, int h) {
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		c.drawColor(Color.YELLOW);
		c.clipRect(0, 0, w / 2, h);
		c.drawColor(Color.BLUE);
		return b;
	}

	/**
	 * Writes a halves image of the given size as a JPEG under external storage, creating any
	 * missing folders, and returns the file.
	 */
	static File jpeg(String path, int w, int h) throws Exception {
		File f = new File(Environment.getExternalStorageDirectory(), path);
		f.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(f)) {
			halves(w, h).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return f;
	}

	static Bitmap photo() {
		// The result screens are checked through this application field rather than through their
		// views.
		return ((BaseApplication) RuntimeEnvironment.getApplication()).photoSelec;
	}

	/** The framed photo: 480x640 (the first frame), the frame's red border, the shot turned upright (left half on top). */
	static void assertFramed(Bitmap b) {
		assertEquals(480, b.getWidth());
		assertEquals(640, b.getHeight());
		// x=5 lies in the left border, which must be mostly red.
		assertTrue(Color.red(b.getPixel(5, 320)) > 150 && Color.blue(b.getPixel(5, 320)) < 100);
		// y=100 is in the top half of 640 and y=540 in the bottom half; the thresholds allow for
		// JPEG blur at the colour edge.
		assertTrue(Color.blue(b.getPixel(240, 100)) > 200);
		assertTrue(Color.blue(b.getPixel(240, 540)) < 60);
	}

	Driver d;

	@Before
	public void setUp() {
		// Declares the camera feature so the app sees a device with a camera.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
		d = new Driver();
		d.start(RootActivity.class, null);
		// Dismisses the root screen's start dialog before opening Photo.
		d.tap("OK");
		d.tap("Photo");
	}

	void shoot() {
		d.tap("Take a photo");
		PhotoPreviewSurface preview = (PhotoPreviewSurface) ((android.view.ViewGroup) d.current().findViewById(R.id.photo_preview)).getChildAt(0);
		SurfaceHolder holder = preview.getHolder();
		// The preview's surface callbacks are invoked by hand to simulate a 480x640 surface being
		// created and sized.
		for (SurfaceHolder.Callback cb : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
			cb.surfaceCreated(holder);
			cb.surfaceChanged(holder, 0, 480, 640);
		}
		// The activity's private camera field is read by reflection to check it previews in
		// portrait, at 90 degrees.
		Camera camera = ReflectionHelpers.getField(d.current(), "camera");
		assertTrue(shadowOf(camera).isPreviewing());
		assertEquals(90, shadowOf(camera).getDisplayOrientation());
		// Taking the photo reaches JpegCamera.takePicture, whose JPEG becomes the framed result.
		d.tap("Take the photo");
	}

	@Test
	public void homeOffersCameraAndAlbum() {
		assertTrue(d.current() instanceof PhotoActivityAccueil);
		assertTrue(d.texts().contains("[Take a photo]\n[Frame a photo from my album]"));
	}

	@Test
	public void takeFramedPhoto() {
		shoot();
		assertTrue(d.current() instanceof PhotoActivityResultat);
		assertTrue(d.texts().contains("[Facebook]\n[Save]\n[New photo]"));
		assertFramed(photo());
	}

	@Test
	public void frameAlbumPhoto() throws Exception {
		jpeg("DCIM/Camera/IMG_1.jpg", 1200, 900);
		// A video file next to the JPEG must be left out, so the grid holds one item.
		new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/VID_1.3gp").createNewFile();
		d.tap("Frame a photo from my album");
		GridView grid = d.current().findViewById(R.id.photo_gridview);
		assertEquals(1, grid.getCount());
		// Clicking the first grid item opens it for framing.
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		d.settle();
		d.tap("Use this frame");
		assertTrue(d.texts().contains("[Facebook]\n[Save]\n[Cancel]"));
		assertFramed(photo());
	}

	@Test
	public void framesPortraitAlbumPhotoAtFrameSize() throws Exception {
		// A 1800x2400 portrait picture is scaled by 3.75 down to 480x640 without turning, so blue
		// stays on the left (x=100) and not on the right (x=380).
		Intent in = new Intent().putExtra("com.zenberel.montagne.base.photo.chemin", jpeg("DCIM/a.jpg", 1800, 2400).getPath());
		PhotoActivityTakePhoto2 a = d.start(PhotoActivityTakePhoto2.class, in);
		Bitmap b = ReflectionHelpers.getField(a, "ph");
		assertEquals(480, b.getWidth());
		assertEquals(640, b.getHeight());
		assertTrue(Color.blue(b.getPixel(100, 320)) > 200 && Color.blue(b.getPixel(380, 320)) < 60);
		// A picture already 480x640 gives a result of the same size.
		d.start(PhotoActivityTakePhoto2.class, in.putExtra("com.zenberel.montagne.base.photo.chemin", jpeg("DCIM/b.jpg", 480, 640).getPath()));
		d.tap("Use this frame");
		assertEquals(480, photo().getWidth());
		assertEquals(640, photo().getHeight());
	}

	@Test
	public void saveToMediaStore() throws Exception {
		shoot();
		File saved = new File(Environment.getExternalStorageDirectory(), "saved.jpg");
		ShadowContentResolver cr = shadowOf(RuntimeEnvironment.getApplication().getContentResolver());
		// With the insert id set, the output stream registered for that image URI receives what
		// the app writes, here into saved.jpg.
		cr.setNextDatabaseIdForInserts(0);
		cr.registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), new FileOutputStream(saved));
		d.tap("Save");
		// The display name carries a date-time stamp and the resort name.
		assertTrue(cr.getInsertStatements().get(0).getContentValues().getAsString(MediaStore.Images.Media.DISPLAY_NAME)
				.matches("photo_\\d{4}-\\d\\d-\\d\\d-\\d\\d\\.\\d\\d\\.\\d\\d Sunday River\\.jpg"));
		byte[] jpeg = Files.readAllBytes(saved.toPath());
		// The saved JPEG, decoded again, must still be the framed photo.
		assertFramed(BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length));
		assertEquals("The photo has been saved to your gallery.", ShadowToast.getTextOfLatestToast());
		assertTrue(d.texts().contains("[SOS]\n[Back]"));
	}

	@Test
	public void postToFacebook() {
		shoot();
		d.tap("Facebook");
		((EditText) d.current().findViewById(R.id.photo_commentaire_fb)).setText("Great day");
		d.tap("Send");
		// The upload parameters hold the framed bitmap under picture and the typed text inside
		// message.
		assertFramed((Bitmap) Request.lastUploadedPhoto.getParcelable("picture"));
		assertTrue(Request.lastUploadedPhoto.getString("message").contains("Great day"));
		// The new-photo button leads back to the root screen.
		d.current().findViewById(R.id.photo_btn_nouvelle_photo).performClick();
		d.settle();
		assertTrue(d.current() instanceof RootActivity);
	}

	@Test
	public void failedPostToFacebookSaysSo() {
		shoot();
		d.tap("Facebook");
		// The property points to a missing file so sending fails; it is cleared in finally so
		// later tests are unaffected.
		System.setProperty("facebook.properties", "/nonexistent/facebook.properties");
		try {
			d.tap("Send");
		} finally {
			System.clearProperty("facebook.properties");
		}
		assertTrue(d.texts(), d.texts().contains("The post to Facebook failed. Please try again."));
	}
}
