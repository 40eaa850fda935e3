/*
 * Groups the 7-mode operation objects for one host, and optionally one vFiler, around a single
 * ZapiRunner7Mode. Construction runs in a fixed order. First the five controller-level objects
 * (generic, wafl, storage, HA and scon) are either built on this runner or taken by reference from
 * another OntapOps7Mode. Then initializeOps builds the per-instance objects, some of which are
 * handed the controller-level or generic ones. When they are shared, the controller-level objects
 * stay bound to the runner of the instance that created them. All setters are private, so the
 * wiring is fixed once the constructor returns and callers only read it through the getters.
 */
package com.soltevo.transition.common.util.ontap;

import com.soltevo.transition.common.zapirunner.ZapiRunner7Mode;

/**
 * This class has references to all Ontap 7-mode operation classes.
 */
public class OntapOps7Mode {
    /**
     * Returned by getZapiRunner and used by initializeOps; hostName and vFiler are copies of its
     * values taken once in the constructor.
     */
    private transient ZapiRunner7Mode zapiRunner;
    private transient String hostName;
    private transient String vFiler;

    private transient OnTapGeneric7ModeOps onTapGeneric7ModeOps;
    private transient OntapGeneric7ModeVfilerOps onTapGeneric7ModeVfilerOps;
    /**
     * Like the wafl, storage, HA and scon controller fields, this may hold the very object of
     * another OntapOps7Mode rather than one built on this instance's runner.
     */
    private transient OntapGeneric7ModeControllerOps onTapGeneric7ModeControllerOps;
    private transient OnTapMetroCluster7ModeOps onTapMetroCluster7ModeOps;
    private transient OnTapScon7ModeOps onTapScon7ModeOps;
    private transient OnTapNfs7ModeOps onTapNfs7ModeOps;
    private transient OnTapCifs7ModeOps onTapCifs7ModeOps;
    private transient OnTapDpg7ModeOps onTapDpg7ModeOps;
    private transient OnTapSan7ModeOps onTapSan7ModeOps;
    private transient OnTapWafl7ModeOps onTapWafl7ModeOps;
    private transient OnTapWafl7ModeVfilerOps onTapWafl7ModeVfilerOps;
    private transient OnTapWafl7ModeControllerOps onTapWafl7ModeControllerOps;
    private transient OnTapStorage7ModeControllerOps onTapStorage7ModeControllerOps;
    private transient OntapHA7ModeControllerOps ontapHA7ModeControllerOps;
    private transient OnTapScon7ModeControllerOps ontapScon7ModeControllerOps;
    
    /**
     * Builds a runner for the host alone and creates fresh controller-level objects on it.
     */
    public OntapOps7Mode(String hostName){
    	this(new ZapiRunner7Mode(hostName));
    }
    
    /**
     * The runner is scoped to the named vFiler, and the controller-level objects are still created
     * fresh on that vFiler runner.
     */
    public OntapOps7Mode(String hostName, String vFilerName){
    	this(new ZapiRunner7Mode(hostName,vFilerName));
    }
    
    /**
     * Reuses the controller-level objects of controllerOps, so both instances call through the
     * same objects; a null controllerOps behaves as the two-argument form.
     */
    public OntapOps7Mode(String hostName, String vFilerName, OntapOps7Mode controllerOps){
    	this(new ZapiRunner7Mode(hostName,vFilerName),controllerOps);
    }

    public OntapOps7Mode(ZapiRunner7Mode zapiRunner) {
    	this(zapiRunner,null);
    }
    /**
     * The runner field is assigned before anything else because initializeOps reads
     * this.zapiRunner. hostName and vFiler are read back from the runner, so they reflect whatever
     * it was built with.
     */
    public OntapOps7Mode(ZapiRunner7Mode zapiRunner, OntapOps7Mode controllerOps) {
        this.zapiRunner = zapiRunner;
        this.hostName = zapiRunner.getHostname();
        this.vFiler = zapiRunner.getVfiler();

        // Controller-level ops are shared with the given instance, or created fresh when none is given.
	    if (controllerOps == null) {
            this.setOnTapGeneric7ModeControllerOps(new OntapGeneric7ModeControllerOps(zapiRunner));
            this.setOnTapWafl7ModeControllerOps(new OnTapWafl7ModeControllerOps(zapiRunner));
            this.setOnTapStorage7ModeControllerOps(new OnTapStorage7ModeControllerOps(zapiRunner));
            this.setOntapHA7ModeControllerOps(new OntapHA7ModeControllerOps(zapiRunner));
            this.setOnTapScon7ModeControllerOps(new OnTapScon7ModeControllerOps(zapiRunner));
        } else {
            // These getters return the references held by controllerOps, so calls go through that
            // instance's objects and its runner, not the runner passed here.
            this.setOnTapGeneric7ModeControllerOps(controllerOps.getOnTapGeneric7ModeControllerOps());
            this.setOnTapWafl7ModeControllerOps(controllerOps.getOnTapWafl7ModeControllerOps());
            this.setOnTapStorage7ModeControllerOps(controllerOps.getOnTapStorage7ModeControllerOps());
            this.setOntapHA7ModeControllerOps(controllerOps.getOntapHA7ModeControllerOps());
            this.setOnTapScon7ModeControllerOps(controllerOps.getOntapScon7ModeControllerOps());
        }
	    // Must run after the controller-level fields are filled, since it passes the generic and
	    // scon controller objects into other constructors and would pass null if called earlier.
	    initializeOps(zapiRunner);
    }

	/**
	 * The order of steps inside matters wherever one object built here is handed to another.
	 */
	private void initializeOps(ZapiRunner7Mode zapiRunner) {
		this.setOnTapGeneric7ModeOps(new OnTapGeneric7ModeOps(zapiRunner));
        // this.zapiRunner and the parameter are the same object here, because the constructor
        // stores the field before calling this method.
        this.setOnTapGeneric7ModeVfilerOps(new OntapGeneric7ModeVfilerOps(this.zapiRunner, this.getOnTapGeneric7ModeControllerOps()));

        this.setOnTapMetroCluster7ModeOps(new OnTapMetroCluster7ModeOps(zapiRunner));
        // Receives the scon and generic controller objects, shared or fresh as chosen in the
        // constructor.
        this.setOnTapScon7ModeOps(new OnTapScon7ModeOps(zapiRunner, this.ontapScon7ModeControllerOps, this.onTapGeneric7ModeControllerOps));
        this.setOnTapNfs7ModeOps(new OnTapNfs7ModeOps(zapiRunner));
        this.setOnTapCifs7ModeOps(new OnTapCifs7ModeOps(zapiRunner));
        // Depends on the generic ops set at the top of this method, so that step has to stay
        // before this one.
        this.setOnTapDpg7ModeOps(new OnTapDpg7ModeOps(zapiRunner, this.getOnTapGeneric7ModeOps()));
        this.setOnTapSan7ModeOps(new OnTapSan7ModeOps(zapiRunner));
        this.setOnTapWafl7ModeOps(new OnTapWafl7ModeOps(zapiRunner));
        this.setOnTapWafl7ModeVfilerOps(new OnTapWafl7ModeVfilerOps(zapiRunner));
	}

    public ZapiRunner7Mode getZapiRunner() {
        return zapiRunner;
    }
    
    public OnTapGeneric7ModeOps getOnTapGeneric7ModeOps() {
        return onTapGeneric7ModeOps;
    }

    private void setOnTapGeneric7ModeOps(OnTapGeneric7ModeOps onTapGeneric7ModeOps) {
        this.onTapGeneric7ModeOps = onTapGeneric7ModeOps;
    }
    
    public OntapGeneric7ModeVfilerOps getOnTapGeneric7ModeVfilerOps() {
        return onTapGeneric7ModeVfilerOps;
    }

    private void setOnTapGeneric7ModeVfilerOps(OntapGeneric7ModeVfilerOps onTapGeneric7ModeVfilerOps) {
        this.onTapGeneric7ModeVfilerOps = onTapGeneric7ModeVfilerOps;
    }
    
    public OntapGeneric7ModeControllerOps getOnTapGeneric7ModeControllerOps() {
        return onTapGeneric7ModeControllerOps;
    }

    /**
     * The controller-level setters are private and called only from the constructor, with either
     * new objects or another instance's.
     */
    private void setOnTapGeneric7ModeControllerOps(OntapGeneric7ModeControllerOps onTapGeneric7ModeControllerOps) {
        this.onTapGeneric7ModeControllerOps = onTapGeneric7ModeControllerOps;
    }

    public OnTapMetroCluster7ModeOps getOnTapMetroCluster7ModeOps() {
        return onTapMetroCluster7ModeOps;
    }

    private void setOnTapMetroCluster7ModeOps(OnTapMetroCluster7ModeOps onTapMetroCluster7ModeOps) {
        this.onTapMetroCluster7ModeOps = onTapMetroCluster7ModeOps;
    }

    public OnTapScon7ModeOps getOnTapScon7ModeOps() {
        return onTapScon7ModeOps;
    }

    private void setOnTapScon7ModeOps(OnTapScon7ModeOps onTapScon7ModeOps) {
        this.onTapScon7ModeOps = onTapScon7ModeOps;
    }

    public OnTapNfs7ModeOps getOnTapNfs7ModeOps() {
        return onTapNfs7ModeOps;
    }

    private void setOnTapNfs7ModeOps(OnTapNfs7ModeOps onTapNfsOps) {
        this.onTapNfs7ModeOps = onTapNfsOps;
    }

    public OnTapCifs7ModeOps getOnTapCifs7ModeOps() {
        return onTapCifs7ModeOps;
    }

    private void setOnTapCifs7ModeOps(OnTapCifs7ModeOps onTapCifsOps) {
        this.onTapCifs7ModeOps = onTapCifsOps;
    }

    public OnTapDpg7ModeOps getOnTapDpg7ModeOps() {
        return onTapDpg7ModeOps;
    }

    private void setOnTapDpg7ModeOps(OnTapDpg7ModeOps onTapDpg7ModeOps) {
        this.onTapDpg7ModeOps = onTapDpg7ModeOps;
    }
    
    public OnTapSan7ModeOps getOnTapSan7ModeOps() {
        return onTapSan7ModeOps;
    }

    private void setOnTapSan7ModeOps(OnTapSan7ModeOps onTapSanOps) {
        this.onTapSan7ModeOps = onTapSanOps;
    }

    public OnTapWafl7ModeOps getOnTapWafl7ModeOps() {
        return onTapWafl7ModeOps;
    }

    private void setOnTapWafl7ModeOps(OnTapWafl7ModeOps onTapWafl7ModeOps) {
        this.onTapWafl7ModeOps = onTapWafl7ModeOps;
    }
    
    public OnTapWafl7ModeVfilerOps getOnTapWafl7ModeVfilerOps() {
        return onTapWafl7ModeVfilerOps;
    }

    private void setOnTapWafl7ModeVfilerOps(OnTapWafl7ModeVfilerOps onTapWafl7ModeVfilerOps) {
        this.onTapWafl7ModeVfilerOps = onTapWafl7ModeVfilerOps;
    }
    
    public OnTapWafl7ModeControllerOps getOnTapWafl7ModeControllerOps() {
        return onTapWafl7ModeControllerOps;
    }

    private void setOnTapWafl7ModeControllerOps(OnTapWafl7ModeControllerOps onTapWafl7ModeControllerOps) {
        this.onTapWafl7ModeControllerOps = onTapWafl7ModeControllerOps;
    }

	public OnTapStorage7ModeControllerOps getOnTapStorage7ModeControllerOps() {
		return onTapStorage7ModeControllerOps;
	}

	private void setOnTapStorage7ModeControllerOps(OnTapStorage7ModeControllerOps onTapStorage7Mode) {
		this.onTapStorage7ModeControllerOps = onTapStorage7Mode;
	}

	public OntapHA7ModeControllerOps getOntapHA7ModeControllerOps() {
		return ontapHA7ModeControllerOps;
	}

	private void setOntapHA7ModeControllerOps(OntapHA7ModeControllerOps ontapHA7ModeControllerOps) {
		this.ontapHA7ModeControllerOps = ontapHA7ModeControllerOps;
	}
	private void setOnTapScon7ModeControllerOps(OnTapScon7ModeControllerOps onTapScon) {
		this.ontapScon7ModeControllerOps = onTapScon;
	}
	/**
	 * Private, yet the sharing branch of the constructor calls it on another instance, which Java
	 * allows within the same class; this is the only way the scon controller object is copied
	 * across.
	 */
	private OnTapScon7ModeControllerOps getOntapScon7ModeControllerOps() {
		return ontapScon7ModeControllerOps;
	}

	/**
	 * Taken from the runner at construction and never reassigned.
	 */
	public String getHostName() {
		return hostName;
	}

	/**
	 * Copied from the runner's getVfiler at construction and never reassigned.
	 */
	public String getvFiler() {
		return vFiler;
	}

	
}
