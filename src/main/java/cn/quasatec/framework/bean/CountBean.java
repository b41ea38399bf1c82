/*
 * Bean holding a single string value, id, with a getter and a setter.
 */
package cn.quasatec.framework.bean;

/**
 * 总数查询结果
 */
public class CountBean {
	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
