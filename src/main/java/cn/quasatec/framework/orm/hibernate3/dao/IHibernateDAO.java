package cn.quasatec.framework.orm.hibernate3.dao;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

import org.hibernate.LockMode;

/**
 * Generic data access contract over Hibernate 3; T is the entity type and ID its serializable
 * primary key. Entity names are passed as strings, so one implementation can serve several mapped
 * classes.
 */
public interface IHibernateDAO<T, ID extends Serializable> {
	/**
	 * 根据lockMode获取锁对象
	 * @param className
	 * @param id
	 * @param lockMode
	 * @return
	 * @throws Exception
	 */
	public T getById(String className, ID id, LockMode lockMode) throws Exception;
	
	/**
	 * 获取无锁对象
	 * @param className
	 * @param id
	 * @return
	 * @throws Exception
	 */
	public T getById(String className, ID id) throws Exception;
	
	/**
	 * 保存实体
	 * @param entity
	 * @throws Exception
	 */
	public void save(T entity) throws Exception;
	
	/**
	 * 更新实体
	 * @param entity
	 * @throws Exception
	 */
	public void update(T entity) throws Exception;
	
	/**
	 * 根据实体和锁更新
	 * @param entity
	 * @throws Exception
	 */
	public void update(T entity,LockMode lockMode) throws Exception;
	
	/**
	 * 根据实体、类名、主键和更新字段更新
	 * @param entity
	 * @param className
	 * @param id
	 * @throws Exception
	 */
	public void update(Object entity,String className,ID id,String[] properties) throws Exception;
	
	/**
	 * 保存或更新全部对象
	 * @param entities
	 * @throws Exception
	 */
	public void saveOrUpdateAll(Collection<T> entities) throws Exception;
	
	/**
	 * 删除实体
	 * @param entity
	 * @throws Exception
	 */
	public void delete(T entity) throws Exception;
	
	/**
	 * 根据实体和主键删除实体
	 * @param entity
	 * @param id
	 * @throws Exception
	 */
	public void delete(String entity,ID id) throws Exception;
	
	/**
	 * 删除实体
	 * @param entity
	 * @throws Exception
	 */
	public void delete(T entity, LockMode lockMode) throws Exception;
	/**
	 * 删除所有指定实体
	 * @param entities
	 * @throws Exception
	 */
	public void delete(Collection<T> entities) throws Exception;
	
	/**
	 * 执行hql(删除或更新)并返回记录数
	 * @param hql
	 * @param condition
	 * @return
	 * @throws Exception
	 */
	public int executeHql(String hql,Object[] condition) throws Exception;

	/**
	 * 根据指定hql和条件查询实体对象列表
	 * @param hql
	 * @param condition
	 * @return
	 * @throws Exception
	 */					
	public List<T> getListByHql(String hql,Object[] condition,String sort) throws Exception;
	
	/**
	 * 根据指定hql和条件查询实体对象列表
	 * @param fields
	 * @param hql
	 * @param condition
	 * @param sort
	 * @param className
	 * @return
	 * @throws Exception
	 */
	public List<Object> getListByHql(String fields,String hql,Object[] condition,String sort,String className) throws Exception;
	
	/**
	 * 根据指定hql和条件查询实体对象列表
	 * @param fields
	 * @param hql
	 * @param condition
	 * @param sort
	 * @param className
	 * @param pageSize
	 * @param startIndex
	 * @return
	 * @throws Exception
	 */
	public List<Object> getListByHql(String fields,String hql,Object[] condition,String sort,String className,int pageSize,int startIndex) throws Exception;
	
	/**
	 * 根据指定hql和条件查询实体对象列表(自定义对象字段)
	 * @param properties
	 * @param fields
	 * @param hql
	 * @param condition
	 * @param sort
	 * @param className
	 * @return
	 * @throws Exception
	 */
	public List<Object> getListByHql(String properties,String fields,String hql,Object[] condition,String sort,String className) throws Exception;
	
	/**
	 * 根据指定hql和条件查询实体对象列表(自定义对象字段)
	 * @param properties
	 * @param fields
	 * @param hql
	 * @param condition
	 * @param sort
	 * @param className
	 * @return
	 * @throws Exception
	 */
	public List<Object> getListByHql(String properties,String fields,String hql,Object[] condition,String sort,String className,int pageSize,int startIndex) throws Exception;

	/**
	 * 根据名称查询
	 * @param queryName
	 * @return
	 */
	public List<T> findByNamedQuery(String queryName);
	
	/**
	 * 带条件名称查询(顺序)
	 * @param queryName
	 * @param values
	 * @return
	 */
	public List<T> findByNamedQuery(String queryName,Object[] values);
	
	/**
	 * 带条件名称查询(名称)
	 * @param queryName
	 * @param paramNames
	 * @param values
	 * @return
	 */
	public List<T> findByNamedQuery(String queryName,final String[] paramNames,final Object[] values);
	
	/**
	 * 根据指定sql和条件查询sql对象列表
	 * @param sql
	 * @param condition
	 * @param sort
	 * @return
	 * @throws Exception
	 */
	public List<T> getListBySql(String sql,Object[] condition,String sort) throws Exception;
	
	/**
	 * 根据指定sql和条件查询sql对象列表
	 * @param fields
	 * @param sql
	 * @param condition
	 * @param sort
	 * @param className
	 * @return
	 * @throws Exception
	 */
	public List<Object> getListBySql(String fields,String sql,Object[] condition,String sort,String className) throws Exception;
	
	/**
	 * 根据指定sql和条件查询sql对象列表
	 * @param fields
	 * @param sql
	 * @param condition
	 * @param sort
	 * @param className
	 * @param pageSize
	 * @param startIndex
	 * @return
	 * @throws Exception
	 */
	public List<Object> getListBySql(String fields,String sql,Object[] condition,String sort,String className,int pageSize,int startIndex) throws Exception;
	
	/**
	 * 分页获取
	 * @param hql
	 * @param condition
	 * @param sort
	 * @return
	 * @throws Exception
	 */
	public List<T> getPagingListByHql(String hql,Object[] condition,int pageSize,int startIndex,String sort) throws Exception;
	
	/**
	 * 分页获取
	 * @param sql
	 * @param condition
	 * @param pageSize
	 * @param startIndex
	 * @param sort
	 * @return
	 * @throws Exception
	 */
	public List<T> getPagingListBySql(String sql,Object[] condition,int pageSize,int startIndex,String sort) throws Exception;
	
	/**
	 * 执行指定sql操作
	 * @param sql
	 * @param condition
	 * @return
	 * @throws Exception
	 */
	public int executeSql(String sql,Object[] condition) throws Exception;
	
	/**
	 * 执行指定存储过程
	 * @param proc
	 * @param condition
	 * @throws Exception
	 */
	public void executeByProc(String proc,Object[] condition) throws Exception;
	
	/**
	 * 根据指定存储过程查询结果
	 * @param fields
	 * @param proc
	 * @param condition
	 * @param className
	 * @return
	 * @throws Exception
	 */
	public List<Object> getListByProc(String fields,String proc,Object[] condition,String className) throws Exception;
}
