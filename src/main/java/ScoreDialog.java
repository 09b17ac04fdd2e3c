/*
 * Modal dialog that collects a name and a comment for a new high score. GameOverSprite opens it.
 * Enter in either text field, or the OK button, fires actionPerformed, which clears
 * GameOverSprite.inputting, adds an HSob to Main.hlist and closes the dialog. Labels and fields
 * sit in a two-column grid placed through addToGrid, with the button row underneath.
 */
import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

public class ScoreDialog extends Dialog implements ActionListener
{

	Main parent;
	TextField nameF;
	TextField notesF;
	Button okB;
	int score, level;

	public ScoreDialog(Main parent, int score, int level)
	{
		// The true flag makes the dialog modal, so the caller's setVisible blocks until the dialog
		// is hidden.
		super(parent, "High Score !", true);
		this.parent = parent;
		this.score = score;
		this.level = level;

		setLayout(new GridBagLayout());

		// On Tab, moves focus to the next component and consumes the key so that no tab character
		// lands in the text.
		KeyListener tab = new KeyAdapter()
		{
			public void keyPressed(KeyEvent ke)
			{
				if (ke.getKeyCode() == KeyEvent.VK_TAB)
				{
					Component com = (Component)ke.getSource();
					if (com.isFocusTraversable())
					{
						ke.consume();
						com.transferFocus();
					}
				}
			}
		};

		Insets ins = new Insets(5,10,5,10);

		addToGrid(this, new Label("Name: "), 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 0, 0, ins);
		nameF = new TextField("", 20);
		nameF.addKeyListener(tab);
		nameF.addActionListener(this);
		addToGrid(this, nameF, 1, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 0, 0, new Insets(5,5,5,5));

		addToGrid(this, new Label("Comments: "), 0, 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 0, 0, ins);
		notesF = new TextField("", 20);
		notesF.addKeyListener(tab);
		notesF.addActionListener(this);
		addToGrid(this, notesF, 1, 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 0, 0, new Insets(5,5,5,5));

		Panel bPan = new Panel();
		bPan.setLayout(new FlowLayout(FlowLayout.RIGHT));

		okB = new Button("OK");
		okB.addActionListener(this);
		bPan.add(okB);

		// The button panel spans both columns in the third row, and its FlowLayout pushes OK to
		// the right.
		addToGrid(this, bPan, 0, 2, 2, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER, 0, 0, new Insets(5,5,5,5));

		pack();

		// Center this sucka
		Dimension s = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension o = getSize();
		// Example: a 1024x768 screen and a 300x120 dialog place it at (362, 324).
		setLocation((s.width - o.width)/2, (s.height - o.height)/2);

		nameF.requestFocus();
	}

	public void actionPerformed(ActionEvent ae)
	{
		// Any of the three action sources commits the entry, including Enter in the name field
		// before a comment is typed. Clearing the flag lets the game-over countdown continue.
		GameOverSprite.inputting = false;
		Main.hlist.addScore(new HSob(nameF.getText(), score, level, notesF.getText()));
		setVisible(false);
		dispose();
	}

	/**
	 * Builds fresh constraints for each component. The int weights widen to doubles, and a null
	 * ins leaves the default zero insets.
	 */
	public static void addToGrid(Container con, Component c, int x, int y, int width, int height, int fill, int anchor, int wx, int wy, Insets ins)
	{
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = x;
		gbc.gridy = y;
		gbc.gridwidth = width;
		gbc.gridheight = height;
		gbc.fill = fill;
		gbc.ipadx = 0;
		gbc.ipady = 0;
		gbc.anchor = anchor;
		gbc.weightx = wx;
		gbc.weighty = wy;
		if (ins != null) gbc.insets = ins;
		con.add(c, gbc);
	}
}
