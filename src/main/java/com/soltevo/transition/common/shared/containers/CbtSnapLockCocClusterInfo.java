/*
 * Identifies one volume on a cluster by host name, SVM name and volume name. A no-argument
 * constructor plus setters, or a three-argument constructor, fills it in.
 */
package com.soltevo.transition.common.shared.containers;

import java.io.Serializable;

public class CbtSnapLockCocClusterInfo implements Serializable {
	
	private static final long serialVersionUID = 1111650544063787161L;

	private String clusterHostName;
	
	private String svmName;
	
	private String volumeName;
	
	/**
	 * Leaves all three names null until the setters are called.
	 */
	public CbtSnapLockCocClusterInfo(){
		
	}
	
	public  CbtSnapLockCocClusterInfo(String clusterHostName,String svmName,String volumeName){
		this.clusterHostName=clusterHostName;
		this.svmName=svmName;
		this.volumeName=volumeName;
	}

	public String getClusterHostName() {
		return clusterHostName;
	}

	public void setClusterHostName(String clusterHostName) {
		this.clusterHostName = clusterHostName;
	}

	public String getSvmName() {
		return svmName;
	}

	public void setSvmName(String svmName) {
		this.svmName = svmName;
	}

	public String getVolumeName() {
		return volumeName;
	}

	public void setVolumeName(String volumeName) {
		this.volumeName = volumeName;
	}
	
	

}
