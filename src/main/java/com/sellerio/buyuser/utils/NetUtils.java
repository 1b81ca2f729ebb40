/*
 * Drains an InputStream into memory in 1 KB chunks until end of stream. readBytes returns null on
 * any exception, and readString decodes the bytes with the platform default charset. The input
 * stream itself is never closed here.
 */
package com.sellerio.buyuser.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class NetUtils {
	public static byte[] readBytes(InputStream is) {
		ByteArrayOutputStream bout = null;
		try {
			byte[] buff = new byte[1024];
			int len = 0;
			bout = new ByteArrayOutputStream();
			while ((len = is.read(buff)) != -1) {
				bout.write(buff, 0, len);
			}
			bout.close();
			return bout.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (bout != null) {
				try {
					bout.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return null;
	}


	public static String readString(InputStream is) {
		return new String(readBytes(is));
	}

}
