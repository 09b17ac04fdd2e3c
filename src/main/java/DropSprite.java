/*
 * Invisible controller that launches the falling objects. It registers ten idle treasures and one
 * snake with the engine. Each update either starts the snake, if it is idle and a level-scaled
 * roll hits, or else resumes at most one idle treasure with a random x position and random points.
 */
import eam.saen.Sprite;
import eam.saen.SpriteEngine;

public class DropSprite extends Sprite 
{
	FallingSprite[] treasures = new FallingSprite[10];
	DeathSprite death;

	public DropSprite(SpriteEngine sengine)
	{
		for (int c=0;c<treasures.length;c++)
		{
			treasures[c] = new FallingSprite(0);
			sengine.addSprite(treasures[c]);
		}
		death = new DeathSprite();
		sengine.addSprite(death);
		setActive(true);
		setVisible(false);
		setWidthPercent(1.0);
	}

	public void update()
	{
		// At level 1 the roll range is 0 to 199, about one chance in 200 per update; higher levels
		// shrink the range.
		if (!death.isActive() && getRand(0, (int)(600.0/(Main.level*3))) == 5)
		{
			if (Math.random() > 0.5)
			{
				// Half of the launches drop the snake straight above the avatar at double speed,
				// capped the same way as updateVel.
				death.setLocation(Main.avatar.getX(), 2);
				death.setVelY(death.getVelY() *2.0);
				if (death.getVelY() >= death.getHeight()*2)
					death.setVelY(death.getHeight()*2 - 4);
			}
			else
			{
				death.setLocation((int)(getWidth()*Math.random()), 2);
				death.updateVel();
			}
			death.resume();
		}
		else
		{
			for (int c=0;c<treasures.length;c++)
			{
				if (!treasures[c].isActive() && getRand(0, (int)(400.0/Main.level)) == 3)
				{
					treasures[c].setLocation((int)(getWidth()*Math.random()), 2);
					// The roll runs from -5 to 24 and is scaled by 8*level. Its sign picks a bad,
					// empty or gold treasure in setPoints.
					treasures[c].setPoints((int)(getRand(-5, 25)*8*Main.level));
					treasures[c].resume();
					return;
				}
			}
		}
	}

	public int getRand(int min, int max)
	{
		// The cast truncates toward zero, so with a negative min, values in both (-1,0) and [0,1)
		// become 0.
		return (int)((Math.random()*(max-min))+min);
	}

}
