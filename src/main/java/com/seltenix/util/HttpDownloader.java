/*
 * Downloads one URL into a file under external storage in 8 KB chunks. If any exception is thrown,
 * including a short body, the partial file is deleted and the method returns -1.
 */
package com.seltenix.util;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpDownloader {
	/**
	 * Saves url under <external storage>/dir/fileName: 0 done, 1 the file is already there, -1
	 * failed.
	 */
	public int downloadFiles(String url, String dir, String fileName) {
		File file = new File(Environment.getExternalStorageDirectory(), dir + File.separator + fileName);
		// Any file already at the path counts as downloaded; its size and content are not checked.
		if (file.exists()) {
			return 1;
		}
		try {
			file.getParentFile().mkdirs();
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			// A non-200 response returns before the file is opened, so no file is written.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return -1;
			}
			InputStream input = connection.getInputStream();
			OutputStream output = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[8192];
				int count;
				while ((count = input.read(buffer)) != -1) {
					output.write(buffer, 0, count);
				}
			} finally {
				output.close();
				input.close();
			}
			// getContentLength is -1 when the server sends no length, and then any file size
			// passes this check.
			if (file.length() < connection.getContentLength()) {
				throw new IOException("incomplete: " + url);
			}
			return 0;
		} catch (Exception e) {
			e.printStackTrace();
			file.delete();
			return -1;
		}
	}
}
