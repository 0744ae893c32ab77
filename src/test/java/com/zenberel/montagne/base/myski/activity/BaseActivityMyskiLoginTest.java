/*
 * Drives the MySki+ account screens through Driver taps and typed text. The tests cover e-mail log
 * in with a wrong password and with an unknown address, sign-up with empty and then filled fields,
 * saving a recorded day after sign-up, and Facebook sign-in. Field errors are read from each
 * EditText's error, and success is read from the texts of the screen reached. Each test opens its
 * own Driver with MyskiTests.open.
 */
package com.zenberel.montagne.base.myski.activity;

import static com.zenberel.montagne.myski.MyskiTests.app;
import static com.zenberel.montagne.myski.MyskiTests.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.zenberel.montagne.Driver;
import com.zenberel.montagne.base.R;
import com.zenberel.montagne.base.myski.bdd.SkieurBDD;
import com.zenberel.montagne.myski.MyskiTests;
import com.zenberel.montagne.myski.activity.MySkiActivityDetailParcours;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityMyskiLoginTest {

	/**
	 * Looks the field up in the Driver's current activity, so the form must still be on screen;
	 * returns null when the field has no error.
	 */
	static String error(Driver d, int id) {
		CharSequence e = ((EditText) d.current().findViewById(id)).getError();
		return e == null ? null : e.toString();
	}

	/** The account screens have closed back to the root screen: MySki+ again and its profile. */
	static String profileAfterSignIn(Driver d) {
		// The taps must come in this order, each label being on the screen the previous tap opens;
		// texts then gathers the profile screen's text.
		d.tap("MySki+");
		d.tap("OK");
		d.tap("Profile");
		return d.texts();
	}

	/** Fills the sign-up form with a new e-mail address and sends it. */
	static void signUp(Driver d, String prenom, String nom) {
		type(d, R.id.base_myski_signin_prenom, prenom);
		type(d, R.id.base_myski_signin_nom, nom);
		// System.nanoTime makes the address differ on each call, so repeated sign-ups never hit an
		// existing account.
		type(d, R.id.base_myski_signin_mail, prenom + System.nanoTime() + "@example.com");
		type(d, R.id.base_myski_signin_pass, "pw");
		d.tap("Create my account");
	}

	@Test
	public void emailLogInShowsItsErrorsThenSignsIn() {
		Driver d = MyskiTests.open(null);
		d.tap("Join Ski+");
		d.tap("Log in");
		type(d, R.id.base_myski_login_inputEmail, "demo@skiplus.example");
		type(d, R.id.base_myski_login_inputMdp, "wrong");
		d.tap("Log in");
		// A known address with a wrong password flags the password field, not the e-mail field.
		assertEquals("Mot de passe invalid", error(d, R.id.base_myski_login_inputMdp));
		type(d, R.id.base_myski_login_inputEmail, "nobody@example.com");
		d.tap("Log in");
		assertEquals("Le compte n'existe pas", error(d, R.id.base_myski_login_inputEmail));
		// The failed log-ins leave no skier stored in the local database.
		SkieurBDD db = new SkieurBDD(app());
		db.openRead();
		assertNull(db.getFirstSkieur());
		db.close();
		// Both fields are retyped because the previous step left the unknown address in the e-mail
		// field.
		type(d, R.id.base_myski_login_inputEmail, "demo@skiplus.example");
		type(d, R.id.base_myski_login_inputMdp, "demo");
		d.tap("Log in");
		assertTrue(profileAfterSignIn(d).contains("Sam D."));
	}

	@Test
	public void signUpFromTheGuestProfileChecksItsFieldsThenSignsIn() {
		Driver d = MyskiTests.open(null);
		d.tap("Later");
		d.tap("Profile");
		d.tap("Join Ski+");
		d.tap("Create an account");
		// Sending the empty form flags the first name and password fields.
		d.tap("Create my account");
		assertEquals("Please enter your first name", error(d, R.id.base_myski_signin_prenom));
		assertEquals("Please enter a password", error(d, R.id.base_myski_signin_pass));
		signUp(d, "lea", "roux");
		// "lea" and "roux" show as "Lea R.", with 0 points and the resort name.
		assertTrue(d.texts().contains("Lea R.\n0 Pts\nSunday River"));
	}

	@Test
	public void signUpThenSavingADayOpensItsDetail() {
		Driver d = MyskiTests.open(null);
		d.tap("Join Ski+");
		d.tap("Create an account");
		signUp(d, "max", "blanc");
		d.tap("MySki+");
		d.tap("OK");
		// After Stop, saving the run recorded by skiOneRun opens the day's detail screen.
		d.tap("ic_media_play");
		MyskiTests.skiOneRun(d);
		d.tap("Stop");
		d.tap("Save my day");
		assertEquals(MySkiActivityDetailParcours.class, d.current().getClass());
		// The run's distance is shown in miles, as 0.83 mi.
		assertTrue(d.texts().contains("Distance\n0.83 mi\n"));
	}

	@Test
	public void facebookSignsUpOrLogsIn() {
		Driver d = MyskiTests.open(null);
		d.tap("Join Ski+");
		d.tap("Continue with Facebook");
		// No fields are typed; the Facebook path alone ends on the profile of "Claire M.".
		assertTrue(profileAfterSignIn(d).contains("Claire M.\n"));
	}
}
