/*
 * Owns the 10x10 grid of Star actors and the scene group that draws them. populate fills the grid
 * from savedLayout, or from random colours if there is none. loadSurplus sets savedLayout, and so
 * does a rank of 0, which uses the fixed initialLayout. After filling, populate either animates
 * every star into place with one of seven entrance styles or reports a failed level. findConnected
 * and neighbours give the same-colour group around a star, and countRemainingStars tells whether
 * any move is left. scheduleScoring queues the staggered removal of the stars that remain through
 * StarRemovalListener.
 */
package com.drateno.popstar.board;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.SnapshotArray;
import com.drateno.popstar.PopStarGame;
import com.drateno.popstar.Platform;
import com.drateno.popstar.action.ConditionAction;
import com.drateno.popstar.game.GameScreen;
import com.drateno.popstar.storage.PrefsStore;
import com.drateno.popstar.util.DebugLog;
import com.drateno.popstar.util.GameUtils;

import java.util.ArrayList;

// Board class to hold all the stars
public final class Board {
	
    /**
     * Indexed by a star's colour index, so this order fixes which texture each colour number in a
     * layout gets.
     */
    public final String[] textureNames = {"candy_b", "candy_g", "candy_p", "candy_r", "candy_y"};
    
    /**
     * Used when game.rank is 0 and read like a saved layout: the ones digit is the colour index
     * and the tens digit is the double score mark.
     */
    private int[][] initialLayout = {
    		{ 1, 1, 1, 1, 3, 1, 1, 1, 1, 1 }, 
    		{ 1, 1, 1, 1, 3, 1, 1, 1, 1, 1 }, 
    		{ 1, 1, 1, 1, 3, 1, 1, 1, 1, 1 },
    		{ 0, 3, 1, 1, 3, 2, 1, 1, 1, 1 },
    		{1,1,1,1,4,2,1,1,1,2 },
    		{ 3, 0, 1, 1, 3, 2, 1, 1, 1, 2 },
    		{ 0, 3, 1, 0, 0, 0, 0, 0, 1, 2 },
    		{ 3, 0, 1, 1, 3, 1, 1, 1, 1, 2 },
    		{ 0, 3, 1, 1, 3, 1, 1, 1, 1, 1 },
    		{ 3, 0, 1, 1, 3, 1, 1, 1, 1, 1 }
    		};
    
    public final float cellWidth = 70;
	public final float cellHeight = 70;

	public Group group;

	/** a two dimensional array containing all the stars */
	public Star[][] stars;

	/** save all the surplus star, it will be shown at the start */
	public int[][] savedLayout;

	// reference to the game screen
	GameScreen game;

	public int colorCount = 5;
	/**
	 * Written by countRemainingStars while it scans the grid.
	 */
	private int loneStarCount;

	// construct this class with a link to the game to display
	public Board(GameScreen game) {
		this.game = game;
		if (PopStarGame.platform == Platform.Android) {
			colorCount = 5;
		}
		group = new Group();
		// populate clears and refills this same group, so it stays attached to the screen's bottom
		// layer.
		game.addToBottomLayer(group);
	
	}

	// find what's connected to the current item
	// (flood fill algorithm)
	public ArrayList<Star> findConnected(Star star) {
		// Breadth-first walk in which toAdd is the queue and connected the visited set. The result
		// always starts with the given star and has size 1 when that star has no same-colour
		// neighbour. contains is a linear scan, which is acceptable for at most 100 stars. A null
		// star gives null.
		if (star != null) {
			ArrayList<Star> connected = new ArrayList<Star>();
			connected.add(star);
			ArrayList<Star> toAdd = new ArrayList<Star>();
			toAdd.add(star);
	
			while (toAdd.size() > 0) {
				while (toAdd.size() > 0) {
					ArrayList<Star> neighbours = neighbours(toAdd.get(0));
	
					if (neighbours.size() > 0) {
						for (Star neighbour : neighbours) {
							if (!(connected.contains(neighbour))) {
								connected.add(neighbour);
								toAdd.add(neighbour);
							}
						}
					}
					toAdd.remove(0);
				}
			}
			return connected;
		} else {
			return null;
		}
	}

	// find the links of the specific tile within the grid
	private ArrayList<Star> neighbours(Star star) {
		// Checks the cells below, above, left and right, in that order. The bounds 0 and 9 assume
		// the fixed 10x10 grid, and empty (null) cells never match.
		if (star != null) {
			ArrayList<Star> links = new ArrayList<Star>();
			Star below, above, left, right;
			int colorIndex = star.getColorIndex();
			int row, column;
			row = star.getRow();
			column = star.getColumn();
			// only same-type stars inside the grid count
			if (row < 9) {
				below = stars[row + 1][column];
				if (below != null && below.getColorIndex() == colorIndex) {
					links.add(below);
				}
			}
			if (row > 0) {
				above = stars[row - 1][column];
				if (above != null && above.getColorIndex() == colorIndex) {
					links.add(above);
				}
			}
			if (column > 0) {
				left = stars[row][column - 1];
				if (left != null && left.getColorIndex() == colorIndex) {
					links.add(left);
				}
			}
			if (column < 9) {
				right = stars[row][column + 1];
				if (right != null && right.getColorIndex() == colorIndex) {
					links.add(right);
				}
			}
			return links;
		}
		return null;
	}

	// populate the board with random stars in starting locations
	public void populate() {
		if(this.group == null) {
			this.group = new Group();
		} else {
			this.group.clear();
		}
		
		// The grid is rebuilt on every call; row index i grows downward on screen, as
		// Star.createMoveAction shows.
		stars = new Star[10][10];
		
		// On rank 0 the fixed layout overrides any loaded one.
		if(game.rank == 0) {
			this.savedLayout = this.initialLayout;
		}
		
		for (int i = 0; i < 10; i++) {
			for (int j = 0; j < 10; j++) {
				// the tens digit of a saved entry marks a double score star
				int doubleScoreMark = 0;
				int starType = GameUtils.randomUpTo(this.colorCount - 1);
				// A saved layout replaces the random colour. Example: 13 gives colour 3 with the
				// double score mark and 2 gives plain colour 2. -1 leaves the cell empty, because
				// Java's % keeps the sign, so -1 % 10 is -1.
				if(this.savedLayout != null) {
					starType = this.savedLayout[i][j] % 10;
					doubleScoreMark = this.savedLayout[i][j] / 10;
				}
				
				Star newStar = null;
				if(starType != -1) {
					newStar = new Star(game, starType, textureNames[starType]);
					// The cell index also sets the row and column, e.g. 37 is row 3, column 7.
					newStar.setCellIndex(i*10 + j);
					if (doubleScoreMark == 1) {
						newStar.setKind(StarKind.doubleScore);
					}
				}
				
				stars[i][j] = newStar;
			} // for j
		} // for i
		
		// The new board counts as failed when the last score missed the target and
		// countRemainingStars is positive, meaning stars remain but none has a same-colour
		// neighbour. A result of -1 (moves exist) or 0 (board empty) lets play continue.
		boolean bFailed = (game.getLastScore() < game.targetScore) && this.countRemainingStars() > 0;
		
		if(!bFailed) {
			//star的移动动画
			for (int i = 0; i < stars.length; i++) {
				for (int j = 0; j < stars[i].length; j++) {
					if(this.stars[i][j] != null) {
						group.addActor(stars[i][j]);
					}
				}
			}
			
			// Picks the entrance style. Style 0 starts every star at one fixed point, and the
			// others start each star above the screen at y 1280 with a delay worked out from its
			// cell.
			int style = GameUtils.randomUpTo(6);
			float delay = 0;
			
			SnapshotArray<Actor> children = this.group.getChildren();
			
			for(int i = 0;i < children.size; i++) {
				Star star = (Star)children.get(i);
				
				// Exactly one star, child 0 or the last child depending on the style, gets a
				// Settle action appended. That action shows the bottom bar once that star's own
				// delay and move are done.
				switch(style) {
					case 0:
						star.setPosition(325.0f, 515.0f);
						if(i==0) {
							star.addAction(Actions.sequence(star.createMoveAction(), new SettleOneAction(this)));
						} else {
							star.startMove();
						}
						break;
					// The delay shrinks as the row grows: row 9 waits 0.1s and row 0 waits 1.0s,
					// so the bottom rows land first.
					case 1:
						
						star.setPosition(star.getColumn() * 70, 1280);
						if(i==0) {
							star.addAction(Actions.sequence(Actions.delay( (10 - star.getRow() ) * 0.1f), star.createMoveAction(), new SettleTwoAction(this)));
						} else {
							star.addAction(Actions.sequence(Actions.delay( (10 - star.getRow() ) * 0.1f), star.createMoveAction()));
						}
						break;
					// Example: row 3, column 4 waits 3*0.05 + 4*0.1 = 0.55s, so stars sweep in
					// from left to right.
					case 2:
						star.setPosition(star.getColumn() * 70, 1280);
						if(i == children.size - 1) {
							star.addAction(Actions.sequence(Actions.delay( star.getRow() * 0.05f + star.getColumn() * 0.1f ), star.createMoveAction(), new SettleThreeAction(this)));
						} else {
							star.addAction(Actions.sequence(Actions.delay( star.getRow() * 0.05f + star.getColumn() * 0.1f ), star.createMoveAction()));
						}
						break;
					case 3:
						star.setPosition(star.getColumn() * 70, 1280);
						if(i==0) {
							delay = (10 - star.getRow() ) * 0.05f + (10 - star.getColumn()) * 0.1f;
							star.addAction(Actions.sequence(Actions.delay(delay), star.createMoveAction(), new SettleFourAction(this)));
						} else {
							delay = (10 - star.getRow() ) * 0.05f + (10 - star.getColumn()) * 0.1f;
							star.addAction(Actions.sequence(Actions.delay(delay), star.createMoveAction()));
						}
						break;
					case 4:
						star.setPosition(star.getColumn() * 70, 1280);
						if(i==0) {
							delay = (10 - star.getColumn() ) * 0.05f + (10 - star.getRow()) * 0.1f;
							star.addAction(Actions.sequence(Actions.delay(delay), star.createMoveAction(), new SettleFiveAction(this)));
						} else {
							delay = (10 - star.getColumn() ) * 0.05f + (10 - star.getRow()) * 0.1f;
							star.addAction(Actions.sequence(Actions.delay(delay), star.createMoveAction()));
						}
						break;
					case 5:
						star.setPosition(star.getColumn() * 70, 1280);
						if(i== children.size - 1) {
							delay = star.getColumn() * 0.05f + star.getRow() * 0.1f;
							star.addAction(Actions.sequence(Actions.delay(delay), star.createMoveAction(), new SettleSixAction(this)));
						} else {
							delay = star.getColumn() * 0.05f + star.getRow() * 0.1f;
							star.addAction(Actions.sequence(Actions.delay(delay), star.createMoveAction()));
						}
						break;
					// The delay is the Manhattan distance from cell (5,5) times 0.1s. Row 0,
					// column 0 waits 1.0s and cell (5,5) does not wait at all.
					case 6:
						star.setPosition(star.getColumn() * 70, 1280);
						if(i == children.size - 1) {
							delay = (Math.abs(star.getColumn() - 5) + Math.abs(star.getRow() - 5) ) * 0.1f;
							star.addAction(Actions.sequence(Actions.delay(delay), star.createMoveAction(), new SettleSevenAction(this)));
						} else {
							delay = (Math.abs(star.getColumn() - 5) + Math.abs(star.getRow() - 5) ) * 0.1f;
							star.addAction(Actions.sequence(Actions.delay(delay), star.createMoveAction()));
						}
						break;
				}
			}
			// Cleared so the next populate uses random colours unless loadSurplus or rank 0 sets a
			// layout again.
			this.savedLayout = null;
		} else {
			// On failure no star is added to the group and savedLayout is kept; the popup is shown
			// and the failed flag is stored in preferences.
			this.game.game.getPopupManager().showPopup(6);
			PrefsStore.putBoolPref("failed", true);
		}
	}

	// find the first empty column in the bottom row
	// that has stars to its right
	public int findEmptyColumn() {
		// Only the bottom row, index 9, is examined, and x stops at 8 so x+1 stays in range. The
		// result is the leftmost empty cell with a star directly to its right, or -1 if there is
		// none.
		for (int x = 0; x < 9; x++) {
			if (stars[9][x] == null && stars[9][x + 1] != null) {
				return x;
			}
		}

		return -1;
	}

	// let's check we've not come to the end of the game
	// -> where there's no way of creating any more stacks
	public int countRemainingStars() {
		// Returns -1 as soon as any star has a same-colour neighbour. Otherwise it returns the
		// number of stars, all of them isolated, or 0 if the grid is empty or not yet built.
		loneStarCount = 0;
		if(stars != null) {
			for (int row = 0; row < 10; row++) {
				for (int col = 0; col < 10; col++) {
					Star s = stars[row][col];
					if (s != null) {
						if (neighbours(s).size() > 0) {
							// finish on the first tile we find that matches to
							// another tile
							return -1;
						}

						// everything else is an individual tile
						loneStarCount++;
					}
				}
			}
		}
		return loneStarCount;
	}

	public void loadSurplus() {
		// entries are separated by "db"
		String surplusStar = PrefsStore.getStringPref("starsurplus");
		
		DebugLog.log("surplusStar:" + surplusStar);
		// A null or empty preference leaves savedLayout as it was. Otherwise 100 numeric entries
		// are expected in row order: too few throw ArrayIndexOutOfBoundsException and non-numeric
		// ones throw NumberFormatException. Example: "1db13db-1..." sets [0][0]=1, [0][1]=13 and
		// [0][2]=-1.
		if(surplusStar != null && !(surplusStar.equals(""))) {
			String[] entries = surplusStar.split("db");
			this.savedLayout = new int[10][10];
			for(int i = 0; i < 100;i++) {
				this.savedLayout[i / 10][i % 10] =  Integer.valueOf(entries[i]);
			}
		}
	}
	
	public void scheduleScoring() {
		int i = 0;
	    int combo = 6;
	    // stars[x][y] uses x as the row, so with y as the outer loop this walks column by column,
	    // from top to bottom within each column.
	    for (int y = 0; y < 10; ++y) {
	        for (int x = 0; x < 10; ++x) {	
	            if (null != stars[x][y]) {
	            	// The combo counts down from 6 for each star and is floored at 1, so the first
	            	// star gets 6 and the sixth and later stars get 1. StarRemovalListener uses it
	            	// to pick the Combo sound.
	            	stars[x][y].combo = Math.max(combo--, 1);
	            	// Removals are spaced 0.07s apart after a 0.5s pause; for example the third
	            	// star (i = 2) fires at 0.64s.
	            	stars[x][y].addAction( Actions.sequence(Actions.delay(0.5f + i * 0.07f), ConditionAction.create(new StarRemovalListener(this))));
	            	i++;
	            }
	        }
	    }
	}
	
}
