/*
 * Contract for parsing an access-rule file at a URL into a table keyed by namespace.
 */
package cn.quasatec.framework.xml;

import cn.quasatec.framework.model.Authority;

import java.net.URL;
import java.util.Hashtable;

/*
 * 该接口只负责读取权限配置,并不存储
 */
public interface AuthorityReader {
	public Hashtable<String, Authority> getAuthority(URL url);
}
