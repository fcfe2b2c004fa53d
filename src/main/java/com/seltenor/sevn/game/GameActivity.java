/*
 * Hosts the game screen. It lays out the surface view and ad banner, sets up the Apis SDK from an
 * asset properties file, and starts or restores the GameThread. Two seconds later it asks Apis to
 * show its greeting. A purchase starts in MessageDialog, which shows the price; confirming calls
 * sendMessage, whose payment callback applies the reward for that item index to MainDisp.game and
 * saves the per-item bSecondSMS flag. The static fields (instance, c, banner, invoke, the pay
 * flags) are shared with the rest of the game, so onCreate must run before any static helper that
 * reads instance.
 */
package com.seltenor.sevn.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tom.pkgame.PKGame;
import com.tom.pkgame.apis.Apis;
import com.tom.pkgame.apis.CpInvokeOnGameEnd;
import com.tom.pkgame.apis.OnPayFinish;
import com.tom.pkgame.apis.PKGameListener;
import com.zywx.tom.pklzr.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import yc.GameShare;
import yc.Games;
import yc.MainDisp;
import yc.UI_Combining;
import yc.UI_SMS;
import yc.UI_Skill;
import yc.UI_Status;

/**
 * Key presses and releases go to the game's MainDisp, except Back, which opens an exit
 * confirmation instead.
 */
public class GameActivity extends Activity {
	public static Context c;
	public static LinearLayout banner;
	public static boolean isPlayMusic = false;
	/**
	 * Set by the Apis listener when a match starts. handler2 uses it once to submit the score and
	 * then clears it, so a later submit for the same match does nothing.
	 */
	public static CpInvokeOnGameEnd invoke;
	/**
	 * These purchase flags use the same key names in the "data" SharedPreferences, through loadPay
	 * and savePay.
	 */
	public static boolean isPayForGame = false;
	public static boolean isPayForFly = false;
	public static boolean isPayForLevel = false;
	public static boolean isPayForGod = false;
	public static boolean isPayForWeapon = false;
	public static boolean isPayForBox = false;
	public static boolean isPayForHalfPrice = false;
	/**
	 * Only case 9 of the payment callback reads this: 0 resets status points, 1 resets skills, and
	 * any other value grants nothing.
	 */
	public static int index;
	// 当前正在支付的计费项下标
	private static int indexx = -1;
	
	/** 小提示 **/
	public static String[][] message = {
			// 名称  短信指令  短信号码  费用(元)  说明
				{ "剧情", "040#102610631000", "1065800800000001","4", "激活游戏所有关卡。" },
				{"原地复活", "020#102610631000", "1065800800000001","2", "角色死亡后原地复活。" },
				{ "飞行", "020#102610631000", "1065800800000001","2", "角色学会飞行技能，穿越地图，不受怪物攻击。" },
				{ "升级礼包", "020#102610631000", "1065800800000001","2", "使玩家连升5级，获得的经验提高为双倍，购买后只永久开启双倍经验，再次购买只升5级。" },
				{ "金钱礼包", "020#102610631000", "1065800800000001","2", "获得游戏3万金币，提高为双倍金钱， 再次购买只获取3万金钱。" },
				{ "誓约武器", "020#102610631000", "1065800800000001","2", "立即与契约武器定下誓言，解除所有契约武器的封印，各种地图武器等你来拿。" },
				{ "隔空取物", "020#102610631000", "1065800800000001","2","解除所有高级宝箱的封印，各种高级宝物随你拿。" }, 
				{ "惊喜打折", "020#102610631000", "1065800800000001","2", "游戏商店中半价购买装备，附魔，药水，精炼石。" }, 
				{ "限量龙魂套装", "020#102610631000", "1065800800000001","2","超值大甩卖，立即获得限量版龙魂四件套装。" }, 
				{ "洗点", "020#102610631000", "1065800800000001","2","立即重新洗点，让你重新分配点数，更合理轻松地对付敌人。" },
				{ "合成", "020#102610631000", "1065800800000001","2","立即合成装备，武器必出卓越，打造您的神装人物。" }};
		
	public GameSurfaceView gameSurfaceView;
	private GameThread gameThread;
	/**
	 * Holds one flag per row of message, saved under "bSecondSMS" plus the index. When a flag is
	 * true, MessageDialog shows the short second-confirmation text instead of the first-time
	 * notice. Each successful purchase sets it back to false.
	 */
	public static boolean[] bSecondSMS = new boolean[11];
	public int densityDpi = 0;
	public boolean isFinishing = false;
	public static GameActivity instance = null;
	TextView jjText;
	/**
	 * Bound to the looper of the thread that first initialises this class. It accepts only
	 * View.VISIBLE or View.GONE as the what code, so showAd can be called from elsewhere while the
	 * banner change runs on that looper.
	 */
	public static Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == View.VISIBLE || msg.what == View.GONE)
				banner.setVisibility(msg.what);
		}
	};
	/**
	 * The message's what field carries the score, which goes to invoke with an empty string as the
	 * third argument.
	 */
	public static Handler handler2 = new Handler() {
		public void handleMessage(Message msg) {
			if (invoke != null) {
				invoke.submitScore(getInstance(), msg.what, "");
				invoke = null;
			}
		}
	};

	public static void showAd(boolean isShow) {
		if (isShow)
			handler.sendEmptyMessage(View.VISIBLE);
		else
			handler.sendEmptyMessage(View.GONE);
	}

	/**
	 * The value travels as the message's what code, so scores are limited to int and are submitted
	 * on handler2's looper.
	 */
	public static void submit(int value) {
		handler2.sendEmptyMessage(value);
	}

	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById calls below, or they would find no views.
		setContentView(R.layout.main);
		c=this;
		// Static helpers such as loadPay, saveSms and getInstance depend on this assignment.
		GameActivity.instance=this;
		gameSurfaceView = instance
				.findViewById(R.id.gameview);
		// The activity keeps the view's thread so the lifecycle methods can start, pause, save and
		// stop it.
		gameThread = gameSurfaceView.getThread();
		startWelcom(savedInstanceState);
	}

	public void startWelcom(Bundle savedInstanceState) {
		Properties p = new Properties();
		// If the asset is missing or unreadable, the stack trace is printed and every property
		// falls back to its default: freecount 0, cpid "00", gameid "1", channelid "00", version
		// "3".
		try (InputStream is = this.getAssets().open("tompkgame.properties")) {
			p.load(is);
		} catch (IOException e2) {
			e2.printStackTrace();
		}
		// A value that is not a number here throws NumberFormatException and aborts onCreate.
		int freecount = Integer.parseInt(p.getProperty("tompkgamefreecount",
				"0"));
		String cpid = p.getProperty("tompkgamecpid", "00");
		String gameid = p.getProperty("tompkgamegameid", "1");
		String channelid = p.getProperty("tompkgamechannelid", "00");
		String version = p.getProperty("tompkgameversion", "3");
		Apis.getInstance().init(this, freecount, cpid, gameid, channelid,
				version);

		banner = instance.findViewById(R.id.banner);
		// Tapping the banner opens the PKGame activity with "c03" as its "from" extra.
		banner.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(instance, PKGame.class);
				it.putExtra("from", "c03");
				startActivity(it);
			}
		});
		jjText = findViewById(R.id.jjText);
		jjText.setText("竞技场：" + Apis.getGreet(this));

		Apis.getInstance().setGameListener(new PKGameListener() {
			@Override
			public void onStartGame(CpInvokeOnGameEnd invokeOnGameEnd) {
				invoke = invokeOnGameEnd;
			}
		});

		// This local handler hides the static one. Because it is created during onCreate, it runs
		// showMainMenu on the UI thread.
		Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				showMainMenu();
			}
		};
		// The thread waits 2000 ms and then signals the handler. If it is interrupted, the
		// greeting is never shown.
		new Thread() {
			public void run() {
				try {
					sleep(2000);
					handler.sendEmptyMessage(0);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}.start();

		// Without a saved Bundle the game starts fresh; otherwise the thread rebuilds its state
		// from the Bundle written by onSaveInstanceState.
		if (savedInstanceState == null) {
			// if sis is null, then the game should be started fresh
			gameThread.doStart();

			// then this is simply a log statement used for debugging
			Log.w(this.getClass().getName(), "SIS is null");
		} else {

			// if sis is not null, then the game should be restored
			gameThread.restoreState(savedInstanceState);

			// then this is simply a log statement used for debugging
			Log.w(this.getClass().getName(), "SIS is nonnull");
		}

		// This runs after instance is set, because loadPay reads preferences through it.
		loadPay();
	}

	

	private void showMainMenu() {
		Apis.showGreet(this);
	}

	public static GameActivity getInstance() {
		return instance;
	}

	/**
	 * Records the item in indexx, redraws the game with showNotify, then opens the Apis payment
	 * UI. The payment UI gets 2 for item 0 and 1 for every other item, the same split
	 * MessageDialog uses for its text.
	 */
	public static void sendMessage(final int index) {
		indexx=index;
		GameActivity.getInstance().gameSurfaceView.gameThread.mc.showNotify();
		try {
			Apis.payUI(instance, index==0?2:1, new OnPayFinish() {
				@Override
				public void onPayFinish(boolean isFinish) {
					if (isFinish) {
						// Example: for indexx 3, UI_SMS.payForLevel is applied, bSecondSMS[3]
						// becomes false and is written to preferences.
						switch (indexx) {
						case 0:
							MainDisp mc = GameActivity.getInstance().gameSurfaceView.gameThread.mc;
							Games game =MainDisp.game;
							new GameShare(game).payForGame();
							bSecondSMS[indexx] = false;
							saveSms(indexx);
							break;
						case 1:
							mc = GameActivity.getInstance().gameSurfaceView.gameThread.mc;
							MainDisp.game.player.restart();
							bSecondSMS[indexx] = false;
							saveSms(indexx);
							break;
						case 2:
							mc = GameActivity.getInstance().gameSurfaceView.gameThread.mc;
							game =MainDisp.game;
							new UI_SMS(game).payForFly();
							bSecondSMS[indexx] = false;
							saveSms(indexx);
							break;
						case 3:
							mc = GameActivity.getInstance().gameSurfaceView.gameThread.mc;
							game =MainDisp.game;
							new UI_SMS(game).payForLevel();
							bSecondSMS[indexx] = false;
							saveSms(indexx);
							break;
						case 4:
							mc = GameActivity.getInstance().gameSurfaceView.gameThread.mc;
							game =MainDisp.game;
							new UI_SMS(game).payForGold();
							bSecondSMS[indexx] = false;
							saveSms(indexx);
							break;
						case 5:
							mc = GameActivity.getInstance().gameSurfaceView.gameThread.mc;
							game =MainDisp.game;
							new GameShare(game).payForWeapon();
							bSecondSMS[indexx] = false;
							saveSms(indexx);
							break;
						case 6:
							mc = GameActivity.getInstance().gameSurfaceView.gameThread.mc;
							game =MainDisp.game;
							new GameShare(game).payForBox();
							bSecondSMS[indexx] = false;
							saveSms(indexx);
							break;
						case 7:
							mc = GameActivity.getInstance().gameSurfaceView.gameThread.mc;
							game =MainDisp.game;
							new UI_SMS(game).payForHalfPrice();
							bSecondSMS[indexx] = false;
							saveSms(indexx);
							break;
						case 8:
							mc = GameActivity.getInstance().gameSurfaceView.gameThread.mc;
							game =MainDisp.game;
							new UI_SMS(game).payForLonghun();
							bSecondSMS[indexx] = false;
							saveSms(indexx);
							break;
						case 9:
							// Item 9 grants a reset only when GameActivity.index is 0 or 1. For
							// any other value, the flag keeps its loaded value.
							if(GameActivity.index==0){
								mc = GameActivity.getInstance().gameSurfaceView.gameThread.mc;
								game =MainDisp.game;
								new UI_Status(game).payForReset();
								bSecondSMS[indexx] = false;
								saveSms(indexx);
							}
							else if(GameActivity.index==1){
								mc = GameActivity.getInstance().gameSurfaceView.gameThread.mc;
								game =MainDisp.game;
								new UI_Skill(game).payForReset();
								bSecondSMS[indexx] = false;
								saveSms(indexx);
							}
							break;
						case 10:
							mc = GameActivity.getInstance().gameSurfaceView.gameThread.mc;
							game =MainDisp.game;
							new UI_Combining(game).payForCombine();
							bSecondSMS[indexx] = false;
							saveSms(indexx);
							break;
						}
						// The success toast shows only when the case above cleared the flag, so an
						// unmatched case-9 index leaves a true flag without the toast.
						if(bSecondSMS[indexx]==false)
							Toast.makeText(
									getInstance(),
									"购买已成功，请及时保存", 0).show();
						// indexx goes back to -1 after either outcome.
						indexx=-1;
					} else {
						Toast.makeText(getInstance(), "计费短信发送失败",
								0).show();
						indexx=-1;
					}
				}
			});
		} catch (Exception e) {
			// This catch covers only exceptions thrown while payUI is being called. Exceptions
			// inside the later callback are not caught here.
			Toast.makeText(GameActivity.getInstance(), "计费短信发送失败", 0).show();
		}
	}

	/**
	 * Each key that is not present yet defaults to false, so a first launch starts with nothing
	 * purchased.
	 */
	public static void loadPay() {
		SharedPreferences prefs = instance.getSharedPreferences("data", 0);
		isPayForGame = prefs.getBoolean("isPayForGame", false);
		isPayForFly = prefs.getBoolean("isPayForFly", false);
		isPayForLevel = prefs.getBoolean("isPayForLevel", false);
		isPayForGod = prefs.getBoolean("isPayForGod", false);
		isPayForWeapon = prefs.getBoolean("isPayForWeapon", false);
		isPayForBox = prefs.getBoolean("isPayForBox", false);
		isPayForHalfPrice = prefs.getBoolean("isPayForHalfPrice", false);
	}

	/**
	 * commit writes synchronously, so the flags are on disk before this method returns.
	 */
	public static void savePay() {
		SharedPreferences prefs = instance.getSharedPreferences("data", 0);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("isPayForGame", isPayForGame);
		editor.putBoolean("isPayForFly", isPayForFly);
		editor.putBoolean("isPayForLevel", isPayForLevel);
		editor.putBoolean("isPayForGod", isPayForGod);
		editor.putBoolean("isPayForWeapon", isPayForWeapon);
		editor.putBoolean("isPayForBox", isPayForBox);
		editor.putBoolean("isPayForHalfPrice", isPayForHalfPrice);
		editor.commit();

	}

	/**
	 * Saves only the one flag at this index, under the key "bSecondSMS" plus the index, e.g.
	 * "bSecondSMS4".
	 */
	public static void saveSms(int index) {
		SharedPreferences prefs = instance.getSharedPreferences("data", 0);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("bSecondSMS" + index, bSecondSMS[index]);

		editor.commit();
	}

	/**
	 * Reads the same key that saveSms writes; an absent key gives false.
	 */
	public static void loadSms(int index) {
		SharedPreferences prefs = instance.getSharedPreferences("data", 0);
		bSecondSMS[index] = prefs.getBoolean("bSecondSMS" + index, false);

	}

	/**
	 * Invoke this method whenever the state of a game should be preserved. Be
	 * sure to persist any values into the outState Bundle, as the Bundle is the
	 * only thing that is guaranteed to persist between a process being killed
	 * and restored.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The thread writes its own game state into the same Bundle that onCreate later passes to
		// restoreState.
		gameThread.saveState(outState);
		Log.w(this.getClass().getName(), "SIS called");
	}

	@Override
	protected void onPause() {
		super.onPause();
		this.gameSurfaceView.getThread().pause(); // pause game when Activity
		// pauses
	}

	@Override
	protected void onResume() {
		super.onResume();
		this.gameSurfaceView.getThread().unpause(); // unpause game when
		// Activity resumes
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back hides the game's notify state first, then asks for confirmation through exit().
		// Every key returns false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			if (gameThread.mc != null) {
				gameThread.mc.hideNotify();
			}
			exit();
		} else {
			gameThread.mc.keyPressed(keyCode);
		}
		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Every key release, including Back, goes to the game.
		gameThread.mc.keyReleased(keyCode);
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * Loads the flag before building the dialog so the text matches the stored purchase stage. The
	 * second-stage text takes its price from column 3 of message.
	 */
	public void MessageDialog(final int index, boolean isSec) {
		loadSms(index);
		AlertDialog.Builder b = new AlertDialog.Builder(this);
		b.setTitle("提示");
		if (!bSecondSMS[index]) {
			if(index==0){
				b.setMessage("购买"+message[index][0]+"，"+message[index][4]+"\n您将选择使用示例通讯提供的彩信DIY业务，需发送2条短信，资费4元/条，不含通讯费，选择确认则开始使用服务，选择取消则不扣费，客服电话010-00000000");
			}else
			b.setMessage("购买"+message[index][0]+"，"+message[index][4]+"\n您将选择使用示例通讯提供的彩信DIY业务，需发送1条短信，资费2元/条，不含通讯费，选择确认则开始使用服务，选择取消则不扣费，客服电话010-00000000");
			b.setPositiveButton("确定", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					sendMessage(index);
				}
			});
		} else {
			b.setMessage("再次点击下一步即同意向1065800800000002发送短信以确认购买示例互娱龙之刃-暮光传奇【"
							+ message[index][0]
							+ "】，费用为【"
							+ message[index][3]
							+ "】元，不含通信费，客服【4000000000】");
			b.setPositiveButton("确定", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					sendMessage(index);
				}
			});

		}
		b.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Cancelling the revive item (index 1) kills the player and shows a failure toast.
				// Cancelling any item calls showNotify.
				if(index==1){
					MainDisp mc = GameActivity.getInstance().gameSurfaceView.gameThread.mc;
					MainDisp.game.player.dead();
					Toast.makeText(GameActivity.getInstance(), "游戏失败",0).show();
				}
				GameActivity.getInstance().gameSurfaceView.gameThread.mc
				.showNotify();
			}
		});
		b.show();
	}

	public void exit() {
		AlertDialog.Builder b = new AlertDialog.Builder(GameActivity.this);
		b.setTitle("提示");
		b.setMessage("您确定要退出游戏吗？");
		b.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// finish closes the activity, and System.exit(0) then ends the whole process.
				finish();
				System.exit(0);
			}
		});
		b.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		b.show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.v(this.getClass().getName(), "onDestroy");
		// Notifies the SDK before the game thread is stopped.
		Apis.getInstance().onClientClose();
		boolean retry = true;
		// Stops the thread's loop, then ends the process. The join below is retried after every
		// interrupt.
		gameThread.setRunning(false);
		android.os.Process.killProcess(android.os.Process.myPid());
		while (retry) {
			try {
				gameThread.join();
				retry = false;
			} catch (InterruptedException e) {
				// we will try it again and again...
			}

		}

	}
}
