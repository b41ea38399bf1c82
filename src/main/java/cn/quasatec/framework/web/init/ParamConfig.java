/*
 * Reads each properties file listed, comma-separated, in paramConfigLocations from the classpath
 * and passes each one to Param.setParam in list order.
 */
package cn.quasatec.framework.web.init;

import cn.quasatec.framework.model.Param;

import java.io.InputStream;
import java.util.Properties;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

/**
 * 装载app所用到的一些参数
 */
public class ParamConfig extends HttpServlet {
    
	public void init() throws ServletException {
        try {
					// 这下面是为解析properties文件所需要的
			String paths = this.getInitParameter("paramConfigLocations");
			String[] pathArray = paths.split(",");
			for (String path : pathArray){
				InputStream in = getClass().getResourceAsStream(path.trim());
				// A file that cannot be found is skipped instead of aborting the rest of the list.
				if (in!=null){
					Properties p = new Properties();
					p.load(in);
					in.close();
					// 将得到的Properties放到Param
					Param.setParam(p);
				}
			}
        } 
        catch (Exception e) {
            e.printStackTrace();
        }
    }

}
