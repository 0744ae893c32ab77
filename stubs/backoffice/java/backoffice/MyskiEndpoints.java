// Part of the back office stand-in (see BackOffice.java): the endpoints of one area of the app.
package backoffice;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * MySki+ server: catalogue (badges with their performance thresholds, challenges, stations, partners,
 * versions) from data/myski/*.json; skiers, days, won badges and rankings in memory, seeded from skieurs.json.
 * Answers are JSON as the base/myski parsers read them.
 */
final class MyskiEndpoints {
	static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm");
	static final DateTimeFormatter SENT = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
	/** Ranking value key by typeClassement (3, max speed, is never asked by the app). */
	static final String[] RANK_KEYS = {"nbPoint", "deniveleTotal", "deniveleJour", "vitesseMax", "nbDescente", "distance"};

	static final class Skier {
		int id, pratique;
		long idFacebook;
		String mail, mdp, prenom, nom, pseudo, ville;
		boolean prive;
		final List<Day> days = new ArrayList<>();
		/** Won badge id to the date it was won. */
		final Map<Integer, LocalDateTime> owned = new LinkedHashMap<>();
	}

	static final class Day {
		int id, idStation;
		LocalDateTime debut, fin;
		double vitesseMax, vitesseMoy, distance, denivele, altitudeMax, nbDescentes, duree;
		String paths = "", altitudes = "", vitesses = "", dates = "";
		final List<Integer> badges = new ArrayList<>();
	}

	static Map<String, Object> versions;
	static final Map<Integer, Map<String, Object>> BADGES = new LinkedHashMap<>();
	static final Map<Integer, Map<String, Object>> PERFORMANCES = new LinkedHashMap<>();
	static List<Object> challenges, stations, partners;
	static final Map<Integer, Skier> SKIERS = new LinkedHashMap<>();
	static int nextSkier = 1, nextDay = 1;
	static boolean loaded;

	private MyskiEndpoints() {
	}

	interface Action {
		Object run(BackOffice.Request r) throws IOException;
	}

	static void register() {
		reg("getParametre", r -> versions);
		reg("getListeBadge", r -> list("numVersion", versions.get("badge"), "nbBadges", "listeBadges", new ArrayList<>(BADGES.values())));
		reg("getListeStation2", r -> list(null, null, "nbStations", "listeStations", stations));
		reg("getPartenaire", r -> list("numVersion", versions.get("partenaire"), "nbPartenaires", "listePartenaires", partners));
		reg("getListeChallenge2", MyskiEndpoints::challenges);
		reg("connexionSkieur", MyskiEndpoints::login);
		reg("inscriptionMySki", MyskiEndpoints::signUp);
		reg("getStat2", MyskiEndpoints::stats);
		reg("getBadgesSkieur2", MyskiEndpoints::badgesOwned);
		reg("sendStat2", MyskiEndpoints::sendStat);
		reg("getClassementPublic2", r -> ranking(r, null));
		reg("getClassementAmis2", r -> ranking(r, new HashSet<>(Arrays.asList(r.get("listeAmis", "").split(",")))));
		reg("getProfil", MyskiEndpoints::profile);
		BackOffice.register("image", MyskiEndpoints::image);
	}

	static void reg(String name, Action a) {
		BackOffice.register(name, r -> {
			synchronized (MyskiEndpoints.class) {
				load();
				return BackOffice.Reply.json(Json.write(a.run(r)));
			}
		});
	}

	static Map<String, Object> obj(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}

	static Map<String, Object> code(int codeRetour) {
		return obj("codeRetour", codeRetour);
	}

	static Map<String, Object> list(String versionKey, Object version, String countKey, String listKey, List<?> items) {
		Map<String, Object> m = code(0);
		if (versionKey != null) {
			m.put(versionKey, version);
		}
		m.put(countKey, items.size());
		m.put(listKey, items);
		return m;
	}

	/** type 0: Ski+ challenges; 1 (resort) and 2 (partners): those of idStation when given. */
	static Object challenges(BackOffice.Request r) {
		int type = r.getInt("type", -1), station = r.getInt("idStation", 0);
		List<Object> out = new ArrayList<>();
		for (Object o : challenges) {
			Map<String, Object> c = new LinkedHashMap<>(Json.map(o));
			if (num(c, "type") != type || type != 0 && station != 0 && num(c, "idStation") != station) {
				continue;
			}
			List<Object> badges = new ArrayList<>();
			for (Object id : (List<?>) c.get("badges")) {
				badges.add(BADGES.get((int) (double) (Double) id));
			}
			c.put("badges", badges);
			out.add(c);
		}
		return type < 0 ? code(1) : list("numVersion", versions.get("challenge"), "nbChallenges", "listeChallenges", out);
	}

	static int num(Map<String, Object> m, String key) {
		Object v = m.get(key);
		return v instanceof Double ? (int) (double) (Double) v : 0;
	}

	/** codeRetour 0 signed in, 1 bad request, 2 no such account, 3 wrong password. */
	static Object login(BackOffice.Request r) {
		int type = r.getInt("type", -1);
		Skier s = type == 0 ? byMail(r.get("mail")) : type == 1 ? byFacebook(r.get("idFacebook")) : null;
		if (type != 0 && type != 1) {
			return code(1);
		}
		if (s == null) {
			return code(2);
		}
		if (type == 0 && !s.mdp.equals(r.get("mdp"))) {
			return code(3);
		}
		return obj("codeRetour", 0, "id", s.id, "nom", s.nom, "prenom", s.prenom, "pseudo", s.pseudo, "ville", s.ville,
				"idFacebook", s.idFacebook, "nbPoint", points(s), "pratique", s.pratique);
	}

	static Skier byMail(String mail) {
		for (Skier s : SKIERS.values()) {
			if (s.mail != null && s.mail.equalsIgnoreCase(mail == null ? "" : mail.trim())) {
				return s;
			}
		}
		return null;
	}

	static Skier byFacebook(String id) {
		long fb = parseLong(id);
		for (Skier s : SKIERS.values()) {
			if (fb != 0 && s.idFacebook == fb) {
				return s;
			}
		}
		return null;
	}

	static long parseLong(String s) {
		try {
			return Long.parseLong(s.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	/** type 0 by e-mail (prenom, nom, mail, mdp, ville), type 1 by Facebook (prenom, nom, idFacebook); 4: already taken. */
	static Object signUp(BackOffice.Request r) {
		int type = r.getInt("type", -1);
		String prenom = r.get("prenom", "").trim(), nom = r.get("nom", "").trim();
		boolean ok = type == 0 ? !r.get("mail", "").trim().isEmpty() && !r.get("mdp", "").isEmpty() : type == 1 && parseLong(r.get("idFacebook")) != 0;
		if (!ok || prenom.isEmpty() || nom.isEmpty()) {
			return code(1);
		}
		if (type == 0 ? byMail(r.get("mail")) != null : byFacebook(r.get("idFacebook")) != null) {
			return code(4);
		}
		Skier s = new Skier();
		s.id = nextSkier++;
		s.prenom = prenom;
		s.nom = nom;
		s.pseudo = prenom + nom.charAt(0);
		s.ville = r.get("ville", "");
		if (type == 0) {
			s.mail = r.get("mail").trim();
			s.mdp = r.get("mdp");
		} else {
			s.idFacebook = parseLong(r.get("idFacebook"));
		}
		SKIERS.put(s.id, s);
		return obj("codeRetour", 0, "id", s.id);
	}

	/** Badge points won plus the points of each challenge whose minimum of owned badges is reached. */
	static int points(Skier s) {
		int p = 0;
		for (int id : s.owned.keySet()) {
			p += num(BADGES.get(id), "point");
		}
		for (Object o : challenges) {
			Map<String, Object> c = Json.map(o);
			int n = 0;
			for (Object id : (List<?>) c.get("badges")) {
				n += s.owned.containsKey((int) (double) (Double) id) ? 1 : 0;
			}
			p += n >= num(c, "valeurMinimale") ? num(c, "point") : 0;
		}
		return p;
	}

	static int dayPoints(Day d) {
		int p = 0;
		for (int id : d.badges) {
			p += num(BADGES.get(id), "point");
		}
		return p;
	}

	static Object stats(BackOffice.Request r) {
		Skier s = SKIERS.get(r.getInt("idSkieur", -1));
		if (s == null) {
			return code(2);
		}
		List<Object> days = new ArrayList<>();
		Day last = null;
		for (Day d : s.days) {
			List<Object> badges = new ArrayList<>();
			for (int id : d.badges) {
				badges.add(BADGES.get(id));
			}
			days.add(0, obj("id", d.id, "idStation", d.idStation, "vitesseMax", d.vitesseMax, "denivele", d.denivele, "distance", d.distance,
					"altitudeMax", d.altitudeMax, "nbDescentes", d.nbDescentes, "duree", d.duree, "vitesseMoy", d.vitesseMoy,
					"pointMyski", dayPoints(d), "paths", d.paths, "altitudes", d.altitudes, "vitesses", d.vitesses, "dates", d.dates,
					"dateDebut", DAY.format(d.debut), "dateFin", DAY.format(d.fin), "listeBadges", badges));
			last = d;
		}
		return obj("codeRetour", 0, "idStation", last == null ? 0 : last.idStation, "listeParcours", days);
	}

	static Object badgesOwned(BackOffice.Request r) {
		Skier s = SKIERS.get(r.getInt("idSkieur", -1));
		if (s == null) {
			return code(2);
		}
		List<Object> out = new ArrayList<>();
		for (Map.Entry<Integer, LocalDateTime> e : s.owned.entrySet()) {
			out.add(obj("idBadge", e.getKey(), "dateObtention", DAY.format(e.getValue())));
		}
		return list("numVersion", versions.get("badge"), "nbBadges", "listeBadges", out);
	}

	/** Stores the day (replacing the skier's day of the same date) and answers the ids of the badges it won. */
	static Object sendStat(BackOffice.Request r) {
		Skier s = SKIERS.get(r.getInt("idSkieur", -1));
		if (s == null) {
			return obj("codeRetour", "2");
		}
		Day d = new Day();
		d.debut = time(r.get("dateDebut"), LocalDateTime.now());
		d.fin = time(r.get("dateFin"), d.debut);
		d.idStation = (int) dbl(r, "idStation");
		d.vitesseMax = dbl(r, "vitesseMax");
		d.vitesseMoy = dbl(r, "vitesseMoy");
		d.distance = dbl(r, "distance");
		d.duree = dbl(r, "duree");
		d.nbDescentes = dbl(r, "nbDescentes");
		d.denivele = dbl(r, "denivele");
		d.altitudeMax = dbl(r, "altitudeMax");
		d.paths = r.get("paths", "");
		d.altitudes = r.get("altitudes", "");
		d.dates = r.get("dates", "");
		d.vitesses = r.get("vitesses", "");
		StringBuilder won = new StringBuilder();
		for (int id : store(s, d, r.get("listeBadges", "").split(","))) {
			won.append(won.length() > 0 ? "," : "").append(id);
		}
		return obj("codeRetour", "0", "listeBadges", won.toString());
	}

	static LocalDateTime time(String s, LocalDateTime def) {
		try {
			return LocalDateTime.parse(s, SENT);
		} catch (RuntimeException e) {
			return def;
		}
	}

	static double dbl(BackOffice.Request r, String name) {
		try {
			return Double.parseDouble(r.get(name).trim().replace(',', '.'));
		} catch (RuntimeException e) {
			return 0;
		}
	}

	static List<Integer> store(Skier s, Day d, String[] sent) {
		for (Day old : s.days) {
			if (old.debut.toLocalDate().equals(d.debut.toLocalDate())) {
				s.days.remove(old);
				d.id = old.id;
				d.badges.addAll(old.badges);
				break;
			}
		}
		if (d.id == 0) {
			d.id = nextDay++;
		}
		s.days.add(d);
		s.days.sort((a, b) -> a.debut.compareTo(b.debut));
		for (String id : sent) {
			int b = (int) parseLong(id);
			if (BADGES.containsKey(b) && !d.badges.contains(b)) {
				d.badges.add(b);
				s.owned.putIfAbsent(b, d.fin);
			}
		}
		List<Integer> won = new ArrayList<>();
		for (Map<String, Object> b : BADGES.values()) {
			int id = num(b, "id"), station = num(b, "idStation");
			Map<String, Object> p = PERFORMANCES.get(num(b, "idPerformance"));
			if (s.owned.containsKey(id) || p == null || station != 0 && station != d.idStation) {
				continue;
			}
			String field = (String) p.get("champ");
			double v = 0;
			for (Day x : Boolean.TRUE.equals(p.get("saison")) ? s.days : Arrays.asList(d)) {
				if (x.debut.toLocalDate().isBefore(window("saison")[0]) || station != 0 && x.idStation != station) {
					continue;
				}
				double f = value(x, field);
				v = field.equals("vitesseMax") || field.equals("altitudeMax") ? Math.max(v, f) : v + f;
			}
			if (v >= (Double) p.get("seuil")) {
				won.add(id);
				d.badges.add(id);
				s.owned.put(id, d.fin);
			}
		}
		return won;
	}

	static double value(Day d, String field) {
		switch (field) {
		case "distance":
			return d.distance;
		case "denivele":
			return d.denivele;
		case "nbDescentes":
			return d.nbDescentes;
		case "vitesseMax":
			return d.vitesseMax;
		case "altitudeMax":
			return d.altitudeMax;
		case "duree":
			return d.duree;
		case "jours":
			return 1;
		default:
			return 0;
		}
	}

	/** First and last day of a ranking period, or null for an unknown one. */
	static LocalDate[] window(String date) {
		LocalDate t = LocalDate.now();
		switch (date == null ? "" : date) {
		case "aujourdhui":
			return new LocalDate[] {t, t};
		case "hier":
			return new LocalDate[] {t.minusDays(1), t.minusDays(1)};
		case "dimanche":
			LocalDate sunday = t.minusDays(t.getDayOfWeek().getValue() % 7);
			return new LocalDate[] {sunday, sunday};
		case "semaine":
			return new LocalDate[] {t.minusDays(t.getDayOfWeek().getValue() - 1), t};
		case "saison":
			return new LocalDate[] {LocalDate.of(t.getMonthValue() >= 9 ? t.getYear() : t.getYear() - 1, 9, 1), t};
		case "toutletemps":
			return new LocalDate[] {LocalDate.MIN, LocalDate.MAX};
		default:
			return null;
		}
	}

	/** Skiers with days in the period (and at the station when not 0), best first, with their value. */
	static List<Object[]> rank(int type, LocalDate[] w, int station) {
		List<Object[]> out = new ArrayList<>();
		for (Skier s : SKIERS.values()) {
			double v = 0;
			boolean any = false;
			for (Day d : s.days) {
				LocalDate day = d.debut.toLocalDate();
				if (day.isBefore(w[0]) || day.isAfter(w[1]) || station != 0 && d.idStation != station) {
					continue;
				}
				any = true;
				double f = type == 0 ? dayPoints(d) : type == 1 ? d.denivele : type == 2 ? d.denivele : type == 3 ? d.vitesseMax
						: type == 4 ? d.nbDescentes : d.distance;
				v = type == 2 || type == 3 ? Math.max(v, f) : v + f;
			}
			if (any) {
				out.add(new Object[] {s, v});
			}
		}
		out.sort((a, b) -> Double.compare((Double) b[1], (Double) a[1]));
		return out;
	}

	/** typeClassement 0 points, 1 total drop, 2 best day's drop, 3 max speed, 4 descents, 5 distance; friends: listeAmis ids or Facebook ids. */
	static Object ranking(BackOffice.Request r, Set<String> friends) {
		int type = r.getInt("typeClassement", -1), me = r.getInt("idSkieur", -1);
		LocalDate[] w = window(r.get("date"));
		if (type < 0 || type >= RANK_KEYS.length || w == null) {
			return code(1);
		}
		List<Object[]> all = rank(type, w, 0);
		List<Object> out = new ArrayList<>();
		for (Object[] e : rank(type, w, r.getInt("idStation", 0))) {
			Skier s = (Skier) e[0];
			if (friends != null && s.id != me && !friends.contains("" + s.id) && !friends.contains("" + s.idFacebook)) {
				continue;
			}
			int global = 1;
			while (all.get(global - 1)[0] != s) {
				global++;
			}
			Map<String, Object> m = obj("idSkieur", s.id, "prive", s.prive);
			if (!s.prive) {
				m.putAll(obj("nom", s.nom, "prenom", s.prenom, "idFacebook", "" + s.idFacebook, "pratique", s.pratique));
			}
			m.putAll(obj("place", out.size() + 1, "placeGlobale", global));
			double v = (Double) e[1];
			m.put(RANK_KEYS[type], type == 1 || type == 2 || type == 3 ? v : (Object) (long) Math.floor(v));
			out.add(m);
		}
		return obj("codeRetour", 0, "nbSkieurs", out.size(), "listeSkieurs", out);
	}

	static Object profile(BackOffice.Request r) {
		Skier s = SKIERS.get(r.getInt("idSkieur", -1));
		if (s == null) {
			return code(2);
		}
		double distance = 0, denivele = 0, descentes = 0, vmax = 0;
		for (Day d : s.days) {
			distance += d.distance;
			denivele += d.denivele;
			descentes += d.nbDescentes;
			vmax = Math.max(vmax, d.vitesseMax);
		}
		return obj("codeRetour", 0, "id", s.id, "distance", distance, "denivele", denivele, "points", points(s), "jours", s.days.size(),
				"descentes", descentes, "vitesseMax", vmax, "badges", s.owned.size());
	}

	/**
	 * image?type=..&imageId=..: a 48x48 PNG whose colour follows type and id (type 11, a skier's avatar, only for known
	 * skiers). Catalogue paths are "/myski/image?..": the app joins them to the base with and without its last "/".
	 */
	static BackOffice.Reply image(BackOffice.Request r) throws IOException {
		int type = r.getInt("type", -1), id = r.getInt("imageId", -1);
		synchronized (MyskiEndpoints.class) {
			load();
			if (type < 0 || id < 0 || type == 11 && !SKIERS.containsKey(id)) {
				return null;
			}
		}
		int rgb = (type * 0x9E3779B1 + id * 0x85EBCA6B) & 0xFFFFFF;
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
			for (int y = 0; y < 48; y++) {
				z.write(0);
				for (int x = 0; x < 48; x++) {
					z.write(new byte[] {(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
				}
			}
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
		chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(48).putInt(48).put(new byte[] {8, 2, 0, 0, 0}).array());
		chunk(png, "IDAT", raw.toByteArray());
		chunk(png, "IEND", new byte[0]);
		return new BackOffice.Reply(200, "image/png", png.toByteArray());
	}

	static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		byte[] t = type.getBytes("US-ASCII");
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		out.write(ByteBuffer.allocate(4).putInt(data.length).array());
		out.write(t);
		out.write(data);
		out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
	}

	static Map<String, Object> file(String name) throws IOException {
		return Json.map(Json.parse(BackOffice.readData("myski/" + name)));
	}

	/** Reads the catalogue and replays the seeded skiers' days (relative to today) through the badge rules. */
	static void load() throws IOException {
		if (loaded) {
			return;
		}
		loaded = true;
		versions = file("parametre.json");
		Map<String, Object> b = file("badges.json");
		for (Object o : (List<?>) b.get("performances")) {
			PERFORMANCES.put(num(Json.map(o), "id"), Json.map(o));
		}
		for (Object o : (List<?>) b.get("listeBadges")) {
			BADGES.put(num(Json.map(o), "id"), Json.map(o));
		}
		challenges = Json.list(file("challenges.json").get("listeChallenges"));
		stations = Json.list(file("stations.json").get("listeStations"));
		partners = Json.list(file("partenaires.json").get("listePartenaires"));
		LocalDate today = LocalDate.now();
		for (Object o : Json.list(file("skieurs.json").get("skieurs"))) {
			Map<String, Object> m = Json.map(o);
			Skier s = new Skier();
			s.id = num(m, "id");
			s.mail = (String) m.get("mail");
			s.mdp = (String) m.get("mdp");
			s.prenom = (String) m.get("prenom");
			s.nom = (String) m.get("nom");
			s.pseudo = (String) m.get("pseudo");
			s.ville = (String) m.get("ville");
			s.idFacebook = (long) (double) (Double) m.get("idFacebook");
			s.pratique = num(m, "pratique");
			s.prive = Boolean.TRUE.equals(m.get("prive"));
			SKIERS.put(s.id, s);
			nextSkier = Math.max(nextSkier, s.id + 1);
			for (Object j : Json.list(m.get("jours"))) {
				Map<String, Object> x = Json.map(j);
				Object rel = x.get("jour");
				LocalDate date = "dimanche".equals(rel) ? window("dimanche")[0] : today.plusDays(num(x, "jour"));
				Day d = new Day();
				d.debut = LocalDateTime.of(date, LocalTime.parse((String) x.get("debut")));
				d.fin = LocalDateTime.of(date, LocalTime.parse((String) x.get("fin")));
				d.duree = java.time.Duration.between(d.debut, d.fin).toMinutes() / 6;
				d.idStation = num(x, "idStation");
				d.distance = (Double) x.get("distance");
				d.denivele = (Double) x.get("denivele");
				d.nbDescentes = (Double) x.get("nbDescentes");
				d.vitesseMax = (Double) x.get("vitesseMax");
				d.vitesseMoy = (Double) x.get("vitesseMoy");
				d.altitudeMax = (Double) x.get("altitudeMax");
				d.paths = (String) x.getOrDefault("paths", "");
				d.altitudes = (String) x.getOrDefault("altitudes", "");
				d.vitesses = (String) x.getOrDefault("vitesses", "");
				store(s, d, new String[0]);
			}
		}
	}

	/** Minimal JSON: objects as LinkedHashMap, arrays as ArrayList, numbers as Double. */
	static final class Json {
		private final String s;
		private int p;

		private Json(String s) {
			this.s = s;
		}

		static Object parse(String s) {
			return new Json(s).value();
		}

		@SuppressWarnings("unchecked")
		static Map<String, Object> map(Object o) {
			return (Map<String, Object>) o;
		}

		@SuppressWarnings("unchecked")
		static List<Object> list(Object o) {
			return (List<Object>) o;
		}

		private char next() {
			while (Character.isWhitespace(s.charAt(p))) {
				p++;
			}
			return s.charAt(p);
		}

		private Object value() {
			char c = next();
			if (c == '{' || c == '[') {
				p++;
				Map<String, Object> m = new LinkedHashMap<>();
				List<Object> l = new ArrayList<>();
				char end = c == '{' ? '}' : ']';
				while (next() != end) {
					if (c == '{') {
						String k = (String) value();
						next();
						p++;
						m.put(k, value());
					} else {
						l.add(value());
					}
					if (next() == ',') {
						p++;
					}
				}
				p++;
				return c == '{' ? m : l;
			}
			if (c == '"') {
				StringBuilder sb = new StringBuilder();
				for (p++; s.charAt(p) != '"'; p++) {
					char ch = s.charAt(p);
					if (ch == '\\') {
						ch = s.charAt(++p);
						if (ch == 'u') {
							ch = (char) Integer.parseInt(s.substring(p + 1, p + 5), 16);
							p += 4;
						} else {
							// Apart from n, t and r, an escaped character stands for itself, so \b
							// and \f give the letters b and f, where JSON has them mean backspace
							// and form feed; \", \\ and \/ come out as JSON has them.
							ch = ch == 'n' ? '\n' : ch == 't' ? '\t' : ch == 'r' ? '\r' : ch;
						}
					}
					sb.append(ch);
				}
				p++;
				return sb.toString();
			}
			int start = p;
			while (p < s.length() && "+-.eE0123456789truefalsn".indexOf(s.charAt(p)) >= 0) {
				p++;
			}
			String w = s.substring(start, p);
			return w.equals("true") ? Boolean.TRUE : w.equals("false") ? Boolean.FALSE : w.equals("null") ? null : (Object) Double.valueOf(w);
		}

		static String write(Object o) {
			StringBuilder sb = new StringBuilder();
			write(o, sb);
			return sb.toString();
		}

		private static void write(Object o, StringBuilder sb) {
			if (o instanceof Map) {
				sb.append('{');
				for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
					write(e.getKey(), sb.append(sb.charAt(sb.length() - 1) == '{' ? "" : ","));
					write(e.getValue(), sb.append(':'));
				}
				sb.append('}');
			} else if (o instanceof List) {
				sb.append('[');
				for (Object x : (List<?>) o) {
					write(x, sb.append(sb.charAt(sb.length() - 1) == '[' ? "" : ","));
				}
				sb.append(']');
			} else if (o instanceof String) {
				sb.append('"');
				for (char c : ((String) o).toCharArray()) {
					sb.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : "" + c);
				}
				sb.append('"');
			} else if (o instanceof Double && (Double) o == Math.rint((Double) o) && Math.abs((Double) o) < 1e15) {
				sb.append((long) (double) (Double) o);
			} else {
				sb.append(o);
			}
		}
	}
}
