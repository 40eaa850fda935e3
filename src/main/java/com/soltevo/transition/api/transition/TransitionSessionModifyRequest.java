package com.soltevo.transition.api.transition;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Errno;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Status;
import com.soltevo.common.zapi.annotation.StatusEnum;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Request object for the transition-session-modify API.
 * 
 */
@Api("transition-session-modify")
@Status(StatusEnum.UNSUPPORTED)
@Errno({"E_CANNOT_CHANGE_CLUSTER_HOSTNAME", "E_CANNOT_MODIFY_ENTRY", "E_CLUSTER_INFO_NOT_AVAILABLE", "E_HOST_AUTHENTICATION_FAILED", "E_HOST_NOT_REACHABLE", "E_INAPPROPRIATE_SESSION_STATUS_FOR_MODIFY", "E_INVALID_CMODE_STORAGE_SYSTEM_NAME", "E_INVALID_SCHEDULE_NAME", "E_INVALID_SESSION_NAME", "E_INVALID_VSERVER_NAME", "E_NOT_CLUSTER_MODE_STORAGE_SYSTEM", "E_NO_ENTRY", "E_PROVIDE_AT_LEAST_ONE_PARAMETER_TO_MODIFY", "E_SCHEDULE_NAME_DOES_NOT_EXIST", "E_VSERVER_NAME_DOES_NOT_EXIST"})
public class TransitionSessionModifyRequest  implements APIRequest<TransitionSessionModifyResponse> ,Serializable{
	
	// The value is fixed at 1, and changing it makes previously serialized requests fail to
	// deserialize. Session-name is the only input without @Optional, and the declared
	// E_PROVIDE_AT_LEAST_ONE_PARAMETER_TO_MODIFY matches a request that sets nothing else.
	private static final long serialVersionUID = 1L;

	/**
	 * Attribute _cluster-mode-storage-system-host-name_.
	 */
	private String clusterModeStorageSystemHostName;

	/**
	 * Setter for the attribute _cluster-mode-storage-system-host-name_.
	 * Host name or IP address of the cluster-mode system.
	 */
	@Input("cluster-mode-storage-system-host-name")
	@Type("string")
	@Optional
	public void setClusterModeStorageSystemHostName(String clusterModeStorageSystemHostName) {
		// The value is stored as given, with no host name or address format check. Null, empty and
		// malformed strings all pass through unchanged.
		this.clusterModeStorageSystemHostName = clusterModeStorageSystemHostName;
	}
	
	/**
	 * Getter for the attribute _cluster-mode-storage-system-host-name_.
	 * Host name or IP address of the cluster-mode system.
	 */
	public String getClusterModeStorageSystemHostName() {
		return this.clusterModeStorageSystemHostName;
	}
	
	/**
	 * Setter for the attribute _cluster-mode-storage-system-host-name_.
	 * Host name or IP address of the cluster-mode system.
	 */
	public TransitionSessionModifyRequest withClusterModeStorageSystemHostName(String clusterModeStorageSystemHostName) {
		// This returns this instance rather than a copy, so chained calls all change the same
		// request object.
		this.clusterModeStorageSystemHostName = clusterModeStorageSystemHostName;
		return this;
	}
	

	/**
	 * Attribute _data-copy-ipaddress_.
	 */
	private String dataCopyIpaddress;

	/**
	 * Setter for the attribute _data-copy-ipaddress_.
	 * IP address to be used for data copy.
	 */
	@Input("data-copy-ipaddress")
	@Type("string")
	@Optional
	public void setDataCopyIpaddress(String dataCopyIpaddress) {
		// No address format is checked here, so any string, including an empty one, is kept as is.
		this.dataCopyIpaddress = dataCopyIpaddress;
	}
	
	/**
	 * Getter for the attribute _data-copy-ipaddress_.
	 * IP address to be used for data copy.
	 */
	public String getDataCopyIpaddress() {
		return this.dataCopyIpaddress;
	}
	
	/**
	 * Setter for the attribute _data-copy-ipaddress_.
	 * IP address to be used for data copy.
	 */
	public TransitionSessionModifyRequest withDataCopyIpaddress(String dataCopyIpaddress) {
		this.dataCopyIpaddress = dataCopyIpaddress;
		return this;
	}
	

	/**
	 * Attribute _multipathing-ipaddress_.
	 */
	private String multipathingIpaddress;

	/**
	 * Setter for the attribute _multipathing-ipaddress_.
	 */
	@Input("multipathing-ipaddress")
	@Type("string")
	@Optional
	public void setMultipathingIpaddress(String multipathingIpaddress) {
		// This is optional like the other non-session inputs, and a null value simply stays null.
		this.multipathingIpaddress = multipathingIpaddress;
	}
	
	/**
	 * Getter for the attribute _multipathing-ipaddress_.
	 */
	public String getMultipathingIpaddress() {
		return this.multipathingIpaddress;
	}
	
	/**
	 * Setter for the attribute _multipathing-ipaddress_.
	 */
	public TransitionSessionModifyRequest withMultipathingIpaddress(String multipathingIpaddress) {
		this.multipathingIpaddress = multipathingIpaddress;
		return this;
	}
	

	/**
	 * Attribute _schedule-name_.
	 */
	private String scheduleName;

	/**
	 * Setter for the attribute _schedule-name_.
	 * The name of the schedule for the transition
	 * session.
	 */
	@Input("schedule-name")
	@Type("string")
	@Optional
	public void setScheduleName(String scheduleName) {
		// This stores the name unchecked. The declared errors include E_INVALID_SCHEDULE_NAME and
		// E_SCHEDULE_NAME_DOES_NOT_EXIST for bad values.
		this.scheduleName = scheduleName;
	}
	
	/**
	 * Getter for the attribute _schedule-name_.
	 * The name of the schedule for the transition
	 * session.
	 */
	public String getScheduleName() {
		return this.scheduleName;
	}
	
	/**
	 * Setter for the attribute _schedule-name_.
	 * The name of the schedule for the transition
	 * session.
	 */
	public TransitionSessionModifyRequest withScheduleName(String scheduleName) {
		this.scheduleName = scheduleName;
		return this;
	}
	

	/**
	 * Attribute _session-name_.
	 */
	private String sessionName;

	/**
	 * Setter for the attribute _session-name_.
	 * Name of the transition session.
	 */
	@Input("session-name")
	@Type("string")
	public void setSessionName(String sessionName) {
		// This is the only input of this request not marked @Optional.
		this.sessionName = sessionName;
	}
	
	/**
	 * Getter for the attribute _session-name_.
	 * Name of the transition session.
	 */
	public String getSessionName() {
		return this.sessionName;
	}
	
	/**
	 * Setter for the attribute _session-name_.
	 * Name of the transition session.
	 */
	public TransitionSessionModifyRequest withSessionName(String sessionName) {
		this.sessionName = sessionName;
		return this;
	}
	

	/**
	 * Attribute _vserver-name_.
	 */
	private String vserverName;

	/**
	 * Setter for the attribute _vserver-name_.
	 * Specifies the name of the Vserver to be used.
	 */
	@Input("vserver-name")
	@Type("string")
	@Optional
	public void setVserverName(String vserverName) {
		// The value is stored unchecked. E_INVALID_VSERVER_NAME and E_VSERVER_NAME_DOES_NOT_EXIST
		// are among the declared errors.
		this.vserverName = vserverName;
	}
	
	/**
	 * Getter for the attribute _vserver-name_.
	 * Specifies the name of the Vserver to be used.
	 */
	public String getVserverName() {
		return this.vserverName;
	}
	
	/**
	 * Setter for the attribute _vserver-name_.
	 * Specifies the name of the Vserver to be used.
	 */
	public TransitionSessionModifyRequest withVserverName(String vserverName) {
		this.vserverName = vserverName;
		return this;
	}
	

	/**
	 * Attribute _vserver-root-volume-aggregate_.
	 */
	private String vserverRootVolumeAggregate;
	private String ipspace;

	/**
	 * Setter for the attribute _vserver-root-volume-aggregate_.
	 * Specify the name of aggregate to be used for creating
	 * the Vserver root volume.
	 */
	@Input("vserver-root-volume-aggregate")
	@Type("string")
	@Optional
	public void setVserverRootVolumeAggregate(String vserverRootVolumeAggregate) {
		// The value is stored as given. Null leaves the attribute unset, and it still takes part
		// in equals and hashCode.
		this.vserverRootVolumeAggregate = vserverRootVolumeAggregate;
	}
	
	/**
	 * Getter for the attribute _vserver-root-volume-aggregate_.
	 * Specify the name of aggregate to be used for creating
	 * the Vserver root volume.
	 */
	public String getVserverRootVolumeAggregate() {
		return this.vserverRootVolumeAggregate;
	}
	
	/**
	 * Setter for the attribute _vserver-root-volume-aggregate_.
	 * Specify the name of aggregate to be used for creating
	 * the Vserver root volume.
	 */
	public TransitionSessionModifyRequest withVserverRootVolumeAggregate(String vserverRootVolumeAggregate) {
		this.vserverRootVolumeAggregate = vserverRootVolumeAggregate;
		return this;
	}
	



	/**
	 * IPspace of the SVM, used when the SVM is created by the transition.
	 */
	@Input("ipspace")
	@Type("string")
	@Optional
	public void setIpspace(String ipspace) {
		this.ipspace = ipspace;
	}

	public String getIpspace() {
		return this.ipspace;
	}

	public TransitionSessionModifyRequest withIpspace(String ipspace) {
		this.ipspace = ipspace;
		return this;
	}

	@Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } 
        else if (!(obj instanceof TransitionSessionModifyRequest)) {
            return false;
        }
        
        final TransitionSessionModifyRequest that = (TransitionSessionModifyRequest) obj;
        // All seven fields take part. A field added to the class must be appended both here and in
        // hashCode, or equal objects may hash differently.
        return new EqualsBuilder()
            .append(this.clusterModeStorageSystemHostName, that.clusterModeStorageSystemHostName)
            .append(this.dataCopyIpaddress, that.dataCopyIpaddress)
            .append(this.multipathingIpaddress, that.multipathingIpaddress)
            .append(this.scheduleName, that.scheduleName)
            .append(this.sessionName, that.sessionName)
            .append(this.vserverName, that.vserverName)
            .append(this.vserverRootVolumeAggregate, that.vserverRootVolumeAggregate)
            .append(this.ipspace, that.ipspace)
            .isEquals();
    }
	
	@Override
    public int hashCode() {
        // The append order affects the resulting value, so reordering these lines changes hash
        // codes even though equality stays the same.
        return new HashCodeBuilder()
            .append(this.clusterModeStorageSystemHostName)
            .append(this.dataCopyIpaddress)
            .append(this.multipathingIpaddress)
            .append(this.scheduleName)
            .append(this.sessionName)
            .append(this.vserverName)
            .append(this.vserverRootVolumeAggregate)
            .append(this.ipspace)
            .toHashCode();
    }
}
