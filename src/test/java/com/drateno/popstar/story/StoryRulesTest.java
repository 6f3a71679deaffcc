/*
 * Checks how StoryData reads the tutorial XML and how StoryPanel moves through sections. The first
 * test swaps Gdx.files for a proxy that serves a fixed XML string, runs loadStory and checks the
 * parsed maps, ranks and sections. The panel tests build sections by hand with section() and pass
 * them to start. They then drive the panel with trigger codes, taps and frames, checking which
 * input moves it to the next section and that it goes inactive after the last one.
 */
package com.drateno.popstar.story;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.drateno.popstar.LaunchTest;
import com.drateno.popstar.MissionTest;
import com.drateno.popstar.TutorialTest;
import com.drateno.popstar.game.GameScreen;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the tutorial rests on: how storydata.xml is read and which trigger advances a section. */
@RunWith(RobolectricTestRunner.class)
public class StoryRulesTest {

	/**
	 * Two maps; the first holds rank 0, with one section setting every attribute and one with
	 * flags other than "true", then rank 7 with an empty section.
	 */
	private static final String XML = "<story><map>"
			+ "<rank name=\"0\">"
			+ "<section Mask=\"true\" DialogY=\"640\" FromLeft=\"true\" StoryTxt=\"one$%^*two\" RoleName=\"Tu\" RolePicIndex=\"4\""
			+ " TeachZone=\"10,200,70,140\" TeachArrow=\"15,345,90\" TeachType=\"3\"/>"
			+ "<section Mask=\"yes\" FromLeft=\"no\" TeachType=\"21\"/>"
			+ "</rank><rank name=\"7\"><section/></rank>"
			+ "</map><map><rank name=\"1\"><section/></rank></map></story>";

	@Test
	public void readsEveryAttribute() {
		Files files = Gdx.files;
		// Every Files call returns a handle for its first argument; that handle's read() fails
		// unless the path is data/storydata.xml, and otherwise serves XML.
		Gdx.files = (Files) Proxy.newProxyInstance(Files.class.getClassLoader(), new Class<?>[]{Files.class},
				(proxy, method, args) -> new FileHandle((String) args[0]) {
					@Override
					public InputStream read() {
						assertEquals("data/storydata.xml", path());
						return new ByteArrayInputStream(XML.getBytes(StandardCharsets.UTF_8));
					}
				});
		try {
			StoryData.loadStory();
		} finally {
			// Restored even if loading throws, so later tests get the real Files back.
			Gdx.files = files;
		}
		assertEquals(2, StoryData.maps.length);
		StoryRank[] ranks = StoryData.maps[0].ranks;
		assertEquals(2, ranks.length);
		assertEquals(0, ranks[0].getRankId());
		assertEquals(7, ranks[1].getRankId());
		assertEquals(1, StoryData.maps[1].ranks[0].getRankId());
		StorySection full = ranks[0].sections[0];
		// Ids are numbered from 1 in order within the rank, not read from the XML.
		assertEquals(1, full.getId());
		assertTrue(full.hasMask);
		assertEquals(640, full.dialogY);
		assertTrue(full.fromLeft);
		// The $%^* mark in StoryTxt becomes a line break.
		assertEquals("one\ntwo", full.dialogText);
		assertEquals("Tu", full.roleName);
		assertEquals(4, full.rolePicIndex);
		assertEquals(new Rectangle(10, 200, 70, 140), full.teachZone);
		// TeachArrow's first two numbers give the point and the third the rotation.
		assertEquals(new Vector2(15, 345), full.teachArrow);
		assertEquals(90, full.arrowRotation);
		assertEquals(3, full.teachType);
		// Absent or other values: no mask, default height, from the right, no dialog, no zone.
		StorySection bare = ranks[0].sections[1];
		assertEquals(2, bare.getId());
		// Mask="yes" and FromLeft="no" both read as false, since only "true" sets them; an absent
		// DialogY gives 0.
		assertFalse(bare.hasMask);
		assertEquals(0, bare.dialogY);
		assertFalse(bare.fromLeft);
		assertNull(bare.dialogText);
		assertFalse(bare.hasTeachZone());
		assertEquals(21, bare.teachType);
		assertEquals(0, ranks[1].sections[0].teachType);
	}

	/**
	 * Teach zone, arrow and type are set only for a non-zero teachType; 0 makes a plain section.
	 */
	private static StorySection section(int id, int teachType) {
		StorySection s = new StorySection();
		s.id = id;
		s.hasMask = true;
		s.fromLeft = true;
		s.dialogText = "text " + id;
		s.roleName = "Tu";
		if (teachType != 0) {
			s.teachZone = new Rectangle(10, 200, 70, 70);
			s.teachArrow = new Vector2(15, 275);
			s.teachType = teachType;
		}
		return s;
	}

	@Test
	public void onlyTheTaughtActionAdvances() {
		LaunchTest.App app = TutorialTest.newGame();
		app.frames.tap(360, 640);
		app.frames.seconds(1);
		app.frames.tap(360, 640);
		app.frames.seconds(1);
		StoryPanel panel = ((GameScreen) app.screen()).storyPanel;
		// Sections 1 to 6 teach codes 1, 2, 3, 4, 5 and 21, and section 7 is plain.
		int[] codes = {1, 2, 3, 4, 5, 21};
		StorySection[] sections = new StorySection[codes.length + 1];
		for (int i = 0; i < codes.length; i++) sections[i] = section(i + 1, codes[i]);
		sections[codes.length] = section(codes.length + 1, 0);
		panel.start(sections);
		app.frames.seconds(1);
		assertEquals("Tu", panel.leftDialog.nameLabel.getText().toString());
		assertEquals("text 1", panel.leftDialog.textLabel.getText().toString());
		assertTrue(panel.arrow.isVisible() && panel.teachHighlight.highlightArea == sections[0].teachZone);
		for (int i = 0; i < sections.length; i++) {
			int taught = sections[i].teachType;
			for (int code : codes) {
				// Every other code is sent; for the plain last section that means all six, and
				// none of them may move it on.
				if (code != taught) panel.onSectionTrigger(code);
			}
			assertEquals("a wrong trigger left section " + (i + 1), i + 1, panel.getCurrentSection().getId());
			// A tap outside the zone advances a plain section and a type-21 zone only.
			app.frames.seconds(1);
			// y 1200 is far above the zone, which spans y 200 to 270.
			app.frames.tap(360, 1200);
			if (taught != 0 && taught != 21) {
				assertEquals(i + 1, panel.getCurrentSection().getId());
				panel.onSectionTrigger(taught);
			}
			// The last section has no next one; after it the panel ends and offerEnabled is set.
			if (i + 1 < sections.length) assertEquals(i + 2, panel.getCurrentSection().getId());
		}
		assertFalse(panel.isActive());
		assertTrue(app.game.offerEnabled);
	}

	@Test
	public void aStoryWithoutMaskNameOrDialogPlaysToItsEnd() {
		LaunchTest.App app = MissionTest.continueLevel(5, new String[]{"rrg"});
		GameScreen level = (GameScreen) app.screen();
		StoryPanel panel = level.storyPanel; // rank 5 has no story: the panel has shown nothing yet
		StorySection teach = section(3, 0);
		teach.hasMask = false;
		teach.dialogText = null;
		StorySection talk = section(4, 0);
		talk.hasMask = false;
		talk.roleName = "";
		boolean[] told = {false};
		panel.setListener(() -> told[0] = true);
		// Added to layer 2 by hand, since this level never showed the panel.
		level.addToLayer(panel, 2);
		panel.start(new StorySection[]{teach, talk});
		// onTouch goes to the panel directly; the section without dialog text moves on to the one
		// that has text.
		panel.onTouch(360, 1200);
		app.frames.seconds(1);
		assertEquals("text 4", panel.leftDialog.textLabel.getText().toString());
		panel.onTouch(360, 1200);
		app.frames.seconds(1);
		assertFalse(panel.isActive());
		assertTrue("the listener hears of the end", told[0]);
	}
}
