/*
 * Tests the Hibernate DAO on the fixture rows. It covers SQL lists mapped onto Person with paging,
 * changed-row counts from SQL and HQL, stored procedures, named queries, batch save and delete,
 * and HQL errors surfacing as Spring's DataAccessException. The CREATE ALIAS statements register
 * this class's two static methods as database procedures, and the procedure calls then run them.
 */
package cn.quasatec.framework.orm.hibernate3.dao.impl;

import static org.junit.Assert.*;

import cn.quasatec.framework.dao.DaoTestBase;
import cn.quasatec.framework.dao.Person;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.springframework.dao.DataAccessException;

public class HibernateDAOImplTest extends DaoTestBase {

	/** 存储过程GROW: 所有人的年龄加years */
	public static void grow(Connection conn, int years) throws SQLException {
		PreparedStatement stmt = conn.prepareStatement("update person set age = age + ?");
		stmt.setInt(1, years);
		stmt.executeUpdate();
	}

	/** 存储过程OLDER: 年龄大于age的人 */
	public static ResultSet older(Connection conn, int age) throws SQLException {
		PreparedStatement stmt = conn.prepareStatement("select id, age from person where age > ? order by id");
		stmt.setInt(1, age);
		return stmt.executeQuery();
	}

	@Test
	public void sqlListIsMappedOntoTheEntityWithAPage() throws Exception {
		// All three rows pass age > 15. Ordered by id, a start of 1 with one row returns id 2.
		List<Object> list = hibernateDAO.getListBySql("id,name", "select id, name from person where age > ?",
				new Object[] { 15 }, " order by id", PERSON, 1, 1);
		assertEquals(1, list.size());
		assertEquals("李四", ((Person) list.get(0)).getName());
	}

	@Test
	public void executeSqlAndHqlCountChangedRows() throws Exception {
		// Ages 30 and 40 exceed 25, so two rows change. That leaves ages 21, 31 and 41, and only
		// 41 exceeds 35, so one row is deleted.
		assertEquals(2, hibernateDAO.executeSql("update person set age = age + 1 where age > ?", new Object[] { 25 }));
		assertEquals(1, hibernateDAO.executeHql("delete from " + PERSON + " where age > ?", new Object[] { 35 }));
	}

	@SuppressWarnings("unchecked")
	@Test
	public void proceduresRunInBothForms() throws Exception {
		String self = HibernateDAOImplTest.class.getName();
		// IF NOT EXISTS lets the statement run again on the same database without an error.
		hibernateDAO.executeSql("CREATE ALIAS IF NOT EXISTS GROW FOR \"" + self + ".grow\"", null);
		hibernateDAO.executeSql("CREATE ALIAS IF NOT EXISTS OLDER FOR \"" + self + ".older\"", null);
		// GROW(5) raises the ages to 25, 35 and 45, so OLDER(30) returns ids 2 and 3, and id 2 now
		// has age 35.
		hibernateDAO.executeByProc("{call GROW(?)}", new Object[] { 5 });
		List<Object> list = hibernateDAO.getListByProc("id,age", "call OLDER(?)", new Object[] { 30 }, PERSON);
		assertEquals(2, list.size());
		assertEquals("2", ((Person) list.get(0)).getId());
		assertEquals(Integer.valueOf(35), ((Person) list.get(0)).getAge());
	}

	@SuppressWarnings("unchecked")
	@Test
	public void namedQueriesInAllThreeForms() {
		// The three forms take no parameters, positional values, and names paired with values, in
		// that order.
		assertEquals(3, hibernateDAO.findByNamedQuery("person.all").size());
		List<Person> byAge = hibernateDAO.findByNamedQuery("person.byAge", new Object[] { 30 });
		assertEquals("李四", byAge.get(0).getName());
		List<Person> byName = hibernateDAO.findByNamedQuery("person.byName", new String[] { "name" }, new Object[] { "王五" });
		assertEquals("3", byName.get(0).getId());
	}

	@SuppressWarnings("unchecked")
	@Test
	public void saveOrUpdateAllAndDeleteCollection() throws Exception {
		List<Person> people = Arrays.asList(new Person("4", "赵六", 50), new Person("5", "孙七", 60));
		hibernateDAO.saveOrUpdateAll(people);
		// Two new rows bring the total to five, and deleting the same collection brings it back to
		// three.
		assertEquals(5, hibernateDAO.getListByHql("from " + PERSON, null, null).size());
		hibernateDAO.delete(people);
		assertEquals(3, hibernateDAO.getListByHql("from " + PERSON, null, null).size());
	}

	@Test(expected = DataAccessException.class)
	public void hqlErrorReachesTheCaller() throws Exception {
		// Selecting a property the entity lacks must fail with Spring's DataAccessException, not
		// return an empty list.
		hibernateDAO.getListByHql("from " + PERSON + " p where p.nosuch = 1", null, null);
	}
}
