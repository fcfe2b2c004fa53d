// Stand-in for the SDK's billing callback.
package com.tom.pkgame.apis;

public interface OnPayFinish {
	void onPayFinish(boolean isFinish);
}
