/*
 * Application window and game controller. The constructor builds a 400x400 sprite surface and the
 * Game menu, loads the saved high scores, shows IntroSprite and starts the engine. actionPerformed
 * dispatches on the menu label. The playing and HighScores flags decide which of the intro, game,
 * game-over and high-score screens may follow. New Game builds the drop controller, status and
 * avatar. doGameOver tears them down for a GameOverSprite, and doQuit saves the table before
 * exiting. Sprites reach shared state through the statics level, hlist, avatar and self.
 */
import com.apple.mrj.MRJFileUtils;
import com.apple.mrj.MRJOSType;

import eam.saen.SpriteEngine;
import eam.saen.SpriteSurface;

import java.awt.CheckboxMenuItem;
import java.awt.Color;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.MenuShortcut;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class Main extends Frame implements ActionListener
{
	SpriteEngine engine;
	SpriteSurface screen;
	MenuItem pause;

	boolean playing = false;
	/**
	 * Static so that DropSprite can aim the snake at the player's x position.
	 */
	static AvatarSprite avatar = null;
	StatusSprite status = null;

	/**
	 * Difficulty as a double. Sprites scale their speeds and drop chances by it, FallingSprite
	 * nudges it on each catch, and New Game resets it to 1.
	 */
	public static double level = 1;
	public static boolean HighScores = false;
	public static HighScoreList hlist = null;
	/**
	 * Set first in the constructor, before any sprite uses it as the MediaTracker component or the
	 * dialog owner.
	 */
	public static Main self;

	public static void main(String[] args)
	{
		try
		{
			new Main();
		}
		catch (Exception e)
		{
			System.out.println("caught exception:"+e);
			e.printStackTrace();
		}
		catch (Error err)
		{
			System.out.println("caught error:"+err+" says:"+err.getMessage());
			err.printStackTrace();
		}
	}

	public Main()
	{
		self = this;

		try
		{
			// Sets default file type and creator codes through the MRJ file utilities. Any
			// exception is ignored so startup continues where these calls fail.
			MRJOSType tp = new MRJOSType("sett");
			MRJOSType cr = new MRJOSType("TFls");
			MRJFileUtils.setDefaultFileType(tp);
			MRJFileUtils.setDefaultFileCreator(cr);
		}
		catch (Exception e) {}

		setBounds(50, 5, 400, 400);
		setLayout(new GridLayout(1, 1));
		screen = new SpriteSurface(400, 400);
		screen.setBackground(Color.gray);
		engine = new SpriteEngine(screen);
		// The surface and the engine each hold a reference to the other.
		screen.setSpriteEngine(engine);
		add(screen);
		screen.setSize(400, 400);

		pause = new MenuItem("Pause", new MenuShortcut(KeyEvent.VK_P));
		MenuBar mbar = new MenuBar();
		// Null entries become separators. Each index in shortcuts matches items, and 0 means no
		// shortcut.
		// pause is passed as a MenuItem so its label can be switched later.
		Object[] items = { "New Game", "High Scores", null, pause, "Abort", null, "Quit" };
		int[] shortcuts = new int[items.length];
		shortcuts[0] = KeyEvent.VK_N;
		shortcuts[1] = KeyEvent.VK_H;
		shortcuts[3] = KeyEvent.VK_P;
		shortcuts[4] = KeyEvent.VK_A;
		shortcuts[6] = KeyEvent.VK_Q;

		Menu game = makeMenu("Game", items, shortcuts, this);

		mbar.add(game);
		setMenuBar(mbar);

		// Runs before any GameOverSprite can exist, which needs hlist to be non-null.
		loadHS();

		addMouseListener(
			new MouseAdapter()
			{
				public void mousePressed(MouseEvent me)
				{
					// A click acts only on the high-score screen and returns to the intro.
					if (HighScores)
					{
						engine.removeAll();
						engine.addSprite(new IntroSprite());
						HighScores = false;
					}
				}
			}
		);

		addWindowListener(
			new WindowAdapter()
			{
				public void windowClosing(WindowEvent we)
				{
					doQuit();
				}
			}
		);

		// Sizes the window around the whole 400x400 surface, below its menu bar and borders.
		pack();
		setVisible(true);
		engine.setBoundaryChecking(true);
		engine.setFrameRate(20);
		engine.setBackgroundImage(Toolkit.getDefaultToolkit().getImage("Media/Fallsbg.gif"));
		engine.addSprite(new IntroSprite());
		engine.start();
	}

	public void actionPerformed(ActionEvent ae)
	{
		// Dispatch is by label text, so renamed menu entries must be renamed here too. The single
		// pause item switches between Pause and Continue to reach either branch.
		String label = ((MenuItem)ae.getSource()).getLabel();

		if (label.equals("New Game"))
		{
			// Ignored while a game or the score table is showing. The player must first click back
			// to the intro.
			if (playing || HighScores)
				return;
			level = 1;
			engine.removeAll();
			engine.addSprite(new DropSprite(engine));
			status = new StatusSprite();
			avatar = new AvatarSprite(status, this);
			// Listening on both the frame and the surface lets the keys reach the avatar whichever
			// one has focus.
			addKeyListener(avatar);
			screen.addKeyListener(avatar);
			engine.addSprite(avatar);
			engine.addSprite(status);
			playing = true;
		}
		else if (label.equals("High Scores"))
		{
			if (playing || HighScores)
				return;
			engine.removeAll();
			engine.addSprite(new ScoreSprite(hlist));
			HighScores = true;
		}
		else if (label.equals("Pause"))
		{
			if (playing) {
				// The engine's pause flag, not a suspended thread, which may stop while it holds a
				// lock the window needs to repaint.
				engine.pause = true;
				pause.setLabel("Continue");
			}
		}
		else if (label.equals("Continue"))
		{
			if (playing) {
				engine.pause = false;
				pause.setLabel("Pause");
			}
		}
		else if (label.equals("Abort"))
		{
			doGameOver();
		}
		else if (label.equals("Quit"))
		{
			doQuit();
		}
	}

	public void doQuit()
	{
		engine.stop();
		saveHS();
		System.exit(0);
	}

	public void doGameOver()
	{
		if (playing) {
			// In case the game ended while paused, the engine goes on and the item reads Pause again.
			engine.pause = false;
			pause.setLabel("Pause");
			engine.removeAll();
			// Listeners are removed before avatar is nulled, so stale key events cannot reach a
			// dead sprite.
			removeKeyListener(avatar);
			screen.removeKeyListener(avatar);
			avatar = null;
			playing = false;
			// status.points is read before status is cleared. This constructor may block in the
			// modal score dialog.
			engine.addSprite(new GameOverSprite(status.points));
			status = null;
		}
	}

	public void saveHS()
	{
		try {
			// Writes to the file HighScores in the working directory. saveKeys runs first so the
			// current key codes are included.
			ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream("HighScores"));
			hlist.saveKeys();
			out.writeObject(hlist);
			out.close();
		}
		catch (Exception e) {
			System.out.println("problem saving high scores");
		}
	}

	public void loadHS()
	{
		// A missing or unreadable file throws and is ignored, and a fresh table of ten seeded
		// entries is created below.
		try {
			FileInputStream fin = new FileInputStream("HighScores");
			ObjectInputStream in = new ObjectInputStream(fin);
			HighScoreList list = (HighScoreList)in.readObject();
			in.close();
			if (list != null)
				hlist = list;
			hlist.loadKeys();
		}
		catch (Exception e) {}
		if (hlist == null) {
			hlist = new HighScoreList(10);
		}
	}

	/*
	 * a static method for creating menus
	 * parent - String (for an actual menu) or Menu
	 * items - Object[] - Strings, MenuItems or CheckboxMenuItems are accepted. Null means use addSeparator().
	 * shortcuts - int[] - key codes for shortcuts of String items; 0 means no shortcut
	 * target - the listener object
	 */
	public static Menu makeMenu(Object parent, Object[] items, int[] shortcuts, Object target)
	{
		Menu m=null;

		if (parent instanceof Menu) m = (Menu)parent;
		else if (parent instanceof String) m = new Menu((String)parent);
		else return null;

		for (int i=0; i<items.length; i++)
		{
			if (items[i] instanceof String)
			{
				MenuItem mi;
				// shortcuts must be at least as long as items, with matching indexes.
				int sc = shortcuts[i];
				if(sc != 0)
				{
					mi = new MenuItem((String)items[i], new MenuShortcut(shortcuts[i]));
				}
				else
				{
					mi = new MenuItem((String)items[i]);
				}
				if (target instanceof ActionListener) mi.addActionListener((ActionListener)target);
				m.add(mi);
			}
			else if (items[i] instanceof CheckboxMenuItem && target instanceof ItemListener)
			{
				CheckboxMenuItem cmi = (CheckboxMenuItem)items[i];
				cmi.addItemListener((ItemListener)target);
				m.add(cmi);
			}
			else if (items[i] instanceof MenuItem)
			{
				MenuItem mi = (MenuItem)items[i];
				if (target instanceof ActionListener) mi.addActionListener((ActionListener)target);
				m.add(mi);
			}
			else if (items[i] == null)
			{
				m.addSeparator();
			}
		}

		return m;
	}

}
