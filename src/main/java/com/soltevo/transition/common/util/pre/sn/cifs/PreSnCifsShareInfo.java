/*
 * Holds one CIFS share's settings as a serializable bean and converts them into the ontap
 * CifsShareInfo. The annotated setters tie each property to a named element of the cifs-share-info
 * type. Each of the 17 properties has a plain setter, a getter, and a chainable with-method that
 * sets the same field and returns this same object, so fluent calls change the object in place
 * rather than copying it. convertToSNstyleCifsShareInfo reads every field through its getter and
 * hands it to a fresh CifsShareInfo, so the object should be filled in before converting. equals
 * and hashCode both cover all 17 fields, which keeps them consistent for use in sets and maps.
 */
package com.soltevo.transition.common.util.pre.sn.cifs;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;
import com.soltevo.ontap.api.cifs.CifsShareInfo;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * PreSnCifsShareListIterNextResponse declares its cifs-shares list with this type name
 * ("cifs-share-info[]"), so a rename here must be mirrored there.
 */
@Typedef("cifs-share-info")
public class PreSnCifsShareInfo implements Serializable { 

	private static final long serialVersionUID = 1L;

	private String caching;
	
	private String description;
	
	/**
	 * The umask values are held as Long rather than long, so an element that never arrived stays
	 * null instead of reading as 0.
	 */
	private Long dirUmask;
	
	private Long fileUmask;
	
	private String forcegroup;
	
	/**
	 * The flags are boxed Booleans for the same reason, and the is-getters return them as they
	 * are, so a caller writing if (info.isBrowse()) gets a NullPointerException when the element
	 * was absent.
	 */
	private Boolean accessBasedEnum;
	
	private Boolean browse;
	
	private Boolean namespaceCachingAllowed;
	
	private Boolean symlinkStrictSecurity;
	
	private Boolean volOffline;
	
	private Boolean vscan;
	
	private Boolean vscanread;
	
	private Boolean widelink;
	
	private Long maxusers;
	
	private String mountPoint;
	
	private String shareName;
	
	private Long umask;
	
	
	/*
	 * Conversion function.
	 * Transform this SN style CifsShareInfo to Ontap style CifsShareInfo.
	 */
	public CifsShareInfo convertToSNstyleCifsShareInfo() {
		CifsShareInfo ontapCifsShareInfo = new CifsShareInfo();
		// Access-based enumeration is read through isAccessBasedEnum, while its setter is spelled
		// setAccessbasedenum; both touch the same accessBasedEnum field.
		ontapCifsShareInfo.setAccessBasedEnum(isAccessBasedEnum());
		ontapCifsShareInfo.setBrowse(isBrowse());
		ontapCifsShareInfo.setCaching(getCaching());
		ontapCifsShareInfo.setDescription(getDescription());
		ontapCifsShareInfo.setDirUmask(getDirUmask());
		ontapCifsShareInfo.setFileUmask(getFileUmask());
		ontapCifsShareInfo.setForcegroup(getForcegroup());
		ontapCifsShareInfo.setMaxusers(getMaxusers());
		ontapCifsShareInfo.setMountPoint(getMountPoint());
		ontapCifsShareInfo.setNamespaceCachingAllowed(isNamespaceCachingAllowed());
		ontapCifsShareInfo.setShareName(getShareName());
		ontapCifsShareInfo.setSymlinkStrictSecurity(isSymlinkStrictSecurity());
		ontapCifsShareInfo.setUmask(getUmask());
		ontapCifsShareInfo.setVolOffline(isVolOffline());
		ontapCifsShareInfo.setVscan(isVscan());
		ontapCifsShareInfo.setVscanread(isVscanread());
		ontapCifsShareInfo.setWidelink(isWidelink());
		
		
		return ontapCifsShareInfo;
	}
	
	
	/**
	 * Leaves every field null; values arrive later through the setters or the with-methods.
	 */
	public PreSnCifsShareInfo() {
		super();
	}
	
	@Element("caching")
	@Type("string")
	@Optional
	public void setCaching(String caching) {
		this.caching = caching;
	}
	
	public String getCaching() {
		return this.caching;
	}
	
	/**
	 * Sets the field on this instance and returns it, not a copy. So new
	 * PreSnCifsShareInfo().withShareName("data").withMountPoint("/vol/data") builds a single
	 * object with both fields set.
	 */
	public PreSnCifsShareInfo withCaching(String caching) {
		this.caching = caching;
		return this;
	}
	
	@Element("description")
	@Type("string")
	@Optional
	public void setDescription(String description) {
		this.description = description;
	}
	
	public String getDescription() {
		return this.description;
	}
	
	public PreSnCifsShareInfo withDescription(String description) {
		this.description = description;
		return this;
	}
	
	/**
	 * This element name uses an underscore, unlike the hyphenated names elsewhere, and file_umask
	 * does the same; the names are kept exactly as written.
	 */
	@Element("dir_umask")
	@Type("integer")
	@Optional
	public void setDirUmask(Long dirUmask) {
		this.dirUmask = dirUmask;
	}
	
	public Long getDirUmask() {
		return this.dirUmask;
	}
	
	public PreSnCifsShareInfo withDirUmask(Long dirUmask) {
		this.dirUmask = dirUmask;
		return this;
	}
	
	@Element("file_umask")
	@Type("integer")
	@Optional
	public void setFileUmask(Long fileUmask) {
		this.fileUmask = fileUmask;
	}
	
	public Long getFileUmask() {
		return this.fileUmask;
	}
	
	public PreSnCifsShareInfo withFileUmask(Long fileUmask) {
		this.fileUmask = fileUmask;
		return this;
	}
	
	@Element("forcegroup")
	@Type("string")
	@Optional
	public void setForcegroup(String forcegroup) {
		this.forcegroup = forcegroup;
	}
	
	public String getForcegroup() {
		return this.forcegroup;
	}
	
	public PreSnCifsShareInfo withForcegroup(String forcegroup) {
		this.forcegroup = forcegroup;
		return this;
	}
	
	/**
	 * This setter and isAccessBasedEnum share the accessBasedEnum field despite their different
	 * spellings, so a change to one must keep the other in step.
	 */
	@Element("is-accessbasedenum")
	@Type("boolean")
	@Optional
	public void setAccessbasedenum(Boolean accessbasedenum) {
		this.accessBasedEnum = accessbasedenum;
	}
	
	public Boolean isAccessBasedEnum() {
		return this.accessBasedEnum;
	}
	
	public PreSnCifsShareInfo withAccessbasedenum(Boolean accessbasedenum) {
		this.accessBasedEnum = accessbasedenum;
		return this;
	}
	
	@Element("is-browse")
	@Type("boolean")
	@Optional
	public void setBrowse(Boolean browse) {
		this.browse = browse;
	}
	
	public Boolean isBrowse() {
		return this.browse;
	}
	
	public PreSnCifsShareInfo withBrowse(Boolean browse) {
		this.browse = browse;
		return this;
	}
	
	@Element("is-namespace-caching-allowed")
	@Type("boolean")
	@Optional
	public void setNamespaceCachingAllowed(Boolean namespaceCachingAllowed) {
		this.namespaceCachingAllowed = namespaceCachingAllowed;
	}
	
	public Boolean isNamespaceCachingAllowed() {
		return this.namespaceCachingAllowed;
	}
	
	public PreSnCifsShareInfo withNamespaceCachingAllowed(Boolean namespaceCachingAllowed) {
		this.namespaceCachingAllowed = namespaceCachingAllowed;
		return this;
	}
	
	@Element("is-symlink-strict-security")
	@Type("boolean")
	@Optional
	public void setSymlinkStrictSecurity(Boolean symlinkStrictSecurity) {
		this.symlinkStrictSecurity = symlinkStrictSecurity;
	}
	
	public Boolean isSymlinkStrictSecurity() {
		return this.symlinkStrictSecurity;
	}
	
	public PreSnCifsShareInfo withSymlinkStrictSecurity(Boolean symlinkStrictSecurity) {
		this.symlinkStrictSecurity = symlinkStrictSecurity;
		return this;
	}
	
	@Element("is-vol-offline")
	@Type("boolean")
	@Optional
	public void setVolOffline(Boolean volOffline) {
		this.volOffline = volOffline;
	}
	
	public Boolean isVolOffline() {
		return this.volOffline;
	}
	
	public PreSnCifsShareInfo withVolOffline(Boolean volOffline) {
		this.volOffline = volOffline;
		return this;
	}
	
	@Element("is-vscan")
	@Type("boolean")
	@Optional
	public void setVscan(Boolean vscan) {
		this.vscan = vscan;
	}
	
	public Boolean isVscan() {
		return this.vscan;
	}
	
	public PreSnCifsShareInfo withVscan(Boolean vscan) {
		this.vscan = vscan;
		return this;
	}
	
	@Element("is-vscanread")
	@Type("boolean")
	@Optional
	public void setVscanread(Boolean vscanread) {
		this.vscanread = vscanread;
	}
	
	public Boolean isVscanread() {
		return this.vscanread;
	}
	
	public PreSnCifsShareInfo withVscanread(Boolean vscanread) {
		this.vscanread = vscanread;
		return this;
	}
	
	@Element("is-widelink")
	@Type("boolean")
	@Optional
	public void setWidelink(Boolean widelink) {
		this.widelink = widelink;
	}
	
	public Boolean isWidelink() {
		return this.widelink;
	}
	
	public PreSnCifsShareInfo withWidelink(Boolean widelink) {
		this.widelink = widelink;
		return this;
	}
	
	@Element("maxusers")
	@Type("integer")
	@Optional
	public void setMaxusers(Long maxusers) {
		this.maxusers = maxusers;
	}
	
	public Long getMaxusers() {
		return this.maxusers;
	}
	
	public PreSnCifsShareInfo withMaxusers(Long maxusers) {
		this.maxusers = maxusers;
		return this;
	}
	
	@Element("mount-point")
	@Type("string")
	public void setMountPoint(String mountPoint) {
		this.mountPoint = mountPoint;
	}
	
	public String getMountPoint() {
		return this.mountPoint;
	}
	
	public PreSnCifsShareInfo withMountPoint(String mountPoint) {
		this.mountPoint = mountPoint;
		return this;
	}
	
	@Element("share-name")
	@Type("string")
	public void setShareName(String shareName) {
		this.shareName = shareName;
	}
	
	public String getShareName() {
		return this.shareName;
	}
	
	public PreSnCifsShareInfo withShareName(String shareName) {
		this.shareName = shareName;
		return this;
	}
	
	@Element("umask")
	@Type("integer")
	@Optional
	public void setUmask(Long umask) {
		this.umask = umask;
	}
	
	public Long getUmask() {
		return this.umask;
	}
	
	public PreSnCifsShareInfo withUmask(Long umask) {
		this.umask = umask;
		return this;
	}

	
	/**
	 * The instanceof check lets a subclass instance compare equal to this one. The fields are then
	 * compared pairwise through EqualsBuilder, which treats two nulls as equal and a null against
	 * a value as unequal.
	 */
	@Override
	public boolean equals(Object obj) {
		if(obj == this) {
			return true;
		}
		if(!(obj instanceof PreSnCifsShareInfo)) { 
			return false;
		}
		PreSnCifsShareInfo that = (PreSnCifsShareInfo) obj;
		return new EqualsBuilder().append(this.caching, that.caching).append(this.description, that.description).append(this.dirUmask, that.dirUmask).append(this.fileUmask, that.fileUmask).append(this.forcegroup, that.forcegroup).append(this.accessBasedEnum, that.accessBasedEnum).append(this.browse, that.browse).append(this.namespaceCachingAllowed, that.namespaceCachingAllowed).append(this.symlinkStrictSecurity, that.symlinkStrictSecurity).append(this.volOffline, that.volOffline).append(this.vscan, that.vscan).append(this.vscanread, that.vscanread).append(this.widelink, that.widelink).append(this.maxusers, that.maxusers).append(this.mountPoint, that.mountPoint).append(this.shareName, that.shareName).append(this.umask, that.umask).isEquals();
	}
	
	/**
	 * Appends the same 17 fields in the same order as equals, so equal objects always hash alike;
	 * a field added to one method must be added to the other.
	 */
	@Override
	public int hashCode() {
		return new HashCodeBuilder().append(this.caching).append(this.description).append(this.dirUmask).append(this.fileUmask).append(this.forcegroup).append(this.accessBasedEnum).append(this.browse).append(this.namespaceCachingAllowed).append(this.symlinkStrictSecurity).append(this.volOffline).append(this.vscan).append(this.vscanread).append(this.widelink).append(this.maxusers).append(this.mountPoint).append(this.shareName).append(this.umask).toHashCode();
	}
	
	
}
