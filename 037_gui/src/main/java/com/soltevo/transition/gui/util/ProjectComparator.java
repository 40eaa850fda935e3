package com.soltevo.transition.gui.util;

import com.soltevo.transition.gui.shared.Project;

import java.util.Comparator;

/**
 * Custom comparator for Project class
 */
public class ProjectComparator implements Comparator<Project> {

	/**
	 * Boolean ordering puts false before true, so comparing o2 against o1 sorts active projects
	 * first.
	 */
	@Override
	public int compare(Project o1, Project o2) {
		/*
		 * The Project active boolean attribute is used to determine sort order The
		 * sorted list will have active Project in the top
		 */
		int status = Boolean.valueOf(o2.isActive()).compareTo(Boolean.valueOf(o1.isActive()));
		// Projects with the same active flag are ordered by status text. A null status on o1
		// causes a NullPointerException.
		if (status == 0) {
			/*
			 * If the Project active flags are same then the Project status strings are
			 * compared
			 */
			return o1.getStatus().compareTo(o2.getStatus());
		}
		// This is the same value as status, which is nonzero at this point.
		return Boolean.valueOf(o2.isActive()).compareTo(Boolean.valueOf(o1.isActive()));
	}

}
