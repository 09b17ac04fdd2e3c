package eam.saen.grid;

import eam.saen.Sprite;

import java.awt.Dimension;
import java.awt.Rectangle;

public class GridSprite extends Sprite {
	
	/* The grid this sprite is attached to */
	protected Grid grid;
	
	/**
	 * Constructor - assigns the grid this sprite is attached to
	 */
	public GridSprite(Grid g){
		super();
		grid = g;
	}
	
	/**
	 * Constructor - assigns the grid and sprite size
	 * @param g The grid to which this sprite is attached
	 * @param width_percent The percentage of the tile (width) this sprite
	 * occupies (1 for the entire tile width)
	 * @param height_percent The percentage of the tile (height) this sprite
	 * occupies (1 for the entire tile height)
	 */
	public GridSprite(Grid g, double width_percent, double height_percent){
		super();
		grid = g;
		// Both percentages must be set before sizeToGrid, which reads them.
		this.widthPercent = width_percent;
		this.heightPercent = height_percent;
		// The grid must be non-null here, since its tile size sets the sprite size.
		sizeToGrid();
	}
	
	/**
	 * Resizes this sprite to its width/height percentages of the grid's tile
	 * size, scaling its position along with it
	 */
	public void resize(int width, int height){
		Rectangle oldb = new Rectangle(bounds);
		Dimension gd = grid.getTileSize();
		// A percentage of zero or less leaves that axis untouched.
		if(widthPercent > 0){
			int oldwidth = bounds.width;
			bounds.width = (int)(gd.width * widthPercent);
			/*
			 * We want to keep the correct ratio of x position to the width
			 * but we have to cast to int since xLoc is a double and bounds.x
			 * is an int
			 */
			xLoc = (bounds.width * xLoc)/oldwidth;
			bounds.x = (int)xLoc;
		}
		if(heightPercent > 0){
			int oldheight = bounds.height;
			bounds.height = (int)(gd.height * heightPercent);
			yLoc = (bounds.height * yLoc) / oldheight;
			bounds.y = (int)yLoc;
		}
		// The union covers the vacated and the new area, so both get redrawn.
		if((!oldb.equals(bounds)) && (engine != null) && visible)
			engine.registerChange(oldb.union(bounds));
	}
	
	/**
	 * Disconnects the reference to the grid to facilitate garbage collection
	 */
	public void close(){
		// After this, any method that reads the grid throws NullPointerException.
		grid = null;
	}
	
	/**
	 * Moves this sprite to the upper left corner of the nearest tile
	 */
	public void snapToGrid(){
		Dimension gd = grid.getTileSize(); 
		// Adding half a tile before dividing rounds to the nearest tile: tile 10, x 16 gives
		// (16+5)/10 = 2, so x 20.
		int offsetx = gd.width / 2;
		int offsety = gd.height / 2;
		int tilex = (bounds.x + offsetx) / gd.width;
		int tiley = (bounds.y + offsety) / gd.height;
		Rectangle nb = grid.getTileBounds(tilex, tiley);
		bounds.x = nb.x;
		// xLoc and yLoc are kept equal to bounds so later moves start from the snapped spot.
		xLoc = nb.x;
		bounds.y = nb.y;
		yLoc = nb.y;
	}
	
	/**
	 * Resizes this sprite according to the width/height percentages and the
	 * size of tiles in the grid
	 */
	public void sizeToGrid(){
		Dimension gd = grid.getTileSize();
		bounds.width = (int)(gd.width * widthPercent);
		bounds.height = (int)(gd.height * heightPercent);
	}
	
	/**
	 * Moves this sprite to the upper left corner of the given tile, updating
	 * both the x/y location and the bounds
	 */
	public void moveTo(int tilex, int tiley){
		Rectangle gb = grid.getTileBounds(tilex, tiley);
		bounds.x = gb.x;
		xLoc = gb.x;
		bounds.y = gb.y;
		yLoc = gb.y;
	}
}
