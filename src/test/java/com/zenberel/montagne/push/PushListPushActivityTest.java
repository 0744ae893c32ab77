/*
 * Robolectric test of the push centre. Two pushes are stored in the database, the list screen is
 * opened, and the test checks the rows it shows, the stored count after showing them, the screen a
 * webcam push opens and the read flags left on each row.
 */
package com.zenberel.montagne.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.zenberel.montagne.Driver;
import com.zenberel.montagne.base.push.BaseMetierPush;
import com.zenberel.montagne.base.push.DatabaseHandler;
import com.zenberel.montagne.webcam.WebcamActivityWebcamDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushListPushActivityTest {
	@Test
	public void centreListsStoredPushesMarksThemAndReopensADetail() {
		Context app = RuntimeEnvironment.getApplication();
		DatabaseHandler db = new DatabaseHandler(app);
		db.addPush(new BaseMetierPush("2", "alert", "Wind hold", "no_data", "16/12/2026", "Chondola on wind hold"));
		// The "webcam" value in this push is what makes a tap on it open the webcam detail screen.
		db.addPush(new BaseMetierPush("1", "snow", "Powder day", "webcam", "16/12/2026", "10 inches of fresh snow"));
		Driver d = new Driver();
		d.start(PushListPushActivity.class, null);
		assertTrue(d.texts(), d.texts().contains("16/12/2026\nWind hold\nChondola on wind hold\n16/12/2026\nPowder day\n10 inches of fresh snow\n"));
		// Once the list has been displayed, getPushsCount returns 0, even though the push that was
		// never tapped still carries MESSAGE_PAS_LU below.
		assertEquals(0, db.getPushsCount());
		d.tap("Powder day");
		assertTrue(d.current() instanceof WebcamActivityWebcamDetail);
		List<BaseMetierPush> rows = db.getAllPushs();
		assertEquals(BaseMetierPush.MESSAGE_PAS_LU, rows.get(0).lu);
		assertEquals(BaseMetierPush.MESSAGE_LU, rows.get(1).lu);
	}
}
