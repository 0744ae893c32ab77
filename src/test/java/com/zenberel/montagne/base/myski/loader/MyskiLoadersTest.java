/*
 * Calls the MySki loaders against BackOffice and wraps their JSON in the metier classes. It checks
 * the badge, challenge, station and partner catalogues, and the log-in return codes with the demo
 * skier's season and owned badges. It also sends a day for a new skier and reads back the badges
 * won, the ranking and the stored figures, including fractional ones. BackOffice.start runs in the
 * first test; the others reach it through the MyskiTests helpers.
 */
package com.zenberel.montagne.base.myski.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenberel.montagne.base.config.BaseCommonConfig;
import com.zenberel.montagne.base.myski.metier.BaseMetierBadges;
import com.zenberel.montagne.base.myski.metier.BaseMetierChallenge;
import com.zenberel.montagne.base.myski.metier.BaseMetierChallengesStation;
import com.zenberel.montagne.base.myski.metier.BaseMetierClassement;
import com.zenberel.montagne.base.myski.metier.BaseMetierClassementSkieur;
import com.zenberel.montagne.base.myski.metier.BaseMetierParcours;
import com.zenberel.montagne.base.myski.metier.BaseMetierPartenaires;
import com.zenberel.montagne.base.myski.metier.BaseMetierSkieur;
import com.zenberel.montagne.base.myski.metier.BaseMetierStatSkieur;
import com.zenberel.montagne.base.myski.metier.BaseMetierStations;
import com.zenberel.montagne.myski.MyskiTests;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backoffice.BackOffice;

/** The parsers fed by the back office stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MyskiLoadersTest {

	@Test
	public void catalogueOfBadgesChallengesStationsAndPartners() {
		BackOffice.start();
		// The English catalogue holds 14 badges, and the one at index 6 is Speedster.
		BaseMetierBadges badges = new BaseMetierBadges(BaseLoaderBadges.getBadges("en", "0"), false);
		assertEquals(14, badges.getBadges().size());
		assertEquals("Speedster", badges.getBadges().get(6).getNom());
		// Challenges for resort 183; the second one needs a minimum of 2 and awards badges 13 and
		// 14.
		BaseMetierChallengesStation resort = new BaseMetierChallengesStation(BaseLoaderChallenges.getChallenges("en", 1, null, 183, null));
		BaseMetierChallenge peaks = resort.getChallenges().get(1);
		assertEquals("Peak Bagger 2 [13, 14]", peaks.getNom() + " " + peaks.getValeurMinimale() + " [" + peaks.getBadges().get(0).getId() + ", " + peaks.getBadges().get(1).getId() + "]");
		BaseMetierStations stations = new BaseMetierStations(BaseLoaderStations.getStations());
		// Looked up by 183, the resort id used throughout these tests.
		assertEquals("Sunday River", stations.getListeStations().get(183).getNom());
		assertEquals(1, BaseCommonConfig.ID_STATION_FICTIVE);
		BaseMetierPartenaires partners = new BaseMetierPartenaires(BaseLoaderPartenaires.getPartenaires());
		assertEquals("Mountain Lodge Cafe", partners.getListePartenaires().get(2).getNom());
	}

	@Test
	public void logInCodesSeasonAndOwnedBadges() {
		// A wrong password returns code 3 and an unknown address code 2.
		assertEquals(3, MyskiTests.login("demo@skiplus.example", "x").getCodeRetour());
		assertEquals(2, MyskiTests.login("nobody@example.com", "demo").getCodeRetour());
		BaseMetierSkieur demo = MyskiTests.login("demo@skiplus.example", "demo");
		// The demo account is skier 305, whose season is read next.
		assertEquals("Sam Demo 305", demo.getPrenom() + " " + demo.getNom() + " " + demo.getId());
		BaseMetierParcours day = new BaseMetierStatSkieur(BaseLoaderStatSkieur.getStatSkieur(305)).getParcours().get(0);
		// Only the pattern and the 09:00 start are checked, since the day varies; the message
		// shows the actual date when the check fails.
		assertTrue(day.getDateDebut(), day.getDateDebut().matches("\\d\\d-\\d\\d-\\d{4} 09:00"));
		// The first day has 1350 m of vertical, 12 of distance, 10 runs and 6 badges; the values
		// print as doubles except the badge count.
		assertEquals("1350.0 12.0 10.0 6", day.getDenivele() + " " + day.getDistance() + " " + day.getNbDescentes() + " " + day.getListeBadges().size());
		assertEquals(6, new BaseMetierBadges(BaseLoaderBadgesObt.getBadges("305"), true).getBadges().size());
	}

	@Test
	public void sentDayAnswersTheBadgesItWinsAndJoinsTheRanking() throws Exception {
		BaseMetierSkieur skier = MyskiTests.newSkier();
		// Today in dd-MM-yyyy, the form the day's dates use.
		String today = LocalDate.now().format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));
		BaseMetierParcours day = new BaseMetierParcours(new JSONObject("{dateDebut:'" + today + " 09:00', dateFin:'" + today
				+ " 15:00', distance:26, denivele:3200, nbDescentes:21, idStation:183}"));
		// sendStats returns the server's answer: codeRetour "0" and the ids of the badges won,
		// joined by commas.
		JSONObject sent = BaseLoaderStat.sendStats(day, skier.getId());
		assertEquals("0", sent.optString("codeRetour"));
		assertEquals("1,2,3,4,5,12,14,20,21", sent.optString("listeBadges"));
		// Ranking "5" over "toutletemps" at resort 183 finds the new skier with the day's distance
		// of 26, and the top entry is in place 1.
		BaseMetierClassement ranking = new BaseMetierClassement(BaseLoaderClassement.getClassement("5", "toutletemps", skier.getId(), 183));
		assertEquals(26, ranking.trouver(skier.getId()).getDistance());
		assertEquals(1, ranking.getListeSkieurs().get(0).getPlace());
		// A public entry without a Facebook id still has its places and metric.
		BaseMetierClassementSkieur noFacebook = new BaseMetierClassementSkieur(new JSONObject(
				"{idSkieur:7, prive:false, nom:'Petit', prenom:'Camille', pratique:0, place:2, placeGlobale:5, distance:14}"));
		// The entry keeps place 2, global place 5 and distance 14.
		assertEquals("2 5 14", noFacebook.getPlace() + " " + noFacebook.getPlaceGlobale() + " " + noFacebook.getDistance());
	}

	@Test
	public void sentDayComesBackWithItsFractionalDistanceAndSpeeds() throws Exception {
		BaseMetierSkieur skier = MyskiTests.newSkier();
		// Built with setters rather than JSON, so no resort id is set.
		BaseMetierParcours sent = new BaseMetierParcours();
		sent.setDateDebut("05-03-2024 09:00");
		sent.setDateFin("05-03-2024 15:00");
		sent.setDistance(0.8);
		sent.setVitesseMax(61.2);
		sent.setVitesseMoy(23.4);
		BaseLoaderStat.sendStats(sent, skier.getId());
		BaseMetierParcours day = new BaseMetierStatSkieur(BaseLoaderStatSkieur.getStatSkieur(skier.getId())).getParcours().get(0);
		// The fractional distance and both speeds come back unchanged after the round trip.
		assertEquals("0.8 61.2 23.4", day.getDistance() + " " + day.getVitesseMax() + " " + day.getVitesseMoy());
	}
}
