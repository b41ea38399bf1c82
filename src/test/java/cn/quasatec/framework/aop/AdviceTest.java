/*
 * Tests three AOP advices by wrapping a small Staff implementation in a Spring ProxyFactory proxy.
 * What the advices write through the Log class's log4j logger is captured into a string. One test
 * expects start and end lines around a call. Another expects an exception to be logged and still
 * reach the caller. The last expects the session's operator name to be logged only for methods
 * carrying QLog.
 */
package cn.quasatec.framework.aop;

import static org.junit.Assert.*;

import cn.quasatec.framework.util.Log;

import java.io.StringWriter;

import org.aopalliance.aop.Advice;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.WriterAppender;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.aop.framework.ProxyFactory;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

public class AdviceTest {
	/**
	 * The QLog annotation sits on the interface method save, and plain has none, so plain is the
	 * case where the operation log must stay silent.
	 */
	public interface Staff {
		@QLog(user = "staff", value = "保存", operation = "add")
		String save(String name);

		String plain();
	}

	public static class StaffImpl implements Staff {
		public String save(String name) {
			// Passing null is how the tests make the target throw, for the exception advice.
			if (name == null) {
				throw new IllegalStateException("boom");
			}
			return name;
		}

		public String plain() {
			return "plain";
		}
	}

	private StringWriter log = new StringWriter();
	/**
	 * "%m%n" writes only the message and a newline, so assertions can match the advice's text
	 * directly.
	 */
	private WriterAppender appender = new WriterAppender(new PatternLayout("%m%n"), log);

	@Before
	public void capture() {
		// Forces INFO on this logger so the advices' INFO lines are not filtered out by any other
		// configuration.
		Logger.getLogger(Log.class).setLevel(Level.INFO);
		Logger.getLogger(Log.class).addAppender(appender);
	}

	@After
	public void release() {
		Logger.getLogger(Log.class).removeAppender(appender);
		// Clears the request bound to the thread so one test's session cannot leak into the next.
		RequestContextHolder.resetRequestAttributes();
	}

	private Staff proxy(Advice advice) {
		// The proxy is built over the target's interfaces, which is what makes the cast to Staff
		// work.
		ProxyFactory factory = new ProxyFactory(new StaffImpl());
		factory.addAdvice(advice);
		return (Staff) factory.getProxy();
	}

	@Test
	public void timeHandlerLogsStartAndEnd() {
		assertEquals("x", proxy(new TimeHandler()).save("x"));
		assertTrue(log.toString().contains("save(java.lang.String) 开始执行"));
		assertTrue(log.toString().contains("save(java.lang.String) 执行结束"));
	}

	@Test
	public void exceptionHandlerLogsAndRethrows() {
		try {
			proxy(new ExceptionHandler()).save(null);
			fail();
		} catch (IllegalStateException e) {
			assertEquals("boom", e.getMessage());
		}
		assertTrue(log.toString().contains("执行方法 save 时有异常抛出....java.lang.IllegalStateException: boom"));
	}

	@Test
	public void userOperateLogNamesTheSessionOperatorOnlyForQLog() {
		MockHttpServletRequest request = new MockHttpServletRequest();
		// The advisor reads the operator from this session attribute. The expected line starts
		// with that name, then the annotation's value, a dash and its operation.
		request.getSession().setAttribute("#_staffName", "张三");
		RequestContextHolder.setRequestAttributes(new ServletRequestAttributes(request));
		Staff staff = proxy(new UserOperateLogAdvisor());
		staff.save("x");
		assertTrue(log.toString().startsWith("张三:保存-add. ["));

		// Empties the captured log so the next assertion sees only what the call to plain writes.
		log.getBuffer().setLength(0);
		assertEquals("plain", staff.plain());
		assertEquals("", log.toString());
	}
}
