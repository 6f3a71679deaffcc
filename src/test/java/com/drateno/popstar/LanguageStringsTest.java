/*
 * Checks how LanguageStrings picks a text. load writes a two-language XML to a temp file, hands it
 * out through Gdx.files, sets the locale source and clears the cached instance before building a
 * fresh LanguageStrings. The reset must come before getInstance so that each load uses the new
 * locale, and clear undoes all three static settings after every test.
 */
package com.drateno.popstar;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/** The rules of the texts: the device locale's language, zh_CN when the file has none for it, the key when a text is missing. */
public class LanguageStringsTest {

	private static LanguageStrings load(String locale) throws Exception {
		File xml = File.createTempFile("languages", ".xml");
		xml.deleteOnExit();
		Files.write(xml.toPath(), ("<resources>"
				+ "<language name=\"zh_CN\"><string key=\"exitinfo\" value=\"退出？\"/><string key=\"only_zh\" value=\"中\"/></language>"
				+ "<language name=\"en_US\"><string key=\"exitinfo\" value=\"Quit?#$%^*Really?\"/></language>"
				+ "</resources>").getBytes(StandardCharsets.UTF_8));
		// Only internal("data/languages.xml") gets the temp file; any other call on this Files
		// returns null.
		Gdx.files = (com.badlogic.gdx.Files) Proxy.newProxyInstance(LanguageStringsTest.class.getClassLoader(),
				new Class<?>[]{com.badlogic.gdx.Files.class}, (proxy, method, args) ->
						method.getName().equals("internal") && "data/languages.xml".equals(args[0]) ? new FileHandle(xml) : null);
		// A null locale passes a null source, the case that load(null) checks.
		PopStarGame.setLocaleSource(locale == null ? null : () -> locale);
		ReflectionHelpers.setStaticField(LanguageStrings.class, "instance", null);
		return LanguageStrings.getInstance();
	}

	@After
	public void clear() {
		Gdx.files = null;
		PopStarGame.setLocaleSource(null);
		ReflectionHelpers.setStaticField(LanguageStrings.class, "instance", null);
	}

	@Test
	public void theDeviceLanguageFirstThenZhCn() throws Exception {
		LanguageStrings english = load("en_US");
		// The en_US value holds "#$%^*", which the text gives back as a line break.
		assertEquals("Quit?\nReally?", english.getString("exitinfo"));
		// A key the device's language lacks is not taken from zh_CN.
		assertEquals("only_zh", english.getString("only_zh"));

		assertEquals("退出？", load("fr_FR").getString("exitinfo"));
		assertEquals("中", load(null).getString("only_zh"));
		assertEquals("no_such_key", load("zh_CN").getString("no_such_key"));
	}
}
