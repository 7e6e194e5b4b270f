/*
 * Marks storage as mounted and creates the camera folder. If the images system property is set,
 * every file in the folder it names is copied in. Then the gallery activity is started and its
 * view tree is dumped as text, followed by the latest dialog's tree if that dialog is still
 * showing.
 */
package com.valmeno.sniper.camera;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** The start: does the device's part, launches GalleryView and prints its screen as text. */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void start() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		new File(CameraView.path).mkdirs();
		String images = System.getProperty("images");
		// If the property is unset or does not name a readable directory, files is null and
		// nothing is copied, so the gallery opens on whatever the folder already holds.
		File[] files = images == null ? null : new File(images).listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			// Without copy options, Files.copy throws FileAlreadyExistsException when a file of
			// that name is already in the camera folder.
			Files.copy(files[i].toPath(), new File(CameraView.path, files[i].getName()).toPath());
		}
		Activity activity = Robolectric.buildActivity(GalleryView.class).setup().get();
		shadowOf(activity.getWindow().getDecorView()).dump();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// A dialog appears, for instance, when the folder holds no pictures; its separate window
		// would not show up in the activity's dump.
		if (dialog != null && dialog.isShowing()) {
			shadowOf(dialog.getWindow().getDecorView()).dump();
		}
	}
}
