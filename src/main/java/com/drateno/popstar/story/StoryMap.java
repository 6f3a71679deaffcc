/*
 * Holds one map's ranks as loaded by StoryData; toString wraps each rank in brackets for logging.
 */
package com.drateno.popstar.story;

/**区块地图对象**/
public final class StoryMap {
	int mapId;
	/**所包含的关卡**/
	public StoryRank[] ranks;
	@Override
	public final String toString() {
		String content = "地图Id:" + this.mapId + ",";
		for(int x = 0; x < ranks.length; x++){
			content += "[" + ranks[x].toString() + "]";
		}
		return content;
	}
}
