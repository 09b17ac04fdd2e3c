/*
 * Snake hazard: a FallingSprite whose points are fixed at -1, sharing one image that the first
 * instance loads. Its fall speed rises in steps with Main.level and is capped just under twice its
 * height.
 */
import eam.saen.Mask;

import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;

public class DeathSprite extends FallingSprite {

	public static Image deathImg = null;
	public static Mask deathMask = null;

	public DeathSprite()
	{
		super(-1);

		if (deathImg == null)
		{
			MediaTracker tracker = new MediaTracker(Main.self);

			deathImg = Toolkit.getDefaultToolkit().getImage("Media/DeathTreasure.gif");
			tracker.addImage(deathImg, 0);
			try
			{
				tracker.waitForID(0);
			}
			catch (InterruptedException e)
			{
				System.out.println("Interrupted in loading Death Sprite Images");
			}
		}

		setImage(deathImg);
	}

	/**
	 * Ignores p, so points stay -1 and the snake image is never swapped for a treasure image.
	 */
	public void setPoints(int p)
	{
		setImage(deathImg);
	}

	public void updateVel()
	{
		int multi;
		if (Main.level > 8)
			multi = 4;
		else if (Main.level > 5)
			multi = 3;
		else if (Main.level > 2)
			multi = 2;
		else
			multi = 1;

		velx = 0;
		// Example with height 20 at level 4: multi 2 gives 20/5*4*2 = 32. At level 9, multi 4
		// gives 144, which the cap below cuts to 36.
		vely = (int)(getHeight()/5*Main.level*multi);
		if (vely >= getHeight()*2)
			vely = getHeight()*2 - 4;
	}
}
