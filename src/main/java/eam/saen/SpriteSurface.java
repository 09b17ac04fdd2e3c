package eam.saen;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;

/**
 * A Container-based Sprite surface on which a SpriteEngine paints its
 * sprites. Resizing the surface resizes its engine.
 */

public class SpriteSurface extends Container implements GenericSpriteSurface {

    //the engine for the surface
    protected SpriteEngine engine = null;

    /**
     * These sizes are only reported to layout; setSize does not enforce them.
     */
    protected int prefWidth = 100;
    protected int prefHeight = 100;
    protected int minWidth = 50;
    protected int minHeight = 50;
    protected int maxWidth = 1000;
    protected int maxHeight = 1000;

    public SpriteSurface() {
    }

    /**
     * Constructs a new SpriteSurface with a preferred size of width
     * and height.
     */
    public SpriteSurface(int width, int height) {
        prefWidth = width;
        prefHeight = height;
    }

    /**
     * Update override of Container. Simply calls paint.
     */
    public void update(Graphics g) {
        System.out.println("SpriteSurface paint g:" + g + "visible:" + isVisible());
        // Every update goes straight to paint.
        paint(g);
    }

    /**
     * Paint override of Container. Simply refreshes the display
     * if it has an engine.
     */
    public void paint(Graphics g) {
        // g is not used; the engine draws through getSurfaceGraphics or leaves the drawing to its
        // animator.
        if (engine != null) engine.refresh();
    }
    
    /**
     * getGraphics returns null while the surface is not displayable, and the engine skips painting
     * in that case.
     */
    public Graphics getSurfaceGraphics() { return this.getGraphics(); }

    /**
     * Handles the resizing of the surface and resizes the engine
     * if it has one.
     */
    public void setSize(int width, int height) {
    	System.out.println("setsize wh");
        // The component size is set first, so the engine rebuilds its buffer and repaints at the
        // new size.
        super.setSize(width, height);
        if (engine != null) engine.resize(width, height);
    }

    /**
     * Handles the resizing of the surface and resizes the engine
     * if it has one.
     */
    public void setSize(Dimension d) {
    	System.out.println("setsize d");
        super.setSize(d);
        if (engine != null) engine.resize(d.width, d.height);
    }

    /**
     * Override to repaint the surface once it is made displayable.
     */
    public void addNotify() {
    	System.out.println("addnotify:" + isVisible());
        super.addNotify();
        // Painting attempted before this point had no graphics, so the surface is repainted once
        // it is displayable.
        repaint();
    }

    /**
     * Gets the current SpriteEngine used by the surface.
     *
     * @return current engine
     */
    public SpriteEngine getSpriteEngine() { return engine; }

    /**
     * Sets the SpriteEngine used by the surface. Each surface can only
     * be mapped with one engine and vice-versa. Changing engines results
     * in a refresh of the entire surface, done by the engine's resize
     * through <i>paintAll()</i>.
     *
     * @param e - SpriteEngine to use instead
     * @see SpriteEngine#paintAll(Graphics)
     */
    public void setSpriteEngine(SpriteEngine e) {
        engine = e;
        // Before layout this can be 0x0, which the engine's resize turns into 1x1.
        Dimension d = this.getSize();
        if (engine != null) engine.resize(d.width, d.height);
    }

    /**
     * Gets the preferred size.
     *
     * @return preferred size
     */
    public Dimension getPreferredSize() {
    	System.out.println("in get pref size");
        return new Dimension(prefWidth, prefHeight);
    }

    /**
     * Sets the preferred size.
     *
     * @param d - new preferred size
     */
    public void setPreferredSize(Dimension d) {
        prefWidth = d.width;
        prefHeight = d.height;
    }

    /**
     * Gets the minimum size.
     *
     * @return minimum size
     */
    public Dimension getMinimumSize() {
    	System.out.println("in get min size");
        return new Dimension(minWidth, minHeight);
    }

    /**
     * Sets the minimum size.
     *
     * @param d - new minimum size
     */
    public void setMinimumSize(Dimension d) {
        minWidth = d.width;
        minHeight = d.height;
    }

    /**
     * Gets the maximum size.
     *
     * @return maximum size
     */
    public Dimension getMaximumSize() {
        return new Dimension(maxWidth, maxHeight);
    }

    /**
     * Sets the maximum size.
     *
     * @param d - new maximum size
     */
    public void setMaximumSize(Dimension d) {
        maxWidth = d.width;
        maxHeight = d.height;
    }

}
