/*
 * Checks how the back office's GetMenu answer shapes the root screen, through the presentation
 * file it is saved to. The menu file is edited to hold an unknown button, two buttons sharing an
 * order, a button message and an extra welcome message. The first test starts the root screen and
 * reads the grid and the dialogs. The second sets the resort, language and server by hand and
 * calls initConfigPresentation on a bare activity. It then checks the saved lines, the parsed
 * welcome messages, the button order and the filtering of a button list.
 */
package com.zenberel.montagne.base.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zenberel.montagne.BackOfficeData;
import com.zenberel.montagne.Driver;
import com.zenberel.montagne.SundayRiver.RootActivity;
import com.zenberel.montagne.base.R;
import com.zenberel.montagne.base.ui.BaseRootButton;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

/** GetMenu decides the root grid and its welcome dialogs, through the local presentation file. */
@RunWith(RobolectricTestRunner.class)
public class BasePresentationConfigTest {
	/**
	 * xyz gets no button mapping, video and recherche share order 2, and only recherche carries a
	 * message.
	 */
	private static final String BTNS = "<BTNS><BTN id=\"xyz\" order=\"0\"/><BTN id=\"video\" order=\"2\"/><BTN id=\"webcam\" order=\"1\"/>"
			+ "<BTN id=\"recherche\" order=\"2\"><MESSAGE lang=\"en\">New!</MESSAGE></BTN></BTNS>";

	@After
	public void restore() {
		BackOfficeData.restore();
	}

	/**
	 * Swaps the menu's whole BTNS block for the one above and adds an English welcome message
	 * after the existing ones.
	 */
	private static void menu() {
		BackOfficeData.edit("menu/Sunday River.xml", s -> s.replaceFirst("(?s)<BTNS>.*</BTNS>", BTNS)
				.replace("</MESSAGES>", "<MESSAGE lang=\"en\">Night skiing tonight</MESSAGE></MESSAGES>"));
	}

	@Test
	public void getMenuDecidesTheGridAndTheWelcomeDialogs() throws Exception {
		menu();
		Driver d = new Driver();
		RootActivity root = d.start(RootActivity.class, null);
		// The grid follows the order values, and xyz is missing. The added message's dialog comes
		// before the original welcome's.
		assertTrue(d.texts(), d.texts().contains("[base_btn_settings]\n[base_btn_root_ico_webcams]\nWebcams\n[base_btn_root_ico_videos]\nVideos\n"
				+ "[base_btn_root_ico_rechercher]\nSearch\n[dialog]\nNight skiing tonight\n[OK]\n[dialog]\nWelcome to Sunday River! Lifts open at 8:30am.\n[OK]\n"));
		File f = new File(root.getDir("config", Activity.MODE_PRIVATE), "presentation.txt");
		// The answer is saved line by line in presentation.txt, in the app's private config
		// directory.
		assertTrue(new String(Files.readAllBytes(f.toPath())).contains("bouton;webcam;1\n"));
	}

	@Test
	public void getMenuIsParsedAndOrderedByOrderThenFileOrder() throws Exception {
		menu();
		new Driver();
		// With no root screen started, the resort, language and server address are set here for
		// initConfigPresentation.
		BaseAppConfig.setResortName("Sunday%20River", "Sunday%20River", "Sunday River");
		BaseAppConfig.LANG = "en";
		BaseCommonConfig.IP_BACKOFFICE_SKI2 = "http://backoffice.example:8888/ski2/";
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		BasePresentationConfig.initConfigPresentation(a);
		File f = new File(a.getDir("config", Activity.MODE_PRIVATE), "presentation.txt");
		// Every message in every language and every button are saved in file order, one kind per
		// line prefix, with the parameter and the summer season last.
		assertEquals(Arrays.asList("messageAccueil;en;Welcome to Sunday River! Lifts open at 8:30am.",
				"messageAccueil;fr;Bienvenue à Sunday River ! Ouverture des remontées à 8h30.", "messageAccueil;en;Night skiing tonight",
				"bouton;xyz;0", "bouton;video;2", "bouton;webcam;1", "bouton;recherche;2", "messageBouton;recherche;en;New!",
				"parametre;resortPhone;+15555550100", "saisonEte;2026/05/15;2026/10/15"), Files.readAllLines(f.toPath()));
		// Only the English welcome messages are kept in memory.
		assertEquals(Arrays.asList("Welcome to Sunday River! Lifts open at 8:30am.", "Night skiing tonight"), BasePresentationConfig.messagesAccueil);
		// Buttons sort by order, with ties kept in file order: xyz 0, webcam 1, then video before
		// recherche, both at 2.
		assertEquals(Arrays.asList("xyz", "webcam", "video", "recherche"), BasePresentationConfig.getBoutonsDisponibles());
		assertEquals(Arrays.asList("New!"), new ArrayList<>(BasePresentationConfig.getMessagesPourApplication("recherche")));
		ArrayList<BaseRootButton> all = new ArrayList<>();
		// Every id except xyz gets a mapping; photo is mapped but absent from the menu.
		for (String id : new String[] {"recherche", "xyz", "video", "webcam", "photo"}) {
			if (!id.equals("xyz")) {
				BaseBoutonsMapping.add(id, R.drawable.base_btn_root_fond_default, R.drawable.base_btn_root_fond_default, R.string.base_OkKey);
			}
			all.add(new BaseRootButton(id) {
				@Override
				public void actionBtn(Activity context) {
				}
			});
		}
		ArrayList<String> shown = new ArrayList<>();
		for (BaseRootButton b : BasePresentationConfig.filtrerListeBoutons(all)) {
			shown.add(b.idRootButton);
		}
		// The result drops xyz, which has no mapping, and photo, which the menu lacks. It follows
		// the menu's order rather than the input list's.
		assertEquals(Arrays.asList("webcam", "video", "recherche"), shown);
	}
}
