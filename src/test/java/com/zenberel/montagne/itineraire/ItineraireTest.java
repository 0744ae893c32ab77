/*
 * Opens the itinerary list from the root screen through ItineraireRootButton and checks its rows,
 * photos, row dialog and dynamic variant. Photos load after the list is shown: while a Hold on a
 * photo is open, that row has no drawable, and settling after the Hold closes lets the photo
 * arrive. One test runs on a tall screen so five rows are laid out at once and their bitmaps can
 * be compared.
 */
package com.zenberel.montagne.itineraire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.zenberel.montagne.ContentScreens;
import com.zenberel.montagne.Driver;
import com.zenberel.montagne.Hold;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ItineraireTest {
	@Test
	public void listShowsEachItineraryWithItsPhotoAndDescription() {
		Driver d = ContentScreens.root();
		try (Hold photo = new Hold("linux.jpg")) {
			new ItineraireRootButton("itineraires", ItineraireRootButton.TYPE_ECRAN_NORMAL).actionBtn(d.current());
			// The Hold is still open at this settle, so the list appears but the first photo has
			// not yet arrived.
			d.settle();
			// The list is up while the first photo is still on its way.
			assertNull(((ImageView) ((ListView) d.current().findViewById(R.id.itineraire_liste_principale)).getChildAt(0).findViewById(R.id.itineraire_img_photo)).getDrawable());
		}
		// Once the Hold has closed, this settle lets the held photo reach its row.
		d.settle();
		assertTrue(d.texts(), d.texts().contains("Snowshoe loop\nOpen : Open\nLevel : Easy\nDuration : 1h30\nA marked loop through the woods along the Sunday River.\n"));
		View row = ((ListView) d.current().findViewById(R.id.itineraire_liste_principale)).getChildAt(1);
		// The second row's photo is a bitmap 96 px wide.
		assertEquals(96, ((BitmapDrawable) ((ImageView) row.findViewById(R.id.itineraire_img_photo)).getDrawable()).getBitmap().getWidth());
		row.performClick();
		// Clicking a row opens a dialog with the itinerary's description and Cancel and Start
		// buttons.
		assertTrue(d.texts(), d.texts().endsWith("[dialog]\nItinerary\nA marked loop through the woods along the Sunday River.\n[Cancel]\n[Start]\n"));
	}

	@Test
	@Config(qualifiers = "h1000dp")
	public void eachOfFiveRowsShowsItsOwnPhoto() {
		Driver d = ContentScreens.root();
		new ItineraireRootButton("itineraires", ItineraireRootButton.TYPE_ECRAN_NORMAL).actionBtn(d.current());
		d.settle();
		ListView list = d.current().findViewById(R.id.itineraire_liste_principale);
		Set<Integer> corners = new HashSet<>();
		for (int i = 0; i < 5; i++) {
			ImageView photo = list.getChildAt(i).findViewById(R.id.itineraire_img_photo);
			corners.add(((BitmapDrawable) photo.getDrawable()).getBitmap().getPixel(0, 0));
		}
		// Five distinct corner pixels show that each row draws its own bitmap rather than reusing
		// another row's.
		assertEquals(5, corners.size());
	}

	@Test
	public void dynamicScreenOpens() {
		Driver d = ContentScreens.root();
		// The dynamic screen type opens ItineraireActivityDynamique instead of the list.
		new ItineraireRootButton("itineraires", ItineraireRootButton.TYPE_ECRAN_DYNAMIQUE).actionBtn(d.current());
		d.settle();
		assertTrue(d.current() instanceof ItineraireActivityDynamique);
		assertTrue(d.texts(), d.texts().contains("Itineraries"));
	}
}
