/*
 * Full-surface game-over screen showing the final score and level. If the score beats the lowest
 * entry in Main.hlist, it sets the static inputting flag and opens a modal ScoreDialog. The dialog
 * clears that flag when a name is entered. After that, 100 more updates count down before it
 * clears the engine, shows a ScoreSprite and sets Main.HighScores, so a mouse click returns to the
 * intro.
 */
import eam.saen.Sprite;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

public class GameOverSprite extends Sprite
{
	public final String titleStr = "Game Over";
	int score = 0;
	int frames = 100;
	static public boolean inputting = false;

	public GameOverSprite(int sc)
	{
		score = sc;
		setBounds(0, 0, 400, 400);
		setWidthPercent(1.0); setHeightPercent(1.0);
		setVisible(true);
		setActive(true);
		if (Main.hlist.testScore(score))
		{
			inputting = true;
			ScoreDialog d = new ScoreDialog(Main.self, score, (int)Main.level);
			// The dialog is modal, so this call blocks and the constructor returns only after the
			// entry is submitted.
			d.setVisible(true);
		}
	}

	public void paint(Graphics g)
	{
		g.setFont(new Font("Sand", Font.PLAIN, 32));
		FontMetrics fm = g.getFontMetrics(g.getFont());
		Rectangle bounds = getBounds();
		int x = 0;

		g.setColor(Color.red);
		x = (bounds.width-fm.stringWidth(titleStr))/2;
		g.drawString(titleStr, x, (int)(bounds.height*0.3));

		g.setFont(new Font("Dialog", Font.PLAIN, 18));
		fm = g.getFontMetrics(g.getFont());

		g.setColor(Color.blue);
		String scoreStr = "Score: "+score+" @ level "+((int)Main.level);
		x = (bounds.width-fm.stringWidth(scoreStr))/2;
		g.drawString(scoreStr, x, (int)(bounds.height*0.5));
	}

	public void update()
	{
		// The counter runs down only while no entry is being typed.
		if (!inputting && (frames--) <= 0)
		{
			Main.self.engine.removeAll();
			Main.self.engine.addSprite(new ScoreSprite(Main.hlist));
			Main.HighScores = true;
		}
	}
}
