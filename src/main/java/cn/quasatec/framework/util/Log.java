/*
 * Static helper that writes INFO messages through a log4j logger named after this class.
 */
package cn.quasatec.framework.util;

import org.apache.log4j.Logger;

/**
 * 日志输出类,经log4j写出
 */
public class Log {
	private static Logger logger = Logger.getLogger(Log.class);

	/**
	 * 输出INFO级别日志
	 * @param msg
	 */
	public static void printInfo(String msg){
		logger.info(msg);
	}
}
