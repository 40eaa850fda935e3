package com.soltevo.transition.gui.server.project;

/**
 * The ProjectCreatorRuleFactory to create Chain of business rules. 
 *
 */
public class ProjectCreatorRuleFactory {

	/**
	 * The <code> getProjectCreatorRuleObject</code> method will be used to add the new rule in the chain of rules
	 */
	public static ProjectCreatorRule getProjectCreatorRuleObject(){
		// The chain runs the size rule first, then the language rule.
		ProjectCreatorRule projectCreatorRule = new ProjectSizeRule(null);
		projectCreatorRule = new ProjectLanguageRule(projectCreatorRule);
		return projectCreatorRule;
	}
}
