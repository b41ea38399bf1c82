/*
 * Generic data-access object built on Spring's HibernateTemplate, which it reads from
 * HibernateDaoSupport, so a SessionFactory or template must be set before any method runs. Query
 * methods build an HQL or native SQL string by plain concatenation. The projection variants put
 * "select " plus the field list in front of HQL, and all query variants may add a sort suffix at
 * the end. Each query runs inside a HibernateCallback that binds the condition array by position.
 * The projection, SQL-with-fields and procedure variants pass the raw row arrays to
 * ArrayCastEntityUtil.getResultListBySql with a class name and a field list, which turns each row
 * into an object. Every catch block rethrows the same exception, so callers see Hibernate and
 * Spring exceptions as thrown.
 */
package cn.quasatec.framework.orm.hibernate3.dao.impl;

import cn.quasatec.framework.orm.hibernate3.dao.IHibernateDAO;
import cn.quasatec.framework.util.ArrayCastEntityUtil;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.List;

import org.hibernate.HibernateException;
import org.hibernate.LockMode;
import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.hibernate.exception.ConstraintViolationException;
import org.springframework.orm.hibernate3.HibernateCallback;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

/**
 * Holds no state of its own; T is the entity type returned by the typed queries and ID is the
 * primary-key type passed to get and delete.
 */
public class HibernateDAOImpl<T,ID extends Serializable> extends HibernateDaoSupport implements IHibernateDAO<T,ID> {

	public void delete(T entity) throws Exception {
		try {
			getHibernateTemplate().delete(entity);
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Loads the row by entity name and id first, then deletes that loaded instance. The delete
	 * therefore acts on the object attached to the current session rather than on a detached copy.
	 */
	public void delete(String entity, ID id) throws Exception {
		try {
			T obj=(T) getHibernateTemplate().get(entity, id);
			getHibernateTemplate().delete(obj);
		} catch(ConstraintViolationException e){
			throw e;
		} catch (HibernateException e) {
			throw e;
		}
	}

	public void delete(T entity, LockMode lockMode) throws Exception {
		try {
			getHibernateTemplate().delete(entity,lockMode);
		} catch (Exception e) {
			throw e;
		}
	}

	public void delete(Collection<T> entities) throws Exception {
		try {
			getHibernateTemplate().deleteAll(entities);
		} catch (Exception e) {
			throw e;
		}
	}

	@SuppressWarnings("unchecked")
	public int executeHql(final String hql,final Object[] condition) throws Exception {
		Integer count=0;
		try {
			count=(Integer)getHibernateTemplate().execute(new HibernateCallback(){
				public Object doInHibernate(Session session) throws HibernateException, SQLException {
					Query query=session.createQuery(hql);
					// A null or empty condition binds nothing, so the statement must then have no
					// placeholders. Otherwise condition[i] goes to placeholder i, counting from 0;
					// for "delete from User where status=? and age>?" with {1, 18}, 1 binds at 0
					// and 18 at 1.
					if(condition!=null&&condition.length>0){
						for(int i=0;i<condition.length;i++){
							query.setParameter(i, condition[i]);
						}
					}
					return query.executeUpdate();
				}
				
			});
		} catch (Exception e) {
			throw e;
		}
		return count;
	}
	
	@SuppressWarnings("unchecked")
	public int executeSql(final String sql,final Object[] condition) throws Exception {
		Integer count=0;
		try {
			count=(Integer)getHibernateTemplate().execute(new HibernateCallback(){
				public Object doInHibernate(Session session) throws HibernateException, SQLException {
					Query query=session.createSQLQuery(sql);
					if(condition!=null&&condition.length>0){
						for(int i=0;i<condition.length;i++){
							query.setParameter(i, condition[i]);
						}
					}
					return query.executeUpdate();
				}
				
			});
		} catch (Exception e) {
			throw e;
		}
		return count;
	}
	
	@SuppressWarnings("unchecked")
	public List<T> findByNamedQuery(String queryName) {
		return getHibernateTemplate().findByNamedQuery(queryName);
	}

	@SuppressWarnings("unchecked")
	public List<T> findByNamedQuery(String queryName, Object[] values) {
		return getHibernateTemplate().findByNamedQuery(queryName, values);
	}

	@SuppressWarnings("unchecked")
	public List<T> findByNamedQuery(String queryName, String[] paramNames,
			Object[] values) {
		// Pairs paramNames[i] with values[i], so both arrays must have the same length and order.
		return getHibernateTemplate().findByNamedQueryAndNamedParam(queryName, paramNames, values);
	}

	@SuppressWarnings("unchecked")
	public T getById(String className, ID id,LockMode lockMode) throws Exception {
		T obj=null;
		try {
			obj=(T) getHibernateTemplate().get(className, id,lockMode);
		} catch (Exception e) {
			throw e;
		}
		return obj;
	}
	
	@SuppressWarnings("unchecked")
	public T getById(String className, ID id) throws Exception {
		T obj=null;
		try {
			obj=(T) getHibernateTemplate().get(className, id);
		} catch (Exception e) {
			throw e;
		}
		return obj;
	}

	@SuppressWarnings("unchecked")
	public List<T> getListByHql(final String hql,final Object[] condition,final String sort) throws Exception {
		List<T> list=null;
		try {
			list=getHibernateTemplate().executeFind(new HibernateCallback(){
				
				public Object doInHibernate(Session session) throws HibernateException, SQLException {
					Query query=session.createQuery(hql+(sort==null?"":sort));
					if(condition!=null&&condition.length>0){
						for(int i=0;i<condition.length;i++){
							query.setParameter(i, condition[i]);
						}
					}
					return query.list();
				}
				
			});
		} catch (Exception e) {
			throw e;
		}
		return list;
	}
	
	@SuppressWarnings("unchecked")
	public List<Object> getListByHql(final String fields,final String hql,final Object[] condition,final String sort,String className) throws Exception {
		List<Object> list=null;
		List<Object[]> l=null;
		try {
			l=getHibernateTemplate().executeFind(new HibernateCallback(){
				
				public Object doInHibernate(Session session) throws HibernateException, SQLException {
					Query query=session.createQuery("select "+fields+" "+hql+(sort==null?"":sort));
					if(condition!=null&&condition.length>0){
						for(int i=0;i<condition.length;i++){
							query.setParameter(i, condition[i]);
						}
					}
					return query.list();
				}
				
			});
			// The same fields string that formed the select list also tells the cast utility how
			// to map each row's columns into a className instance, so its order must match the
			// select.
			if(l!=null){
				ArrayCastEntityUtil castUtil=new ArrayCastEntityUtil();
				list=castUtil.getResultListBySql(l,className,fields);
			}
		} catch (Exception e) {
			throw e;
		}
		return list;
	}
	
	@SuppressWarnings("unchecked")
	public List<Object> getListByHql(final String fields,final String hql,
			final Object[] condition,final String sort,String className,final int pageSize,final int startIndex)
			throws Exception {
		List<Object> list=null;
		List<Object[]> l=null;
		try {
			l=getHibernateTemplate().executeFind(new HibernateCallback(){
				
				public Object doInHibernate(Session session) throws HibernateException, SQLException {
					Query query=session.createQuery("select "+fields+" "+hql+(sort==null?"":sort));
					if(condition!=null&&condition.length>0){
						for(int i=0;i<condition.length;i++){
							query.setParameter(i, condition[i]);
						}
					}
					query.setFirstResult(startIndex);
					query.setMaxResults(pageSize);
					return query.list();
				}
				
			});
			if(l!=null){
				ArrayCastEntityUtil castUtil=new ArrayCastEntityUtil();
				list=castUtil.getResultListBySql(l,className,fields);
			}
		} catch (Exception e) {
			throw e;
		}
		return list;
	}

	/**
	 * 使用properties映射结果对象的属性
	 */
	@SuppressWarnings("unchecked")
	public List<Object> getListByHql(final String properties,final String fields,final String hql,final Object[] condition,final String sort,String className) throws Exception {
		// fields forms the select list, while properties is what the cast utility uses for
		// mapping. This lets select expressions such as "u.dept.name" fill a result property named
		// differently.
		List<Object> list=null;
		List<Object[]> l=null;
		try {
			l=getHibernateTemplate().executeFind(new HibernateCallback(){
				
				public Object doInHibernate(Session session) throws HibernateException, SQLException {
					Query query=session.createQuery("select "+fields+" "+hql+(sort==null?"":sort));
					if(condition!=null&&condition.length>0){
						for(int i=0;i<condition.length;i++){
							query.setParameter(i, condition[i]);
						}
					}
					return query.list();
				}
				
			});
			if(l!=null){
				ArrayCastEntityUtil castUtil=new ArrayCastEntityUtil();
				list=castUtil.getResultListBySql(l,className,properties);
			}
		} catch (Exception e) {
			throw e;
		}
		return list;
	}
	
	/**
	 * 使用properties映射结果对象的属性
	 */
	@SuppressWarnings("unchecked")
	public List<Object> getListByHql(final String properties,final String fields,final String hql,
			final Object[] condition,final String sort,String className,final int pageSize,final int startIndex)
			throws Exception {
		// Paged form of the properties-based projection; the offset and limit are set after
		// binding and before list().
		List<Object> list=null;
		List<Object[]> l=null;
		try {
			l=getHibernateTemplate().executeFind(new HibernateCallback(){
				
				public Object doInHibernate(Session session) throws HibernateException, SQLException {
					Query query=session.createQuery("select "+fields+" "+hql+(sort==null?"":sort));
					if(condition!=null&&condition.length>0){
						for(int i=0;i<condition.length;i++){
							query.setParameter(i, condition[i]);
						}
					}
					query.setFirstResult(startIndex);
					query.setMaxResults(pageSize);
					return query.list();
				}
				
			});
			if(l!=null){
				ArrayCastEntityUtil castUtil=new ArrayCastEntityUtil();
				list=castUtil.getResultListBySql(l,className,properties);
			}
		} catch (Exception e) {
			throw e;
		}
		return list;
	}
	
	@SuppressWarnings("unchecked")
	public List<T> getListBySql(final String sql,final Object[] condition,final String sort) throws Exception {
		List<T> list=null;
		try {
			list=getHibernateTemplate().executeFind(new HibernateCallback(){
				
				public Object doInHibernate(Session session) throws HibernateException, SQLException {
					Query query=session.createSQLQuery(sql+(sort==null?"":sort));
					if(condition!=null&&condition.length>0){
						for(int i=0;i<condition.length;i++){
							query.setParameter(i, condition[i]);
						}
					}
					return query.list();
				}
				
			});
		} catch (Exception e) {
			throw e;
		}
		return list;
	}
	
	@SuppressWarnings("unchecked")
	public List<Object> getListBySql(final String fields,final String sql,
			final Object[] condition,final String sort,final String className)
			throws Exception {
		List<Object> list=null;
		List<Object[]> l=null;
		try {
			l=getHibernateTemplate().executeFind(new HibernateCallback(){
				
				public Object doInHibernate(Session session) throws HibernateException, SQLException {
					Query query=session.createSQLQuery(sql+(sort==null?"":sort));
					if(condition!=null&&condition.length>0){
						for(int i=0;i<condition.length;i++){
							query.setParameter(i, condition[i]);
						}
					}
					return query.list();
				}
				
			});
			if(l!=null){
				ArrayCastEntityUtil castUtil=new ArrayCastEntityUtil();
				list=castUtil.getResultListBySql(l,className,fields);
			}
		} catch (Exception e) {
			throw e;
		}
		return list;
	}
	
	@SuppressWarnings("unchecked")
	public List<Object> getListBySql(final String fields,final String sql,
			final Object[] condition,final String sort,final String className,final int pageSize,
			final int startIndex)throws Exception {
		List<Object> list=null;
		List<Object[]> l=null;
		try {
			l=getHibernateTemplate().executeFind(new HibernateCallback(){
				
				public Object doInHibernate(Session session) throws HibernateException, SQLException {
					Query query=session.createSQLQuery(sql+(sort==null?"":sort));
					if(condition!=null&&condition.length>0){
						for(int i=0;i<condition.length;i++){
							query.setParameter(i, condition[i]);
						}
					}
					query.setFirstResult(startIndex);
					query.setMaxResults(pageSize);
					return query.list();
				}
				
			});
			if(l!=null){
				ArrayCastEntityUtil castUtil=new ArrayCastEntityUtil();
				list=castUtil.getResultListBySql(l,className,fields);
			}
		} catch (Exception e) {
			throw e;
		}
		return list;
	}

	@SuppressWarnings("unchecked")
	public List<T> getPagingListByHql(final String hql,final Object[] condition,final int pageSize,final int startIndex,final String sort) throws Exception {
		List<T> list=null;
		try {
			list=getHibernateTemplate().executeFind(new HibernateCallback(){
				
				public Object doInHibernate(Session session) throws HibernateException, SQLException {
					Query query=session.createQuery(hql+(sort==null?"":sort));
					if(condition!=null&&condition.length>0){
						for(int i=0;i<condition.length;i++){
							query.setParameter(i, condition[i]);
						}
					}
					query.setFirstResult(startIndex);
					query.setMaxResults(pageSize);
					return query.list();
				}
				
			});
		} catch (Exception e) {
			throw e;
		}
		return list;
	}

	@SuppressWarnings("unchecked")
	public List<T> getPagingListBySql(final String sql,final Object[] condition,final int pageSize,final int startIndex,final String sort) throws Exception {
		List<T> list=null;
		try {
			list=getHibernateTemplate().executeFind(new HibernateCallback(){
				
				public Object doInHibernate(Session session) throws HibernateException, SQLException {
					Query query=session.createSQLQuery(sql+(sort==null?"":sort));
					if(condition!=null&&condition.length>0){
						for(int i=0;i<condition.length;i++){
							query.setParameter(i, condition[i]);
						}
					}
					query.setFirstResult(startIndex);
					query.setMaxResults(pageSize);
					return query.list();
				}
				
			});
		} catch (Exception e) {
			throw e;
		}
		return list;
	}

	public void save(T entity) throws Exception {
		try {
			getHibernateTemplate().save(entity);
		} catch (Exception e) {
			throw e;
		}
	}

	public void saveOrUpdateAll(Collection<T> entities) throws Exception {
		// Hands the whole collection to saveOrUpdateAll, which decides per entity between insert
		// and update.
		try {
			getHibernateTemplate().saveOrUpdateAll(entities);
		} catch (Exception e) {
			throw e;
		}
	}
	
	public void update(T entity) throws Exception {
		try {
			getHibernateTemplate().update(entity);
		} catch (Exception e) {
			throw e;
		}
	}

	public void update(T entity, LockMode lockMode) throws Exception {
		try {
			getHibernateTemplate().update(entity,lockMode);
		} catch (Exception e) {
			throw e;
		}
	}
	
	public void update(Object entity,String className,ID id,String[] properties) throws Exception {
		// Partial update: loads the stored object, copies into it only the non-null values read
		// from entity, then forces the listed properties to null and saves. For example, an entity
		// with name "A" and a null age sets name and keeps the stored age, unless properties
		// contains "age".
		try {
			Object o=getHibernateTemplate().get(className, id);
			// Proceeds only when both objects have the same runtime class name; otherwise the
			// method returns without copying or saving anything.
			if(o.getClass().getName().equals(entity.getClass().getName())){
				Method[] m=o.getClass().getMethods();
				for(int i=0;i<m.length;i++){
					// Each public setter found on the loaded class needs a matching no-argument
					// getter with the same suffix on entity, or getMethod throws.
					if(m[i].getName().substring(0,3).equalsIgnoreCase("set")){
						Method method=entity.getClass().getMethod("get"+m[i].getName().substring(3));
						if(method.invoke(entity)!=null)
							m[i].invoke(o,method.invoke(entity));
					}
				}
				// Runs after the copy loop so that the explicit nulls win over any value just
				// copied in.
				if(properties!=null){
					for(int i=0;i<properties.length;i++){
						setPropertyNull(o,properties[i]);
					}
				}
				getHibernateTemplate().update(o);
			}
		} catch (Exception e) {
			throw e;
		}
	}
	
	// 将指定属性(可用"."表示嵌套属性)置为null
	private Object setPropertyNull(Object obj,String proName) throws Exception {
		// Splits a dotted path such as "address.city" into ["address","city"]. The first segment's
		// declared field type becomes the setter's parameter type, and getDeclaredField only finds
		// fields declared on the object's own class.
		String[] properties=proName.split("\\.");
		Class c;
		try {
			Field field=obj.getClass().getDeclaredField(properties[0].trim());
			c=field.getType();
		} catch (SecurityException e) {
			throw e;
		} catch (NoSuchFieldException e) {
			throw e;
		}
		// A single segment calls setX(null) directly. A longer path calls getX() and recurses on
		// the object it returns.
		if(properties.length==1){
			Method setMethod=obj.getClass().getDeclaredMethod("set"+properties[0].substring(0, 1).toUpperCase()+properties[0].substring(1),new Class[]{c});
			setMethod.invoke(obj,new Object[]{null});
		}else{
			Method getMethod=obj.getClass().getDeclaredMethod("get"+properties[0].substring(0, 1).toUpperCase()+properties[0].substring(1));
			// Drops the first segment and its dot, so "address.city" recurses with "city".
			this.setPropertyNull(getMethod.invoke(obj),proName.substring(properties[0].length()+1));
		}
		return obj;
	}

	@SuppressWarnings("unchecked")
	public void executeByProc(final String proc,final Object[] condition) throws Exception {
		try {
			getHibernateTemplate().execute(new HibernateCallback(){
				public Object doInHibernate(Session session)
						throws HibernateException, SQLException {
					Connection conn=session.connection();
					CallableStatement stmt=conn.prepareCall(proc);
					try {
						if(condition!=null&&condition.length>0){
							for(int i=0;i<condition.length;i++){
								// JDBC参数下标从1开始
								stmt.setObject(i+1,condition[i]);
							}
						}
						stmt.execute();
					} finally {
						// Closes only the statement; the connection belongs to the session and
						// stays open.
						stmt.close();
					}
					return null;
				}
				
			});
		} catch (Exception e) {
			throw e;
		}
	}
	
	@SuppressWarnings("unchecked")
	public List<Object> getListByProc(final String fields,final String proc,final Object[] condition,String className) throws Exception {
		List<Object> list=null;
		List<Object[]> l=null;
		try {
			l=getHibernateTemplate().executeFind(new HibernateCallback(){
				public Object doInHibernate(Session session) throws HibernateException, SQLException {
					SQLQuery query=session.createSQLQuery(proc);
					if(condition!=null&&condition.length>0){
						for(int i=0;i<condition.length;i++){
							query.setParameter(i, condition[i]);
						}
					}
					return query.list();
				}
				
			});
			if(l!=null){
				ArrayCastEntityUtil castUtil=new ArrayCastEntityUtil();
				list=castUtil.getResultListBySql(l,className,fields);
			}
		} catch (Exception e) {
			throw e;
		}
		return list;
	}

}
