// Part of the back office stand-in (see BackOffice.java): the endpoints of one area of the app.
package backoffice;

import java.io.IOException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Meteo, MeteoPlage and Dashboard from data/meteo/{resort}.xml, data/meteo/plage/ and data/meteo/dashboard/. */
final class MeteoEndpoints {
	private static final Pattern DAY = Pattern.compile("\\{(d|iso)([+-]\\d+)?\\}");

	private MeteoEndpoints() {
	}

	static void register() {
		BackOffice.register("Meteo", r -> {
			String m = meteo(r.get("resort"));
			return BackOffice.Reply.xml(m == null ? "<root/>" : m);
		});
		BackOffice.register("MeteoPlage", r -> {
			String s = CoreEndpoints.resortFile("meteo/plage", r.get("resort"));
			return BackOffice.Reply.xml(s == null ? "<ROOT/>" : CoreEndpoints.compact(dates(s)));
		});
		BackOffice.register("Dashboard", r -> {
			String s = CoreEndpoints.resortFile("meteo/dashboard", r.get("resort"));
			String m = meteo(r.get("resort"));
			if (s == null) {
				return BackOffice.Reply.xml("<root/>");
			}
			s = CoreEndpoints.compact(dates(s));
			return BackOffice.Reply.xml(m == null ? s : s.replace("</PERIODES>", "</PERIODES>" + m));
		});
	}

	/** The resort's METEO document with its dates set from today and its run and lift counts taken from the lifts feed. */
	static String meteo(String resort) throws IOException {
		String s = CoreEndpoints.resortFile("meteo", resort);
		if (s == null) {
			return null;
		}
		s = CoreEndpoints.compact(dates(s));
		int[] n = MapsEndpoints.counts(resort);
		return n == null ? s : s.replaceFirst("<METEO>", "<METEO><PISTESTOTAL>" + n[0] + "</PISTESTOTAL><PISTES_OUVERTES>" + n[1]
				+ "</PISTES_OUVERTES><REMONTEES_TOTAL>" + n[2] + "</REMONTEES_TOTAL><REMONTES_OUVERTES>" + n[3] + "</REMONTES_OUVERTES>");
	}

	/** Replaces {d+N} with today+N days as dd/MM/yyyy and {iso+N} as yyyy-MM-dd. */
	static String dates(String s) {
		Matcher m = DAY.matcher(s);
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			LocalDate d = LocalDate.now().plusDays(m.group(2) == null ? 0 : Integer.parseInt(m.group(2)));
			m.appendReplacement(sb, d.format(DateTimeFormatter.ofPattern(m.group(1).equals("d") ? "dd/MM/yyyy" : "yyyy-MM-dd")));
		}
		return m.appendTail(sb).toString();
	}
}
