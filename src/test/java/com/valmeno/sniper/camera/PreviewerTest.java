/*
 * Tests the full-screen previewer, which is started with an intent carrying the path array and a
 * start position. The tests cover which picture is shown, swipe navigation, sharing, and deletion
 * through the confirm dialog. Helpers start the activity, read the file behind the full view's
 * background, answer the delete dialog and feed in a fling.
 */
package com.valmeno.sniper.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class PreviewerTest extends Pictures {

	/**
	 * These are the same extra keys that GalleryViewTest checks the gallery sends.
	 */
	static Previewer start(int position, String... paths) {
		return Robolectric.buildActivity(Previewer.class, new Intent()
				.putExtra("filepath", paths).putExtra("position", position)).setup().get();
	}

	static String shown(Previewer previewer) {
		// The previewer shows the picture as the background of the full view, so the file is read
		// from there.
		return shown(previewer.findViewById(R.id.apps_full).getBackground());
	}

	static void delete(Previewer previewer, int button) {
		previewer.findViewById(R.id.apps_delete).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Are you sure to delete it?", shadowOf(dialog).getMessage());
		dialog.getButton(button).performClick();
		// Idling lets the clicked button's listener run before the test looks at files or the
		// shown picture.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A fling of (dx, dy) from the middle of the screen, through the window as a finger gives it. */
	static void fling(Previewer previewer, float dx, float dy) {
		// All three events share one down time, so they form a single gesture. Moving 200 px in 20
		// ms is roughly 10000 px per second, far above the 100 px and 100 px per second
		// thresholds.
		long t = SystemClock.uptimeMillis();
		previewer.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 160, 250, 0));
		previewer.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 160 + dx / 2, 250 + dy / 2, 0));
		previewer.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 160 + dx, 250 + dy, 0));
	}

	@Test
	public void showsThePictureAtPosition() throws Exception {
		String b = picture("b.jpg", 10);
		assertEquals(b, shown(start(1, picture("a.jpg", 10), b)));
	}

	@Test
	public void swipesStepAndWrapAround() throws Exception {
		String a = picture("a.jpg", 10), b = picture("b.jpg", 10), c = picture("c.jpg", 10);
		Previewer previewer = start(2, a, b, c);
		// Starting at index 2 (c), a left swipe wraps to 0 (a) and another goes to 1 (b). Right
		// swipes then go back to 0 and wrap to 2 (c).
		fling(previewer, -200, 0);
		assertEquals(a, shown(previewer));
		fling(previewer, -200, 0);
		assertEquals(b, shown(previewer));
		fling(previewer, 200, 0);
		assertEquals(a, shown(previewer));
		fling(previewer, 200, 0);
		assertEquals(c, shown(previewer));
		// Vertical swipes leave the picture unchanged.
		fling(previewer, 0, -200);
		fling(previewer, 0, 200);
		assertEquals(c, shown(previewer));
	}

	@Test
	public void shareSendsTheFileThroughAChooser() throws Exception {
		String a = picture("a.jpg", 10);
		Previewer previewer = start(0, a);
		previewer.findViewById(R.id.apps_share).performClick();
		Intent chooser = shadowOf(previewer).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share Image", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpg", send.getType());
		// The shared stream is a file URI for the shown picture's path.
		assertEquals(Uri.fromFile(new File(a)), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void yesDeletesAndShowsTheNeighbourThenCloses() throws Exception {
		String a = picture("a.jpg", 10), b = picture("b.jpg", 10), c = picture("c.jpg", 10);
		Previewer previewer = start(1, a, b, c);
		// Deleting b at index 1 shows a, the picture before it.
		delete(previewer, DialogInterface.BUTTON_POSITIVE);
		assertFalse(new File(b).exists());
		assertEquals(a, shown(previewer));
		// from index 0 the next picture moves into 0
		delete(previewer, DialogInterface.BUTTON_POSITIVE);
		assertEquals(c, shown(previewer));
		// Deleting the last remaining picture closes the previewer.
		delete(previewer, DialogInterface.BUTTON_POSITIVE);
		assertTrue(previewer.isFinishing());
	}

	@Test
	public void noKeepsThePictureAndBackCloses() throws Exception {
		String a = picture("a.jpg", 10);
		Previewer previewer = start(0, a);
		// Answering no leaves the file in place and keeps the activity open.
		delete(previewer, DialogInterface.BUTTON_NEGATIVE);
		assertTrue(new File(a).exists());
		assertEquals(a, shown(previewer));
		assertFalse(previewer.isFinishing());
		previewer.onBackPressed();
		assertTrue(previewer.isFinishing());
	}
}
