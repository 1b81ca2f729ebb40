/*
 * Parses an XML update description with a pull parser into one UpdataInfo, taking the version
 * name, download URL and update log from the text of three named elements.
 */
package com.sellerio.buyuser.versioncode;

import android.util.Xml;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

public class UpdataInfoParser {
	public static UpdataInfo getUpdataInfo(InputStream is) throws Exception{
		XmlPullParser  parser = Xml.newPullParser();
		parser.setInput(is, "utf-8");//设置解析的数据源
		int type = parser.getEventType();
		UpdataInfo info = new UpdataInfo();
		while(type != XmlPullParser.END_DOCUMENT ){
			switch (type) {
			case XmlPullParser.START_TAG:
				// Names must match exactly, and a repeated element overwrites the earlier value.
				if("versionName1".equals(parser.getName())){
					info.setVersionName(parser.nextText()); 
				}else if ("downloadUrl1".equals(parser.getName())){
					info.setDownloadUrl(parser.nextText()); 
				}else if ("updateLog1".equals(parser.getName())){
					info.setUpdateLog(parser.nextText());
				}
				break;

			}
			type = parser.next();
		}
		return info;
	}
}
