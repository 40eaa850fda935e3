/*
 * Accumulates site-wide counts from controllers and volumes and renders them as two HTML tables.
 * addController and addVolume tally each object's overall severity into per-kind maps and
 * increment the totals. addVolume also merges each volume's per-category severities into
 * msgCatMap. The two toHtml methods only read this state, so every add call should come before
 * rendering. toHtmlSummary splits each total into clean, warning and error columns, and
 * toHtmlCategory lists categories by how many volumes hit each severity.
 */
package com.soltevo.transition.multicontrollerprecheck;

import com.soltevo.transition.multicontrollerprecheck.Message.Severity;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class SiteStats {

    /**
     * Controllers counted per overall status, keyed by the Severity that Controller.getStatus
     * returned; a missing key means zero.
     */
    private final HashMap<Severity, Integer> controllerMsgCategories;
    /**
     * Real volumes counted per overall severity; the controller-level pseudo-volume is never added
     * here.
     */
    private final HashMap<Severity, Integer> volumeMsgCategories;

    /**
     * These totals are the base for the summary's clean column and the divisor for the category
     * percentages.
     */
    int volumes;
    int controllers;

    public SiteStats() {
        controllerMsgCategories = new HashMap<>();
        volumeMsgCategories = new HashMap<>();
    }

    public void toHtmlSummary(PrintWriter outSite) {
        outSite.println("<h3>Consolidated Multi-Controller Assessment Summary</h3>"
                + "Number of controllers and volumes under each precheck severity."
                + "<table border=\"1\"><thead><tr><th width='220'></th><th width='60'>Total</th>"
                + "<th>Ready for Transition<br>(No Errors/Warnings)</th><th>No Errors<br>(Warnings Only)</th><th>With Errors</th></tr></thead>"
        );
        Integer warn, err;
        int green;
        outSite.println("<tr><th>Controllers</th><td align='center'>" + controllers + "</td>");
        outSite.println("<!-- SiteStats $Change: 2363587 $ $Revision: #6 $ -->");
        // Notifications are grouped with warnings in the middle column.
        warn = controllerMsgCategories.containsKey(Severity.NOTIFICATION) ? controllerMsgCategories.get(Severity.NOTIFICATION) : 0;
        warn += controllerMsgCategories.containsKey(Severity.WARNING) ? controllerMsgCategories.get(Severity.WARNING) : 0;
        err = controllerMsgCategories.containsKey(Severity.ERROR) ? controllerMsgCategories.get(Severity.ERROR) : 0;
        // Green is whatever is left over: with 10 controllers, 2 notification, 3 warning and 1
        // error, warn is 5, err is 1 and green is 4. Any other status, such as INFO, lands in
        // green.
        green = controllers - warn - err;
        outSite.printf("<td style=\"background-color:%s\" align=\"center\">%d</td>",
                Severity.INFO.color, green);
        outSite
                .printf("<td style=\"background-color:%s\" align=\"center\">%d</td>",
                        Severity.WARNING.color, warn);
        outSite
                .printf("<td style=\"background-color:%s\" align=\"center\">%d</td>",
                        Severity.ERROR.color, err);
        outSite.println("</tr>");
        outSite.println("<tr><th>Volumes</th><td align='center'>" + volumes + "</td>");
        // The same split is made for volumes, using the severity each volume reported when
        // addVolume counted it.
        warn = volumeMsgCategories.containsKey(Severity.NOTIFICATION) ? volumeMsgCategories.get(Severity.NOTIFICATION) : 0;
        warn += volumeMsgCategories.containsKey(Severity.WARNING) ? volumeMsgCategories.get(Severity.WARNING) : 0;
        err = volumeMsgCategories.containsKey(Severity.ERROR) ? volumeMsgCategories.get(Severity.ERROR) : 0;
        green = volumes - warn - err;
        outSite.printf("<td style=\"background-color:%s\" align=\"center\">%d</td>",
                Severity.INFO.color, green);
        outSite
                .printf("<td style=\"background-color:%s\" align=\"center\">%d</td>",
                        Severity.WARNING.color, warn);
        outSite
                .printf("<td style=\"background-color:%s\" align=\"center\">%d</td>",
                        Severity.ERROR.color, err);
        outSite.println("</tr>");
        outSite.println("</table><br>");
    }

    void toHtmlCategory(PrintWriter outSite) {
        outSite.println("<h3>7Mode Controller Volume Summary</h3>"
                + "Number and percentage of <b>volumes</b> per precheck category and severity"
                + "<br><table border=\"1\"><thead><tr><th>Precheck Category</th>"
                + "<th width='60'>Warnings</th><th width='30'>%</th>"
                + "<th width='60'>Errors</th><th width='30'>%</th></tr></thead>"
        );

        // Holds one category's row: how many volumes had warnings or errors in it, and their share
        // of all counted volumes.
        class VolPerCat implements Comparable<VolPerCat> {

            final String category;
            final int volumes;
            Integer warnings;
            Integer errors;
            float wpct;
            float errpct;

            public VolPerCat(String catIN, int volumesIN, Map<Severity, Integer> sevMap) {
                category = catIN;
                volumes = volumesIN;
                errors = warnings = 0;
                // Missing severities become zero so that compareTo and htmlRow never unbox null.
                if (sevMap != null) {
                    warnings = sevMap.get(Severity.WARNING);
                    if (warnings == null) {
                        warnings = 0;
                    }
                    errors = sevMap.get(Severity.ERROR);
                    if (errors == null) {
                        errors = 0;
                    }
                }
                wpct = getPct(warnings);
                errpct = getPct(errors);
            }

            @Override
            public int compareTo(VolPerCat o) {
                // Sorts ascending by errors, then warnings, then name. The caller reverses the
                // list, so the most errors come first, and ties on both counts appear in reverse
                // alphabetical order.
                int ret = errors.compareTo(o.errors);
                if (ret == 0) {
                    ret = warnings.compareTo(o.warnings);
                    if (ret == 0) {
                        ret = category.compareTo(o.category);
                    }
                }
                return ret;
            }

            /**
             * volumes is nonzero whenever a row exists, because msgCatMap only gets entries in
             * addVolume after the volume is counted. For example, 3 of 12 volumes gives 25.0.
             */
            private float getPct(Integer val) {
                float pct = val;
                pct /= volumes;
                pct *= 100;
                return pct;
            }

            public String htmlRow() {
                String ret = String.format("<tr><th>%s</th>", category);
                String color = "";
                Integer val = warnings;
                color = "";
                // A zero count stays uncoloured, so only categories with hits are highlighted.
                if (val != 0) {
                    color = String.format("style=\"background-color:%s\"", Severity.WARNING.color);
                }
                ret += String.format("<td %s align=\"center\">%d</td>"
                        + "<td %s align=\"center\">%.1f</td>",
                        color, val, color, wpct);

                val = errors;
                color = "";
                if (val != 0) {
                    color = String.format("style=\"background-color:%s\"", Severity.ERROR.color);
                }
                ret += String.format("<td %s align=\"center\">%d</td>"
                        + "<td %s align=\"center\">%.1f</td>",
                        color, val, color, errpct);

                ret += "</tr>";
                return ret;
            }
        }
        List<VolPerCat> workList = new ArrayList<>(0);

        Set<String> catSet = new HashSet<>();
        catSet.addAll(msgCatMap.keySet());
        catSet.addAll(Message.categoryTranslationMap.values());

        //Now create html rows and list them in descending error% order 
        for (String cat : msgCatMap.keySet()) {
            HashMap<Severity, Integer> sevMap = msgCatMap.get(cat);
            VolPerCat work = new VolPerCat(cat, volumes, sevMap);
            workList.add(work);
        }
        Collections.sort(workList);
        Collections.reverse(workList);
        for (VolPerCat work : workList) {
            outSite.println(work.htmlRow());
        }
        outSite.println("</table>");
    }

    /**
     * The controller-level pseudo-volume is skipped entirely, so it changes neither the volume
     * total, the severity counts nor the category histogram.
     */
    public void addVolume(Volume v) {
        if (v.name.equals("(ControllerSpecificPrechecks)")) {
            return;
        }

        volumes++;
        Severity sev = v.getVolStatus();
        Integer val = volumeMsgCategories.get(sev);
        if (val == null) {
            val = new Integer(0);
        }
        val++;
        volumeMsgCategories.put(sev, val);
        // Each severity present in a category adds one, whatever the volume's message count, so
        // the histogram counts volumes rather than messages. A volume with five warnings in one
        // category adds 1 to that category's WARNING entry.
        for (String cat : v.msgCatMap.keySet()) {
            HashMap<Severity, Integer> m = msgCatMap.get(cat);
            if (m == null) {
                m = new HashMap<>();
                msgCatMap.put(cat, m);
            }
            HashMap<Severity, Integer> mIN = v.msgCatMap.get(cat);
            for (Severity s : mIN.keySet()) {
                val = m.get(s);
                if (val == null) {
                    val = new Integer(0);
                }
                val++;
                m.put(s, val);
            }
        }
    }
    //histogram of categories from all controllers from the site
    private HashMap<String, HashMap<Severity, Integer>> msgCatMap = new HashMap<>(0);

    /**
     * Counts one controller under its overall status; no category data is merged for controllers.
     */
    public void addController(Controller c) {
        controllers++;
        Severity status = c.getStatus();
        Integer val = controllerMsgCategories.get(status);
        if (val == null) {
            val = new Integer(0);
        }
        val++;
        controllerMsgCategories.put(status, val);
    }
}
