/*
 * Adds one excellent weapon by name to the held game's bag; each call adds another.
 */
package yc;

/** The combining screen. */
public class UI_Combining {
	private final Games game;

	public UI_Combining(Games game) {
		this.game = game;
	}

	/** The combined weapon is always excellent. */
	public void payForCombine() {
		game.player.bag.add("卓越武器");
	}
}
