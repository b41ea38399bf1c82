/*
 * Keeps one static table of authority settings keyed by string, filled by parsing a configuration
 * URL with the dom4j-based reader.
 */
package cn.quasatec.framework.util;

import cn.quasatec.framework.model.Authority;
import cn.quasatec.framework.xml.AuthorityReader;
import cn.quasatec.framework.xml.dom4j.AuthorityReaderImpl;

import java.net.URL;
import java.util.Hashtable;

/**
 * 装载并保存权限配置
 */
public class AuthorityLoader {
	/**
	 * Null until setAuthority runs, so getAuthority returns null before then.
	 */
	private static Hashtable<String, Authority> authority;

	/**
	 * 读取权限配置文件
	 * @param url
	 */
	public static void setAuthority(URL url){
		AuthorityReader reader = new AuthorityReaderImpl();
		// Each call replaces the whole table instead of merging into it.
		authority = reader.getAuthority(url);
	}

	/**
	 * 得到命名空间对应的权限
	 * @return
	 */
	public static Hashtable<String, Authority> getAuthority(){
		return authority;
	}
}
