/*
 * Around interceptor that logs a start line, runs the intercepted method and then logs how many
 * milliseconds it took, passing the method's result or exception through unchanged.
 */
package cn.quasatec.framework.aop;

import cn.quasatec.framework.util.Log;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;

/**
 * 用于打印进入及退出时间
 */
public class TimeHandler implements MethodInterceptor {
	public TimeHandler() {
		
	}

	public Object invoke(MethodInvocation methodInvocation) throws Throwable {
		long procTime = System.currentTimeMillis();
		Log.printInfo(" 方法 "+ methodInvocation.getMethod() + " 开始执行......");
		try {
			return methodInvocation.proceed();
		} finally {
			procTime = System.currentTimeMillis() - procTime;
			Log.printInfo(" 方法 "+ methodInvocation.getMethod() + " 执行结束，共用了 " 
							+ procTime + "毫秒");
		}
	}
	
}
