package eam.saen;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;

/**
 * Keeps a fractional position in xLoc and yLoc alongside integer bounds. Every visible change
 * reports a dirty rectangle to the engine.
 */
public class Sprite {

	// the items image
	protected Image pict = null;
	
	// the items size and location
	protected Rectangle bounds;
	/**
	 * A value of -1 or 0 turns off automatic resizing for that dimension; only a positive percent
	 * is applied.
	 */
	protected double widthPercent = -1, heightPercent = -1;
	/**
	 * Fractional position lets small velocities add up. For example, velx 0.4 gives xLoc 0.4, 0.8,
	 * 1.2, so bounds.x reaches 1 on the third update.
	 */
	protected double xLoc = 0, yLoc = 0;
	protected double velx = 0, vely = 0;
	
	// visibility and activity
	protected boolean visible = false;
	protected boolean active = false;
    protected boolean boundaryContained = true;
	
	// the engine we belong to
	protected SpriteEngine engine = null;
	protected int index = -1;
    
    // masks
    protected boolean maskEnabled = false;
    protected Mask mask = null;
    
    protected boolean collideable = false;
    
    protected int group = 0;
	
	/**
	 * constructor
	 */
	public Sprite() {
		// Without an image, a sprite defaults to 10 by 10.
		bounds = new Rectangle(0, 0, 10, 10);
	}

	/**
	 * constructor
	 * @param pict the image to use for the sprite
	 */
	public Sprite(Image pict) {
		if (pict != null) {
			this.pict = pict;
			bounds = new Rectangle(0, 0, this.pict.getWidth(null), this.pict.getHeight(null));
		} else
			bounds = new Rectangle(0, 0, 10, 10);
	}
	
	/**
	 * paints the Sprite to the screen
	 * @param g the graphics context
	 */
	public void paint(Graphics g) {
		if (pict != null)
			g.drawImage(pict, bounds.x, bounds.y, bounds.width, bounds.height, null);
	}
	
	/**
	 * updates the Sprite's location on the screen as well as any other
	 * updates that may be necessary. Always updated based on velocity
	 * all other updates are up to the programmers
	 */
	public void update() {
		if (velx != 0 || vely != 0) {
			// The old bounds are copied before moving, so the union repaints both the vacated area
			// and the new one.
			Rectangle union = new Rectangle(bounds);
			xLoc += velx;
			yLoc += vely;
			// The int cast truncates toward zero, so xLoc -0.5 gives bounds.x 0.
			bounds.x = (int)xLoc;
			bounds.y = (int)yLoc;
			// A non-zero velocity requires an attached engine.
			engine.registerChange(union.union(bounds));
		}
	}
	
	/**
	 * checks whether or not this Sprite can collide with another sprite
	 */
	public boolean canCollideWith(Sprite s) {
		return false;
	}
	
	/**
	 * handles a collision with this Sprite and another sprite
	 * @param s the sprite we collided with
	 */
	public void collisionWith(Sprite s) {
		
	}
	
	/**
	 * update the size of the Sprite automatically
	 */
	public void resize(int width, int height) {
		Rectangle union = new Rectangle(bounds);
		if (widthPercent > 0) {
			int oldWidth = bounds.width;
			bounds.width = (int)(width * widthPercent);
			// Position scales by the sprite's own width ratio. With widthPercent 0.5 and a surface
			// going from 400 to 800, the width goes from 200 to 400 and xLoc from 50 to 100.
			xLoc = (bounds.width * xLoc) / oldWidth;
			bounds.x = (int)xLoc;
		}
		if (heightPercent > 0) {
			int oldHeight = bounds.height;
			bounds.height = (int)(height * heightPercent);
			yLoc = (bounds.height * yLoc) / oldHeight;
			bounds.y = (int)yLoc;
		}
		// A repaint is requested only when the bounds actually changed and the sprite is visible.
		if (!union.equals(bounds) && engine != null && visible)
		    engine.registerChange(union.union(bounds));
	}
	
	public void registerChange(Rectangle rect) {
		engine.registerChange(rect);
	}
	
	/**
	 * suspend the sprite (visible=false, active=false)
	 */
	public void suspend() {
		// The area is registered before hiding so it gets repainted without the sprite. This needs
		// an attached engine.
		if (visible) engine.registerChange(bounds);
		visible = false;
		active = false;
	}
	
	/**
	 * resume the sprite (visible=true, active=true)
	 */
	public void resume() {
		if (!visible) engine.registerChange(bounds);
		visible = true;
		active = true;
	}

	/**
	 * remove the Sprite from the SpriteEngine
	 */
	public void remove() {
		// Needs an attached engine.
		engine.removeSprite(this);
	}
	
	/**
	 * cleanup hook, does nothing by default
	 */
	public void close() {
		
	}

	public Image getImage() {
		return pict;
	}
	
	public void setImage(Image pict) {
		this.pict = pict;
		if (engine != null) engine.registerChange(bounds);
	}

	/**
	 * get the bounds
	 */
	public Rectangle getBounds() {
		// Returns a copy; changing it does not move the sprite.
		return new Rectangle(bounds);
	}
	
	/**
	 * set the bounds of the Sprite
	 * @param bounds the new location and size of the sprite
	 */
	public void setBounds(Rectangle bounds) {
		if (bounds != null) {
			Rectangle union = new Rectangle(this.bounds);
			// Replaces any fractional position with the given integer values.
			xLoc = bounds.x;
			yLoc = bounds.y;
			this.bounds.x = (int) xLoc;
			this.bounds.y = (int) yLoc;
			this.bounds.width = bounds.width;
			this.bounds.height = bounds.height;
			if (engine != null) engine.registerChange(union.union(this.bounds));
		}
	}

	/**
	 * set the bounds of the Sprite
	 * @param x the x location
	 * @param y the y location
	 * @param width the new width of the sprite
	 * @param height the new height of the sprite
	 */
	public void setBounds(int x, int y, int width, int height) {
		Rectangle union = new Rectangle(bounds);
		xLoc = x;
		yLoc = y;
		bounds.x = (int) xLoc;
		bounds.y = (int) yLoc;
		bounds.width = width;
		bounds.height = height;
		if (engine != null) engine.registerChange(union.union(bounds));
	}
	
	/**
	 * set the bounds of the Sprite
	 * @param x the x location
	 * @param y the y location
	 * @param width the new width of the sprite
	 * @param height the new height of the sprite
	 */
	public void setBounds(double x, double y, int width, int height) {
		Rectangle union = new Rectangle(bounds);
		xLoc = x;
		yLoc = y;
		bounds.x = (int) xLoc;
		bounds.y = (int) yLoc;
		bounds.width = width;
		bounds.height = height;
		if (engine != null) engine.registerChange(union.union(bounds));
	}
	
	/**
	 * set the location of the Sprite
	 * @param x the new x location
	 * @param y the new y location
	 */
	public void setLocation(int x, int y) {
		Rectangle union = new Rectangle(bounds);
		xLoc = x;
		yLoc = y;
		bounds.x = (int) xLoc;
		bounds.y = (int) yLoc;
		if (engine != null) engine.registerChange(union.union(bounds));
	}
	
	/**
	 * set the location of the Sprite
	 * @param x the new x location
	 * @param y the new y location
	 */
	public void setLocation(double x, double y) {
		Rectangle union = new Rectangle(bounds);
		xLoc = x;
		yLoc = y;
		bounds.x = (int) xLoc;
		bounds.y = (int) yLoc;
		if (engine != null) engine.registerChange(union.union(bounds));
	}
	
	/**
	 * sets the size of the sprite
	 * @param width the new width
	 * @param height the new height
	 */
	public void setSize(int width, int height) {
		Rectangle union = new Rectangle(bounds);
		bounds.width = width;
		bounds.height = height;
		if (engine != null) engine.registerChange(union.union(bounds));
	}
	
	public int getX() { return bounds.x; }
	public int getY() { return bounds.y; }
	
	public int getWidth() { return bounds.width; }
	public int getHeight() { return bounds.height; }
	
	public double getWidthPercent() { return widthPercent; }
	public void setWidthPercent(double widthPercent) { this.widthPercent = widthPercent; }

	public double getHeightPercent() { return heightPercent; }
	public void setHeightPercent(double heightPercent) { this.heightPercent = heightPercent; }
	
	public double getVelX() { return velx; }
	public void setVelX(double velx) { this.velx = velx; }
	
	public double getVelY() { return this.vely; }
	public void setVelY(double vely) { this.vely = vely; }
	
	public boolean isVisible() { return visible; }
	public void setVisible(boolean visible) {
		// A repaint is requested only when visibility actually flips.
		if (visible != this.visible && engine != null) engine.registerChange(bounds);
		this.visible = visible;
	}

	public boolean isActive() { return active; }
	/**
	 * Activity does not affect drawing, so no change is registered.
	 */
	public void setActive(boolean active) { this.active = active; }
	
    public boolean isBoundaryContained() { return boundaryContained; }
    public void setBoundaryContained(boolean bc) { this.boundaryContained = bc; }
    
    public boolean isMaskEnabled() { return this.maskEnabled; }
    public void setMaskEnabled(boolean maskEnabled) { this.maskEnabled = maskEnabled; }
    
    public boolean isCollideable() { return this.collideable; }
    public void setCollideable(boolean collideable) { this.collideable = collideable; }
	
    public Mask getMask() { return this.mask; }
    public void setMask(Mask mask) { this.mask = mask; }
    
    public int getGroup() { return this.group; }
    public void setGroup(int group) { this.group = group; }
    
	/**
	 * attaches this Sprite to the specified SpriteEngine
	 * @param engine the engine to attach to
	 */
	protected void setEngine(SpriteEngine engine) {
		this.engine = engine;
	}
	
	/**
	 * detach the Sprite from its SpriteEngine
	 */
	protected void removeEngine() {
		engine = null;
	}
	
	public SpriteEngine getEngine() {
		return engine;
	}
}
