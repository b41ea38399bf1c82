/*
 * Loads the access rules once at servlet start: init takes the config path from the initconfig
 * parameter, falling back to the default under WEB-INF/classes, and passes its resource URL to
 * AuthorityLoader.
 */
package cn.quasatec.framework.web.init;

import cn.quasatec.framework.util.AuthorityLoader;

import java.io.File;
import java.net.URL;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

/**
 * 初始化权限
 */
public class InitAuthority extends HttpServlet {

	public void init() throws ServletException{
		String path = this.getInitParameter("initconfig");
		if(path==null || path.length()==0){
			path = "/WEB-INF/classes/authority.xml";
		}
		File file = new File(getServletContext().getRealPath(path));
		// A missing file is skipped silently; only a load failure aborts startup with a
		// ServletException.
		if (file.exists()){
			try {
				URL url=getServletContext().getResource(path);
				AuthorityLoader.setAuthority(url);
			} catch (Exception e) {
				throw new ServletException(e);
			}			
		}
	}
}
