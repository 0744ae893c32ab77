// Part of the back office stand-in (see BackOffice.java): the endpoints of one area of the app.
package backoffice;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/** Lifts feed, slope status and map icons from data/maps/{resort}.xml; the HD tiles zip from data/maps/l3/{map}.properties. */
final class MapsEndpoints {
	/** Where GetResortXmlUrl points the app for the lifts feed. */
	static final String FEED_URL = "http://backoffice.example:8888/ski2/PrlFeed?resort=";
	private static final Map<String, byte[]> ZIPS = new ConcurrentHashMap<>();

	private MapsEndpoints() {
	}

	static void register() {
		BackOffice.register("GetResortXmlUrl", r -> {
			String resort = r.get("idStation");
			boolean known = "FluxPRL".equals(r.get("type")) && feed(resort) != null;
			return BackOffice.Reply.xml(known ? "<r><URL>" + FEED_URL + resort.replace(" ", "%20") + "</URL></r>" : "<r/>");
		});
		BackOffice.register("PrlFeed", r -> {
			Element f = feed(r.get("resort"));
			return f == null ? null : BackOffice.Reply.xml(MeteoEndpoints.dates(ContentEndpoints.xml(f)));
		});
		BackOffice.register("SkiData", MapsEndpoints::skiData);
		BackOffice.register("GetIcons", MapsEndpoints::icons);
		BackOffice.register("L3.zip", MapsEndpoints::l3);
	}

	/** The feed element of the resort's map data, or null. */
	static Element feed(String resort) throws IOException {
		Element d = ContentEndpoints.doc("maps", resort);
		NodeList nl = d == null ? null : d.getElementsByTagName("feed");
		return nl == null || nl.getLength() == 0 ? null : (Element) nl.item(0);
	}

	/** Lifts, trails and links of the feed. */
	static List<Element> items(String resort) throws IOException {
		List<Element> res = new ArrayList<>();
		Element f = feed(resort);
		NodeList nl = f == null ? null : f.getElementsByTagName("*");
		for (int i = 0; nl != null && i < nl.getLength(); i++) {
			String n = nl.item(i).getNodeName();
			if (n.equals("remontee") || n.equals("piste") || n.equals("liaison")) {
				res.add((Element) nl.item(i));
			}
		}
		return res;
	}

	/** Trails total and open, lifts total and open; null without map data. */
	static int[] counts(String resort) throws IOException {
		if (feed(resort) == null) {
			return null;
		}
		int[] n = new int[4];
		for (Element e : items(resort)) {
			int k = e.getNodeName().equals("piste") ? 0 : e.getNodeName().equals("remontee") ? 2 : -1;
			if (k >= 0) {
				n[k]++;
				n[k + 1] += "O".equalsIgnoreCase(e.getAttribute("etat")) ? 1 : 0;
			}
		}
		return n;
	}

	/** One status row per feed item, compact (the app reads every child of skiPlanApplet). */
	static BackOffice.Reply skiData(BackOffice.Request r) throws IOException {
		StringBuilder sb = new StringBuilder("<r><skiPlanApplet>");
		for (Element e : items(r.get("resort"))) {
			String groomed = e.getAttribute("entretien_num");
			sb.append("<p id=\"").append(e.getAttribute("prl_id")).append("\" sector=\"").append(e.getAttribute("sct_id")).append("\" status=\"")
					.append(e.getAttribute("etat")).append("\" damage=\"").append(groomed.isEmpty() || groomed.equals("0") ? "" : "D").append("\"/>");
		}
		return BackOffice.Reply.xml(sb.append("</skiPlanApplet></r>").toString());
	}

	/**
	 * Icons of the asked type. An icon's lift attribute gives the hours text from the feed; its article attribute gives
	 * the article id, content type and (for a PDF) url from the content data.
	 */
	static BackOffice.Reply icons(BackOffice.Request r) throws IOException {
		String resort = r.get("resort");
		Element d = ContentEndpoints.doc("maps", resort);
		if (d == null) {
			return BackOffice.Reply.xml("<r/>");
		}
		StringBuilder sb = new StringBuilder("<r><skiPlan>");
		NodeList nl = d.getElementsByTagName("icon");
		for (int i = 0; i < nl.getLength(); i++) {
			Element ic = (Element) nl.item(i);
			if (!ic.getAttribute("type").equals(r.get("iconTypeId"))) {
				continue;
			}
			sb.append("<icon>");
			for (Node c = ic.getFirstChild(); c != null; c = c.getNextSibling()) {
				sb.append(ContentEndpoints.xml(c));
			}
			for (Element l : items(resort)) {
				if (l.getAttribute("prl_id").equals(ic.getAttribute("lift"))) {
					String deb = l.getAttribute("heuredebmod").isEmpty() ? l.getAttribute("heuredeb") : l.getAttribute("heuredebmod");
					String fin = l.getAttribute("heurefinmod").isEmpty() ? l.getAttribute("heurefin") : l.getAttribute("heurefinmod");
					sb.append("<remonteeId>").append(BackOffice.esc(l.getAttribute("nom") + ": " + deb + " - " + fin)).append("</remonteeId>");
				}
			}
			Element a = ic.hasAttribute("article") ? ContentEndpoints.find("Article", Integer.parseInt(ic.getAttribute("article")), r.get("lang", "en")) : null;
			if (a != null) {
				String type = ContentEndpoints.text(a, "typecontenu");
				sb.append("<articleId>").append(ContentEndpoints.text(a, "id")).append("</articleId><typecontenu>").append(type).append("</typecontenu>");
				if (type.equals("2")) {
					sb.append("<url>").append(BackOffice.esc(ContentEndpoints.text(a, "url"))).append("</url>");
				}
			}
			sb.append("</icon>");
		}
		return BackOffice.Reply.xml(sb.append("</skiPlan></r>").toString());
	}

	/** {map}/L3.zip: the 100% level tiles L3/Mixed/Mixed_100_{col}_{row}.jpg, one solid colour each, grid from the data. */
	static BackOffice.Reply l3(BackOffice.Request r) throws IOException {
		String[] seg = r.path.split("/");
		String map = seg.length < 2 ? "" : seg[seg.length - 2];
		File f = new File(BackOffice.dataDir(), "maps/l3/" + map + ".properties");
		if (map.isEmpty() || map.contains("..") || !f.isFile()) {
			return null;
		}
		byte[] zip = ZIPS.get(map);
		if (zip == null) {
			Properties p = new Properties();
			try (Reader in = new FileReader(f)) {
				p.load(in);
			}
			int cols = Integer.parseInt(p.getProperty("cols")), rows = Integer.parseInt(p.getProperty("rows"));
			int size = Integer.parseInt(p.getProperty("size"));
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try (ZipOutputStream z = new ZipOutputStream(out)) {
				BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
				for (int c = 0; c < cols; c++) {
					for (int l = 0; l < rows; l++) {
						Arrays.fill(((DataBufferInt) img.getRaster().getDataBuffer()).getData(),
								Color.HSBtoRGB((float) c / cols, 0.35f + 0.5f * l / rows, 0.95f - 0.4f * l / rows));
						z.putNextEntry(new ZipEntry("L3/Mixed/Mixed_100_" + c + "_" + l + ".jpg"));
						ImageIO.write(img, "jpg", z);
						z.closeEntry();
					}
				}
			}
			zip = out.toByteArray();
			ZIPS.put(map, zip);
		}
		return new BackOffice.Reply(200, "application/zip", zip);
	}
}
