/*
 * Fixed-length high-score table kept sorted highest first and serialized by Main. It also carries
 * the avatar's key codes in LEFT and RIGHT so they persist between runs.
 */
import java.io.Serializable;

public class HighScoreList implements Serializable
{

	HSob[] scores;

	int NUM_SCORES;

	public long lastChange = 0;
	public int LEFT = 0, RIGHT = 0;

	public HighScoreList(int num)
	{
		if (num < 1) num = 1;

		NUM_SCORES = num;
		scores = new HSob[num];
		// Each seed outscores the one before, so it goes in at the front. For ten entries the
		// table ends as 90, 80, down to 0.
		for (int i=0; i<NUM_SCORES; i++)
		{
			HSob t = new HSob();
			t.name = "No name";
			t.score = i*10;
			addScore(t);
		}
	}

// returns position of high score; 0 if failed.
	public int addScore(HSob sc)
	{
		if (sc == null) return 0;
		lastChange = System.currentTimeMillis();

		int x = 0;

		while (x < NUM_SCORES)
		{
			// A strictly higher score goes ahead of equal ones. Shifting down from NUM_SCORES-2
			// pushes the lowest entry off the end.
			if (scores[x] == null || sc.score > scores[x].score)
			{
				int i = NUM_SCORES-2; // we want last element to replace, not shift.
				while (i >= x)
				{
					scores[i+1] = scores[i];
					i--;
				}
				scores[x] = sc;
				return x+1;
			}
			x++;
		}
		return 0;
	}

	public boolean testScore(int score)
	{
		// Compared against the last, lowest entry. A tie does not qualify, matching the strict
		// test in addScore.
		if (score > scores[NUM_SCORES-1].score)
			return true;
		return false;
	}

	public HSob getScore(int num)
	{
		if (num < NUM_SCORES)
			return scores[num];
		else
			return null;
	}

	public void loadKeys()
	{
		// LEFT is 0 until saveKeys has run, so in that case the default arrow keys are kept.
		if (LEFT != 0)
		{
			AvatarSprite.left = LEFT;
			AvatarSprite.right = RIGHT;
		}
	}

	public void saveKeys()
	{
		LEFT = AvatarSprite.left;
		RIGHT = AvatarSprite.right;
	}
}
