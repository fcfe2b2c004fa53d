/*
 * Holds one game's state, which is a new Player.
 */
package yc;

/** One game: its player. */
public class Games {
	public Player player = new Player();
}
