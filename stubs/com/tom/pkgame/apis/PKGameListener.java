// Stand-in for the SDK's callback when the arena starts a match.
package com.tom.pkgame.apis;

public interface PKGameListener {
	void onStartGame(CpInvokeOnGameEnd invokeOnGameEnd);
}
