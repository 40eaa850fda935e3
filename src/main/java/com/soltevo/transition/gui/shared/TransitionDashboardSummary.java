/*
 * Carries one project's summary from wherever it is assembled to the dashboard as a plain,
 * serializable bean. Each setter stores its argument unchanged, with no validation and no
 * derivation between fields, so any reference field stays null and the flag stays false until set.
 * Several fields overlap in meaning but are filled independently, and the caller must keep them
 * consistent.
 */
package com.soltevo.transition.gui.shared;

import com.soltevo.transition.common.shared.cft.project.TransitionCFTProjectState;
import com.soltevo.transition.common.shared.session.utils.TransitionSessionState;
import com.soltevo.transition.common.shared.utils.MigrationType;

import java.io.Serializable;

/**
 * Serializable row of project summary data for the dashboard. Source and target fields are
 * preformatted strings with separate tooltip text.
 */
public class TransitionDashboardSummary implements Serializable{
	
	/**
	 * Fixed so that serialized rows stay readable after recompiling; it should change if a field
	 * change makes older serialized forms incompatible.
	 */
	private static final long serialVersionUID = 8158086440925913330L;
	
	private String projectGrpName;
	private String projectName;
	private String sourceControllers;
	/**
	 * Set separately from sourceControllers; nothing here keeps the display text and its tooltip
	 * in step.
	 */
	private String sourceSystemsToolTip;
	private String targetCluster;
	private String targetClusterToolTip;
	/**
	 * Independent of targetNode1 and targetNode2: setting either form never updates the other.
	 */
	private String targetNodes;
	/**
	 * The CFT and CBT states are held separately; which one applies presumably depends on
	 * migrationType.
	 */
	private TransitionCFTProjectState cftProjectState;
	/**
	 * Both state fields can hold values at once, since nothing here clears one when the other is
	 * set. Serializing the row requires each non-null state object to be serializable, or writing
	 * fails with NotSerializableException.
	 */
	private TransitionSessionState cbtProjectState;
	private String projectStatus;
	/**
	 * Kept as a preformatted string, so it does not sort as a date.
	 */
	private String creationDate;
	private String targetSVM;
	/**
	 * Also part of the serialized form, so a non-null value must be serializable. It stays null
	 * until setMigrationType is called.
	 */
	private MigrationType migrationType;
	
	public String getProjectName() {
		return projectName;
	}
	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}
	public String getSourceControllers() {
		return sourceControllers;
	}
	public void setSourceControllers(String sourceControllers) {
		this.sourceControllers = sourceControllers;
	}
	public String getTargetCluster() {
		return targetCluster;
	}
	public void setTargetCluster(String targetCluster) {
		this.targetCluster = targetCluster;
	}
	public String getTargetNodes() {
		return targetNodes;
	}
	public void setTargetNodes(String targetNodes) {
		this.targetNodes = targetNodes;
	}
	public String getCreationDate() {
		return creationDate;
	}
	public void setCreationDate(String creationDate) {
		this.creationDate = creationDate;
	}
	public String getProjectGrpName() {
		return projectGrpName;
	}
	/**
	 * The parameter name differs from the field it sets, projectGrpName.
	 */
	public void setProjectGrpName(String groupName) {
		this.projectGrpName = groupName;
	}
	public String getProjectStatus() {
		return projectStatus;
	}
	public void setProjectStatus(String projectStatus) {
		this.projectStatus = projectStatus;
	}
	public MigrationType getMigrationType() {
		return migrationType;
	}
	public void setMigrationType(MigrationType migrationType) {
		this.migrationType = migrationType;
	}
	public String getTargetSVM() {
		return targetSVM;
	}
	public void setTargetSVM(String targetSVM) {
		this.targetSVM = targetSVM;
	}
	public TransitionCFTProjectState getCftProjectState() {
		return cftProjectState;
	}
	public void setCftProjectState(TransitionCFTProjectState cftProjectState) {
		this.cftProjectState = cftProjectState;
	}
	public TransitionSessionState getCbtProjectState() {
		return cbtProjectState;
	}
	public void setCbtProjectState(TransitionSessionState cbtProjectState) {
		this.cbtProjectState = cbtProjectState;
	}
	public String getSourceSystemsToolTip() {
		return sourceSystemsToolTip;
	}
	public void setSourceSystemsToolTip(String sourceSystemsToolTipValue) {
		this.sourceSystemsToolTip = sourceSystemsToolTipValue;
	}
	public String getTargetClusterToolTip() {
		return targetClusterToolTip;
	}
	public void setTargetClusterToolTip(String targetClusterToolTipValue) {
		this.targetClusterToolTip = targetClusterToolTipValue;
	}
		
	
	/**
	 * Stored alongside targetCluster rather than derived from it, so the two cluster names and the
	 * display string can disagree if callers set them differently.
	 */
	private String targetClusterHostName;
	private String targetClusterName;
	private String targetNode1;
	private String targetNode2;
	/**
	 * Primitive, so it reads false on a new row and after deserializing a row where it was never
	 * set.
	 */
	private boolean projectHasSnapLockVolumes;

	public String getTargetClusterHostName() {
		return targetClusterHostName;
	}
	public void setTargetClusterHostName(String targetClusterHostName) {
		this.targetClusterHostName = targetClusterHostName;
	}
	public String getTargetClusterName() {
		return targetClusterName;
	}
	public void setTargetClusterName(String targetClusterName) {
		this.targetClusterName = targetClusterName;
	}
	public String getTargetNode1() {
		return targetNode1;
	}
	public void setTargetNode1(String targetNode1) {
		this.targetNode1 = targetNode1;
	}
	public String getTargetNode2() {
		return targetNode2;
	}
	public void setTargetNode2(String targetNode2) {
		this.targetNode2 = targetNode2;
	}
	/**
	 * Named without an is or get prefix, so JavaBeans introspection does not report this flag as a
	 * readable property; callers invoke it directly.
	 */
	public boolean projectHasSnapLockVolumes() {
		return projectHasSnapLockVolumes;
	}
	public void setProjectHasSnapLockVolumes(boolean projectHasSnapLockVolumes) {
		this.projectHasSnapLockVolumes = projectHasSnapLockVolumes;
	}
}
