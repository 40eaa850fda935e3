/*
 * A horizontal panel that pairs a checkbox with an HTML icon. The icon stays hidden until a
 * tooltip with non-empty text is set. setToolTip shows the icon and applies the text, and
 * removeToolTip clears the text and hides the icon again. As a result, the icon is visible exactly
 * when this panel carries a tooltip set through these methods.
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

import java.util.List;

public class CheckboxContainer extends HorizontalPanel {

    private CheckBox checkBox;
    private Component toolTipIcon;
    private TransitionMessages       messages         = (TransitionMessages) GWT
                                                              .create(TransitionMessages.class);

    public CheckboxContainer() {
        this.checkBox = new CheckBox();
        // The icon is built and hidden before it is added, so the panel always holds both children
        // (checkbox first, icon second) and starts with no visible icon.
        this.toolTipIcon = getToolTipIcon();
        toolTipIcon.hide();
        checkBox.setStyleAttribute("margin-left","27px");
        add(checkBox);
        add(toolTipIcon);
        setHorizontalAlign(Style.HorizontalAlignment.CENTER);
        setBorders(false);

    }
    
    private Component getToolTipIcon(){
        Html html = new Html();
        html.setHtml(messages.volumeSelectionToolTipIcon());
        return html;
    }

    public CheckBox getCheckBox() {
        return checkBox;
    }

    public void setCheckBox(CheckBox checkBox) {
        this.checkBox = checkBox;
    }

    /**
     * Joins the messages into one text through ClientUtils.getText. A null or empty result returns
     * early, so the icon and any tooltip already set stay as they were rather than being cleared.
     */
    public void setToolTip(List<String> messages) {
        String  text = ClientUtils.getText(messages);

        if(text == null || text.isEmpty())
            return;
       
        toolTipIcon.show();
        // Resolves to the inherited String overload, not to this List overload, so there is no
        // recursion.
        setToolTip(text);

    }

    @Override
    public void removeToolTip() {
        // Runs the inherited removal first and then hides the icon, keeping the icon's visibility
        // in step with the tooltip.
        super.removeToolTip();
        toolTipIcon.hide();
    }

}
