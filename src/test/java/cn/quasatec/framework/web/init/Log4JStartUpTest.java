/*
 * Checks that Log4JStartUp configures log4j from a properties file under the web root, so that
 * Log.printInfo reaches a file appender. The file defines ACTIONDIR as the relative name "action"
 * and uses it in the appender path. The test expects action.log inside the web root's action
 * folder.
 */
package cn.quasatec.framework.web.init;

import static org.junit.Assert.*;

import cn.quasatec.framework.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import org.apache.log4j.LogManager;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.mock.web.MockServletContext;

public class Log4JStartUpTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@After
	public void reset() {
		// Resets log4j after each test so this test's file appender is not left attached for other
		// tests.
		LogManager.resetConfiguration();
	}

	@Test
	public void logLinesGoUnderActionDir() throws Exception {
		FileWriter writer = new FileWriter(tmp.newFile("log4j.properties"));
		writer.write("ERRORDIR=error\nACTIONDIR=action\n"
				+ "log4j.logger.cn.quasatec.framework.util.Log=INFO, A\n"
				+ "log4j.appender.A=org.apache.log4j.FileAppender\n"
				+ "log4j.appender.A.File=${ACTIONDIR}/action.log\n"
				+ "log4j.appender.A.layout=org.apache.log4j.PatternLayout\n");
		writer.close();
		MockServletConfig config = new MockServletConfig(new MockServletContext("file:" + tmp.getRoot()));
		config.addInitParameter("LogConfigPath", "/log4j.properties");
		new Log4JStartUp().init(config);

		// Written through the Log class's logger, which the properties route to appender A at
		// INFO.
		Log.printInfo("started");
		File log = new File(tmp.getRoot(), "action/action.log");
		assertTrue(new String(Files.readAllBytes(log.toPath()), "UTF-8").contains("started"));
	}
}
