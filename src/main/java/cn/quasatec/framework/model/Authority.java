/*
 * Serializable bean that pairs a namespace with its list of AuthorityItem entries. The setter
 * stores the given list reference and the getter returns that same reference.
 */
package cn.quasatec.framework.model;

import java.io.Serializable;
import java.util.List;

public class Authority implements Serializable{
	
	/** 命名空间 */
	private String namespace ;
	/** 对应的项 */
	private List<AuthorityItem> items ;
	
	public String getNamespace() {
		return namespace;
	}
	
	public void setNamespace(String namespace) {
		this.namespace = namespace;
	}
	
	public List<AuthorityItem> getItems() {
		return items;
	}
	
	public void setItems(List<AuthorityItem> items) {
		this.items = items;
	}
}
