package eam.saen.grid;

import eam.saen.Sprite;

import java.awt.Point;

public abstract class PreTestGrid
extends Grid
implements PreTestManager{
	public PreTestGrid(int grid_width, int grid_height){
		super(grid_width, grid_height);
	}
	
	/* The first two are PreTestManager methods -- abstract so that subclasses must implement */
	
	public abstract int testMove(Sprite s, byte perpendicular_dir);
	public abstract Point testMove(Sprite s, int range, int dir);
	/**
	 * Not declared in PreTestManager, yet every concrete subclass must still supply it.
	 */
	public abstract boolean testMove(int tx, int ty, byte dir);
}
