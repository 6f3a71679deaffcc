/*
 * Parses the bundled data/storydata.xml into a static tree of maps, ranks and sections held in
 * maps. Each map element becomes a StoryMap, each rank inside it a StoryRank keyed by its name
 * attribute, and each section inside that a StorySection numbered by position. Attributes that are
 * absent come back from the DOM as empty strings, so each optional value is guarded by an
 * emptiness check or falls to false or 0. Any parse or number error is printed and stops loading,
 * which can leave maps unset or only partly filled.
 */
package com.drateno.popstar.story;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.drateno.popstar.util.DebugLog;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public final class StoryData {

	public static StoryMap[] maps;

	/**
	 * 加载StoryXml文件
	 */
	public static void loadStory() {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		try {
			DocumentBuilder builder = factory.newDocumentBuilder();
			InputStream in = Gdx.files.internal("data/storydata.xml").read();
			Document doc;
			try {
				doc = builder.parse(in);
			} finally {
				// The stream is closed even when parsing throws.
				in.close();
			}
			Element root = doc.getDocumentElement();
			// 地图
			NodeList maplist = root.getElementsByTagName("map");
			maps = new StoryMap[maplist.getLength()];
			for (int i = 0; i < maplist.getLength(); i++) {
				maps[i] = new StoryMap();
				// 关卡
				NodeList ranklist = ((Element) maplist.item(i))
						.getElementsByTagName("rank");
				maps[i].ranks = new StoryRank[ranklist.getLength()];
				// getElementsByTagName searches all descendants, not just direct children.
				for (int j = 0; j < ranklist.getLength(); j++) {
					maps[i].ranks[j] = new StoryRank();
					Element ranknode = (Element) ranklist.item(j);
					// A non-numeric name throws, and the outer catch then abandons the whole load.
					maps[i].ranks[j].rankId = Integer.valueOf(ranknode
							.getAttribute("name"));
					// 区块
					NodeList sectionlist = ranknode
							.getElementsByTagName("section");
					maps[i].ranks[j].sections = new StorySection[sectionlist
							.getLength()];
					for (int k = 0; k < sectionlist.getLength(); k++) {
						maps[i].ranks[j].sections[k] = new StorySection();
						// Ids run from 1 in document order, so the second section gets id 2, which
						// StoryPanel's touch handler matches on.
						maps[i].ranks[j].sections[k].id = k + 1;
						String dialogStr = "";
						String tmpStr;
						Element sectionnode = (Element) sectionlist.item(k);

						// Mask－是否要遮罩
						tmpStr = sectionnode.getAttribute("Mask");
						// Only "true" in any letter case gives true, so a missing Mask attribute
						// means no mask.
						maps[i].ranks[j].sections[k].hasMask = Boolean
								.valueOf(tmpStr);

						// 对话框y轴位置
						tmpStr = sectionnode.getAttribute("DialogY");
						if (tmpStr != null && !tmpStr.equals("")) {
							maps[i].ranks[j].sections[k].dialogY = Integer
									.valueOf(tmpStr);
						} else {
							// Zero tells StoryPanel to use its default height for the dialog's
							// side.
							maps[i].ranks[j].sections[k].dialogY = 0;
						}

						// 对话框方向
						tmpStr = sectionnode.getAttribute("FromLeft");
						// A missing FromLeft attribute gives false, which StoryPanel shows as a
						// box sliding in from the right.
						maps[i].ranks[j].sections[k].fromLeft = Boolean
								.valueOf(tmpStr);

						// 故事文本
						tmpStr = sectionnode.getAttribute("StoryTxt");
						if (tmpStr != null && !tmpStr.equals("")) {
							// The marker sequence stands for line breaks inside the one-line
							// attribute.
							dialogStr = tmpStr.replace("$%^*", "\n");/* 回车符替换回来 */
							maps[i].ranks[j].sections[k].dialogText = dialogStr;

							// 角色名
							tmpStr = sectionnode.getAttribute("RoleName");
							// Name and picture are read only alongside text; without StoryTxt,
							// dialogText stays null and StoryPanel shows no dialog for the
							// section.
							maps[i].ranks[j].sections[k].roleName = tmpStr;
							// 角色头像
							tmpStr = sectionnode.getAttribute("RolePicIndex");
							// RolePicIndex must be a valid integer whenever StoryTxt is present,
							// or loading stops.
							maps[i].ranks[j].sections[k].rolePicIndex = Integer
									.valueOf(tmpStr);
						}

						// 教学区域
						tmpStr = sectionnode.getAttribute("TeachZone");
						if (tmpStr != null && !tmpStr.equals("")) {
							// Expects "x,y,w,h"; for example "100,200,300,80" gives a zone at
							// (100,200) that is 300 wide and 80 high, and fewer than four parts
							// throws.
							String[] tmpStrs = tmpStr.split(",");
							maps[i].ranks[j].sections[k].teachZone = new Rectangle(
									Integer.valueOf(tmpStrs[0]),// X
									Integer.valueOf(tmpStrs[1]),// Y
									Integer.valueOf(tmpStrs[2]),// W
									Integer.valueOf(tmpStrs[3]));// H

							// 教学箭头
							tmpStr = sectionnode.getAttribute("TeachArrow");
							// TeachArrow is required once a zone exists and reads as
							// "x,y,rotation"; for example "360,500,90" puts the arrow at (360,500)
							// turned 90 degrees.
							tmpStrs = tmpStr.split(",");
							maps[i].ranks[j].sections[k].teachArrow = new Vector2(
									Integer.valueOf(tmpStrs[0]),// X
									Integer.valueOf(tmpStrs[1]));// Y

							maps[i].ranks[j].sections[k].arrowRotation = Integer
									.valueOf(tmpStrs[2]);
						}

						// 引导类型
						tmpStr = sectionnode.getAttribute("TeachType");
						// Left at 0 when absent, the same value StoryPanel uses for sections
						// without a teaching zone.
						if (tmpStr != null && !tmpStr.equals("")) {
							maps[i].ranks[j].sections[k].teachType = Integer
									.valueOf(tmpStr);
						}
					}
				}

				// Logs each map once all its ranks and sections are filled.
				DebugLog.log(maps[i].toString());
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
