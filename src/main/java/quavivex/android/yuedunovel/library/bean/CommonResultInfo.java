/*
 * Holds the single result string of a server reply and reads it as an outcome in two ways:
 * isSuccess() accepts a case-insensitive "true", while isSuccess(true) accepts a positive integer.
 */
package quavivex.android.yuedunovel.library.bean;

import com.google.gson.annotations.Expose;

import app.io.StringUtils;

import java.io.Serializable;

/**
 * 通用返回结果信息类
 */
public class CommonResultInfo implements Serializable{
	
	private static final long serialVersionUID = -8835733512834833648L;
	@Expose
	public String result;// 返回成功或失败 true为成功 否则为失败
	
	public String getResult() {
		return result;
	}
	
	/**
	 * 表示操作是否成功
	 */
	public boolean isSuccess(){
		// "TRUE" and "True" also count as success; any other text, or a result that
		// StringUtils.isEmpty reports as empty, is failure.
		return !StringUtils.isEmpty(result)?result.equalsIgnoreCase("true"):false;
	}
	
	/**
	 * 表示操作是否成功：anyHigh1为true且result大于0时表示成功，否则为失败
	 */
	public boolean isSuccess(boolean anyHigh1){
		if(anyHigh1){
			try {
				// "3" gives true, while "0", "-1" or "ok" give false, the last through the caught
				// NumberFormatException.
				return !StringUtils.isEmpty(result) && (Integer.parseInt(result) > 0);
			} catch (NumberFormatException e) {
				return false;
			}
		}else{
			// A false argument always yields false, whatever result holds.
			return false;
		}
	}

	@Override
	public String toString() {
		return "CommonResultInfo [result=" + result + "]";
	}
	
	
	
}
