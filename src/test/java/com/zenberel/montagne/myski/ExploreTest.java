package com.zenberel.montagne.myski;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.zenberel.montagne.Driver;
import com.zenberel.montagne.SundayRiver.RootActivity;
import com.zenberel.montagne.base.myski.bdd.SkieurBDD;
import com.zenberel.montagne.base.myski.loader.BaseLoaderMyski;
import com.zenberel.montagne.base.myski.metier.BaseMetierSkieur;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExploreTest {
	static android.view.View find(android.view.View v, String label) {
		if (v instanceof android.widget.TextView && label.equals(((android.widget.TextView) v).getText().toString())) return v;
		if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) { android.view.View f = find(((android.view.ViewGroup) v).getChildAt(i), label); if (f != null) return f; }
		return null;
	}

	static void resume(Driver d) {
		new android.app.Instrumentation().callActivityOnPause(d.current());
		new android.app.Instrumentation().callActivityOnResume(d.current());
		d.settle();
	}

	@Test
	public void signup() {
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		Driver d = new Driver();
		d.start(RootActivity.class, null);
		d.tap("OK");
		d.tap("MySki+");
		d.tap("OK");
		d.tap("Later");
		d.tap("Profile");
		d.show();
		d.tap("Join Ski+");
		d.tap("Create an account");
		d.show();
		android.app.Activity a = d.current();
		((android.widget.EditText) a.findViewById(com.zenberel.montagne.base.R.id.base_myski_signin_prenom)).setText("Lea");
		((android.widget.EditText) a.findViewById(com.zenberel.montagne.base.R.id.base_myski_signin_nom)).setText("Roux");
		((android.widget.EditText) a.findViewById(com.zenberel.montagne.base.R.id.base_myski_signin_mail)).setText("lea" + System.nanoTime() + "@example.com");
		((android.widget.EditText) a.findViewById(com.zenberel.montagne.base.R.id.base_myski_signin_pass)).setText("pw");
		d.tap("Create my account");
		d.show();
		resume(d);
		d.show();
		resume(d);
		d.show();
		resume(d);
		d.show();
	}

	@Test
	public void facebook() {
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		Driver d = new Driver();
		d.start(RootActivity.class, null);
		d.tap("OK");
		d.tap("MySki+");
		d.tap("OK");
		d.tap("Join Ski+");
		d.tap("Continue with Facebook");
		d.show();
		resume(d);
		resume(d);
		d.show();
		d.tap("MySki+");
		d.tap("OK");
		d.tap("Profile");
		d.show();
	}

	@Test
	public void explore() {
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		Driver d = new Driver();
		SkieurBDD db = new SkieurBDD(RuntimeEnvironment.getApplication());
		db.open();
		db.insertSkieur(new BaseMetierSkieur(BaseLoaderMyski.login("demo@skiplus.example", "demo", 0)));
		db.close();
		d.start(RootActivity.class, null);
		d.tap("OK");
		d.tap("MySki+");
		d.tap("OK");
		d.tap("Profile");
		d.show();
		String[] taps = System.getProperty("taps2", "").split(",");
		for (String t : taps) {
			if (t.isEmpty()) continue;
			if (t.equals("BACK")) { d.current().finish(); d.settle(); }
			else if (t.startsWith("^")) { android.view.View v = find(d.current().getWindow().getDecorView(), t.substring(1)); while (!v.isClickable()) v = (android.view.View) v.getParent(); v.performClick(); d.settle(); }
			else if (t.startsWith("#")) { System.out.println(d.current().getClass()+" "+d.current().isFinishing()+" FB "+com.facebook.Request.lastUploadedPhoto); }
			else d.tap(t);
			d.show();
		}
	}
}
