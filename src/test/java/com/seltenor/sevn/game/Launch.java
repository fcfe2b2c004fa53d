/*
 * Launches GameActivity the way a launcher does, with a MAIN intent in the LAUNCHER category,
 * under Robolectric. It prints the arena text and the latest toast text and asserts nothing. It is
 * meant to be run alone with the Maven command in its doc comment.
 */
package com.seltenor.sevn.game;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.zywx.tom.pklzr.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Starts the app on Robolectric as its launcher does: mvn -B -q test -Dtest=Launch */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	public void launch() throws Exception {
		// The component's package is the app package of R, while the class is GameActivity from
		// com.seltenor.sevn.game.
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName("com.zywx.tom.pklzr", GameActivity.class.getName());
		GameActivity activity = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
		// Waits long enough for delayed work from the start to come due, then idles the looper so
		// that work runs before printing.
		Thread.sleep(2500);
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println(((TextView) activity.findViewById(R.id.jjText)).getText());
		System.out.println(ShadowToast.getTextOfLatestToast());
	}
}
