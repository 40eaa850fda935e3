package com.soltevo.transition.gui.client.widget;

import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.HorizontalPanel;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.Text;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.button.ButtonBar;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.extjs.gxt.ui.client.widget.layout.FlowLayout;
import com.extjs.gxt.ui.client.widget.toolbar.FillToolItem;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.user.client.ui.Widget;
import com.soltevo.transition.gui.client.helpers.AlignmentType;
import com.soltevo.transition.gui.client.helpers.TransitionStyleEnum;
import com.soltevo.transition.gui.client.messages.TransitionDashboardSummaryMessages;

/**
 * 
 * This will draw a line for Horizontal field separation as well as drawing
 * first line to upper part of dialogs
 * 
 */
public class HorizontalFieldSeparator extends LayoutContainer {

    private final TransitionDashboardSummaryMessages summaryMessages = (TransitionDashboardSummaryMessages) GWT.create(TransitionDashboardSummaryMessages.class);

    /**
     * Width sentinel passed to getHRTagScript; -1 draws the line at 100% width, while 0 (used by
     * the two-pair constructor) draws it at 105%.
     */
    private static final int DEFAULT_WIDTH_OF_LINE_SEPARATOR = -1;

    public enum HelpIcon {
        SHOW, HIDE;
    }

    private Button editButton;
    private Button deleteButton;

    /**
     * Method to call the method to draw the component.
     */
    public HorizontalFieldSeparator() {
        ContentPanel html = new ContentPanel();
        html.setBodyBorder(false);
        html.setBorders(false);
        html.add(new Html("<hr/>"));
        add(html);
    }

    public HorizontalFieldSeparator(final Text fieldKey, final String filedValue, final HelpIcon helpIcon) {
        ContentPanel html = createHorizontolLinePanel(fieldKey, filedValue, AlignmentType.LEFT,
                DEFAULT_WIDTH_OF_LINE_SEPARATOR, helpIcon);
        add(html);
    }

    /**
     * Method to call the method to draw the component with specification of
     * alignment of contents.
     * 
     * @param fieldKey
     * @param filedValue
     * @param lineAlignment
     */
    public HorizontalFieldSeparator(final Text fieldKey, final String filedValue, final AlignmentType lineAlignment) {

        ContentPanel html = createHorizontolLinePanel(fieldKey, filedValue, lineAlignment,
                DEFAULT_WIDTH_OF_LINE_SEPARATOR, HelpIcon.HIDE);

        add(html);
    }

    /**
     * Method to call the method to draw the component with edit and delete
     * action buttons.
     * 
     * @param fieldKey
     * @param filedValue
     * @param renameGrpCallackService
     * @param deleteGrpCallbackService
     */
    public HorizontalFieldSeparator(final Text fieldKey, final Text filedValue,
            final Listener<BaseEvent> renameGrpCallackService, final Listener<BaseEvent> deleteGrpCallbackService) {

        // The panel must be built first, because createHorizontolLinePanelWithButtons is what
        // assigns editButton and deleteButton; attaching listeners before it runs would fail with
        // a NullPointerException.
        ContentPanel html = createHorizontolLinePanelWithButtons(fieldKey, filedValue);
        // Only this constructor sets editButton and deleteButton; with every other constructor
        // both fields stay null.
        editButton.addListener(Events.OnClick, renameGrpCallackService);
        deleteButton.addListener(Events.OnClick, deleteGrpCallbackService);
        add(html);
    }

    /**
     * 
     * Method to call the method to draw the component with width of HR tag and
     * alignment of contents.
     * 
     * @param fieldKey
     * @param filedValue
     * @param lineAlignment
     * @param widthOfSeparator
     */
    public HorizontalFieldSeparator(final Text fieldKey, final String filedValue, final AlignmentType lineAlignment,
            final int widthOfSeparator) {

        ContentPanel html = createHorizontolLinePanel(fieldKey, filedValue, lineAlignment, widthOfSeparator,
                HelpIcon.HIDE);

        add(html);
    }

    /**
     * 
     * Method to call the method to draw the component with width of HR tag,
     * right alignment of contents and marginTop.
     * 
     * @param fieldKey
     * @param filedValue
     * @param marginTop
     * @param widthOfSeparator
     */

    public HorizontalFieldSeparator(final Text fieldKey, final String filedValue, final String marginTop,
            final int widthOfSeparator) {

        ContentPanel html = createHorizontolLinePanel(fieldKey, filedValue, AlignmentType.RIGHT, widthOfSeparator,
                HelpIcon.HIDE);
        // marginTop goes in unchanged as a CSS value, so it needs a unit, for example "10px".
        html.setStyleAttribute("marginTop", marginTop);
        add(html);
    }

    /**
     * 
     * Method to call the method to draw the component with width of HR tag and
     * alignment of contents and marginTop.
     * 
     * @param fieldKey
     * @param filedValue
     * @param alignmentType
     * @param marginTop
     * @param widthOfSeparator
     */
    public HorizontalFieldSeparator(final Text fieldKey, final String filedValue, final AlignmentType alignmentType,
            final String marginTop, final int widthOfSeparator) {

        this(fieldKey, new Text(filedValue), alignmentType, marginTop, widthOfSeparator);
    }

    /**
     * 
     * Method to call the method to draw the component default width of HR tag
     * and right alignment of contents.
     * 
     * @param fieldKey
     * @param filedValue
     * @param marginTop
     */

    public HorizontalFieldSeparator(final Text fieldKey, final String filedValue, final String marginTop) {

        ContentPanel html = createHorizontolLinePanel(fieldKey, filedValue, AlignmentType.RIGHT,
                DEFAULT_WIDTH_OF_LINE_SEPARATOR, HelpIcon.HIDE);

        html.setStyleAttribute("marginTop", marginTop);
        html.setBorders(false);

        add(html);
    }

    /**
     * Method to call the method to draw two key-value pairs, one left aligned
     * and one right aligned, with marginTop.
     * 
     * @param fieldKey
     * @param filedValue
     * @param marginTop
     * @param fieldKey1
     * @param filedValue1
     */
    public HorizontalFieldSeparator(final Text fieldKey, final Text filedValue, final String marginTop,
            final Text fieldKey1, final String filedValue1) {
        // Width 0 makes the separator line 105% wide instead of the default 100%.
        ContentPanel html = createHorizontolLinePanel(fieldKey, filedValue, AlignmentType.LEFT, fieldKey1,
                filedValue1, AlignmentType.RIGHT, 0);
        html.setStyleAttribute("marginTop", marginTop);
        add(html);
    }

    /**
     * Method to draw the HR line in middle of 2 line.
     * 
     * @param fieldKey
     * @param filedValue
     * @param lineAlignment
     * @param width
     * @param helpIcon
     * @return html
     */
    private ContentPanel createHorizontolLinePanel(final Text fieldKey, final String filedValue,
            final AlignmentType lineAlignment, final int width, final HelpIcon helpIcon) {
        return createHorizontolLinePanel(fieldKey, new Text(filedValue), lineAlignment, width, helpIcon);
    }

    /**
     * As above, with the caller's value Text, which the caller may change later.
     */
    private ContentPanel createHorizontolLinePanel(final Text fieldKey, final Text filedValue,
            final AlignmentType lineAlignment, final int width, final HelpIcon helpIcon) {
        // Builds three stacked rows: the bold key (plus an optional help icon), the hr line, and
        // the value text pulled up 5px so it sits close to the line.
        ContentPanel html = new ContentPanel();
        html.setHeaderVisible(false);

        // The caller's Text is styled in place rather than copied, so it takes on these styles and
        // is moved into this panel's button bar.
        Text keyText = fieldKey;
        keyText.setStyleAttribute("text-align", lineAlignment.getAlignmentType());
        keyText.setStyleAttribute("font-weight", "bold");

        ButtonBar buttonBar = new ButtonBar();
        buttonBar.setWidth("98%");
        buttonBar.setBorders(false);
        buttonBar.add(fieldKey);

        // FillToolItem pushes the help icon to the far right of the bar, leaving the key on the
        // left.
        if (HelpIcon.SHOW == helpIcon) {
            buttonBar.add(new FillToolItem());

            TransitionCftHelpIconBtn iconButton = new TransitionCftHelpIconBtn();
            buttonBar.add(iconButton);
        }
        html.add(buttonBar);

        Html hr = new Html(getHRTagScript(width, lineAlignment));
        html.add(hr);

        Text valueText = filedValue;
        valueText.setStyleAttribute("text-align", lineAlignment.getAlignmentType());
        valueText.setStyleAttribute("margin-top", "-5px");

        // Only LEFT and RIGHT get margins and the 14px key font; any other alignment keeps the
        // default font size and no side margins.
        if (lineAlignment == (AlignmentType.LEFT)) {
            keyText.setStyleAttribute("marginLeft", "4px");
            keyText.setStyleAttribute("font-size", "14px");
            valueText.setStyleAttribute("marginLeft", "4px");
            // The line is indented 4px to match the key and value; with RIGHT alignment it gets no
            // matching margin.
            hr.setStyleAttribute("marginLeft", "4px");
        } else if (lineAlignment == (AlignmentType.RIGHT)) {
            keyText.setStyleAttribute("marginRight", "5px");
            keyText.setStyleAttribute("font-size", "14px");
            valueText.setStyleAttribute("marginRight", "5px");
        }
        html.add(valueText);
        html.setBodyBorder(false);
        html.setBorders(false);
        html.setWidth("99%");

        return html;
    }

    /**
     * Assigns editButton and deleteButton as a side effect; the four-argument constructor depends
     * on this.
     */
    private ContentPanel createHorizontolLinePanelWithButtons(final Text fieldKey, final Text filedValue) {
        ContentPanel html = new ContentPanel();
        html.setHeaderVisible(false);

        Text keyText = fieldKey;
        keyText.setStyleAttribute("text-align", AlignmentType.LEFT.getAlignmentType());
        keyText.setStyleAttribute("font-weight", "bold");
        keyText.setStyleAttribute("margin-bottom", "-1px");
        keyText.setStyleAttribute("marginLeft", "4px");

        ButtonBar buttonBar = new ButtonBar();
        buttonBar.setWidth("98%");
        buttonBar.setBorders(false);
        buttonBar.add(fieldKey);
        html.add(buttonBar);

        Html hr = new Html(getHRTagScript(DEFAULT_WIDTH_OF_LINE_SEPARATOR, AlignmentType.LEFT));
        html.add(hr);

        Text valueText = filedValue;
        valueText.setStyleAttribute("text-align", AlignmentType.LEFT.getAlignmentType());
        valueText.setStyleAttribute("margin-top", "-1px");
        valueText.setStyleAttribute("font-size", "14px");
        valueText.setStyleAttribute("marginLeft", "4px");
        hr.setStyleAttribute("marginLeft", "4px");

        ButtonBar buttonBarValue = new ButtonBar();

        buttonBarValue.add(valueText);
        // FillToolItem pushes both buttons to the right edge; delete is added before edit, so it
        // appears to the left of edit.
        buttonBarValue.add(new FillToolItem());
        deleteButton = new Button(summaryMessages.deleteGroup());
        deleteButton.setIconStyle(TransitionStyleEnum.DELETE_ICON_STYLE.getStyleName());
        deleteButton.setWidth(100);
        buttonBarValue.add(deleteButton);
        editButton = new Button(summaryMessages.modifyGroup());
        editButton.setIconStyle(TransitionStyleEnum.EDIT_ICON_STYLE.getStyleName());
        editButton.setWidth(100);
        buttonBarValue.add(editButton);

        html.add(buttonBarValue);
        html.setBodyBorder(false);
        html.setBorders(false);
        html.setWidth("99%");
        html.setLayout(new FlowLayout());

        return html;
    }

    /**
     * User defined method to create a Panel with two key-value pair with one in
     * left aligned and one right aligned
     * 
     * @param fieldKey
     * @param filedValue
     * @param lineAlignment
     * @param fieldKey1
     * @param filedValue1
     * @param lineAlignment1
     * @param width
     * @return contentPanel
     */

    private ContentPanel createHorizontolLinePanel(final Text fieldKey, final Text filedValue,
            final AlignmentType lineAlignment, final Text fieldKey1, final String filedValue1,
            final AlignmentType lineAlignment1, final int width) {
        ContentPanel subprojectPanel = new ContentPanel();
        subprojectPanel.setHeaderVisible(false);

        // subprojectPanel (the outer ContentPanel) and subProjectPanel (the key row) differ only
        // in case; take care not to mix them up when editing.
        HorizontalPanel subProjectPanel = new HorizontalPanel();
        subProjectPanel.setBorders(false);

        Text keyText = fieldKey;
        // The value "300" has no unit.
        keyText.setWidth("300");
        keyText.setStyleAttribute("text-align", lineAlignment.getAlignmentType());
        keyText.setStyleAttribute("font-weight", "bold");
        keyText.setStyleAttribute("font-size", "14px");
        keyText.setStyleAttribute("marginLeft", "2px");
        keyText.setStyleAttribute("margin-bottom", "-5px");
        subProjectPanel.add(keyText);

        Text keyText1 = fieldKey1;
        keyText1.setStyleAttribute("font-weight", "bold");
        // position:fixed with right:25px anchors the second key to the browser viewport, not to
        // this panel, so its place does not move with the panel.
        keyText1.setStyleAttribute("right", "25px");
        keyText1.setStyleAttribute("font-size", "14px");
        keyText1.setStyleAttribute("position", "fixed");
        keyText1.setStyleAttribute("margin-bottom", "-5px");
        subProjectPanel.add(keyText1);

        subProjectPanel.setLayout(new FitLayout());
        subProjectPanel.setAutoHeight(true);
        subProjectPanel.setAutoWidth(true);
        subProjectPanel.setLayout(new FitLayout());
        subprojectPanel.add(subProjectPanel);

        Html hr = new Html(getHRTagScript(width, lineAlignment));
        subprojectPanel.add(hr);

        HorizontalPanel subProjectValuePanel = new HorizontalPanel();
        subProjectValuePanel.setBorders(false);
        // The first value is a caller-supplied Text styled in place, while the second value is
        // built from a String.
        Text valueText = filedValue;
        valueText.setWidth("300");
        valueText.setStyleAttribute("text-align", lineAlignment.getAlignmentType());
        valueText.setStyleAttribute("marginLeft", "2px");
        valueText.setStyleAttribute("margin-top", "-5px");

        subProjectValuePanel.add(valueText);

        Text valueText1 = new Text(filedValue1);
        valueText1.setStyleAttribute("right", "25px");
        valueText1.setStyleAttribute("position", "fixed");
        valueText1.setStyleAttribute("margin-top", "-5px");
        subProjectValuePanel.add(valueText1);

        subProjectValuePanel.setLayout(new FitLayout());
        subProjectValuePanel.setAutoHeight(true);
        subProjectValuePanel.setAutoWidth(true);
        subprojectPanel.add(subProjectValuePanel);

        subprojectPanel.setBodyBorder(false);
        subprojectPanel.setBorders(false);
        subprojectPanel.setWidth("100%");
        subprojectPanel.setLayout(new FitLayout());

        return subprojectPanel;
    }

    /**
     * User defined method to create a HR TAG with specified width and alignment
     * 
     * @param width
     * @param lineAlignment
     * @return the HR tag markup
     */

    private String getHRTagScript(final int width, final AlignmentType lineAlignment) {
        // Builds markup such as <hr width=50%  color='#B6B6B4'; align=left> for width 50 and LEFT
        // alignment. Any other width is used directly as a percentage.
        StringBuilder hrTag = new StringBuilder("<hr");
        if (width == 0) {
            hrTag.append(" width=105% ");
        } else if (width == -1) {
            hrTag.append(" width=100% ");
        } else {
            hrTag.append(" width=" + width + "% ");
        }
        // The alignment string is inserted without quotes, so it must be a single token with no
        // spaces.
        hrTag.append(" color='#B6B6B4'; align=" + lineAlignment.getAlignmentType() + ">");

        return hrTag.toString();
    }

    /**
     * As the constructor with a String value, with the caller's value Text, which the caller may change later.
     */
    public HorizontalFieldSeparator(final Text fieldKey, final Text filedValue, final AlignmentType alignmentType,
            final String marginTop, final int widthOfSeparator) {
        ContentPanel html = createHorizontolLinePanel(fieldKey, filedValue, alignmentType, widthOfSeparator,
                HelpIcon.HIDE);
        html.setStyleAttribute("marginTop", marginTop);
        add(html);
    }
}
