// Stand-in for the SDK's handle that takes the score of an arena match.
package com.tom.pkgame.apis;

import android.content.Context;

public interface CpInvokeOnGameEnd {
	void submitScore(Context context, int score, String extra);
}
