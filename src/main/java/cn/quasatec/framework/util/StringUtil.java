/*
 * Collapses each run of a given character into a single occurrence.
 */
package cn.quasatec.framework.util;

/**
 * 字符串工具类
 */
public class StringUtil {
	/**
	 * 将连续重复的字符c合并为一个
	 * @param str
	 * @param c
	 * @return
	 */
	public static String removeDuplicate(String str, char c){
		StringBuilder sb = new StringBuilder();
		for(int i=0; i<str.length(); i++){
			char ch = str.charAt(i);
			// A character is skipped only when it equals c and the last kept character is also c,
			// so "a//b///c" with '/' gives "a/b/c". A null str throws.
			if(ch == c && sb.length() > 0 && sb.charAt(sb.length()-1) == c){
				continue;
			}
			sb.append(ch);
		}
		return sb.toString();
	}
}
