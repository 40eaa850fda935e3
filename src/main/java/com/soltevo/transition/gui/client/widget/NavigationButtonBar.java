package com.soltevo.transition.gui.client.widget;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.widget.Component;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.button.ButtonBar;
import com.extjs.gxt.ui.client.widget.menu.AdapterMenuItem;
import com.extjs.gxt.ui.client.widget.toolbar.FillToolItem;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.user.client.Element;
import com.soltevo.transition.gui.client.messages.TransitionMessages;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 *         A ButtonBar that supports navigation (Back and Next)
 * 
 */
public class NavigationButtonBar extends ButtonBar {

    private Button backButton;
    private Button nextButton;
    private Button planNewProjectButton;
    private TransitionMessages messages = (TransitionMessages) GWT
            .create(TransitionMessages.class);
    /**
     * These flags only matter at render time; a button left out then is still created and still
     * returned by its getter.
     */
    private boolean disableBackButton;
    private boolean disableNextButton;
    private boolean showPlanNewProjectButton;
    private static final String NEXT_BUTTON_DEBUG_ID = "nextButton";
    private static final String BACK_BUTTON_DEBUG_ID = "backButton";
    private static final String NEW_PROJECT_BUTTON_DEBUG_ID = "planNewProjectButton";

    /**
     * Creates a Navigation Button bar with both Back && Next Buttons enabled
     */
    public NavigationButtonBar() {
        this(false, false);
    }

    /**
     * Creates a navigation button bar
     * 
     * @param disableBackButton
     *            - Specifies whether the back button should be left out
     * @param disableNextButton
     *            - Specifies whether the next button should be left out
     */
    public NavigationButtonBar(boolean disableBackButton,
            boolean disableNextButton) {
        this.disableBackButton = disableBackButton;
        this.disableNextButton = disableNextButton;

        backButton = new Button();
        backButton.setText(messages.backButtonText());

        nextButton = new Button();
        nextButton.setText(messages.nextButtonText());
    }

    /**
     * Back and Next are both included; planNewProjectButton is created only here, so the other
     * constructors leave its getter returning null.
     */
    public NavigationButtonBar(boolean planNewProject) {
        this(false, false);
        showPlanNewProjectButton = planNewProject;

        planNewProjectButton = new Button();
        planNewProjectButton.setText(messages.configureNewProjectText());
    }

    /**
     * The buttons provided get rendered after the widget is created
     */
    @Override
    protected void onRender(Element parent, int pos) {
        // Buttons are added during render, so the layout flags must be set before the bar is
        // rendered; changing them afterwards has no effect.
        super.onRender(parent, pos);
        backButton.setIconStyle("backButtonStyle");
        nextButton.setIconStyle("nextButtonStyle");
        nextButton.setIconAlign(Style.IconAlign.RIGHT);

        nextButton.ensureDebugId(NEXT_BUTTON_DEBUG_ID);
        backButton.ensureDebugId(BACK_BUTTON_DEBUG_ID);

        // Back and Next are wrapped in AdapterMenuItem, while the plan-new-project button is added
        // directly.
        AdapterMenuItem backButtonMenuItem = new AdapterMenuItem(backButton);
        AdapterMenuItem nextButtonMenuItem = new AdapterMenuItem(nextButton);
        setStyleAttribute("margin-top", "2px");

        if (!disableBackButton) {
            add(backButtonMenuItem);
        }
        for (Component component : leftComponents) {
            add(component);
        }
        // FillToolItem splits the bar: Back goes on the left, and the plan-new-project and Next
        // buttons go on the right.
        add(new FillToolItem());
        if (showPlanNewProjectButton) {
            add(planNewProjectButton);
            planNewProjectButton.setStyleAttribute("margin-right", "20px");
            planNewProjectButton.ensureDebugId(NEW_PROJECT_BUTTON_DEBUG_ID);
        }

        for (Component component : rightComponents) {
            add(component);
        }
        if (!disableNextButton) {
            add(nextButtonMenuItem);
        }
    }

    /**
     * @return Back Button
     */
    public Button getBackButton() {
        return backButton;
    }

    /**
     * @return Next Button
     */
    public Button getNextButton() {
        return nextButton;
    }

    /**
     * @return Plan new Project Button
     */
    public Button getPlanNewProjectButton() {
        return planNewProjectButton;
    }

    private final List<Component> leftComponents = new ArrayList<Component>();
    private final List<Component> rightComponents = new ArrayList<Component>();

    /**
     * Adds a component after the Back button; components added before the bar renders are placed
     * when it renders.
     */
    public void addComponentFromLeft(Component component) {
        leftComponents.add(component);
    }

    /**
     * Adds a component before the Next button; components added before the bar renders are placed
     * when it renders.
     */
    public void addComponentFromRight(Component component) {
        rightComponents.add(component);
    }

}
