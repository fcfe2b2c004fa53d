/*
 * Records three unlocks as static flags on GameActivity, and each is stored by
 * GameActivity.savePay right after it is set. The Games argument is not kept.
 */
package yc;

import com.seltenor.sevn.game.GameActivity;

/** Purchases that unlock parts of the game. */
public class GameShare {
	public GameShare(Games game) {
	}

	/** All levels open. */
	public void payForGame() {
		GameActivity.isPayForGame = true;
		GameActivity.savePay();
	}

	/** Contract weapons unsealed. */
	public void payForWeapon() {
		GameActivity.isPayForWeapon = true;
		GameActivity.savePay();
	}

	/** High boxes unsealed. */
	public void payForBox() {
		GameActivity.isPayForBox = true;
		GameActivity.savePay();
	}
}
