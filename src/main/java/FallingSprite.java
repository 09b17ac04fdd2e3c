/*
 * Treasure that falls from the top. The sign of its points picks both its image and what catching
 * it does. The three images are loaded once by the first instance and shared. Instances stay idle
 * until DropSprite calls setPoints and resume. resume makes them collidable and suspend undoes
 * that. Every collision suspends the sprite, which returns it to the idle pool. A catch by the
 * avatar adjusts Main.level and adds a MessageSprite label where the catch happened.
 */
import eam.saen.Mask;
import eam.saen.Sprite;

import java.awt.Color;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;

public class FallingSprite extends Sprite
{
	public static Image goodImg = null;
	public static Image neutralImg = null;
	public static Image badImg = null;

	public static Mask goodMask = null;
	public static Mask neutMask = null;
	public static Mask badMask = null;

	int points = 0;

	public FallingSprite(int p)
	{
		points = p;
		setWidthPercent(0.05); setHeightPercent(0.05);
		setVisible(false);
		setActive(false);
		setGroup(1);

		if (goodImg == null)
		{
			MediaTracker tracker = new MediaTracker(Main.self);

			goodImg = Toolkit.getDefaultToolkit().getImage("Media/GoodTreasure.gif");
			tracker.addImage(goodImg, 0);
			neutralImg = Toolkit.getDefaultToolkit().getImage("Media/NeutTreasure.gif");
			tracker.addImage(neutralImg, 1);
			badImg = Toolkit.getDefaultToolkit().getImage("Media/BadTreasure.gif");
			tracker.addImage(badImg, 2);

			try {
				tracker.waitForID(0);
				tracker.waitForID(1);
				tracker.waitForID(2);
			} catch (InterruptedException e) {
				System.err.println("Interrupted in loading Falling Sprite Images");
			}
		}
	}

	public void setPoints(int p)
	{
		points = p;
		if (p > 0)
			setImage(goodImg);
		else if (p == 0)
			setImage(neutralImg);
		else
			setImage(badImg);
	}

	public void updateVel()
	{
		// Below level 5 the clamp keeps the speed at height/5. At level 10 with height 20 it is
		// 4*2.0 = 8.
		double multi = (Main.level/5.0);
		if (multi < 1.0)
			multi = 1;

		velx = 0;
		vely = (int)(getHeight()/5*multi);
	}

	public void resize(int width, int height)
	{
		super.resize(width, height);
		// The speed depends on the sprite's height, so it is recomputed whenever the surface
		// resizes.
		updateVel();
	}

	public void suspend()
	{
		setCollideable(false);
		super.suspend();
	}

	public void resume()
	{
		setCollideable(true);
		super.resume();
	}

	public void collisionWith(Sprite s)
	{
		// Suspends first, so the sprite goes back to the pool whatever it hit.
		suspend();
		if (s instanceof AvatarSprite)
		{
			MessageSprite msg;
			if (points > 0)
			{
				// Gold nudges the level up by 0.1, and an empty catch drops it by 0.5, but not below
				// 0.5: at zero or below no treasure or snake would drop again.
				Main.level += 0.1;
				msg = new MessageSprite(String.valueOf(points), Color.blue);
			}
			else if (points == 0)
			{
				Main.level = Math.max(Main.level - 0.5, 0.5);
				msg = new MessageSprite("Empty", Color.red);
			}
			else if (this instanceof DeathSprite)
			{
				msg = new MessageSprite("Ouch!", Color.red);
			}
			else
			{
				msg = new MessageSprite(String.valueOf(points), Color.red);
			}
			msg.setBounds(getX(), getY(), 40, 20);
			getEngine().addSprite(msg);
		}
	}
}
