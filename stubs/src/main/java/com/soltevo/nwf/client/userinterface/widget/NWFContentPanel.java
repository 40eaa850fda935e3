/*
 * Thin replacement of a class of the in-house GWT widget library (com.soltevo.nwf) that the GUI was built with;
 * written from the GUI's calls on GXT 2 and GWT. Client code: GWT-translatable.
 */
package com.soltevo.nwf.client.userinterface.widget;

import com.extjs.gxt.ui.client.widget.ContentPanel;

/**
 * The library's content panel: a GXT content panel.
 */
public class NWFContentPanel extends ContentPanel {
}
