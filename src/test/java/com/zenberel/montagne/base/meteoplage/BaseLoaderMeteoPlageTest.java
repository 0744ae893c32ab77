/*
 * Starts the root activity before each test, then asks BaseLoaderMeteoPlage for the resort's beach
 * forecast. It checks the two forecast days, the six tides and the first beach with its flag,
 * first with the default units and then after the stored unit settings are set to 0. A resort name
 * with no data gives an empty forecast list rather than a failure.
 */
package com.zenberel.montagne.base.meteoplage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zenberel.montagne.Driver;
import com.zenberel.montagne.SundayRiver.RootActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class BaseLoaderMeteoPlageTest {
	Activity a;

	@Before
	public void setUp() {
		a = new Driver().start(RootActivity.class, null);
	}

	/**
	 * Joins one part of the day into a single string so that one assertion checks it all:
	 * temperature, wind speed, wave height and its unit code joined by "/", then wave period and
	 * direction.
	 */
	private static String moment(BaseMetierMomentJournee m) {
		return m.getTemperature() + " " + m.getWindSpeed() + " " + m.getWaveHeight() + "/" + m.getHeightUnit() + " " + m.getWavePeriod() + " " + m.getWaveDirection();
	}

	@Test
	public void readsForecastsBathingAndTidesOfTheResort() {
		BaseMetierPrevisionMeteo p = new BaseLoaderMeteoPlage().getPrevision(a);
		assertEquals(2, p.getLstForecast().size());
		BaseMetierForecast f = p.getLstForecast().get(0);
		// The first forecast is dated today, in LocalDate's ISO form yyyy-MM-dd.
		assertEquals(LocalDate.now().toString(), f.getDate());
		assertEquals("25 10 46 weatherClear", f.getSummary().gettMax() + " " + f.getSummary().gettMin() + " " + f.getSummary().getTempEau() + " " + f.getSummary().getImage());
		assertEquals("18 7 2.0/1 7 14", moment(f.getMorningt()));
		assertEquals("46", p.getLstForecast().get(1).getSummary().getTempEau());
		assertEquals(6, p.getLstMaree().size());
		BaseMetierMaree m = p.getLstMaree().get(2);
		// The third tide falls on the first forecast's date, at 16:40 with coefficient 75.
		assertEquals(f.getDate() + " 16:40 75 PM", m.getDate() + " " + m.getHeure() + ":" + m.getMinute() + " " + m.getCoefficient() + " " + m.getType());
		assertEquals("Old Orchard Beach rouge", p.getLstPlage().get(0).getNom() + " " + p.getLstPlage().get(0).getDrapeaux());
		// An unknown resort name gives an empty forecast list, not null.
		assertTrue(new BaseLoaderMeteoPlage().getPrevision(a, "Nowhere").getLstForecast().isEmpty());
	}

	@Test
	public void metricSettingsKeepCelsiusKmhAndCentimetres() {
		// Sets both temperature and distance to 0 in the "zenberelM" preferences before loading;
		// commit writes synchronously, so the loader sees the new values.
		a.getSharedPreferences("zenberelM", 0).edit().putInt("temperature", 0).putInt("distance", 0).commit();
		BaseMetierPrevisionMeteo p = new BaseLoaderMeteoPlage().getPrevision(a);
		assertEquals("-8 12 60/2 7 14", moment(p.getLstForecast().get(0).getMorningt()));
		assertEquals("-8 20 1.4/0 9 12", moment(p.getLstForecast().get(1).getMorningt()));
		// The water temperature 46 from the default run becomes 8 here, as (46 − 32) × 5/9 ≈ 7.8
		// rounded.
		assertEquals("8", p.getLstForecast().get(0).getSummary().getTempEau());
	}
}
