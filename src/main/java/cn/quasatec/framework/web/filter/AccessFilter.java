/*
 * Guards requests by checking session attributes against rules loaded from AuthorityLoader before
 * the rest of the chain runs. doFilter rebuilds the request path and looks for a namespace that,
 * appended to the context path, prefixes that path. It then walks that namespace's items in list
 * order. Each item names a session attribute, a rule keyword and a comparison value, and the first
 * item whose rule fires sends a redirect to its error page and ends the request. If no namespace
 * matches, or every item passes, the request goes on down the chain.
 */
package cn.quasatec.framework.web.filter;

import cn.quasatec.framework.model.Authority;
import cn.quasatec.framework.model.AuthorityItem;
import cn.quasatec.framework.util.AuthorityLoader;
import cn.quasatec.framework.util.StringUtil;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 访问权限过滤器，独立于Spring(未权限判断提供一种解决方案)
 */
public class AccessFilter implements Filter {

	public void init(FilterConfig filterConfig) throws ServletException {
	}

	public void destroy() {
		
	}

	public void doFilter(ServletRequest req, ServletResponse res,FilterChain chain) throws IOException, ServletException {
		HttpServletRequest request = (HttpServletRequest) req;
       	HttpServletResponse response = (HttpServletResponse) res;
    	String pathInfo = request.getPathInfo();
    	// The path is built from its parts, e.g. context /app, servlet /admin and path info /list
    	// give /app/admin/list; a null path info adds nothing.
    	String url = request.getContextPath() + request.getServletPath() + (pathInfo == null ? "" : pathInfo);
		String dir = request.getContextPath();
		dir = StringUtil.removeDuplicate(dir,'/');
		url = StringUtil.removeDuplicate(url, '/');
    		
        Hashtable tab = AuthorityLoader.getAuthority();
		// A null or empty rule table lets every request through unchecked.
		if ((tab!=null)&&(tab.size()>0)){
			// Hashtable enumerates keys in no defined order, so when two namespaces both prefix
			// the path, which one is checked is not fixed by their order in the config.
			Enumeration e = tab.keys();
	    	while (e.hasMoreElements()){
	    		String namespace=(String)e.nextElement();
	    		// Case-insensitive prefix test: with context /app and namespace /admin,
	    		// /APP/Admin/list.do matches because the lowered prefix /app/admin sits at index
	    		// 0.
	    		if (url.toLowerCase().indexOf((dir.toLowerCase()+StringUtil.removeDuplicate(namespace.toLowerCase(),'/')))==0)
	    		{
				   	List items=((Authority)tab.get(namespace)).getItems();
					for (Iterator iter = items.iterator(); iter.hasNext(); ) {
			    		AuthorityItem item = (AuthorityItem)iter.next();
			    		// Rule keywords are compared ignoring case, and the item's regular value
			    		// must be non-null; an unknown keyword matches no branch, so that item
			    		// passes.
			    		if (item.getRegular().equalsIgnoreCase("notnull")){
							if (request.getSession().getAttribute(item.getName()) == null)
							{
					   			// The target is the context path plus the item url, e.g. /app +
					   			// /login.jsp, with the description URL-encoded as UTF-8 in errmsg;
					   			// returning here skips chain.doFilter.
					   			response.sendRedirect(dir+item.getUrl()+"?errmsg="+URLEncoder.encode(item.getDescription(),"UTF-8"));
					   			return;
							}
			    		}
			    		// Each rule names the condition that blocks: here the request is
			    		// redirected when the attribute equals the configured value.
			    		if (item.getRegular().equalsIgnoreCase("equal")){
							// Comparisons use String.compareTo, so values are ordered lexically:
							// "10" sorts before "9". A missing attribute always redirects.
							if (request.getSession().getAttribute(item.getName()) == null || request.getSession().getAttribute(item.getName()).toString().compareTo(item.getEqual())==0)
							{	//等于
					   			response.sendRedirect(dir+item.getUrl()+"?errmsg="+URLEncoder.encode(item.getDescription(),"UTF-8"));
					   			return;
							}
			    		}
			    		if (item.getRegular().equalsIgnoreCase("notequal")){
							if (request.getSession().getAttribute(item.getName()) == null || request.getSession().getAttribute(item.getName()).toString().compareTo(item.getEqual())!=0)
							{	//不等于
					   			response.sendRedirect(dir+item.getUrl()+"?errmsg="+URLEncoder.encode(item.getDescription(),"UTF-8"));
					   			return;
							}
			    		}
			    		if (item.getRegular().equalsIgnoreCase("greaterthan")){
							if (request.getSession().getAttribute(item.getName()) == null || request.getSession().getAttribute(item.getName()).toString().compareTo(item.getEqual())>0)
							{	//大于
					   			response.sendRedirect(dir+item.getUrl()+"?errmsg="+URLEncoder.encode(item.getDescription(),"UTF-8"));
					   			return;
							}
			    		}
			    		if (item.getRegular().equalsIgnoreCase("greatereequal")){
							if (request.getSession().getAttribute(item.getName()) == null || request.getSession().getAttribute(item.getName()).toString().compareTo(item.getEqual())>=0)
							{	//大于等于
					   			response.sendRedirect(dir+item.getUrl()+"?errmsg="+URLEncoder.encode(item.getDescription(),"UTF-8"));
					   			return;
							}
			    		}
			    		if (item.getRegular().equalsIgnoreCase("lessthan")){
							if (request.getSession().getAttribute(item.getName()) == null || request.getSession().getAttribute(item.getName()).toString().compareTo(item.getEqual())<0)
							{	//小于
					   			response.sendRedirect(dir+item.getUrl()+"?errmsg="+URLEncoder.encode(item.getDescription(),"UTF-8"));
					   			return;
							}
			    		}
			    		if (item.getRegular().equalsIgnoreCase("lessequal")){
							if (request.getSession().getAttribute(item.getName()) == null || request.getSession().getAttribute(item.getName()).toString().compareTo(item.getEqual())<=0)
							{	//小于等于
					   			response.sendRedirect(dir+item.getUrl()+"?errmsg="+URLEncoder.encode(item.getDescription(),"UTF-8"));
					   			return;
							}
			    		}
					}
					// 只检查第一个匹配的namespace
					break;
	    		}
	    	}
		}
		chain.doFilter(req, res);
	}
}
