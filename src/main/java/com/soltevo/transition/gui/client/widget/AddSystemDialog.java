/*
 * Builds a modal dialog for adding or editing one system, or, in add mode, importing many from an
 * uploaded text file. The constructor calls createAddSystemForm, which builds the fields and wires
 * their listeners; the Save button and the Enter key both lead to submitForm. submitForm runs
 * validateForm and then takes one of two paths. For a single system it checks for a duplicate host
 * through AddSystemCallback, fills a SystemDetails in saveSystem and passes it to the callback.
 * For an import it posts the form as multipart and waits for the Submit event, which passes the
 * server's file name back through the callback.
 */
package com.soltevo.transition.gui.client.widget;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.ComponentEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.FormEvent;
import com.extjs.gxt.ui.client.event.KeyListener;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.Dialog;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.form.CheckBox;
import com.extjs.gxt.ui.client.widget.form.ComboBox;
import com.extjs.gxt.ui.client.widget.form.FieldSet;
import com.extjs.gxt.ui.client.widget.form.FileUploadField;
import com.extjs.gxt.ui.client.widget.form.FormPanel;
import com.extjs.gxt.ui.client.widget.form.SimpleComboBox;
import com.extjs.gxt.ui.client.widget.form.TextField;
import com.extjs.gxt.ui.client.widget.layout.FormData;
import com.extjs.gxt.ui.client.widget.layout.FormLayout;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.dom.client.KeyCodes;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.helpers.MessageBoxUtil;
import com.soltevo.transition.gui.client.messages.TransitionMessages;
import com.soltevo.transition.common.shared.SystemAction;
import com.soltevo.transition.common.shared.SystemDetails;
import com.soltevo.transition.common.shared.SystemType;

import java.util.List;

/**
 * The systemAction fixed at construction decides which fields are shown and validated: ADD shows
 * the hostname field and the import section, while MODIFY shows neither.
 */
public class AddSystemDialog extends Dialog
{
   private static final Integer DIALOG_WIDTH = 690;
   private static final String SYSTEM_TYPE_COMBOBOX_WIDTH = "250";
   private TextField<String> usernameField;
   private TextField<String> passwordField;
   private FormPanel formPanel;
   private static final Integer BUTTON_PIXEL_SIZE = 100;
   private static final Integer BUTTON_WIDTH = 100;
   private static final Integer DEFAULT_TEXT_FIELD_HEIGHT = 25;
   private TextField<String> hostnameField;
   private final TransitionMessages messages = GWT.create(TransitionMessages.class);
   private String systemTypes[] = new String[] { messages.ontap(),
         messages.windows(), messages.linux(), messages.vmware(),
         messages.aix(), messages.powervm(), messages.brocade(), messages.cisco() };
   private FileUploadField fileUpload;
   private Button saveButton;
   private Button cancelButton;
   private CheckBox importSystemCb;
   private final AddSystemCallback addSystemCallback;
   private SimpleComboBox<String> systemTypeCombo;
   private final SystemAction systemAction;
   /**
    * In ADD mode saveSystem replaces this with a new object. In MODIFY mode the caller's object is
    * updated in place and must not be null, because its system type is read while the form is
    * built.
    */
   private SystemDetails systemDetails;

   /**
    * The systemTypes list must hold at least one entry, since its first element becomes the
    * combo's initial selection. The keyListener field declared further down is already set here,
    * because field initializers run before the constructor body.
    */
   public AddSystemDialog(String heading, SystemAction systemAction, SystemDetails systemDetails, List<String> systemTypes,
         AddSystemCallback addSystemCallback)
   {
      this.addSystemCallback = addSystemCallback;
      this.systemAction = systemAction;
      this.systemDetails = systemDetails;

      setWidth(DIALOG_WIDTH);
      add(createAddSystemForm(systemTypes));
      setButtons("");
      setClosable(false);
      setModal(true);
      setHeading(heading);
      if (systemAction.equals(SystemAction.ADD))
      {
         // The focus widget is chosen only after createAddSystemForm has run, since that method
         // creates hostnameField and usernameField. In MODIFY mode the hostname field is not on
         // the form, so focus goes to the user name.
         setFocusWidget(hostnameField);
      }
      else
      {
         setFocusWidget(usernameField);
      }
   }

   private ContentPanel createAddSystemForm(List<String> systemTypes)
   {
      ContentPanel contentpanel = new ContentPanel();
      contentpanel.setHeaderVisible(false);
      contentpanel.setBodyBorder(false);

      // Sets each field to the container width minus 20 pixels.
      FormData formData = new FormData("-20");

      final FieldSet addSingleSystemFieldset = new FieldSet();

      if (systemAction == SystemAction.ADD)
      {
         addSingleSystemFieldset.setHeading(messages.addSingleSystem());
      }
      else
      {
         addSingleSystemFieldset.setHeading(messages.editSingleSystem());
      }

      FormLayout layout = new FormLayout();
      layout.setLabelWidth(75);
      addSingleSystemFieldset.setLayout(layout);

      // Hostname
      hostnameField = new TextField<String>();
      hostnameField.setFieldLabel("<font color=red>*</font>" + messages.nameIP());
      hostnameField.ensureDebugId("Name");
      hostnameField.setAllowBlank(false);
      hostnameField.addKeyListener(keyListener);
      // User Name
      usernameField = new TextField<String>();
      usernameField.setFieldLabel("<font color=red>*</font>" + messages.userName());
      usernameField.ensureDebugId("username");
      usernameField.setAllowBlank(false);
      usernameField.addKeyListener(keyListener);

      // Password
      passwordField = new TextField<String>();
      passwordField.setFieldLabel(messages.passWord());
      passwordField.ensureDebugId("password");
      passwordField.setPassword(true);
      passwordField.addKeyListener(keyListener);

      systemTypeCombo = new SimpleComboBox<String>();
      systemTypeCombo.setFieldLabel("Type");
      systemTypeCombo.setTriggerAction(ComboBox.TriggerAction.ALL);
      systemTypeCombo.setForceSelection(true);

      // These are the strings passed to the constructor, not the systemTypes field array.
      // saveSystem later maps the selected string back through SystemType.getSystemType.
      systemTypeCombo.add(systemTypes);
      systemTypeCombo.setEditable(false);
      systemTypeCombo.setSimpleValue(systemTypes.get(0));
      systemTypeCombo.setWidth(SYSTEM_TYPE_COMBOBOX_WIDTH);
      systemTypeCombo.getListView().setStyleAttribute("min-width", SYSTEM_TYPE_COMBOBOX_WIDTH + "px");

      if (systemAction.equals(SystemAction.ADD))
      {
         addSingleSystemFieldset.add(hostnameField, formData);
      }

      addSingleSystemFieldset.add(usernameField, formData);
      addSingleSystemFieldset.add(passwordField, formData);
      addSingleSystemFieldset.add(systemTypeCombo, formData);
      addSingleSystemFieldset.setWidth(374);

      // import section
      importSystemCb = new CheckBox();
      importSystemCb.setHideLabel(true);
      importSystemCb.setBoxLabel(messages.importSystemFromFile());

      // Multi-upload section
      FieldSet addMultipleSystemFieldset = new FieldSet();
      addMultipleSystemFieldset.setHeading(messages.addMultipleSystemFile());
      FormLayout multipleLayout = new FormLayout();
      multipleLayout.setLabelWidth(75);

      addMultipleSystemFieldset.setLayout(multipleLayout);

      // When a file is picked, only the text after the last backslash is kept as the shown value.
      // For example "C:\data\hosts.txt" becomes "hosts.txt", and a value with no backslash gives
      // -1 + 1 = 0, so it is kept whole. Choosing a file also ticks the import box and disables
      // the single-system fields, so validateForm follows the file branch.
      fileUpload = new FileUploadField()
      {
         @Override
         protected void onChange(ComponentEvent ce)
         {
            String fullPath = getFileInput().getValue();
            int lastIndex = fullPath.lastIndexOf('\\');
            String fileName = fullPath.substring(lastIndex + 1);
            setValue(fileName);

            importSystemCb.setValue(true);
            addSingleSystemFieldset.disable();
            // Clears any hostname error left by an earlier attempt, since that field is now
            // disabled and not validated.
            hostnameField.clearInvalid();
         }
      };

      fileUpload.setHideLabel(true);
      fileUpload.setName("fileName");
      fileUpload.addKeyListener(keyListener);
      Html fileUploadNote = new Html(messages.fileUploadNote());

      addMultipleSystemFieldset.add(fileUpload, formData);
      addMultipleSystemFieldset.add(fileUploadNote, formData);

      importSystemCb.addListener(Events.OnChange, new Listener<BaseEvent>()
      {
         public void handleEvent(BaseEvent be)
         {
            if (importSystemCb.getValue())
            {
               addSingleSystemFieldset.disable();
               hostnameField.clearInvalid();
            }
            else
            {
               addSingleSystemFieldset.enable();
            }
         }
      });

      // Save goes through submitForm, the same path the Enter key takes in keyListener.
      saveButton = createButton(messages.save());
      saveButton.addListener(Events.OnClick, new Listener<BaseEvent>()
      {
         public void handleEvent(BaseEvent be)
         {
            AddSystemDialog.this.submitForm();
         }
      });
      cancelButton = createButton("Cancel");
      cancelButton.addListener(Events.OnClick, new Listener<BaseEvent>()
      {
         public void handleEvent(BaseEvent be)
         {
            AddSystemDialog.this.hide();
         }
      });

      // The form carries the file input, and its multipart POST is sent only on the import path of
      // submitForm.
      formPanel = new FormPanel();
      formPanel.setFrame(true);
      formPanel.setHeaderVisible(false);
      formPanel.setButtonAlign(Style.HorizontalAlignment.CENTER);
      formPanel.add(addSingleSystemFieldset);

      if (systemAction.equals(SystemAction.ADD))
      {
         formPanel.add(importSystemCb);
         formPanel.add(addMultipleSystemFieldset);
      }

      formPanel.addButton(saveButton);
      formPanel.addButton(cancelButton);

      formPanel.setAction("sample/fileUploadService");
      formPanel.setEncoding(FormPanel.Encoding.MULTIPART);
      formPanel.setMethod(FormPanel.Method.POST);

      formPanel.addListener(Events.Submit, new Listener<FormEvent>()
      {
         public void handleEvent(FormEvent be)
         {
            AddSystemDialog.this.unmask();
            String fileName = "";
            if (be.getResultHtml().contains("@"))
            {

               fileName = be.getResultHtml().substring(be.getResultHtml().indexOf("@") + 1,
                     be.getResultHtml().lastIndexOf("@"));

               AddSystemDialog.this.hide();

               AddSystemDialog.this.addSystemCallback.importSystems(fileUpload.getValue(), fileName);
            }
            else
            {
               MessageBoxUtil.getErrorMessageBox(messages.error(), be.getResultHtml()).show();
            }
         }
      });

      // This runs after the combo was set to the first type, so in MODIFY mode it replaces that
      // default with the edited system's current type.
      if (systemAction.equals(SystemAction.MODIFY))
      {
         systemTypeCombo.setSimpleValue(systemDetails.getSystemType().getGuiReadableString());
      }

      contentpanel.add(formPanel);

      return contentpanel;
   }

   private Button createButton(String label)
   {
      Button addbutton = new Button();
      addbutton.setText(label);
      addbutton.setWidth(BUTTON_WIDTH);
      addbutton.setEnabled(true);
      // This pixel size sets the button to 100 by 25 and overrides the width set just above.
      addbutton.setPixelSize(BUTTON_PIXEL_SIZE, DEFAULT_TEXT_FIELD_HEIGHT);
      return addbutton;
   }

   /**
    * Returns whether the current input may be submitted and marks the fields that fail. In MODIFY
    * mode only the user name is checked. In ADD mode either the hostname and user name are
    * checked, or, when the import box is ticked, only the uploaded file name.
    */
   private boolean validateForm()
   {
      if (systemAction.equals(SystemAction.MODIFY))
      {
         return usernameField.validate();
      }
      // Clears errors from an earlier attempt, so a field flagged under the other branch does not
      // stay marked.
      hostnameField.clearInvalid();
      fileUpload.clearInvalid();

      if (!importSystemCb.getValue())
      {
         String hostname = hostnameField.getValue();
         if (hostname != null && !hostname.isEmpty())
         {
            // The trimmed value must be a valid IP address or a valid host name. The user name is
            // checked only after the hostname passes.
            if (!ClientUtils.validateIpAddress(hostname.trim()) && !ClientUtils.validateHostName(hostname.trim()))
            {
               hostnameField.forceInvalid(messages.invalidIPHost());
               return false;
            }
            else
            {
               return usernameField.validate();
            }
         }
         else
         {
            // An empty hostname is validated here only so the field shows its blank-value error.
            // The method returns false whatever validate returns.
            hostnameField.validate();
            return false;
         }
      }
      else
      {
         if (!(fileUpload.getValue() == null || fileUpload.getValue().trim().length() == 0))
         {
            String fullPath = fileUpload.getValue();
            int lastIndex = fullPath.lastIndexOf('.');
            if (lastIndex != -1)
            {
               // The extension is taken after the last dot. "hosts.txt" and "hosts.TXT" pass,
               // "hosts.csv" fails, and "hosts" with no dot fails through the else branch.
               String fileExtension = fullPath.substring(lastIndex + 1);
               if (!(fileExtension.equals("txt") || fileExtension.endsWith("TXT")))
               {
                  fileUpload.forceInvalid(messages.notSystemDetailFile());
                  return false;
               }

            }
            else
            {

               fileUpload.forceInvalid(messages.notSystemDetailFile());
               return false;
            }

         }
         else
         {
            fileUpload.forceInvalid(messages.enterValidDataFile());
            return false;
         }
      }

      return true;
   }

   /**
    * Must run only after validateForm has passed on the single-system path, because in ADD mode it
    * trims the hostname without a null check. An IP address is stored as the system address and
    * anything else as the system name.
    */
   private SystemDetails saveSystem()
   {
      if (systemAction.equals(SystemAction.ADD))
      {
         systemDetails = new SystemDetails();

         if (ClientUtils.validateIpAddress(hostnameField.getValue().trim()))
         {
            systemDetails.setSystemAddress(hostnameField.getValue().trim());
         }
         else
         {
            systemDetails.setSystemName(hostnameField.getValue().trim());
         }
      }

      systemDetails.setSystemType(SystemType.getSystemType(systemTypeCombo.getValue().getValue()));

      return systemDetails;
   }

   /**
    * Asks the callback whether the trimmed hostname is already in use. It uses the same IP-or-name
    * test as saveSystem to pick the key, "systemAddress" or "systemName". MODIFY mode always
    * reports no conflict.
    */
   private boolean existingHostName()
   {
      if (systemAction.equals(SystemAction.MODIFY))
      {
         return false;
      }

      String hostname = hostnameField.getValue().trim();

      if (ClientUtils.validateIpAddress(hostname))
      {

         return addSystemCallback.checkExistedHost(hostname, "systemAddress");
      }
      else
      {
         return addSystemCallback.checkExistedHost(hostname, "systemName");
      }

   }

   /**
    * On the single-system path the dialog is hidden before the callback runs. An empty user name
    * is sent as "", and an empty password is sent as null.
    */
   private void submitForm()
   {
      if (validateForm())
      {
         if (!importSystemCb.getValue())
         {
            if (!existingHostName())
            {
               hide();
               addSystemCallback.saveSystem(saveSystem(), usernameField.getValue() == null ? "" : usernameField.getValue()
                     .trim(), passwordField.getValue() == null ? null : passwordField.getValue().trim());
            }
            else
            {
               // The dialog stays open, and the field shows the duplicate error until the next
               // submit clears it.
               hostnameField.forceInvalid(messages.systemAlreadyExist());
            }

         }
         else
         {
            // The mask stays until the Submit listener in createAddSystemForm calls unmask when
            // the server responds.
            formPanel.submit();
            mask(messages.importing());
         }

      }
   }

   /**
    * This listener is attached to the hostname, user name, password and file fields. Releasing
    * Enter in any of them submits the form, just like the Save button.
    */
   private final KeyListener keyListener = new KeyListener()
   {
      public void componentKeyUp(final ComponentEvent event)
      {

         final int keyCode = event.getKeyCode();

         if (keyCode == KeyCodes.KEY_ENTER)
         {
            submitForm();
         }
      }
   };

}
