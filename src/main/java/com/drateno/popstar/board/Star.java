/*
 * Actor for one board cell that holds its colour index and grid position and forwards touches
 * through the screen's click listener. It draws its colour texture, and a doubleScore star also
 * draws a buff overlay, a centred marker and a pooled particle effect. createMoveAction turns the
 * row and column into the screen target used by Board's entrance animations. getScore adds a bonus
 * for double score stars, and remove hands the particle effect back to its pool.
 */
package com.drateno.popstar.board;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.drateno.popstar.game.GameScreen;
import com.drateno.popstar.storage.GameConfig;
import com.drateno.popstar.util.GameUtils;

public final  class Star extends Actor {
	private int row;
	private int column;
	/**
	 * Kept equal to row*10 + column by setCellIndex and setColumn.
	 */
	private int cell;
	private int type;
	private GameScreen screen;

	private StarKind kind = StarKind.normal;
	private int baseScore;
	public int combo;
	
	public float regionWidth;
	public float regionHeight;
	
	private TextureRegion texture;
	private TextureRegion buffTexture;
	
	float offsetX;
	float offsetY;
	
	/**
	 * Obtained lazily on the first draw of a doubleScore star.
	 */
	public ParticleEffectPool.PooledEffect effect;
	
	public Star(GameScreen screen, int type, String textureName) {
		this.screen = screen;
		this.type = type;
		// find the picture for this star
		this.texture = GameUtils.findRegion(screen.atlas, textureName );
		
		buffTexture = GameUtils.findRegion(screen.atlas, textureName + "_buff" );
		
		this.setWidth(70);
		this.setHeight(70);
		this.setOrigin(getWidth() / 2, getHeight() / 2);
		regionWidth = this.texture.getRegionWidth();
		regionHeight = this.texture.getRegionHeight();
		
		addListener(screen.getStarClickListener());
		
		// centre the buff marker inside the cell
		offsetX = (getWidth() - this.screen.buffRegion.getRegionWidth()) / 2 ;
		offsetY= (getHeight() - this.screen.buffRegion.getRegionHeight()) / 2 ;
	}

	public int getRow() {
		return row;
	}

	public int getColumn() {
		return column;
	}

	public void setColumn(int column) {
		// Uses the current row, so the row must already be right (via setCellIndex) when the
		// column changes.
		cell = this.row * 10 + column;
		this.column = column;
	}

	public int getCell() {
		return cell;
	}

	public int getColorIndex() {
		return type;
	}

	public void setCellIndex(int idx) {
		this.cell = idx;
		column = idx % 10;
		row = idx / 10;
	}

	@Override
	public void draw(Batch spriteBatch, float parentAlpha) {
		super.draw(spriteBatch, parentAlpha);
		spriteBatch.setColor(getColor());
		
		spriteBatch.draw(texture, 
	        getX(), getY(), 
	        regionWidth / 2, regionHeight / 2,
	        regionWidth, regionHeight,
	        getScaleX(),getScaleY(), 
	        getRotation());
		
		if(this.kind == StarKind.doubleScore) {
			spriteBatch.draw(buffTexture, 
			        getX(), getY(), 
			        regionWidth / 2, regionHeight / 2,
			        regionWidth, regionHeight,
			        getScaleX(),getScaleY(), 
			        getRotation());
			
			// Resets the batch tint so the buff marker is not tinted by this actor's colour.
			spriteBatch.setColor(1, 1, 1, 1);
			
			spriteBatch.draw(screen.buffRegion, getX() + offsetX, getY() + offsetY);
			
			if(effect != null) {
				effect.setPosition(getCenterX(), getCenterY());
				effect.draw(spriteBatch, Gdx.graphics.getDeltaTime());
			} else {
				// The frame that fetches the effect does not draw it; drawing starts on the next
				// frame.
				effect = screen.particlePools.get(GameConfig.particleNames[type + 6]).obtain();
			}
		}
	}

	public void setKind(StarKind kind) {
		if (this.kind != kind) {
			this.kind = kind;
		}
	}

	public StarKind getKind() {
		return kind;
	}
	
	public void startMove() {
		addAction(createMoveAction());
	}
	
	// action that moves the star to its cell on the board
	public Action createMoveAction() {
		// Example: column 2, row 0 with a 70-pixel texture moves to x 10 + 140 = 150, y 830. Each
		// further row sits 70 pixels lower, and the move takes 0.2s.
		return Actions.moveTo(10.0f + column * getWidth() + (getWidth() - regionWidth)/ 2.0f, 830.0f - row * getHeight() - (getHeight() - regionHeight)/ 2.0f, 0.2f );
	}

	public void setScore(int base) {
		this.baseScore = base;
	}
	public int getScore() {
		int score = baseScore;
		// Example: a base of 50 on a doubleScore star scores 250.
		if (kind == StarKind.doubleScore) {
			score += 200;
		}

		return score;
	}

	public float getCenterX() {
		return getX()  + getWidth() / 2;
	}
	
	public float getCenterY() {
		return getY()  + getHeight() / 2;
	}
	
	@Override
	public boolean remove() {
		if (effect != null) {
			effect.free();
		}
		return super.remove();
	}
}
