/*
 * Drives a real Main window through its menu actions and its mouse and key listeners, and checks
 * the game through static fields of Main, AvatarSprite and GameOverSprite and through sprites
 * found in the engine. Those fields are static and outlive each Main, so setUp resets them and
 * deletes the HighScores file before building a new Main, and tearDown stops the engine, disposes
 * the window and restores the arrow keys. The helpers build events by hand and call the listeners
 * directly on the test thread. waitFor polls for results that only the engine's own thread brings
 * about.
 */
import static org.junit.Assert.*;

import eam.saen.Sprite;
import eam.saen.util.SimpleLinkedList;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import javax.swing.ImageIcon;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The game's jobs, each through a real Main in its window, as a player drives it.
 */
public class MainTest
{
	/**
	 * Built fresh in setUp for each test and disposed in tearDown.
	 */
	Main main;

	@Before
	public void setUp()
	{
		// With no saved file, Main starts from a fresh list, as the startup test expects, instead
		// of one that an earlier test saved.
		new File("HighScores").delete();
		// These statics survive from the previous test, so each is set back to its start value
		// before the constructor runs.
		Main.hlist = null;
		Main.level = 1;
		Main.HighScores = false;
		Main.avatar = null;
		GameOverSprite.inputting = false;
		main = new Main();
	}

	@After
	public void tearDown()
	{
		// Empties and stops the engine before the window goes, so the next test's Main runs alone.
		main.engine.removeAll();
		main.engine.stop();
		main.dispose();
		new File("HighScores").delete();
		// Key bindings are static, and the quit test changes left, so they go back to the arrows
		// that later tests press.
		AvatarSprite.left = KeyEvent.VK_LEFT;
		AvatarSprite.right = KeyEvent.VK_RIGHT;
	}

	void menu(String label)
	{
		// Calls actionPerformed directly with the label as both the item and the command, so the
		// action runs on the calling thread and not through the AWT event queue.
		main.actionPerformed(new ActionEvent(new MenuItem(label), ActionEvent.ACTION_PERFORMED, label));
	}

	/**
	 * The first sprite of the given class in the engine, or null.
	 */
	<T> T find(Class<T> type)
	{
		// The rectangle spans from -1000 to 2000 on both axes, which takes in sprites placed off
		// the 400-pixel surface; hidden sprites are listed too.
		SimpleLinkedList all = main.engine.getSpritesIn(new Rectangle(-1000, -1000, 3000, 3000));
		all.goToFirst();
		for (int i = 0; i < all.length(); i++, all.goToNext())
			if (type.isInstance(all.getCurrent()))
				return type.cast(all.getCurrent());
		return null;
	}

	void click()
	{
		// A single press at (100, 100), sent only to the first mouse listener.
		main.getMouseListeners()[0].mousePressed(new MouseEvent(main, MouseEvent.MOUSE_PRESSED, 0, 0, 100, 100, 1, false));
	}

	void press(int key, boolean down)
	{
		// The one event goes to every key listener, as a press or a release according to down.
		KeyEvent ke = new KeyEvent(main, down ? KeyEvent.KEY_PRESSED : KeyEvent.KEY_RELEASED, 0, 0, key, KeyEvent.CHAR_UNDEFINED);
		for (KeyListener k : main.getKeyListeners())
			if (down) k.keyPressed(ke); else k.keyReleased(ke);
	}

	/**
	 * Starts a game with no random drops, so only the sprites a test drops fall.
	 */
	DropSprite newGame()
	{
		menu("New Game");
		DropSprite drop = find(DropSprite.class);
		// Turning the drop sprite off stops random drops, while its treasures and death sprite
		// stay available for the tests to drop by hand.
		drop.setActive(false);
		return drop;
	}

	/**
	 * Drops f from above the avatar, for the running engine to make the catch.
	 */
	static void dropOnAvatar(FallingSprite f)
	{
		// The sprite starts 30 pixels above the avatar at the same x, so its fall meets the avatar
		// after a few frames.
		f.setLocation(Main.avatar.getX(), Main.avatar.getY() - 30);
		f.resume();
	}

	static void catchBy(FallingSprite f, int points)
	{
		// Points are set first so the catch scores them; both collisionWith calls run at once on
		// the test thread instead of waiting for a frame.
		f.setPoints(points);
		f.collisionWith(Main.avatar);
		Main.avatar.collisionWith(f);
	}

	static ScoreDialog dialog()
	{
		// getWindows can list windows that are not on screen, so only a showing ScoreDialog
		// counts.
		for (Window w : Window.getWindows())
			if (w instanceof ScoreDialog && w.isShowing())
				return (ScoreDialog)w;
		return null;
	}

	static void waitFor(BooleanSupplier condition) throws InterruptedException
	{
		// Polls up to 200 times at 50 ms, about ten seconds, then asserts once more so that a
		// timeout fails.
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++)
			Thread.sleep(50);
		assertTrue(condition.getAsBoolean());
	}

	@Test
	public void startShowsTheIntroAndTheGameMenu()
	{
		assertNotNull(find(IntroSprite.class));
		assertEquals(400, new ImageIcon(main.engine.getBackgroundImage()).getIconHeight());
		Menu game = main.getMenuBar().getMenu(0);
		assertEquals("Game", game.getLabel());
		String items = "";
		for (int i = 0; i < game.getItemCount(); i++)
		{
			MenuItem item = game.getItem(i);
			// Each item adds its label, a space and its shortcut char if it has one, then a comma,
			// so separators read "-".
			items += item.getLabel() + (item.getShortcut() == null ? "" : " " + (char)item.getShortcut().getKey()) + ",";
		}
		assertEquals("New Game N,High Scores H,-,Pause P,Abort A,-,Quit Q,", items);
		// Without a saved file, a fresh list of ten.
		assertNotNull(Main.hlist.getScore(9));
		// Index 9 exists and 10 gives null, so the list holds exactly ten.
		assertNull(Main.hlist.getScore(10));
	}

	@Test
	public void newGameMovesTheAvatarAndCatchesGold() throws Exception
	{
		// As at a start: the window shows the intro, and the avatar's image is not loaded yet. The
		// avatar is drawn at once all the same.
		Point at = main.screen.getLocationOnScreen();
		Robot robot = new Robot();
		// Waits until the intro has been painted before the image is flushed.
		waitFor(() -> robot.getPixelColor(at.x + 190, at.y + 355).equals(new Color(74, 112, 144)));
		// flush drops the cached avatar pixels, so New Game starts with its image unloaded.
		Toolkit.getDefaultToolkit().getImage("Media/avatar.gif").flush();
		DropSprite drop = newGame();
		// Pixel 10 pixels into the avatar, offset by the surface's place on screen.
		waitFor(() -> robot.getPixelColor(at.x + Main.avatar.getX() + 10, at.y + Main.avatar.getY() + 10).equals(new Color(48, 80, 255)));
		assertEquals(10, drop.treasures.length);
		assertNotNull(drop.death);
		// The whole surface, status bar included, is inside the window.
		assertEquals(400, main.screen.getHeight());
		assertEquals(new Rectangle(0, 370, 400, 30), main.status.getBounds());

		int x = Main.avatar.getX();
		press(KeyEvent.VK_LEFT, true);
		// The move happens on the engine's thread, so the test polls for it.
		waitFor(() -> Main.avatar.getX() < x);
		press(KeyEvent.VK_LEFT, false);
		int stopped = Main.avatar.getX();
		// Two hundred ms after the release, x must not have changed.
		Thread.sleep(200);
		assertEquals(stopped, Main.avatar.getX());

		drop.treasures[0].setPoints(50);
		dropOnAvatar(drop.treasures[0]);
		waitFor(() -> main.status.points == 50);
		// A 50-point catch takes the level from 1 to 1.1; level is a double, so it is compared
		// within a tolerance.
		assertEquals(1.1, Main.level, 1e-9);
		MessageSprite msg = find(MessageSprite.class);
		assertEquals("50", msg.msg);
		assertEquals(Color.blue, msg.color);
	}

	@Test
	public void catchesChangeLevelAndScoreByKind() throws Exception
	{
		DropSprite drop = newGame();
		catchBy(drop.treasures[0], 0);
		// A 0-point treasure halves the level, from 1 to 0.5, and shows "Empty".
		assertEquals(0.5, Main.level, 1e-9);
		assertEquals("Empty", find(MessageSprite.class).msg);
		// A second one leaves the level above zero, where treasures still drop.
		catchBy(drop.treasures[3], 0);
		assertEquals(0.5, Main.level, 1e-9);
		// A negative catch changes the score but not the level, and the caught sprite stops being
		// collideable.
		catchBy(drop.treasures[1], -40);
		assertEquals(-40, main.status.points);
		assertEquals(0.5, Main.level, 1e-9);
		assertFalse(drop.treasures[1].isCollideable());

		// A miss stops at the status bar and scores nothing.
		FallingSprite missed = drop.treasures[2];
		missed.setPoints(50);
		// Placed on the far side from the avatar at y 320, it falls clear of the avatar and stops
		// at the status bar, which starts at y 370.
		missed.setLocation(Main.avatar.getX() > 200 ? 20 : 300, 320);
		missed.resume();
		waitFor(() -> !missed.isActive());
		assertEquals(-40, main.status.points);
	}

	@Test
	public void eachSnakeCostsALifeAndTheLastEndsTheGame() throws Exception
	{
		DropSprite drop = newGame();
		// The death sprite costs a life and no points.
		catchBy(drop.death, -1);
		assertEquals(4, main.status.lives);
		assertEquals(0, main.status.points);
		assertEquals("Ouch!", find(MessageSprite.class).msg);
		assertTrue(main.playing);

		// With one life left, the snake caught by the running engine ends the game on the engine's
		// thread.
		main.status.lives = 1;
		dropOnAvatar(drop.death);
		waitFor(() -> !main.playing);
		assertNotNull(find(GameOverSprite.class));
		assertNull(Main.avatar);
	}

	@Test
	public void pauseFreezesTheGameAndContinueResumesIt() throws Exception
	{
		// Before a game starts, Pause leaves the label unchanged.
		menu("Pause");
		assertEquals("Pause", main.pause.getLabel());
		FallingSprite f = newGame().treasures[0];
		f.setPoints(10);
		f.setLocation(10, 10);
		f.resume();
		menu("Pause");
		assertEquals("Continue", main.pause.getLabel());
		// The first sleep lets any move in progress finish; after that, y must hold for 300 ms.
		Thread.sleep(100);
		int y = f.getY();
		Thread.sleep(300);
		assertEquals(y, f.getY());
		menu("Continue");
		assertEquals("Pause", main.pause.getLabel());
		waitFor(() -> f.getY() > y);

		// A pause that comes while the engine paints leaves the window free to repaint.
		CountDownLatch painting = new CountDownLatch(1), release = new CountDownLatch(1);
		// Its paint blocks on a latch, holding the engine mid-frame so that the Pause below lands
		// while it paints.
		Sprite slow = new Sprite()
		{
			public void paint(Graphics g)
			{
				painting.countDown();
				try { release.await(); } catch (InterruptedException e) {}
			}
		};
		slow.setVisible(true);
		main.engine.addSprite(slow);
		painting.await();
		menu("Pause");
		release.countDown();
		// If the repaint is still blocked after two seconds, join returns with the thread alive
		// and the assert fails.
		Thread expose = new Thread(() -> main.screen.paint(null));
		expose.start();
		expose.join(2000);
		assertFalse(expose.isAlive());
		menu("Continue");

		// An Abort while paused puts the label back, so the next game's first press pauses it.
		menu("Pause");
		menu("Abort");
		newGame();
		// Picks whatever the label reads; Abort set it back to Pause, so this press pauses.
		menu(main.pause.getLabel());
		assertEquals("Continue", main.pause.getLabel());
	}

	@Test
	public void abortShowsGameOverThenTheHighScores() throws Exception
	{
		newGame();
		// A negative score cannot enter the list, so no dialog shows.
		main.status.points = -5;
		menu("Abort");
		assertFalse(main.playing);
		assertNull(dialog());
		GameOverSprite over = find(GameOverSprite.class);
		assertEquals(-5, over.score);
		long shown = System.currentTimeMillis();
		waitFor(() -> Main.HighScores);
		// Game over stays up for more than four seconds before the scores appear.
		assertTrue(System.currentTimeMillis() - shown > 4000);
		assertNotNull(find(ScoreSprite.class));
	}

	@Test
	public void aHighScoreIsEnteredBeforeTheCountdown() throws Exception
	{
		newGame();
		main.status.points = 55;
		// Abort runs on its own thread, which leaves the test thread free to fill in the dialog;
		// join below waits for it to end.
		Thread abort = new Thread(() -> menu("Abort"));
		abort.start();
		waitFor(() -> dialog() != null);
		ScoreDialog d = dialog();
		assertEquals("High Score !", d.getTitle());
		assertTrue(GameOverSprite.inputting);
		d.nameF.setText("Ann");
		d.notesF.setText("first");
		// Enter in a field
		d.notesF.dispatchEvent(new ActionEvent(d.notesF, ActionEvent.ACTION_PERFORMED, ""));
		abort.join(5000);
		assertFalse(GameOverSprite.inputting);
		assertNotNull(find(GameOverSprite.class));
		// 55 goes in at index 4, below 60, and the last entry falls off, leaving 10 at index 9.
		assertEquals("Ann........55........1 first", Main.hlist.getScore(4).toString());
		assertEquals(60, Main.hlist.getScore(3).score);
		assertEquals(10, Main.hlist.getScore(9).score);
	}

	@Test
	public void highScoreListKeepsTheHighestFirstAndTiesBelow()
	{
		HighScoreList list = new HighScoreList(3);
		// By the checks below, a fresh list of three reads 20, 10, 0: 0 ties the lowest entry and
		// does not enter, but 1 does.
		assertFalse(list.testScore(0));
		assertTrue(list.testScore(1));
		// A tie goes below the equal entry.
		assertEquals(3, list.addScore(new HSob("A", 10, 1)));
		assertEquals("No name", list.getScore(1).name);
		assertEquals("A", list.getScore(2).name);
		assertFalse(list.testScore(10));
		// addScore returns the 1-based place, or 0 if the score does not enter; 5 is below the
		// lowest entry, which is 10 once A is in.
		assertEquals(0, list.addScore(new HSob("C", 5, 1)));
		// 30 takes place 1, the others move down, and A drops off the end.
		assertEquals(1, list.addScore(new HSob("B", 30, 1)));
		assertEquals("B", list.getScore(0).name);
		assertEquals(20, list.getScore(1).score);
		assertEquals("No name", list.getScore(2).name);
	}

	@Test
	public void highScoresScrollByAndAClickReturnsToTheIntro() throws Exception
	{
		menu("High Scores");
		assertTrue(Main.HighScores);
		ScoreSprite scores = find(ScoreSprite.class);
		// One entry shows at a time: num counts from 1, and score holds that entry's score.
		waitFor(() -> scores.num == 1);
		assertEquals(Main.hlist.getScore(0).score, scores.score);
		// The first entry scrolls off, and the second follows.
		scores.y = 400;
		waitFor(() -> scores.num == 2);
		assertEquals(Main.hlist.getScore(1).score, scores.score);
		// After the tenth, the intro returns.
		scores.num = 10;
		scores.y = 400;
		waitFor(() -> !Main.HighScores);
		assertNotNull(find(IntroSprite.class));

		menu("High Scores");
		// A click during the list returns to the intro and removes the list sprite at once.
		click();
		assertFalse(Main.HighScores);
		assertNotNull(find(IntroSprite.class));
		assertNull(find(ScoreSprite.class));
	}

	@Test
	public void newGameAndHighScoresAreIgnoredWhileBusy()
	{
		// While the scores show, New Game does nothing; the click below returns to the intro
		// first.
		menu("High Scores");
		menu("New Game");
		assertFalse(main.playing);
		click();
		DropSprite drop = newGame();
		// During a game both items are ignored: the same DropSprite stays and no ScoreSprite
		// appears.
		menu("New Game");
		menu("High Scores");
		assertSame(drop, find(DropSprite.class));
		assertNull(find(ScoreSprite.class));
		assertFalse(Main.HighScores);
	}

	@Test
	public void quitSavesScoresAndKeysForTheNextStart()
	{
		Main.hlist.addScore(new HSob("Bo", 500, 3, "saved"));
		AvatarSprite.left = KeyEvent.VK_A;
		// saveHS writes both the list and the key bindings; the statics are then reset, so loadHS
		// has to bring both back.
		main.saveHS();
		Main.hlist = null;
		AvatarSprite.left = KeyEvent.VK_LEFT;
		main.loadHS();
		assertEquals("Bo", Main.hlist.getScore(0).name);
		assertEquals(KeyEvent.VK_A, AvatarSprite.left);
	}
}
