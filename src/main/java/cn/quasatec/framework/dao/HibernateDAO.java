/*
 * Base for DAO classes: the setter stores an IHibernateDAO in a protected field, and subclasses
 * run their queries through that field.
 */
package cn.quasatec.framework.dao;

import cn.quasatec.framework.orm.hibernate3.dao.IHibernateDAO;

/**
 * DAO基类,由spring注入hibernateDao
 */
public class HibernateDAO {
	protected IHibernateDAO hibernateDao;

	public void setHibernateDao(IHibernateDAO hibernateDao) {
		this.hibernateDao = hibernateDao;
	}
}
