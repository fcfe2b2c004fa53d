/*
 * Holds a player's stats, points and bag, kept Serializable so GameThread can save and restore it
 * in a Bundle.
 */
package yc;

import java.io.Serializable;
import java.util.ArrayList;

public class Player implements Serializable {
	/**
	 * A fixed version lets a Player saved in a Bundle read back as the same class.
	 */
	private static final long serialVersionUID = 1L;
	public int level = 1;
	public int hp = 100;
	public int maxHp = 100;
	public int money = 0;
	/** Status points spent, and those still free. */
	public int statusSpent = 0, statusFree = 0;
	/** One level a skill, each level bought with one skill point. */
	public int[] skills = new int[4];
	public int skillFree = 0;
	/** Item names. */
	public ArrayList<String> bag = new ArrayList<String>();

	/** Lives again where he fell, with full HP. */
	public void restart() {
		// Only hp refills; level, money, points and the bag stay as they were.
		hp = maxHp;
	}

	/** The game is lost. */
	public void dead() {
		hp = 0;
	}
}
