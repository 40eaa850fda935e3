package com.soltevo.transition.gui.client.helpers;

import com.extjs.gxt.ui.client.Registry;
import com.extjs.gxt.ui.client.mvc.AppEvent;
import com.extjs.gxt.ui.client.mvc.Dispatcher;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.TabItem;
import com.extjs.gxt.ui.client.widget.TabPanel;
import com.soltevo.transition.gui.client.event.ApplicationEvents;
import com.soltevo.transition.gui.client.modal.EntryModel;
import com.soltevo.transition.gui.client.widget.AbstractCftWizardContainer;

public class TabPanelController {
  /**
   * Sent as a history event whose token is the entry's id, so browser navigation can return to
   * this page.
   */
  public static void goTo(EntryModel entryModel) {
    AppEvent event = new AppEvent(ApplicationEvents.ShowPage, entryModel);
    event.setHistoryEvent(true);
    event.setToken(entryModel.getId());
    Dispatcher.forwardEvent(event);
  }

  /**
   * Shows the next page of a wizard in the selected tab, in place of the tab's current page.
   */
  public static void goTo(LayoutContainer page) {
    TabItem tabItem = ((TabPanel) Registry.get("TABID")).getSelectedItem();
    tabItem.removeAll();
    tabItem.add(page);
    tabItem.layout();
  }

  /**
   * Shows the wizard page, for the project, in the tab of the project, or in the selected tab when the project has none.
   */
  public static void goTo(AbstractCftWizardContainer page, String projectName) {
    page.setActiveProject(projectName);
    TabPanel tabPanel = Registry.get("TABID");
    for (TabItem tabItem : tabPanel.getItems()) {
      if (projectName.equals(tabItem.getText())) {
        tabPanel.setSelection(tabItem);
      }
    }
    goTo(page);
  }
}
