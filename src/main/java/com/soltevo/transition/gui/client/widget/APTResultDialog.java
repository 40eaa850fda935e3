/*
 * Builds a modal dialog that shows a given HTML string in a headerless, auto-scrolling panel, with
 * one centered close button that hides it. The constructor does all the setup; callers choose the
 * body height or pass -1 for the default.
 */
package com.soltevo.transition.gui.client.widget;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.Dialog;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.google.gwt.core.shared.GWT;
import com.soltevo.transition.gui.client.messages.TransitionMessages;

/**
 * Modal dialog showing a result as HTML with a close button.
 * 
 */
public class APTResultDialog extends Dialog
{

    private static final Integer DIALOG_WIDTH = Integer.valueOf(420);

    private static final Integer DIALOG_HEIGHT = Integer.valueOf(300);

    private final TransitionMessages messages = GWT.create(TransitionMessages.class);

    /**
     * Constructs the dialog.
     * 
     * @param heading dialog heading
     * @param html dialog body
     * @param height height of dialog's body, -1 for the default height
     */
    public APTResultDialog(String heading, String html, int height)
    {
        super();

        setWidth(DIALOG_WIDTH);
        // An empty button string adds none of the dialog's predefined buttons, so the close button
        // added below is the only one shown.
        setButtons(""); //$NON-NLS-1$
        // With the header close tool off, the close button is the way to dismiss the dialog.
        setClosable(false);
        setModal(true);
        setHeading(heading);
        setButtonAlign(Style.HorizontalAlignment.CENTER);

        final ContentPanel cp = new ContentPanel();
        cp.setScrollMode(Style.Scroll.AUTO);
        cp.setHeaderVisible(false);
        cp.setBodyBorder(false);
        cp.add(new Html(html));
        // -1 selects the 300-pixel default; any other value, for example 500, is used directly as
        // the body height.
        if (height == -1)
        {
            cp.setHeight(DIALOG_HEIGHT);
        }
        else
        {
            cp.setHeight(height);
        }

        final Button closeButton = new Button(messages.closeButton());
        closeButton.addListener(Events.OnClick, new Listener<BaseEvent>()
            {
                @Override
                public void handleEvent(BaseEvent be)
                {
                    hide();
                }
            });
        addButton(closeButton);
        add(cp);
        // Focusing the close button lets the keyboard dismiss the dialog as soon as it opens.
        setFocusWidget(closeButton);
    }
}
