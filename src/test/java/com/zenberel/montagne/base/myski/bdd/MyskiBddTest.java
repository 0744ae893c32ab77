/*
 * Stores a MySki day with its badges in the local database and reads it back after an update, and
 * checks that the popup table records a usage once. The day's badges go into BadgeBDD before the
 * day goes into ParcoursBDD. Each table helper is opened before use and closed after.
 */
package com.zenberel.montagne.base.myski.bdd;

import static com.zenberel.montagne.myski.MyskiTests.app;
import static org.junit.Assert.assertEquals;

import com.zenberel.montagne.base.myski.metier.BaseMetierBadge;
import com.zenberel.montagne.base.myski.metier.BaseMetierParcours;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The days of the myski database with their badges, and the popup table of skiplus2. */
@RunWith(RobolectricTestRunner.class)
public class MyskiBddTest {

	@Test
	public void dayIsStoredWithItsBadgesAndUpdatedByItsDate() throws Exception {
		// org.json accepts unquoted keys and single-quoted strings; dates use the dd-MM-yyyy HH:mm
		// form.
		BaseMetierParcours day = new BaseMetierParcours(new JSONObject("{dateDebut:'05-03-2024 09:07', dateFin:'05-03-2024 15:00', denivele:800,"
				+ " idStation:183, paths:'44.1,-70.1,900;', listeBadges:[{id:1, nom:'First Tracks'}, {id:6, nom:'Speedster'}]}"));
		BadgeBDD badges = new BadgeBDD(app());
		// The day's badges are stored in their own table first, before the day itself is inserted.
		badges.open();
		for (BaseMetierBadge b : day.getListeBadges()) {
			badges.insert(b);
		}
		badges.close();
		ParcoursBDD db = new ParcoursBDD(app());
		db.open();
		db.insert(day);
		// A second day on another date is stored so that the update has to find the first day by
		// its date.
		db.insert(new BaseMetierParcours(new JSONObject("{dateDebut:'15-03-2024 09:07', denivele:100, listeBadges:[]}")));
		day.setDenivele(1200);
		db.update(day);
		BaseMetierParcours read = db.get().get(0);
		db.close();
		// Numeric fields come back as doubles: 1200.0 after the update, and 183.0 for the resort.
		assertEquals("05-03-2024 09:07 1200.0 183.0 44.1,-70.1,900; First Tracks Speedster", read.getDateDebut() + " " + read.getDenivele() + " "
				+ read.getIdStation() + " " + read.getPaths() + " " + read.getListeBadges().get(0).getNom() + " " + read.getListeBadges().get(1).getNom());
	}

	@Test
	public void popupIsRecordedOnceByUsage() {
		PopupBDD popup = new PopupBDD(app());
		popup.open();
		// -1 stands for a usage not yet recorded; after insertPopup, getPopup returns the new row
		// id, and updatePopup on that id reports 1.
		assertEquals(-1, popup.getPopup("challenge"));
		long id = popup.insertPopup("challenge");
		assertEquals(id, popup.getPopup("challenge"));
		assertEquals(1, popup.updatePopup((int) id));
		popup.close();
	}
}
