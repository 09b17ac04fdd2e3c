/*
 * Shows the high-score entries one at a time in a sprite that fills the window. Each update call
 * moves the baseline y down 6 pixels. When y is 0 or has passed the sprite's height, update loads
 * the next entry from hlist into the name, score, level and notes fields and shifts the colour
 * from green toward blue. paint draws those four lines centred, each over a black copy one pixel
 * up and left that acts as a shadow. After the last entry, update adds an IntroSprite, removes
 * this sprite and clears Main.HighScores.
 */
import eam.saen.Sprite;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

public class ScoreSprite extends Sprite {
    HighScoreList hlist;
    int y = 0, num = 0;
    String name = "";
    int score = 0, level = 0;
    String notes = "";
    Color color = new Color(0, 255, 0);

    public ScoreSprite(HighScoreList hl) {
        hlist = hl;
        // A percent of 1.0 makes Sprite.resize stretch the bounds to the full surface width and
        // height.
        setWidthPercent(1.0);
        setHeightPercent(1.0);
        setVisible(true);
        setActive(true);
    }

    public void paint(Graphics g) {
        Rectangle bounds = getBounds();

        // num stays 0 until the first update loads an entry, so nothing is drawn before then.
        if (num != 0) {
            g.setColor(color);
            Font font = new Font("DialogInput", Font.BOLD, 16);
            FontMetrics fm = g.getFontMetrics(font);

            Font shadowFont = new Font("DialogInput", Font.BOLD, 16);

            int cury = y;
            // Centres the line: a 400-pixel-wide sprite and 100-pixel text give x = 150.
            int x = (bounds.width - fm.stringWidth(num + " " + name)) / 2;

            g.setFont(shadowFont);
            g.setColor(Color.black);
            g.drawString(num + " " + name, x - 1, cury - 1);

            g.setFont(font);
            g.setColor(color);
            g.drawString(num + " " + name, x, cury);

            cury += fm.getHeight();
            x = (bounds.width - fm.stringWidth("Score: " + score)) / 2;

            g.setFont(shadowFont);
            g.setColor(Color.black);
            g.drawString("Score: " + score, x - 1, cury - 1);

            g.setFont(font);
            g.setColor(color);
            g.drawString("Score: " + score, x, cury);

            cury += fm.getHeight();
            x = (bounds.width - fm.stringWidth("Level: " + level)) / 2;

            g.setFont(shadowFont);
            g.setColor(Color.black);
            g.drawString("Level: " + level, x - 1, cury - 1);

            g.setFont(font);
            g.setColor(color);
            g.drawString("Level: " + level, x, cury);

            cury += fm.getHeight();
            x = (bounds.width - fm.stringWidth(notes)) / 2;

            g.setFont(shadowFont);
            g.setColor(Color.black);
            g.drawString(notes, x - 1, cury - 1);

            g.setFont(font);
            g.setColor(color);
            g.drawString(notes, x, cury);

            cury += fm.getHeight();
        }
    }

    public void update() {
        int height = getHeight();

        // y starts at 0, so the very first update loads an entry straight away.
        if (y == 0 || y >= height) {
            if (num >= hlist.NUM_SCORES) {
                getEngine().addSprite(new IntroSprite());
                remove();
                Main.HighScores = false;
                return;
            }

            // Restarting at 1 rather than 0 sends the next call to the else branch, which moves
            // the text down.
            y = 1;
            // The score is fetched with num before the increment, so indexes 0 to 9 are used
            // before the num >= NUM_SCORES check ends the display.
            HSob hscore = hlist.getScore(num++);
            name = hscore.name;
            score = hscore.score;
            level = hscore.level;
            notes = hscore.note;
            // Each entry lowers green by 25 and raises blue by 25, so the first entry is drawn in
            // (0, 230, 25).
            color = new Color(0, color.getGreen() - 25, color.getBlue() + 25);
        } else {
            y += 6;
        }
        // Registers the whole sprite area so the engine repaints the moved text.
        getEngine().registerChange(getBounds());
    }
}
