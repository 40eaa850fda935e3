/*
 * Describes one storage controller and its vfilers, and answers whether a given address or name
 * refers to it. isMatching switches its test on whether a vfiler has been selected. If one has,
 * only that vfiler's name and IPs count; if not, the controller's IPs, FQDN and host name count.
 * ips, vfilers, FQDN and hostName start as empty lists or "", and the constructor creates the two
 * IP lists.
 */
package com.soltevo.transition.gui.shared;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ControllerInfo implements Serializable{

	private static final long serialVersionUID = 2105146478396161792L;
	private List<String> ips = new ArrayList<String>();
	private String FQDN  = "";
	private List<String> vfilers =  new ArrayList<String>();
	private String seletedVfiler;
	private List<String> selectedVfilerIPs ;
	private List<String> vFilersIps ;
	private String hostName = "";
	
	
	
	

	public List<String> getvFilersIps() {
		return vFilersIps;
	}
	public void setvFilersIps(List<String> vFilersIps) {
		this.vFilersIps = vFilersIps;
	}
	public List<String> getSelectedVfilerIPs() {
		return selectedVfilerIPs;
	}
	public void setSelectedVfilerIPs(List<String> selectedVfilerIPs) {
		this.selectedVfilerIPs = selectedVfilerIPs;
	}
	public ControllerInfo() {
		selectedVfilerIPs = new ArrayList<String>();
		vFilersIps = new ArrayList<String>();
	}
	/**
	 * For example, with no vfiler selected and hostName "" (its default), an empty controller
	 * string matches. FQDN and host name are compared ignoring case, but IPs and the vfiler name
	 * must match exactly.
	 */
	public boolean isMatching(String controller){
		if(this.seletedVfiler != null ){
			if(this.seletedVfiler.equals(controller) ||  this.selectedVfilerIPs.contains(controller))
				return true;
		}else{
			if(this.ips.contains(controller) || this.FQDN.equalsIgnoreCase(controller) 
							|| this.hostName.equalsIgnoreCase(controller))
				return true;
		}
		return false;
	}
	public boolean isVfilerIP(String controller){
		if(this.vFilersIps.contains(controller))
			return true;
		return false;
	}
	public boolean isVfiler(String controller){
		if(this.vfilers.contains(controller))
			return true;
		return false;
	}
	public void setIps(List<String> ips) {
		this.ips = ips;
	}
	
	public void setFQDN(String string) {
		this.FQDN = string;
	}
	
	public void setVfilers(List<String> vfilers) {
		this.vfilers = vfilers;
	}
	
	public void setHostName(String hostName) {
		this.hostName = hostName;
	}
	
	public String getHostName(){
		return this.hostName;
	}
	
	public String getSeletedVfiler() {
		return seletedVfiler;
	}
	public void setSeletedVfiler(String seletedVfiler) {
		this.seletedVfiler = seletedVfiler;
	}

	
	
}
