/*
 * Moves every spent status point of the held game's player back to free.
 */
package yc;

/** The status point screen. */
public class UI_Status {
	private final Games game;

	public UI_Status(Games game) {
		this.game = game;
	}

	/** Every spent status point is free again. */
	public void payForReset() {
		// Example: 5 spent and 2 free become 0 spent and 7 free.
		game.player.statusFree += game.player.statusSpent;
		game.player.statusSpent = 0;
	}
}
