/*
 * Orders projects by migration type, highest first, then by name ascending when the types tie.
 */
package com.soltevo.transition.gui.util;

import com.soltevo.transition.group.ProjectInfo;

import java.util.Comparator;

public class ProjectComparator implements Comparator<ProjectInfo> {

	@Override
	public int compare(ProjectInfo o1, ProjectInfo o2) {
		// Arguments are swapped so that higher types sort first.
		int status = o2.getMigrationType().compareTo(o1.getMigrationType());

		if (status == 0) {
			return o1.getName().compareTo(o2.getName());
		}
		return status;
	}
}
