package com.zenberel.montagne.myski;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zenberel.montagne.Driver;
import com.zenberel.montagne.SundayRiver.RootActivity;
import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.myski.bdd.SkieurBDD;
import com.zenberel.montagne.base.myski.loader.BaseLoaderMyski;
import com.zenberel.montagne.base.myski.loader.BaseLoaderNewSkieur;
import com.zenberel.montagne.base.myski.metier.BaseMetierSkieur;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backoffice.BackOffice;

/** Shared steps of the MySki+ tests. */
public final class MyskiTests {
	private MyskiTests() {
	}

	public static BaseApplication app() {
		return (BaseApplication) RuntimeEnvironment.getApplication();
	}

	public static LocationManager location() {
		return (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
	}

	/** A new account on the stand-in, logged in: tests that send days use their own skier. */
	public static BaseMetierSkieur newSkier() {
		BackOffice.start();
		String mail = "t" + System.nanoTime() + "@example.com";
		BaseLoaderNewSkieur.creerSkieur0(new String[] {"Zoe", "Test", mail, "pw", "Bethel"});
		return login(mail, "pw");
	}

	public static BaseMetierSkieur login(String mail, String mdp) {
		BackOffice.start();
		return new BaseMetierSkieur(BaseLoaderMyski.login(mail, mdp, 0));
	}

	/** Root screen with location on and the skier (if any) stored, then MySki+ past its safety alert. */
	public static Driver open(BaseMetierSkieur skier) {
		shadowOf(location()).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		Driver d = new Driver();
		if (skier != null) {
			SkieurBDD db = new SkieurBDD(app());
			db.open();
			db.insertSkieur(skier);
			db.close();
		}
		d.start(RootActivity.class, null);
		if (d.texts().contains("[dialog]")) {
			d.tap("OK");
		}
		d.tap("MySki+");
		d.tap("OK");
		return d;
	}

	/** Clicks the nearest clickable view holding the text and does not settle: the intent it starts stays to be read. */
	public static void click(Driver d, String text) {
		View v = null;
		for (android.app.Dialog g : ShadowDialog.getShownDialogs()) {
			v = v == null && g.isShowing() ? find(g.getWindow().getDecorView(), text) : v;
		}
		v = v == null ? find(d.current().getWindow().getDecorView(), text) : v;
		while (!v.isClickable()) {
			v = (View) v.getParent();
		}
		v.performClick();
	}

	static View find(View v, String text) {
		if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View f = find(((ViewGroup) v).getChildAt(i), text);
			if (f != null) {
				return f;
			}
		}
		return null;
	}

	public static void type(Driver d, int id, String text) {
		((EditText) d.current().findViewById(id)).setText(text);
	}

	public static Location fix(double lat, double alt, float speed, long time) {
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(-70.8565);
		l.setAltitude(alt);
		l.setSpeed(speed);
		l.setTime(time);
		return l;
	}

	/** A lift up from 700 m to 1000 m, then one run down to 700 m at 17 m/s: 44 m steps. */
	public static void skiOneRun(Driver d) {
		long t = 1000000;
		for (int i = 0; i <= 30; i++) {
			double alt = i <= 15 ? 700 + i * 20 : 1000 - (i - 15) * 20;
			shadowOf(location()).simulateLocation(fix(44.4640 + i * 0.0004, alt, i <= 15 ? 4f : 17f, t + i * 5000));
		}
		d.settle();
	}
}
