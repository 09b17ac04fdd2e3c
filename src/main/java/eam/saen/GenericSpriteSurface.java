/*
 * A drawing target that supplies graphics and creates off-screen images.
 */
package eam.saen;

import java.awt.Graphics;
import java.awt.Image;

public interface GenericSpriteSurface {

	public Graphics getSurfaceGraphics();
	public Image createImage(int width, int height);

}
