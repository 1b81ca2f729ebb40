/*
 * Reads an InputStream to its end into memory, either as bytes or as a String.
 */
package com.sellerio.buyuser.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 流相关工具类
 */
public class StreamUtils {
	/**
	 * 从输入流中读取全部字节
	 */
	public static byte[] readBytes(InputStream is) {
		byte[] bs = null;
		ByteArrayOutputStream bos = null;
		try {
			bos = new ByteArrayOutputStream();
			int len = -1;
			byte[] buf = new byte[1024];
			// Copies up to 1024 bytes per read until read returns -1. The input stream itself is
			// not closed here.
			while ((len = is.read(buf)) != -1) {
				bos.write(buf, 0, len);
			}
			bos.close();
			// On any exception bs stays null, and readBytes returns null.
			bs = bos.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (bos != null) {
				try {
					bos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bs;
	}

	/**
	 * 从输入流中读取字符串
	 */
	public static String readString(InputStream is) {
		// Decodes the bytes with the platform default charset.
		return new String(readBytes(is));
	}

}
