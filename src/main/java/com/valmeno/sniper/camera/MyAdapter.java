/*
 * Supplies a grid with one square image view per file path and decodes each file at a reduced
 * size. getCount, getItem and getItemId all index the same paths array, so a position is an array
 * index. getView reuses a recycled view when the grid passes one, and it reads and decodes the
 * file again on every call.
 */
package com.valmeno.sniper.camera;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

/** The grid's adapter: one thumbnail for each path. */
public class MyAdapter extends BaseAdapter {

	/** Side of a thumbnail, in pixels. */
	static final int SIZE = 200;
	private Context context;
	private String[] paths;

	public MyAdapter(Context context, String[] paths) {
		this.context = context;
		this.paths = paths;
	}

	@Override
	public int getCount() {
		return paths.length;
	}

	@Override
	public Object getItem(int position) {
		return paths[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			imageView = new ImageView(context);
			imageView.setLayoutParams(new GridView.LayoutParams(SIZE, SIZE));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		// Reads the picture's size first, then decodes it halved until it is no larger than needed.
		BitmapFactory.Options options = new BitmapFactory.Options();
		// A bounds-only decode fills outWidth and outHeight without allocating any pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(paths[position], options);
		options.inSampleSize = 1;
		// The sample size doubles while one more halving keeps both sides at least SIZE. For an
		// 800 px square: 800/2 = 400 gives 2, 800/4 = 200 gives 4, and 800/8 = 100 stops, so the
		// picture is decoded at 200 px. A 100 px square fails the first test and keeps a sample
		// size of 1.
		while (options.outWidth / (options.inSampleSize * 2) >= SIZE
				&& options.outHeight / (options.inSampleSize * 2) >= SIZE) {
			options.inSampleSize *= 2;
		}
		// While this flag is still true, decodeFile returns no bitmap, so it must be cleared
		// before the real decode.
		options.inJustDecodeBounds = false;
		imageView.setImageBitmap(BitmapFactory.decodeFile(paths[position], options));
		return imageView;
	}
}
