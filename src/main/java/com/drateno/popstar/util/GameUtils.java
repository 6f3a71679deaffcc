/*
 * Shared static helpers: random integers from one Random, atlas lookups that switch the region's
 * texture to linear filtering, anchor-relative placement used by the dialog widgets, and a
 * point-in-rectangle test.
 */
package com.drateno.popstar.util;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.drateno.popstar.effects.Anchor;

import java.util.Random;

public final class GameUtils {
	//Global common objects
	private static String lookupTable = "0123456789~!c^&d@$%*(bh)-wai=jk_+rs{}t#u[]ef;op':<mv>gl?nq/";
	/**
	 * A single renderer for all callers through getShapeRenderer. 1000 is its maximum number of
	 * vertices.
	 */
	private static ShapeRenderer shapeRenderer = new ShapeRenderer(1000);
	static Random random = new Random();
	/**
	 * Returns a value from 0 to num inclusive, so num 5 gives 0 through 5.
	 */
	public static int randomUpTo(int num) {
		return Math.abs(random.nextInt()) % (num + 1);
	}

	/**
	 * The bounds may come in either order and are inclusive: (7, 3) is swapped to 3..7, so
	 * distance is 5 and the results are 3 through 7.
	 */
	public static int randomBetween(int min, int max) {
		if (min == max) {
			return min;
		} else {
			if (min > max) {
				int temp = min;
				min = max;
				max = temp;
			}
			int distance = max - min + 1;
			return Math.abs(random.nextInt()) % distance + min;
		}
	}
	
	public static Texture linearFiltered(Texture texture) {
		texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		return texture;
	}
	
	/**
	 * The filter is set on the whole page texture, so every region sharing that texture becomes
	 * linear-filtered too.
	 */
	public static TextureRegion findRegion(TextureAtlas atlas,String region) {
		return linearFilteredRegion(atlas.findRegion(region));
	}
	
	public static TextureRegion linearFilteredRegion(TextureRegion region){
		region.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		return region;
	}

	/**
	 * The copy is a new region object over the same texture.
	 */
	public static TextureRegion copyRegion(TextureRegion r) { return new TextureRegion(r); }
	

	public static ShapeRenderer getShapeRenderer() {
		return shapeRenderer;
	}

	/** Shifts the anchor point by the given size according to the anchor's alignment value. */
	public static Vector2 anchorPosition(Anchor anchor, final float width, final float height){
		// The anchor starts as the bottom-left corner, and each case subtracts the full or half
		// width or height. For example, align 16 with anchor (100, 50) and size 40x20 gives (80,
		// 40). Align values not listed return the anchor unchanged.
		float startx = anchor.getX();
		float starty = anchor.getY();
		final int align = anchor.getAlign();

		Vector2 vector = new Vector2(startx, starty);
		switch (align) {
		case 2:
			vector.x = startx - width;
			break;
		case 4:
		case 12:
			vector.y = starty - height;
			break;
		case 10:
			vector.x = startx - width;
			break;
		case 18:
			vector.x = startx - width;
			vector.y = starty - height / 2;
			break;
		case 20:
			vector.x = startx - width / 2;
			vector.y = starty - height;
			break;
		case 6:
			vector.y = starty - height;
			vector.x = startx - width;
			break;
		case 5:
			vector.y = starty - height;
			break;
		case 24:
			vector.x = startx - width / 2;
			break;
		case 16:
			vector.x = startx - width / 2;
			vector.y = starty - height / 2;
			break;
		case 17:
			vector.y = starty - height / 2;
			break;

		}
		return vector;
	}
    
	/**
	 * worldcoord is read as [x, y, width, height]. The comparisons are strict, so a point exactly
	 * on an edge, such as x equal to worldcoord[0], returns false.
	 */
	public static boolean containsPoint(float x, float y, float[] worldcoord) {
		if (x > worldcoord[0] && x < worldcoord[0] + worldcoord[2]
				&& y > worldcoord[1]
				&& y < worldcoord[1] + worldcoord[3]) {
			return true;
		}
		return false;
	}
	
	

}
