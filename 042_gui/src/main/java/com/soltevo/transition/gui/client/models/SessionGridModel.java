/*
 * Holds one grid row describing a session: its name, storage system, volume name, volume size and
 * usage, language and status. The full constructor fills every field and turns a null size, usage
 * or language into zero or an empty string, so those three getters return non-null values after
 * that constructor. The setters store whatever they are given, null included. SessionGridBeanModel
 * marks this class for GXT bean model wrapping.
 */
package com.soltevo.transition.gui.client.models;

import java.io.Serializable;
import java.math.BigDecimal;

public class SessionGridModel implements Serializable {

	private static final long serialVersionUID = -8993285603792711668L;
	
	private String id;
	private String name;
	private String storageSystem;
	private String volumeName;
	private BigDecimal volumeSize;
	private BigDecimal volumeUse;
	private String status;
	private String language; 
	
	public final String getId() {
		return id;
	}
	
	/**
	 * Leaves every field null, so on an instance built this way getVolumeSize, getVolumeUse and
	 * getLanguage can return null.
	 */
	public SessionGridModel() {}

    public SessionGridModel(
    						String name,
                            String storageSystem,
                            String volumeName,
                            BigDecimal volumeSize,
                            BigDecimal volumeUse,
                            String language,
                            String status
                            )
    {
    	// The id is not a separate argument: it always starts as the name, so two sessions with
    	// the same name share an id, and a later setName does not change it.
    	this.id = name;
        this.name = name;
        this.storageSystem = storageSystem;
        this.volumeName = volumeName;
        // A null size becomes zero. For example, a null size with a usage of 512 gives size 0 and
        // usage 512.
        if (volumeSize == null) {
        	this.volumeSize = new BigDecimal(0);
        } else {
        	this.volumeSize = volumeSize;
        }
        if (volumeUse == null) {
        	this.volumeUse = new BigDecimal(0);
        } else {
        	this.volumeUse = volumeUse;
        }
        if (language == null) {
        	this.language = "";
        } else{
        	 this.language = language;
        }       
        // Status gets no default, so it stays null if null is passed.
        this.status = status;
    }

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getStorageSystem() {
		return storageSystem;
	}

	public final void setStorageSystem(String storageSystem) {
		this.storageSystem = storageSystem;
	}

	public final String getVolumeName() {
		return volumeName;
	}

	public final void setVolumeName(String volumeName) {
		this.volumeName = volumeName;
	}
	
	public final BigDecimal getVolumeSize() {
		return volumeSize;
	}

	public final void setVolumeSize(BigDecimal volumeSize) {
		this.volumeSize = volumeSize;
	}

	public final BigDecimal getVolumeUse() {
		return volumeUse;
	}

	public final void setVolumeUse(BigDecimal volumeUse) {
		this.volumeUse = volumeUse;
	}
	
	public final String getLanguage() {
		return language;
	}

	public final void setLanguage(String language) {
		this.language = language;
	}

   public String getStatus() {
    	return status;
    }

    public void setStatus(String status) {
   	this.status = status;
    }
}
