/*
 * Collects precheck messages for one volume on one host and renders its HTML table row. addMsg
 * counts each message by severity and by category, and raises the volume's severity, which starts
 * at INFO, to the highest seen. compareTo orders volumes for display, and toHtml links the row to
 * a detail section only when something above INFO was recorded. The name
 * (ControllerSpecificPrechecks) marks a pseudo-volume for controller-level messages, which gets
 * its own label and sorts last.
 */
package com.soltevo.transition.multicontrollerprecheck;

import com.soltevo.transition.multicontrollerprecheck.Message.Severity;
import java.io.PrintWriter;
import java.util.HashMap;

class Volume implements Comparable<Volume> {

    final String host;
    final String name;
    Severity severity;
    /**
     * Counts every message per severity.
     */
    private HashMap<Severity, Integer> msgTypeMap;

    /**
     * toHtml links to "#" plus the hex of (host + name).hashCode(), so a title filled with that
     * same hash becomes the link target.
     */
    static final String htmlTableTitle = "<a id=\"%X\"></a>" + 
            "<h3>Controller %s (%s)</h3>";
    static final String htmlTableHdr = "Number of detected transition-related issues per each volume"
            + "<table border=\"1\"><thead><tr><th width='300px'>Volume</th><th>Warnings</th><th>Errors</th></tr></thead>";
    static final String htmlTableHdrCSP = "<table border=\"1\"><thead><tr><th width='300px'></th><th>Warnings</th><th>Errors</th></tr></thead>";

    public Volume(String hostIN, String nameIN) {
        host = hostIN;
        name = nameIN;
        msgTypeMap = new HashMap<>();
        severity = Severity.INFO;
    }

    /**
     * Holds, for each category, message counts per severity. SiteStats.addVolume reads only which
     * severities appear in each category.
     */
    HashMap<String, HashMap<Severity, Integer>> msgCatMap = new HashMap<>();

    public void toHtml(PrintWriter outfile) {
        String displayName = name;
        if (displayName.equals("(ControllerSpecificPrechecks)")) {
            displayName = "Number of detected transition-related issues<br>at the Controller level";
        }
        // Volumes at or below INFO have no issues to link to, so their name is printed as plain
        // text.
        if (severity.compareTo(Message.Severity.INFO) <= 0) {
            outfile.printf("<tr><th>%s</th>", displayName);
        } else {
            outfile.printf("<tr><th><a href=\"#%X\">%s</a></th>",
                    (host + name).hashCode(), displayName);
        }
        outfile.println(msgTypeRow(msgTypeMap, Severity.WARNING));
        outfile.println("</tr>");
    }

    private String msgTypeRow(HashMap<Severity, Integer> msgTypeMapIN, Severity minSeverity) {
        String ret = "";
        Integer res = null;
        // Enum values come in declaration order, so columns run from minSeverity through every
        // later constant. A severity with no messages prints an uncoloured 0.
        for (Severity s : Severity.values()) {
            if (s.compareTo(minSeverity) >= 0) {
                res = msgTypeMapIN.get(s);
                if (res != null) {
                    ret += String.format("<td style=\"background-color:%s\">%d</td>",
                            s.color, res);
                } else {
                    ret += "<td>0</td>";
                }
            }
        }
        return ret;
    }

    public Severity getVolStatus() {
        return severity;
    }

    @Override
    public int compareTo(Volume o) {
        // Keeps the controller-level pseudo-volume after real volumes, whichever side it is on.
        if (name.equals("(ControllerSpecificPrechecks)") || o.name.equals("(ControllerSpecificPrechecks)")) {
            return Boolean.compare(name.equals("(ControllerSpecificPrechecks)"),
                    o.name.equals("(ControllerSpecificPrechecks)"));
        }
        // The arguments are swapped so that higher severity sorts first; equal severities fall
        // back to ascending name.
        int ret = o.severity.compareTo(severity);
        if (ret == 0) {
            ret = name.compareTo(o.name);
        }
        return ret;
    }

    public void addMsg(Severity severityIN, String categoryIN) {
        Integer val = msgTypeMap.get(severityIN);
        if (val == null) {
            val = new Integer(0);
        }
        val++;
        msgTypeMap.put(severityIN, val);
        // Severity only ever rises, so it always holds the highest severity added.
        if (severityIN.compareTo(severity) > 0) {
            severity = severityIN;
        }
        HashMap<Severity, Integer> m = msgCatMap.get(categoryIN);
        if (m == null) {
            m = new HashMap<>();
            msgCatMap.put(categoryIN, m);
        }
        val = m.get(severityIN);
        if (val == null) {
            val = new Integer(0);
        }
        val++;
        m.put(severityIN, val);
    }
}
