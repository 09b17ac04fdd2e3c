/*
 * Pixel-level collision shape held as a boolean grid indexed [x][y] and built from an image. A
 * pixel counts as solid only when its red, green and blue each differ from the invisible colour,
 * which is white by default. The isCollision methods test overlap with another mask at an offset,
 * or with a rectangle. getMaskImage draws the solid pixels black on white.
 */
package eam.saen;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.ColorModel;
import java.awt.image.ImageObserver;
import java.awt.image.PixelGrabber;

public class Mask {
	
	protected boolean[][] mask;
	
	public Mask(Image img) {
		makeFromImage(img, Color.white);
	}
	
	public Mask(Image img, Color invisibleColor) {
	    makeFromImage(img, invisibleColor);
	}
		
	public Mask(Mask mk) {
		
	    // Copies each column so the new mask can be changed without touching the source. The
	    // source must have at least one column.
	    mask = new boolean[mk.mask.length][mk.mask[0].length];
		for (int i = 0; i < mask.length; i++)
			System.arraycopy(mk.mask[i], 0, mask[i], 0, mk.mask[i].length);
	}
	
	public void makeFromImage(Image img) {
		makeFromImage(img, Color.white);
	}
	
	public void makeFromImage(Image img, Color invisibleColor) {
		System.out.println("making mask");
		int h = img.getHeight(null);
		int w = img.getWidth(null);
		mask = new boolean[w][h];
		
		int[] pixels = new int[w * h];
		System.out.println("before grab pixels");
		// Pixels come back in rows: with w = 10, pixel (3, 2) is at index 23.
		PixelGrabber pixgrab = new PixelGrabber(img, 0, 0, w, h, pixels, 0, w);
		pixgrab.startGrabbing();
		// wait until the grab has finished, failed or been aborted
		while ((pixgrab.getStatus() & (ImageObserver.ALLBITS | ImageObserver.ERROR | ImageObserver.ABORT)) == 0)
			Thread.yield();
		
		System.out.println("after while loop");
		ColorModel cm = ColorModel.getRGBdefault();
		int invR = invisibleColor.getRed();
		int invG = invisibleColor.getGreen();
		int invB = invisibleColor.getBlue();
		
		System.out.println("before filter");
		for (int x = 0; x < w; x++)
			for (int y = 0; y < h; y++) {
				// All three channels must differ. Against white, yellow (255, 255, 0) is therefore
				// not solid, because its red matches.
				mask[x][y] =
					(cm.getRed(pixels[(y * w) + x]) != invR && cm.getGreen(pixels[(y * w) + x]) != invG && cm.getBlue(pixels[(y * w) + x]) != invB);
			}
		
		System.out.println("mask made");
	}
	
	public Image getMaskImage(Component c) {
		Image img = c.createImage(mask.length, mask[0].length);
		Graphics g = img.getGraphics();
		g.setColor(Color.white);
		g.fillRect(0, 0, img.getWidth(null), img.getHeight(null));
		g.setColor(Color.black);
		for (int x = 0; x < mask.length; x++) {
		    for (int y = 0; y < mask[0].length; y++)
		        if (mask[x][y])
		            g.drawLine(x, y, x, y);
		}
		g.dispose();
		return img;
	}	
	
	/**
	 * offX and offY place m's origin inside this mask. With this mask 20 wide, m 10 wide and offX
	 * = 15, columns 15 to 19 here meet m's columns 0 to 4. With offX = -4, columns 0 to 5 here
	 * meet m's columns 4 to 9.
	 */
	public boolean isCollision(Mask m, int offX, int offY) {
		
	    int w, h;
	    int thisX = offX, thisY = offY;
	    int otherX = 0, otherY = 0;
		
		// w and h cover only where the two masks overlap.
		if (offX >= 0) {
	        w = Math.min(mask.length - offX, m.getWidth());
	        
	    } else {
	        w = Math.min(mask.length, m.getWidth() + offX);
	        thisX = 0;
	        otherX = -offX;
	    }
	    
	    // No horizontal overlap means no collision, so the height is not examined.
	    if (w <= 0) { return false; }
	    
	    	    
	    if (offY >= 0) {
	        h = Math.min(mask[0].length - offY, m.getHeight());
	        
	    } else {
	        h = Math.min(mask[0].length, m.getHeight() + offY);
	        thisY = 0;
	        otherY = -offY;
	    }
	    
	    if (h <= 0) { return false; }
		
		for (int x = 0; x < w; x++) {
		    for (int y = 0; y < h; y++)
		        if ((mask[x + thisX][y + thisY]) && m.mask[x + otherX][y + otherY])
		            return true;
		}
	
		return false;
	}
	
	/**
	 * r is in mask coordinates. A negative x or y is clipped by shrinking r itself, so the caller
	 * sees the changed rectangle.
	 */
	public boolean isCollision(Rectangle r) {
		if (r.x < 0) { r.width += r.x; r.x = 0; }
		if (r.y < 0) { r.height += r.y; r.y = 0; }
		// Both loops also stop at the mask edge, so a rectangle reaching past it is only tested on
		// the part inside.
		for (int x = r.x; x < r.width + r.x && x < mask.length; x++) {
			for (int y = r.y; y < r.height + r.y && y < mask[0].length; y++)
				if (mask[x][y])
					return true;
		}
		
		return false;
	}
	
	public boolean isPoint(int x, int y) {
		// Points past the width or height read as empty.
		if (x < mask.length && y < mask[0].length)
			return mask[x][y];
		return false;
	}
	
	public void setPoint(int x, int y, boolean value) {
		if (x < mask.length && y < mask[0].length)
			mask[x][y] = value;
	}
	
	public int getWidth() { return mask.length; }
	public int getHeight() { return mask[0].length; }
}
