/*
 * Runs the render loop at about one frame every 50 ms. Each pass locks the holder's canvas, has
 * MainDisp draw on it unless paused, posts it, then sleeps for the rest of the frame. The static
 * MainDisp.game must be set first, by doStart or restoreState, because painting reads its player.
 * saveState and restoreState carry the Player across recreation in a Bundle under the key
 * "player".
 */
package com.seltenor.sevn.game;

import android.graphics.Canvas;
import android.os.Bundle;
import android.view.SurfaceHolder;

import yc.Games;
import yc.MainDisp;
import yc.Player;

public class GameThread extends Thread {
	/** Time of one frame in ms. */
	private static final long FRAME = 50;
	public MainDisp mc = new MainDisp();
	private final SurfaceHolder holder;
	/**
	 * Volatile because setRunning is called on another thread than the loop that reads it.
	 */
	private volatile boolean running = false;

	public GameThread(SurfaceHolder holder) {
		this.holder = holder;
	}

	public void doStart() {
		MainDisp.game = new Games();
	}

	public void pause() {
		mc.hideNotify();
	}

	public void unpause() {
		mc.showNotify();
	}

	public void setRunning(boolean running) {
		this.running = running;
	}

	@Override
	public void run() {
		while (running) {
			long start = System.currentTimeMillis();
			if (!mc.paused) {
				Canvas canvas = holder.lockCanvas();
				// lockCanvas can give null when no surface is ready; that frame then draws
				// nothing.
				if (canvas != null) {
					mc.paint(canvas);
					holder.unlockCanvasAndPost(canvas);
				}
			}
			// Example: a pass that took 20 ms sleeps 30 ms; one that took 60 ms gives -10, so it
			// does not sleep.
			long rest = FRAME - (System.currentTimeMillis() - start);
			try {
				if (rest > 0)
					sleep(rest);
			} catch (InterruptedException e) {
			}
		}
	}

	public void saveState(Bundle outState) {
		outState.putSerializable("player", MainDisp.game.player);
	}

	public void restoreState(Bundle savedState) {
		// A fresh Games is made first, so the restored player replaces the new default one.
		MainDisp.game = new Games();
		MainDisp.game.player = (Player) savedState.getSerializable("player");
	}
}
