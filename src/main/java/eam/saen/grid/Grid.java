package eam.saen.grid;

import eam.saen.Sprite;

import java.awt.Dimension;
import java.awt.Rectangle;

public class Grid extends Sprite {
	
	/* The number of horizontal grid tiles */
	protected int gridWidth;
	/* The number of vertical grid tiles */
	protected int gridHeight;
	
	/**
	 * Construct a new grid with the given number of horizontal and vertical
	 * tiles.
	 *
	 * @param gridWidth The number of horizontal grid tiles
	 * @param gridHeight The number of vertical grid tiles
	 */
	public Grid(int gridWidth, int gridHeight){
		// Zero for either count makes every tile-size computation below throw ArithmeticException.
		this.gridWidth = gridWidth;
		this.gridHeight = gridHeight;
	}
	
	/**
	 * Gets the grid coordinates of the rectangle lying within the grid.
	 * Essentially converts units of pixels (within the rectangle) to units of
	 * grid coordinates.
	 *
	 * @param r The rectangle lying within the grid (units of pixels)
	 * @return The bounds in grid coordinates
	 */
	public Rectangle getSpriteBoundsByTile(Rectangle r){
		// XXX UGLY HACK -- good enough for right now
		Rectangle gb = getBounds();
		// Integer division, so leftover pixels belong to no tile: a 100 px wide grid with 3 tiles
		// has 33 px tiles.
		int tileWidth = gb.width / gridWidth;
		int tileHeight = gb.height / gridHeight;
		int topleftTileX = r.x / tileWidth;
		int topleftTileY = r.y / tileHeight;
		// The count runs to the tile of the last pixel and is inclusive of both end tiles, hence the
		// +1: tileWidth 10, r.x 5, r.width 20 gives 24/10 - 0 + 1 = 3.
		int width = (r.x + r.width - 1) / tileWidth - topleftTileX + 1;
		int height = (r.y + r.height - 1) / tileHeight - topleftTileY + 1;
		
		return (new Rectangle(topleftTileX, topleftTileY, width, height));
	}
	/* XXX UGLY END HACK */
	
	/**
	 * Gets the bounds of the given grid tile.
	 *
	 * @param tile_x The x position of the tile to query (grid coordinates)
	 * @param tile_y The y position of the tile to query (grid coordinates)
	 * @return Rectangle with the bounds of the queried tile
	 */
	public Rectangle getTileBounds(int tile_x, int tile_y){
		// XXX UGLY HACK -- good enough for right now
		Rectangle b = getBounds();
		int tileWidth = b.width / gridWidth;
		int tileHeight = b.height / gridHeight;
		// Positions are relative to the grid's own origin and are not offset by its bounds x/y.
		return new Rectangle(tile_x * tileWidth, tile_y * tileHeight,
			tileWidth, tileHeight);
	}
	
	/**
	 * Gets the size of a tile in this grid.
	 *
	 * @return Dimensions with width/height set to size of this grid's tiles
	 */
	public Dimension getTileSize(){
		Rectangle b = getBounds();
		return (new Dimension(b.width/gridWidth, b.height/gridHeight));
	}
	
	/**
	 * Gets the number of horizontal and vertical tiles in this grid
	 *
	 * @return Dimensions with width/height set to width/height of this grid
	 */
	public Dimension getGridSize(){
		// A new Dimension is built on each call, so callers may change it freely.
		return(new Dimension(gridWidth, gridHeight));
	}
}
