/*
 * Base for the Robolectric tests. Before each test it marks external storage as mounted and
 * empties the camera folder. picture writes a square JPEG there, and shown maps a displayed bitmap
 * back to the file it was decoded from.
 */
package com.valmeno.sniper.camera;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

/** Test base: mounted storage with an empty camera folder, and pictures made in it. */
@RunWith(RobolectricTestRunner.class)
public abstract class Pictures {

	@Before
	public void mount() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File folder = new File(CameraView.path);
		folder.mkdirs();
		// Clearing the folder makes every test start from zero pictures, so counts such as the two
		// thumbnails in GalleryViewTest hold.
		for (File f : folder.listFiles()) {
			f.delete();
		}
	}

	static String picture(String name, int side) throws IOException {
		File f = new File(CameraView.path, name);
		// The image is side by side pixels, so picture("a.jpg", 800) gives the 800 px square used
		// to check sampling.
		ImageIO.write(new BufferedImage(side, side, BufferedImage.TYPE_INT_RGB), "jpg", f);
		return f.getAbsolutePath();
	}

	/** The file that a shown bitmap was decoded from. */
	static String shown(Drawable drawable) {
		// Relies on Robolectric's shadow bitmap recording the path it was decoded from. The cast
		// fails if the drawable is not a BitmapDrawable.
		return shadowOf(((BitmapDrawable) drawable).getBitmap()).getCreatedFromPath();
	}
}
