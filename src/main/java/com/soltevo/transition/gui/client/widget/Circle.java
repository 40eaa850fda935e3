/*
 * Component that draws a circular state indicator with a caption under it, built as inline-styled
 * HTML. onRender writes the initial look, with a fixed border color and no fill. updateState
 * rebuilds the markup with a fill color and a matching border color from ColorCodeEnum, and
 * updateDefaultState restores the initial look. Both update methods replace the children of the
 * element created in onRender. The radios, height and stateTagMargin fields supply the pixel
 * values in the markup, so they take effect on the next render or update.
 */
package com.soltevo.transition.gui.client.widget;

import com.extjs.gxt.ui.client.widget.Component;
import com.google.gwt.user.client.DOM;
import com.google.gwt.user.client.Element;

public class Circle extends Component {
    /**
     * Caption text placed as is inside the HTML below the circle.
     */
    private String stateDescription;
    /**
     * Used as both the width and the height of the circle div in pixels.
     */
    private int radios;
    private int height;
    private int width;
    /**
     * Added to radios to get the component height in the two-argument constructor, so radios 20
     * gives height 23.
     */
    private static final int ADDITIONAL_HEIGHT = 3;
    /**
     * Left margin in pixels of the caption div; it stays 0 unless it is set.
     */
    private int stateTagMargin;
    
    /**
     * @return the stateTagMargin
     */
    public int getStateTagMargin() {
        return stateTagMargin;
    }
    
    /**
     * @param stateTagMargin the stateTagMargin to set
     */
    public void setStateTagMargin(int stateTagMargin) {
        this.stateTagMargin = stateTagMargin;
    }
    
    public Circle() {
        super();
    }
    
    /**
     * Uses fixed sizes: a 30-pixel circle inside a box 40 wide and 50 high.
     */
    public Circle(String description) {
        stateDescription = description;
        setRadios(30);
        setWidth(40);
        setHeight(50);
    }
    
    /**
     * Width follows the circle size and height adds ADDITIONAL_HEIGHT; Circle("Up", 24) gives
     * width 24 and height 27.
     */
    public Circle(String description, int radios) {
        stateDescription = description;
        this.radios = radios;
        setWidth(radios);
        setHeight(radios + ADDITIONAL_HEIGHT);
    }
    
    public Circle(String description, int radios, int stateTagMargin) {
        this(description, radios);
        this.setStateTagMargin(stateTagMargin);
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see com.extjs.gxt.ui.client.widget.Component#onRender(com.google.gwt.user.client.Element,
     * int)
     */
    @Override
    protected void onRender(Element target, int index) {
        // Creates the outer div and attaches it to target at index; the markup below is written
        // inside it.
        setElement(DOM.createDiv(), target, index);
        StringBuffer sb = new StringBuffer();
        // The outer box is always 40 pixels wide. The inner div is radios by radios and becomes a
        // circle through a 50% border radius, repeated with browser prefixes. The caption is
        // centered in a 110-pixel div.
        sb.append("<div style='width: 40px;height: " + getHeight() + "px;'> <div style='width: "
                + getRadios() + "px;height: "
                + getRadios()
                + "px;margin-left:1px;-moz-border-radius: 50%;-webkit-border-radius: 50%; border-radius: 50%; border-style:solid;border-width:2px;border-color:#"
                + "696969;" + "'></div><div style='width: 110px;margin-left:"
                + getStateTagMargin() + "px;text-align:center;'>" + getStateDescription()
                + "</div></div>");
        el().setInnerHtml(sb.toString());
    }
    
    /**
     * This method will update state by filling color to upgrading div
     * 
     * @param colorCode
     */
    public void updateState(ColorCodeEnum colorCode) {
        // Old markup is removed first, so each call fully replaces the drawing.
        el().removeChildren();
        // Each fill color gets a separate border color: RED to BORDERRED, ORANGE to BORDERORANGE,
        // GREEN to BORDERGREEN and DEFAULT to BLACK. Any other value, such as BLUE, uses the same
        // code for both, so BLUE draws a 96cdcd border around a 96cdcd fill.
        ColorCodeEnum borderColor = colorCode;
        if (colorCode == ColorCodeEnum.RED) {
            borderColor = ColorCodeEnum.BORDERRED;
        }
        else if (colorCode == ColorCodeEnum.ORANGE) {
            borderColor = ColorCodeEnum.BORDERORANGE;
        }
        
        else if (colorCode == ColorCodeEnum.GREEN) {
            borderColor = ColorCodeEnum.BORDERGREEN;
        }
        else if (colorCode == ColorCodeEnum.DEFAULT) {
            borderColor = ColorCodeEnum.BLACK;
        }
        StringBuffer sb = new StringBuffer();
        sb.append("<div style='width: 40px;height: " + getHeight() + "px;'>");
        
        // Same circle as onRender, but with the chosen border and a background fill; RED gives
        // border FF0000 around fill FA5858.
        sb.append("<div style='width: " + getRadios() + "px;height: "
                + getRadios()
                + "px;margin-left:1px;-moz-border-radius: 50%;-webkit-border-radius: 50%;"
                + "margin-letf:1cm; border-radius: 50%; border-style:solid;border-width:2px;"
                + "border-color:#" + borderColor.getColorCode() + ";background:#"
                + colorCode.getColorCode() + "'></div>");
        // Unlike onRender, the caption here is not centered.
        sb.append("<div style='width: 110px;margin-left:" + getStateTagMargin() + "px;'>"
                + getStateDescription() + "</div></div>");
        el().setInnerHtml(sb.toString());
    }
    
    /**
     * This method will set default color for state on first time.
     */
    public void updateDefaultState() {
        // Rebuilds the onRender markup, except that the caption is not centered.
        el().removeChildren();
        StringBuffer sb = new StringBuffer();
        sb.append("<div style='width: 40px;height: " + getHeight() + "px;'> <div style='width: "
                + getRadios() + "px;height: "
                + getRadios()
                + "px;margin-left:1px;-moz-border-radius: 50%;-webkit-border-radius: 50%; border-radius: 50%; border-style:solid;border-width:2px;border-color:#"
                + "696969;" + "'></div><div style='width: 110px;margin-left:"
                + getStateTagMargin() + "px;'>" + getStateDescription() + "</div></div>");
        el().setInnerHtml(sb.toString());
    }
    
    /**
     * This method will return the stateDescription
     * 
     * @return stateDescription
     */
    
    public String getStateDescription() {
        return stateDescription;
    }
    
    /**
     * This method will return radios
     * 
     * @return radios
     */
    public int getRadios() {
        return radios;
    }
    
    /**
     * This method will set the radios
     * 
     * @param radios
     */
    public void setRadios(int radios) {
        this.radios = radios;
    }
    
    /**
     * This method will return the height
     * 
     * @return height
     */
    public int getHeight() {
        return height;
    }
    
    /**
     * This method will set the height
     * 
     * @param height
     *            the height to set
     */
    public void setHeight(int height) {
        this.height = height;
    }
    
    /**
     * This method will return the width
     * 
     * @return width
     */
    public int getWidth() {
        return width;
    }
    
    /**
     * This method will set the width
     * 
     * @param width
     *            the width to set
     */
    public void setWidth(int width) {
        this.width = width;
    }
}
