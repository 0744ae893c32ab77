/*
 * Starts the root activity and loads the resort's lift and trail feed through BaseLoaderPRL. The
 * first test checks its update time, sector order and items, and the second matches every item to
 * a piste map slope by id and sector id. Changes made to the back-office data with
 * BackOfficeData.edit are undone by restore after each test.
 */
package com.zenberel.montagne.base.prl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenberel.montagne.BackOfficeData;
import com.zenberel.montagne.Driver;
import com.zenberel.montagne.SundayRiver.RootActivity;
import com.zenberel.montagne.base.config.BaseAppConfig;
import com.zenberel.montagne.base.config.BasePistesConfig;
import com.zenberel.montagne.base.pistes.BaseLoaderSlope;
import com.zenberel.montagne.base.pistes.BaseMetierSlope;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BaseLoaderPRLTest {
	RootActivity root;

	@Before
	public void setUp() {
		root = new Driver().start(RootActivity.class, null);
	}

	@After
	public void tearDown() {
		BackOfficeData.restore();
	}

	/** The feed (found through GetResortXmlUrl) gives sectors in order, each item's kind, state, hours, figures and message; HP items are left out. */
	@Test
	public void parsesFeed() {
		// Item 4 becomes HP, so the loader drops it, and item 14 becomes H; this is why Locke
		// Mountain Triple is missing and Sunday Punch reads H below.
		BackOfficeData.edit("maps/Sunday River.xml", s -> s.replace("prl_id=\"4\" etat=\"F\"", "prl_id=\"4\" etat=\"HP\"").replace("prl_id=\"14\" etat=\"F\"", "prl_id=\"14\" etat=\"H\""));
		BaseMetierPrl p = new BaseLoaderPRL().getInfo(root, BaseAppConfig.RESORT_NAME_PRL);
		// dateMaj is today at 07:30 local time.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + " 07:30", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(p.dateMaj));
		assertEquals(Arrays.asList("South Ridge & Barker", "North Peak & White Cap", "Jordan Bowl & Oz"), p.lstDomaine);
		// Items from all sectors are keyed by name; a repeated name would keep only the last item.
		Map<String, BaseMetierDataPRL> items = new HashMap<>();
		for (List<BaseMetierDataPRL> l : p.lstObjet.values()) {
			for (BaseMetierDataPRL i : l) {
				items.put(i.nom, i);
			}
		}
		// 24 items remain once the HP item is dropped, out of the 25 counted in the unedited feed.
		assertEquals(24, items.size());
		assertFalse(items.containsKey("Locke Mountain Triple"));

		BaseMetierLiftPRL lift = (BaseMetierLiftPRL) items.get("Barker Mountain Express");
		// Open, with detail and normal hours, and no shifted hours.
		assertTrue(lift.isOpen() && lift.isDetail() && lift.isHoraire() && !lift.isHoraireDecale());
		// Type tsd, 12-hour opening times, a wait of 10, debit 2600, capacity 4 and the lift
		// message.
		assertEquals("tsd 08:30 AM 04:00 PM 10 2600 4 Busiest lift this morning: try North Peak Express.", lift.type + " " + lift.heureDebNorm + " "
				+ lift.heureFinNorm + " " + lift.attente + " " + lift.debit + " " + lift.capacite + " " + lift.msg);
		assertFalse(items.get("White Heat Quad").isOpen());

		BaseMetierPistePRL punch = (BaseMetierPistePRL) items.get("Sunday Punch");
		BaseMetierPistePRL broadway = (BaseMetierPistePRL) items.get("Broadway");
		// State H, level bs, not groomed.
		assertEquals("H bs false", punch.etat + " " + punch.niveau + " " + punch.entretien);
		assertTrue(broadway.isPiste() && broadway.entretien && broadway.isOpen() && !broadway.isHoraire());
		BaseMetierDataPRL link = items.get("Barker Connector");
		assertTrue(link.isLiaison() && link.isDetail() && !link.isPiste() && !link.isRemontee());
	}

	/** Each feed item's prl_id%sct_id names the same lift or trail among the piste map's slopes. */
	@Test
	public void feedKeysMatchMapSlopes() {
		// The piste config is set to its default before the slopes are loaded.
		BasePistesConfig.curConf = BasePistesConfig.defaultConf;
		HashMap<String, BaseMetierSlope> slopes = new BaseLoaderSlope().getSlopes(root);
		BaseMetierPrl p = new BaseLoaderPRL().getInfo(root, BaseAppConfig.RESORT_NAME_PRL);
		int n = 0;
		for (List<BaseMetierDataPRL> l : p.lstObjet.values()) {
			for (BaseMetierDataPRL i : l) {
				// The slope map is keyed by the item id and sector id joined with "%".
				assertEquals(i.nom, slopes.get(i.id + "%" + i.secteur_id).name);
				n++;
			}
		}
		// The feed and the map both hold 25 entries, so every slope is matched by exactly one
		// item.
		assertEquals(25, n);
		assertEquals(25, slopes.size());
	}
}
