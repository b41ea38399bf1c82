/*
 * A method annotation kept at runtime, holding strings that describe a user operation. Every
 * attribute defaults to the empty string, and UserOperateLogAdvisor reads user, value and
 * operation.
 */
package cn.quasatec.framework.aop;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
/**
 * 注解作用目标
 */
@Retention(RetentionPolicy.RUNTIME)
/**
 * 注解来源
 */
@Documented
/**
 * 注解文挡
 */
public @interface QLog {
	String user() default "";// 用户

	String value() default "";// 操作名称

	String method() default "";// 方法名称（操作方法名）

	String operation() default "";// 操作类型

	String description() default "";// 描述

	String key() default "";// 业务ID

}
