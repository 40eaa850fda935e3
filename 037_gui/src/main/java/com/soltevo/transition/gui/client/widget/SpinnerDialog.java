package com.soltevo.transition.gui.client.widget;

import com.extjs.gxt.ui.client.widget.Dialog;
import com.google.gwt.user.client.ui.Image;

/**
 * This widget creates circular rotating image which can be used as wait progress circle.
 */
public class SpinnerDialog extends Dialog {

    /**
     * The image is static, so every SpinnerDialog shares one Image widget. Adding it to a new
     * dialog moves it out of any dialog that still holds it. Its title and style are reset by each
     * constructor.
     */
    private static final Image image = new Image("images/spinning-loader.gif");
    private static final int DEFAULT_MAGRGIN_LEFT = 55;

    /**
     * Constructor
     */
    public SpinnerDialog() {
        defineDefaultProperties(DEFAULT_MAGRGIN_LEFT);
        add(image);
        addText("Loading....");
    }

    /**
     * Constructor.
     * @param message - Display specific message on spinner
     */
    public SpinnerDialog(final String message) {
        defineDefaultProperties(DEFAULT_MAGRGIN_LEFT);
        add(image);
        // The "loading-img" style is applied only when the message has a space.
        // defineDefaultProperties removes it first, so a style left over from an earlier dialog on
        // the shared image never carries over.
        if (message.contains(" ")) {
            image.setStyleName("loading-img");
        }
        addText(message);
    }

    /**
     * Constructor.
     * @param message - Display specific message on spinner
     * @param marginLeft - Left side padding on image of spinner
     */
    public SpinnerDialog(final String message, final int marginLeft) {
        defineDefaultProperties(marginLeft);
        add(image);
        if (message.contains(" ")) {
            image.setStyleName("loading-img");
        }
        addText(message);
    }

    /**
     * Constructor.
     * @param title - Title of dialog
     * @param description - Description of dialog
     */
    public SpinnerDialog(final String title, final String description) {
        // The shared setup hides the header. This constructor turns it back on afterwards, so the
        // header call must stay after defineDefaultProperties.
        defineDefaultProperties(DEFAULT_MAGRGIN_LEFT);
        // Header panel will be used for display of title as heading.
        setHeaderVisible(true);
        setHeading(title);
        add(image);
        addText(description);
    }

    /**
     * Define default properties of spinner panel
     * @param marginLeft - Left side padding on image of spinner
     */
    private void defineDefaultProperties(final int marginLeft) {
        setModal(true);
        setBodyBorder(false);
        setHeaderVisible(false);
        setFooter(false);
        setBorders(false);
        setAutoHeight(true);
        setAutoWidth(true);
        setClosable(false);
        setFrame(true);
        image.setTitle("Loading...");
        image.removeStyleName("loading-img");
        setButtons("");
        setBodyStyleName("pad-text");
        // The marginLeft value goes straight into the CSS. For example, 55 yields
        // "margin-left:55px".
        setBodyStyle("dilsplay:inline;padding-top:25px;margin-left:"
                + marginLeft + "px;margin-right:50px;");
    }
}
