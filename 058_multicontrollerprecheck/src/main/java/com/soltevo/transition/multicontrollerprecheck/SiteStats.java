/*
 * Tallies controllers and volumes by severity, and volumes by message category, as addController
 * and addVolume are called. It then writes two HTML tables from the running counts. All items must
 * be added before toHtmlSummary or toHtmlCategory is called, since both only read these counters.
 * Cell colours come from each Severity's color.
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

class SiteStats  {
	
	/**
	 * One count per controller, keyed by the status from getStatus, so these values add up to
	 * controllers.
	 */
	private final HashMap<Severity, Integer> controllerMsgCategories = new HashMap<Severity, Integer>();
	/**
	 * One count per volume, keyed by its overall severity, so these values add up to volumes.
	 */
	private final HashMap<Severity, Integer> volumeMsgCategories = new HashMap<Severity, Integer>();

	/**
	 * Counted by addVolume; addController does not change it, and it is the denominator for every
	 * volume percentage.
	 */
	int volumes;
	int controllers;
	
	/**
	 * Green cells are worked out as the total minus warnings minus errors, and any severity other
	 * than NOTIFICATION, WARNING or ERROR lands there. For example, 10 controllers with 2
	 * NOTIFICATION, 1 WARNING and 3 ERROR print 4, 3 and 3.
	 */
	public void toHtmlSummary(PrintWriter outSite) {
		outSite.println("<h3>Consolidated Multi-Controller Assessment Summary</h3>Number of controllers and volumes under each precheck severity." +
				"<table border=\"1\">" +
				"<thead>" +
					"<tr>" +
					"<th width='220'></th>" +
					"<th width='60'>Total</th>" +
					"<th>Ready for Transition<br>(No Errors/Warnings)</th>" +
					"<th>No Errors<br>(Warnings Only)</th>" +
					"<th>With Errors</th>" +
					"</tr>" +
				"</thead>");
		
		//Controllers row
		
		outSite.println("<tr><th>Controllers</th><td align='center'>" + controllers + "</td>");
        outSite.println("<!-- SiteStats $Change: 2522053 $ $Revision: #1 $ -->");
		int warnings;
		int errors;
		int greens;
		
		// NOTIFICATION counts are grouped with WARNING under "No Errors (Warnings Only)".
		warnings = (controllerMsgCategories.containsKey(Severity.NOTIFICATION)) ? controllerMsgCategories.get(Severity.NOTIFICATION) : 0;
		warnings += (controllerMsgCategories.containsKey(Severity.WARNING)) ? controllerMsgCategories.get(Severity.WARNING) : 0;
		errors = (controllerMsgCategories.containsKey(Severity.ERROR)) ? controllerMsgCategories.get(Severity.ERROR) : 0;
		greens = controllers - warnings - errors;
		outSite.printf("<td style=\"background-color:%s\" align=\"center\">%d</td>", Severity.INFO.color, greens);
		outSite.printf("<td style=\"background-color:%s\" align=\"center\">%d</td>", Severity.WARNING.color, warnings);
		outSite.printf("<td style=\"background-color:%s\" align=\"center\">%d</td>", Severity.ERROR.color, errors);
		
		outSite.println("</tr>");
		
		//Volume row
		outSite.println("<tr><th>Volumes</th><td align='center'>" + volumes + "</td>");

		warnings = (volumeMsgCategories.containsKey(Severity.NOTIFICATION)) ? volumeMsgCategories.get(Severity.NOTIFICATION) : 0;
		warnings += (volumeMsgCategories.containsKey(Severity.WARNING)) ? volumeMsgCategories.get(Severity.WARNING) : 0;
		errors = (volumeMsgCategories.containsKey(Severity.ERROR)) ? volumeMsgCategories.get(Severity.ERROR) : 0;
		greens = volumes - warnings - errors;
		outSite.printf("<td style=\"background-color:%s\" align=\"center\">%d</td>", Severity.INFO.color, greens);
		outSite.printf("<td style=\"background-color:%s\" align=\"center\">%d</td>", Severity.WARNING.color, warnings);
		outSite.printf("<td style=\"background-color:%s\" align=\"center\">%d</td>", Severity.ERROR.color, errors);
		
		outSite.println("</tr>");
		
		
		outSite.println("</table><br>");
	}
	
	/**
	 * Writes one row per category seen by addVolume, showing only WARNING and ERROR counts and
	 * their share of all volumes. Rows are sorted by errors, then warnings, then category name,
	 * all descending.
	 */
	void toHtmlCategory(PrintWriter outSite) {
		outSite.println(
				"<h3>7Mode Controller Volume Summary</h3>" +
				"Number and percentage of <b>volumes</b> per precheck category and severity<br>" + 
				"<table border=\"1\">" +
				"<thead>" +
					"<tr>" +
					"<th>Precheck Category</th>" +
					"<th width='60'>Warnings</th>" +
					"<th width='30'>%</th>" +
					"<th width='60'>Errors</th>" +
					"<th width='30'>%</th>" +
					"</tr>" +
				"</thead>");
		
		// One table row: counts missing from the severity map become 0, and percentages are fixed
		// when the row is built.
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
				errors =warnings = 0;
				if (null != sevMap) {
					warnings = sevMap.get(Severity.WARNING);
					if (null == warnings) {
						warnings = 0;
					}
					errors = sevMap.get(Severity.ERROR);
					if (null == errors) {
						errors = 0;
					}
				}
				wpct = getPct(warnings);
				errpct = getPct(errors);
			}

			@Override
			public int compareTo(VolPerCat o) {
				int ret = errors.compareTo(o.errors);
				if (0 == ret) {
					ret = warnings.compareTo(o.warnings);
					if (0 == ret) {
						ret = category.compareTo(o.category);
					}
				}
				return ret;
			}
			
			/**
			 * Worked as a float, so 3 of 12 volumes gives 25.0. With volumes at 0, the result is
			 * NaN for a zero count and Infinity otherwise.
			 */
			private float getPct(Integer val) {
				float pct = val.intValue();
				pct /= volumes;
				pct *= 100;
				return pct;
			}
			
			public String htmlRow() {
				String ret = String.format("<tr><th>%s</th>", category);
				
				String color = ""; 
				Integer val = warnings;
				color = "";
				// Cells are shaded only when the count is non-zero; the percentage cell shares the
				// count cell's colour.
				if (0 != val) {
					color = String.format("style=\"background-color:%s\"", Severity.WARNING.color);
				}
				ret += String.format("<td %s align=\"center\">%d</td><td %s align=\"center\">%.1f</td>", color, val, color, wpct);
				
				val = errors;
				color = "";
				if (0 != val) {
					color = String.format("style=\"background-color:%s\"", Severity.ERROR.color);
				}

				ret += String.format("<td %s align=\"center\">%d</td><td %s align=\"center\">%.1f</td>", color, val, color, errpct);
				
				ret += "</tr>";
				
				return ret;
			}
		}
		
		List<VolPerCat> workList = new ArrayList<VolPerCat>(0);

		//Hash set of the categories
		Set<String> catSet = new HashSet<String>();
		catSet.addAll(msgCatMap.keySet());

		for (String cat : msgCatMap.keySet()) {
			HashMap<Severity, Integer> sevMap = msgCatMap.get(cat);
			final VolPerCat work = new VolPerCat(cat, volumes, sevMap);

			workList.add(work);
		}
		
		// Sorting ascending and then reversing gives the highest error counts first; equal
		// categories end up in reverse alphabetical order.
		Collections.sort(workList);
		Collections.reverse(workList);
		
		for (VolPerCat work : workList) {
			outSite.println(work.htmlRow());
		}
		
		outSite.println("</table>");
	}
	
	/**
	 * Category to severity-to-count map, filled by addVolume.
	 */
	private HashMap<String, HashMap<Severity, Integer>> msgCatMap = new HashMap<String, HashMap<Severity, Integer>>(0);

	/**
	 * The entry named "(ControllerSpecificPrechecks)" is not a real volume, so it adds nothing to
	 * any count.
	 */
	public void addVolume(Volume v) {
		if (v.name.equals("(ControllerSpecificPrechecks)")) {
			return;
		}
		volumes++;
		// Each volume adds one to the count of its worst severity and one per severity present in
		// each of its categories.
		Integer val = volumeMsgCategories.get(v.severity);
		if (val == null) {
			val = new Integer(0);
		}
		val++;
		volumeMsgCategories.put(v.severity, val);
		for (String cat : v.msgCatMap.keySet()) {
			HashMap<Severity, Integer> m = msgCatMap.get(cat);
			if (m == null) {
				m = new HashMap<Severity, Integer>();
				msgCatMap.put(cat, m);
			}
			for (Severity s : v.msgCatMap.get(cat).keySet()) {
				val = m.get(s);
				if (val == null) {
					val = new Integer(0);
				}
				val++;
				m.put(s, val);
			}
		}
	}

	/**
	 * Each call adds one controller and one to the count for its status; the summary later reads
	 * these counts.
	 */
	public void addController(Controller c) {
		this.controllers++;
		
		Severity status = c.getStatus();
		Integer val = controllerMsgCategories.get(status);
		if (null == val) {
			val = new Integer(0);
		}
		Integer i = val;
		val = val + 1;
		controllerMsgCategories.put(status, val);
	}
}
