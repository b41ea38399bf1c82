/*
 * Converts a string map into a Vector of two-element {key, value} arrays, optionally sorted. The
 * sorting overloads first build the unsorted vector, then sort it in place with a comparator.
 * Options pick the field to compare, whether to compare as numbers or as text, and the direction.
 */
package cn.quasatec.framework.util;

import java.util.Collections;
import java.util.Comparator;
import java.util.Map;
import java.util.Vector;

/**
 * 数据转换类
 */
public class DataCast {
	/**
	 * 将参数转为Vector,每项为String[]{key,value}
	 * @param map
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public static Vector getVector(Map<String,String> map){
		Vector v = new Vector();
		// A null map yields an empty vector, not null.
		if(map != null){
			for(Map.Entry<String,String> e : map.entrySet()){
				// Entries follow the map's own iteration order, so this overload gives no fixed
				// order.
				v.add(new String[]{e.getKey(), e.getValue()});
			}
		}
		return v;
	}

	/**
	 * 按key排序
	 * @param map
	 * @param sort desc为降序,否则升序
	 * @return
	 */
	public static Vector getVector(Map<String,String> map, String sort){
		return getVector(map, sort, "key", "string");
	}

	/**
	 * 按指定域排序
	 * @param map
	 * @param sort desc为降序,否则升序
	 * @param compareField value按值比较,否则按key
	 * @param compareType number按数字比较,否则按字符串
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public static Vector getVector(Map<String,String> map, final String sort, String compareField, final String compareType){
		Vector v = getVector(map);
		// "value" in any case selects index 1 of each entry; anything else, including null,
		// selects the key at index 0.
		final int index = "value".equalsIgnoreCase(compareField) ? 1 : 0;
		Collections.sort(v, new Comparator(){
			public int compare(Object o1, Object o2) {
				String a = ((String[])o1)[index];
				String b = ((String[])o2)[index];
				// The numeric mode parses both strings as doubles, so a non-numeric entry throws
				// NumberFormatException. The text mode is lexicographic, so "10" sorts before "9".
				int r = "number".equalsIgnoreCase(compareType) ? Double.compare(Double.parseDouble(a), Double.parseDouble(b)) : a.compareTo(b);
				// Any case of "desc" negates the result to reverse the order; every other value,
				// including null, sorts ascending.
				return "desc".equalsIgnoreCase(sort) ? -r : r;
			}
		});
		return v;
	}
}
