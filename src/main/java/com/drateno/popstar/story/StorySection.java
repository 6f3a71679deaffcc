/*
 * Plain record of one story step, filled by StoryData and read by StoryPanel. It holds optional
 * dialog text with speaker, side and y position, a mask flag, and an optional teaching zone with
 * arrow position, rotation and trigger type.
 */
package com.drateno.popstar.story;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

/**区块对象**/
public final class StorySection {
	/**
	 * Position within the rank, counted from 1.
	 */
	int id;
	boolean hasDialog;
	boolean hasTeach;
	/**
	 * Makes StoryPanel add a shade, either full-screen or cut around teachZone.
	 */
	boolean hasMask;
	/**对话内容**/
	String dialogText;
	/**角色名**/
	String roleName;
	/**角色头像Id**/
	int rolePicIndex;
	/**对话框的y**/
	int dialogY;
	/** x y w h**/
	Rectangle teachZone;
	/**
	 * Set by the loader whenever teachZone is set, so StoryPanel reads it after hasTeachZone.
	 */
	Vector2 teachArrow;
	/**
	 * 0 when absent; StoryPanel matches it against onSectionTrigger, and 21 lets a tap advance.
	 */
	int teachType;
	/**
	 * In degrees; it sets both the arrow's angle and the direction of its bounce.
	 */
	int arrowRotation;
	/**角色的方向**/
	boolean fromLeft;
	public final int getId() {
		return this.id;
	}
	public final boolean hasTeachZone() {
		return teachZone != null;
	}

	@Override
	public final String toString() {

		StringBuilder builder = new StringBuilder();

		builder.append("StorySection " + "[");
		builder.append("id=").append(this.id);
		builder.append(", hasDialog=").append(this.hasDialog);
		builder.append(", hasTeach=").append(this.hasTeach);
		builder.append(", hasMask=").append(this.hasMask);
		builder.append(", dialogContent=").append(this.dialogText);
		builder.append(", roleName=").append(this.roleName);
		builder.append(", rolePicIndex=").append(this.rolePicIndex);
		builder.append(", y=").append(this.dialogY);
		builder.append(", zone=").append(this.teachZone);
		builder.append(", arrow=").append(this.teachArrow);
		builder.append(", teachType=").append(this.teachType);
		builder.append(", arrowRotation=").append(this.arrowRotation);

		builder.append("]");

		return builder.toString();
	}
}
