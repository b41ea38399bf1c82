/*
 * Starts the Spring context through SpringBeanService, then reads each properties file in the
 * comma-separated beans parameter and hands each one to SpringBeanService.setServices in list
 * order.
 */
package cn.quasatec.framework.web.init;

import cn.quasatec.framework.web.service.SpringBeanService;

import java.io.InputStream;
import java.util.Properties;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

/**
 * 装载spring bean描述性文件 这个类的作用是在spring 的配置文件
 * *-springbeans.xml改写成如下配置：<servlet> <servlet-name>springbeans</servlet-name>
 * <servlet-class>cn.quasatec.framework.web.init.InitSpringBeanConfig
 * </servlet-class> 
 * <init-param> <param-name>beans</param-name> <param-value>
 * *-springbeans.properties</param-value> </init-param> <load-on-startup>3
 * </load-on-startup> </servlet>
 */
public class InitSpringBeanConfig extends HttpServlet {
	private static final long serialVersionUID = 4280442912854625383L;

	@Override
	public void init() throws ServletException {
		try {
			// 初始化spring application context
			SpringBeanService.initService(this.getServletContext());
			// 这下面是为解析properties文件所需要的
			String beans = this.getInitParameter("beans");
			String[] beanArray = beans.split(",");
			for (String b : beanArray) {
				// Names are resolved by Class.getResourceAsStream, so a name without a leading
				// slash is looked up relative to this class's package, e.g. a.properties becomes
				// cn/quasatec/framework/web/init/a.properties.
				InputStream in = getClass().getResourceAsStream(b.trim());
				Properties p = new Properties();
				p.load(in);
				in.close();
				// 将得到的Properties放到SpringBeanService
				SpringBeanService.setServices(p);
			}
		} catch (Exception e) {
			// The first failing file, such as one that is not found, ends the loop, so later files
			// in the list are not loaded; the error is only printed.
			e.printStackTrace();
		}
	}
}
