/*
 * Draws a line of the static game's player stats on each frame. It also holds the pause flag and
 * the held key that GameActivity and GameThread share.
 */
package yc;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/** The game display: draws the game and holds its paused state and the pressed key. */
public class MainDisp {
	public static Games game;
	/** Set while a dialog or a paused activity is over the game. */
	public volatile boolean paused = false;
	/** The key held down, or -1. */
	public int key = -1;
	private final Paint paint = new Paint();

	public void hideNotify() {
		paused = true;
	}

	public void showNotify() {
		paused = false;
	}

	public void keyPressed(int keyCode) {
		key = keyCode;
	}

	public void keyReleased(int keyCode) {
		// Only the key last pressed clears it, so releasing an older key while a newer one is held
		// keeps the newer one.
		if (key == keyCode)
			key = -1;
	}

	public void paint(Canvas canvas) {
		// game must be set before the first paint, or this throws NullPointerException.
		Player p = game.player;
		canvas.drawColor(Color.rgb(16, 40, 24));
		paint.setColor(Color.WHITE);
		paint.setTextSize(28);
		canvas.drawText("等级 " + p.level + "  HP " + p.hp + "/" + p.maxHp + "  金钱 " + p.money, 16,
				120, paint);
	}
}
