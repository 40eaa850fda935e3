package com.soltevo.transition.multicontrollerprecheck;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

class Controller {
	private final String hostname;
	private final ControllerInfo systemInfo;
	
	private Message.Severity  status;
	
	public Controller(String hostnameIN, ControllerInfo controllerInfo){
		this.hostname = hostnameIN;
		this.systemInfo = controllerInfo;
		status = Message.Severity.UNKNOWN;
	}
	
	public Message.Severity getStatus(){
		return this.status;
	}
	
	public void setStatus(Message.Severity s){
		status = s;
	}

	/**
	 * Attributes are built from whatever info is present; a null systemInfo or missing system info
	 * still yields a controller element with empty hostname and sysname.
	 */
	public Element toXML(Document outputDoc) {
		String sysName = "";
		String hostName = "";
		if(systemInfo != null){
			hostName = systemInfo.getHostName();
			if ((systemInfo.sysInfo != null) && (systemInfo.sysInfo.getSystemInfo() != null)){
				sysName = systemInfo.sysInfo.getSystemInfo().getSystemName();
			}		
		}
		Element ret = outputDoc.createElement("controller");
		
		ret.setAttribute("hostname", hostName);
		ret.setAttribute("sysname", sysName);
		// sysVer is not null-checked here, so it must be set whenever sysInfo holds system info.
		if ((systemInfo != null)&&(systemInfo.sysInfo != null) && (systemInfo.sysInfo.getSystemInfo() != null)){
			ret.setAttribute("sysmodel", systemInfo.sysInfo.getSystemInfo().getSystemModel());
			String version = systemInfo.sysVer.getVersion();
			// Only a version string with at least three space-separated words is trimmed to its
			// third word, minus one trailing colon; shorter strings are written whole.
			String[] split = version.split(" ");
			if(split.length > 2){
				version = split[2];
				if(version.endsWith(":")) version = version.substring(0, version.length() -1);
			}
			ret.setAttribute("version", version);
			ret.setAttribute("serno", systemInfo.sysInfo.getSystemInfo().getSystemSerialNumber());
		}
		return ret;
	}
}
