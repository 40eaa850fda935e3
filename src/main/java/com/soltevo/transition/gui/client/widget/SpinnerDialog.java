/*
 * Builds a modal loading dialog with no header, footer, buttons or close control, showing a
 * spinner image and one line of text. Every instance uses one static Image. For that reason
 * defineDefaultProperties resets the image's title and removes its "loading-img" style each time,
 * and the message constructors add the style back only when the message contains a space. The left
 * body margin comes from the argument, or defaults to 55 pixels.
 */
package com.soltevo.transition.gui.client.widget;

import com.extjs.gxt.ui.client.widget.Dialog;
import com.google.gwt.user.client.ui.Image;

public class SpinnerDialog extends Dialog {
    /**
     * Static, so every dialog shares this one image, and its style reflects whichever constructor
     * ran last.
     */
    private static final Image IMAGE_GIF = new Image("images/spinning-loader.gif");
    private static final int DEFAULT_MAGRGIN_LEFT=55;

    public SpinnerDialog() {
        defineDefaultProperties(DEFAULT_MAGRGIN_LEFT);
        add(IMAGE_GIF);
        addText("Loading....");        
    }
    
    public SpinnerDialog(String message) {
        defineDefaultProperties(DEFAULT_MAGRGIN_LEFT);
        add(IMAGE_GIF);
        // For example, "Loading" leaves the image unstyled, while "Saving project" adds
        // "loading-img".
        if (message.contains(" ")) {
            IMAGE_GIF.setStyleName("loading-img");
        }
        addText(message);
    }

    public SpinnerDialog(String message, int marginLeft) {
        defineDefaultProperties(marginLeft);
        add(IMAGE_GIF);
        if (message.contains(" ")) {
            IMAGE_GIF.setStyleName("loading-img");
        }
        addText(message);
    }

    public SpinnerDialog(String title, String description) {
        defineDefaultProperties(DEFAULT_MAGRGIN_LEFT);
        setHeaderVisible(true);
        setHeading(title);
        add(IMAGE_GIF);
        addText(description);
    }

    private void defineDefaultProperties(int marginLeft){
        setModal(true);
        setBodyBorder(false);
        setHeaderVisible(false);
        setFooter(false);
        setBorders(false);
        setAutoHeight(true);
        setAutoWidth(true);
        setClosable(false);
        setFrame(true);
        IMAGE_GIF.setTitle("Loading...");
        IMAGE_GIF.removeStyleName("loading-img");
        this.setButtons("");
        setBodyStyleName("pad-text");        
        // The left margin is put into the inline body style: a marginLeft of 55 gives
        // "margin-left:55px".
        setBodyStyle("dilsplay:inline;padding-top:25px;margin-left:"+marginLeft+"px;margin-right:50px;");
    }
}
