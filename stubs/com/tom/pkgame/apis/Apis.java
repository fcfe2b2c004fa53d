// Stand-in for the arena, SMS billing and banner SDK, which no registry serves. It keeps the free
// count and the game listener; its billing always answers unpaid.
package com.tom.pkgame.apis;

import android.content.Context;
import android.widget.Toast;

public class Apis {
	private static final Apis instance = new Apis();
	private int freeCount;
	private PKGameListener listener;

	public static Apis getInstance() {
		return instance;
	}

	public void init(Context context, int freecount, String cpid, String gameid,
			String channelid, String version) {
		freeCount = freecount;
	}

	public void setGameListener(PKGameListener listener) {
		this.listener = listener;
	}

	public PKGameListener getGameListener() {
		return listener;
	}

	public static String getGreet(Context context) {
		return "今日免费挑战" + instance.freeCount + "次";
	}

	public static void showGreet(Context context) {
		Toast.makeText(context, getGreet(context), Toast.LENGTH_SHORT).show();
	}

	public static void payUI(Context context, int count, OnPayFinish onPayFinish) {
		onPayFinish.onPayFinish(false);
	}

	public void onClientClose() {
		listener = null;
	}
}
