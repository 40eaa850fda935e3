/*
 * Tallies precheck outcomes across a site and writes them as HTML tables. Both render methods only
 * read the counts gathered so far, so addController and addVolume should run for every controller
 * and volume before rendering. The summary table places each controller and volume under its
 * single worst severity. Volumes also feed a per-category map that counts, for each category, how
 * many volumes carry each severity there. toHtmlCategory turns that map into rows sorted from most
 * errors down.
 */
package com.soltevo.transition.multicontrollerprecheck;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.soltevo.transition.multicontrollerprecheck.Message.Severity;

/**
 * Counts controllers and volumes per worst precheck severity and renders them as HTML summary
 * tables; counters are filled by addController and addVolume.
 */
class SiteStats {
	/**
	 * Maps a worst severity to how many controllers had it. A severity that was never seen has no
	 * key, so readers treat a missing key as zero.
	 */
	private final HashMap<Message.Severity, Integer> controllerMsgCategories = new HashMap<Message.Severity, Integer>();
	private final HashMap<Message.Severity, Integer> volumeMsgCategories = new HashMap<Message.Severity, Integer>();
	/**
	 * Running totals, including volumes and controllers whose severity is in no bucket. These are
	 * the denominators for the ready counts and the percentages.
	 */
	int volumes;
	int controllers;

	/**
	 * Prints one table with a Controllers row and a Volumes row. Each row shows the total, then
	 * ready, warnings-only and error counts, and each count cell is coloured with its severity's
	 * colour.
	 */
	public void toHtmlSummary(PrintWriter outSite) {
		outSite.println("<h3>Consolidated Multi-Controller Assessment Summary</h3>"
				+ "Number of controllers and volumes under each precheck severity."
				+ "<table border=\"1\"><thead><tr>"
				+ "<th width='220'></th>"
				+ "<th width='60'>Total</th>"
				+ "<th>Ready for Transition<br>(No Errors/Warnings)</th>"
				+ "<th>No Errors<br>(Warnings Only)</th>"
				+ "<th>With Errors</th>"
				+ "</tr></thead>");

		// controller data
		outSite.println("<tr><th>Controllers</th><td align='center'>" + controllers + "</td>");
		outSite.println("<!-- SiteStats $Change: 2872835 $ $Revision: #1 $ -->");
		// NOTIFICATION and WARNING are merged into the single warnings-only column.
		int warnings=controllerMsgCategories.containsKey(Severity.NOTIFICATION) ? controllerMsgCategories.get(Severity.NOTIFICATION):0;
		warnings+= controllerMsgCategories.containsKey(Severity.WARNING)        ? controllerMsgCategories.get(Severity.WARNING)       :0;
		int errors=controllerMsgCategories.containsKey(Severity.ERROR)          ? controllerMsgCategories.get(Severity.ERROR)         :0;
		// Ready is the remainder, so any status other than NOTIFICATION, WARNING or ERROR lands
		// here, including INFO or a null status. For example, 10 controllers with 2 NOTIFICATION,
		// 1 WARNING and 3 ERROR give warnings 3, errors 3 and greens 4.
		int greens=controllers-warnings-errors;
		outSite.printf("<td style=\"background-color:%s\" align=\"center\">%d</td>", Severity.INFO.color, greens);
		outSite.printf("<td style=\"background-color:%s\" align=\"center\">%d</td>", Severity.WARNING.color, warnings);
		outSite.printf("<td style=\"background-color:%s\" align=\"center\">%d</td>", Severity.ERROR.color, errors);
		outSite.println("</tr>");

		// volume data
		outSite.println("<tr><th>Volumes</th><td align='center'>" + volumes + "</td>");
		warnings=volumeMsgCategories.containsKey(Severity.NOTIFICATION) ? volumeMsgCategories.get(Severity.NOTIFICATION):0;
		warnings+= volumeMsgCategories.containsKey(Severity.WARNING)        ? volumeMsgCategories.get(Severity.WARNING)       :0;
		errors=volumeMsgCategories.containsKey(Severity.ERROR)          ? volumeMsgCategories.get(Severity.ERROR)         :0;
		// Uses the same remainder rule as the controller row, applied to the volume counters.
		greens=volumes-warnings-errors;
		outSite.printf("<td style=\"background-color:%s\" align=\"center\">%d</td>", Severity.INFO.color, greens);
		outSite.printf("<td style=\"background-color:%s\" align=\"center\">%d</td>", Severity.WARNING.color, warnings);
		outSite.printf("<td style=\"background-color:%s\" align=\"center\">%d</td>", Severity.ERROR.color, errors);
		outSite.println("</tr>");

		outSite.println("</table><br>");
	}

	/**
	 * Prints one row per precheck category that appeared on any volume. Each row shows the volumes
	 * with warnings and with errors in that category, plus their share of all counted volumes.
	 */
	void toHtmlCategory(PrintWriter outSite) {
		outSite.println("<h3>7Mode Controller Volume Summary</h3>"
				+ "Number and percentage of <b>volumes</b> per precheck category and severity<br>"
				+ "<table border=\"1\"><thead><tr>"
				+ "<th>Precheck Category</th>"
				+ "<th width='60'>Warnings</th>"
				+ "<th width='30'>%</th>"
				+ "<th width='60'>Errors</th>"
				+ "<th width='30'>%</th>"
				+ "</tr></thead>");
		// Holds one category's counts and percentages. It is local because it is used only to sort
		// and format the rows.
		class VolPerCat implements Comparable<VolPerCat> {
			final String category;
			final int volumes;
			Integer warnings;
			Integer errors;
			float wpct;
			float errpct;

			public VolPerCat(String catIN, int volumesIN, Map<Severity, Integer> sevMap) {
				category=catIN;
				volumes=volumesIN;
				errors=warnings=0;
				// A null map leaves both counts at zero. NOTIFICATION entries are never read, so
				// they do not show up in this table.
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
				wpct=getPct(warnings);
				errpct=getPct(errors);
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
			 * Converts the count to float before dividing to avoid integer truncation, so 3 of 40
			 * volumes gives 7.5. With zero volumes, the float division yields NaN or Infinity
			 * rather than throwing.
			 */
			private float getPct(Integer val) {
				float pct=val;
				pct /= volumes;
				pct *= 100;
				return pct;
			}
			public String htmlRow(){
				String ret=String.format("<tr><th>%s</th>", category);
				String color = "";
				Integer val=warnings;
				color="";
				// Only nonzero cells get a background colour, which keeps clean categories
				// uncoloured.
				if(0 != val){
					color=String.format("style=\"background-color:%s\"", Severity.WARNING.color);
				}
				ret += String.format("<td %s align=\"center\">%d</td><td %s align=\"center\">%.1f</td>", color, val, color, wpct);
				val=errors;
				color="";
				if(0 != val){
					color=String.format("style=\"background-color:%s\"", Severity.ERROR.color);
				}
				ret += String.format("<td %s align=\"center\">%d</td><td %s align=\"center\">%.1f</td>", color, val, color, errpct);
				ret += "</tr>";
				return ret;
				
			}
		}
		List<VolPerCat> workList = new ArrayList<VolPerCat>(0);
		Set<String> catSet = new HashSet<String>();
		catSet.addAll(msgCatMap.keySet());
		for (Iterator<String> catIter = msgCatMap.keySet().iterator(); catIter.hasNext();) {

			String cat = catIter.next();
			Map<Severity, Integer> sevMap = msgCatMap.get(cat);

			VolPerCat work = new VolPerCat(cat, volumes,sevMap);
			workList.add(work);
		}
		// Sorting ascending and then reversing lists the most errors first, then the most
		// warnings, and breaks ties by name in reverse alphabetical order. For example, (errors 2,
		// warnings 0) comes before (errors 1, warnings 5).
		Collections.sort(workList);
		Collections.reverse(workList);
		for(VolPerCat work : workList){
			outSite.println(work.htmlRow());
		}
		outSite.println("</table>");
	}
	/**
	 * Maps category to severity to the number of volumes that have at least one message of that
	 * severity in that category. addVolume fills it and toHtmlCategory reads it.
	 */
	private HashMap<String,HashMap<Severity,Integer>> msgCatMap = new HashMap<String,HashMap<Severity,Integer>>(0);

	public void addVolume(Volume v) {
		// This pseudo-volume adds nothing: it is left out of the volume total, the severity
		// buckets and the category counts.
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
			// Each severity key adds one per volume, whatever the number of messages behind it, so
			// the counts never exceed the volume total.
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
	 * Counts the controller and buckets it by getStatus(). A null status is stored under a null
	 * key and then counts as ready in the summary.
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
