/*
 * Parses the access-rule XML with dom4j into a table keyed by namespace. getAuthority opens and
 * parses the URL. getSpaceElement then turns each child of the root into an Authority keyed by its
 * namespace attribute. getItems turns each grandchild into an AuthorityItem from its name, url,
 * regular, equal and description attributes.
 */
package cn.quasatec.framework.xml.dom4j;

import cn.quasatec.framework.model.Authority;
import cn.quasatec.framework.model.AuthorityItem;
import cn.quasatec.framework.xml.AuthorityReader;

import java.net.URL;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/*
 * 读权限xml配置文件，装入Hashtable中
 */
public class AuthorityReaderImpl implements AuthorityReader {

	public Hashtable<String, Authority> getAuthority(URL url)  {
		Hashtable<String, Authority> authority = null;
		SAXReader reader = new SAXReader();
		Document doc=null;
		try {
			// 不解析外部实体
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// Also skips fetching an external DTD, so parsing does not load the DOCTYPE's system
			// identifier.
			reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			doc = reader.read(url.openStream());
		} catch (Exception e) {
			// Any open or parse error becomes an unchecked exception that names the URL.
			throw new RuntimeException("解析文件异常，请检查文件："+url,e);
		}
		Element root = doc.getRootElement();
		// A root with no children returns null rather than an empty table.
		if (!root.elements().isEmpty()) {
			authority = getSpaceElement(root);
		}
		return authority;
	}

	/*
	 * 取namespace节点
	 */
	private Hashtable<String, Authority> getSpaceElement(Element e) {
		Hashtable<String, Authority> authority = new Hashtable<String, Authority>();
		List list = e.elements();
		for (int i = 0, len = list.size(); i < len; i++) {
			Element tmp = (Element) list.get(i);
			Authority auth = new Authority();
			auth.setNamespace(tmp.attributeValue("namespace"));
			List items=new ArrayList();
			// A namespace without children gets an empty item list, so the filter passes its URLs.
			if (!tmp.elements().isEmpty()) {
				items = getItems(tmp); // 找到item节点
			}
			auth.setItems(items);
			// A repeated namespace replaces the earlier one, and a missing namespace attribute
			// gives a null key, which Hashtable rejects with a NullPointerException.
			authority.put(auth.getNamespace(), auth);
		}
		return authority;
	}

	/*
	 * 取item节点
	 */
	private List<AuthorityItem> getItems(Element e) {
		List<AuthorityItem> items = new ArrayList<AuthorityItem>();
		List list = e.elements();
		// Every child element counts as an item whatever its tag, and an absent attribute is
		// stored as null.
		for (int i = 0, len = list.size(); i < len; i++) {
			Element tmp = (Element) list.get(i);
				AuthorityItem item = new AuthorityItem();
				item.setName(tmp.attributeValue("name"));
				item.setUrl(tmp.attributeValue("url"));
				item.setRegular(tmp.attributeValue("regular"));
				item.setEqual(tmp.attributeValue("equal"));
				item.setDescription(tmp.attributeValue("description"));
				items.add(item);
		}
		return items;
	}
}
