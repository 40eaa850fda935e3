/*
 * Runs a manual end-to-end pass against live storage systems from a main method. It sets an
 * install-directory system property, registers a long list of storage systems in the credential
 * bank with validation, then creates a standalone session and adds one 7-Mode volume to it through
 * the same handlers the API layer uses. The steps run strictly in order and share state only
 * through the credential bank and whatever the two handlers reach. Any checked exception thrown
 * along the way leaves main and stops the later steps.
 */
package com.soltevo.transition.apihandler;

import com.soltevo.transition.api.transition.StorageSystemInfo7Mode;
import com.soltevo.transition.api.transition.TransitionSessionCreateRequest;
import com.soltevo.transition.api.transition.TransitionSessionVolumePairAddRequest;
import com.soltevo.transition.apihandler.session.TransitionSessionCreateHandler;
import com.soltevo.transition.apihandler.session.TransitionSessionVolumePairAddHandler;
import com.soltevo.transition.common.credbank.CredentialBankFactory;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.job.TransitionJobHandle;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.options.precheck.OptionsPrecheck;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.zapirunner.TransitionZapiRunners;

public final class ApiHandlerTest {

	public static TransitionZapiRunners zapiRunners ;
	public static OptionsPrecheck optionsPrecheck ;
	public static TransitionJobHandle job ;
 
	
/**
 * Private so the class is never instantiated; everything runs through the static main.
 */
private ApiHandlerTest() {}

/**
 * Declares the checked exceptions of the credential bank, session and operation layers instead of
 * catching them, so the first failure ends the run with a stack trace and nothing after it
 * executes.
 */
public static void main(String[] args) throws CredentialBankException, TransitionSessionException, TransitionOperationException, ZapiExecutionException {
	
	// Set first, before any credential bank call, so the property is already in place when the
	// calls below run.
	System.setProperty("coordinator.install.dir", "/u/devuser/p4/transition/cbt_dev_usability");
	// Each call fetches the credential bank from the factory and adds one system with its user
	// name. Because these run one after another, a CredentialBankException on any entry stops
	// registration there and the session steps are never reached.
	CredentialBankFactory.getCredentialBank().addOntapSystemWithValidation("10.72.40.100", "root", "<PASSWORD>");
	CredentialBankFactory.getCredentialBank().addOntapSystemWithValidation("10.72.36.190", "root", "<PASSWORD>");
	CredentialBankFactory.getCredentialBank().addOntapSystemWithValidation("10.72.36.250", "root", "<PASSWORD>");
	CredentialBankFactory.getCredentialBank().addOntapSystemWithValidation("10.72.40.103", "root", "<PASSWORD>");
	
	CredentialBankFactory.getCredentialBank().addOntapSystemWithValidation("vsim-a1.example", "admin", "<PASSWORD>");
	CredentialBankFactory.getCredentialBank().addOntapSystemWithValidation("10.238.34.74", "admin", "<PASSWORD>");
	CredentialBankFactory.getCredentialBank().addOntapSystemWithValidation("vsim-b1.example", "root", "<PASSWORD>");
	CredentialBankFactory.getCredentialBank().addOntapSystemWithValidation("vsim-b2.example", "root", "<PASSWORD>");
	CredentialBankFactory.getCredentialBank().addOntapSystemWithValidation("vsim-c1.example", "root", "<PASSWORD>");
	CredentialBankFactory.getCredentialBank().addOntapSystemWithValidation("10.238.55.28", "root", "<PASSWORD>");
	CredentialBankFactory.getCredentialBank().addOntapSystemWithValidation("10.227.65.246", "admin", "<PASSWORD>");
	CredentialBankFactory.getCredentialBank().addOntapSystemWithValidation("10.227.71.252", "root", "<PASSWORD>");
	CredentialBankFactory.getCredentialBank().addOntapSystemWithValidation("10.227.136.90", "admin", "<PASSWORD>");
	CredentialBankFactory.getCredentialBank().addOntapSystemWithValidation("10.227.73.182", "root", "<PASSWORD>");
	CredentialBankFactory.getCredentialBank().addOntapSystemWithValidation("vsim-d4.example", "admin", "<PASSWORD>");
	CredentialBankFactory.getCredentialBank().addOntapSystemWithValidation("vsim-d3.example", "admin", "<PASSWORD>");
	CredentialBankFactory.getCredentialBank().addOntapSystemWithValidation("vsim-d2.example", "root", "<PASSWORD>");
	
	CredentialBankFactory.getCredentialBank().addOntapSystemWithValidation("10.238.3.121", "root", "<PASSWORD>");
	CredentialBankFactory.getCredentialBank().addOntapSystemWithValidation("10.238.4.33", "root", "<PASSWORD>");
	CredentialBankFactory.getCredentialBank().addOntapSystemWithValidation("10.238.2.33", "admin", "<PASSWORD>");
	CredentialBankFactory.getCredentialBank().addOntapSystemWithValidation("10.238.2.196", "admin", "<PASSWORD>");
	
	CredentialBankFactory.getCredentialBank().addOntapSystemWithValidation("10.72.213.112", "admin", "<PASSWORD>");
	CredentialBankFactory.getCredentialBank().addOntapSystemWithValidation("10.227.202.145", "root", "<PASSWORD>");
	CredentialBankFactory.getCredentialBank().addOntapSystemWithValidation("10.72.213.111", "admin", "<PASSWORD>");
	CredentialBankFactory.getCredentialBank().addOntapSystemWithValidation("10.226.119.40", "admin", "<PASSWORD>");
	CredentialBankFactory.getCredentialBank().addOntapSystemWithValidation("10.227.71.251", "admin", "<PASSWORD>");
	CredentialBankFactory.getCredentialBank().addOntapSystemWithValidation("10.227.71.251", "admin", "<PASSWORD>");

// Creates a standalone session around a 7-Mode storage system and vfiler that is also registered
// above; the session name given here is what the next request uses to find it.
TransitionSessionCreateHandler sesH = new TransitionSessionCreateHandler();
sesH.handleRequest(new TransitionSessionCreateRequest().withSessionName("temp_session_001").withSessionType("standalone")
		.withFilerInfo7Mode(new StorageSystemInfo7Mode().withStorageSystemName("vsim-c1.example").withVfilerName("vfiler0")));

// Runs only after the create has returned, because the add request refers to the session by the
// same name and names the 7-Mode volume to pair.
TransitionSessionVolumePairAddHandler volAddhandler = new TransitionSessionVolumePairAddHandler();
volAddhandler.handleRequest(new TransitionSessionVolumePairAddRequest().withSessionName("temp_session_001").withVolumeName7Mode("vol2"));
}
}
