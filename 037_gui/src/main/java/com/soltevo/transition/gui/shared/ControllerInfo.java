/*
 * Describes one storage controller and its vfilers so callers can tell whether a given name or IP
 * refers to it. The controller is identified by its IP list, FQDN and host name, and the selected
 * vfiler by its name and IP list; separate lists hold every vfiler name and IP. The setters fill
 * these fields before the match methods read them.
 */
package com.soltevo.transition.gui.shared;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ControllerInfo implements Serializable
{
	private static final long serialVersionUID = 2105146478396161792L;
	private List<String> ips = new ArrayList<String>();
	/**
	 * FQDN and hostName start as empty strings, so isMatching can call equalsIgnoreCase on them
	 * before any setter has run.
	 */
	private String FQDN = "";
	private List<String> vfilers = new ArrayList<String>();
	private String seletedVfiler;
	private List<String> selectedVfilerIPs;
	private List<String> vFilersIps;
	private Map<String, Set<String>> eachVfilerIps;
	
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

	private String hostName = "";
	
	public ControllerInfo() {
		selectedVfilerIPs = new ArrayList<String>();
		vFilersIps = new ArrayList<String>();
	}

	/**
	 * The selected vfiler is checked first, and its name is compared case-sensitively, while FQDN
	 * and host name ignore case; for example, with host name ctrl1 and no selected vfiler, the
	 * input CTRL1 matches through the second branch.
	 */
	public boolean isMatching(String controller)
	{
		if(seletedVfiler!=null && (seletedVfiler.equals(controller) || selectedVfilerIPs.contains(controller))) {
			return true;
    }else if (ips.contains(controller) || FQDN.equalsIgnoreCase(controller) || hostName.equalsIgnoreCase(controller))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	/**
	 * Uses the same test as the first branch of isMatching but does not fall back to the
	 * controller's own IPs and names, so it returns false whenever no vfiler is selected.
	 */
	public boolean isMatchingVfiler(String smrelation)
  {
    if(seletedVfiler!=null && (seletedVfiler.equals(smrelation) || selectedVfilerIPs.contains(smrelation))) {
      return true;
    }
    
    return false;
  }
	public boolean isVfilerIP(String controller)
	{
	  if(vFilersIps.contains(controller))
	  {
	    return true;
	  }else
	  {
	    return false;
	  }
	}
	
	public boolean isVfiler(String controller)
	{
		if(vfilers.contains(controller))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	public void setIps(List<String> ips) {
		this.ips = ips;
	}

	public void setFQDN(String fQDN) {
		FQDN = fQDN;
	}

	public void setVfilers(List<String> vfilers) {
		this.vfilers = vfilers;
	}


	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	public String getHostName() {
		return hostName;
	}
	
	public String getSeletedVfiler() {
	  return seletedVfiler;
	}
	
	public void setSeletedVfiler(String seletedVfiler) {
	  this.seletedVfiler = seletedVfiler;
	}

	public Map<String, Set<String>> getEachVfilerIps() {
  	return eachVfilerIps;
  }

	public void setEachVfilerIps(Map<String, Set<String>> eachVfilerIps) {
  	this.eachVfilerIps = eachVfilerIps;
  }
}
