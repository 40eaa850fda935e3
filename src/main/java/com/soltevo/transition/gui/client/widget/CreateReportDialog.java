/*
 * Shows a modal dialog where the user picks a version from the supplied list and types a report
 * file-name prefix, then passes both strings to a callback. The constructor builds the form
 * through createForm, which stores the combo box and text field in fields that generateReport
 * reads later. The Generate button and the Enter key in the prefix field both lead to
 * generateReport, which hides the dialog and calls the callback only when the prefix validates and
 * a version is selected. Cancel just hides the dialog without calling the callback.
 */
package com.soltevo.transition.gui.client.widget;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.ComponentEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.KeyListener;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.Dialog;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.form.ComboBox;
import com.extjs.gxt.ui.client.widget.form.Field;
import com.extjs.gxt.ui.client.widget.form.FormPanel;
import com.extjs.gxt.ui.client.widget.form.SimpleComboBox;
import com.extjs.gxt.ui.client.widget.form.TextField;
import com.extjs.gxt.ui.client.widget.form.Validator;
import com.extjs.gxt.ui.client.widget.layout.FormData;
import com.extjs.gxt.ui.client.widget.layout.FormLayout;
import com.google.gwt.core.shared.GWT;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.messages.TransitionMessages;

import java.util.List;

public class CreateReportDialog extends Dialog {
    
    /**
     * Dialog width in pixels; the form inside stretches to it through the anchor in createForm.
     */
    private static final Integer DIALOG_WIDTH = 500;
    private SimpleComboBox<String> cdotVersionCombobox;
    private static final Integer DEFAULT_TEXT_FIELD_HEIGHT = 25;
    /**
     * Both button sizes are 100, and createButton applies this one last, so it sets the final
     * width together with the 25-pixel height.
     */
    private static final Integer BUTTON_PIXEL_SIZE = 100;
    private static final Integer BUTTON_WIDTH = 100;
    private final List<String> cdotversionList;
    private final TransitionMessages messages = GWT.create(TransitionMessages.class);
    private final CreateReportCallBack createReportCallBack;
    private TextField<String> generatedReportPrefixTextField;
    
    /**
     * Constructor.
     * 
     * @param cdotversionList
     * @param createReportCallBack
     *            callback receiving the selected version and prefix.
     */
    public CreateReportDialog(List<String> cdotversionList,
            CreateReportCallBack createReportCallBack) {
        // The list may be null or empty; the combo box is then left without a default value.
        this.cdotversionList = cdotversionList;
        this.createReportCallBack = createReportCallBack;
        setWidth(DIALOG_WIDTH);
        // An empty button list leaves the dialog's own button bar without the default OK button,
        // because the form panel supplies Generate and Cancel.
        setButtons("");
        // With no close tool, the dialog leaves only through Generate or Cancel, both of which end
        // in hide().
        setClosable(false);
        setModal(true);
        setHeading(messages.createReportButtonMessage());
        add(createForm());
        // This must follow add(createForm()), because createForm assigns cdotVersionCombobox;
        // called earlier it would receive null.
        setFocusWidget(cdotVersionCombobox);
    }
    
    /**
     * This method will build up main panel
     * 
     * @return panel
     */
    private ContentPanel createForm() {
        ContentPanel contentPanel = new ContentPanel();
        contentPanel.setHeaderVisible(false);
        contentPanel.setFrame(true);
        FormLayout layout = new FormLayout();
        // The label column is wide so the long version and prefix labels fit.
        layout.setLabelWidth(230);
        // The anchor spec makes each field as wide as the panel minus 20 pixels, so a 480-pixel
        // panel gives 460-pixel fields.
        FormData formData = new FormData("-20");
        FormPanel formPanel = new FormPanel();
        formPanel.setHeaderVisible(false);
        formPanel.setButtonAlign(Style.HorizontalAlignment.CENTER);
        formPanel.setLayout(layout);
        Html reportGenerationText = new Html(messages.generatingReportTakeTime());
        contentPanel.add(reportGenerationText);
        
        cdotVersionCombobox = new SimpleComboBox<String>();
        cdotVersionCombobox.setFieldLabel(messages.selectCDOtVersionForReport());
        // TriggerAction.ALL lists every entry when the trigger is clicked, and with forceSelection
        // and a non-editable box only listed versions can end up as the value.
        cdotVersionCombobox.setTriggerAction(ComboBox.TriggerAction.ALL);
        cdotVersionCombobox.setForceSelection(true);
        cdotVersionCombobox.add(cdotversionList);
        cdotVersionCombobox.setEditable(false);
        formPanel.add(cdotVersionCombobox, formData);
        Html reportPrefixNote = new Html(messages.reportGeneratedWithDefaultFileName());
        reportPrefixNote.setStyleAttribute("marginTop", "10px");
        reportPrefixNote.setStyleAttribute("marginBottom", "5px");
        
        formPanel.add(reportPrefixNote);
        generatedReportPrefixTextField = new TextField<String>();
        generatedReportPrefixTextField.setFieldLabel(messages.generatedReportPrefix());
        // keyListener is an instance field with an initializer, which runs before the constructor
        // body, so it is already set when createForm is called from the constructor.
        generatedReportPrefixTextField.addKeyListener(keyListener);
        // An empty prefix still goes through validateFileNamePrefix, so whether it is accepted
        // depends on that check.
        generatedReportPrefixTextField.setValidator(new Validator() {
            @Override
            public String validate(Field<?> field, String value) {
                // The GXT validator contract treats a null return as valid and any returned string
                // as the error message shown on the field.
                if (!ClientUtils.validateFileNamePrefix(value)) {
                    return messages.notAValidPrefix();
                }
                return null;
            }
        });
        formPanel.add(generatedReportPrefixTextField, formData);
        Html reportPrefixExample = new Html(messages.prefixExample());
        reportPrefixExample.setStyleAttribute("marginTop", "3px");
        reportPrefixExample.setStyleAttribute("marginBottom", "5px");
        formPanel.add(reportPrefixExample);
        // select first value in drop down
        if (cdotversionList != null && cdotversionList.size() > 0) {
            // For a list such as ["8.2", "8.3"], "8.2" is preselected, so the user can generate
            // without opening the drop-down.
            cdotVersionCombobox.setSimpleValue(cdotversionList.get(0));
        }
        
        Button generateButton = createButton(messages.generateReport());
        generateButton.addListener(Events.OnClick, new Listener<BaseEvent>() {
            @Override
            public void handleEvent(BaseEvent be) {
                generateReport();
            }
        });
        formPanel.addButton(generateButton);
        
        Button cancelButton = createButton(messages.cancel());
        cancelButton.addListener(Events.OnClick, new Listener<BaseEvent>() {
            @Override
            public void handleEvent(BaseEvent be) {
                hide();
            }
        });
        
        formPanel.addButton(cancelButton);
        
        contentPanel.add(formPanel);
        return contentPanel;
    }
    
    /**
     * This method will create buttons with given label
     * 
     * @param label
     *            button label
     * @return constructed button
     */
    private Button createButton(String label) {
        // Every button gets the same fixed size, so Generate and Cancel line up regardless of
        // label length.
        Button addbutton = new Button();
        addbutton.setText(label);
        addbutton.setWidth(BUTTON_WIDTH);
        addbutton.setEnabled(true);
        addbutton.setPixelSize(BUTTON_PIXEL_SIZE, DEFAULT_TEXT_FIELD_HEIGHT);
        return addbutton;
    }
    
    /**
     * Listens for key releases on the prefix field only, as it is attached nowhere else.
     */
    private final KeyListener keyListener = new KeyListener() {
        @Override
        public void componentKeyUp(ComponentEvent event) {
            // Enter (key code 13) in the prefix field starts the report, just like the button.
            if (event.getKeyCode() == 13) {
                generateReport();
            }
        }
    };
    
    /**
     * This method will generate report
     */
    private void generateReport() {
        // The prefix is checked, and the version combo box must have a selection, otherwise
        // getValue() returns null and the next call fails.
        if (generatedReportPrefixTextField.isValid() && cdotVersionCombobox.getValue() != null) {
            // The dialog is hidden before the callback runs, so it is already gone while the
            // caller starts the report.
            hide();
            // getValue() returns the combo's wrapper object; the inner getValue() unwraps it to
            // the selected version string from the original list.
            createReportCallBack.getSelectedVersion(
                    cdotVersionCombobox.getValue().getValue(),
                    generatedReportPrefixTextField.getValue());
        }
    }
    
}
