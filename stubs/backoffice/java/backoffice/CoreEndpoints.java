// Part of the back office stand-in (see BackOffice.java): the endpoints of one area of the app.
package backoffice;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** VersionApp, GetMenu and the push registration. */
final class CoreEndpoints {
	/** Push registrations: token to "resort;lang;os". */
	static final Map<String, String> DEVICES = new ConcurrentHashMap<>();

	private CoreEndpoints() {
	}

	static void register() {
		BackOffice.register("VersionApp", CoreEndpoints::versionApp);
		BackOffice.register("GetMenu", CoreEndpoints::menu);
		BackOffice.register("RegisterDevice", CoreEndpoints::registerDevice);
	}

	/** data/versionapp/{resort}.xml; the messages kept are those of the asked language. */
	static BackOffice.Reply versionApp(BackOffice.Request r) throws IOException {
		String xml = resortFile("versionapp", r.get("resort"));
		if (xml == null) {
			return BackOffice.Reply.xml("<version/>");
		}
		String lang = r.get("lang", "en");
		xml = xml.replaceAll("<message lang=\"(?!" + java.util.regex.Pattern.quote(lang) + "\")[^\"]*\"[^>]*/>", "");
		return BackOffice.Reply.xml(compact(xml));
	}

	/** data/menu/{resort}.xml, sent without white space between tags. */
	static BackOffice.Reply menu(BackOffice.Request r) throws IOException {
		String xml = resortFile("menu", r.get("resort"));
		return BackOffice.Reply.xml(xml == null ? "<MENU/>" : compact(xml));
	}

	static BackOffice.Reply registerDevice(BackOffice.Request r) {
		String token = r.get("token");
		if (token == null || token.isEmpty()) {
			return BackOffice.Reply.xml("<ERROR><value>1</value><message>token missing</message></ERROR>");
		}
		DEVICES.put(token, r.get("resort", "") + ";" + r.get("lang", "") + ";" + r.get("os", ""));
		return BackOffice.Reply.xml("<SUCCESS><value>0</value></SUCCESS>");
	}

	static String resortFile(String folder, String resort) throws IOException {
		if (resort == null || resort.contains("/") || resort.contains("..")) {
			return null;
		}
		File f = new File(new File(BackOffice.dataDir(), folder), resort + ".xml");
		return f.isFile() ? BackOffice.readData(folder + "/" + resort + ".xml") : null;
	}

	static String compact(String xml) {
		return xml.replaceAll("<!--.*?-->", "").replaceAll(">\\s+<", "><").trim();
	}
}
