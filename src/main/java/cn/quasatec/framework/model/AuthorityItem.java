/*
 * Serializable holder for one access rule. It has five plain string fields: a session attribute
 * name, the address to redirect to when the check fails, a rule, a value to compare against, and
 * an error description. Each field has a getter and a setter, and none of them checks or converts
 * its value.
 */
package cn.quasatec.framework.model;

import java.io.Serializable;

public class AuthorityItem implements Serializable{
	
	/** 会话属性名 */
	private String name ;
	/** 不通过时转向的地址 */
	private String url ;
	/** 规则 */
	private String regular ;
	/** 比较值 */
	private String equal ;
	/** 描述(错误信息) */
	private String description ;
	
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public String getUrl() {
		return url;
	}
	
	public void setUrl(String url) {
		this.url = url;
	}
	
	public String getRegular() {
		return regular;
	}
	
	public void setRegular(String regular) {
		this.regular = regular;
	}
	
	public String getEqual() {
		return equal;
	}
	
	public void setEqual(String equal) {
		this.equal = equal;
	}
	
	public String getDescription() {
		return description;
	}
	
	public void setDescription(String description) {
		this.description = description;
	}
}
