package com.valmeno.sniper.camera;

import android.os.Environment;

public class CameraView {

	/** The folder where the camera keeps its pictures. */
	public static String path = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/Camera";
}
