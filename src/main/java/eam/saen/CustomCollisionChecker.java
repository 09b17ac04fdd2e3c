/*
 * Contract for deciding, sprite by sprite, whether a collision occurred.
 */
package eam.saen;

public interface CustomCollisionChecker {

  public boolean isCollisionWith(Sprite s);

}
