package eam.saen;

import eam.saen.util.SimpleLinkedList;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * An engine for controlling Sprite objects. Sprites are lightweight objects
 * that have functionality not unlike non-opaque heavyweight components (like
 * Lightweight Swing components) and offer a very fast way of animation while
 * still having some built-in features. For more information on Sprites look
 * at Sprite.java.
 */


public class SpriteEngine implements Runnable {

    //objects and variables for the sprites and the update thread
    private Sprite[] sprites;
    /**
     * Sprites occupy slots 0 to numSprites-1 with no gaps, and each sprite's index field always
     * equals its slot.
     */
    private int numSprites = 0;
    /**
     * -1 means no limit. Otherwise the array is sized to this value and addSprite refuses sprites
     * beyond it.
     */
    private int maxSprites = -1;
    /**
     * Sprites queued by removeSprite. It is drained and set back to null by the run loop, and it
     * is null while nothing is queued.
     */
    private SimpleLinkedList del = null;
    private Thread animator = null;
    /**
     * Milliseconds slept between frames; 100 ms gives about 10 frames per second.
     */
    private long delay = 100;
    /**
     * Nothing clears this flag, and start() reuses the existing Thread, so once it is set the
     * animator loop does not run again.
     */
    private boolean endLoop = false;
    //objects and variables for the display of the Sprites
    private GenericSpriteSurface screen;
    private boolean doubleBuffer = true;
    /**
     * Stays null until run, resize or setBufferSize creates it; while it is null, update paints
     * straight onto the surface.
     */
    private Image buffer = null;
    /**
     * Null means the buffer takes its size from surfaceBounds.
     */
    protected Dimension bufferSize = null;

    protected Sprite bgSprite = null;
    protected Image bgImage = null;
    protected Color bgColor = Color.black;

    /**
     * Union of all regions waiting to be repainted, in scrolled coordinates. Null means there is
     * nothing to paint, and paint resets it to null.
     */
    private Rectangle clipRegion = null;
    protected int scrollx = 0;
    protected int scrolly = 0;
    private boolean scaleable = false;
    private boolean boundaryCheck = false;
    /**
     * Null until the first resize. run, paintAll, addSprite and replaceSprite read it, so resize
     * must come first.
     */
    private Rectangle surfaceBounds = null;
    private boolean checkCollisions = true;
    private boolean maskCC = true;
    private boolean customCC = true;
    /**
     * While true, the loop skips updating, collisions, removals and painting, but still sleeps
     * each frame.
     */
    public boolean pause = false;


    /**
     * Constructs a new SpriteEngine with the specified <i>screen</i>.
     * The interface GenericSpriteSurface provides the methods needed for
     * SpriteEngine to handle its duties but the default provided is called
     * SpriteSurface (see SpriteSurface class) and can be used with this
     * constructor. The screen must extend the Component class or similar.
     * The screen is the base all Sprites are placed and operate on.
     *
     * @param screen - base screen, see above
     */
    public SpriteEngine (GenericSpriteSurface screen) {
        this.screen = screen;
        // Default capacity. addSprite grows the array by 25 slots when it fills.
        sprites = new Sprite[50];
    }

    /**
     * Constructs a SpriteEngine with a specified <i>screen</i> and a limit
     * to the number of Sprites it can hold.
     *
     * @param screen                    - base screen, see SpriteEngine(GenericSpriteSurface)
     * @param maxSprites        - maximum number of Sprites the engine can hold
     */
    public SpriteEngine (GenericSpriteSurface screen, int maxSprites) {
        this.screen = screen;
        this.maxSprites = maxSprites;
        // maxSprites must not be negative, or the array allocation throws. A value of 0 gives an
        // engine that accepts no sprites.
        sprites = new Sprite[maxSprites];
    }

    //methods for the thread

    /**
     * Called to start up the animator if not yet started,
     * if started continues running with original settings for the Thread.
     */
    public void start () {
        // A Thread can only be started once, so a second call resumes the existing thread instead.
        if (animator != null) {
            animator.resume();
            return;
        }
        animator = new Thread(this);
        animator.start();
    }

    /**
     * Stops the animator thread; the loop ends and cannot be started
     * again. Suspend() or pause should be used instead if processing
     * is to continue later.
     */
    public void stop () { if (animator != null) endLoop = true; }

    /**
     * Suspends the processing thread keeping all Sprites intact.
     */
    public void suspend () { if (animator != null) animator.suspend(); }

    /**
     * Resumes processing after suspension.
     */
    public void resume () { if (animator != null) animator.resume(); }

    /**
     * This is the thread loop. It handles sprites, removes the sprites
     * queued for removal and updates the surface.
     */
    public void run () {
        // Creates the buffer lazily if resize has not already done so. This relies on
        // surfaceBounds being set.
        if (doubleBuffer && buffer == null)
            buffer = screen.createImage(surfaceBounds.width,
                                        surfaceBounds.height);
        while (!endLoop) {
            try {
                if (!pause) {
                    updateSprites();
                    checkCollisions();
                    // Removals run after updates and collisions, so a sprite queued from inside a
                    // collision callback is gone before this frame is painted. Its vacated area is
                    // registered for that same paint.
                    if (del != null) {
                        del.goToFirst();
                        // A sprite queued twice, or one never added, is skipped by
                        // removeSpriteNow's index check, so it is closed only once.
                        for (int i = 0; i < del.length(); i++) {
                            removeSpriteNow((Sprite)del.getCurrent());
                            del.goToNext();
                        }
                        del = null;
                    }
                    // getSurfaceGraphics can be null before the surface is displayable; update
                    // returns early in that case.
                    update(screen.getSurfaceGraphics());
                }
                try {
                    Thread.sleep(delay);
                } catch (InterruptedException e) {}
            } catch (NullPointerException e) {}
        }
    }

    /**
     * Updates the surface by only painting the clip region and doesn't
     * update collisions or move the sprites.
     */
    public void update (Graphics g) {
        if (g == null) return;
        // Drawing to the buffer first and copying it in one call means the background fill is
        // never seen without the sprites. Only the clip region of the buffer is redrawn, and the
        // rest keeps the previous frame.
        if (doubleBuffer && buffer != null) {
            paint(buffer.getGraphics());
            // Drawn at the surface size, so a buffer made with a different bufferSize is scaled.
            // For example, a 200x150 buffer on a 400x300 surface is shown at double size.
            g.drawImage(buffer, 0, 0, surfaceBounds.width,
                        surfaceBounds.height, null);
        } else paint(g);
    }

    /**
     * The paint method. Used to paint the whole surface(everything in the
     * clip region). It is guaranteed to do only one pass for one refresh
     * regardless of any other threads that might be calling this method.
     *
     * @param g - graphics object to paint the sprites on
     */
    public synchronized void paint (Graphics g) {
        // Without a registered change there is nothing to draw, and the frame is skipped entirely.
        if (clipRegion == null || g == null) return;
        // The clip is set before translating because registered regions already include the scroll
        // offset.
        g.setClip(clipRegion);
        g.translate(scrollx, scrolly);
        // The same region in the translated, unscrolled coordinates of the sprites.
        Rectangle area = new Rectangle(clipRegion);
        area.translate(-scrollx, -scrolly);
        // The background comes from the first of these that applies: a visible background sprite,
        // then the image, then the color.
        if (bgSprite != null && bgSprite.isVisible()) bgSprite.paint(g);
        else if (bgImage != null)
            g.drawImage(bgImage, 0, 0,
                        bgImage.getWidth(null), bgImage.getHeight(null), null);
        else {
            g.setColor(bgColor);
            // Only the clip region is filled; the rest of the target keeps its earlier pixels.
            g.fillRect(area.x, area.y, area.width, area.height);
        }
        // Sprites paint in slot order, so later slots are drawn on top. Removing a sprite moves
        // the last sprite into its slot and changes this stacking.
        for (int i = 0; i < numSprites; i++)
            if (sprites[i].isVisible() &&
                sprites[i].getBounds().intersects(area))
                sprites[i].paint(g);
        // Cleared inside the synchronized pass, so the next frame paints nothing unless new
        // changes are registered.
        clipRegion = null;
    }

    /**
     * Updates the surface regardless whether a change was registered
     * or not. It uses the paint method.
     *
     * @param g - graphics object to paint on
     */
    public void paintAll (Graphics g) {
        // A copy, so later unions never change surfaceBounds itself. The clip is in surface
        // coordinates, so the whole surface is the same region at any scroll.
        clipRegion = new Rectangle(surfaceBounds);
        // With a null g, the full region stays registered and is painted by the next frame.
        if (g != null) update(g);
    }

    /**
     * Refreshes the display. It is normally only called when a change
     * needs to be refreshed with forcing it by a direct call to <i>update
     * </i> or <i>paint</i> methods.
     */
    public synchronized void refresh () {
        // While an animator exists, this only marks the whole surface, and the loop paints it on
        // its next frame. Otherwise the surface is painted now on the calling thread.
        if (animator != null && surfaceBounds != null)
            clipRegion = new Rectangle(surfaceBounds);
        else this.paintAll(screen.getSurfaceGraphics());
    }

    //the methods to handle collisions and updating sprites

    /**
     * Calls the update methods of all the active sprites in the engine
     * including the background sprite and moves them.
     */
    public void updateSprites() {
        // The background sprite is updated before all other sprites.
        if (bgSprite != null && bgSprite.isActive()) bgSprite.update();
        for (int i = 0; i < numSprites; i++)
            if (sprites[i].isActive()) sprites[i].update();
    }

    /**
     * Attempts to find collisions between sprites and calls the collision
     * methods. Up to two masks tried to use masking but will use
     * bounds if a mask is not enabled or neither mask is enabled.
     * It will not compare sprites that belong to the same group or not
     * "collideable". Boundary collisions are checked if enabled for that
     * sprite.
     */
    public void checkCollisions () {
        // Boundary clamping runs even when collision checking is off.
        if (boundaryCheck)
            for (int i = 0; i < numSprites; i++)
                if (sprites[i].isBoundaryContained()) {
                    // The left and top edges are clamped first, then the right and bottom. A
                    // sprite larger than the surface therefore ends up aligned to the right or
                    // bottom edge.
                    Rectangle b = sprites[i].getBounds();
                    boolean changeB = false;
                    if (b.x < surfaceBounds.x) {
                        b.x = surfaceBounds.x;
                        changeB = true;
                    }
                    if (b.y < surfaceBounds.y) {
                        b.y = surfaceBounds.y;
                        changeB = true;
                    }
                    // For example, with surface width 200 and a sprite at x=190 with width 30, 220
                    // > 200, so x becomes 170.
                    if (b.x + b.width > surfaceBounds.x + surfaceBounds.width) {
                        b.x = surfaceBounds.x + surfaceBounds.width - b.width;
                        changeB = true;
                    }
                    if (b.y + b.height >
                        surfaceBounds.y + surfaceBounds.height) {
                        b.y = surfaceBounds.y + surfaceBounds.height -
                              b.height;
                        changeB = true;
                    }
                    // setBounds is called only when a clamp actually changed the position.
                    if (changeB) sprites[i].setBounds(b);
                }
        if (!checkCollisions) return;
        // Each unordered pair is tested once, giving n(n-1)/2 tests; 10 sprites means 45 pairs.
        for (int i = 0; i < numSprites; i++)
            for (int x = i + 1; x < numSprites; x++) {
                if (sprites[i].isCollideable() && sprites[x].isCollideable()) {
                    int group1 = sprites[i].getGroup();
                    int group2 = sprites[x].getGroup();
                    // A group-0 sprite decides each pair through canCollideWith, and a refusal
                    // from either side skips the pair. Two sprites sharing a positive group are
                    // always skipped; a shared group of zero or below is not skipped by the
                    // equality test.
                    if ((group1 == 0 && !sprites[i].canCollideWith(sprites[x]))
                        || (group2 == 0 &&
                            !sprites[x].canCollideWith(sprites[i])) ||
                        (group1 == group2 && group1 > 0)) continue;
                    boolean cc = false;
                    Rectangle b1 = sprites[i].getBounds();
                    Rectangle b2 = sprites[x].getBounds();
                    // Priority order: the first sprite's custom checker, then the second's, then
                    // masks, then plain bounds. Only one checker is consulted per pair.
                    if (customCC &&
                        sprites[i] instanceof CustomCollisionChecker) cc =
                                ((CustomCollisionChecker)sprites[i]).isCollisionWith(
                                        sprites[x]);
                    else if (customCC && sprites[x] instanceof
                                         CustomCollisionChecker) cc =
                                ((CustomCollisionChecker)sprites[x]).isCollisionWith(
                                        sprites[i]);
                    else if (maskCC && sprites[i].isMaskEnabled()) {
                        // Offsets are relative to the first sprite's origin. For example, b1 at
                        // (10,20) and b2 at (15,18) give an offset of (5,-2).
                        if (sprites[x].isMaskEnabled())
                            cc = sprites[i].getMask().isCollision(
                                    sprites[x].getMask(), b2.x - b1.x,
                                    b2.y - b1.y);
                        else cc = sprites[i].getMask().
                                        isCollision(new Rectangle(b2.x - b1.x,
                                        b2.y - b1.y, b2.width, b2.height));
                    } else if (maskCC && sprites[x].isMaskEnabled()) {
                        // Only the second sprite has a mask, so the first sprite's rectangle is
                        // expressed relative to the second.
                        cc = sprites[x].getMask().
                                        isCollision(new Rectangle(b1.x - b2.x,
                                        b1.y - b2.y, b1.width, b1.height));
                    } else cc = b1.intersects(b2);
                    // Both sprites are notified, the lower slot first.
                    if (cc) {
                        sprites[i].collisionWith(sprites[x]);
                        sprites[x].collisionWith(sprites[i]);
                    }
                }
            }
    }

    //heavy collision detection

    /**
     * Gets a list of all the sprites that are within or
     * intersect a rectangle. A list of all the sprites inside the
     * rectangle is returned. The list is a SimpleLinkedList object.
     * Sprites that are inactive or invisible are also returned.
     *
     * @param r - rectangle in question
     * @return list of sprites within the rectangle
     */
    public SimpleLinkedList getSpritesIn (Rectangle r) {
        // The background sprite is never included in the list.
        SimpleLinkedList list = new SimpleLinkedList();
        for (int i = 0; i < numSprites; i++)
            if (sprites[i].getBounds().intersects(r)) list.add(sprites[i]);
        return list;
    }

    //the methods to handle the display of the sprites

    /**
     * Registers a change on the surface to be repainted. The clip region will
     * be the union of this region and other regions registered for the engine
     * until an update or paint is called.
     *
     * @param r - region to refresh
     */
    public void registerChange (Rectangle r) {
        // A copy, since sprites pass their own bounds and the shift below must not move them.
        r = new Rectangle(r);
        r.x += scrollx;
        r.y += scrolly;
        // The union is the bounding box of all changes. For example, (0,0,10,10) and (90,90,10,10)
        // become (0,0,100,100).
        if (clipRegion == null) clipRegion = r;
        else clipRegion = clipRegion.union(r);
    }

    /**
     * Changes the surface bounds of the engine and updates the display.
     * This method will be called automatically by the surface's setSize
     * methods. <b>RESIZE EVENT TREATMENT MUST BE
     * HANDLED!</b> Failure to do so may result in old computed positions
     * of Sprites. This method also should be called when scaling to avoid
     * inconsistencies the engine and the surface internal reference to its
     * bounds.
     *
     * @param width - new width
     * @param height - new height
     */
    public void resize (int width, int height) {
        // Sizes below 1 become 1, so the buffer image always has a positive width and height.
        if (width <= 0) width = 1;
        if (height <= 0) height = 1;
        if (surfaceBounds == null) surfaceBounds = new Rectangle(0, 0,
                                                             width, height);
        else {
            surfaceBounds.width = width;
            surfaceBounds.height = height;
        }
        // Every sprite learns the new size before the full repaint.
        for (int i = 0; i < numSprites; i++) sprites[i].resize(width, height);
        // The old buffer contents are dropped, which is why paintAll repaints the whole surface
        // right after. A set bufferSize keeps its size.
        Dimension d = bufferSize == null ? surfaceBounds.getSize() : bufferSize;
        if (doubleBuffer)
            buffer = screen.createImage(d.width, d.height);
        paintAll(screen.getSurfaceGraphics());
    }

    //the methods to add, remove and replace sprites

    /**
     * Adds a Sprite to the engine. The surface will be updated to show it;
     * only if the Sprite is visible. Failure to add may result if there
     * is a limit given and it's already reach that size and if the Sprite is
     * already in an engine (Sprites can only be in one engine at a time).
     *
     * @param s - sprite to add
     */
    public synchronized void addSprite (Sprite s) {
        // An index other than -1 means the sprite is already in an engine, and the add is ignored.
        if (s.index != -1) return;
        // At the limit, the sprite is dropped without notice.
        if (maxSprites != -1 && numSprites >= maxSprites) return;
        // Capacity grows in steps of 25, for example from 50 to 75 to 100. With a limit set, the
        // check above returns before this point is reached.
        if (numSprites >= sprites.length) {
            Sprite[] t = new Sprite[sprites.length + 25];
            System.arraycopy(sprites, 0, t, 0, sprites.length);
            sprites = t;
        }
        sprites[numSprites] = s;
        // The index must match the slot, because removeSpriteNow and replaceSprite locate sprites
        // through it.
        s.index = numSprites++;
        s.setEngine(this);
        // This needs surfaceBounds, so resize must already have run.
        s.resize(surfaceBounds.width, surfaceBounds.height);
        if (s.isVisible()) registerChange(s.getBounds());
    }

    /**
     * Removes a Sprite from the engine. This method simply adds the sprite
     * to the list of Sprites to removed and it will be removed from the
     * surface on the next refresh. The close method of the Sprite is
     * called after it is removed from the engine.
     *
     * @param s - sprite to remove
     */
    public void removeSprite (Sprite s) {
        // Queued rather than removed at once, so the sprite array does not shift while
        // updateSprites or checkCollisions are iterating it. Only the run loop drains the queue.
        if (del == null) del = new SimpleLinkedList();
        del.add(s);
    }

    /**
     * Forcibly removes a Sprite from the engine. This method removes
     * the sprite from the engine and alters the Sprite that was previously
     * at the end to be in its previous spot to remove extensive correction
     * and improve speed. It also calls the removeEngine method of the
     * Sprite and closes the Sprite after removing it from the engine.
     *
     * @param s - sprite to remove
     */
    protected synchronized void removeSpriteNow (Sprite s) {
        // Ignores sprites that are not in an engine or whose index is out of range.
        if (s.index == -1 || s.index >= numSprites) return;
        // The old area is registered so the vacated space gets repainted.
        if (s.isVisible()) registerChange(s.getBounds());
        s.removeEngine();
        if (s.index == numSprites - 1) {
            sprites[s.index] = null;
            s.index = -1;
            numSprites--;
        } else {
            // The last sprite fills the hole. For example, removing slot 2 of 5 moves the sprite
            // in slot 4 to slot 2 and leaves 4 in use.
            sprites [s.index] = sprites[--numSprites];
            sprites[s.index].index = s.index;
            s.index = -1;
        }
        // close runs only after the sprite is fully detached.
        s.close();
    }

    /**
     * Substitutes a Sprite for another. This method replaces the old Sprite
     * with the new Sprite in the location of the old sprite in the Engine.
     * Replacing a non-existing Sprite or with a Sprite already in an engine
     * does nothing.
     *
     * @param osprite - old sprite to remove
     * @param nsprite - new sprite to add
     */
    public synchronized void replaceSprite (Sprite osprite, Sprite nsprite) {
        // The old sprite must be in the engine and the new one must not be in any engine.
        if (osprite.index == -1 || osprite.index >= numSprites ||
            nsprite.index != -1) return;
        // Both the old and new areas are registered so each gets repainted.
        if (osprite.isVisible()) registerChange(osprite.getBounds());
        osprite.removeEngine();
        // The new sprite takes the same slot, keeping its paint order and collision pairing
        // position.
        sprites[osprite.index] = nsprite;
        nsprite.index = osprite.index;
        nsprite.setEngine(this);
        nsprite.resize(surfaceBounds.width, surfaceBounds.height);
        if (nsprite.isVisible()) registerChange(nsprite.getBounds());
        // Unlike removeSpriteNow, the old sprite's close is not called here.
        osprite.index = -1;
    }

    /**
     * Removes all the Sprites from the engine and refreshes the display.
     * Also called are the close methods of the individual sprites.
     */
    public synchronized void removeAll () {
        // Each sprite is detached and closed, and its slot is nulled.
        for (int i = 0; i < numSprites; i++) {
            sprites[i].index = -1;
            sprites[i].removeEngine();
            sprites[i].close();
            sprites[i] = null;
        }
        this.numSprites = 0;
        // Repaints the whole surface so the removed sprites disappear.
        refresh();
    }

    //methods to change or get the engine's speed / property values

    /**
     * Gets the current frame rate of the engine. Computed
     * from the delay so it is not always accurate if the delay was
     * changed using setDelay method or due to rounding errors.
     *
     * @return computed frame rate FPS
     */
    public int getFrameRate () { return (int)(1000 / delay); }

    /**
     * Sets the current frame rate of the engine. Actual
     * computation is the delay needed for this rate to work. Rates not
     * greater than zero are ignored, and rates above 1000 give a 1 ms delay.
     *
     * @param FPS - frame rate
     */
    public void setFrameRate (int FPS) { if (FPS > 0) delay = Math.max(1, 1000 / FPS); }

    /**
     * Gets current delay. Use setFrameRate instead
     * to control the rate if possible.
     *
     * @return current delay
     */
    public long getDelay () { return delay; }

    /**
     * Sets the current delay which effects the rate
     * of animation. Use setFrameRate instead to control the animation rate
     * if possible. Values not greater than zero are ignored.
     */
    public void setDelay (long delay) { if (delay > 0) this.delay = delay; }

    //methods to change or get the engine's surface property values

    /**
     * Gets the current
     * SpriteSurface used for display. This is usually a surface of a
     * Component. It should rarely be needed to get the surface directly.
     *
     * @return the screen or surface
     */
    public GenericSpriteSurface getSpriteSurface () { return screen; }

    /**
     * Sets the current
     * SpriteSurface used for display. This is usually a surface of a
     * Component and the default is the SpriteSurface.
     * Any surface that extends a component and implements the
     * GenericSpriteSurface interface can be used.
     *
     * Calling this without resizing the engine first may cause inconsistencies
     * between the surface it originally had and the screen. This should only
     * be called if doing the following:
     *
     * ss.setSize(x,y);
     * se.setSpriteSurface(ss);
     * se.resize(x,y); //redundant in some cases
     * container.remove(last_component);
     * container.add(ss);
     */
    public void setSpriteSurface (GenericSpriteSurface screen) {
        this.screen = screen;
    }

    /**
     * Asks if the surface being used is double-buffered. If it is
     * using indexed colors it may be inefficient.
     *
     * @return true if it is, false if it isn't
     */
    public boolean isDoubleBuffering () { return doubleBuffer; }

    /**
     * Sets whether the surface should use double buffering.
     */
    public void setDoubleBuffering (boolean show) {
        // Turning this on does not create a buffer; until one exists, update paints directly to
        // the surface.
        doubleBuffer = show;
    }

    /**
     * Gets the buffer size for double buffering. It is null when the
     * buffer is sized on the current surfacebounds.
     *
     * @return buffer dimension
     */
    public Dimension getBufferSize () { return bufferSize; }

    /**
     * Sets the buffer dimension for double buffering. Use null here to
     * size the buffer on the current surfacebounds. When double buffering
     * is on, a new buffer is created and the display refreshed.
     */
    public void setBufferSize (Dimension bufferSize) {
        this.bufferSize = bufferSize;
        if (doubleBuffer) {
            // Null sizes the buffer to the surface; any other size is scaled to the surface in
            // update.
            if (this.bufferSize == null)
                buffer = screen.createImage(surfaceBounds.width,
                                            surfaceBounds.height);
            else buffer = screen.createImage(this.bufferSize.width,
                                     this.bufferSize.height);
            refresh();
        }
    }

    /**
     * Gets the background sprite. This is the sprite that manages the
     * animation of the background unlike the bgImage and bgColor
     * which are static.
     *
     * @return NULL if none is set (default)
     */
    public Sprite getBackgroundSprite () { return bgSprite; }

    /**
     * Sets the background sprite. This is the sprite that manages the
     * animation of the background unlike the bgcolor and bgimage
     * which are static.
     *
     * @param s - sprite to use. Place null to turn off
     */
    public void setBackgroundSprite (Sprite s) {
        // Null turns the background sprite off, falling back to the image or the color.
        bgSprite = s;
        if (s != null) s.setEngine(this);
        refresh();
    }

    /**
     * Gets the static background image. This is used only when no
     * background sprites are set. Background colors aren't used if this is
     * not null. Scaling was no implemented and thus no scaling parameters.
     *
     * @return NULL if no image is set (default)
     */
    public Image getBackgroundImage () { return bgImage; }

    /**
     * Sets the background image. This is used only when
     * no background sprites are set. Background colors aren't used if
     * this is not null. Background sprite take priority over stating
     * images.
     */
    public void setBackgroundImage (Image img) {
        bgImage = img;
        refresh();
    }

    /**
     * Gets the background color used as background if
     * no background sprites or images are set. It is set to black by default.
     *
     * @return current background color
     */
    public Color getBackgroundColor () { return bgColor; }

    /**
     * Sets the background color used as background if
     * no background sprites or images are set. It is set to black by default.
     * Null is ignored.
     *
     * @param c - new background color
     */
    public void setBackgroundColor (Color c) {
        // Null leaves the current color unchanged.
        if (c != null) {
            bgColor = c;
            refresh();
        }
    }

    /**
     * Gets the SpriteSurface scrolling values. These are the offset used
     * for scrolling. The scroll values are relative to their parent and not
     * to positions of other sprites. Drawn using translate(x, y) using
     * the screen graphics context, this means the Sprite objects should
     * not use the screen graphics context in their paint methods; instead
     * a graphics context derived from it using create(). Any place needed
     * to draw the clip region in original coordinates, use
     * the clipRegion variable inside the SpriteEngine class.
     *
     * @return x-offset and y-offset of scrolling
     */
    public Point getScroll () {
        // A new Point is returned each time, so changing it does not scroll.
        return new Point(scrollx, scrolly); }

    /**
     * Sets the SpriteSurface scrolling values. These are the offset used
     * for scrolling. The scroll values are relative to their parent and not
     * to positions of other sprites. Drawn using translate(x, y) using
     * the screen graphics context, this means the Sprite objects should
     * not use the screen graphics context in their paint methods; instead
     * a graphics context derived from it using create(). Any place needed
     * to draw the clip region in original coordinates, use
     * the clipRegion variable inside the SpriteEngine class.
     */
    public void setScroll (Point scroll) {
        this.scrollx = scroll.x;
        this.scrolly = scroll.y;
        // Scrolling shifts every position, so the whole surface is marked for repainting.
        refresh();
    }

    /**
     * Sets the SpriteSurface scrolling values.
     * See setScroll(Point) for more information.
     */public void setScroll (int x, int y) {
        this.scrollx = x;
        this.scrolly = y;
        refresh();
    }

    /**
     * Checks whether the surface to check for collisions against its bounds.
     * If Sprites overrun the boundaries of the surface without boundary
     * colliding checking on, then only an area of the Sprite is visible
     * (the area within the boundaries).
     *
     * @return true if checking on, false if not
     */
    public boolean isBoundaryChecking () { return boundaryCheck; }

    /**
     * Sets the surface to check for collisions against its bounds.
     * If Sprites overrun the boundaries of the surface without boundary
     * colliding checking on, then only an area of the Sprite is visible
     * (the area within the boundaries).
     *
     * @param check - true to turn checking on, false to turn it off
     */
    public void setBoundaryChecking (boolean check) { boundaryCheck = check; }

    /**
     * Checks whether the engine is checking for collisions between sprites.
     * Checking for collisions takes a toll on the rate of animation in the
     * computing department so checking may have to be turned off.
     *
     * @return true if checking on, false if not
     */
    public boolean isCollisionChecking () { return checkCollisions; }

    /**
     * Sets whether the engine is checking for collisions between sprites.
     * Checking for collisions takes a toll on the rate of animation in the
     * computing department so checking may have to be turned off.
     *
     * @param check - true to turn checking on, false to turn it off
     */
    public void setCollisionChecking (boolean check) {
        checkCollisions = check;
    }

    /**
     * Checks whether masking is enabled. Masking is a more precise way
     * of detecting collisions but may be slower than rectangular bounds.
     *
     * @return true if masking enabled, false if not
     */
    public boolean isMaskEnabled () { return maskCC; }

    /**
     * Sets whether masking is enabled. Masking is a more precise way
     * of detecting collisions but may be slower than rectangular bounds.
     *
     * @param enabled - true to enable masking, false to disable it
     */
    public void setMaskEnabled (boolean enabled) { maskCC = enabled; }

    /**
     * Checks whether custom collision detection is enabled. The checking
     * used priority over all others. It has the priority of the first check.
     *
     * @return true if custom checking enabled, false if not
     */
    public boolean isCustomCheckingEnabled () { return customCC; }

    /**
     * Sets whether custom collision detection is enabled. The checking
     * used priority over all others. It has the priority of the first check.
     */
    public void setCustomCheckingEnabled (boolean enabled) {
        customCC = enabled;
    }

}
