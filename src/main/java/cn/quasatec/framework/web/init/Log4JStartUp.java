/*
 * Configures log4j from a properties file named by the LogConfigPath parameter, after rewriting
 * its ERRORDIR and ACTIONDIR entries as paths under the web application's real root directory.
 */
package cn.quasatec.framework.web.init;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.servlet.http.HttpServlet;

import org.apache.log4j.PropertyConfigurator;

public class Log4JStartUp extends HttpServlet {
    // Initialize Log4J logging
    public void init() {
    	String LogConfigPath = this.getInitParameter("LogConfigPath");
        // 将log4j日志的保存路径设为应用目录下的路径
    	InputStream ins = this.getServletContext().getResourceAsStream(LogConfigPath);			
		Properties pts = new Properties();
		try {
			pts.load(ins);
			ins.close();
			// E.g. root /srv/app and ERRORDIR logs/error give /srv/app/logs/error.
			pts.setProperty("ERRORDIR", this.getServletContext().getRealPath("") + "/" + pts.getProperty("ERRORDIR"));		
			pts.setProperty("ACTIONDIR", this.getServletContext().getRealPath("") + "/" + pts.getProperty("ACTIONDIR"));
			PropertyConfigurator.configure(pts);
		} catch (IOException e) {
			e.printStackTrace();
		}
    }
}
