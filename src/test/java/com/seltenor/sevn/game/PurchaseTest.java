/*
 * Checks GameActivity's purchase dialogs and grants with billing shadowed to answer paid. It
 * covers dialog text and cancelling, the stored flag and toast after payment, what each
 * sendMessage row grants, and stored purchases surviving a new activity. The shadow applies only
 * because com.tom.pkgame is listed as instrumented in Config. setUp clears three static flags
 * before each start so that earlier grants do not show in a test.
 */
package com.seltenor.sevn.game;

import static com.seltenor.sevn.game.GameActivityTest.dialogText;
import static com.seltenor.sevn.game.GameActivityTest.press;
import static com.seltenor.sevn.game.GameActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.DialogInterface;

import com.tom.pkgame.apis.Apis;
import com.tom.pkgame.apis.OnPayFinish;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import yc.MainDisp;
import yc.Player;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PurchaseTest.PaidApis.class, instrumentedPackages = "com.tom.pkgame")
public class PurchaseTest {
	/** Billing that answers paid, for these tests only. */
	@Implements(Apis.class)
	public static class PaidApis {
		@Implementation
		public static void payUI(Context context, int count, OnPayFinish onPayFinish) {
			onPayFinish.onPayFinish(true);
		}
	}

	GameActivity activity;

	@Before
	public void setUp() {
		GameActivity.isPayForGame = GameActivity.isPayForFly = GameActivity.isPayForGod = false;
		activity = start().get();
	}

	@Test
	public void dialogNamesItemAndCancelResumes() {
		MainDisp mc = activity.gameSurfaceView.getThread().mc;
		activity.MessageDialog(3, false);
		// Row 3 is the level pack; cancelling it unpauses the display and changes nothing else.
		assertTrue(dialogText().startsWith("购买升级礼包，使玩家连升5级"));
		mc.hideNotify();
		press(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(mc.paused);
		assertEquals(100, MainDisp.game.player.hp);
		assertFalse(ShadowToast.showedToast("游戏失败"));

		// Cancelling row 1 instead ends the game: hp drops to 0 and the failure toast shows.
		activity.MessageDialog(1, false);
		press(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(0, MainDisp.game.player.hp);
		assertTrue(ShadowToast.showedToast("游戏失败"));
	}

	@Test
	public void paidPurchaseGrantsAndStores() {
		activity.MessageDialog(2, false);
		press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(GameActivity.isPayForFly);
		// The flag is stored under its own name in the "data" preferences.
		assertTrue(activity.getSharedPreferences("data", 0).getBoolean("isPayForFly", false));
		assertTrue(ShadowToast.showedToast("购买已成功，请及时保存"));
	}

	@Test
	public void grantsFollowTheirRows() {
		Player p = MainDisp.game.player;
		// sendMessage grants by row with no dialog or billing: 3 adds five levels, 4 adds 30000
		// money and sets isPayForGod, 1 refills hp, 8 adds the four armour pieces and 10 adds the
		// weapon.
		GameActivity.sendMessage(3);
		assertEquals(6, p.level);
		GameActivity.sendMessage(4);
		assertEquals(30000, p.money);
		assertTrue(GameActivity.isPayForGod);
		p.dead();
		GameActivity.sendMessage(1);
		assertEquals(p.maxHp, p.hp);
		GameActivity.sendMessage(8);
		GameActivity.sendMessage(10);
		assertEquals(Arrays.asList("龙魂头盔", "龙魂铠甲", "龙魂护腿", "龙魂战靴", "卓越武器"), p.bag);
		p.statusSpent = 5;
		// Row 9 picks its reset by GameActivity.index: 0 resets status points and 1 resets skills.
		GameActivity.index = 0;
		GameActivity.sendMessage(9);
		assertEquals(5, p.statusFree);
		assertEquals(0, p.statusSpent);
		p.skills[0] = 2;
		p.skills[3] = 1;
		GameActivity.index = 1;
		GameActivity.sendMessage(9);
		// The 2 + 1 skill levels come back as 3 free points.
		assertEquals(3, p.skillFree);
		assertEquals(0, p.skills[0] + p.skills[3]);
	}

	@Test
	public void storedPurchasesOutlastRestart() {
		GameActivity.sendMessage(0);
		// Row 7's second-time flag is stored by saveSms and then cleared in memory, so the new
		// start has to load it.
		GameActivity.bSecondSMS[7] = true;
		GameActivity.saveSms(7);
		GameActivity.isPayForGame = false;
		GameActivity.bSecondSMS[7] = false;
		// The new activity loads isPayForGame and the row 7 flag from storage, so the dialog shows
		// its second-step text.
		activity = start().get();
		assertTrue(GameActivity.isPayForGame);
		activity.MessageDialog(7, false);
		assertTrue(dialogText().startsWith("再次点击下一步"));
	}
}
