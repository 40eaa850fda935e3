/*
 * Builds the application's header bar as a GXT horizontal panel: the constructor creates each
 * child widget, wires its handlers and adds it, and after that the panel keeps only the three
 * navigation links as fields. Clicks on the navigation links go straight to ClientUtils navigation
 * methods. The sign-out link runs a confirm dialog, then an asynchronous logout call through
 * Util's proxy, and redirects through TransitionSessionTimeOutUtil once the call returns. The
 * About link opens a trademark dialog, while two left margins are computed from the browser width
 * at construction time.
 */
package com.soltevo.transition.gui.client.widget;

import com.extjs.gxt.ui.client.Registry;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.MessageBoxEvent;
import com.extjs.gxt.ui.client.widget.HorizontalPanel;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.MouseOutEvent;
import com.google.gwt.event.dom.client.MouseOutHandler;
import com.google.gwt.event.dom.client.MouseOverEvent;
import com.google.gwt.event.dom.client.MouseOverHandler;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Anchor;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.helpers.MessageBoxUtil;
import com.soltevo.transition.gui.client.helpers.TransitionSessionTimeOutUtil;
import com.soltevo.transition.gui.client.tabs.TransitionTabEnum;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.client.messages.TransitionMessages;

/**
 * Top banner with the app title, the three navigation links, a welcome line, and About, Help and
 * Sign-out links.
 */
public class TransitionToolHeaderPanel extends HorizontalPanel
{
   /**
    * Passed to ensureDebugId so the title and the three navigation links get stable debug ids; the
    * welcome, About, Help and sign-out widgets get none.
    */
   private static final String TRANSITION_TOOL_TITLE_DEBUG_ID = "TransitionToolTitle";
   private static final String ASSESSMENT_BUTTON_DEBUG_ID = "Collect&AssessLnk";
   private static final String MIGRATION_BUTTON_DEBUG_ID = "MigrationDashboardLnk";
   private static final String PLAN_AND_DESIGN_BUTTON_DEBUG_ID = "Plan&DesignLnk";
   /**
    * Assigned to seperatorhtml, which is never added to the panel.
    */
   private final String seperator = " | ";
   /**
    * These three are kept as final fields, assigned once in the constructor, only so the getters
    * can return them; every other child stays a local variable.
    */
   private final Html assessmentButton;
   private final Html migrationButton;
   private final Html planAndDesignButton;
   /**
    * Field initializers run before the constructor body, so the deferred-binding messages instance
    * is ready for every label built there.
    */
   private final TransitionMessages messages = GWT.create(TransitionMessages.class);

   public TransitionToolHeaderPanel()
   {
      Anchor logOutLink = new Anchor();
      // The hover pair switches to a hand cursor on enter and restores the default on leave; the
      // About link repeats the same pair.
      logOutLink.addMouseOverHandler(new MouseOverHandler()
      {
         public void onMouseOver(final MouseOverEvent event)
         {
            ClientUtils.showHandCursor();
         }
      });
      logOutLink.addMouseOutHandler(new MouseOutHandler()
      {
         public void onMouseOut(final MouseOutEvent event)
         {
            ClientUtils.showDefaultCursor();
         }
      });
      logOutLink.addClickHandler(new ClickHandler()
      {
         public void onClick(ClickEvent event)
         {
            // Logout only starts after the confirm box returns "yes". Any other button, or closing
            // the box, does nothing.
            final MessageBox logoutMessageBox = MessageBoxUtil.showConfirmDialog(messages.confirmationText(),
                  messages.logoutWarningMessage());
            logoutMessageBox.addCallback(new Listener<MessageBoxEvent>()
            {
               @Override
               public void handleEvent(MessageBoxEvent be)
               {
                  // The clicked button is identified by its item id, and calling equals on the
                  // literal means a null id counts as "not yes" rather than throwing.
                  if ("yes".equals(be.getButtonClicked().getItemId()))
                  {
                     // Both outcomes redirect, so a failed server logout still leaves the screen.
                     Util.getAntonovProxy().logout(new AsyncCallback<Void>()
                     {

                        @Override
                        public void onFailure(Throwable caught)
                        {
                           TransitionSessionTimeOutUtil.redirectScreenAfterLogOut();
                        }

                        @Override
                        public void onSuccess(Void result)
                        {
                           TransitionSessionTimeOutUtil.redirectScreenAfterLogOut();
                        }
                     });
                  }
               }
            });
         }
      });

      // setHTML renders the message as markup, whereas the About link below uses setText, which
      // shows its message as plain text.
      logOutLink.setHTML(messages.signOutLabel());
      logOutLink.setStyleName("logout-link");

      Anchor aboutLink = new Anchor();
      aboutLink.addMouseOverHandler(new MouseOverHandler()
      {
         public void onMouseOver(final MouseOverEvent event)
         {
            ClientUtils.showHandCursor();
         }
      });
      aboutLink.addMouseOutHandler(new MouseOutHandler()
      {
         public void onMouseOut(final MouseOutEvent event)
         {
            ClientUtils.showDefaultCursor();
         }
      });
      aboutLink.addClickHandler(new ClickHandler()
      {
         public void onClick(ClickEvent event)
         {
            // A new About dialog is created on each click.
            TransitionToolTradeMarkDialog antonovTradeMarkDialog = new TransitionToolTradeMarkDialog();
            antonovTradeMarkDialog.show();
         }
      });
      aboutLink.setText(messages.aboutLink());
      aboutLink.setStyleName("about-link");

      Html helpHtml = new Html();
      // Help is static markup with pipe characters on both sides and no click listener is attached
      // to it here.
      helpHtml
            .setHtml("<div class='customAnchor' style='font-family: arial, sans-serif;font-size: 13px;font-weight: bold;color: white;line-height: 31px;vertical-align: middle;'> | "
                  + messages.helplink() + " | " + " </div>");
      helpHtml.setStyleAttribute("margin-left", "5px");

      // The title joins the application name with the version string from ClientUtils, formatted
      // by the versionNumber message.
      Html appName = new Html("<div class='workarea-header-text-bold'>" + messages.applicationName() + " "
            + messages.versionNumber(ClientUtils.getVersion()) + "</div>");
      appName.setStyleAttribute("margin-left", "5px");
      appName.ensureDebugId(TRANSITION_TOOL_TITLE_DEBUG_ID);

      // The non-breaking space gives the spacer content, so its width-based margin set later
      // actually pushes the welcome text to the right.
      Html placeHolderHtml = new Html();
      placeHolderHtml
            .setHtml("<div style='font-family: arial, sans-serif;font-size: 13px;font-weight: bold;color: white;line-height: 30px;vertical-align: middle;width: 70%;'>&#160;</div>");

      Html welcomeHtml = new Html();
      welcomeHtml
            .setHtml("<div style='font-family: arial, sans-serif;font-size: 13px;font-weight: bold;color: white;line-height: 30px;vertical-align: middle;margin-left: 8px;'> Welcome : "
                  + Registry.get("USERID") + " | " + " </div>");
      final Html seperatorhtml = new Html();
      seperatorhtml.setHtml(seperator);
      // Created here but configured only after the width is computed, because its left margin
      // depends on that value.
      this.assessmentButton = new Html();

      this.migrationButton = new Html();
      // The dashboard label comes from the enum's tab name wrapped by getBoldText, while the Plan
      // & Design label below passes a literal.
      migrationButton.setHtml(messages.getBoldText(TransitionTabEnum.DASHBOARD.getTabName()));
      migrationButton.ensureDebugId(MIGRATION_BUTTON_DEBUG_ID);
      migrationButton.setStyleName("migration-button");
      migrationButton.setStyleAttribute("margin-left", "10px");
      // GXT Html widgets take clicks through a listener on Events.OnClick rather than a GWT
      // ClickHandler.
      migrationButton.addListener(Events.OnClick, new Listener<BaseEvent>()
      {

         @Override
         public void handleEvent(BaseEvent be)
         {
            ClientUtils.navigateToDashboard();
         }
      });

      // The offset scales with the window width, read once when the panel is built. For a width of
      // 1600, this is 1600*0.56-450 = 446 pixels. Widths below about 804 make it negative, and
      // resizing later does not update it.
      int width = (int) (Window.getClientWidth() * 0.56f - 450);
      assessmentButton.setHtml(messages.assessmentButton());
      assessmentButton.setStyleName("migration-button");
      assessmentButton.ensureDebugId(ASSESSMENT_BUTTON_DEBUG_ID);
      // The computed offset goes on the first navigation link only; the other two keep a fixed 10
      // pixels, so they follow it as a group.
      assessmentButton.setStyleAttribute("margin-left", width + "px");
      assessmentButton.addListener(Events.OnClick, new Listener<BaseEvent>()
      {

         @Override
         public void handleEvent(BaseEvent be)
         {
            ClientUtils.navigateToCollectAndAssessView();
         }
      });

      this.planAndDesignButton = new Html();
      planAndDesignButton.setHtml(messages.getBoldText("Plan & Design"));
      planAndDesignButton.setStyleName("migration-button");
      planAndDesignButton.ensureDebugId(PLAN_AND_DESIGN_BUTTON_DEBUG_ID);
      planAndDesignButton.setStyleAttribute("margin-left", "10px");
      planAndDesignButton.addListener(Events.OnClick, new Listener<BaseEvent>()
      {

         @Override
         public void handleEvent(BaseEvent be)
         {
            // Each navigation click delegates fully to ClientUtils; this panel does not mark which
            // view is active.
            ClientUtils.navigateToPlanAndDesign();
         }
      });

      // The placeholder sits 150 pixels less than the assessment offset. With a width of 446 that
      // gives 296 pixels, and it can go negative sooner.
      placeHolderHtml.setStyleAttribute("margin-left", (width - 150) + "px");

      // The order of adds is the visual order from left to right.
      add(appName);
      add(assessmentButton);
      add(planAndDesignButton);
      add(migrationButton);
      add(placeHolderHtml);
      add(welcomeHtml);
      add(aboutLink);
      add(helpHtml);
      add(logOutLink);
      // Turning off statefulness stops GXT from saving or restoring this panel's state between
      // sessions.
      setBorders(false);
      setStateful(false);
   }

   /**
    * The getters expose the navigation links so other code can restyle or inspect them.
    */
   public Html getAssessmentButton()
   {
      // Returns the same instance built in the constructor, so changes made by callers show up
      // directly in the header.
      return assessmentButton;
   }

   public Html getMigrationButton()
   {
      return migrationButton;
   }

   public Html getPlanAndDesignButton()
   {
      return planAndDesignButton;
   }

}
