// Part of the back office stand-in (see BackOffice.java): the endpoints of one area of the app.
package backoffice;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Friends ("Mes Amis", ski2): accounts keyed by Facebook id, sessions, friendships, invitations, messages
 * and positions, all in memory, seeded from data/amis/accounts.txt. Answers are XML as BaseLoaderAmisRequest reads.
 */
final class AmisEndpoints {
	/** A position older than this is offline. */
	static final long ONLINE_MS = 60 * 60 * 1000L;
	static final int CODE_SUCCESS = 100, CODE_EMPTY = 206;

	static final class Account {
		int id;
		String fb, phone, psw, first, last, name, token;
		boolean logged;
		double lat, lon;
		long seen;
	}

	static final class Invitation {
		int id;
		String from, to, toName, phone;
		long created;
	}

	static final class Message {
		int id;
		String from, to, text;
		long created;
		boolean unread = true;
	}

	static final Map<String, Account> BY_FB = new LinkedHashMap<>();
	static final Map<Integer, Account> BY_ID = new LinkedHashMap<>();
	/** Friendships as "fbA|fbB", lower id first. */
	static final Set<String> FRIENDS = new HashSet<>();
	static final List<Invitation> INVITATIONS = new ArrayList<>();
	static final List<Message> MESSAGES = new ArrayList<>();
	/** Resort bounding box: south, west, north, east. */
	static double[] box = {0, 0, 0, 0};
	static int nextId, nextInvitation = 1, nextMessage = 1;
	static boolean loaded;

	private AmisEndpoints() {
	}

	interface Action {
		String run(BackOffice.Request r) throws IOException;
	}

	static void register() {
		reg("Login", AmisEndpoints::login);
		reg("JoinCommunity", AmisEndpoints::join);
		reg("Logout", AmisEndpoints::logout);
		reg("GetIUserFriends", AmisEndpoints::friends);
		reg("GetIUserActiveFriends", AmisEndpoints::friends);
		reg("GetIUserPendingFriends", AmisEndpoints::pending);
		reg("AddFriends", AmisEndpoints::addFriends);
		reg("DeleteAsFriend", AmisEndpoints::deleteFriend);
		reg("DeletePendingFriend", AmisEndpoints::deletePending);
		reg("SendPushMessages", AmisEndpoints::send);
		reg("GetReceivedIMessages", AmisEndpoints::inbox);
		reg("DeleteIMessage", AmisEndpoints::deleteMessage);
		reg("UpdateIUserLocation", AmisEndpoints::location);
	}

	static void reg(String name, Action a) {
		BackOffice.register(name, r -> {
			synchronized (AmisEndpoints.class) {
				load();
				return BackOffice.Reply.xml(a.run(r));
			}
		});
	}

	static String error(int code, String message) {
		return "<ERROR><value>" + code + "</value><message>" + BackOffice.esc(message) + "</message></ERROR>";
	}

	static String success() {
		return "<SUCCESS><value>" + CODE_SUCCESS + "</value></SUCCESS>";
	}

	static boolean given(String token) {
		return token != null && !token.isEmpty() && !token.equals("null");
	}

	/** The signed-in account named by "id"; the push token, when both sides have one, must be the session's. */
	static Account session(BackOffice.Request r, boolean checkToken) {
		Account a = BY_ID.get(r.getInt("id", -1));
		if (a == null || !a.logged) {
			return null;
		}
		String t = r.get("token");
		return checkToken && given(a.token) && given(t) && !t.equals(a.token) ? null : a;
	}

	static String notLogged() {
		return error(401, "Please sign in again");
	}

	static String login(BackOffice.Request r) {
		Account a = BY_FB.get(r.get("phone", ""));
		if (a == null) {
			return error(2, "Unknown account");
		}
		if (!r.get("psw", "").equals(a.psw)) {
			return error(3, "Wrong password");
		}
		a.logged = true;
		a.token = r.get("token");
		return "<id>" + a.id + "</id>";
	}

	static String join(BackOffice.Request r) {
		String fb = r.get("facebook_id", "");
		if (fb.isEmpty()) {
			return error(1, "Facebook id missing");
		}
		if (BY_FB.containsKey(fb)) {
			return error(4, "This account already exists");
		}
		Account a = account(fb, nextId++, r.get("firstname", ""), r.get("lastname", ""));
		a.phone = r.get("phone", fb);
		a.psw = r.get("psw", fb);
		if (given(r.get("facebook_name"))) {
			a.name = r.get("facebook_name");
		}
		return "<id>" + a.id + "</id>";
	}

	static String logout(BackOffice.Request r) {
		Account a = session(r, true);
		if (a == null) {
			return notLogged();
		}
		a.logged = false;
		a.token = null;
		return success();
	}

	static String location(BackOffice.Request r) {
		Account a = session(r, false);
		if (a == null) {
			return notLogged();
		}
		try {
			a.lat = Double.parseDouble(r.get("lat"));
			a.lon = Double.parseDouble(r.get("long"));
		} catch (RuntimeException e) {
			return error(1, "Position missing");
		}
		a.seen = System.currentTimeMillis();
		return success();
	}

	static String pair(String a, String b) {
		return a.compareTo(b) < 0 ? a + "|" + b : b + "|" + a;
	}

	/** Friends with their state: friend (online, in the resort), friend_outside_radius, friend_offline. */
	static String friends(BackOffice.Request r) {
		Account me = session(r, true);
		if (me == null) {
			return notLogged();
		}
		StringBuilder sb = new StringBuilder("<friends>");
		long now = System.currentTimeMillis();
		for (Account f : BY_FB.values()) {
			if (f == me || !FRIENDS.contains(pair(me.fb, f.fb))) {
				continue;
			}
			String tag = f.seen == 0 || now - f.seen > ONLINE_MS ? "friend_offline"
					: f.lat >= box[0] && f.lat <= box[2] && f.lon >= box[1] && f.lon <= box[3] ? "friend" : "friend_outside_radius";
			sb.append('<').append(tag).append("><id>").append(f.id).append("</id><phone>").append(BackOffice.esc(f.phone))
					.append("</phone><latitude>").append(f.lat).append("</latitude><longitude>").append(f.lon)
					.append("</longitude><firstname>").append(BackOffice.esc(f.first)).append("</firstname><lastname>")
					.append(BackOffice.esc(f.last)).append("</lastname><lastupdate>").append(f.seen == 0 ? "" : date(f.seen))
					.append("</lastupdate></").append(tag).append('>');
		}
		return sb.append("</friends>").toString();
	}

	/** Invitations not yet accepted, sent by or to this account; Facebook ones carry phone "***". */
	static String pending(BackOffice.Request r) {
		Account me = session(r, true);
		if (me == null) {
			return notLogged();
		}
		StringBuilder sb = new StringBuilder("<pending_friends>");
		for (Invitation i : INVITATIONS) {
			boolean sent = me.fb.equals(i.from);
			if (!sent && !me.fb.equals(i.to)) {
				continue;
			}
			Account other = BY_FB.get(sent ? i.to : i.from);
			String name = sent ? i.toName : other != null ? other.name : i.from;
			sb.append("<pending_friend><id>").append(i.id).append("</id><phone_number>").append(BackOffice.esc(i.phone != null ? i.phone : "***"))
					.append("</phone_number><creation_date>").append(date(i.created)).append("</creation_date><facebook_id>")
					.append(BackOffice.esc(sent ? i.to : i.from)).append("</facebook_id><facebook_name>").append(BackOffice.esc(name))
					.append("</facebook_name></pending_friend>");
		}
		return sb.append("</pending_friends>").toString();
	}

	/** Invites each Facebook id (or phone); an invitation the other side already sent is accepted instead. */
	static String addFriends(BackOffice.Request r) {
		Account me = session(r, true);
		if (me == null) {
			return notLogged();
		}
		int done = 0;
		String phones = r.get("phones");
		if (phones != null) {
			for (String p : phones.split(",")) {
				if (!p.trim().isEmpty() && invitation(me.fb, null, p.trim(), p.trim()) != null) {
					done++;
				}
			}
		}
		String[] ids = r.get("facebook_amis_id", "").split(",");
		String[] names = r.get("facebook_amis_name", "").split(",");
		for (int k = 0; k < ids.length; k++) {
			String fb = ids[k].trim();
			if (fb.isEmpty() || fb.equals(me.fb) || FRIENDS.contains(pair(me.fb, fb))) {
				continue;
			}
			Invitation back = find(fb, me.fb);
			if (back != null) {
				INVITATIONS.remove(back);
				FRIENDS.add(pair(me.fb, fb));
				done++;
			} else if (find(me.fb, fb) == null) {
				invitation(me.fb, fb, k < names.length ? names[k].trim() : fb, null);
				done++;
			}
		}
		return done == 0 ? error(CODE_EMPTY, "Nothing to add") : success();
	}

	static Invitation find(String from, String to) {
		for (Invitation i : INVITATIONS) {
			if (from.equals(i.from) && to.equals(i.to)) {
				return i;
			}
		}
		return null;
	}

	static Invitation invitation(String from, String to, String toName, String phone) {
		for (Invitation i : INVITATIONS) {
			if (from.equals(i.from) && phone != null && phone.equals(i.phone)) {
				return null;
			}
		}
		Invitation i = new Invitation();
		i.id = nextInvitation++;
		i.from = from;
		i.to = to;
		i.toName = toName;
		i.phone = phone;
		i.created = System.currentTimeMillis();
		INVITATIONS.add(i);
		return i;
	}

	static String deleteFriend(BackOffice.Request r) {
		Account me = session(r, true);
		if (me == null) {
			return notLogged();
		}
		Account f = BY_ID.get(r.getInt("friendid", -1));
		if (f == null || !FRIENDS.remove(pair(me.fb, f.fb))) {
			return error(7, "This person is not your friend");
		}
		return success();
	}

	static String deletePending(BackOffice.Request r) {
		Account me = session(r, true);
		if (me == null) {
			return notLogged();
		}
		int id = r.getInt("pendingFriendId", -1);
		for (Invitation i : INVITATIONS) {
			if (i.id == id && (me.fb.equals(i.from) || me.fb.equals(i.to))) {
				INVITATIONS.remove(i);
				return success();
			}
		}
		return error(8, "Unknown invitation");
	}

	/** Delivers the message to the inbox of each listed friend. */
	static String send(BackOffice.Request r) {
		Account me = session(r, true);
		if (me == null) {
			return notLogged();
		}
		String text = r.get("message", "").trim();
		if (text.isEmpty()) {
			return error(9, "The message is empty");
		}
		int sent = 0;
		for (String id : r.get("ids", "").split(",")) {
			Account to = BY_ID.get(parse(id));
			if (to != null && FRIENDS.contains(pair(me.fb, to.fb))) {
				message(me.fb, to.fb, text, System.currentTimeMillis());
				sent++;
			}
		}
		return sent == 0 ? error(10, "No friend to send to") : success();
	}

	static int parse(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	static void message(String from, String to, String text, long created) {
		Message m = new Message();
		m.id = nextMessage++;
		m.from = from;
		m.to = to;
		m.text = text;
		m.created = created;
		MESSAGES.add(m);
	}

	/** Messages to this account, newest first; unread until listed once. Empty inbox: ERROR 206. */
	static String inbox(BackOffice.Request r) {
		Account me = session(r, true);
		if (me == null) {
			return notLogged();
		}
		StringBuilder sb = new StringBuilder();
		for (int k = MESSAGES.size() - 1; k >= 0; k--) {
			Message m = MESSAGES.get(k);
			Account o = BY_FB.get(m.from);
			if (!me.fb.equals(m.to) || o == null) {
				continue;
			}
			sb.append("<imessage><id>").append(m.id).append("</id><text>").append(BackOffice.esc(m.text)).append("</text><created>")
					.append(date(m.created)).append("</created><unread>").append(m.unread).append("</unread><owner_id>").append(o.id)
					.append("</owner_id><owner_first_name>").append(BackOffice.esc(o.first)).append("</owner_first_name><owner_last_name>")
					.append(BackOffice.esc(o.last)).append("</owner_last_name><owner_phone>").append(BackOffice.esc(o.phone))
					.append("</owner_phone></imessage>");
			m.unread = false;
		}
		return sb.length() == 0 ? error(CODE_EMPTY, "No message") : "<imessages>" + sb + "</imessages>";
	}

	static String deleteMessage(BackOffice.Request r) {
		Account me = session(r, true);
		if (me == null) {
			return notLogged();
		}
		int id = r.getInt("iMessageId", -1);
		for (Message m : MESSAGES) {
			if (m.id == id && me.fb.equals(m.to)) {
				MESSAGES.remove(m);
				return success();
			}
		}
		return error(11, "Unknown message");
	}

	static String date(long t) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(t));
	}

	static Account account(String fb, int id, String first, String last) {
		Account a = new Account();
		a.fb = fb;
		a.id = id;
		a.phone = fb;
		a.psw = fb;
		a.first = first;
		a.last = last;
		a.name = (first + " " + last).trim();
		BY_FB.put(fb, a);
		BY_ID.put(id, a);
		nextId = Math.max(nextId, id + 1);
		return a;
	}

	/** Seeds from data/amis/accounts.txt (format in its comments); times are relative to the start. */
	static void load() throws IOException {
		if (loaded) {
			return;
		}
		loaded = true;
		long now = System.currentTimeMillis();
		for (String line : BackOffice.readData("amis/accounts.txt").split("\r?\n")) {
			String[] f = line.split(";", -1);
			if (line.startsWith("#") || f.length < 3) {
				continue;
			}
			switch (f[0]) {
			case "resort":
				for (int k = 0; k < 4; k++) {
					box[k] = Double.parseDouble(f[2 + k]);
				}
				break;
			case "account":
				Account a = account(f[1], Integer.parseInt(f[2]), f[3], f[4]);
				if (!f[7].isEmpty()) {
					a.lat = Double.parseDouble(f[5]);
					a.lon = Double.parseDouble(f[6]);
					a.seen = now - Long.parseLong(f[7]) * 60000L;
				}
				break;
			case "friend":
				FRIENDS.add(pair(f[1], f[2]));
				break;
			case "invitation":
				invitation(f[1], f[2], f[3], null).created = now - Long.parseLong(f[4]) * 60000L;
				break;
			case "message":
				message(f[1], f[2], f[4], now - Long.parseLong(f[3]) * 60000L);
				break;
			default:
			}
		}
	}
}
