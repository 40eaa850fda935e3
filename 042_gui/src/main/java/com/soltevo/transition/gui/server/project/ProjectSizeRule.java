package com.soltevo.transition.gui.server.project;

import com.soltevo.transition.gui.shared.SubProject;
import com.soltevo.transition.gui.shared.Volume;

/**
 * The <code>ProjectSizeRule</code> is used to add rule to create the chain of business rules to AND them.
 */
public class ProjectSizeRule extends ProjectCreatorRule{
	ProjectCreatorRule creatorRule =null;
	
	public ProjectSizeRule(ProjectCreatorRule creatorRule) {
		this.creatorRule=creatorRule;
	}
	
	@Override
	public boolean validateRule(SubProject projectCreator, Volume volume) {
		if(null!=creatorRule){
			if(!creatorRule.validateRule(projectCreator, volume))return false;			
		}
		// A sub project accepts volumes while it holds fewer than 20.
		if(projectCreator.getVolumeList().size()<20)
			return true;
		else
			return false;
	}

	

}
