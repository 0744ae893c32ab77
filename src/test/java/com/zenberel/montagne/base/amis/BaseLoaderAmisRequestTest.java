/*
 * Runs friends requests against the local BackOffice server and checks how BaseLoaderAmisRequest
 * sorts each answer into error, success, id or list results. Before each test the server is
 * started and the ski2 base address is pointed at it. The login helper joins and then signs in a
 * Facebook id, so that later calls act as that account. The tests then read friend statuses,
 * pending requests and messages through the admin and message loaders.
 */
package com.zenberel.montagne.base.amis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenberel.montagne.base.config.BaseCommonConfig;
import com.zenberel.montagne.base.util.BaseHttpPost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backoffice.BackOffice;

/** The friends answers of the back office stand-in as BaseLoaderAmisRequest reads them. */
@RunWith(RobolectricTestRunner.class)
public class BaseLoaderAmisRequestTest {
	/**
	 * Facebook ids the server already knows; each is used both as login and as password.
	 */
	static final String CLAIRE = "100000000000001", LUCAS = "100000000000006";

	@Before
	public void setUp() {
		BackOffice.start();
		BaseCommonConfig.IP_BACKOFFICE_SKI2 = "http://backoffice.example:8888/ski2/";
	}

	/**
	 * Posts the given name/value pairs, taken two at a time from kv, so kv needs an even length.
	 * The parsed answer is returned whatever it holds.
	 */
	static BaseMetierAmisResult call(String endpoint, String... kv) {
		BaseHttpPost p = new BaseHttpPost(BaseCommonConfig.IP_BACKOFFICE_SKI2 + endpoint);
		for (int i = 0; i < kv.length; i += 2) {
			p.addParameter(kv[i], kv[i + 1]);
		}
		return new BaseLoaderAmisRequest(p).executeRequest();
	}

	/** Signs the Facebook user in on the server, creating its account if needed; gives the account id. */
	static int login(String fb) {
		// Joining gives an error when the account exists, and its answer is ignored, so the helper
		// works for both known and new ids.
		call("JoinCommunity", "facebook_id", fb, "psw", fb, "firstname", "Claire", "lastname", "Martin");
		return call("Login", "phone", fb, "psw", fb).code;
	}

	@Test
	public void errorSuccessAndIdAnswers() {
		// An unknown phone is an error with code 2 and the server's message.
		BaseMetierAmisResult r = call("Login", "phone", "100000000000099", "psw", "x");
		assertTrue(r.isError && !r.isId);
		assertEquals(2, r.code);
		assertEquals("Unknown account", r.message);
		// A good login is an id answer whose code is the account id, here 205.
		r = call("Login", "phone", LUCAS, "psw", LUCAS);
		assertTrue(r.isId && !r.isError);
		assertEquals(205, r.code);
		r = call("JoinCommunity", "facebook_id", LUCAS);
		assertTrue(r.isError);
		assertEquals(4, r.code);
		BaseLoaderAmisAdmin admin = new BaseLoaderAmisAdmin();
		// Adding a new Facebook friend for account 205 is a success with the success code.
		r = admin.addFriendsFacebook(205, null, "100000000000097", "Zoe Roy", LUCAS, "Lucas Moreau");
		assertTrue(r.isSuccess && !r.isError);
		assertEquals(BaseMetierAmisResult.CODE_SUCCESS, r.code);
		// The same request again adds nothing and comes back as an error with the empty code.
		r = admin.addFriendsFacebook(205, null, "100000000000097", "Zoe Roy", LUCAS, "Lucas Moreau");
		assertTrue(r.isError);
		assertEquals(BaseMetierAmisResult.CODE_EMPTY, r.code);
		assertEquals(401, call("Logout", "id", "203").code);
	}

	@Test
	public void friendsAreGroupedByTheirElement() {
		int me = login(CLAIRE);
		BaseLoaderAmisAdmin admin = new BaseLoaderAmisAdmin();
		admin.addFriendsFacebook(me, null, "100000000000096", "Emma Roy", CLAIRE, "Claire Martin");
		// Friends' <id> elements do not make it an id answer: lists are checked first.
		BaseMetierAmisResult r = admin.getFriendsStatusList(me, null);
		assertFalse(r.isId || r.isError);
		assertEquals(0, r.code);
		// Counts only the three members whose ids are checked below; any other friends the server
		// returns are passed over.
		int seen = 0;
		for (BaseMetierAmisMembre m : r.lstMemberFriends) {
			assertTrue(m.isMember);
			if (m.id == 201) {
				assertTrue(m.isOnline && m.isInsideResort);
				assertEquals("Julien", m.firstName);
				assertEquals(44.4731, m.latitude, 1e-9);
				seen++;
			} else if (m.id == 202) {
				assertTrue(m.isOnline && !m.isInsideResort);
				seen++;
			} else if (m.id == 203) {
				assertFalse(m.isOnline || m.isInsideResort);
				assertEquals("Bernard", m.lastName);
				seen++;
			}
		}
		assertEquals(3, seen);
		r = admin.getPendingFriendsList(me, null);
		BaseMetierAmisAttente emma = null;
		for (BaseMetierAmisAttente a : r.lstPendingFriends) {
			// Keeps the last pending request with that Facebook id, or null if there is none.
			emma = "100000000000096".equals(a.facebookId) ? a : emma;
		}
		assertEquals("Emma Roy", emma.facebookName);
		// A friend known only by Facebook has "***" as its phone and is not a member.
		assertEquals("***", emma.phoneNum);
		assertFalse(emma.isMember);
		assertTrue(emma.id > 0);
	}

	@Test
	public void messagesAndEmptyInbox() {
		// The nanosecond suffix makes the text unique, so an older message with the same words
		// cannot pass the check.
		String text = "Parser check " + System.nanoTime();
		login(LUCAS);
		BaseLoaderAmisMessage loader = new BaseLoaderAmisMessage();
		assertTrue(loader.sendMessage(205, null, text, "201").isSuccess);
		// Signs the receiving account in before its inbox is read.
		login("100000000000002");
		BaseMetierAmisResult r = loader.getMessages(201, null);
		assertFalse(r.isId || r.isError);
		BaseMetierAmisMessage m = r.lstMessages.get(0);
		assertEquals(text, m.texte);
		assertEquals(205, m.ownerId);
		assertEquals("Lucas", m.ownerFirstName);
		assertEquals("Moreau", m.ownerLastName);
		assertTrue(m.isUnread);
		// Reading the inbox marks the message read, so a second read shows it as read.
		assertFalse(loader.getMessages(201, null).lstMessages.get(0).isUnread);
		login("100000000000005");
		// An empty inbox is reported as an error with the empty code, not as an empty list.
		r = loader.getMessages(204, null);
		assertTrue(r.isError);
		assertEquals(BaseMetierAmisResult.CODE_EMPTY, r.code);
	}
}
