/*
 * Serializable result of aborting a sub-project, holding its name, an error message and detailed
 * pre-check entries. The constructor starts the entry list empty so callers can add to getInfo()
 * at once, while the name and message start null.
 */
package com.soltevo.transition.gui.shared;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AbortSubprojectResult implements Serializable {


	private static final long serialVersionUID = -6437568554525922763L;
	String subprojectName;
	String errMsg;
	List<PreCheckDetailedInfo> info ;
	public String getSubprojectName() {
		return subprojectName;
	}
	public void setSubprojectName(String subprojectName) {
		this.subprojectName = subprojectName;
	}
	public String getErrMsg() {
		return errMsg;
	}
	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}
	
	public List<PreCheckDetailedInfo> getInfo() {
		return info;
	}
	public void setInfo(List<PreCheckDetailedInfo> info) {
		this.info = info;
	}
	
	public AbortSubprojectResult(){
		info = new ArrayList<PreCheckDetailedInfo>();
		
	}


	
}
