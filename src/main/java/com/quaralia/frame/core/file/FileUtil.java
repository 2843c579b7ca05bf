/*
 * Formats byte counts for display, and measures or deletes folder trees by walking them
 * recursively.
 */
package com.quaralia.frame.core.file;

import java.io.File;
import java.text.DecimalFormat;

public class FileUtil {
	/**
	 * Each step chooses the largest unit that keeps the value below 1024, with two decimals: 1023
	 * gives "1023B" and 1536 gives "1.50KB".
	 */
	public static String formatSize(long size) {
		DecimalFormat format = new DecimalFormat("0.00");
		if (size < 1024)
			return size + "B";
		if (size < 1024 * 1024)
			return format.format(size / 1024.0) + "KB";
		if (size < 1024L * 1024 * 1024)
			return format.format(size / (1024.0 * 1024)) + "MB";
		return format.format(size / (1024.0 * 1024 * 1024)) + "GB";
	}

	/** Size of everything under the folder, in kilobytes. */
	public static double getFolderSize(File folder) {
		long bytes = 0;
		// listFiles returns null for a plain file or an unreadable folder, and such a folder
		// counts as empty.
		File[] files = folder.listFiles();
		if (files != null) {
			for (File file : files) {
				// A subfolder's size comes back in kilobytes, so it is multiplied by 1024 to add
				// it to the byte total, and the cast drops any fraction.
				bytes += file.isDirectory() ? (long) (getFolderSize(file) * 1024) : file.length();
			}
		}
		return bytes / 1024.0;
	}

	/** Deletes the folder with everything under it. */
	public static void deleteFolder(File folder) {
		File[] files = folder.listFiles();
		if (files != null) {
			for (File file : files) {
				// Children go first because File.delete does not remove a folder that still has
				// entries; for a plain file listFiles is null, so the file itself is deleted.
				deleteFolder(file);
			}
		}
		folder.delete();
	}
}
