/*
 * Process-wide static registry of configuration values loaded from Properties. setParam parses
 * each value into a map of name:value pairs stored under its key, while setSingleParam keeps
 * values as plain strings. Every getter returns null for an unknown key, and the vector getters
 * pass the parsed map, or null, to DataCast.
 */
package cn.quasatec.framework.model;

import cn.quasatec.framework.util.DataCast;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Properties;
import java.util.Vector;

public class Param{
	/**
	 * Maps each property key to the name-to-value map parsed from its value.
	 */
	private static HashMap<String,HashMap<String,String>> param =  new HashMap<String,HashMap<String,String>>(); 
	/**
	 * Maps each property key to its raw, non-blank string value.
	 */
	private static HashMap<String,String> single =  new HashMap<String,String>(); 
	/**
	 * 得到name对应的参数值
	 * @param key
	 * @return
	 */
	public static HashMap<String,String> getParam(String key){
		return param==null? null:param.containsKey(key)?param.get(key):null;
	}
	@SuppressWarnings("unchecked")
	public static Vector getParamVector(String key){
         return DataCast.getVector(param==null? null:param.containsKey(key)?param.get(key):null);
	}
	@SuppressWarnings("unchecked")
	public static Vector getParamVector(String key,String sort){
		return DataCast.getVector(param==null? null:param.containsKey(key)?param.get(key):null,sort);
	}
	@SuppressWarnings("unchecked")
	public static Vector getParamVector(String key,String sort,String compareField,String compareType){
		return DataCast.getVector(param==null? null:param.containsKey(key)?param.get(key):null,sort,compareField,compareType);
	}
	/**
	 * 设置参数变量 
	 * @param p
	 */
	public static void setParam(Properties p){
		// An empty Properties object changes nothing. Entries whose values are null or only
		// whitespace are also skipped.
		if(p.isEmpty()||p.size()<=0){
			return ;
		}
		String value = "";
		String key = "";
		for(Enumeration<?> e = p.keys(); e.hasMoreElements();){
			key = e.nextElement().toString();
			value = p.getProperty(key);
			if(value != null && !value.trim().equals("") ){
				// An existing entry is never replaced, so if the same key is loaded twice the
				// first parsed map is kept.
				if(param.get(key)==null)
				param.put(key, getValue(value));
			}	
		}
	}
	
	/**
	 * 设置简单参数 
	 * @param p
	 */
	public static void setSingleParam(Properties p){
		if(p.isEmpty()||p.size()<=0){
			return ;
		}
		String value = "";
		String key = "";
		for(Enumeration<?> e = p.keys(); e.hasMoreElements();){
			key = e.nextElement().toString();
			value = p.getProperty(key);
			if(value != null && !value.trim().equals("")){
				// Unlike setParam, a later load overwrites an earlier value for the same key.
				single.put(key, value);
			}	
		}
	}
	/**
	 * 获得参数
	 * @param key
	 * @return
	 */
	public static String getSingleParam(String key){
		return single == null ?  null : single.containsKey(key)?single.get(key) :null;
	}
	/**
	 * 获得value
	 * @param val
	 * @return
	 */
	private static HashMap<String,String> getValue(String val){
		HashMap<String,String> value = new HashMap<String,String>() ;
		String[] pairs = val.split(";");
		for(int i=0; i<pairs.length;i++){
			String[] pair = pairs[i].split(":");
			if(pair.length == 2){
				value.put(pair[0], pair[1]);
			}
		}
		return value;
	}
}
