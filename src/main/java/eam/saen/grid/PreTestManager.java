package eam.saen.grid;

import eam.saen.Sprite;

import java.awt.Point;

public interface PreTestManager{
	/**
	 * Each direction is a separate bit, so directions combine with | and are tested with &.
	 */
	public static final byte NONE = 0;
	public static final byte NORTH = 1;
	public static final byte SOUTH = 2;
	public static final byte EAST = 4;
	public static final byte WEST = 8;
	/**
	 * VERTICAL is 3, HORIZONTAL is 12 and ALL is 15, all within byte range.
	 */
	public static final byte VERTICAL = NORTH | SOUTH;
	public static final byte HORIZONTAL = EAST | WEST;
	public static final byte ALL = VERTICAL | HORIZONTAL;
	
	/**
	 * Pretests a move of the given sprite in the given direction against
	 * objects in the grid.
	 * @param s The Sprite of the image moving
	 * @param perpendicular_dir The direction of the movement
	 * @return The safe magnitude of motion
	 */
	public int testMove(Sprite s, byte perpendicular_dir);
	
	/**
	 * Tests a future move of the given sprite against the grid.
	 * @param s The sprite in motion
	 * @param range The desired range of motion
	 * @param dir The direction of the desired motion
	 * @return A point with ['x'] the safe motion perpendicular to the
	 * horizontal/vertical collisions and ['y'] the safe motion parallel to
	 * the perpendicular collisions
	 */
	public Point testMove(Sprite s, int range, int dir);
}
