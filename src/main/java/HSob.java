import java.io.Serializable;

public class HSob implements Serializable
{
	public String name;
	public int score;
	public int level = 0;
	public String note = "";

	public HSob(String n, int sc, int w)
	{
		name = n;
		score = sc;
		level = w;
	}

	public HSob(String n, int sc, int w, String notes)
	{
		name = n;
		score = sc;
		level = w;
		note = notes;
	}

	/**
	 * Placeholder entry; HighScoreList overwrites its score while seeding.
	 */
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
