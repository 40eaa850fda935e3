/*
 * Tallies precheck results for a whole site and renders them as two HTML tables. addController and
 * addVolume fold each item into severity counters, per item and per category for volumes.
 * toHtmlSummary and toHtmlCategory only read those counters, so every item should be added before
 * either is called. The summary splits each total into ready, warning and error columns, while the
 * category table lists per-category volume counts and percentages.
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
	 * Maps a controller status to how many added controllers had it; a status never seen has no
	 * key, which toHtmlSummary treats as zero.
	 */
	private final HashMap<Severity, Integer> controllerMsgCategories = new HashMap<>();
	/**
	 * Maps a volume's overall severity to how many volumes had it; the pseudo-volume skipped in
	 * addVolume is not counted here.
	 */
	private final HashMap<Severity, Integer> volumeMsgCategories = new HashMap<>();

	int volumes;
	int controllers;

	public void toHtmlSummary(PrintWriter outSite) {
		outSite.println("<h3>Consolidated Multi-Controller Assessment Summary</h3>"
				+ "Number of controllers and volumes under each precheck severity."
				+ "<table border=\"1\">"
				+ "<thead><tr><th width='220'></th><th width='60'>Total</th><th>Ready for Transition<br>(No Errors/Warnings)"
				+ "</th><th>No Errors<br>(Warnings Only)" + "</th><th>With Errors</th></tr></thead>");
		outSite.println("<tr><th>Controllers</th><td align='center'>" + controllers + "</td>");
		outSite.println("<!-- SiteStats $Change: 2471056 $ $Revision: #2 $ -->");
		// Notification and warning counts share the middle column, and every other status, such as
		// INFO, stays in the ready column by subtraction. For 10 controllers with 1 notification,
		// 2 warnings and 3 errors, the row shows 4, 3 and 3.
		int warnings = (controllerMsgCategories.containsKey(Severity.NOTIFICATION) ? controllerMsgCategories
				.get(Severity.NOTIFICATION) : 0);

		warnings += (controllerMsgCategories.containsKey(Severity.WARNING) ? controllerMsgCategories
				.get(Severity.WARNING) : 0);
		int errors = (controllerMsgCategories.containsKey(Severity.ERROR) ? controllerMsgCategories
				.get(Severity.ERROR) : 0);
		int greens = controllers - warnings - errors;

		outSite.printf("<td style=\"background-color:%s\" align=\"center\">%d</td>", Severity.INFO.color, greens);
		outSite.printf("<td style=\"background-color:%s\" align=\"center\">%d</td>", Severity.WARNING.color,
				warnings);
		outSite.printf("<td style=\"background-color:%s\" align=\"center\">%d</td>", Severity.ERROR.color, errors);
		outSite.println("</tr>");

		outSite.println("<tr><th>Volumes</th><td align='center'>" + volumes + "</td>");
		warnings = (volumeMsgCategories.containsKey(Severity.NOTIFICATION) ? volumeMsgCategories
				.get(Severity.NOTIFICATION) : 0);
		warnings += (volumeMsgCategories.containsKey(Severity.WARNING) ? volumeMsgCategories.get(Severity.WARNING) : 0);
		errors = (volumeMsgCategories.containsKey(Severity.ERROR) ? volumeMsgCategories.get(Severity.ERROR) : 0);
		greens = volumes - warnings - errors;
		outSite.printf("<td style=\"background-color:%s\" align=\"center\">%d</td>", Severity.INFO.color, greens);
		outSite.printf("<td style=\"background-color:%s\" align=\"center\">%d</td>", Severity.WARNING.color, warnings);
		outSite.printf("<td style=\"background-color:%s\" align=\"center\">%d</td>", Severity.ERROR.color, errors);
		outSite.println("</tr>");
		outSite.println("</table><br>");
	}

	/**
	 * Writes the per-category volume warning/error table.
	 *
	 * @param outSite
	 *            writer receiving the HTML
	 */
	void toHtmlCategory(PrintWriter outSite) {
		outSite.println("<h3>7Mode Controller Volume Summary</h3>"
				+ "Number and percentage of <b>volumes</b> per precheck category and severity<br>"
				+ "<table border=\"1\">"
				+ "<thead><tr><th>Precheck Category</th><th width='60'>Warnings</th><th width='30'>%</th>"
				+ "<th width='60'>Errors</th><th width='30'>%</th></tr></thead>");
		// One table row per category, built from the site-wide per-category counts; only WARNING
		// and ERROR are read, so notification counts never appear here.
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
				// A null map leaves both counts at zero, and a map lacking one of the two
				// severities also gives zero for it.
				warnings = errors = 0;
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
				// Compare on:
				// 1. Error count
				// 2. Warnings count
				// 3. Alphabet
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
			 * Percent of all counted volumes, e.g. 3 of 12 gives 25.0. A category only enters
			 * msgCatMap after volumes has been incremented, so volumes is at least 1 here.
			 */
			private float getPct(Integer val) {
				float pct = val;
				pct /= volumes;
				pct *= 100.0f;
				return pct;
			}

			public String htmlRow() {
				String ret = String.format("<tr><th>%s</th>", category);
				String color = "";
				Integer val = warnings;
				color = "";
				// Zero counts are left uncolored so only categories with findings stand out; the
				// percentage cell uses the same color as its count.
				if (val != 0) {
					color = String.format("style=\"background-color:%s\"", Severity.WARNING.color);
				}
				ret += String.format("<td %s align=\"center\">%d</td><td %s align=\"center\">%.1f</td>", color, val,
						color, wpct);

				val = errors;
				color = "";
				if (val != 0) {
					color = String.format("style=\"background-color:%s\"", Severity.ERROR.color);
				}
				ret += String.format("<td %s align=\"center\">%d</td><td %s align=\"center\">%.1f</td>", color, val,
						color, errpct);

				ret += "</tr>";
				return ret;
			}
		}
		List<VolPerCat> workList = new ArrayList<VolPerCat>(0);

		Set<String> catSet = new HashSet<String>();
		catSet.addAll(msgCatMap.keySet());
		for (String cat : msgCatMap.keySet()) {
			HashMap<Severity, Integer> sevMap = msgCatMap.get(cat);
			VolPerCat work = new VolPerCat(cat, volumes, sevMap);
			workList.add(work);
		}
		// An ascending sort followed by reverse puts the category with the most errors first, then
		// the one with the most warnings; ties fall into reverse alphabetical order of name.
		Collections.sort(workList);
		Collections.reverse(workList);

		for (VolPerCat work : workList) {
			outSite.println(work.htmlRow());
		}
		outSite.println("</table>");
	}

	/**
	 * Category to severity to number of volumes that have at least one message of that severity in
	 * that category, filled by addVolume.
	 */
	private HashMap<String, HashMap<Severity, Integer>> msgCatMap = new HashMap<>(0);

	public void addVolume(Volume v) {
		// This pseudo-volume is skipped entirely, so it counts neither in volumes nor in any
		// category.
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
				m = new HashMap<>();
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

	public void addController(Controller controller) {
		controllers++;
		// Each controller counts once, under the single status returned by getStatus.
		Severity status = controller.getStatus();
		Integer val = controllerMsgCategories.get(status);
		if (val == null) {
			val = new Integer(0);
		}
		Integer previousCount = val;
		val = val + 1;
		controllerMsgCategories.put(status, val);
	}
}
