import static org.junit.Assert.*;

import eam.saen.util.SimpleLinkedList;

import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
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
	Main main;

	@Before
	public void setUp()
	{
		new File("HighScores").delete();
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
		main.engine.resume();
		main.engine.removeAll();
		main.engine.stop();
		main.dispose();
		new File("HighScores").delete();
		AvatarSprite.left = KeyEvent.VK_LEFT;
		AvatarSprite.right = KeyEvent.VK_RIGHT;
	}

	void menu(String label)
	{
		main.actionPerformed(new ActionEvent(new MenuItem(label), ActionEvent.ACTION_PERFORMED, label));
	}

	/**
	 * The first sprite of the given class in the engine, or null.
	 */
	<T> T find(Class<T> type)
	{
		SimpleLinkedList all = main.engine.getSpritesIn(new Rectangle(-1000, -1000, 3000, 3000));
		all.goToFirst();
		for (int i = 0; i < all.length(); i++, all.goToNext())
			if (type.isInstance(all.getCurrent()))
				return type.cast(all.getCurrent());
		return null;
	}

	static void waitFor(BooleanSupplier condition) throws InterruptedException
	{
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
			items += item.getLabel() + (item.getShortcut() == null ? "" : " " + (char)item.getShortcut().getKey()) + ",";
		}
		assertEquals("New Game N,High Scores H,-,Pause P,Abort A,-,Quit Q,", items);
		// Without a saved file, a fresh list of ten.
		assertNotNull(Main.hlist.getScore(9));
		assertNull(Main.hlist.getScore(10));
	}
}
