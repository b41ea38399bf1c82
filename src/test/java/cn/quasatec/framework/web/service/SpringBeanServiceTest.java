/*
 * Checks that service names registered through InitServiceConfig and InitSpringBeanConfig resolve,
 * via SpringBeanService, to the same beans held in the web application context. A static context
 * with two singletons is stored under the root-context attribute, where the init servlets look it
 * up.
 */
package cn.quasatec.framework.web.service;

import static org.junit.Assert.*;

import cn.quasatec.framework.aop.ExceptionHandler;
import cn.quasatec.framework.aop.TimeHandler;
import cn.quasatec.framework.web.init.InitServiceConfig;
import cn.quasatec.framework.web.init.InitSpringBeanConfig;

import org.junit.Test;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.mock.web.MockServletContext;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.StaticWebApplicationContext;

public class SpringBeanServiceTest {

	@Test
	public void serviceNamesFromBothInitServletsGiveTheirBeans() throws Exception {
		MockServletContext servletContext = new MockServletContext();
		StaticWebApplicationContext context = new StaticWebApplicationContext();
		context.registerSingleton("timeHandler", TimeHandler.class);
		context.registerSingleton("exceptionHandler", ExceptionHandler.class);
		// The context must be refreshed before its singletons can be fetched.
		context.refresh();
		// Stored under the root attribute, which is where WebApplicationContextUtils looks for the
		// root context.
		servletContext.setAttribute(WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE, context);

		MockServletConfig services = new MockServletConfig(servletContext);
		services.addInitParameter("services", "/services.properties");
		// Each init servlet reads its own parameter name, and between the two property files they
		// must map "timer" and "errors" to the bean ids.
		new InitServiceConfig().init(services);
		MockServletConfig beans = new MockServletConfig(servletContext);
		beans.addInitParameter("beans", "/test-springbeans.properties");
		new InitSpringBeanConfig().init(beans);

		// assertSame proves the lookup returns the context's own singleton, not a new instance.
		assertSame(context.getBean("timeHandler"), SpringBeanService.getService("timer"));
		assertSame(context.getBean("exceptionHandler"), SpringBeanService.getService("errors"));
	}
}
