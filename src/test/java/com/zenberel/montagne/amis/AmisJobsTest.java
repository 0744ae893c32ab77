/*
 * Drives the friends module from the root screen's "Friends" button with Driver and checks each
 * screen through the text that texts() returns. setUp registers fake phone contacts, starts
 * RootActivity and dismisses the welcome dialog; each test then signs in, where the Facebook user
 * comes from the properties file named by the "facebook.properties" system property, and moves on
 * by tapping labels. Static BaseAppConfig fields, the "zenberelM" preferences and the
 * application's myAmisData outlive a test, so tearDown resets them. The back office data is not
 * reset, so some checks allow for changes that other tests make.
 */
package com.zenberel.montagne.amis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.zenberel.montagne.Driver;
import com.zenberel.montagne.Hold;
import com.zenberel.montagne.SundayRiver.RootActivity;
import com.zenberel.montagne.amis.admin.AmisLauncherAdminAdd;
import com.zenberel.montagne.amis.where.AmisActivityWhereEteGoogleMap;
import com.zenberel.montagne.base.activity.BaseActivity;
import com.zenberel.montagne.base.activity.BaseApplication;
import com.zenberel.montagne.base.amis.BaseLoaderAmisAdmin;
import com.zenberel.montagne.base.amis.BaseMetierAmisContact;
import com.zenberel.montagne.base.amis.BaseTimerAmisUpdateLocation;
import com.zenberel.montagne.base.config.BaseAppConfig;
import com.zenberel.montagne.planpistes.PistesActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

/** Jobs of the friends module from the root button, on the back office and Facebook stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class AmisJobsTest {
	/**
	 * Friend list given to every signed-in user, as comma-separated id:name pairs written into the
	 * friends property by as().
	 */
	static final String FB_FRIENDS = "100000000000002:Julien Dubois,100000000000004:Thomas Bernard,100000000000005:Camille Petit";
	/**
	 * Titles of the three sections of the "where" list, in screen order; section() uses them as
	 * boundaries.
	 */
	static final String[] WHERE = {"At the resort", "Online, away from the resort", "Offline"};
	Driver d;

	/** The phone's contacts: a US and a French number, written as a phone shows them. */
	public static class Contacts extends ContentProvider {
		/**
		 * The contacts query gets two people, both with a phone number; any other query, the phone
		 * lookup, gets one number chosen by the first selection argument: "1" gives the US number,
		 * anything else the French one.
		 */
		@Override
		public Cursor query(Uri uri, String[] p, String sel, String[] args, String sort) {
			if (uri.getPath().startsWith("/contacts")) {
				MatrixCursor c = new MatrixCursor(new String[] {ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME,
						ContactsContract.Contacts.HAS_PHONE_NUMBER});
				c.addRow(new Object[] {"1", "Alice Smith", "1"});
				c.addRow(new Object[] {"2", "Jean Dupont", "1"});
				return c;
			}
			MatrixCursor c = new MatrixCursor(new String[] {ContactsContract.CommonDataKinds.Phone.NUMBER});
			// The numbers carry spaces, parentheses and country codes; invitePhoneContacts expects
			// the app to show them as 2075550142 and 0612345678.
			c.addRow(new Object[] {"1".equals(args[0]) ? "+1 (207) 555-0142" : "+33 6 12 34 56 78"});
			return c;
		}

		public boolean onCreate() {
			return true;
		}

		/**
		 * The provider only answers queries: writes change nothing and return null or 0.
		 */
		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues v) {
			return null;
		}

		public int delete(Uri uri, String s, String[] a) {
			return 0;
		}

		public int update(Uri uri, ContentValues v, String s, String[] a) {
			return 0;
		}
	}

	@Before
	public void setUp() {
		// Coordinates are zeroed before the root starts; positionReportPlacesMeInTheResort sets
		// its own before signing in.
		BaseAppConfig.USER_LATITUDE = 0;
		BaseAppConfig.USER_LONGITUDE = 0;
		// Registering under the ContactsContract authority sends the app's contacts queries to
		// Contacts.
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		d = new Driver();
		d.start(RootActivity.class, null);
		// The welcome dialog is closed when shown, because tap() searches the newest open dialog
		// rather than the root grid.
		if (d.texts().contains("[dialog]")) {
			d.tap("OK");
		}
	}

	@After
	public void tearDown() {
		// Resets what lives on between tests in one process: the signed-in flag, the chosen
		// Facebook user, the season mode changed by summerMapPinsTheFriend, and the coordinates.
		app().myAmisData.isLogged = false;
		System.clearProperty("facebook.properties");
		BaseAppConfig.SAISON_MODE_CUR = 1;
		BaseAppConfig.USER_LATITUDE = 0;
		BaseAppConfig.USER_LONGITUDE = 0;
	}

	static BaseApplication app() {
		return (BaseApplication) RuntimeEnvironment.getApplication();
	}

	static SharedPreferences prefs() {
		return app().getSharedPreferences("zenberelM", 0);
	}

	/** Makes the Facebook stand-in sign in another local user (null: the default one, Claire Martin). */
	static void as(String id, String name) throws Exception {
		// A null id clears the property, so sign-in falls back to the default user.
		if (id == null) {
			System.clearProperty("facebook.properties");
			return;
		}
		File f = File.createTempFile("facebook", ".properties");
		// The file must outlive this method, because sign-in reads it later; it is removed when
		// the JVM exits.
		f.deleteOnExit();
		// The name needs at least two words: the first is the first name and n[1] the last name.
		String[] n = name.split(" ");
		Files.write(f.toPath(), ("me.id=" + id + "\nme.name=" + name + "\nme.first_name=" + n[0] + "\nme.last_name=" + n[1]
				+ "\nfriends=" + FB_FRIENDS + "\n").getBytes("UTF-8"));
		System.setProperty("facebook.properties", f.getPath());
	}

	/**
	 * Must start on the root screen, since it taps "Friends"; it ends on the friends menu.
	 */
	void signIn(String id, String name) throws Exception {
		as(id, name);
		d.tap("Friends");
		d.tap("Sign in with Facebook");
		assertTrue(d.texts(), d.texts().contains("[Manage my friends]"));
	}

	/** Signs out from the friends menu and signs in again as another user on the sign-in screen. */
	void switchTo(String id, String name) throws Exception {
		// Must start on the friends menu, where "Sign out" leads back to the sign-in screen.
		d.tap("Sign out");
		as(id, name);
		d.tap("Sign in with Facebook");
	}

	/** Presses the button of the list row showing the text. */
	void press(String rowText, int buttonId) {
		// find on the whole window returns the ListView holding the text; the matching row is then
		// searched among its shown children, and its button gets one ACTION_DOWN at its corner.
		// When no shown row matches, nothing is pressed.
		ListView list = find(d.current().getWindow().getDecorView(), rowText);
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			if (find(row, rowText) != null) {
				long t = SystemClock.uptimeMillis();
				row.findViewById(buttonId).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
				d.settle();
				return;
			}
		}
	}

	/** The list holding a view whose text contains s, or (inside a row) any view with it. */
	@SuppressWarnings("unchecked")
	static <T extends View> T find(View v, String s) {
		// Depth-first, first match wins. For decor > ListView > row > TextView "Noah Roy", the row
		// level returns the TextView, the ListView level returns itself, and the decor passes the
		// ListView up; searching inside a row returns the TextView.
		if (v instanceof TextView && ((TextView) v).getText().toString().contains(s)) {
			return (T) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), s);
				if (f != null) {
					return (T) (v instanceof ListView ? v : f);
				}
			}
		}
		return null;
	}

	/** The rows under a title of the "where" list, up to the next title. */
	static String section(String t, String title) {
		// For "At the resort\nDubois Julien\nOffline\n...", rest starts after "At the resort\n",
		// end is the index of "Offline\n", and the result is "Dubois Julien\n"; a missing title
		// gives "".
		int i = t.indexOf(title + "\n");
		String rest = i < 0 ? "" : t.substring(i + title.length() + 1);
		int end = rest.length();
		for (String s : WHERE) {
			int k = rest.indexOf(s + "\n");
			end = k >= 0 ? Math.min(end, k) : end;
		}
		return rest.substring(0, end);
	}

	/**
	 * Sets the text directly, without key events.
	 */
	void type(int id, String text) {
		((EditText) d.current().findViewById(id)).setText(text);
	}

	@Test
	public void entryOpensTheMenuWhenSignedIn() {
		// A saved account, 205, marked as signed in, so "Friends" is expected to open the menu
		// with no sign-in step.
		prefs().edit().putBoolean("amis_logged", true).putInt("amis_id", 205).commit();
		app().myAmisData.reset();
		d.tap("Friends");
		assertTrue(d.texts().contains("[Manage my friends]"));
	}

	@Test
	public void signInWithFacebookJoinsAndSavesTheAccount() {
		d.tap("Friends");
		assertTrue(d.texts().contains("[Sign in with Facebook]"));
		d.tap("Sign in with Facebook");
		assertTrue(d.current() instanceof AmisActivityMain);
		assertTrue(prefs().getBoolean("amis_logged", false));
		// The local user has no seeded account: JoinCommunity made one after the seeded 201-205.
		assertTrue(prefs().getInt("amis_id", 0) > 205);
	}

	@Test
	public void signOutIsSaved() throws Exception {
		signIn(null, null);
		// Hold keeps the back office's Logout answer waiting until the try block ends (10 s at
		// most), so the check sees the screen while the request is still pending.
		try (Hold logout = new Hold("Logout")) {
			d.tap("Sign out");
			// The menu answers while the back office has not answered yet.
			assertTrue(d.texts().contains("[Manage my friends]"));
		}
		// Once close() releases the answer, settle lets the app handle it and return to the
		// sign-in screen.
		d.settle();
		assertTrue(d.texts().contains("[Sign in with Facebook]"));
		assertFalse(prefs().getBoolean("amis_logged", true));
		assertFalse(app().myAmisData.isLogged);
	}

	@Test
	public void manageFriendsListsFriendsAndNamedInvitations() throws Exception {
		signIn(null, null);
		d.tap("Manage my friends");
		String t = d.texts();
		// Plus 1 starts the cut one character into "My friends" so the section is searched; when
		// it is missing, -1 + 1 = 0 and the whole text is used. Each friend name is followed by
		// its Remove button.
		String friends = t.substring(t.indexOf("My friends\n[") + 1);
		for (String n : new String[] {"Dubois Julien", "Laurent Sophie", "Bernard Thomas", "Moreau Lucas"}) {
			assertTrue(t, friends.contains(n + "\n[Remove]"));
		}
		// The seeded invitation, unless another test accepted or removed it
		assertTrue(t, !t.contains("Waiting") || t.contains("Waiting for an answer\n Camille Petit\n(facebook)\n"));
	}

	@Test
	public void removeAnInvitationReloadsTheList() throws Exception {
		signIn(null, null);
		// An invitation from the default user, Claire Martin (id ...01), to Noah Roy (id ...98) is
		// added through the loader before the list opens, so the list shows it.
		new BaseLoaderAmisAdmin().addFriendsFacebook(app().myAmisData.amisAccountId, null, "100000000000098", "Noah Roy",
				"100000000000001", "Claire Martin");
		d.tap("Manage my friends");
		assertTrue(d.texts().contains(" Noah Roy\n(facebook)"));
		press("Noah Roy", R.id.amis_admin_btn_delete);
		assertFalse(d.texts().contains("Noah Roy"));
		assertTrue(d.texts().contains("Dubois Julien"));
	}

	@Test
	public void inviteFacebookFriends() throws Exception {
		// Sophie Laurent's friend list is the three entries of FB_FRIENDS, so all three are listed
		// and selected.
		signIn("100000000000003", "Sophie Laurent");
		d.tap("Manage my friends");
		d.tap("Invite Facebook friends");
		ListView list = d.current().findViewById(R.id.amis_admin_list_contacts);
		assertEquals(3, list.getCount());
		for (int i = 0; i < 3; i++) {
			assertTrue(((BaseMetierAmisContact) list.getItemAtPosition(i)).isSelected());
		}
		// The upper-case filter still matches "Julien Dubois", which holds "uli" in lower case,
		// and not "Thomas Bernard".
		type(R.id.amis_admin_add_edit_search, "ULI");
		d.tap("Search");
		assertTrue(d.texts().contains("Julien Dubois") && !d.texts().contains("Thomas Bernard"));
		type(R.id.amis_admin_add_edit_search, "");
		d.tap("Search");
		// The first tap clears every selection, item 1 included; the second selects all again
		// before inviting.
		d.tap("Select all / none");
		assertFalse(((BaseMetierAmisContact) list.getItemAtPosition(1)).isSelected());
		d.tap("Select all / none");
		d.tap("Invite");
		assertTrue(d.texts().contains("Your invitations have been sent."));
		d.tap("OK");
		String t = d.texts();
		assertTrue(t, t.contains("Waiting for an answer\n") && t.contains(" Thomas Bernard\n(facebook)\n") && t.contains(" Camille Petit\n"));
	}

	@Test
	public void deselectingTheFilteredFriendsStillInvitesTheHiddenOnes() throws Exception {
		signIn("100000000000003", "Sophie Laurent");
		d.tap("Manage my friends");
		d.tap("Invite Facebook friends");
		type(R.id.amis_admin_add_edit_search, "ULI");
		d.tap("Search");
		// With the filter on, the tap clears only the friend shown; the two hidden by the filter
		// stay selected, so the invitation still goes out.
		d.tap("Select all / none");
		d.tap("Invite");
		assertTrue(d.texts(), d.texts().contains("Your invitations have been sent."));
	}

	@Test
	public void invitePhoneContacts() throws Exception {
		signIn(null, null);
		d.tap("Manage my friends");
		// Opens the add screen directly, in the mode that lists the phone contacts from Contacts.
		AmisLauncherAdminAdd.start((BaseActivity) d.current(), false, true, false);
		d.settle();
		// The numbers appear without formatting or country code: "+1 (207) 555-0142" becomes
		// 2075550142 and "+33 6 12 34 56 78" becomes 0612345678.
		assertTrue(d.texts(), d.texts().contains("Alice Smith \n2075550142\nJean Dupont \n0612345678\n"));
		d.tap("Invite");
		d.tap("OK");
		assertTrue(d.texts(), d.texts().contains("Alice Smith \n2075550142\n") && d.texts().contains("Jean Dupont \n0612345678\n"));
	}

	@Test
	public void whereAreMyFriendsOpensThePisteMap() throws Exception {
		signIn(null, null);
		d.tap("Where are my friends?");
		String t = d.texts();
		assertTrue(t, section(t, WHERE[0]).contains("Dubois Julien\n"));
		assertTrue(section(t, WHERE[1]).contains("Laurent Sophie\n"));
		assertTrue(section(t, WHERE[2]).contains("Bernard Thomas\n"));
		// In the current season mode, tapping a friend opens PistesActivity with the friend's name
		// and a non-zero x position in its extras.
		d.tap("Dubois Julien");
		assertTrue(d.current() instanceof PistesActivity);
		assertEquals("Dubois Julien", d.current().getIntent().getStringExtra("com.zenberel.montagne.base.pistes.friendName"));
		assertTrue(d.current().getIntent().getDoubleExtra("com.zenberel.montagne.base.pistes.initX", 0) != 0);
	}

	@Test
	public void summerMapPinsTheFriend() throws Exception {
		signIn(null, null);
		d.tap("Where are my friends?");
		// Set after the list shows, so the tap takes the summer path to the Google map; tearDown
		// sets it back to 1.
		BaseAppConfig.SAISON_MODE_CUR = 0;
		d.tap("Dubois Julien");
		assertTrue(d.current() instanceof AmisActivityWhereEteGoogleMap);
		GoogleMap map = ((SupportMapFragment) ((BaseActivity) d.current()).getSupportFragmentManager()
				.findFragmentById(R.id.amis_gmap_position_carte)).getMap();
		assertEquals(1, map.markers.size());
		// One marker at the friend's latitude, with the camera centred on the friend's longitude.
		assertEquals(44.4731, map.markers.get(0).getPosition().latitude, 1e-6);
		assertEquals(-70.8581, map.cameraTarget.longitude, 1e-3);
	}

	@Test
	public void sentMessageReachesTheFriendsInbox() throws Exception {
		// The nanoTime suffix makes the text unique, so the inbox check finds this test's message
		// and not one left in the shared data earlier.
		String text = "Lunch at the summit lodge " + System.nanoTime();
		signIn(null, null);
		d.tap("Send a message");
		d.tap("Moreau Lucas");
		type(R.id.amis_msg_txt_content, text);
		d.tap("Send");
		assertTrue(d.texts().contains("Your message has been sent."));
		d.tap("OK");
		// Signs out, then back in as the recipient (id ...06) to read the inbox.
		switchTo("100000000000006", "Lucas Moreau");
		d.tap("Inbox");
		press("Martin Claire", R.id.amis_inbox_btn_edit);
		assertTrue(d.texts(), d.texts().contains("From: Martin Claire\n") && d.texts().contains(text));
	}

	@Test
	public void readAndReplyToTheSender() throws Exception {
		signIn(null, null);
		d.tap("Inbox");
		assertTrue(d.texts().contains("Dubois Julien") && d.texts().contains("Laurent Sophie"));
		press("Dubois Julien", R.id.amis_inbox_btn_edit);
		assertTrue(d.texts().contains("Fresh corduroy on Right Stuff"));
		d.tap("Reply");
		assertTrue(d.current() instanceof com.zenberel.montagne.amis.msg.AmisActivitySend);
		// Reply opens the send screen with the sender as the only recipient.
		assertTrue(d.texts().contains("Dubois Julien") && !d.texts().contains("Laurent Sophie"));
		type(R.id.amis_msg_txt_content, "See you at noon");
		d.tap("Send");
		assertTrue(d.texts().contains("Your message has been sent."));
	}

	@Test
	public void deletingTheLastMessageSaysTheInboxIsEmpty() throws Exception {
		signIn(null, null);
		d.tap("Send a message");
		d.tap("Laurent Sophie");
		type(R.id.amis_msg_txt_content, "Jordan Bowl tomorrow?");
		d.tap("Send");
		d.tap("OK");
		switchTo("100000000000003", "Sophie Laurent");
		d.tap("Inbox");
		// Deleting the only message from Martin Claire empties the inbox, which shows the
		// empty-inbox dialog; its OK returns to the main menu.
		press("Martin Claire", R.id.amis_inbox_btn_delete);
		assertTrue(d.texts(), d.texts().contains("[dialog]\nInformation\nYour inbox is empty.") && !d.texts().contains("Martin Claire"));
		d.tap("OK");
		assertTrue(d.current() instanceof AmisActivityMain);
		d.tap("Inbox");
		assertFalse(d.texts().contains("Martin Claire"));
	}

	@Test
	public void positionReportPlacesMeInTheResort() throws Exception {
		BaseAppConfig.USER_LATITUDE = 44.4702;
		BaseAppConfig.USER_LONGITUDE = -70.8600;
		signIn(null, null);
		// The location task runs once here, synchronously, on the current activity, after the
		// coordinates above are in place, so the position is reported before the recipient signs
		// in.
		BaseTimerAmisUpdateLocation task = new BaseTimerAmisUpdateLocation();
		task.init(d.current());
		task.run();
		switchTo("100000000000006", "Lucas Moreau");
		d.tap("Where are my friends?");
		assertTrue(d.texts(), section(d.texts(), WHERE[0]).contains("Martin Claire\n"));
	}
}
