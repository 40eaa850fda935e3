/*
 * Collects counts over a site's controllers and volumes and prints them as two HTML tables.
 * Callers feed it through addController and addVolume, which fill the per-severity counters and
 * the per-category map; toHtmlSummary and toHtmlCategory then only read that state, so they show
 * whatever was added before they are called. The summary splits controllers and volumes into
 * ready, warnings-only and error columns. The category table gives each category's warning and
 * error volume counts as numbers and as percentages of all volumes.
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
	private final HashMap<Severity, Integer> controllerMsgCategories = new HashMap<Severity, Integer>();
	private final HashMap<Severity, Integer> volumeMsgCategories = new HashMap<Severity, Integer>();
	int volumes;
	int controllers;
	public void toHtmlSummary(PrintWriter outSite) {
		outSite.println("<h3>Consolidated Multi-Controller Assessment Summary</h3>Number of controllers and volumes under each precheck severity.<table border=\"1\"><thead><tr><th width='220'></th>" +
				"<th width='60'>Total</th>" +
				"<th>Ready for Transition<br>(No Errors/Warnings)</th><th>No Errors<br>(Warnings Only)</th>" +
				"<th>With Errors</th>" +
				"</tr></thead>");
		
		outSite.println("<tr><th>Controllers</th><td align='center'>" + controllers + "</td>");
		outSite.println("<!-- SiteStats $Change: 2516138 $ $Revision: #4 $ -->");

		// NOTIFICATION and WARNING are merged into the single warnings-only column.
		int warnings = controllerMsgCategories.containsKey(Severity.NOTIFICATION) ? controllerMsgCategories.get(Severity.NOTIFICATION) : 0;
		warnings += controllerMsgCategories.containsKey(Severity.WARNING) ? controllerMsgCategories.get(Severity.WARNING) : 0;
		int errors = controllerMsgCategories.containsKey(Severity.ERROR) ? controllerMsgCategories.get(Severity.ERROR) : 0;
		// Ready is whatever is left over, so any other status, such as INFO, lands here; for
		// example 10 controllers with 3 warning and 2 error give 5.
		int greens = controllers - warnings - errors;
		outSite.printf("<td style=\"background-color:%s\" align=\"center\">%d</td>", Severity.INFO.color, greens);
		outSite.printf("<td style=\"background-color:%s\" align=\"center\">%d</td>", Severity.WARNING.color, warnings);
		outSite.printf("<td style=\"background-color:%s\" align=\"center\">%d</td>", Severity.ERROR.color, errors);
		outSite.println("</tr>");
		
		
		outSite.println("<tr><th>Volumes</th><td align='center'>" + volumes + "</td>");
		// addVolume counts each volume once, under its worst severity.
		warnings = volumeMsgCategories.containsKey(Severity.NOTIFICATION) ? volumeMsgCategories.get(Severity.NOTIFICATION) : 0;
		warnings += volumeMsgCategories.containsKey(Severity.WARNING) ? volumeMsgCategories.get(Severity.WARNING) : 0;
		errors = volumeMsgCategories.containsKey(Severity.ERROR) ? volumeMsgCategories.get(Severity.ERROR) : 0;
		greens = volumes - warnings - errors;
		outSite.printf("<td style=\"background-color:%s\" align=\"center\">%d</td>", Severity.INFO.color, greens);
		outSite.printf("<td style=\"background-color:%s\" align=\"center\">%d</td>", Severity.WARNING.color, warnings);
		outSite.printf("<td style=\"background-color:%s\" align=\"center\">%d</td>", Severity.ERROR.color, errors);
		outSite.println("</tr>");
		outSite.println("</table><br>");
		
	}
	
	void toHtmlCategory(PrintWriter outSite) {
		
		outSite.println("<h3>7Mode Controller Volume Summary</h3>Number and percentage of <b>volumes</b> per precheck category and severity" +
				"<br><table border=\"1\"><thead><tr><th>Precheck Category</th><th width='60'>Warnings</th><th width='30'>%</th><th width='60'>Errors</th><th width='30'>%</th>" +
				"</tr></thead>");
		// One instance per category builds that category's table row and orders rows by severity.
		class VolPerCat implements Comparable<VolPerCat>{
			public VolPerCat(String catIN, int volumesIN, Map<Severity,Integer> sevMap){
				this.category= catIN;
				this.volumes = volumesIN;
				this.errors=this.warnings=0;
				// A null map or a missing WARNING or ERROR key counts as zero, so compareTo and
				// the row formatting always have numbers to work with; NOTIFICATION and INFO
				// counts are never read here.
				if (sevMap!=null) {
					warnings = sevMap.get(Severity.WARNING);
					if (warnings==null) {
						warnings=0;
					}
					errors = sevMap.get(Severity.ERROR);
					if (errors==null) {
						errors=0;
					}

				}
				this.wpct = getPct(this.warnings);
				this.errpct = getPct(this.errors);
			}
			final String category;
			final int volumes;
			Integer warnings;
			Integer errors;
			float wpct;
			float errpct;
			@Override
			public int compareTo(VolPerCat o) {
				// Orders by error count, then by warning count, then by category name, so equal
				// counts still sort in a fixed order.
				int ret = errors.compareTo(o.errors);
				if (ret==0){
					ret = warnings.compareTo(o.warnings);
					if (ret==0){
						ret = category.compareTo(o.category);
					}
				}
				return ret;
			}
			/**
			 * Gives the share of all site volumes in percent, for example 2 warnings out of 8
			 * volumes gives 25.0.
			 */
			private float getPct(Integer val){
				float pct = val.intValue();
				pct = pct/volumes;
				pct = pct*100;
				return pct;
			}
			public String htmlRow(){
				String ret = String.format("<tr><th>%s</th>", category);
				
				String color="";
				Integer val = warnings;
				color ="";
				// Only non-zero counts are shaded, and the count cell and percent cell share the
				// same style.
				if (val != 0) {
					color = String.format("style=\"background-color:%s\"", Severity.WARNING.color);
				}
				ret += String.format("<td %s align=\"center\">%d</td><td %s align=\"center\">%.1f</td>", color, val, color, wpct);
				
				
				val = errors;
				color ="";
				if (val != 0) {
					color = String.format("style=\"background-color:%s\"", Severity.ERROR.color);
				}
				ret += String.format("<td %s align=\"center\">%d</td><td %s align=\"center\">%.1f</td>", color, val, color, errpct);

				
				ret += "</tr>";
				
				return ret;
			}
		};
		List<VolPerCat> workList = new ArrayList<VolPerCat>(0);
		Set<String> catSet = new HashSet<String>();
		catSet.addAll(msgCatMap.keySet());
		for (String cat : msgCatMap.keySet()) {
			HashMap<Severity,Integer> sevMap = msgCatMap.get(cat);
			VolPerCat work = new VolPerCat(cat, volumes, sevMap);
			workList.add(work);
		}
		// The ascending sort is reversed, so the categories with the most errors come first.
		Collections.sort(workList);
		Collections.reverse(workList);
		for (VolPerCat work : workList){
			outSite.println(work.htmlRow());
		}
		outSite.println("</table>");

	}
	/**
	 * Category name to severity counts; filled by addVolume and read by the category table.
	 */
	private HashMap<String, HashMap<Severity, Integer>> msgCatMap = new HashMap<String, HashMap<Severity, Integer>>(0);
	public void addVolume(Volume v) {
		// A volume with exactly this name is left out of the volume total, the severity counts and
		// the category counts.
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
		// Each severity is a key of the volume's own category map, so one volume adds at most one
		// to each severity of each category.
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
	 * Each controller is counted once, under the single status that getStatus returns.
	 */
	public void addController(Controller controller) {
		controllers++;
		Severity status = controller.getStatus();
		Integer val = controllerMsgCategories.get(status);
		if (val == null) {
			val = new Integer(0);
		}
		// The post-increment raises val by one, so the stored value is the previous count plus
		// one.
		Integer count = val++;
		controllerMsgCategories.put(status, val);

	}

}
