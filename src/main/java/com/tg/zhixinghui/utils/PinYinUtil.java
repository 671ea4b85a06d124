package com.tg.zhixinghui.utils;

import net.sourceforge.pinyin4j.PinyinHelper;

public class PinYinUtil {

	/**
	 * Upper-case head letters of name, one per character: a Chinese character gives the first
	 * letter of its (first) pinyin reading from pinyin4j, any other character its upper-case self.
	 * E.g. "张三" gives "ZS", "李Tom" gives "LTOM". Stored as abc (sort key, section header and
	 * search field of the address book and the train people screens).
	 */
	public static String getPinYinHeadChar(String name) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < name.length(); i++) {
			char c = name.charAt(i);
			String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c);
			if (pinyin != null && pinyin.length > 0 && pinyin[0].length() > 0) {
				sb.append(Character.toUpperCase(pinyin[0].charAt(0)));
			} else {
				sb.append(Character.toUpperCase(c));
			}
		}
		return sb.toString();
	}
}
