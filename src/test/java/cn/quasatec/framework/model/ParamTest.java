/*
 * Checks that ParamConfig loads parameter groups from a comma-separated list of property files and
 * skips one that does not exist. It also checks that Param returns each group as a map or as {key,
 * value} vectors, sorted by key or by value, as text or as numbers.
 */
package cn.quasatec.framework.model;

import static org.junit.Assert.*;

import cn.quasatec.framework.web.init.ParamConfig;

import java.util.Properties;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockServletConfig;

public class ParamTest {

	@BeforeClass
	public static void load() throws Exception {
		MockServletConfig config = new MockServletConfig();
		// The first location is absent, so init must go on to the second file instead of failing.
		config.addInitParameter("paramConfigLocations", "/missing.properties, /param.properties");
		new ParamConfig().init(config);
	}

	/**
	 * Joins the keys of the entries in order, so a reversed three-key group reads "cba".
	 */
	private static String keys(Vector v) {
		String s = "";
		for (Object o : v) {
			s += ((String[]) o)[0];
		}
		return s;
	}

	@Test
	public void paramsAreReadFromTheFilesThatExist() {
		assertEquals("10", Param.getParam("levels").get("a"));
		assertEquals(3, Param.getParamVector("levels").size());
		assertNull(Param.getParam("missing"));
		assertTrue(Param.getParamVector("missing").isEmpty());
	}

	@Test
	public void vectorsAreOrderedBySortFieldAndType() {
		assertEquals("abc", keys(Param.getParamVector("levels", "asc")));
		assertEquals("cba", keys(Param.getParamVector("levels", "DESC")));
		// Key a's value is 10. As numbers the other two values sort below it, but as text "10"
		// falls between them, which is why the two value sorts give different orders.
		assertEquals("cba", keys(Param.getParamVector("levels", "asc", "value", "number")));
		assertEquals("bac", keys(Param.getParamVector("levels", "desc", "value", "string")));
	}

	@Test
	public void singleParamsSkipBlankValues() {
		Properties p = new Properties();
		p.setProperty("title", "框架");
		// A value made only of whitespace counts as absent, so getSingleParam returns null for it.
		p.setProperty("blank", " ");
		Param.setSingleParam(p);
		assertEquals("框架", Param.getSingleParam("title"));
		assertNull(Param.getSingleParam("blank"));
	}
}
