/*
 * Builds eleven cluster-mode operation objects, each on the same ZapiRunnerCMode, and exposes them
 * through getters. Unlike the 7-mode holder, none of them receives another operation object, so
 * their creation order carries no dependency. hostName and vServer are kept apart from the runner.
 * The string constructors fill them after delegating, while the runner constructor leaves them
 * null until the public setters are used.
 */
package com.soltevo.transition.common.util.ontap;

import com.soltevo.transition.common.zapirunner.ZapiRunnerCMode;

public class OntapOpsCMode {
    /**
     * Not derived from the runner; only the string constructors and setHostName write it.
     */
    private transient String hostName;
	private transient String vServer;
	/**
	 * Assigned only by the runner constructor, which every other constructor reaches through
	 * this(...).
	 */
	private final transient ZapiRunnerCMode zapiRunner;
    private transient OnTapSanCModeOps onTapSanCModeOps;
    private transient OnTapSconCModeOps onTapSconCModeOps;
    private transient OnTapDpgCModeOps onTapDpgCModeOps;
    private transient OnTapGenericCModeOps onTapGenericCModeOps;
    private transient OnTapMetroClusterCModeOps onTapMetroClusterCModeOps;
    private transient OnTapWaflCModeOps onTapWaflCModeOps;
    private transient OnTapNfsCModeOps onTapNfsCModeOps;
    private transient OnTapCifsCModeOps onTapCifsCModeOps;

    private transient OnTapNsCModeOps onTapNsCModeOps;
    
    private transient OnTapNameServicesCModeOps onTapNameServicesCModeOps;

	private transient OnTapStorageCModeControllerOps onTapStorageCModeControllerOps;

    /**
     * Java requires this(...) first, so hostName is stored only after all operation objects are
     * built.
     */
    public OntapOpsCMode(String hostName){
    	this(new ZapiRunnerCMode(hostName));
    	this.hostName = hostName;
    }
    
    /**
     * Both names go to the runner and are also stored here for the getters.
     */
    public OntapOpsCMode(String hostName, String vServer){
    	this(new ZapiRunnerCMode(hostName,vServer));
    	this.hostName = hostName;
    	this.vServer = vServer;
    }

    /**
     * Used directly, this leaves hostName and vServer null; each operation object gets this runner
     * and no other collaborator.
     */
    public OntapOpsCMode(ZapiRunnerCMode zapiRunner) {
        this.zapiRunner = zapiRunner;

        this.setOnTapSanCModeOps(new OnTapSanCModeOps(zapiRunner));
        this.setOnTapSconCModeOps(new OnTapSconCModeOps(zapiRunner));
        this.setOnTapDpgCModeOps(new OnTapDpgCModeOps(zapiRunner));
        this.setOnTapGenericCModeOps(new OnTapGenericCModeOps(zapiRunner));
        this.setOnTapMetroClusterCModeOps(new OnTapMetroClusterCModeOps(zapiRunner));
        this.setOnTapWaflCModeOps(new OnTapWaflCModeOps(zapiRunner));
        this.setOnTapNfsCModeOps(new OnTapNfsCModeOps(zapiRunner));
        this.setOnTapCifsCModeOps(new OnTapCifsCModeOps(zapiRunner));
        this.setOnTapNsCModeOps(new OnTapNsCModeOps(zapiRunner));
        this.setOnTapNameServicesCModeOps(new OnTapNameServicesCModeOps(zapiRunner));
        this.setOnTapStorageCModeControllerOps(new OnTapStorageCModeControllerOps(zapiRunner));
    }

    public ZapiRunnerCMode getZapiRunner() {
        return zapiRunner;
    }
    
    public OnTapSanCModeOps getOnTapSanCModeOps() {
        return onTapSanCModeOps;
    }

    private void setOnTapSanCModeOps(OnTapSanCModeOps onTapSanCModeOps) {
        this.onTapSanCModeOps = onTapSanCModeOps;
    }

    public OnTapSconCModeOps getOnTapSconCModeOps() {
        return onTapSconCModeOps;
    }

    private void setOnTapSconCModeOps(OnTapSconCModeOps onTapSconCModeOps) {
        this.onTapSconCModeOps = onTapSconCModeOps;
    }

    public OnTapDpgCModeOps getOnTapDpgCModeOps() {
        return onTapDpgCModeOps;
    }

    private void setOnTapDpgCModeOps(OnTapDpgCModeOps onTapDpgCModeOps) {
        this.onTapDpgCModeOps = onTapDpgCModeOps;
    }
    
    public OnTapGenericCModeOps getOnTapGenericCModeOps() {
        return onTapGenericCModeOps;
    }

    private void setOnTapGenericCModeOps(OnTapGenericCModeOps onTapGenericCModeOps) {
        this.onTapGenericCModeOps = onTapGenericCModeOps;
    }

    public OnTapMetroClusterCModeOps getOnTapMetroClusterCModeOps() {
        return onTapMetroClusterCModeOps;
    }

    private void setOnTapMetroClusterCModeOps(OnTapMetroClusterCModeOps onTapMetroClusterCModeOps) {
        this.onTapMetroClusterCModeOps = onTapMetroClusterCModeOps;
    }

    public OnTapWaflCModeOps getOnTapWaflCModeOps() {
        return onTapWaflCModeOps;
    }

    private void setOnTapWaflCModeOps(OnTapWaflCModeOps onTapWaflCModeOps) {
        this.onTapWaflCModeOps = onTapWaflCModeOps;
    }

    public OnTapNfsCModeOps getOnTapNfsCModeOps() {
        return onTapNfsCModeOps;
    }

    private void setOnTapNfsCModeOps(OnTapNfsCModeOps onTapNfsOps) {
        this.onTapNfsCModeOps = onTapNfsOps;
    }

    public OnTapCifsCModeOps getOnTapCifsCModeOps() {
        return onTapCifsCModeOps;
    }

    private void setOnTapCifsCModeOps(OnTapCifsCModeOps onTapCifsOps) {
        this.onTapCifsCModeOps = onTapCifsOps;
    }

    public OnTapNsCModeOps getOnTapNsCModeOps() {
        return onTapNsCModeOps;
    }

    private void setOnTapNsCModeOps(OnTapNsCModeOps onTapNsOps) {
        this.onTapNsCModeOps = onTapNsOps;
    }

    public OnTapNameServicesCModeOps getOnTapNameServicesCModeOps() {
        return onTapNameServicesCModeOps;
    }

    private void setOnTapNameServicesCModeOps(OnTapNameServicesCModeOps onTapNameServicesOps) {
        this.onTapNameServicesCModeOps = onTapNameServicesOps;
    }

	// Getters and Setters
	public String getHostName() {
		return hostName;
	}

	/**
	 * Changes only the stored name; the runner and the operation objects keep the host they were
	 * built with.
	 */
	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	public String getvServer() {
		return vServer;
	}

	public void setvServer(String vServer) {
		this.vServer = vServer;
	}

	public OnTapStorageCModeControllerOps getOnTapStorageCModeControllerOps() {
		return onTapStorageCModeControllerOps;
	}

	/**
	 * Public, unlike the other setters, so callers can replace this object after construction, and
	 * the replacement need not share this holder's runner.
	 */
	public void setOnTapStorageCModeControllerOps(OnTapStorageCModeControllerOps onTapStorageCModeControllerOps) {
		this.onTapStorageCModeControllerOps = onTapStorageCModeControllerOps;
	}
}
