/*
 * Aggregates volume results for one controller and renders them as a DOM element or as an HTML
 * summary table row. add raises the status from UNKNOWN to the worst volume status and tallies
 * volumes by status, so every add call must come before toHtml for the counts and color to be
 * complete. When system info is present, both renderers read model, version and serial number from
 * ControllerInfo. Both shorten the version string the same way.
 */
package com.soltevo.transition.multicontrollerprecheck;

import java.io.PrintWriter;
import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

class Controller {
	private final String hostname;
	private final ControllerInfo systemInfo;
	
	/**
	 * Changes only through setStatus or add.
	 */
	private Message.Severity  status;
	private int volumes;
	/**
	 * Counts of volumes keyed by volume status, filled by add and read by toHtml.
	 */
	private final HashMap<Message.Severity, Integer> msgTypeMap = new HashMap<>();
	
	public Controller(String hostnameIN, ControllerInfo controllerInfo){
		this.hostname = hostnameIN;
		this.systemInfo = controllerInfo;
		status = Message.Severity.UNKNOWN;
	}
	
	public Message.Severity getStatus(){
		return this.status;
	}
	
	public void setStatus(Message.Severity s){
		status = s;
	}

	public Element toXML(Document outputDoc) {
		String sysName = "";
		String hostName = "";
		// The hostname attribute comes from ControllerInfo, not from the constructor's hostname,
		// and stays empty when systemInfo is null.
		if(systemInfo != null){
			hostName = systemInfo.getHostName();
			if ((systemInfo.sysInfo != null) && (systemInfo.sysInfo.getSystemInfo() != null)){
				sysName = systemInfo.sysInfo.getSystemInfo().getSystemName();
			}		
		}
		Element ret = outputDoc.createElement("controller");
		
		ret.setAttribute("hostname", hostName);
		ret.setAttribute("sysname", sysName);
		if ((systemInfo != null)&&(systemInfo.sysInfo != null) && (systemInfo.sysInfo.getSystemInfo() != null)){
			ret.setAttribute("sysmodel", systemInfo.sysInfo.getSystemInfo().getSystemModel());
			String version = systemInfo.sysVer.getVersion();
			// Keeps the third space-separated token and drops a trailing colon, so "A B 9.1P2: x"
			// becomes "9.1P2". Strings with fewer than three tokens are written unchanged.
			String[] split = version.split(" ");
			if(split.length > 2){
				version = split[2];
				if(version.endsWith(":")) version = version.substring(0, version.length() -1);
			}
			ret.setAttribute("version", version);
			ret.setAttribute("serno", systemInfo.sysInfo.getSystemInfo().getSystemSerialNumber());
		}
		return ret;
	}

	/**
	 * Raises the controller status to the volume's status if that is worse, and counts the volume
	 * under its status; the controller-level pseudo-volume is not counted.
	 */
	public void add(Volume vol) {
		Message.Severity volumeSeverity = vol.getVolStatus();
		// Because ordinals are compared with a strict greater-than, an equal or better severity
		// never replaces the status.
		if (volumeSeverity.ordinal() > this.getStatus().ordinal())
			this.setStatus(volumeSeverity);
		if (!vol.name.equals("(ControllerSpecificPrechecks)")) {
			Integer volumesPerController = msgTypeMap.get(volumeSeverity);
			if (volumesPerController == null) {
				volumesPerController = 0;
			}
			volumesPerController++;
			volumes++;
			msgTypeMap.put(volumeSeverity, volumesPerController);
		}
	}

	/**
	 * Writes the controller's summary row: name (colored by status, linked to its detail section),
	 * volume counts by status (notifications count as warnings) and model, version, serial number.
	 */
	public void toHtml(PrintWriter outfile) {
		String sysName = "";
		if (systemInfo != null && systemInfo.sysInfo != null && systemInfo.sysInfo.getSystemInfo() != null)
			sysName = systemInfo.sysInfo.getSystemInfo().getSystemName();
		// The link target is the hostname's hashCode in hex, so it matches only an anchor built
		// from the same hashCode.
		outfile.printf("<tr><th style='background-color:%s'><a href=\"#%X\">%s<br>%s</a></th>", getStatus().color, this.hostname.hashCode(), this.hostname, sysName);
		outfile.printf("<td align=\"center\">%d</td>", this.volumes);
		int warnings = 0;
		if (msgTypeMap.containsKey(Message.Severity.NOTIFICATION))
			warnings += msgTypeMap.get(Message.Severity.NOTIFICATION);
		if (msgTypeMap.containsKey(Message.Severity.WARNING))
			warnings += msgTypeMap.get(Message.Severity.WARNING);
		int errors = 0;
		if (msgTypeMap.containsKey(Message.Severity.ERROR))
			errors = msgTypeMap.get(Message.Severity.ERROR);
		// Greens are derived by subtraction. For example, 10 volumes with 2 NOTIFICATION, 1
		// WARNING and 3 ERROR give 10 - 3 - 3 = 4. Volumes with any other status, such as INFO or
		// UNKNOWN, fall into greens.
		int greens = volumes - warnings - errors;
		outfile.printf("<td style=\"background-color:%s\" align=\"center\">%d</td>", Message.Severity.INFO.color, greens);
		outfile.printf("<td style=\"background-color:%s\" align=\"center\">%d</td>", Message.Severity.WARNING.color, warnings);
		outfile.printf("<td style=\"background-color:%s\" align=\"center\">%d</td>", Message.Severity.ERROR.color, errors);
		if (systemInfo != null && systemInfo.sysInfo != null && systemInfo.sysInfo.getSystemInfo() != null) {
			outfile.printf("<td align=\"center\">%s</td>", systemInfo.sysInfo.getSystemInfo().getSystemModel());
			String version = systemInfo.sysVer.getVersion();
			String[] split = version.split(" ");
			if (split.length > 2) {
				version = split[2];
				if (version.endsWith(":")) version = version.substring(0, version.length() - 1);
			}
			outfile.printf("<td align=\"center\">%s</td>", version);
			outfile.printf("<td align=\"center\">%s</td>", systemInfo.sysInfo.getSystemInfo().getSystemSerialNumber());
		} else {
			// The three empty cells keep the row aligned with the model, version and serial
			// columns.
			outfile.println("<td></td><td></td><td></td>");
		}
		outfile.println("</tr>");
	}
}
