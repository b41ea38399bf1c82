/*
 * After-returning advice that writes one log line for each method that returns normally and
 * carries QLog. The line joins an operator name, the annotation's value and operation, and the
 * current date. Methods without the annotation log nothing.
 */
package cn.quasatec.framework.aop;

import cn.quasatec.framework.util.Log;

import java.lang.reflect.Method;
import java.util.Date;

import org.springframework.aop.AfterReturningAdvice;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

public class UserOperateLogAdvisor implements AfterReturningAdvice{
	public void afterReturning(Object returnValue, 
			                   Method method, 
			                   Object[] args,
			                   Object target) throws Throwable {
		
		String username = "未知";			
		QLog anno = method.getAnnotation(QLog.class);
		
		if(anno == null){
			return;
		}
		
		// 注解中设置了user时, 从会话中读取当前操作员名称
		if(anno.user() != null && !anno.user().equals("")){
			// currentRequestAttributes throws IllegalStateException when no request is bound to
			// the current thread, so this branch only works inside a web request.
			ServletRequestAttributes attribute =(ServletRequestAttributes)RequestContextHolder.currentRequestAttributes();   
			username = attribute.getRequest().getSession().getAttribute("#_staffName").toString();
		}else{
			// With user left at its default, username becomes that empty string and replaces the
			// "未知" placeholder.
			username = anno.user();
		}
		
		// The result looks like "name:value-operation. [date]", with date taken from
		// Date.toString.
		String log = username + ":" + anno.value() + "-" + anno.operation() + ". [" + new Date() + "]";
		
		Log.printInfo(log);
	}

}
