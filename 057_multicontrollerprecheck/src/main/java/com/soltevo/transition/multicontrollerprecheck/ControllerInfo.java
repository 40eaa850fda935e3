/*
 * Holds the system info and version responses that Controller reads to fill its HTML row.
 */
package com.soltevo.transition.multicontrollerprecheck;

import com.soltevo.ontap.api.system.SystemGetInfoResponse;
import com.soltevo.ontap.api.system.SystemGetVersionResponse;

public class ControllerInfo {
	SystemGetInfoResponse sysInfo;
	SystemGetVersionResponse sysVer;
}
