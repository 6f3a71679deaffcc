/*
 * Kinds of star; Star adds the buff drawing and 200 bonus points only for doubleScore.
 */
package com.drateno.popstar.board;

public enum StarKind {
	normal, doubleScore, single;
}
