/*
 * Swing component that hands its drawing to an attached SpriteEngine. paint calls engine.refresh.
 * Size changes, through either setSize overload or setSpriteEngine, pass the current dimensions to
 * engine.resize. addNotify, and setVisible(true), request a repaint, which reaches refresh.
 */
package eam.saen;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;

public class JSpriteSurface extends JComponent implements GenericSpriteSurface {
	
	protected SpriteEngine engine = null;
	
	public JSpriteSurface() {
		
	}
	
	public JSpriteSurface(int width, int height) {
		setPreferredSize(new Dimension(width, height));
	}
	
	public void update(Graphics g) {
		paint(g);
	}

	public void paint(Graphics g) {
		if (engine != null)
			engine.refresh();
	}

	public Graphics getSurfaceGraphics() {
		// Returns null while the component is not displayable.
		return getGraphics();
	}
	
	public void setSize(int width, int height) {
        
		super.setSize(width, height);                
        if (engine != null) { engine.resize(width, height); }
        
    }

    public void setSize(Dimension d) {
        super.setSize(d);
        if (engine != null) { engine.resize(d.width, d.height); }
    }
	
	public void addNotify() {
		super.addNotify();
		repaint();
	}
	
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		if (visible)
			repaint();
	}
	
	public SpriteEngine getSpriteEngine() { return engine; }

    public void setSpriteEngine(SpriteEngine engine) {
        this.engine = engine;
        // Resizing on attach makes the sprites match the component's current size, which may still
        // be 0 by 0 before layout.
        Dimension d = getSize();                        
        if (this.engine != null) { this.engine.resize(d.width, d.height); }
    }

	
}
