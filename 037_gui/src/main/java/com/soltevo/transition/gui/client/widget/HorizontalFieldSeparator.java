/*
 * Builds a labelled horizontal rule: a ContentPanel stacking a bold key text, an hr line and a
 * value text, with borders and header turned off. Most constructors differ only in alignment, rule
 * width or top margin, and pass these to createHorizontolLinePanel. The no-argument constructor
 * adds a plain hr instead. The five-argument constructor builds a two-column variant, with a
 * key/value pair on the left and a second pair pinned near the right edge. getHRTagScript turns
 * the width argument into hr markup.
 */
package com.soltevo.transition.gui.client.widget;

import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.HorizontalPanel;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.Text;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.google.gwt.user.client.ui.Widget;
import com.soltevo.transition.gui.client.helpers.AlignmentType;

public class HorizontalFieldSeparator extends LayoutContainer {
	/**
	 * Sentinel meaning full width: getHRTagScript turns -1 into 100% rather than a real width.
	 */
	private static final int DEFAULT_WIDTH_OF_LINE_SEPARATOR = -1;

	/**
	 * Only a bare rule, with no key or value text.
	 */
	public HorizontalFieldSeparator() {
		ContentPanel html = new ContentPanel();
		html.setBodyBorder(false);
		html.setBorders(false);
		html.add((Widget) new Html("<hr/>"));
		add(html);
	}

	/**
	 * Right-aligned labels over a full-width rule.
	 */
	public HorizontalFieldSeparator(Text fieldKey, String filedValue) {
		ContentPanel html = createHorizontolLinePanel(fieldKey, filedValue, AlignmentType.RIGHT, DEFAULT_WIDTH_OF_LINE_SEPARATOR);
		add(html);
	}

	public HorizontalFieldSeparator(Text fieldKey, String filedValue, AlignmentType lineAlignment) {
		ContentPanel html = createHorizontolLinePanel(fieldKey, filedValue, lineAlignment, DEFAULT_WIDTH_OF_LINE_SEPARATOR);
		add(html);
	}

	public HorizontalFieldSeparator(Text fieldKey, String filedValue, AlignmentType lineAlignment, int widthOfSeparator) {
		ContentPanel html = createHorizontolLinePanel(fieldKey, filedValue, lineAlignment, widthOfSeparator);
		add(html);
	}

	/**
	 * marginTop is a CSS length string, such as "10px", applied to the whole panel.
	 */
	public HorizontalFieldSeparator(Text fieldKey, String filedValue, String marginTop, int widthOfSeparator) {
		ContentPanel html = createHorizontolLinePanel(fieldKey, filedValue, AlignmentType.RIGHT, widthOfSeparator);
		html.setStyleAttribute("marginTop", marginTop);
		add(html);
	}

	public HorizontalFieldSeparator(Text fieldKey, String filedValue, String marginTop) {
		ContentPanel html = createHorizontolLinePanel(fieldKey, filedValue, AlignmentType.RIGHT, DEFAULT_WIDTH_OF_LINE_SEPARATOR);
		html.setStyleAttribute("marginTop", marginTop);
		html.setBorders(false);
		add(html);
	}
	
	/**
	 * Left pair: fieldKey over the caller-built filedValue. Right pair: fieldKey1 over
	 * filedValue1. Passing width 0 makes the rule 105% wide.
	 */
	public HorizontalFieldSeparator(Text fieldKey, Text filedValue, String marginTop, Text fieldKey1, String filedValue1) {
		ContentPanel html = createHorizontolLinePanel(fieldKey, filedValue, AlignmentType.LEFT, fieldKey1, filedValue1, AlignmentType.RIGHT, 0);
		html.setStyleAttribute("marginTop", marginTop);
		add(html);
	}

	/**
	 * keyText is the caller's Text object, not a copy, so every style set here stays on that
	 * instance.
	 */
	private ContentPanel createHorizontolLinePanel(Text fieldKey, String filedValue, AlignmentType lineAlignment, int width) {

		ContentPanel html = new ContentPanel();
		html.setHeaderVisible(false);
		Text keyText = fieldKey;
		keyText.setStyleAttribute("text-align", lineAlignment.getAlignmentType());
		keyText.setStyleAttribute("font-weight", "bold");
		// The negative margins above and below the rule pull the key and value text close to the
		// line.
		keyText.setStyleAttribute("margin-bottom", "-5px");
		html.add((Widget) keyText);
		
		Html hr = new Html(getHRTagScript(width, lineAlignment));
		html.add((Widget) hr);

		Text valueText = new Text(filedValue);
		valueText.setStyleAttribute("text-align", lineAlignment.getAlignmentType());
		
		valueText.setStyleAttribute("margin-top", "-5px");
		
		// Only LEFT and RIGHT get a side margin and a 14px key font. Any other alignment gets
		// neither, and only LEFT indents the rule itself.
		if (lineAlignment == AlignmentType.LEFT) {
			keyText.setStyleAttribute("marginLeft", "4px");
			keyText.setStyleAttribute("font-size", "14px");
			valueText.setStyleAttribute("marginLeft", "4px");
			hr.setStyleAttribute("marginLeft", "4px");
		} else if (lineAlignment == AlignmentType.RIGHT) {
			keyText.setStyleAttribute("marginRight", "5px");
			keyText.setStyleAttribute("font-size", "14px");
			valueText.setStyleAttribute("marginRight", "5px");
		}
		html.add((Widget) valueText);
		html.setBodyBorder(false);
		html.setBorders(false);
		html.setWidth("99%");		
		return html;
	}
	
	/**
	 * Each row is a HorizontalPanel. Both key texts, and the first value, are the caller's own
	 * objects and are restyled in place.
	 */
	private ContentPanel createHorizontolLinePanel(Text fieldKey, Text filedValue, AlignmentType lineAlignment, 
			Text fieldKey1, String filedValue1, AlignmentType lineAlignment1, int width) {
		
		ContentPanel subprojectPanel = new ContentPanel();
		subprojectPanel.setHeaderVisible(false);
		
		HorizontalPanel subProjectPanel = new HorizontalPanel();
		subProjectPanel.setBorders(false);
		
		Text keyText = fieldKey;
		// The left key and left value are each given a width of "300", which keeps the left column
		// fixed.
		keyText.setWidth("300");
		keyText.setStyleAttribute("text-align", lineAlignment.getAlignmentType());
		keyText.setStyleAttribute("font-weight", "bold");
		keyText.setStyleAttribute("font-size", "14px");
		keyText.setStyleAttribute("marginLeft", "2px");
		keyText.setStyleAttribute("margin-bottom", "-5px");
		
		subProjectPanel.add((Widget) keyText);
		
		// Reuses the variable for the second key. It is positioned fixed, 25px from the right edge
		// of the viewport rather than of the panel.
		keyText = fieldKey1;
		keyText.setStyleAttribute("font-weight", "bold");
		keyText.setStyleAttribute("right", "25px");
		keyText.setStyleAttribute("font-size", "14px");
		keyText.setStyleAttribute("position", "fixed");
		keyText.setStyleAttribute("margin-bottom", "-5px");
		
		subProjectPanel.add((Widget) keyText);
		subProjectPanel.setLayout(new FitLayout());
		subProjectPanel.setAutoHeight(true);
		subProjectPanel.setAutoWidth(true);
		subProjectPanel.setLayout(new FitLayout());
		subprojectPanel.add((Widget) subProjectPanel);
		
		Html hr = new Html(getHRTagScript(width, lineAlignment));
		subprojectPanel.add((Widget) hr);
		
		HorizontalPanel subProjectValuePanel = new HorizontalPanel();
		subProjectValuePanel.setBorders(false);
		
		Text valueText = filedValue;
		valueText.setWidth("300");
		valueText.setStyleAttribute("text-align", lineAlignment.getAlignmentType());
		valueText.setStyleAttribute("marginLeft", "2px");
		valueText.setStyleAttribute("margin-top", "-5px");
		
		subProjectValuePanel.add((Widget) valueText);
		
		// The right-hand value is a new Text built from the string and placed like the second key.
		valueText = new Text(filedValue1);
		valueText.setStyleAttribute("right", "25px");
		valueText.setStyleAttribute("position", "fixed");
		valueText.setStyleAttribute("margin-top", "-5px");
		
		subProjectValuePanel.add((Widget) valueText);
		
		subProjectValuePanel.setLayout(new FitLayout());
		subProjectValuePanel.setAutoHeight(true);
		subProjectValuePanel.setAutoWidth(true);
		subprojectPanel.add((Widget) subProjectValuePanel);
		
		subprojectPanel.setBodyBorder(false);
		subprojectPanel.setBorders(false);
		subprojectPanel.setWidth("100%");
		subprojectPanel.setLayout(new FitLayout());
		return subprojectPanel;
	}

	/**
	 * Builds the hr tag from the width and alignment. Width 0 gives 105%, -1 gives 100%, and any
	 * other number is taken as a percentage, so 50 gives "<hr width=50%  align=...>". The align
	 * value is the alignment's string, and attribute values are left unquoted.
	 */
	private String getHRTagScript(int width, AlignmentType lineAlignment) {
		StringBuilder hrTag = new StringBuilder("<hr");
		if (width == 0) {
			hrTag.append(" width=105% ");
		} else if (width == DEFAULT_WIDTH_OF_LINE_SEPARATOR) {
			hrTag.append(" width=100% ");
		} else {
			hrTag.append(" width=" + width + "% ");
		}
		hrTag.append(" align=" + lineAlignment.getAlignmentType() + ">");
		return hrTag.toString();
	}
}
