package com.soltevo.transition.gui.server.project;

import com.soltevo.transition.gui.shared.SubProject;
import com.soltevo.transition.gui.shared.Volume;

/**
 *The <code>ProjectCreatorRule</code> rule is abstract class that used to create Chain of rules
 *
 */
public abstract class ProjectCreatorRule {
	
	 /**
	  * Returns true when the volume may join the sub project; rules are chained and ANDed.
	  */
	 public abstract boolean validateRule( SubProject project,Volume volume);

	 
}
