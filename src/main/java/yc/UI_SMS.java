/*
 * Applies shop purchases. Some change the held game's player directly, and some set a static
 * GameActivity flag that is then stored with savePay. payForLonghun only adds four armour names to
 * the bag and stores nothing.
 */
package yc;

import com.seltenor.sevn.game.GameActivity;

/** Purchases from the shop screen. */
public class UI_SMS {
	private final Games game;

	public UI_SMS(Games game) {
		this.game = game;
	}

	public void payForFly() {
		GameActivity.isPayForFly = true;
		GameActivity.savePay();
	}

	/** 5 more levels; double experience stays on. */
	public void payForLevel() {
		// Example: a level 1 player becomes level 6, as PurchaseTest checks.
		game.player.level += 5;
		GameActivity.isPayForLevel = true;
		GameActivity.savePay();
	}

	/** 30000 more money; double money stays on. */
	public void payForGold() {
		// Adds rather than sets, so two purchases give 60000 from zero.
		game.player.money += 30000;
		GameActivity.isPayForGod = true;
		GameActivity.savePay();
	}

	public void payForHalfPrice() {
		GameActivity.isPayForHalfPrice = true;
		GameActivity.savePay();
	}

	public void payForLonghun() {
		game.player.bag.add("龙魂头盔");
		game.player.bag.add("龙魂铠甲");
		game.player.bag.add("龙魂护腿");
		game.player.bag.add("龙魂战靴");
	}
}
