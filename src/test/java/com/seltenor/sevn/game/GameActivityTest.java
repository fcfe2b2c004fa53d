/*
 * Drives GameActivity under Robolectric and checks its wiring: arena text and greeting, state
 * saving, pause and key forwarding to MainDisp, the exit dialog, banner and ads, arena scores,
 * refused billing and teardown. The helpers start an activity through the whole lifecycle, run the
 * main looper's queued work, and press a button or read the message of the latest AlertDialog.
 * Each start makes a new static MainDisp.game, so the tests read the game of the activity they
 * started last.
 */
package com.seltenor.sevn.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.tom.pkgame.PKGame;
import com.tom.pkgame.apis.Apis;
import com.zywx.tom.pklzr.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import yc.MainDisp;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
	static void idle() {
		// Work posted to the main looper runs only when it is idled, so tests call this after
		// anything posted there.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Presses a button of the dialog on top. */
	static void press(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		idle();
	}

	static String dialogText() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	static ActivityController<GameActivity> start() {
		return Robolectric.buildActivity(GameActivity.class).setup();
	}

	@Test
	public void startShowsArenaNewGameAndGreeting() throws Exception {
		GameActivity a = start().get();
		assertEquals("竞技场：今日免费挑战3次", ((TextView) a.findViewById(R.id.jjText)).getText().toString());
		assertEquals(1, MainDisp.game.player.level);
		// The real-time sleep lets delayed work from the start come due before the idle runs it
		// and the greeting toast is checked.
		Thread.sleep(2200);
		idle();
		assertTrue(ShadowToast.showedToast("今日免费挑战3次"));
	}

	@Test
	public void recreationRestoresSavedGame() {
		ActivityController<GameActivity> c = start();
		MainDisp.game.player.level = 9;
		Bundle state = new Bundle();
		c.saveInstanceState(state);
		// A second plain start gives a new game at level 1, so level 9 comes back only from the
		// saved Bundle.
		start();
		assertEquals(1, MainDisp.game.player.level);
		// setup(state) hands the Bundle to the new activity as its saved state.
		Robolectric.buildActivity(GameActivity.class).setup(state);
		assertEquals(9, MainDisp.game.player.level);
	}

	@Test
	public void pauseAndResumeDriveTheLoop() {
		ActivityController<GameActivity> c = start();
		MainDisp mc = c.get().gameSurfaceView.getThread().mc;
		c.pause();
		assertTrue(mc.paused);
		c.resume();
		assertFalse(mc.paused);
	}

	@Test
	public void keysReachTheDisplay() {
		GameActivity a = start().get();
		MainDisp mc = a.gameSurfaceView.getThread().mc;
		// A key event reaches mc through the activity; its release sets -1 because the code
		// matches the key held.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
		assertEquals(KeyEvent.KEYCODE_DPAD_LEFT, mc.key);
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_LEFT));
		assertEquals(-1, mc.key);
	}

	@Test
	public void backPausesAndAsksToExit() {
		GameActivity a = start().get();
		// Back is sent as both down and up; together they pause the display and open the exit
		// question.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(a.gameSurfaceView.getThread().mc.paused);
		assertEquals("您确定要退出游戏吗？", dialogText());
		// The negative answer closes the dialog and leaves the activity open.
		press(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertFalse(a.isFinishing());
	}

	@Test
	public void bannerOpensArena() {
		GameActivity a = start().get();
		a.findViewById(R.id.banner).performClick();
		// Robolectric records the started intent instead of opening PKGame, so its class and
		// "from" extra can be read.
		Intent it = shadowOf(a).getNextStartedActivity();
		assertEquals(PKGame.class.getName(), it.getComponent().getClassName());
		assertEquals("c03", it.getStringExtra("from"));
	}

	@Test
	public void showAdFromAnyThread() throws Exception {
		View banner = start().get().findViewById(R.id.banner);
		// Called from a worker thread, the banner change shows only after join and an idle of the
		// main looper.
		Thread t = new Thread(() -> GameActivity.showAd(false));
		t.start();
		t.join();
		idle();
		assertEquals(View.GONE, banner.getVisibility());
		GameActivity.showAd(true);
		idle();
		assertEquals(View.VISIBLE, banner.getVisibility());
	}

	@Test
	public void arenaMatchTakesOneScore() {
		start();
		// No arena match is running yet, so this score is never logged.
		GameActivity.submit(5);
		idle();
		// Creating the stub PKGame starts a match through the game's listener and logs the scores
		// given to it.
		Robolectric.buildActivity(PKGame.class).setup();
		GameActivity.submit(42);
		GameActivity.submit(7);
		idle();
		// One log only: 42 is taken, and 7, sent after it, is not.
		assertEquals(1, ShadowLog.getLogsForTag("PKGame").size());
		assertEquals("score 42", ShadowLog.getLogsForTag("PKGame").get(0).msg);
	}

	@Test
	public void refusedPurchaseGrantsNothing() {
		GameActivity a = start().get();
		// With the default stub billing answering unpaid, confirming row 2 ends in the failure
		// toast and leaves the fly flag false.
		a.MessageDialog(2, false);
		press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(ShadowToast.showedToast("计费短信发送失败"));
		assertFalse(GameActivity.isPayForFly);
	}

	@Test
	public void destroyStopsLoopAndClosesClient() {
		ActivityController<GameActivity> c = start();
		GameSurfaceView view = c.get().gameSurfaceView;
		// The test calls the surface callback itself so that the loop thread starts.
		view.surfaceCreated(view.getHolder());
		GameThread thread = view.getThread();
		assertTrue(thread.isAlive());
		// Full teardown must end the loop thread and clear the SDK's game listener.
		c.pause().stop().destroy();
		assertFalse(thread.isAlive());
		assertNull(Apis.getInstance().getGameListener());
	}
}
