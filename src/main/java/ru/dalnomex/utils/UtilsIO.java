/*
 * Stores and loads objects in the app's private files with Java serialization, checks external
 * storage state, and writes a device-information text file to the app's external files directory.
 * Read and write both delete the file on any exception, so a file that could not be read back or
 * was written only in part is not tried again. After such a failure, reads return null.
 * getDeviceInfoTxtFilePath runs the two storage checks before touching external storage.
 */
package ru.dalnomex.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStreamWriter;

public class UtilsIO {

	//===========================================================================================================
	// READ WRITE
	//===========================================================================================================
	public static Object readFromFile(Context context, String filename) {
		// Stays null when the file is missing, cannot be read or holds an unknown class; the
		// caller must cast a non-null result.
		Object object = null;

		ObjectInputStream input = null;

		// The file stream is a resource of the try, so it closes even when the object stream
		// cannot be made.
		try (FileInputStream fis = context.getApplicationContext().openFileInput(filename)) {
			input = new ObjectInputStream(fis);
			object = input.readObject();
		} catch (Exception e) {
			// A missing file also lands here, and deleting a file that does not exist does no
			// harm.
			context.deleteFile(filename);
			e.printStackTrace();
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (IOException ignored) { }
			}
		}
		return object;
	}

	public static void writeToFile(Context context, String filename, Object object) {
		ObjectOutputStream oos = null;

		try {
			FileOutputStream fos = context.openFileOutput(filename, Context.MODE_PRIVATE);
			oos = new ObjectOutputStream(fos);
			oos.writeObject(object);
			fos.getFD().sync();
		} catch (Exception e) {
			// Removing the file on failure means readFromFile never sees a half-written object.
			// The object must be Serializable, or writeObject throws and the file is removed.
			context.deleteFile(filename);
			e.printStackTrace();
		} finally {
			if (oos != null)
				try {
					oos.close();
				} catch (IOException ignored) {
				}
		}
	}


	//===========================================================================================================
	// EXTERNAL
	//===========================================================================================================
	public static boolean isExternalStorageAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static boolean isExternalStorageWritable() {
		String state = Environment.getExternalStorageState();
		return Environment.MEDIA_MOUNTED.equals(state) && !Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
	}

	/**
	 * Rewrites deviceInfo.txt on each call and returns it. Returns null when external storage is
	 * not mounted writable or the write fails. If the package lookup fails, the app version and
	 * package lines are left out, but the OS and device lines are still written.
	 */
	public static File getDeviceInfoTxtFilePath(Context context) {
		String appVersionInfoText;

		if (UtilsIO.isExternalStorageAvailable() && UtilsIO.isExternalStorageWritable()) {
			final String fileName = "deviceInfo.txt";
			File file = new File(context.getExternalFilesDir(null), fileName);

			appVersionInfoText = "";
			try {
				PackageManager pm = context.getPackageManager();
				appVersionInfoText += "App version: " + pm.getPackageInfo(context.getPackageName(), 0).versionName + " (" + pm.getPackageInfo(context.getPackageName(), 0).versionCode + ")\n";
				appVersionInfoText += "Package name: " + context.getPackageName() + "\n";
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}

			appVersionInfoText += "OS version: " + Build.VERSION.RELEASE + " (" + Build.VERSION.SDK_INT + ")\n";
			appVersionInfoText += "Device: " + Build.MANUFACTURER + " " + Build.MODEL + " (" + Build.HOST + ")\n";

			try (OutputStreamWriter outputStreamWriter = new OutputStreamWriter(new FileOutputStream(file))) {
				outputStreamWriter.write(appVersionInfoText);
				return file;
			} catch (IOException e) {
				Log.e("Exception", "File write failed: " + e.toString());
			}
		}
		return null;
	}

}
