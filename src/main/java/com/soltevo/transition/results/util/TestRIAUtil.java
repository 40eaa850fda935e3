/*
 * Manual runner that sets the tool.install.dir property and then calls acknowledgeErrorCode once.
 */
package com.soltevo.transition.results.util;

import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.session.exception.TransitionSessionException;

public class TestRIAUtil {
	private TestRIAUtil() {/* Cannot instantiate this class */
	}

	public static void main(String[] args) throws TransitionSessionException {
		System.setProperty("tool.install.dir", "/u/jdoe/p4/transition/Trans_2.2_Dev");
		// Passing false removes code 52400 from project test707's acknowledged list if it is
		// there, then rewrites the file.
		ResultIgnoreAcknowledgeUtil.acknowledgeErrorCode("test707", MigrationType.CFT, "52400", false);
	}
}
