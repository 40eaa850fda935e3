/*
 * Lays out a centered row of a checkbox followed by an HTML icon that stays hidden until tooltip
 * lines are supplied. setToolTip joins the lines with line breaks and shows the icon. It then
 * attaches a left-anchored tooltip with zero hide and dismiss delays. The panel id becomes a
 * standalone or staggered prefix followed by the joined text. removeToolTip removes the tooltip
 * and hides the icon again.
 */
package com.soltevo.transition.gui.client.models;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.widget.Component;
import com.extjs.gxt.ui.client.widget.HorizontalPanel;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.form.CheckBox;
import com.google.gwt.core.shared.GWT;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.messages.TransitionMessages;
import com.soltevo.transition.gui.client.widget.AnchorEnum;

import java.util.List;

public class CheckboxContainer extends HorizontalPanel {

    private CheckBox              checkBox;
    private Component             toolTipIcon;
    private final TransitionMessages messages                = GWT.create(TransitionMessages.class);
    private static final String STANDALONE_DEBUG_ID = "standalone-tooltip:";
    private static final String STAGGERED_DEBUG_ID = "staggered-tooltip:";

    public CheckboxContainer() {
        super();
        this.checkBox = new CheckBox();
        // Fixed debug id, so every container's checkbox gets the same one.
        this.checkBox.ensureDebugId("checkbox");
        
        // It is not set visible on start
        toolTipIcon = getToolTipIcon();
        toolTipIcon.hide();
        
        this.checkBox.setStyleAttribute("margin-left", "27px");
        add(this.checkBox);
        add(toolTipIcon);
        setHorizontalAlign(Style.HorizontalAlignment.CENTER);
        setBorders(false);
    }

    private Component getToolTipIcon() {
        Html html = new Html();
        html.setHtml(messages.volumeSelectionToolTipIcon());
        html.ensureDebugId("tooltip");
        return html;
    }

    public CheckBox getCheckBox() {
        return this.checkBox;
    }

    public void setCheckBox(CheckBox checkBox) {
        // Only replaces the field; the checkbox added in the constructor stays in the panel.
        this.checkBox = checkBox;
    }

    /**
     * Sets tooltip (can be null or can be even empty collection)
     * @param tooltipMessages - tooltip lines
     * @param isStandAloneVolume - is that standalone volume 
     */
    public void setToolTip(List<String> tooltipMessages, boolean isStandAloneVolume) {
        // A null or empty list leaves the existing tooltip, icon visibility and id untouched.
        if (tooltipMessages == null || tooltipMessages.isEmpty()) {
            return;
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (int i=0;i<tooltipMessages.size();i++) {
            // Every line, the last included, is followed by a break; ["a","b"] gives "a<br />b<br
            // />".
            stringBuilder.append(tooltipMessages.get(i)+"<br />");
        }
        String text = stringBuilder.toString();
        toolTipIcon.show(); // Set icon visible
        super.setToolTip(ClientUtils.getToolTipConfigByAnchor(text, AnchorEnum.LEFT.getAnchorPosition())); // Set text of tooltip
        getToolTip().getToolTipConfig().setHideDelay(0); // Do not hide anywhere
        getToolTip().getToolTipConfig().setDismissDelay(0); // Do not hide anywhere
        if (isStandAloneVolume) {
            // The id embeds the full joined text, for example "standalone-tooltip:a<br />b<br />",
            // so it changes whenever the lines change.
            setId(STANDALONE_DEBUG_ID+text);
        } else {
            setId(STAGGERED_DEBUG_ID+text);
        }
       
    }
    
    @Override
    public void removeToolTip() {
        super.removeToolTip();
        // Hidden here because the icon is shown only while a tooltip is set.
        toolTipIcon.hide(); // Hide icon
    }
}
