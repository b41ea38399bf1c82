/*
 * Exercises BaseDAO against the three Person rows that DaoTestBase inserts before each test: ids 1
 * to 3 with ages 20, 30 and 40. It covers inserts, partial and HQL updates, field updates selected
 * by a where clause, counts, paged lists and deletes. Search conditions travel as a Hashtable
 * holding a where fragment and a list of positional values.
 */
package cn.quasatec.framework.dao;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class BaseDAOTest extends DaoTestBase {
	private BaseDAO baseDAO;

	@Before
	public void take() {
		// The bean comes from the context that DaoTestBase loads once per class.
		baseDAO = (BaseDAO) context.getBean("baseDAO");
	}

	/**
	 * "where" holds the clause text, aliased as a, and "condition" holds a mutable ArrayList with
	 * one value per ? placeholder. With no values the list is empty.
	 */
	private static Hashtable<String, Object> query(String where, Object... condition) {
		Hashtable<String, Object> query = new Hashtable<String, Object>();
		query.put("where", where);
		query.put("condition", new ArrayList<Object>(Arrays.asList(condition)));
		return query;
	}

	private Person get(String id) throws Exception {
		return (Person) baseDAO.getObjectById(id, PERSON);
	}

	@Test
	public void insertedObjectIsReadById() throws Exception {
		baseDAO.insertObject(new Person("4", "赵六", 50));
		assertEquals("赵六", get("4").getName());
		assertEquals(Integer.valueOf(50), get("4").getAge());
	}

	@Test
	public void updateObjectCopiesNonNullValuesAndClearsNamedProperties() throws Exception {
		// Only age is set, so the first update must keep the stored name and change age to 21.
		Person partial = new Person();
		partial.setAge(21);
		baseDAO.updateObject(partial, "1", PERSON, null);
		assertEquals("张三", get("1").getName());
		assertEquals(Integer.valueOf(21), get("1").getAge());

		// Naming "name" in the last argument nulls that property even though the source object is
		// empty, and age stays 21.
		baseDAO.updateObject(new Person(), "1", PERSON, new String[] { "name" });
		assertNull(get("1").getName());
		assertEquals(Integer.valueOf(21), get("1").getAge());
	}

	@Test
	public void updateObjectByHql() throws Exception {
		baseDAO.updateObject("update " + PERSON + " set age = ? where id = ?", Arrays.<Object>asList(31, "2"));
		assertEquals(Integer.valueOf(31), get("2").getAge());
	}

	@Test
	public void updateObjectElementSetsFieldsAndClearsProperties() throws Exception {
		// The comma-separated names take the values in order, so name gets the first value and age
		// gets 41.
		baseDAO.updateObjectElement(PERSON, "where id = '3'", "name,age", Arrays.<Object>asList("赵六", 41), null);
		assertEquals("赵六", get("3").getName());
		assertEquals(Integer.valueOf(41), get("3").getAge());

		// The where clause picks the row by id, and name is cleared while age is set to 42.
		baseDAO.updateObjectElement(PERSON, "where id = '3'", "age", Arrays.<Object>asList(42), new String[] { "name" });
		assertNull(get("3").getName());
		assertEquals(Integer.valueOf(42), get("3").getAge());
	}

	@Test(expected = Exception.class)
	public void updateObjectElementRefusesUnmatchedFields() throws Exception {
		// Two field names with only one value must be rejected with an exception, not applied
		// partly.
		baseDAO.updateObjectElement(PERSON, "where id = '3'", "name,age", Arrays.<Object>asList("赵六"), null);
	}

	@Test
	public void objectCountHonoursWhere() throws Exception {
		// Only ages 30 and 40 exceed 25, so the count is 2.
		assertEquals(Integer.valueOf(2), baseDAO.getObjectCount(query(" where a.age > ?", 25), PERSON));
	}

	@Test
	public void pagingListsGiveOnePageOrAllRows() throws Exception {
		// All three rows pass age > 15, and ordering by id gives ids 1, 2, 3. The trailing 2 and 1
		// act as a zero-based start of 2 and one row, so the single result is the id 3 person.
		List<Object> page = baseDAO.getObjectPagingList(query(" where a.age > ?", 15), new String[] { "id", "name" },
				PERSON, " order by a.id", 2, 1);
		assertEquals(1, page.size());
		assertEquals("王五", ((Person) page.get(0)).getName());

		// Selected columns map to the property names in order. A start and size of 0, 0 return
		// every row, and descending id puts age 40 first.
		List<Object> all = baseDAO.getObjectPagingList(query(""), new String[] { "id", "age" },
				new String[] { "a.id", "a.age" }, PERSON, " order by a.id desc", 0, 0);
		assertEquals(3, all.size());
		assertEquals(Integer.valueOf(40), ((Person) all.get(0)).getAge());

		// Start 1 with one row, ordered by id, gives id 2.
		page = baseDAO.getObjectPagingList(query(""), new String[] { "id" }, new String[] { "a.id" }, PERSON,
				" order by a.id", 1, 1);
		assertEquals("2", ((Person) page.get(0)).getId());
		// The overload without column aliases, given an empty order clause and 0, 0, still returns
		// all three rows.
		assertEquals(3, baseDAO.getObjectPagingList(query(""), new String[] { "id" }, PERSON, "", 0, 0).size());
	}

	@Test
	public void deleteObjectAndDeleteBySearch() throws Exception {
		// After id 1 is deleted, ages 30 and 40 remain, and deleting rows under 35 leaves one.
		baseDAO.deleteObject("1", PERSON);
		assertNull(get("1"));
		baseDAO.deleteObjectsBySearch(query(" where a.age < ?", 35), PERSON);
		assertEquals(Integer.valueOf(1), baseDAO.getObjectCount(query(""), PERSON));
	}
}
