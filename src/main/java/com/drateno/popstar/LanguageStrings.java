/*
 * Lazily created singleton that loads one language's strings from data/languages.xml into a map
 * and serves lookups by key, trying the locale from PopStarGame's LocaleSource first and zh_CN
 * after.
 */
package com.drateno.popstar;

import com.badlogic.gdx.Gdx;
import com.drateno.popstar.util.DebugLog;

import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public final class LanguageStrings {

	private static LanguageStrings instance = null;

	private HashMap strings = null;

	private String currentLanguage = null;

	private LanguageStrings() {
		this.strings = new HashMap();

		LocaleSource localeSource = PopStarGame.getLocaleSource();
		if (localeSource != null) {
			this.currentLanguage = localeSource.getLocale();
		}
		// A null or unlisted locale makes loadLanguage return false, so zh_CN is loaded; if that
		// fails too the map stays empty and every lookup returns its key.
		if (!loadLanguage(this.currentLanguage)) {
			loadLanguage("zh_CN");
			this.currentLanguage = "zh_CN";
		}
	}

	public static LanguageStrings getInstance() {
		if (instance == null) {
			instance = new LanguageStrings();
		}
		return instance;
	}

	/**
	 * Parses the whole file on each call, copies the strings of the first language element whose
	 * name attribute equals name and returns true; any exception is swallowed and reported as
	 * false.
	 */
	private boolean loadLanguage(String name) {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		try {
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document document = builder.parse(Gdx.files.internal(
					"data/languages.xml").read());

			Element rootElement = document.getDocumentElement();
			NodeList languages = rootElement.getElementsByTagName("language");
			for (int i = 0; i < languages.getLength(); i++) {

				Element language = (Element) languages.item(i);

				String languageName = language.getAttribute("name");
				if (languageName.equals(name)) {
					NodeList stringList = language
							.getElementsByTagName("string");
					for (int j = 0; j < stringList.getLength(); j++) {
						Element string = (Element) stringList.item(j);
						String key = string.getAttribute("key");
						String value = string.getAttribute("value");
						// The sequence #$%^* in a value stands for a line break.
						value = value.replace("#$%^*", "\n");
						DebugLog.log("value:" + value);
						this.strings.put(key, value);
					}
					return true;
				}
			}
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * A key with no entry comes back as itself, so a missing translation shows the key instead of
	 * null.
	 */
	public final String getString(String key) {
		if (this.strings != null) {
			String value = (String) this.strings.get(key);
			if (value != null) {
				return value;
			}
		}
		return key;
	}
}
