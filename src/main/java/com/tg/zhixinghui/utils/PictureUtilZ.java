package com.tg.zhixinghui.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Photo files of the app: their folder, decoding for preview, shrinking before upload and
 * zipping for the multipart "photo" part.
 */
public class PictureUtilZ {

	/** Folder of the app's photos under external storage. */
	private static final String ALBUM_NAME = "ZhiXingHui";
	/** Size a photo is sampled down to (at least) for preview and upload. */
	private static final int REQ_WIDTH = 480;
	private static final int REQ_HEIGHT = 800;
	/** JPEG quality a photo is re-compressed with before upload. */
	private static final int JPEG_QUALITY = 60;

	/** The app's photo folder, created when missing. */
	public static File getAlbumDir() {
		File dir = new File(Environment.getExternalStorageDirectory(), ALBUM_NAME);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}

	/**
	 * The picture at filePath, decoded with a power-of-two sample size so that it is not much
	 * larger than 480x800. Null when the file is missing or cannot be decoded.
	 */
	public static Bitmap getSmallBitmap(String filePath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			return null;
		}
		options.inSampleSize = calculateInSampleSize(options, REQ_WIDTH, REQ_HEIGHT);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(filePath, options);
	}

	private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth,
			int reqHeight) {
		int height = options.outHeight;
		int width = options.outWidth;
		int inSampleSize = 1;
		while (height / (inSampleSize * 2) >= reqHeight && width / (inSampleSize * 2) >= reqWidth) {
			inSampleSize *= 2;
		}
		return inSampleSize;
	}

	/**
	 * Replaces the photo at filePath by its sampled-down copy as a JPEG, to keep uploads small.
	 * Returns filePath; a file that cannot be decoded or written is left as it was.
	 */
	public static String getSmallBitmapPath(String filePath) {
		Bitmap bm = getSmallBitmap(filePath);
		if (bm == null) {
			return filePath;
		}
		File tmp = new File(filePath + ".tmp");
		FileOutputStream out = null;
		boolean written = false;
		try {
			out = new FileOutputStream(tmp);
			written = bm.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					written = false;
					e.printStackTrace();
				}
			}
		}
		if (!written || !tmp.renameTo(new File(filePath))) {
			tmp.delete();
		}
		return filePath;
	}

	/** Deletes the file at path if it exists. */
	public static void deleteTempFile(String path) {
		File file = new File(path);
		if (file.exists()) {
			file.delete();
		}
	}

	/** bitmap scaled to the screen width, keeping its aspect ratio; null for a null bitmap. */
	public static Bitmap setScaleImage(Activity activity, Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int height = Math.round((float) bitmap.getHeight() * width / bitmap.getWidth());
		return Bitmap.createScaledBitmap(bitmap, width, Math.max(height, 1), true);
	}

	/**
	 * Writes one zip at zipPath holding each file of paths as an entry named by its file name.
	 * True when written; a missing or unreadable file throws.
	 */
	public static boolean zipFiles(List<String> paths, String zipPath) throws Exception {
		ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zipPath));
		try {
			byte[] buffer = new byte[8192];
			for (String path : paths) {
				File file = new File(path);
				FileInputStream in = new FileInputStream(file);
				try {
					zos.putNextEntry(new ZipEntry(file.getName()));
					int len;
					while ((len = in.read(buffer)) != -1) {
						zos.write(buffer, 0, len);
					}
					zos.closeEntry();
				} finally {
					in.close();
				}
			}
		} finally {
			zos.close();
		}
		return true;
	}
}
