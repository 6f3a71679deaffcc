/*
 * Holds one rank's id, parsed from its name attribute, and its sections in document order;
 * toString joins the sections for logging.
 */
package com.drateno.popstar.story;

/**关卡对象**/
public final class StoryRank {
	int rankId;
	/**所包含的区块**/
	public StorySection[] sections;
	public final int getRankId() {
		return this.rankId;
	}
	@Override
	public final String toString() {
		String content = "关卡Id:" + this.rankId + ",";
		for (int x = 0; x < sections.length; x++) {
			content += sections[x].toString();
		}
		return content;
	}
}
