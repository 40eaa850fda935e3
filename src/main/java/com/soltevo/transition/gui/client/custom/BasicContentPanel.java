/*
 * Builds a GXT content panel with no header and no borders, whose FitLayout makes its single child
 * fill the whole body.
 */
package com.soltevo.transition.gui.client.custom;

import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;

/**
 * Defines a basic,thin, untitled, border-less content panel.
 */

public class BasicContentPanel extends ContentPanel {

    public BasicContentPanel() {
        super();
        setHeaderVisible(false);
        setBodyBorder(false);
        setBorders(false);
        setLayout(new FitLayout());
    }

}
