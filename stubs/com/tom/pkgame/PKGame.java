// Stand-in for the SDK's arena screen: opened, it starts a match through the game's listener,
// logs the score it is given, and closes.
package com.tom.pkgame;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.tom.pkgame.apis.Apis;
import com.tom.pkgame.apis.CpInvokeOnGameEnd;
import com.tom.pkgame.apis.PKGameListener;

public class PKGame extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PKGameListener listener = Apis.getInstance().getGameListener();
		if (listener != null)
			listener.onStartGame(new CpInvokeOnGameEnd() {
				@Override
				public void submitScore(Context context, int score, String extra) {
					Log.i("PKGame", "score " + score);
				}
			});
		finish();
	}
}
