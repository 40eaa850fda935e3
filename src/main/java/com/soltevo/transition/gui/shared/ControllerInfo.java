/*
 * Describes one controller by its IP addresses, fully qualified name and hostname. It also holds
 * its vFiler names, the vFiler currently selected with that vFiler's IPs, and the IPs of every
 * vFiler on it. The matching methods take a name or address and test it against these values,
 * consulting the selected vFiler before the controller's own identity. Setters store the caller's
 * collections by reference, so later changes to those collections show through here.
 */
package com.soltevo.transition.gui.shared;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This class will contain information that identifies a controller.
 * 
 */
public class ControllerInfo implements Serializable {
    
    private static final long serialVersionUID = 2105146478396161792L;

    /**
     * IPs corresponding to the controller.
     */
    private List<String> ips = new ArrayList<String>();
    
    /**
     * Fully qualified domain name for controller.
     */
    private String fqdn = "";
    
    /**
     * a collection of vFiler names corresponding to a given hostname or unqualified name 
     */
    private List<String> vfilers = new ArrayList<String>();
    
    /**
     * Stays null until set; while null, both matching methods skip the vFiler checks entirely.
     */
    private String seletedVfiler;
    
    /**
     * IPs corresponding to selected vFiler
     */
    private List<String> selectedVfilerIPs;
    
    /**
     * IPs of the vFilers on this controller.
     */
    private List<String> vFilersIps;
    
    /**
     * Left null by the constructor and filled only through its setter, so readers must allow for
     * null.
     */
    private Map<String,Set<String>> eachVfilerIps;
    
    private Map<String,Map<String,String>> sevenModeVfilerLifInfos;
    
    /**
     * Hostname of this controller.
     */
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

    /**
     * Starts the selected-vFiler and all-vFiler IP lists empty so the contains checks below work
     * on a fresh instance; the other lists and the empty name strings come from the field
     * initializers.
     */
    public ControllerInfo() {
        this.selectedVfilerIPs = new ArrayList<String>();
        this.vFilersIps = new ArrayList<String>();
    }

    /**
     * Returns true when the argument equals the selected vFiler's name or one of its IPs, or else
     * when it is one of the controller IPs or equals the FQDN or hostname ignoring case. The
     * vFiler name comparison is case-sensitive, but the FQDN and hostname comparisons are not. For
     * example, with hostname "filer1" and no vFiler selected, "FILER1" matches.
     */
    public boolean isMatching(String controller) {
        if (null != this.seletedVfiler && (this.seletedVfiler.equals(controller) || this.selectedVfilerIPs.contains(controller))) {
            return true;
        } else if (this.ips.contains(controller) || this.fqdn.equalsIgnoreCase(controller) 
                || this.hostName.equalsIgnoreCase(controller)) {
            return true;
        }
        return false;
    }
    
    /**
     * Only the selected vFiler counts here, by exact name or one of its IPs; the controller's own
     * addresses never match.
     */
    public boolean isMatchingVfiler(String smrelation){
        if (null != this.seletedVfiler) {
            if (this.seletedVfiler.equals(smrelation) || this.selectedVfilerIPs.contains(smrelation)) {
                return true;
            }
        }
        return false;
    }
    
    public boolean isVfilerIP(String controller) {
        if(vFilersIps.contains(controller)) {
            return  true;
        }
        return false;
    }
    
    public boolean isVfiler(String controller){
    	if(vfilers.contains(controller)){
    		return true;
    	}
    	return false;
    }
    
    public void setIps(List<String> ips) {
        this.ips = ips;
    }
    
    public void setFQDN(String fQDN) {
        this.fqdn = fQDN;
    }
    
    public void setVfilers(List<String> vfilers) {
        this.vfilers = vfilers;
    }
    
    public void setHostName(String hostName) {
        this.hostName = hostName;
    }
    
    public String getHostName() {
        return this.hostName;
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

    /**
     * @return the sevenModeVfilerLifInfos
     */
    public Map<String, Map<String, String>> getSevenModeVfilerLifInfos() {
        return sevenModeVfilerLifInfos;
    }

    /**
     * @param sevenModeVfilerLifInfos the sevenModeVfilerLifInfos to set
     */
    public void setSevenModeVfilerLifInfos(
            Map<String, Map<String, String>> sevenModeVfilerLifInfos) {
        this.sevenModeVfilerLifInfos = sevenModeVfilerLifInfos;
    }
     
	

}
