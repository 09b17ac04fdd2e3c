/*
 * Player-controlled catcher that slides sideways while the left or right key is held and turns
 * collisions into lives lost or points gained. keyPressed sets velx from vel, which resize derives
 * from the sprite's width and Main.level, and keyReleased sets it back to zero. A DeathSprite hit
 * costs a life through StatusSprite and calls Main.doGameOver once lives reach zero.
 */
import eam.saen.Sprite;

import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

public class AvatarSprite extends Sprite implements KeyListener
{
	StatusSprite status;
	Main theMain;

	/**
	 * Static so that HighScoreList.saveKeys and loadKeys can store and restore these key codes
	 * along with the scores.
	 */
	public static int right = KeyEvent.VK_RIGHT;
	public static int left  = KeyEvent.VK_LEFT;
	int vel = 0;

	public AvatarSprite(StatusSprite stat, Main m)
	{
		status = stat;
		theMain = m;
		setWidthPercent(0.05); setHeightPercent(0.05);
		setVisible(true);
		setActive(true);
		setGroup(2);
		setCollideable(true);
		Image img = Toolkit.getDefaultToolkit().getImage("Media/avatar.gif");
		MediaTracker tracker = new MediaTracker(m);
		tracker.addImage(img, 0);
		try
		{
			tracker.waitForID(0);
		}
		catch (InterruptedException e)
		{
			System.out.println("Interrupted in loading Avatar Sprite Image");
		}
		setImage(img);
		setLocation(180, 345);
	}

	public void resize(int width, int height)
	{
		super.resize(width, height);
		Rectangle r = getBounds();
		// Pins the avatar 35 pixels above the bottom edge: with a 400 high surface and a 20 high
		// sprite, y becomes 345.
		r.y = height - 35 - getHeight();
		setBounds(r);
		vel = (int)(getWidth()/3*Main.level);
	}

	public void collisionWith(Sprite s)
	{
		if (s instanceof DeathSprite)
		{
			status.loseLives(1);
			if (status.lives <= 0)
			{
				theMain.doGameOver();
			}
		}
		else
		{
			// Any collider other than a DeathSprite is cast to FallingSprite, and its points are
			// added even when they are negative.
			status.addPoints(((FallingSprite)s).points);
		}
	}

	public void keyPressed(KeyEvent ke)
	{
		int key = ke.getKeyCode();

		if (key == right)
		{
			velx = vel;
		}
		else if (key == left)
		{
			velx = -vel;
		}
	}

	public void keyTyped(KeyEvent ke)
	{
	}

	public void keyReleased(KeyEvent ke)
	{
		int key = ke.getKeyCode();

		if (key == right || key == left)
		{
			velx = 0;
		}
	}
}
