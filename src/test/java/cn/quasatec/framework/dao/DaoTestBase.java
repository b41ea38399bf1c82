/*
 * Shared fixture for the DAO tests. The Spring context from dao-context.xml is loaded once per
 * test class. Before every test the Person table is emptied through HQL and refilled with ids 1 to
 * 3, aged 20, 30 and 40.
 */
package cn.quasatec.framework.dao;

import cn.quasatec.framework.orm.hibernate3.dao.IHibernateDAO;

import org.junit.Before;
import org.junit.BeforeClass;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * 装载dao-context.xml,每个测试前放入三个Person
 */
public abstract class DaoTestBase {
	/**
	 * The fully qualified class name, used as the entity name inside HQL strings.
	 */
	protected static final String PERSON = Person.class.getName();
	protected static ClassPathXmlApplicationContext context;
	protected IHibernateDAO hibernateDAO;

	@BeforeClass
	public static void loadContext() {
		context = new ClassPathXmlApplicationContext("dao-context.xml");
	}

	@SuppressWarnings("unchecked")
	@Before
	public void fill() throws Exception {
		hibernateDAO = (IHibernateDAO) context.getBean("hibernateDAO");
		// Deleting first makes each test start from the same three rows, whatever earlier tests
		// inserted, changed or removed.
		hibernateDAO.executeHql("delete from " + PERSON, null);
		hibernateDAO.save(new Person("1", "张三", 20));
		hibernateDAO.save(new Person("2", "李四", 30));
		hibernateDAO.save(new Person("3", "王五", 40));
	}
}
