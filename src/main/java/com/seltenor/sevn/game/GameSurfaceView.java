/*
 * Gives the game a drawing surface and ties its render thread to it. The constructor registers the
 * view for surface callbacks and builds one GameThread on the same holder. The first
 * surfaceCreated then starts that thread.
 */
package com.seltenor.sevn.game;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class GameSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
	public GameThread gameThread;

	public GameSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getHolder().addCallback(this);
		gameThread = new GameThread(getHolder());
	}

	public GameThread getThread() {
		return gameThread;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The loop starts with the first surface; a later surface finds it running.
		if (gameThread.getState() == Thread.State.NEW) {
			// The flag must be set before start, or run() sees false and the loop ends at once.
			gameThread.setRunning(true);
			gameThread.start();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}
}
