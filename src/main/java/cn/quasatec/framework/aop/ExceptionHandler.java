/*
 * Spring throws advice: whenever an advised method throws, it logs the method name and the
 * exception through Log, and Spring then rethrows the original exception.
 */
package cn.quasatec.framework.aop;

import cn.quasatec.framework.util.Log;

import java.lang.reflect.Method;

import org.springframework.aop.ThrowsAdvice;

/**
 * 异常处理类.用于处理AOP异常
 */
public class ExceptionHandler implements ThrowsAdvice {
	public ExceptionHandler() {		
	}

	public void afterThrowing(Method method, Object[] args, Object target,
			Throwable exception) throws Throwable {
		Log.printInfo(" 执行方法 "+method.getName() + " 时有异常抛出...."+exception);
	}
}
