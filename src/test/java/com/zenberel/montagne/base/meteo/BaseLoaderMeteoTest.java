/*
 * Checks the weather loader on four fronts: the resort's weather with its two zones and forecasts,
 * the parsing of missing or odd values, unit conversion to the user's settings, and sunrise and
 * sunset times. The root screen is started before each test so the loader has the app's config.
 * The parse helper feeds a hand-written document to rechercherInfosMeteo. There, the first ZONE
 * fills the station zone, the second fills the altitude zone, and PREVISIONS fills the forecasts.
 */
package com.zenberel.montagne.base.meteo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zenberel.montagne.Driver;
import com.zenberel.montagne.SundayRiver.RootActivity;
import com.zenberel.montagne.base.util.BaseDateFormatUtil;
import com.zenberel.montagne.base.util.BaseLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.w3c.dom.Element;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import javax.xml.parsers.DocumentBuilderFactory;

@RunWith(RobolectricTestRunner.class)
public class BaseLoaderMeteoTest {
	Activity a;
	BaseLoaderMeteo loader = new BaseLoaderMeteo();

	@Before
	public void setUp() {
		a = new Driver().start(RootActivity.class, null);
	}

	/**
	 * Parses the XML with the JDK's DOM builder, wraps it with BaseLoader.encapsuler, and hands
	 * the result to the loader.
	 */
	private BaseMetierMeteoStation parse(String xml) throws Exception {
		Element e = BaseLoader.encapsuler(DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))));
		return loader.rechercherInfosMeteo(a, e);
	}

	@Test
	public void readsBothZonesAndTheForecastsOfTheResort() {
		BaseMetierMeteoStation m = loader.getMeteo(a);
		assertEquals("18 24 NO 28 3 9", m.zoneStation.getTemperature() + " " + m.zoneStation.getTemperatureApm() + " "
				+ m.zoneStation.direction + " " + m.zoneStation.getCumul() + " " + m.zoneStation.getNeige() + " " + m.zoneStation.getLastStorm());
		assertEquals("9 14 O 23 42 2 3", m.zoneAltitude.getTemperature() + " " + m.zoneAltitude.getTemperatureApm() + " "
				+ m.zoneAltitude.direction + " " + m.zoneAltitude.getVent() + " " + m.zoneAltitude.getCumul() + " "
				+ m.zoneAltitude.getCielId() + " " + m.zoneAltitude.getCielIdApm());
		assertEquals(2, m.risqueAvalanche);
		assertEquals(1, m.etatRouteId);
		assertTrue(m.bulletinMeteoFrance.startsWith("Cold and mostly sunny"));
		assertEquals(3, m.lstPrevisions.size());
		// The first forecast is for tomorrow, shown as day/month/year.
		String tomorrow = LocalDate.now().plusDays(1).format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
		assertEquals(tomorrow, BaseDateFormatUtil.getDateToStringFormatClassique(m.lstPrevisions.get(0).datePrev));
		assertEquals("-2", m.lstPrevisions.get(2).getTemperature());
		// A resort the back office does not have gives null.
		assertNull(loader.getMeteo(a, "Nowhere"));
	}

	@Test
	public void missingValues() throws Exception {
		// The first zone has an empty temperature, a non-numeric snow depth and two sky ids; the
		// second has only an afternoon temperature.
		BaseMetierMeteoStation m = parse("<METEO><ZONE><TEMPERATURE/><NEIGE>missing</NEIGE><CIEL_ID>2</CIEL_ID><CIEL_ID_EX>101</CIEL_ID_EX></ZONE>"
				+ "<ZONE><TEMPERATURE_APM>-3.7</TEMPERATURE_APM></ZONE></METEO>");
		// An empty temperature becomes TEMP_ERREUR, and unreadable snow becomes 0.
		assertEquals(BaseMetierMeteoZone.TEMP_ERREUR, m.zoneStation.getTemperature());
		assertEquals(0, m.zoneStation.getNeige());
		// CIEL_ID_EX wins over CIEL_ID when both are present.
		assertEquals(101, m.zoneStation.getCielId());
		// A missing last storm reads as -1, as does a missing road state.
		assertEquals(-1, m.zoneStation.getLastStorm());
		// -3.7 is cut toward zero to "-3".
		assertEquals("-3", m.zoneAltitude.getTemperatureApm());
		assertEquals(-1, m.etatRouteId);
		assertTrue(m.lstPrevisions.isEmpty());
		// A document without a METEO element gives null.
		assertNull(parse("<root/>"));
		// Forecast zones follow the same rules, so an empty temperature gives TEMP_ERREUR there
		// too.
		BaseMetierMeteoPrevision p = parse("<METEO><ZONE/><ZONE/><PREVISIONS><ZONE jour=\"17/12/2026\"><TEMPERATURE/>"
				+ "<TEMPERATURE_APM>5</TEMPERATURE_APM></ZONE></PREVISIONS></METEO>").lstPrevisions.get(0);
		assertEquals(BaseMetierMeteoZone.TEMP_ERREUR, p.getTemperature());
		assertEquals("5", p.getTemperatureApm());
	}

	@Test
	public void convertsEachMeasureFromTheBackOfficeUnitsToTheUsers() throws Exception {
		String zone = "<ZONE><TEMPERATURE>50</TEMPERATURE><NEIGE>10</NEIGE><CUMUL>40</CUMUL><VENT>31</VENT>"
				+ "<LIMITE_PLUIE_NEIGE>1200</LIMITE_PLUIE_NEIGE><NEIGE_DERNIERE_TEMPETE>6</NEIGE_DERNIERE_TEMPETE></ZONE>";
		BaseMetierMeteoZone z = parse("<METEO>" + zone + zone + "</METEO>").zoneAltitude;
		// In the default imperial units, the values are shown as sent.
		assertEquals("50 °F 10 in 40 in 31 mph 1200 ft 6 in", text(z));
		// Setting both the temperature and the distance preferences to zero switches to metric.
		a.getSharedPreferences("zenberelM", 0).edit().putInt("temperature", 0).putInt("distance", 0).commit();
		z = parse("<METEO>" + zone + zone + "</METEO>").zoneAltitude;
		// Each value is converted and rounded to the nearest unit: 50 °F is 10 °C, and 10 in is
		// 25.4 cm, shown as 25. 40 in is 101.6 cm, shown as 102, and 31 mph is 49.9 km/h, shown as
		// 50. 1200 ft is 365.8 m, shown as 366, and 6 in is 15.2 cm, shown as 15.
		assertEquals("10 °C 25 cm 102 cm 50 km/h 366 m 15 cm", text(z));
	}

	/**
	 * Joins each value with its unit label into one line.
	 */
	private static String text(BaseMetierMeteoZone z) {
		return z.getTemperature() + " " + z.getTemperatureUnit() + " " + z.getNeige() + " " + z.getNeigeUnit() + " " + z.getCumul() + " "
				+ z.getCumulUnit() + " " + z.getVent() + " " + z.getVentUnit() + " " + z.getLimitePluieNeige() + " "
				+ z.getLimitePluieNeigeUnit() + " " + z.getLastStorm() + " " + z.getLastUnit();
	}

	@Test
	public void ephemerideGivesSunriseAndSunsetOfTheDay() {
		// Sunrise and sunset are looked up for the given day, written as yyyy/MM/dd.
		BaseMetierMeteoEteLeveCoucheSoleil h = loader.getleveCouche(a, "2026/12/16");
		assertEquals("07:13 16:04", h.leve + " " + h.couche);
		h = loader.getleveCouche(a, "2027/06/21");
		assertEquals("04:58 20:31", h.leve + " " + h.couche);
		// A day missing from the data still gives an object, but with no sunrise.
		assertNull(loader.getleveCouche(a, "1999/01/01").leve);
	}
}
