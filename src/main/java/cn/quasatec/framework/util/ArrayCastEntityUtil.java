/*
 * Turns the rows of a query result into beans. For each row it creates an instance of the named
 * class through Spring's BeanWrapper, which needs a no-argument constructor, and sets the listed
 * properties by position, with the wrapper converting each value's type.
 */
package cn.quasatec.framework.util;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.util.ClassUtils;

/**
 * 将查询结果的行转为实体对象
 */
public class ArrayCastEntityUtil {
	/**
	 * 每行生成一个className对象,第i个值赋给names中第i个属性
	 * @param list 查询结果,单列时每行即为该值
	 * @param className
	 * @param names 属性名,以逗号分隔
	 * @return
	 * @throws Exception
	 */
	public List<Object> getResultListBySql(List list, String className, String names) throws Exception {
		List<Object> result = new ArrayList<Object>();
		String[] properties = names.split(",");
		Class c = ClassUtils.forName(className, ClassUtils.getDefaultClassLoader());
		for(Object row : list){
			// A single-column query returns bare values instead of arrays, so such a row is
			// wrapped as a one-element array before indexing.
			Object[] values = row instanceof Object[] ? (Object[])row : new Object[]{row};
			BeanWrapper wrapper = new BeanWrapperImpl(c);
			for(int i=0; i<properties.length; i++){
				// Value i goes to property i after trimming, so "id, name" works. A row shorter
				// than the names list throws ArrayIndexOutOfBoundsException, and extra values are
				// ignored.
				wrapper.setPropertyValue(properties[i].trim(), values[i]);
			}
			result.add(wrapper.getWrappedInstance());
		}
		return result;
	}
}
