/*
 * Short-lived coloured text label, such as a catch's points, drawn at its own position. It removes
 * itself from the engine on its 31st update.
 */
import eam.saen.Sprite;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

public class MessageSprite extends Sprite 
{
	String msg;
	Color color;
	int frames = 30;

	public MessageSprite(String m, Color c)
	{
		msg = m;
		color = c;
		setVisible(true);
		setActive(true);
	}

	public void paint(Graphics g)
	{
		g.setFont(new Font("DialogInput", Font.PLAIN, 12));
		g.setColor(color);
		g.drawString(msg, getX()+1, getY()+15);
	}

	public void update()
	{
		if((frames--) <= 0)
		{
			remove();
		}
	}
}
