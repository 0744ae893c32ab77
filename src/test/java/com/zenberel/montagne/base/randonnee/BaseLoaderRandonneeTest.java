/*
 * Loads the hike list from "randonnees" and one hike file. It checks the second hike's start
 * point, and the points, path and bounds of the Barker ridge hike. A path with no file gives null.
 */
package com.zenberel.montagne.base.randonnee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseLoaderRandonneeTest {
	Context app = RuntimeEnvironment.getApplication();

	@Test
	public void listHasEachHikeWithItsStart() {
		List<BaseMetierRandonneeLight> hikes = new BaseLoaderRandoneeLight().getList(app, "randonnees");
		assertEquals(3, hikes.size());
		BaseMetierRandonneeLight h = hikes.get(1);
		assertEquals("randonnees/sunday_river_north_peak.xml", h.getPath());
		assertEquals("North Peak Trail", h.getNom());
		// getNom takes a display config.
		assertEquals("South Ridge base area", h.getDep().getNom(new BaseConfigDisplayRandonnee()));
		assertEquals(2, h.getDep().getDifficulte());
		assertEquals(135, h.getDep().getDuree());
		// 135 minutes display as " 2h15", with a leading space.
		assertEquals(" 2h15", h.getDep().getDureeH24());
		assertEquals("Start at the foot of the Chondola.", h.getDep().getDesc());
	}

	@Test
	public void hikeHasPointsByTypePathAndBounds() {
		BaseMetierRandonnee r = new BaseLoaderRandonnee().getRando("randonnees/sunday_river_barker_ridge.xml", app);
		assertEquals("Barker Mountain Ridge", r.getNom());
		StringBuilder types = new StringBuilder();
		for (BaseMetierRandonneePOI p : r.getListePoi()) {
			types.append(p.getType());
		}
		// The five point types are joined in list order; the third point is a step numbered "2".
		assertEquals("24413", types.toString());
		assertEquals("2", ((BaseMetierRandonneePOI_Etape) r.getListePoi().get(2)).getNumero());
		assertEquals(44.4820, r.getListePoi().get(0).getPosition().latitude, 1e-9);
		assertEquals(-70.8548, r.getListePoi().get(0).getPosition().longitude, 1e-9);
		assertEquals(1, r.getListIti().size());
		assertEquals(10, r.getListIti().get(0).getListGeo().size());
		// The bounds span the points and the path; the maximum longitude equals the first point's
		// longitude.
		assertEquals(44.4790, r.minLat, 1e-9);
		assertEquals(44.4925, r.maxLat, 1e-9);
		assertEquals(-70.8775, r.minLong, 1e-9);
		assertEquals(-70.8548, r.maxLong, 1e-9);
		// An unknown file path yields null rather than an exception.
		assertNull(new BaseLoaderRandonnee().getRando("randonnees/none.xml", app));
	}
}
