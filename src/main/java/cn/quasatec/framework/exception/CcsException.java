/*
 * Checked business exception. Only the constructor that takes a cause also stores a prompt string,
 * which stays empty for the other constructors.
 */
package cn.quasatec.framework.exception;

/**
 * 业务异常类.
 */
public class CcsException extends Exception {
	private String prompt = "";
	
    /**
     * 默认构造函数.
     */
    public CcsException() {
    }

    /**
     * 构造函数.
     * @param errormsg 错误信息
     */
    public CcsException(String errormsg) {
        super(errormsg);
    }
    
    public CcsException(String _prompt, Throwable _throwable) {
        // Passing only the cause makes getMessage return the cause's toString, not the prompt.
        super(_throwable);
        prompt=_prompt;
        
    }

    public String getPrompt(){
    	return prompt;
    }
}
