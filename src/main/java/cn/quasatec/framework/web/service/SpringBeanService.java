/*
 * Static registry that resolves service names to Spring beans. A Properties table maps each name
 * to a bean id, and that id is looked up in the stored web application context. initService must
 * run before getService, while setServices may be called any number of times.
 */
package cn.quasatec.framework.web.service;

import java.util.Properties;

import javax.servlet.ServletContext;

import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * 按服务名取spring bean
 */
public class SpringBeanService {
	private static WebApplicationContext context;
	/** 服务名对应的bean id */
	private static Properties services = new Properties();

	/**
	 * 保存web应用的spring application context
	 * @param servletContext
	 */
	public static void initService(ServletContext servletContext){
		// getRequiredWebApplicationContext throws IllegalStateException when the servlet context
		// holds no root application context.
		context = WebApplicationContextUtils.getRequiredWebApplicationContext(servletContext);
	}

	/**
	 * 添加服务名与bean id的对应
	 * @param p
	 */
	public static void setServices(Properties p){
		// Entries are merged, so later calls add names and overwrite any name already present.
		services.putAll(p);
	}

	/**
	 * 得到服务名对应的bean
	 * @param name
	 * @return
	 */
	public static Object getService(String name){
		// Before initService has run, context is null and this throws NullPointerException.
		return context.getBean(services.getProperty(name));
	}
}
