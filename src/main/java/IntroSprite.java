/*
 * Intro screen that paints a centred yellow welcome line and four blue instruction lines across
 * the whole surface. It is created visible but not active. Main shows it at startup and when a
 * click leaves the high-score screen.
 */
import eam.saen.Sprite;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

public class IntroSprite extends Sprite
{
	public final String welcomeStr = "Welcome to Treasure Falls!";
	public final String insStr1    = "Your goal is to catch all the gold.";
	public final String insStr2    = "Snakes are bad, so avoid them.";
	public final String insStr3    = "Move by using the arrow keys.";
	public final String insStr4    = "Select New Game from the Game Menu to start.";

	public IntroSprite()
	{
		setBounds(0, 0, 400, 400);
		setWidthPercent(1.0); setHeightPercent(1.0);
		setVisible(true);
		setActive(false);
	}

	public void paint(Graphics g)
	{
		g.setFont(new Font("Sand", Font.PLAIN, 24));
		FontMetrics fm = g.getFontMetrics(g.getFont());
		Rectangle bounds = getBounds();
		int x = 0;

		g.setColor(Color.yellow);
		// Centres the line: with a 400 wide surface and 300 pixels of text, x is 50.
		x = (bounds.width-fm.stringWidth(welcomeStr))/2;
		g.drawString(welcomeStr, x, (int)(bounds.height*0.3));

		g.setFont(new Font("Sand", Font.PLAIN, 14));
		fm = g.getFontMetrics(g.getFont());

		g.setColor(Color.blue);
		x = 20;
		// The instructions start halfway down at a fixed left margin of 20. Each following line is
		// one font line height lower.
		int y = (int)(bounds.height*0.5);
		g.drawString(insStr1, x, y);
		y+=fm.getHeight();
		g.drawString(insStr2, x, y);
		y+=fm.getHeight();
		g.drawString(insStr3, x, y);
		y+=fm.getHeight();
		g.drawString(insStr4, x, y);
		y+=fm.getHeight();
	}
}
