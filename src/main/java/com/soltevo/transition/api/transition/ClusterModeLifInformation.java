/*
 * Carries one LIF's state, default gateway, home node and port, IP address and netmask, plus two
 * Boolean flags. setIpAddress is the only setter without @Optional. Each field can be set through
 * its annotated setter or through a with-method that writes the same field and returns this
 * instance. The flags' is-prefixed getters return the boxed value, which stays null until set.
 * equals and hashCode compare and hash all eight fields.
 */
package com.soltevo.transition.api.transition;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Internable;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

@Typedef("cluster-mode-lif-information")
public class ClusterModeLifInformation
	implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String cModeLifState;
	private String defaultGateway;
	private String homeNode;
	private String homePort;
	private String ipAddress;
	private String netmask;
	/**
	 * Boolean rather than boolean, so the flag has three states: true, false and null for unset;
	 * using isExistingOn7mode() directly in an if unboxes it and throws NullPointerException when
	 * it is null.
	 */
	private Boolean existingOn7mode;
	private Boolean newLif;

	@Element("c-mode-lif-state")
	@Type("string")
	@Optional
	@Internable
	public void setCModeLifState(String cModeLifState)
	{
		this.cModeLifState = cModeLifState;
	}
	
	public String getCModeLifState()
	{
		return this.cModeLifState;
	}

	public ClusterModeLifInformation withCModeLifState(String cModeLifState)
	{
		this.cModeLifState = cModeLifState;
		return this;
	}

	@Element("default-gateway")
	@Type("string")
	@Optional
	public void setDefaultGateway(String defaultGateway)
	{
		this.defaultGateway = defaultGateway;
	}
	
	public String getDefaultGateway()
	{
		return this.defaultGateway;
	}

	public ClusterModeLifInformation withDefaultGateway(String defaultGateway)
	{
		this.defaultGateway = defaultGateway;
		return this;
	}

	@Element("home-node")
	@Type("string")
	@Optional
	public void setHomeNode(String homeNode)
	{
		this.homeNode = homeNode;
	}
	
	public String getHomeNode()
	{
		return this.homeNode;
	}

	public ClusterModeLifInformation withHomeNode(String homeNode)
	{
		this.homeNode = homeNode;
		return this;
	}

	@Element("home-port")
	@Type("string")
	@Optional
	public void setHomePort(String homePort)
	{
		this.homePort = homePort;
	}
	
	public String getHomePort()
	{
		return this.homePort;
	}

	public ClusterModeLifInformation withHomePort(String homePort)
	{
		this.homePort = homePort;
		return this;
	}

	@Element("ip-address")
	@Type("string")
	public void setIpAddress(String ipAddress)
	{
		this.ipAddress = ipAddress;
	}
	
	public String getIpAddress()
	{
		return this.ipAddress;
	}

	public ClusterModeLifInformation withIpAddress(String ipAddress)
	{
		this.ipAddress = ipAddress;
		return this;
	}

	@Element("netmask")
	@Type("string")
	@Optional
	public void setNetmask(String netmask)
	{
		this.netmask = netmask;
	}
	
	public String getNetmask()
	{
		return this.netmask;
	}

	public ClusterModeLifInformation withNetmask(String netmask)
	{
		this.netmask = netmask;
		return this;
	}

	/**
	 * Whether the LIF address already exists on the 7-Mode system.
	 */
	@Element("existing-on7mode")
	@Type("bool")
	@Optional
	public void setExistingOn7mode(Boolean existingOn7mode) {
		this.existingOn7mode = existingOn7mode;
	}

	public Boolean isExistingOn7mode() {
		return this.existingOn7mode;
	}

	public ClusterModeLifInformation withExistingOn7mode(Boolean existingOn7mode) {
		this.existingOn7mode = existingOn7mode;
		return this;
	}

	/**
	 * Whether the LIF is created by the transition rather than moved from 7-Mode.
	 */
	@Element("new-lif")
	@Type("bool")
	@Optional
	public void setNewLif(Boolean newLif) {
		// Like existingOn7mode, this flag returns null rather than false from isNewLif when it was
		// never set.
		this.newLif = newLif;
	}

	public Boolean isNewLif() {
		return this.newLif;
	}

	public ClusterModeLifInformation withNewLif(Boolean newLif) {
		this.newLif = newLif;
		return this;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (obj == this)
		{
			return true;
		}
		if (!(obj instanceof ClusterModeLifInformation))
		{
			return false;
		}

		ClusterModeLifInformation rhs = (ClusterModeLifInformation) obj;
		// Boolean flags are compared by value, so two objects that differ only in one flag being
		// null on one side and false on the other are unequal.
		return new EqualsBuilder()
			.append(this.cModeLifState, rhs.cModeLifState)
			.append(this.defaultGateway, rhs.defaultGateway)
			.append(this.homeNode, rhs.homeNode)
			.append(this.homePort, rhs.homePort)
			.append(this.ipAddress, rhs.ipAddress)
			.append(this.netmask, rhs.netmask)
			.append(this.existingOn7mode, rhs.existingOn7mode)
			.append(this.newLif, rhs.newLif)
     		.isEquals();
	}

	@Override
	public int hashCode()
	{
		// With every field null the hash is 17 * 37^8 in wrapping int arithmetic; at its step a
		// flag adds 1231 for true and 1237 for false, and each set string adds its own hash.
		return new HashCodeBuilder()
			.append(this.cModeLifState)
			.append(this.defaultGateway)
			.append(this.homeNode)
			.append(this.homePort)
			.append(this.ipAddress)
			.append(this.netmask)
			.append(this.existingOn7mode)
			.append(this.newLif)
			.toHashCode();
	}
}
