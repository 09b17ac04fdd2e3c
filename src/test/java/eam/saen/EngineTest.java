/*
 * Tests the sprite engine library alone: animation on AWT and Swing surfaces read back from the
 * screen, collision rules by group, custom checker, mask and boundary, background sprites,
 * scrolling, area queries, grid tiles and the linked list. Most tests build an engine on a 100x100
 * off-screen surface and call checkCollisions, paintAll or update directly, so they check results
 * without starting the run loop. The animation and background tests start the loop, poll with
 * waitFor and stop it in a finally block. Probe and Checked count collisions and return whatever
 * answers the test sets.
 */
package eam.saen;

import static org.junit.Assert.*;

import eam.saen.grid.Grid;
import eam.saen.grid.GridSprite;
import eam.saen.util.SimpleLinkedList;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JFrame;

import org.junit.Test;

/**
 * The sprite engine's jobs, called as a program that uses the library calls them.
 */
public class EngineTest
{
	/**
	 * Pure red and blue, compared exactly against pixels read from images and from the screen.
	 */
	static final Color RED = new Color(255, 0, 0), BLUE = new Color(0, 0, 255);
	/**
	 * From -1000 to 2000 on both axes, which takes in every sprite these tests place.
	 */
	static final Rectangle ALL = new Rectangle(-1000, -1000, 3000, 3000);

	/**
	 * A collideable sprite that counts its collisions.
	 */
	static class Probe extends Sprite
	{
		/**
		 * Counts calls to collisionWith.
		 */
		int hits;
		/**
		 * What canCollideWith returns; per collisionsFollowTheGroupRules, it matters when a sprite
		 * is in group 0.
		 */
		boolean accepts;

		Probe(int x, int y, int group)
		{
			// A 10x10 box at (x, y), collideable and visible, so the engine tests it against the
			// others.
			setBounds(x, y, 10, 10);
			setGroup(group);
			setCollideable(true);
			setVisible(true);
		}

		public boolean canCollideWith(Sprite s) { return accepts; }
		public void collisionWith(Sprite s) { hits++; }
	}

	static class Checked extends Probe implements CustomCollisionChecker
	{
		/**
		 * What isCollisionWith returns; with custom checking on, it decides the collision even for
		 * sprites far apart.
		 */
		boolean answer;

		Checked(int x, int y) { super(x, y, 1); }
		public boolean isCollisionWith(Sprite s) { return answer; }
	}

	/**
	 * An engine on a 100x100 off-screen surface, not started.
	 */
	static SpriteEngine engine()
	{
		SpriteEngine e = new SpriteEngine(new GenericSpriteSurface()
		{
			// Nothing is drawn to a screen; createImage gives RGB buffers of the size asked for.
			public Graphics getSurfaceGraphics() { return null; }
			public Image createImage(int w, int h) { return new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB); }
		});
		// Sets the 100x100 area; boundary clamping, checked below, keeps sprites inside it.
		e.resize(100, 100);
		return e;
	}

	static BufferedImage image(int w, int h, Color back, Color fore, Rectangle r)
	{
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics g = img.getGraphics();
		g.setColor(back);
		g.fillRect(0, 0, w, h);
		g.setColor(fore);
		// r marks a block of fore on back; an empty Rectangle draws nothing, so the whole image
		// stays back.
		g.fillRect(r.x, r.y, r.width, r.height);
		return img;
	}

	static Sprite square(Color c, int x, int y)
	{
		Sprite s = new Sprite(image(10, 10, c, c, new Rectangle()));
		s.setLocation(x, y);
		s.setVisible(true);
		s.setActive(true);
		return s;
	}

	static Color pixel(BufferedImage img, int x, int y) { return new Color(img.getRGB(x, y)); }

	/**
	 * A mask made from the image, written as a GIF and loaded back. It is ready at once.
	 */
	static Mask mask(BufferedImage img) throws Exception
	{
		File gif = File.createTempFile("mask", ".gif");
		gif.deleteOnExit();
		ImageIO.write(img, "gif", gif);
		// ImageIcon waits for the image to load, so the Mask gets full pixels.
		return new Mask(new ImageIcon(gif.getPath()).getImage());
	}

	static void waitFor(BooleanSupplier condition) throws InterruptedException
	{
		// Polls up to 200 times at 50 ms, about ten seconds, then asserts once more so that a
		// timeout fails.
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++)
			Thread.sleep(50);
		assertTrue(condition.getAsBoolean());
	}

	/**
	 * Adds, moves, paints, removes and replaces sprites on a surface shown in the window.
	 */
	static void animates(SpriteEngine e, Window w, Component surface) throws Exception
	{
		try
		{
			// The surface must be showing before getLocationOnScreen and the Robot can read it.
			w.add(surface);
			w.pack();
			w.setVisible(true);
			surface.setSize(100, 100);
			e.setBackgroundColor(RED);
			e.setFrameRate(50);
			Sprite half = square(BLUE, 0, 0);
			// Half of the 100-pixel surface, so half is 50 wide, as checked below.
			half.setWidthPercent(0.5);
			half.setVelX(1);
			Sprite gone = square(BLUE, 0, 50);
			e.addSprite(half);
			e.addSprite(gone);
			assertEquals(50, half.getWidth());
			// A removal waits for the run loop.
			e.removeSprite(gone);
			assertSame(e, gone.getEngine());
			e.start();
			// Once running, the loop moves half by its x velocity each frame and carries out the
			// pending removal, which clears gone's engine.
			waitFor(() -> half.getX() >= 5 && gone.getEngine() == null);
			half.setVelX(0);

			Point at = surface.getLocationOnScreen();
			Robot robot = new Robot();
			// Blue 45 pixels into half's 50-pixel width, red 5 pixels past its right edge, and red
			// where gone sat at y 50, so the removed sprite is no longer painted.
			waitFor(() -> robot.getPixelColor(at.x + half.getX() + 45, at.y + 5).equals(BLUE)
				&& robot.getPixelColor(at.x + half.getX() + 55, at.y + 5).equals(RED)
				&& robot.getPixelColor(at.x + 5, at.y + 55).equals(RED));

			Sprite other = square(BLUE, 0, 0);
			// other takes half's place: half loses its engine, while other gains it and is the
			// sprite listed.
			e.replaceSprite(half, other);
			assertNull(half.getEngine());
			SimpleLinkedList in = e.getSpritesIn(ALL);
			in.goToFirst();
			assertSame(other, in.getCurrent());
			assertSame(e, other.getEngine());
			// Unlike removeSprite above, removeAll detaches at once, without the loop running.
			e.removeAll();
			assertNull(other.getEngine());
			assertEquals(0, e.getSpritesIn(ALL).length());
		}
		finally
		{
			// Stops the engine and disposes the window even when an assert fails.
			e.stop();
			w.dispose();
		}
	}

	@Test
	public void animatesOnAnAwtSpriteSurface() throws Exception
	{
		SpriteSurface surface = new SpriteSurface(100, 100);
		SpriteEngine e = new SpriteEngine(surface);
		// Engine and surface are wired both ways before the window is shown.
		surface.setSpriteEngine(e);
		animates(e, new Frame(), surface);
	}

	@Test
	public void animatesOnASwingJSpriteSurface() throws Exception
	{
		JSpriteSurface surface = new JSpriteSurface(100, 100);
		SpriteEngine e = new SpriteEngine(surface);
		surface.setSpriteEngine(e);
		animates(e, new JFrame(), surface);
	}

	@Test
	public void collisionsFollowTheGroupRules()
	{
		SpriteEngine e = engine();
		Probe a = new Probe(0, 0, 1), b = new Probe(5, 5, 1);
		e.addSprite(a);
		e.addSprite(b);
		// Both are in group 1, so there is no hit even though the boxes overlap from 5 to 10.
		e.checkCollisions();
		assertEquals(0, a.hits);
		b.setGroup(2);
		// Different nonzero groups collide, and each side gets one collisionWith.
		e.checkCollisions();
		assertEquals(1, a.hits);
		assertEquals(1, b.hits);
		// Group 0 asks canCollideWith.
		b.setGroup(0);
		e.checkCollisions();
		assertEquals(1, a.hits);
		b.accepts = true;
		e.checkCollisions();
		assertEquals(2, a.hits);
		// At (20, 20) the boxes no longer overlap; back at (0, 0) but not collideable, b causes no
		// hit either, so a stays at 2.
		b.setLocation(20, 20);
		e.checkCollisions();
		b.setCollideable(false);
		b.setLocation(0, 0);
		e.checkCollisions();
		assertEquals(2, a.hits);
	}

	@Test
	public void aCustomCheckerDecidesBeforeMasksAndBounds() throws Exception
	{
		SpriteEngine e = engine();
		Checked c = new Checked(0, 0);
		Probe far = new Probe(50, 50, 2);
		// far has an opaque mask and sits 50 pixels from c, so only the checker can make them
		// collide.
		far.setMask(mask(image(10, 10, Color.black, Color.black, new Rectangle())));
		far.setMaskEnabled(true);
		e.addSprite(c);
		e.addSprite(far);
		c.answer = true;
		e.checkCollisions();
		assertEquals(1, far.hits);
		far.setLocation(0, 0);
		// Now they overlap with the mask enabled, yet the checker's false still means no hit.
		c.answer = false;
		e.checkCollisions();
		assertEquals(1, far.hits);
		// With custom checking off, the overlap decides, and both sprites get their second hit.
		e.setCustomCheckingEnabled(false);
		e.checkCollisions();
		assertEquals(2, far.hits);
		assertEquals(2, c.hits);
	}

	@Test
	public void boundaryContainmentClampsSpritesToTheSurface()
	{
		SpriteEngine e = engine();
		Probe out = new Probe(-5, 95, 1), free = new Probe(-5, 95, 2);
		free.setBoundaryContained(false);
		e.addSprite(out);
		e.addSprite(free);
		e.checkCollisions();
		// With containment off, a sprite outside the surface is left where it is.
		assertEquals(new Point(-5, 95), free.getBounds().getLocation());
		e.setBoundaryChecking(true);
		e.checkCollisions();
		// x -5 clamps to 0, and y 95 with height 10 clamps to 90, so the box ends at the edge at
		// 100.
		assertEquals(new Point(0, 90), out.getBounds().getLocation());
		assertEquals(new Point(-5, 95), free.getBounds().getLocation());
	}

	@Test
	public void masksCollideWhereVisiblePixelsOverlap() throws Exception
	{
		// Black counts as visible and white does not. a is 20x20 black, b is 10x10 black, and c is
		// 20x20 white with a black 5x5 block at (15, 15).
		Mask a = mask(image(20, 20, Color.black, Color.black, new Rectangle()));
		Mask b = mask(image(10, 10, Color.black, Color.black, new Rectangle()));
		Mask c = mask(image(20, 20, Color.white, Color.black, new Rectangle(15, 15, 5, 5)));
		// The offset places the argument mask relative to this one: b at -15 covers x -15 to -5,
		// which is clear of a.
		assertFalse(a.isCollision(b, -15, 0));
		assertFalse(c.isCollision(b, 0, 0));
		// c at -12 puts its block at 3 to 8 inside b, so they collide.
		assertTrue(b.isCollision(c, -12, -12));
		assertTrue(a.isCollision(b, 5, 5));
		assertTrue(a.isCollision(b, -5, -5));
		// b at 12 covers 12 to 22, which overlaps c's block at 15 to 20.
		assertTrue(c.isCollision(b, 12, 12));
		assertTrue(c.isCollision(new Rectangle(10, 10, 20, 20)));
		// The rectangle ends before 15, so it misses c's block.
		assertFalse(c.isCollision(new Rectangle(0, 0, 15, 15)));
		assertFalse(a.isCollision(new Rectangle(25, 25, 10, 10)));
		// Red shares its red channel with the invisible white, so it is not counted.
		assertFalse(mask(image(5, 5, RED, RED, new Rectangle())).isPoint(2, 2));

		// The engine uses them for mask-enabled sprites.
		SpriteEngine e = engine();
		Probe corner = new Probe(0, 0, 1), whole = new Probe(5, 5, 2);
		// corner uses c's mask, so only its block at 15 to 20 counts; whole's box at (5, 5)
		// reaches only 15 and misses it.
		corner.setBounds(0, 0, 20, 20);
		corner.setMask(c);
		corner.setMaskEnabled(true);
		e.addSprite(corner);
		e.addSprite(whole);
		e.checkCollisions();
		assertEquals(0, whole.hits);
		whole.setMask(b);
		whole.setMaskEnabled(true);
		// whole now spans 8 to 18 with b's opaque mask and overlaps the block from 15 to 18.
		whole.setLocation(8, 8);
		e.checkCollisions();
		assertEquals(1, whole.hits);
	}

	@Test
	public void aBackgroundSpriteIsUpdatedAndPaintedUnderTheOthers() throws Exception
	{
		SpriteEngine e = engine();
		Sprite back = square(RED, 0, 0);
		back.setSize(100, 100);
		// back moves too, so the loop has to update the background sprite as well as s.
		back.setVelX(2);
		Sprite s = square(BLUE, 10, 10);
		s.setVelX(1);
		e.setBackgroundSprite(back);
		e.addSprite(s);
		e.start();
		try
		{
			waitFor(() -> s.getX() >= 15);
			// back has moved but is still less than 100.
			assertTrue(back.getX() > 0 && back.getX() < 100);
		}
		finally
		{
			e.stop();
		}
		// Lets the stopped loop settle before the test places the sprites for a direct paint.
		Thread.sleep(100);
		back.setLocation(0, 0);
		s.setLocation(10, 10);
		BufferedImage img = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
		e.paintAll(img.getGraphics());
		// s is drawn over back at (15, 15), and back shows elsewhere.
		assertEquals(BLUE, pixel(img, 15, 15));
		assertEquals(RED, pixel(img, 50, 50));
	}

	@Test
	public void scrollingShiftsWhatIsDrawnAndLeavesNothingStale()
	{
		SpriteEngine e = engine();
		e.setBackgroundColor(RED);
		Sprite s = square(BLUE, 10, 10);
		e.addSprite(s);
		BufferedImage img = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
		e.paintAll(img.getGraphics());
		assertEquals(BLUE, pixel(img, 15, 15));

		// The scroll moves drawing 30 right and 20 down but leaves the bounds alone, so s at (10,
		// 10) is drawn from (40, 30).
		e.setScroll(30, 20);
		s.setVisible(false);
		s.setVisible(true);
		e.paintAll(img.getGraphics());
		assertEquals(new Rectangle(10, 10, 10, 10), s.getBounds());
		assertEquals(RED, pixel(img, 15, 15));
		assertEquals(BLUE, pixel(img, 45, 35));

		// A frame's repaint of a move, as the animator makes it
		s.setLocation(60, 60);
		// Moving s to (60, 60) turns its old drawn place red and draws it from (90, 80), so (95,
		// 85) is blue.
		e.update(img.getGraphics());
		assertEquals(RED, pixel(img, 45, 35));
		assertEquals(BLUE, pixel(img, 95, 85));
	}

	@Test
	public void getSpritesInListsTheSpritesThatIntersect()
	{
		SpriteEngine e = engine();
		Probe a = new Probe(0, 0, 1), b = new Probe(50, 50, 1);
		b.setVisible(false);
		e.addSprite(a);
		e.addSprite(b);
		// The box from 45 to 55 reaches b at 50 but not a at 0 to 10; b is listed even though it
		// is hidden.
		SimpleLinkedList in = e.getSpritesIn(new Rectangle(45, 45, 10, 10));
		assertEquals(1, in.length());
		in.goToFirst();
		assertSame(b, in.getCurrent());
	}

	@Test
	public void gridSpritesSizeSnapAndMoveToTiles()
	{
		Grid g = new Grid(4, 5);
		g.setBounds(0, 0, 100, 100);
		// 100 over 4 columns is 25 wide and 100 over 5 rows is 20 high, so tile (2, 2) starts at
		// (50, 40).
		assertEquals(new Dimension(25, 20), g.getTileSize());
		assertEquals(new Rectangle(50, 40, 25, 20), g.getTileBounds(2, 2));
		// Across from 5 to 24 is tile 0 alone; down from 25 to 44 spans tiles 1 and 2.
		assertEquals(new Rectangle(0, 1, 1, 2), g.getSpriteBoundsByTile(new Rectangle(5, 25, 20, 20)));

		GridSprite s = new GridSprite(g, 0.5, 1);
		// Half a tile wide and one high: 25 times 0.5 gives 12, and the height is 20.
		assertEquals(new Dimension(12, 20), s.getBounds().getSize());
		s.setLocation(38, 29);
		// (38, 29) goes to the nearest tile corner: 38 is 12 from 50 and 13 from 25, and 29 is 9
		// from 20.
		s.snapToGrid();
		assertEquals(new Point(50, 20), s.getBounds().getLocation());
		// Column first, then row: (1, 3) is (25, 60).
		s.moveTo(1, 3);
		assertEquals(new Point(25, 60), s.getBounds().getLocation());
		g.setBounds(0, 0, 200, 100);
		s.resize(200, 100);
		// The grid is now twice as wide, so the sprite becomes half of a 50-pixel tile, 25 wide;
		// rows are unchanged, so y stays 60.
		assertEquals(new Rectangle(52, 60, 25, 20), s.getBounds());
	}

	@Test
	public void simpleLinkedListWalksAndRemoves() throws Exception
	{
		SimpleLinkedList list = new SimpleLinkedList();
		list.goToFirst();
		assertFalse(list.hasMoreElements());
		list.add("a");
		list.add("b");
		list.add("c");
		// goTo counts from 0.
		list.goTo(1);
		assertEquals("b", list.getCurrent());
		// After b is removed, goToNext reaches c.
		list.removeCurrent();
		list.goToNext();
		assertEquals("c", list.getCurrent());
		list.removeCurrent();
		assertEquals(1, list.length());
		list.goToFirst();
		assertEquals("a", list.getCurrent());
		// With one element left, the first has no next.
		assertFalse(list.hasMoreElements());
		list.add("d");
		list.goTo(1);
		assertEquals("d", list.getCurrent());

		// It is serializable with its elements.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// A round trip through Java serialization keeps the elements in order.
		new ObjectOutputStream(bytes).writeObject(list);
		list = (SimpleLinkedList)new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		list.goTo(1);
		assertEquals("d", list.getCurrent());
	}
}
