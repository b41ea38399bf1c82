/*
 * Test entity with a string id, a name and an Integer age. The no-argument constructor lets the
 * DAO code create an empty instance and fill it through the setters. Because age is an Integer, an
 * unset age stays null.
 */
package cn.quasatec.framework.dao;

/**
 * 测试实体
 */
public class Person {
	private String id;
	private String name;
	private Integer age;

	public Person() {
	}

	public Person(String id, String name, Integer age) {
		this.id = id;
		this.name = name;
		this.age = age;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getAge() {
		return age;
	}

	public void setAge(Integer age) {
		this.age = age;
	}
}
