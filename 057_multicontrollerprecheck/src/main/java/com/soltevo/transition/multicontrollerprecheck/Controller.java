/*
 * Tallies volumes per controller by severity and writes one HTML summary row per controller, below
 * the column layout given in htmlTableHdr. add is called once per volume. It raises the controller
 * status to the highest severity ordinal seen and counts each volume except the
 * controller-specific pseudo-volume. toHtml reads those counts, plus the optional ControllerInfo,
 * to fill the cells. The status starts as UNKNOWN, and the counts start empty.
 */
package com.soltevo.transition.multicontrollerprecheck;

import static com.soltevo.transition.multicontrollerprecheck.Message.Severity.*;

import java.io.PrintWriter;
import java.util.HashMap;

import com.soltevo.transition.multicontrollerprecheck.Message.Severity;

class Controller {
	private final String hostname;
    private int volumes;
    /**
     * Holds the number of counted volumes for each severity, so its values sum to volumes.
     */
    private final HashMap<Severity, Integer> msgTypeMap;
    private final ControllerInfo systemInfo;
    private Severity status;

    public Controller(String hostnameIN, ControllerInfo controllerInfo) {
        hostname = hostnameIN;
        msgTypeMap = new HashMap<>();
        systemInfo = controllerInfo;
        status = Severity.UNKNOWN;
    }

    public Severity getStatus() {
    	return status;
    }

    public void setStatus(Severity severity) {
    	status = severity;
    }
    static final String htmlTableHdr =
            "<h3>7-Mode Controller Summary</h3>List of 7-Mode controllers processed, color coded by overall status. Number of volumes flagged under each precheck category."
            + "<table border='1'>"
            + "<thead>"
            + "<tr><th width='220' rowspan='2'>Controller IP<br>System Name</th><th colspan='4'>Number of Volumes</th><th colspan='3'>Controller Info</th></tr>"
            + "<tr><th width='60'>Total</th><th>Ready for Transition<br>(No Errors/Warnings)</th><th>No Errors<br>(Warnings Only)</th><th>With Errors</th><th>Model</th><th>Ontap Version</th><th>Ser.no.</th></tr>"
            + "</thead>";

    public void toHtml(PrintWriter outfile) {
    	String sysName = "";
    	if (systemInfo != null && systemInfo.sysInfo != null)
    		sysName = systemInfo.sysInfo.getSystemInfo().getSystemName();
        // The link target is the hostname's hash code in uppercase hex, and the cell colour comes
        // from the overall status.
        outfile.printf("<tr><th style='background-color:%s'><a href=\"#%X\">%s<br>%s</a></th>", getStatus().color, this.hostname.hashCode(), this.hostname, sysName);
        outfile.printf("<td align=\"center\">%d</td>", this.volumes);
        int warnings = 0;
        if (msgTypeMap.containsKey(NOTIFICATION))
        	warnings += msgTypeMap.get(NOTIFICATION);
        if (msgTypeMap.containsKey(WARNING))
        	warnings += msgTypeMap.get(WARNING);
        int errors = 0;
        if (msgTypeMap.containsKey(ERROR))
        	errors = msgTypeMap.get(ERROR).intValue();
        // Volumes of any severity other than NOTIFICATION, WARNING or ERROR land here, for example
        // 10 volumes with 2 notifications, 1 warning and 3 errors gives 4.
        int greens = (volumes - warnings - errors);
        outfile.printf("<td style=\"background-color:%s\" align=\"center\">%d</td>", INFO.color, greens);
        outfile.printf("<td style=\"background-color:%s\" align=\"center\">%d</td>", WARNING.color, warnings);
        outfile.printf("<td style=\"background-color:%s\" align=\"center\">%d</td>", ERROR.color, errors);
        // Without system info, the model, version and serial cells are left blank.
        if (systemInfo != null && systemInfo.sysInfo != null) {
            outfile.printf("<td align=\"center\">%s</td>", systemInfo.sysInfo.getSystemInfo().getSystemModel());
            String version = systemInfo.sysVer.getVersion();
            String[] split = version.split(" ");
            // The third space-separated token is taken and a trailing colon dropped, so "a b 8.1:
            // c" becomes "8.1", while shorter strings are printed whole.
            if (split.length > 2) {
            	version = split[2];
            	if (version.endsWith(":"))
            		version = version.substring(0, version.length() - 1);	//remove trailing ":"
            }
            	
            outfile.printf("<td align=\"center\">%s</td>", version);
            outfile.printf("<td align=\"center\">%s</td>", systemInfo.sysInfo.getSystemInfo().getSystemSerialNumber());
        }
        else {
            outfile.println("<td></td><td></td><td></td><td></td>");
        }
        outfile.println("</tr>");
    }

    //Update counts and status.
    public void add(Volume vol) {
    	Severity volumeSeverity = vol.getVolStatus();
    	// The status only ever rises, so one high-severity volume fixes the controller's colour.
    	if (volumeSeverity.ordinal() > this.getStatus().ordinal())
    		this.setStatus(volumeSeverity);
    	//Don't count controller-specific messages
    	if (!vol.name.equals("(ControllerSpecificPrechecks)")) {
	        // The controller-specific entry still affects status above but is excluded from every
	        // count.
	        Integer volumesPerController = msgTypeMap.get(volumeSeverity);
	        if (volumesPerController == null) {
	        	volumesPerController = new Integer(0);
	        }
	        volumesPerController++;
	        volumes++;
	        msgTypeMap.put(volumeSeverity, volumesPerController); 
    	}
    }
}
