package com.quaralia.frame.core.util;

import net.sourceforge.pinyin4j.PinyinHelper;

public class PinyinUtil {
	/** Lower-case first letters of each character's pinyin; other characters stay as they are. */
	public static String getInitials(String text) {
		StringBuilder initials = new StringBuilder();
		for (char c : text.toCharArray()) {
			String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(c);
			if (pinyins != null && pinyins.length > 0)
				initials.append(pinyins[0].charAt(0));
			else
				initials.append(Character.toLowerCase(c));
		}
		return initials.toString();
	}
}
