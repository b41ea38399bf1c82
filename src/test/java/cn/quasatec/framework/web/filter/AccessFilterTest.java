/*
 * Tests AccessFilter against rules loaded once from authority.xml by InitAuthority. A request path
 * falls under a namespace whose rules check session attributes. A failing rule redirects to its
 * address with an errmsg parameter; otherwise the request goes on down the chain. Paths outside
 * any namespace, repeated slashes and a malformed rule file are covered too.
 */
package cn.quasatec.framework.web.filter;

import static org.junit.Assert.*;

import cn.quasatec.framework.web.init.InitAuthority;
import cn.quasatec.framework.xml.dom4j.AuthorityReaderImpl;

import java.io.File;
import java.io.FileWriter;
import java.net.URLEncoder;

import javax.servlet.ServletException;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.mock.web.MockServletContext;

public class AccessFilterTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Replaced on every filter call, so a non-null request on it means the most recent call
	 * reached the chain.
	 */
	private MockFilterChain chain;

	@BeforeClass
	public static void loadAuthority() throws Exception {
		MockServletConfig config = new MockServletConfig(new MockServletContext());
		config.addInitParameter("initconfig", "/authority.xml");
		new InitAuthority().init(config);
	}

	/**
	 * Builds a GET under context path /app with the given servlet path and, when name is not null,
	 * a session attribute, then runs the filter once.
	 */
	private MockHttpServletResponse filter(String servletPath, String name, Object value) throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest("GET", "/app" + servletPath);
		request.setContextPath("/app");
		request.setServletPath(servletPath);
		if (name != null) {
			request.getSession().setAttribute(name, value);
		}
		MockHttpServletResponse response = new MockHttpServletResponse();
		chain = new MockFilterChain();
		new AccessFilter().doFilter(request, response, chain);
		return response;
	}

	@Test
	public void notnullRedirectsWithoutAttributeAndPassesWithIt() throws Exception {
		MockHttpServletResponse response = filter("/admin/index.html", null, null);
		// The error text appears UTF-8 URL-encoded in the redirect, and a redirected request never
		// reaches the chain.
		assertEquals("/app/login.html?errmsg=" + URLEncoder.encode("请先登录", "UTF-8"), response.getRedirectedUrl());
		assertNull(chain.getRequest());

		response = filter("/admin/index.html", "#_staffName", "张三");
		assertNull(response.getRedirectedUrl());
		assertNotNull(chain.getRequest());
	}

	@Test
	public void urlOutsideNamespacesOrUnderOneWithoutItemsPasses() throws Exception {
		// The first path matches no namespace, and the second matches one with no rules, so both
		// pass through.
		filter("/index.html", null, null);
		assertNotNull(chain.getRequest());
		filter("/open/x", null, null);
		assertNotNull(chain.getRequest());
	}

	@Test
	public void duplicateSlashesStillMatch() throws Exception {
		// Repeated slashes must not let a path slip past the admin rule; the login redirect shows
		// it still matched.
		assertTrue(filter("//admin///index.html", null, null).getRedirectedUrl().startsWith("/app/login.html"));
	}

	@Test
	public void comparisonRulesRedirectWhenTheirConditionHolds() throws Exception {
		// Each case is {path, value that is denied, value that passes}. Under /gt, level 6 is
		// denied and 5 passes, and every case fits a comparison against 5.
		String[][] cases = { { "/eq", "5", "6" }, { "/ne", "6", "5" }, { "/gt", "6", "5" },
				{ "/ge", "5", "4" }, { "/lt", "4", "5" }, { "/le", "5", "6" } };
		for (String[] c : cases) {
			assertEquals(c[0], "/app/denied?errmsg=d", filter(c[0] + "/x", "level", c[1]).getRedirectedUrl());
			assertNull(c[0], filter(c[0] + "/x", "level", c[2]).getRedirectedUrl());
			assertNotNull(c[0], chain.getRequest());
			// A missing attribute is denied under every comparison rule.
			assertEquals(c[0], "/app/denied?errmsg=d", filter(c[0] + "/x", null, null).getRedirectedUrl());
		}
	}

	@Test
	public void malformedFileNamesItsUrlAndFailsInit() throws Exception {
		File file = tmp.newFile("bad.xml");
		FileWriter writer = new FileWriter(file);
		writer.write("<authority>");
		writer.close();
		try {
			new AuthorityReaderImpl().getAuthority(file.toURI().toURL());
			fail();
		} catch (RuntimeException e) {
			// The parse failure's message must name the URL of the file that failed.
			assertTrue(e.getMessage().contains(file.toURI().toURL().toString()));
		}
		// The temporary folder serves as the web root so /bad.xml resolves to the malformed file,
		// and init must report it as ServletException.
		MockServletConfig config = new MockServletConfig(new MockServletContext("file:" + tmp.getRoot(), null));
		config.addInitParameter("initconfig", "/bad.xml");
		try {
			new InitAuthority().init(config);
			fail();
		} catch (ServletException expected) {
		}
	}
}
