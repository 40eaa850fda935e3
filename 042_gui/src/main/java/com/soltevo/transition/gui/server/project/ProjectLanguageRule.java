package com.soltevo.transition.gui.server.project;

import com.soltevo.transition.gui.shared.SubProject;
import com.soltevo.transition.gui.shared.Volume;

/**
 * The <code>ProjectLanguageRule</code> class created as a rule to create project(project contains volume language) 
 * where chain of 'AND' operator used to create the rule
 * 
 *
 */
public class ProjectLanguageRule extends ProjectCreatorRule{

	ProjectCreatorRule creatorRule =null;
	@Override
	public boolean validateRule(SubProject projectCreator, Volume volume) {
		if(null!=creatorRule){
			if(!creatorRule.validateRule(projectCreator, volume))return false;			
		}
		// Requires the sub project to hold at least one volume; an empty list throws.
		if(projectCreator.getVolumeList().get(0).getLanguage().equals(volume.getLanguage()))
			return true;
		else
			return false;
	}
	public ProjectLanguageRule(ProjectCreatorRule creatorRule) {
		this.creatorRule = creatorRule;
	}

}
