/*
 * Status bar at the bottom of the window that shows lives, score and Main.level in an outlined
 * box. The box is green at 3 or more lives, yellow at 2 and red below that. addPoints and
 * loseLives change the counters and register the bar's bounds so it gets repainted.
 */
import eam.saen.Sprite;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;

public class StatusSprite extends Sprite {
  int     points = 0, lives = 5;
  /**
   * the constructor
   */
  public StatusSprite() {

    setWidthPercent(1);
    // A height percent of 0 leaves the height fixed on resize while the width scales.
    setHeightPercent(0);
    setBounds(0, 370, 400, 30);
    setVisible(true);
    setActive(false);
    setCollideable(true);

  }

  public void paint(Graphics g) {
    Rectangle bounds = getBounds();

    if (lives >= 3)
      g.setColor(Color.green);
    else if (lives >= 2)
      g.setColor(Color.yellow);
    else
      g.setColor(Color.red);

    g.drawRect(bounds.x, bounds.y, bounds.width, bounds.height);
    g.setFont(new Font("Dialog", Font.BOLD, 18));
    // The baseline is two thirds of the way down the box: a height of 30 puts it 20 pixels below
    // the top.
    g.drawString("Lives: " + lives + "  Score: " + points + "  Level: " + (int) Main.level,
                 bounds.x + 20, bounds.y + (2 * (bounds.height / 3)));
  }

  public void resize(int width, int height) {
    super.resize(width, height);
    Rectangle r = getBounds();
    // Keeps the 30-pixel bar pinned to the new bottom edge.
    setBounds(0, height - 30, r.width, r.height);
  }

  public boolean canCollideWith(Sprite sprite) {
    return (sprite instanceof FallingSprite);
  }

  public void addPoints(int x) {
    points += x;
    getEngine().registerChange(getBounds());
  }

  public void loseLives(int x) {
    lives -= x;
    getEngine().registerChange(getBounds());
  }
}
