/*
 * Lets the user pick a collect tool XML file, checks its name locally, and posts it as a multipart
 * form; a reply holding the file name between '@' markers hides the dialog and passes that name to
 * the callback, while any other reply is shown as an error. The constructor builds the whole form
 * once through createImportInventoryXML, which sets the fileUpload and formPanel fields that
 * validateForm and submitForm later read. The import button and the Enter key both go through
 * submitForm, so every submission is validated first.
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
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.form.FieldSet;
import com.extjs.gxt.ui.client.widget.form.FileUploadField;
import com.extjs.gxt.ui.client.widget.form.FormPanel;
import com.extjs.gxt.ui.client.widget.layout.FormLayout;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.user.client.ui.Widget;
import com.soltevo.nwf.client.userinterface.widget.NWFContentPanel;
import com.soltevo.transition.gui.client.helpers.MessageBoxUtil;
import com.soltevo.transition.gui.client.messages.TransitionMessages;

/**
 * Dialog to import systems from a collect tool XML file
 *
 */
public class ImportSystemDialog extends Dialog {
    
    /**
     * Dialog width in pixels; the buttons are sized by the constants below.
     */
    private static final Integer DIALOG_WIDTH = 400;
    private FormPanel formPanel;
    private static final Integer BUTTON_PIXEL_SIZE = 100;
    private static final Integer BUTTON_WIDTH = 100;
    private static final Integer DEFAULT_TEXT_FIELD_HEIGHT = 25;
    private final TransitionMessages messages = (TransitionMessages) GWT
            .create(TransitionMessages.class);
    private FileUploadField fileUpload;
    private Button importButton;
    private Button cancelButton;
    private final ImportSystemCallback importSystemCallback;

    public ImportSystemDialog(final ImportSystemCallback importSystemCallback) {
        this.importSystemCallback = importSystemCallback;
        setWidth(DIALOG_WIDTH);
        // No Dialog button ids are given, so the import and cancel buttons come only from the form
        // panel's own button bar.
        setButtons("");
        // Without a header close tool, the cancel button is the only shown way to close the
        // dialog.
        setClosable(false);
        setModal(true);
        setHeading(messages.importInventoryXML());
        add(createImportInventoryXML());
    }

    /**
     * Creates a content panel for importing system inventory from XML. 
     * The upload form is added to the content panel.
     * 
     * @return content panel with the import inventory XML file form
     */
    private ContentPanel createImportInventoryXML() {
        NWFContentPanel contentpanel = new NWFContentPanel();
        contentpanel.setHeaderVisible(false);
        contentpanel.setBodyBorder(false);
        
        // Field set for import part of the dialog
        final FieldSet importSystemFromXMLFieldset = new FieldSet();
        importSystemFromXMLFieldset.setHeading(messages
                .importFromCollectToolFile());
        final FormLayout layout1 = new FormLayout();
        layout1.setLabelWidth(75); // add space between labels and field
        importSystemFromXMLFieldset.setLayout(layout1);

        // File upload; shows only the file name without its directory
        fileUpload = new FileUploadField() {

            // Only the shown text is shortened: "C:\data\systems.xml" has its last backslash just
            // before "systems.xml", so that name is displayed; with no backslash, lastIndex is -1
            // and substring(0) keeps the whole value. validateForm still reads the full path from
            // the file input.
            @Override
            protected void onChange(ComponentEvent ce) {
                String fullPath = getFileInput().getValue();
                int lastIndex = fullPath.lastIndexOf('\\');
                String fileName = fullPath.substring(lastIndex + 1);
                setValue(fileName);
            }
        };
        fileUpload.setHideLabel(true);
        fileUpload.setName("fileName");
        // keyListener is a field initializer, so it is already set when the constructor body calls
        // this method.
        fileUpload.addKeyListener(keyListener);
        importSystemFromXMLFieldset.add(fileUpload);

        importButton = createButton(messages.importbuttonText());
        importButton.addListener(Events.OnClick, new Listener<BaseEvent>() {

            public void handleEvent(BaseEvent be) {
                submitForm();
            }

        });
        
        cancelButton = createButton(messages.cancel());
        cancelButton.addListener(Events.OnClick, new Listener<BaseEvent>() {

            public void handleEvent(BaseEvent be) {
                hide();
            }

        });

        formPanel = new FormPanel();
        formPanel.setHeaderVisible(false);
        formPanel.setFrame(true);
        formPanel.setButtonAlign(Style.HorizontalAlignment.CENTER);
        formPanel.add(importSystemFromXMLFieldset);
        formPanel.addButton(importButton);
        formPanel.addButton(cancelButton);
        // The file goes as a multipart POST to this relative URL; the server's reply text comes
        // back through the Submit event below.
        formPanel.setAction("sample/fileUploadService");
        formPanel.setEncoding(FormPanel.Encoding.MULTIPART);
        formPanel.setMethod(FormPanel.Method.POST);
        formPanel.addListener(Events.Submit, new Listener<FormEvent>() {
            @Override
            public void handleEvent(FormEvent be) {
                unmask();
                String fileName = "";
                // A successful upload returns the file name enclosed in '@'
                // markers; anything else is an error message
                if (be.getResultHtml().contains("@")) {

                    fileName = be.getResultHtml().substring(
                            be.getResultHtml().indexOf("@") + 1,
                            be.getResultHtml().lastIndexOf("@"));
                    // The dialog is hidden before the callback runs, so the callback can open
                    // other windows without this modal dialog still on top.
                    ImportSystemDialog.this.hide();
                    importSystemCallback.onImportClick(fileName);
                } else {
                    MessageBoxUtil
                            .getErrorMessageBox(messages.error(),
                                    be.getResultHtml()).show();
                }
            }
        });

        contentpanel.add((Widget) formPanel);
        return contentpanel;
    }

    private Button createButton(String label) {
        Button addbutton = new Button();
        addbutton.setText(label);
        addbutton.setWidth(BUTTON_WIDTH);
        addbutton.setEnabled(true);
        // Sets both width and height in pixels, giving each button 100 by 25.
        addbutton.setPixelSize(BUTTON_PIXEL_SIZE, DEFAULT_TEXT_FIELD_HEIGHT);
        return addbutton;
    }
    
    /**
     * input validation
     * 
     * @return true if passed validation, false otherwise
     */
    private boolean validateForm() {

        // Clears an earlier marker first, so a file that is now valid shows no stale error.
        fileUpload.clearInvalid();
        // A null, empty or whitespace-only value counts as no file chosen.
        if (fileUpload.getValue() == null
                || fileUpload.getValue().trim().length() == 0) {
            fileUpload.forceInvalid(messages.selectValidCollectToolFile());
            return false;
        } else {
            // The extension is taken after the last dot of the full path and compared
            // case-insensitively: "Systems.XML" passes, "systems.xml.bak" fails on "bak", and a
            // name with no dot fails.
            String fullPath = fileUpload.getFileInput().getValue();
            int lastIndex = fullPath.lastIndexOf('.');
            if (lastIndex != -1) {
                String fileExtension = fullPath.substring(lastIndex + 1);
                if (!fileExtension.toLowerCase().equals("xml")) {
                    fileUpload
                            .forceInvalid(messages.notCollectToolXMLFile());
                    return false;
                } else {
                    return true;
                }
            } else {
                fileUpload.forceInvalid(messages.notCollectToolXMLFile());
                return false;
            }
        }
    }
    
    /**
     * When validation fails, the field shows its marker message and nothing is sent.
     */
    private void submitForm() {
        if (validateForm())
            formPanel.submit();
    }
    
    // Submits the form when Enter is pressed in the file field
    private final KeyListener keyListener = 
        new KeyListener() {
        public void componentKeyUp(ComponentEvent event) {
            if (event.getKeyCode() == 13) {
                submitForm();
            }
        }
    };
}
