// Part of the back office stand-in (see BackOffice.java): the endpoints of one area of the app.
package backoffice;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilderFactory;

/** Articles, towns, search, PDFs, social sites, videos, webcams and itineraries from data/content/{resort}.xml. */
final class ContentEndpoints {
	private ContentEndpoints() {
	}

	static void register() {
		BackOffice.register("MapCategory", r -> list(r, "Category", "categories"));
		BackOffice.register("ListArticle", ContentEndpoints::articles);
		BackOffice.register("DetailArticle", ContentEndpoints::detail);
		BackOffice.register("article.php", ContentEndpoints::detail);
		BackOffice.register("ListTown", r -> list(r, "town", "towns"));
		BackOffice.register("SearchEngine", ContentEndpoints::search);
		BackOffice.register("ListPdf", r -> list(r, "document", "documents"));
		BackOffice.register("SitesPartage", ContentEndpoints::sites);
		BackOffice.register("GetVideos", r -> list(r, "video", "videos"));
		BackOffice.register("GetVideo", r -> {
			Element v = find("video", r.getInt("id", 0), r.get("lang", "en"));
			return BackOffice.Reply.xml(v == null ? "<videos/>" : "<videos>" + xml(v) + "</videos>");
		});
		BackOffice.register("WebcamList", r -> {
			StringBuilder sb = new StringBuilder("<webcams>");
			for (Element w : items(r.get("resort"), "Webcam", r.get("lang", "en"))) {
				sb.append(webcam(w, r));
			}
			return BackOffice.Reply.xml(sb.append("</webcams>").toString());
		});
		BackOffice.register("GetWebcam", r -> {
			Element w = find("Webcam", r.getInt("id", 0), r.get("lang", "en"));
			return BackOffice.Reply.xml(w == null ? "<webcams/>" : "<webcams>" + webcam(w, r) + "</webcams>");
		});
		BackOffice.register("GetItineraries", ContentEndpoints::itineraries);
	}

	/** Every element of that tag for the resort and language, sent compact under the given root. */
	static BackOffice.Reply list(BackOffice.Request r, String tag, String root) throws IOException {
		StringBuilder sb = new StringBuilder("<").append(root).append('>');
		for (Element e : items(r.get("resort"), tag, r.get("lang", "en"))) {
			sb.append(xml(e));
		}
		return BackOffice.Reply.xml(sb.append("</").append(root).append('>').toString());
	}

	/** Articles of the sub-subcategory named by id; the detail URL of a native article is built from its id. */
	static BackOffice.Reply articles(BackOffice.Request r) throws IOException {
		String lang = r.get("lang", "en");
		int id = r.getInt("id", -1);
		StringBuilder sb = new StringBuilder("<articles>");
		for (Element a : items(r.get("resort"), "Article", lang)) {
			if (Integer.parseInt(text(a, "subsubcategory")) != id) {
				continue;
			}
			sb.append("<Article>");
			for (String f : new String[] {"id", "title", "info", "type", "subsubcategory", "location", "typecontenu"}) {
				sb.append('<').append(f).append('>').append(BackOffice.esc(text(a, f))).append("</").append(f).append('>');
			}
			sb.append("<url>").append(BackOffice.esc(articleUrl(a, lang))).append("</url></Article>");
		}
		return BackOffice.Reply.xml(sb.append("</articles>").toString());
	}

	static String articleUrl(Element a, String lang) {
		return text(a, "typecontenu").equals("2") ? text(a, "url") : "DetailArticle?lang=" + lang + "&id=" + text(a, "id");
	}

	/** The article page: its title in the first bold element, then its body (DetailArticle?id= or article.php?articleId=); a PDF article sends its file. */
	static BackOffice.Reply detail(BackOffice.Request r) throws IOException {
		Element a = find("Article", r.getInt("id", r.getInt("articleId", 0)), r.get("lang", "en"));
		if (a == null) {
			return new BackOffice.Reply(404, "text/html", "<html><body>Article not found</body></html>".getBytes("UTF-8"));
		}
		if (text(a, "typecontenu").equals("2")) {
			File pdf = new File(new File(BackOffice.dataDir(), "files"), new java.net.URL(text(a, "url")).getPath());
			return new BackOffice.Reply(200, "application/pdf", java.nio.file.Files.readAllBytes(pdf.toPath()));
		}
		String t = text(a, "title").replace("<", "&lt;");
		return BackOffice.Reply.html("<html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>" + t
				+ "</title></head><body><b>" + t + "</b><p>" + BackOffice.esc(text(a, "info")) + "</p>" + text(a, "body") + "</body></html>");
	}

	/** Every keyword (case-insensitive) must appear in a slope's name, an article's text or a webcam's title or description. */
	static BackOffice.Reply search(BackOffice.Request r) throws IOException {
		String lang = r.get("lang", "en");
		String[] words = r.get("keywords", "").trim().toLowerCase(Locale.ROOT).split("\\s+");
		StringBuilder sb = new StringBuilder("<search><results>");
		if (!words[0].isEmpty()) {
			for (Element s : MapsEndpoints.items(r.get("resortMap", r.get("resort")))) {
				if (match(words, s.getAttribute("nom"))) {
					sb.append("<slope id=\"").append(s.getAttribute("prl_id")).append("\" name=\"").append(BackOffice.esc(s.getAttribute("nom")))
							.append("\" sector=\"").append(s.getAttribute("sct_id")).append("\"/>");
				}
			}
			for (Element a : items(r.get("resort"), "Article", lang)) {
				if (match(words, text(a, "title") + " " + text(a, "info") + " " + text(a, "body").replaceAll("<[^>]*>", " "))) {
					sb.append("<article id=\"").append(text(a, "id")).append("\" title=\"").append(BackOffice.esc(text(a, "title")))
							.append("\" location=\"").append(text(a, "location")).append("\" typecontenu=\"").append(text(a, "typecontenu")).append("\"/>");
				}
			}
			for (Element w : items(r.get("resort"), "Webcam", lang)) {
				if (match(words, text(w, "title") + " " + text(w, "description"))) {
					String still = text(w, "still");
					sb.append("<webcam id=\"").append(text(w, "id")).append("\" title=\"").append(BackOffice.esc(text(w, "title")))
							.append("\" imgurl=\"").append(BackOffice.esc(still.isEmpty() ? text(w, "imgUrl") : still)).append("\"/>");
				}
			}
		}
		return BackOffice.Reply.xml(sb.append("</results></search>").toString());
	}

	private static boolean match(String[] words, String s) {
		s = s.toLowerCase(Locale.ROOT);
		for (String w : words) {
			if (!s.contains(w)) {
				return false;
			}
		}
		return true;
	}

	/** Sites of the asked type (attribute type, default 0). */
	static BackOffice.Reply sites(BackOffice.Request r) throws IOException {
		StringBuilder sb = new StringBuilder("<sites>");
		for (Element s : items(r.get("resort"), "Site", r.get("lang", "en"))) {
			if ((s.hasAttribute("type") ? s.getAttribute("type") : "0").equals(r.get("type", "0"))) {
				sb.append(xml(s));
			}
		}
		return BackOffice.Reply.xml(sb.append("</sites>").toString());
	}

	/** A webcam as the app reads it; on Wi-Fi the larger image when the data has one. */
	static String webcam(Element w, BackOffice.Request r) {
		String img = text(w, "imgUrlWifi");
		if (!"wifi".equals(r.get("connexion")) || img.isEmpty()) {
			img = text(w, "imgUrl");
		}
		return "<Webcam><title>" + BackOffice.esc(text(w, "title")) + "</title><description>" + BackOffice.esc(text(w, "description"))
				+ "</description><imgUrl>" + BackOffice.esc(img) + "</imgUrl><type>" + text(w, "type") + "</type></Webcam>";
	}

	/** Compact; the description goes both as text and description. */
	static BackOffice.Reply itineraries(BackOffice.Request r) throws IOException {
		StringBuilder sb = new StringBuilder("<itineraries>");
		for (Element i : items(r.get("resort"), "itinerary", r.get("lang", "en"))) {
			sb.append("<itinerary>");
			for (String f : new String[] {"id", "name", "start", "stop", "duration", "level", "practice", "description"}) {
				sb.append('<').append(f).append('>').append(BackOffice.esc(text(i, f))).append("</").append(f).append('>');
			}
			sb.append("<text>").append(BackOffice.esc(text(i, "description"))).append("</text></itinerary>");
		}
		return BackOffice.Reply.xml(sb.append("</itineraries>").toString());
	}

	/** Elements of that tag in the resort's content file whose lang attribute, if any, is the asked one. */
	static List<Element> items(String resort, String tag, String lang) throws IOException {
		return select(doc("content", resort), tag, lang);
	}

	/** Looks an element up by its id child in every resort's content file (requests by id carry no resort). */
	static Element find(String tag, int id, String lang) throws IOException {
		File[] files = new File(BackOffice.dataDir(), "content").listFiles((d, n) -> n.endsWith(".xml"));
		for (File f : files == null ? new File[0] : files) {
			for (Element e : select(doc("content", f.getName().substring(0, f.getName().length() - 4)), tag, lang)) {
				if (text(e, "id").equals(String.valueOf(id))) {
					return e;
				}
			}
		}
		return null;
	}

	private static List<Element> select(Element root, String tag, String lang) {
		List<Element> res = new ArrayList<>();
		NodeList nl = root == null ? null : root.getElementsByTagName(tag);
		for (int i = 0; nl != null && i < nl.getLength(); i++) {
			Element e = (Element) nl.item(i);
			if (!e.hasAttribute("lang") || e.getAttribute("lang").equals(lang)) {
				res.add(e);
			}
		}
		return res;
	}

	/** Root element of data/{folder}/{resort}.xml, or null. */
	static Element doc(String folder, String resort) throws IOException {
		String s = CoreEndpoints.resortFile(folder, resort);
		if (s == null) {
			return null;
		}
		try {
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			f.setCoalescing(true);
			return f.newDocumentBuilder().parse(new InputSource(new StringReader(s))).getDocumentElement();
		} catch (Exception e) {
			throw new IOException("bad data file " + folder + "/" + resort, e);
		}
	}

	/** Trimmed text of the first child element of that name, or "". */
	static String text(Element e, String child) {
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeName().equals(child)) {
				return n.getTextContent().trim();
			}
		}
		return "";
	}

	/** The element written back without white space between tags. */
	static String xml(Node n) {
		if (n.getNodeType() == Node.TEXT_NODE || n.getNodeType() == Node.CDATA_SECTION_NODE) {
			return BackOffice.esc(n.getNodeValue().trim());
		}
		if (n.getNodeType() != Node.ELEMENT_NODE) {
			return "";
		}
		StringBuilder sb = new StringBuilder("<").append(n.getNodeName());
		NamedNodeMap at = n.getAttributes();
		for (int i = 0; i < at.getLength(); i++) {
			sb.append(' ').append(at.item(i).getNodeName()).append("=\"").append(BackOffice.esc(at.item(i).getNodeValue())).append('"');
		}
		if (!n.hasChildNodes()) {
			return sb.append("/>").toString();
		}
		sb.append('>');
		for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling()) {
			sb.append(xml(c));
		}
		return sb.append("</").append(n.getNodeName()).append('>').toString();
	}
}
