/*
 * One high-score row: name, score, level and an optional note. Rows are serialized inside
 * HighScoreList and printed with dotted separators.
 */
import java.io.Serializable;

public class HSob implements Serializable
{
	public String name;
	public int score;
	public int level = 0;
	public String note = "";

	public HSob(String n, int sc, int lvl)
	{
		name = n;
		score = sc;
		level = lvl;
	}

	public HSob(String n, int sc, int lvl, String notes)
	{
		name = n;
		score = sc;
		level = lvl;
		note = notes;
	}

	HSob()
	{
		name = "No name";
		score = 1;
		level = 0;
	}

	public String toString()
	{
		return name+"........"+score+"........"+level+" "+note;
	}
}
