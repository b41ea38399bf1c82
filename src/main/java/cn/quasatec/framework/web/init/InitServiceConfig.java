/*
 * Starts the Spring context through SpringBeanService, then loads one properties file, named by
 * the services init parameter and read from the servlet context, and hands it to
 * SpringBeanService.setServices.
 */
package cn.quasatec.framework.web.init;

import cn.quasatec.framework.web.service.SpringBeanService;

import java.io.InputStream;
import java.util.Properties;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

public class InitServiceConfig extends HttpServlet {
	private static final long serialVersionUID = 4280442912854625383L;

	public void init() throws ServletException {
		try {
			// 初始化spring application context
			SpringBeanService.initService(this.getServletContext());
			// 这下面是为解析properties文件所需要的
			InputStream in = this.getServletContext().getResourceAsStream(
					this.getInitParameter("services"));
			Properties p = new Properties();
			p.load(in);
			in.close();
			// 将得到的Properties放到SpringBeanService
			SpringBeanService.setServices(p);

		} catch (Exception e) {
			// Any failure, including a missing parameter or resource, is only printed, so servlet
			// startup still succeeds.
			e.printStackTrace();
		}
	}
}
