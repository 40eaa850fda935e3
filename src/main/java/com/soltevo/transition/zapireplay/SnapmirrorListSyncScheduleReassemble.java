/*
 * Answers a snapmirror sync schedule request through reassembleWithKeys. With no
 * destination-location it returns the first collected snapmirror-sync-schedules element; otherwise
 * it returns each snapmirror-sync-schedule-info with that destination-location.
 */
package com.soltevo.transition.zapireplay;

import org.w3c.dom.Node;

public class SnapmirrorListSyncScheduleReassemble extends BaseReassembler {
	private static final String REQUEST_KEY_NAME = "//destination-location";
	private static final String INVENTORY_KEY_NAME = "//results/snapmirror-sync-schedules/snapmirror-sync-schedule-info[destination-location='%s']";
	private static final String TOP_ELEMENT = "snapmirror-sync-schedules";
	
	@Override
	public Node reassemble(Node zapiRequestCmdNode) {
		Node ret = reassembleWithKeys(zapiRequestCmdNode, REQUEST_KEY_NAME, TOP_ELEMENT, INVENTORY_KEY_NAME);
		
		return (ret);
	}
}
