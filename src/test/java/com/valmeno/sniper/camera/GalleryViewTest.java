/*
 * Tests the gallery activity against a camera folder that Pictures empties before each test. The
 * tests cover grid thumbnails, the empty-folder dialog, the missing-storage toast, opening the
 * previewer with a tap, and rereading the folder on resume. Each test builds the activity with
 * Robolectric and inspects its views, dialogs, toasts or started intents.
 */
package com.valmeno.sniper.camera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

public class GalleryViewTest extends Pictures {

	@Test
	public void gridShowsAThumbnailOfEachPicture() throws Exception {
		String a = picture("a.jpg", 800);
		picture("b.jpg", 100);
		GridView grid = Robolectric.buildActivity(GalleryView.class).setup().get()
				.findViewById(R.id.apps_gridview);
		assertEquals(View.VISIBLE, grid.getVisibility());
		assertEquals(2, grid.getChildCount());
		// The test does not assume which file lands in which cell. It checks each cell against the
		// path that the adapter reports for that position and picks the expected width from the
		// file that was decoded.
		for (int i = 0; i < 2; i++) {
			BitmapDrawable thumbnail = (BitmapDrawable) ((ImageView) grid.getChildAt(i)).getDrawable();
			assertEquals(grid.getItemAtPosition(i), shown(thumbnail));
			// the 800 px picture is decoded at a quarter of its side, the 100 px one whole
			assertEquals(shown(thumbnail).equals(a) ? 200 : 100, thumbnail.getBitmap().getWidth());
		}
	}

	@Test
	public void emptyFolderHidesGridAndOkCloses() {
		GalleryView gallery = Robolectric.buildActivity(GalleryView.class).setup().get();
		// No file was written, so the grid is hidden and the dialog is the only thing shown.
		assertEquals(View.INVISIBLE, gallery.findViewById(R.id.apps_gridview).getVisibility());
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("No Image in Gallery", shadowOf(dialog).getMessage());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The button's listener runs through the main looper, so the looper is idled before the
		// test checks that the activity is finishing.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(gallery.isFinishing());
	}

	@Test
	public void unmountedStorageToasts() {
		// This runs after the @Before mount, so it replaces the mounted state for this test only.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		Robolectric.buildActivity(GalleryView.class).setup();
		assertEquals("Error! No SDCARD Found!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void tapOpensPreviewerWithAllPathsAndPosition() throws Exception {
		String a = picture("a.jpg", 10), b = picture("b.jpg", 10);
		GalleryView gallery = Robolectric.buildActivity(GalleryView.class).setup().get();
		GridView grid = gallery.findViewById(R.id.apps_gridview);
		grid.performItemClick(null, 1, 1);
		Intent intent = shadowOf(gallery).getNextStartedActivity();
		assertEquals(Previewer.class.getName(), intent.getComponent().getClassName());
		String[] paths = intent.getStringArrayExtra("filepath");
		// The paths are sorted so the check does not depend on the order in which the gallery
		// listed the files.
		Arrays.sort(paths);
		assertArrayEquals(new String[] {a, b}, paths);
		// The default of -1 makes a missing position extra fail the check.
		assertEquals(1, intent.getIntExtra("position", -1));
	}

	@Test
	public void resumeRereadsTheFolder() throws Exception {
		picture("a.jpg", 10);
		String b = picture("b.jpg", 10);
		ActivityController<GalleryView> gallery = Robolectric.buildActivity(GalleryView.class).setup();
		// The file is removed after the first display, so the count can drop from 2 to 1 only if
		// pause and resume read the folder again.
		new File(b).delete();
		gallery.pause().resume();
		GridView grid = gallery.get().findViewById(R.id.apps_gridview);
		assertEquals(1, grid.getAdapter().getCount());
	}
}
