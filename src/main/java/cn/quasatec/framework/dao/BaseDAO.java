/*
 * Generic data-access helpers that pass entity names, HQL text and positional parameter arrays to
 * the inherited hibernateDao. The search methods take a Hashtable whose "where" entry is a clause
 * appended after the alias a and whose "condition" entry is a List of parameters; both keys must
 * be present. Every method rethrows any exception unchanged, some after printing the stack trace.
 */
package cn.quasatec.framework.dao;

import cn.quasatec.framework.bean.CountBean;

import java.util.Hashtable;
import java.util.List;

public class BaseDAO extends HibernateDAO {

	/**
	 * 插入一个辅助类对象
	 * 
	 * @param obj
	 *            要插入的对象
	 * @throws Exception
	 */
	public void insertObject(Object obj) throws Exception {
		try {
			hibernateDao.save(obj);
		} catch (Exception e) {
			throw e;
		}
	}
	
	/**
	 * 更新一个辅助类对象
	 * @param obj 要更新的对象
	 * @param id
	 * @param objectName
	 * @throws Exception 
	 */
	public void updateObject(Object obj,String id, String objectName, String[] properties) throws Exception {
		try {
			hibernateDao.update(obj, objectName, id, properties);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;		
		}
	}
	
	/**
	 * 更新一个辅助类对象(针对多表的查询)
	 * @param hql
	 * @param parameters
	 */
	public void updateObject(String hql,List<Object> parameters) throws Exception {
		try {
			// parameters must not be null; its elements become the positional HQL arguments in
			// list order.
			hibernateDao.executeHql(hql, parameters.toArray());
		} catch (Exception e) {
			e.printStackTrace();
			throw e;		
		}
	}
	
	/**
	 * 更新一个辅助类对象的指定字段
	 * @param objectName
	 * @param where
	 * @param updateNames 要更新的字段, 以逗号分隔
	 * @param updateResult 更新的值
	 * @param properties 要置为null的字段
	 * @throws Exception 
	 */
	public void updateObjectElement(String objectName, String where,
			            String updateNames, List<Object> updateResult,
			            String[] properties) throws Exception {
		try {
			// Builds "update X set f1= ? , f2= ? , ;", so the ";" marks the tail that is trimmed
			// later.
			String hql = " update " + objectName + " set ";
			// The field count must equal the number of values; "a,b" with one value throws before
			// any HQL runs.
			if ( updateNames != null && !updateNames.equals("")
					&& updateResult != null && updateResult.size() > 0
					&& updateNames.split(",").length == updateResult.size()){
				for(String field : updateNames.split(",")){
					hql += field + "= ? , ";
				}
				hql += ";";
				// For null-valued properties the ";" marker is removed, "p=null, " items are
				// appended and the marker is added back at the end.
				if( properties != null && properties.length > 0){
					if( hql.indexOf(";") != -1 ){
						hql = hql.replace(";","");
					}
					for(String propertie : properties){
						hql += propertie + "=null, ";
					}
					hql += ";";
				}
				// Example: names "name,age" plus properties {"memo"} give "update X set name= ? ,
				// age= ? , memo=null" once ", ;" is cut.
				hql = hql.replace(", ;","");
			}else{
				throw  new Exception("更新域或更新内容不匹配！");
			}
			// where is appended as written, so it must start with its own keyword, e.g. "where id
			// = ?". Its parameters have to follow the update values in updateResult.
			hql += " " + where;
			hibernateDao.executeHql(hql, updateResult.toArray());
		} catch (Exception e) {
			e.printStackTrace();
			throw e;		
		}
	}
	
	/**
	 * 根据id获取对象
	 * @param uid
	 * @return
	 */
	public Object getObjectById(String uid, String objectName)throws Exception{
		Object obj = null;		
		try{
			obj = hibernateDao.getById(objectName, uid);
		}catch(Exception e){
			throw e;
		}		
		return obj;
	}
	
	/**
	 * 根据ID删除
	 * @param uid 要删除对象的id
	 * @throws Exception
	 */
	public void deleteObject(String uid, String objectName) throws Exception {
		try {
			hibernateDao.delete(objectName, uid);
		} catch (Exception e) {
			throw e;		
		}
	}
	
	/**
	 * 获取查询到的删除信息
	 * @param query 查询语句
	 * @param objectName 类对象名
	 * @throws Exception
	 */
	public void deleteObjectsBySearch(Hashtable<String, Object> query, String objectName) throws Exception {
		// The alias a lets the "where" clause refer to columns as a.field.
		String hql = " delete from " + objectName + " a ";		
		try {
			hibernateDao.executeHql(hql + query.get("where").toString(), ((List<Object>)query.get("condition")).toArray());
		} catch (Exception e) {
			throw e;		
		}
	}
	
	
	/**
	 * 获取总数
	 * @param query 查询条件
	 * @param objectName 要查询的辅助类的类名
	 * @return 返回总数
	 */
	public Integer getObjectCount(Hashtable<String, Object> query, String objectName) throws Exception{
		
		int rtn = 0;		
		List<CountBean> list = null;
		String hql = " from " + objectName + " a ";		
		try {
			// count(*) is cast to a string and placed in CountBean's id property, so the count is
			// read back through getId.
			list = hibernateDao.getListByHql("id", 
					           "cast(count(*),string)", 
					                hql +
					           query.get("where").toString(), 
					           ((List<Object>)query.get("condition")).toArray(), 
					           "",
					           CountBean.class.getName());
		} catch (Exception e) {
			e.printStackTrace();
			throw e;			
		}
		// A null or empty result gives 0; otherwise the first bean's id string is parsed, e.g.
		// "42" becomes 42.
		rtn = (list == null) ? 0 : (list.size() > 0 ? Integer.parseInt(list.get(0).getId()): 0);
		return rtn;
	}

	
	/**
	 * 根据查询条件分页获取对象列表
	 * @param query 查询条件
	 * @param parameters 查询范围 （返回的字段）
	 * @param objectName 要查询的辅助类的类名
	 * @param sort 排序
	 * @param pageCount 每页容量
	 * @param page 当前页
	 * @return 符合条件的对象数组列表
	 * @throws Exception 
	 */
	public List<Object> getObjectPagingList(Hashtable<String, Object> query, 
										    String[] parameters, 
										    String objectName, 
										    String sort, 
										    Integer pageCount, 
										    Integer page) throws Exception {
		List<Object> list = null;
		String hql = " from " + objectName + " a ";
		String objectParameter = "";
		String hqlParameter = "";
		// Each field is used both as a bean property and as an aliased select item: {"id","name"}
		// gives "id,name" and "a.id,a.name". The trailing comma is cut later with substring, so an
		// empty array makes that call throw.
		for(String parameter: parameters){
			objectParameter += parameter + ",";
			hqlParameter += "a." + parameter + ",";			
		}		
		try {
			// Zero for both values fetches every row. Otherwise page counts from zero: pageCount
			// 10 with page 2 passes 10 and 20 as the last two arguments. Null for either Integer
			// throws during unboxing.
			if(pageCount == 0 && page == 0){
				list = hibernateDao.getListByHql(objectParameter.substring(0, objectParameter.length() - 1), 
						 									   hqlParameter.substring(0, hqlParameter.length() - 1), 
						                                       hql + query.get("where").toString(), 
						                                       ((List<Object>)query.get("condition")).toArray(), 
						                                       sort,
						                                       objectName);				
			}else{
				list = hibernateDao.getListByHql(objectParameter.substring(0, objectParameter.length() - 1), 
						 									   hqlParameter.substring(0, hqlParameter.length() - 1), 
                                                               hql + query.get("where").toString(), 
                                                              ((List<Object>)query.get("condition")).toArray(), 
                                                               sort,
                                                               objectName,
							                                   pageCount, pageCount * page);					
			}
		} catch (Exception e) {			
			throw e;
		}
		return list;
	}
	
	/**
	 * 根据查询条件分页获取对象列表(针对多表的查询)
	 * @param query 查询条件
	 * @param target 对象的字段名
	 * @param source 查询范围 （返回的字段）
	 * @param objectName 要查询的辅助类的类名
	 * @param sort 排序
	 * @param pageCount 每页容量
	 * @param page 当前页
	 * @return 符合条件的对象数组列表
	 * @throws Exception 
	 */
	public List<Object> getObjectPagingList(Hashtable<String, Object> query, 
										    String[] target,
										    String[] source, 
										    String objectName, 
										    String sort, 
										    Integer pageCount, 
										    Integer page) throws Exception {
		List<Object> list = null;
		String hql = " from " + objectName + " a ";
		String objectParameter = "";
		String hqlParameter = "";
		// Here target gives the bean property names, while source gives select expressions used
		// exactly as written, without the a. prefix added by the other overload.
		for(String parameter: target){
			objectParameter += parameter + ",";			
		}		
		for(String parameter: source){
			hqlParameter += parameter + ",";			
		}
		try {
			// Paging follows the same rule as the other overload: 0 and 0 fetches all rows,
			// otherwise the offset is pageCount * page.
			if(pageCount == 0 && page == 0){
				list = hibernateDao.getListByHql(objectParameter.substring(0, objectParameter.length() - 1), 
						 									   hqlParameter.substring(0, hqlParameter.length() - 1), 
						                                       hql + query.get("where").toString(), 
						                                       ((List<Object>)query.get("condition")).toArray(), 
						                                       sort,
						                                       objectName);				
			}else{
				list = hibernateDao.getListByHql(objectParameter.substring(0, objectParameter.length() - 1), 
						 									   hqlParameter.substring(0, hqlParameter.length() - 1), 
                                                               hql + query.get("where").toString(), 
                                                              ((List<Object>)query.get("condition")).toArray(), 
                                                               sort,
                                                               objectName,
							                                   pageCount, pageCount * page);					
			}
		} catch (Exception e) {			
			throw e;
		}
		return list;
	}
}
