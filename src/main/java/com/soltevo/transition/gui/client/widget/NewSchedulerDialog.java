/*
 * Builds a modal GXT form for creating or editing one recurring schedule, covering its name,
 * recurring days, start time, duration, update frequency, stream limits and throttle limit, and
 * sends the result to a server proxy. The constructor builds every widget through panel getters
 * that store them in fields. It then fills those fields from a preselected ScheduleInformation or
 * a default one, and starts two async lookups for the controller's time zone and stream details.
 * The save button stays disabled until the stream lookup replies. On save, performSave validates
 * into errorMsg, reads the widgets into a new ScheduleInformation, and calls add or modify on the
 * session service or the schedule details service, chosen by the dashboard flag. The caller's
 * callback is notified after the dialog hides.
 */
package com.soltevo.transition.gui.client.widget;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.data.BeanModel;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.ComponentEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.SelectionChangedEvent;
import com.extjs.gxt.ui.client.event.SelectionChangedListener;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.util.KeyNav;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.Dialog;
import com.extjs.gxt.ui.client.widget.HorizontalPanel;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.VerticalPanel;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.button.ButtonBar;
import com.extjs.gxt.ui.client.widget.form.CheckBox;
import com.extjs.gxt.ui.client.widget.form.ComboBox;
import com.extjs.gxt.ui.client.widget.form.Field;
import com.extjs.gxt.ui.client.widget.form.FieldSet;
import com.extjs.gxt.ui.client.widget.form.FormPanel;
import com.extjs.gxt.ui.client.widget.form.NumberField;
import com.extjs.gxt.ui.client.widget.form.Radio;
import com.extjs.gxt.ui.client.widget.form.RadioGroup;
import com.extjs.gxt.ui.client.widget.form.TextField;
import com.extjs.gxt.ui.client.widget.form.Validator;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Widget;
import com.soltevo.transition.gui.client.helpers.AntonovConstants;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.helpers.MessageBoxUtil;
import com.soltevo.transition.gui.client.helpers.TransitionSessionTimeOutUtil;
import com.soltevo.transition.gui.client.helpers.TransitionToolComponentFactory;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.client.messages.TransitionMessages;
import com.soltevo.transition.gui.client.pages.custom.CustomFieldSet;
import com.soltevo.transition.gui.shared.DayOfWeek;
import com.soltevo.transition.gui.shared.ScheduleInformation;
import com.soltevo.transition.gui.shared.ScheduleTime;
import com.soltevo.transition.gui.shared.TransitionConstant;
import com.sencha.gxt.widget.core.client.form.FieldLabel;

import java.util.ArrayList;
import java.util.List;

/**
 * Widgets are held in fields that the panel getters assign while the full constructor runs. Most
 * methods below read those fields directly, so they only work on an instance built by that
 * constructor, after its panel getters have run.
 */
public class NewSchedulerDialog extends Dialog
{
    /**
     * DIALOG_WIDTH and DIALOG_HEIGHT size the dialog itself. COMBO_BOX_WIDTH is reused as the
     * width of every combo and of every number field made by createNumberField, so changing it
     * narrows or widens all of them together.
     */
    private static final Integer DIALOG_WIDTH = 620;
    private static final Integer COMBO_BOX_WIDTH = 40;
    /**
     * DASH is the placeholder written into the end time, time zone and upper stream limit labels
     * when an input is missing, invalid or a lookup fails or returns null.
     */
    private static final String DASH = "-";
    private static final Integer DIALOG_HEIGHT = 700;

    /**
     * Each debug id string below is passed to ensureDebugId or, for the seven day checkboxes, to
     * setId, so every widget gets a fixed, predictable element id.
     */
    private static final String SCHEDULE_ADD_PANEL_DEBUG_ID = "scheduleAddPanel";
    private static final String ERROR_MESSAGE_DEBUG_ID = "errorMessage";
    private static final String SCHEDULE_NAME_DEBUG_ID = "scheduleName";
    private static final String RECURRING_DAYS_FIELDSET_DEBUG_ID = "recurringDaysFieldset";
    private static final String RECURRING_DAYS_VPANEL_DEBUG_ID = "recurringDaysVpanel";
    private static final String DAILY_RADIO_BTN_DEBUG_ID = "dailyRadioBtn";
    private static final String SELECT_DAYS_HPANEL_DEBUG_ID = "selectDaysHpanel";
    private static final String DAYS_RADIO_BTN_DEBUG_ID = "daysRadioBtn";
    private static final String SUNDAY_CHECKBOX_DEBUG_ID = "sundayCheckbox";
    private static final String MONDAY_CHECKBOX_DEBUG_ID = "mondayCheckbox";
    private static final String TUESDAY_CHECKBOX_DEBUG_ID = "tuesdayCheckbox";
    private static final String WEDNESDAY_CHECKBOX_DEBUG_ID = "wednesdayCheckbox";
    private static final String THURSDAY_CHECKBOX_DEBUG_ID = "thursdayCheckbox";
    private static final String FRIDAY_CHECKBOX_DEBUG_ID = "fridayCheckbox";
    private static final String SATURDAY_CHECKBOX_DEBUG_ID = "saturdayCheckbox";
    private static final String DURATION_LABEL_DEBUG_ID = "durationLabel";
    private static final String DURATION_HPANEL_DEBUG_ID = "durationHpanel";
    private static final String START_TIME_LABEL_DEBUG_ID = "startTimeLabel";
    private static final String START_TIME_HPANEL_DEBUG_ID = "startTimeHPanel";
    private static final String TIME_INTERVAL_FIELDSET_DEBUG_ID = "timeIntervalFieldset";
    private static final String OTHER_PARAM_FIELDSET_DEBUG_ID = "otherParamFieldset";
    private static final String END_TIME_LABEL_DEBUG_ID = "endtimeLabel";
    private static final String END_TIME_DEBUG_ID = "endtime";
    private static final String START_TIME_HOUR_PANEL_DEBUG_ID = "startTimeHourPanel";
    private static final String START_TIME_HOUR_COMBOBOX_DEBUG_ID = "startTimeHour";
    private static final String START_TIME_MIN_PANEL_DEBUG_ID = "startTimeMinsPanel";
    private static final String START_TIME_MIN_COMBOBOX_DEBUG_ID = "startTimeMin";
    private static final String DURATION_HOUR_PANEL_DEBUG_ID = "durationHourPanel";
    private static final String DURATION_HOUR_DEBUG_ID = "durationHour";
    private static final String DURATION_MIN_PANEL_DEBUG_ID = "durationMinPanel";
    private static final String DURATION_MIN_DEBUG_ID = "durationMin";
    private static final String UPPER_LIMIT_ON_STREAMS_DEBUG_ID = "upperLimitOnStream";
    private static final String UPPER_LIMIT_STREAM_LABEL_DEBUG_ID = "upperLimitStreamLabel";
    private static final String NUMBER_OF_STREAMS_DEBUG_ID = "streamsMaxCap";
    private static final String STREAMS_PERCENTAGE_DEBUG_ID = "streamsPercentage";
    private static final String AUTO_CONTROL_STREAMS_RADIO_BTN_DEBUG_ID = "autoControlStreams";
    private static final String THROTTLE_DEBUG_ID = "throttle";
    private static final String MAX_THROTTLE_DEBUG_ID = "maxPossibleThrottle";
    private static final String DAYS_RADIO_GROUP_DEBUG_ID = "daysRadioGroup";
    private static final String UPDATE_FREQUENCY_HPANEL_DEBUG_ID = "updateFrequencyPanel";
    private static final String UPDATE_FREQUENCY_LABEL_DEBUG_ID = "updateFrequencyLabel";
    private static final String UPDATE_FREQUENCY_HOUR_PANEL_DEBUG_ID = "updateFrequencHourPanel";
    private static final String UPDATE_FREQUENCY_HOUR_DEBUG_ID = "updateFrequencyHour";
    private static final String UPDATE_FREQUENCY_MIN_PANEL_DEBUG_ID = "updateFrequencyMinPanel";
    private static final String UPDATE_FREQUENCY_MIN_DEBUG_ID = "updateFrequencyMin";
    private static final String ERROR_PANEL_DEBUG_ID = "errorPanel";
    private static final String CONTINUOUS_UPDATE_CHECKBOX_DEBUG_ID = "continuousUpdate";
    /**
     * Passed as a string to the error panel's setHeight. Together with the AUTOY scroll mode set
     * in the constructor, longer error or warning text scrolls inside this fixed height instead of
     * growing the dialog.
     */
    private static final String ERROR_PANEL_HEIGHT = "35";
    private static final String CREATE_SCHEDULE_DEBUG_ID = "createSchedule";
    private static final String CANCEL_SCHEDULE_DEBUG_ID = "cancelSchedule";
    private static final String TIME_ZONE_PANEL_DEBUG_ID = "timeZonePanel";
    private static final String CONTROLLER_TIME_ZONE_DEBUG_ID = "controllerTimeZone";
    private static final String CONTROLLER_TIME_ZONE_LABEL_DEBUG_ID = "controllerTimeZoneLabel";
    private static final String SPECIFIC_STREAMS_INPUT_DEBUG_ID = "specificStream";
    private static final String SPECIFIC_THROTTLE_INPUT_DEBUG_ID = "specificThrottle";
    /**
     * saveButton starts disabled in getBottomButtonBar. It is enabled in both the success and
     * failure paths of populateControllerStreamsDetails, and its text is create or save depending
     * on isCreate.
     */
    private Button saveButton, cancelButton;
    /**
     * Holds the one blocking message, either from validation or from a failed server call.
     * performSave treats any non-empty text here as a reason not to save. It may be an Html the
     * caller passed in.
     */
    private Html errorMsg;
    /**
     * Shown just before each add or modify request and hidden in the matching result callback, on
     * success and on failure alike.
     */
    final SpinnerDialog spinnerDialog = new SpinnerDialog();
    /**
     * Used once, to build the schedule name field in getNameTextField.
     */
    private TransitionToolComponentFactory antonovComponentFactory = new TransitionToolComponentFactory();
    /**
     * Supplies every label, help text and message shown. It is assigned first in the constructor,
     * because the panel getters read it while building.
     */
    private TransitionMessages messages;

    private TextField<String> nameTextField;
    /**
     * Built once in the constructor. hourListStore feeds only the start-time hour combo. Duration
     * and update-frequency hours are typed into number fields instead, so they are not limited to
     * 0 to 23.
     */
    private ListStore<TimeModel> hourListStore;
    private ListStore<TimeModel> minListStore;
    private ComboBox<TimeModel> startTimeHourComboBox;
    private ComboBox<TimeModel> startTimeMinComboBox;
    private ComboBox<TimeModel> durationMinComboBox;
    private ComboBox<TimeModel> updateFrequencyMinComboBox;

    /**
     * Both hour fields display through a two-digit format. The duration field also carries a
     * custom validator capping it at 167.
     */
    private NumberField durationHoursNumberField;
    private NumberField updateFrequencyHoursNumberField;
    /**
     * Recomputed by populateEndTimeLabel whenever the start time or duration changes. It is
     * display text built from the inputs, not an input itself.
     */
    private Html endTimeHtml;

    /**
     * numberOfStreamsTextField holds the stream cap and is used only while
     * specificNumberOfStreamsBtn is ticked. availableOfStreamsTextField holds the percentage and
     * is used only while autoControlStreamBtn is ticked. The two checkboxes are independent, so
     * both can be ticked at once.
     */
    private NumberField numberOfStreamsTextField;
    private NumberField availableOfStreamsTextField;
    private CheckBox autoControlStreamBtn;
    /**
     * Shows a loading image until the stream lookup replies, then the controller's maximum streams
     * or DASH.
     */
    private Html upperLimitOnStreams;
    private NumberField throttleTextField;
    private Radio maxPossibleThrottleRadioBtn;
    /**
     * The schedule being edited, or null when the constructor used getDefaultSchedule instead. The
     * edit-mode stream callback reads its stream values, and modifySchedule compares against it
     * and does nothing when it is null.
     */
    private ScheduleInformation preselectedScheduleInfo;

    /**
     * The two radios share one RadioGroup. The weekday checkboxes count only while daysRadioBtn is
     * selected, and selecting dailyRadioBtn clears and masks them.
     */
    private Radio dailyRadioBtn;
    private Radio daysRadioBtn;
    private CheckBox sundayCheckBox;
    private CheckBox mondayCheckBox;
    private CheckBox tuesdayCheckBox;
    private CheckBox wednesdayCheckBox;
    private CheckBox thursdayCheckBox;
    private CheckBox fridayCheckBox;
    private CheckBox saturdayCheckBox;

    /**
     * Masked while daily is chosen and unmasked for select-days, so the checkboxes can be ticked
     * only in select-days mode.
     */
    private HorizontalPanel daysCheckBoxPanel;

    /**
     * Passed as the first argument of every add and modify request, to whichever service handles
     * it.
     */
    private String sessionName;
    /**
     * Shared between blocking errors (errorMsg) and non-blocking warnings (warningMessage). Its
     * visibility is switched by validation, by the percentage warning check and by failed server
     * calls.
     */
    private ContentPanel errorPanel;
    /**
     * Amber, non-blocking text from the percentage check. Unlike errorMsg, this is always a new
     * Html owned by the dialog.
     */
    private Html warningMessage = new Html();
    /**
     * Decides whether the name field is editable, the save button text, whether getDefaultSchedule
     * sets a throttle limit, which stream values the lookup fills in, and whether performSave
     * creates or modifies.
     */
    private boolean isCreate;
    private CheckBox continuousUpdateCheckBox;
    /**
     * Display only. The time zone is fetched for the user to read and is never copied into the
     * saved schedule.
     */
    private Html controllerTimeZone;
    /**
     * The key for both the time-zone lookup and the stream-details lookup.
     */
    private String controllerName;
    /**
     * True when opened from the dashboard. Add and modify requests then go through the session
     * service instead of the schedule details service.
     */
    private boolean callerDashboard;
    /**
     * The caller's callback. It is told of success only, after the dialog has hidden. Server
     * failures are shown inside the dialog and not passed on.
     */
    private AsyncCallback<Void> scheduleOperationCallback;
    private CheckBox specificNumberOfStreamsBtn;
    private Radio specificNumberOfThrottleRadioBtn;
    /**
     * The controller's current stream percentage and cap from the stream lookup. They stay null if
     * the lookup fails or returns null values. They refill the fields when a stream checkbox is
     * ticked again, and the percentage is the threshold for the amber warning.
     */
    private Integer availableStreamInPercentage;
    private Integer streamsMaxCap;

    /**
     * Builds nothing. Every widget field stays null and messages is unset, so the form-building
     * work happens only in the full constructor.
     */
    public NewSchedulerDialog()
    {

    }

    /**
     * Every field used by the panel getters is assigned before they run. getBottomButtonBar reads
     * isCreate, and getDefaultSchedule reads isCreate(), so moving those assignments below the
     * widget construction would change the button text and the throttle default.
     */
    public NewSchedulerDialog(TransitionMessages messages, String dialogHeader, boolean isCreate, String sessionName, ScheduleInformation preselectedScheduleInfo, AsyncCallback<Void> callback,
            String controllerName, boolean isDashboard, ContentPanel errorPanel, Html errorMessage)
    {
        this.messages = messages;
        this.sessionName = sessionName;
        this.preselectedScheduleInfo = preselectedScheduleInfo;
        setScheduleOperationCallback(callback);
        this.isCreate = isCreate;
        this.controllerName = controllerName;
        this.callerDashboard = isDashboard;

        // Both stores must exist before getTimeIntervalPanel runs, because its getters attach them
        // to the combos.
        hourListStore = getHourStore();
        minListStore = getMinutesStore();

        // Despite its name, vPanel is a FormPanel. Its children are added top to bottom: the
        // warning text, name, recurring days, time interval, other parameters, the error panel and
        // the button bar.
        FormPanel vPanel = new FormPanel();
        vPanel.setHeaderVisible(false);
        vPanel.ensureDebugId(SCHEDULE_ADD_PANEL_DEBUG_ID);

        nameTextField = getNameTextField(messages.scheduleName());
        // A caller may pass in its own error panel and message. This constructor restyles that
        // panel, adds both messages to it and hides it, so a shared panel is changed here as well.
        if (null == errorPanel)
        {
            this.errorPanel = new ContentPanel();
        }
        else
        {
            this.errorPanel = errorPanel;
        }
        // These settings are applied even to a caller-supplied panel, so the caller's panel ends
        // up with this dialog's id, height, margins and scroll mode.
        this.errorPanel.ensureDebugId(ERROR_PANEL_DEBUG_ID);
        this.errorPanel.setScrollMode(Style.Scroll.AUTOY);
        this.errorPanel.setBodyBorder(false);
        this.errorPanel.setHeaderVisible(false);
        this.errorPanel.setHeight(ERROR_PANEL_HEIGHT);
        this.errorPanel.setStyleAttribute("margin-top", "5px");
        this.errorPanel.setStyleAttribute("margin-bottom", "5px");
        if (errorMessage == null)
        {
            errorMsg = new Html();
        }
        else
        {
            errorMsg = errorMessage;
        }
        // The debug id and the panel are attached to errorMsg whether it was created here or
        // supplied by the caller.
        errorMsg.ensureDebugId(ERROR_MESSAGE_DEBUG_ID);
        this.errorPanel.add(errorMsg);
        this.errorPanel.add(warningMessage);
        // The panel stays hidden until validation, a warning or a failed server call has something
        // to show.
        this.errorPanel.hide();
        // The schedule warning text is added first, so it sits above the name field.
        vPanel.add(getScheduleWarring());
        vPanel.add(nameTextField);
        vPanel.add(getRecurringDaysPanel());
        vPanel.add(getTimeIntervalPanel());
        vPanel.add(getOtherParametersPanel());
        vPanel.add(this.errorPanel);
        vPanel.add(getBottomButtonBar());
        add(vPanel);

        // The widgets must exist before this call, because pre-population writes straight into the
        // fields built by the panel getters above.
        if (null != this.preselectedScheduleInfo)
        {
            prePopulateScheduleData(this.preselectedScheduleInfo);
        }
        else
        {
            prePopulateScheduleData(getDefaultSchedule());
        }
        // In edit mode the name field is disabled, so the user cannot change the stored name. Its
        // value still comes from prePopulateScheduleData.
        if (this.isCreate)
        {
            nameTextField.enable();
        }
        else
        {
            nameTextField.disable();
        }
        // These lookups run after prePopulateScheduleData. Their replies arrive later and
        // overwrite the stream fields and checkboxes, so they must not be moved ahead of the
        // widget construction above.
        populateControllerTimeZone();
        populateControllerStreamsDetails();

        // The fixed size is set before auto height is switched on below.
        setHeight(DIALOG_HEIGHT);
        setWidth(DIALOG_WIDTH);
        // An empty button list removes the dialog's built-in buttons. The custom bar from
        // getBottomButtonBar is used instead.
        setButtons("");
        // With no close button, the dialog hides only through cancel, a successful save, or an
        // unmodified edit.
        setClosable(false);
        setModal(true);
        setResizable(false);
        setHeading(dialogHeader);
        setBorders(false);
        setBodyBorder(false);
        setAutoHeight(true);
        setShadow(false);
        // The name field gets focus when the dialog is shown, which is where validation also looks
        // first.
        setFocusWidget(nameTextField);
    }

    /**
     * The request is async, so its reply arrives after the constructor has returned and after
     * prePopulateScheduleData has run. Its writes therefore win over anything set during
     * construction.
     */
    protected void populateControllerStreamsDetails()
    {
        Util.getScheduleDetailsProxy().getControllerStreamDetails(controllerName, new AsyncCallback<ScheduleInformation>()
        {
            @Override
            public void onSuccess(ScheduleInformation result)
            {
                // A null result shows DASH but enables none of the stream checkboxes or fields.
                // They stay disabled as built, while the save button is still enabled below.
                if (result == null)
                {
                    upperLimitOnStreams.setHtml(DASH);
                }
                else
                {
                    upperLimitOnStreams.setHtml(String.valueOf(result.getMaxAvailableStreams()));

                    if (result.getStreamsAvailablePercentage() != null)
                    {
                        // Kept for later use: ticking a stream checkbox again refills its field
                        // from these values, and the percentage is the threshold for the amber
                        // warning.
                        setAvailableStreamInPercentage(result.getStreamsAvailablePercentage().intValue());
                    }
                    if (null != result.getStreamsMaxCap())
                    {
                        setStreamsMaxCap(result.getStreamsMaxCap().intValue());
                    }
                    if (isCreate())
                    {
                        // A new schedule starts with the controller's current percentage and cap.
                        // populateNumberOfStreams then sets the checkbox states to match those
                        // values.
                        availableOfStreamsTextField.setValue(result.getStreamsAvailablePercentage());
                        numberOfStreamsTextField.setValue(result.getStreamsMaxCap());
                        populateNumberOfStreams(result.getStreamsAvailablePercentage(), result.getStreamsMaxCap());
                    }
                    else
                    {
                        // In edit mode the stream fields show the schedule's own stored settings,
                        // not the controller's defaults. This branch relies on
                        // preselectedScheduleInfo being set whenever isCreate is false.
                        populateNumberOfStreams(preselectedScheduleInfo.getStreamsAvailablePercentage(), preselectedScheduleInfo.getStreamsMaxCap());
                    }
                }
                // The save button starts disabled and is enabled only when the controller's stream
                // details come back. This keeps a save from running before the stream fields hold
                // their starting values.
                saveButton.enable();
            }

            @Override
            public void onFailure(Throwable caught)
            {
                // DASH replaces the loading image, and save is enabled so a failed lookup does not
                // lock the dialog.
                upperLimitOnStreams.setHtml(DASH);
                saveButton.enable();
                upperLimitOnStreams.removeToolTip();

                // If the lookup fails, both stream options and their fields are still enabled, so
                // the user can type values by hand. Without this they would stay disabled, as
                // getNumberOfStreamsPanel leaves them.
                autoControlStreamBtn.enable();
                specificNumberOfStreamsBtn.enable();
                availableOfStreamsTextField.enable();
                numberOfStreamsTextField.enable();

                // The failure is handed to the shared session handler only after the widgets are
                // unlocked.
                TransitionSessionTimeOutUtil.handleFailure(caught);
            }
        });
    }

    /**
     * The time zone is shown for reference only. Neither the result nor a failure affects
     * validation or the saved data.
     */
    protected void populateControllerTimeZone()
    {
        Util.getScheduleDetailsProxy().getControllerTimeZone(controllerName, new AsyncCallback<String>()
        {
            @Override
            public void onSuccess(String result)
            {
                if (result == null)
                {
                    controllerTimeZone.setHtml(DASH);
                }
                else
                {
                    controllerTimeZone.setHtml(result);
                }
            }

            @Override
            public void onFailure(Throwable caught)
            {
                // The shared failure handler runs first, then the label falls back to DASH.
                TransitionSessionTimeOutUtil.handleFailure(caught);
                controllerTimeZone.setHtml(DASH);
            }
        });
    }

    /**
     * Creates the controllerTimeZone field that populateControllerTimeZone writes to.
     * getTimeIntervalPanel calls this while building, so the field exists before the lookup
     * starts.
     */
    protected Widget getTimeZonePanel()
    {
        VerticalPanel vPanel = new VerticalPanel();
        vPanel.ensureDebugId(TIME_ZONE_PANEL_DEBUG_ID);
        controllerTimeZone = new Html();
        controllerTimeZone.ensureDebugId(CONTROLLER_TIME_ZONE_DEBUG_ID);
        controllerTimeZone.setHtml(DASH);
        FieldLabel controllerTimeZoneLabel = new FieldLabel(controllerTimeZone, messages.controllerTimeZone());
        controllerTimeZoneLabel.ensureDebugId(CONTROLLER_TIME_ZONE_LABEL_DEBUG_ID);
        controllerTimeZoneLabel.setLabelWidth(150);
        vPanel.add(controllerTimeZoneLabel);
        vPanel.setStyleAttribute("margin-bottom", "5px");
        return vPanel;
    }

    /**
     * Creates the upper-limit label, the stream checkboxes and fields, and the throttle radios and
     * field. populateNumberOfStreams and populateThrottleLimit depend on all of them.
     */
    public FieldSet getOtherParametersPanel()
    {
        CustomFieldSet fieldSet = new CustomFieldSet(true, messages.otherParamsHelpText());
        fieldSet.setHeading(messages.otherParameters());
        fieldSet.ensureDebugId(OTHER_PARAM_FIELDSET_DEBUG_ID);

        fieldSet.add(getUpperLimitOnStreamLabel());

        fieldSet.add(getNumberOfStreamsPanel());
        fieldSet.add(getThrottlePanel());

        return fieldSet;
    }

    /**
     * Defaults are: run daily, start at 00:00, last 24 hours and update every 30 minutes. For
     * example, a 00:00 start plus 24h 00m gives an end time at the same clock time on the next
     * day.
     */
    protected ScheduleInformation getDefaultSchedule()
    {
        // No schedule name is set, so the name field starts empty. No stream values are set
        // either; those come from the stream lookup instead.
        ScheduleInformation defaultScheduleInfo = new ScheduleInformation();
        ArrayList<DayOfWeek> daysList = new ArrayList<DayOfWeek>();
        daysList.add(DayOfWeek.DAILY);
        defaultScheduleInfo.setRecurringDays(daysList);
        defaultScheduleInfo.setStartTime(new ScheduleTime("00", "00"));
        defaultScheduleInfo.setDuration(new ScheduleTime("24", "00"));
        defaultScheduleInfo.setUpdateFrequency(new ScheduleTime("00", "30"));
        // A throttle limit is set only for a new schedule; otherwise it is left as the default the
        // ScheduleInformation constructor gives.
        if (isCreate())
        {
            defaultScheduleInfo.setThrottleLimit(TransitionConstant.SCHEDULE_THROTTLE_LIMIT_MAX_POSSIBLE);
        }
        return defaultScheduleInfo;
    }

    /**
     * Stream settings are not filled here. They are applied later by the stream lookup callback,
     * which in edit mode reads them from preselectedScheduleInfo.
     */
    protected void prePopulateScheduleData(ScheduleInformation scheduleInfo)
    {
        // populate schedule name
        nameTextField.setValue(scheduleInfo.getScheduleName());

        // preselect recurring days
        preSelectRecurringDays(scheduleInfo.getRecurringDays());

        // preselect time interval
        preSelectTimeInterval(scheduleInfo.getStartTime(), scheduleInfo.getDuration(), scheduleInfo.getUpdateFrequency());

        // prepopulate other params
        prePopulateOtherParams(scheduleInfo.getThrottleLimit());
    }

    /**
     * Only the throttle limit is applied. The other parameters, the stream settings, arrive
     * through populateControllerStreamsDetails.
     */
    public void prePopulateOtherParams(Long throttleLimit)
    {
        // populate throttle limit
        populateThrottleLimit(throttleLimit);
    }

    /**
     * The sentinel for "max possible" selects that radio button and clears and disables the number
     * field. Any other value selects the specific option and shows the number.
     */
    public void populateThrottleLimit(Long throttleLimit)
    {
        // Comparing with equals on the boxed constant means a null throttleLimit takes the else
        // branch. For example, a schedule with no throttle limit selects the specific option with
        // an empty, enabled field, which fails validation until a number is typed.
        if (Long.valueOf(TransitionConstant.SCHEDULE_THROTTLE_LIMIT_MAX_POSSIBLE).equals(throttleLimit))
        {
            maxPossibleThrottleRadioBtn.setValue(true);
            throttleTextField.clear();
            throttleTextField.disable();
        }
        else
        {
            specificNumberOfThrottleRadioBtn.setValue(true);
            throttleTextField.setValue(throttleLimit);
            throttleTextField.enable();
        }
    }

    /**
     * The auto-control checkbox is always ticked here and filled with the given percentage. The
     * specific-count checkbox is ticked only when the cap differs from the "no cap" sentinel.
     */
    protected void populateNumberOfStreams(Long streamsPercentage, Long streamsMaxCap)
    {
        // Clearing before setValue keeps an old value from showing if streamsPercentage is null.
        // In that case the field stays empty while auto-control is ticked, so validation asks for
        // a number.
        availableOfStreamsTextField.clear();
        autoControlStreamBtn.setValue(true);
        availableOfStreamsTextField.setValue(streamsPercentage);
        availableOfStreamsTextField.enable();
        autoControlStreamBtn.enable();
        specificNumberOfStreamsBtn.enable();
        // A null cap does not equal the sentinel, so it takes the else branch: specific is ticked
        // with an empty, enabled field that must be filled in before saving.
        if (Long.valueOf(TransitionConstant.SCHEDULE_STREAMS_MAX_CAP).equals(streamsMaxCap))
        {
            specificNumberOfStreamsBtn.setValue(false);
            numberOfStreamsTextField.clear();
            numberOfStreamsTextField.disable();
        }
        else
        {
            specificNumberOfStreamsBtn.setValue(true);
            numberOfStreamsTextField.setValue(streamsMaxCap);
            numberOfStreamsTextField.enable();
        }

    }

    /**
     * The end time is computed last because it reads the start and duration values set by the
     * calls before it.
     */
    protected void preSelectTimeInterval(ScheduleTime startTime, ScheduleTime duration, ScheduleTime updateFrequency)
    {
        // pre select start time
        preSelectStartTime(startTime);

        // pre select duration
        preSelectDuration(duration);

        // pre select update frequency
        preSelectUpdateFrequency(updateFrequency);

        // populate end time
        populateEndTimeLabel();
    }

    protected void preSelectUpdateFrequency(ScheduleTime updateFrequency)
    {

        // The hours string must hold digits only; Integer.parseInt throws on anything else,
        // including null.
        String hours = updateFrequency.getHours();
        updateFrequencyHoursNumberField.setValue(Integer.parseInt(hours));
        // This is null when the minutes are not "00" or "30", which leaves the combo empty.
        TimeModel matchingMin = getMatchingValue(updateFrequency.getMinutes(), updateFrequencyMinComboBox.getStore());
        updateFrequencyMinComboBox.setValue(matchingMin);

        // setting continuous updates
        checkIfContinuousUpdatesIsSet(updateFrequency.getMinutes(), hours);
    }

    /**
     * The comparison is textual and ignores case, so callers must pass values in the same form as
     * the constant's strings. A null hours or minutes argument never matches, which unticks the
     * checkbox and unlocks both inputs.
     */
    protected void checkIfContinuousUpdatesIsSet(String hours, String minutes)
    {
        // if hours and mins match the continuous update value then set continuous updates checkbox
        if (TransitionConstant.SCHEDULE_UPDATE_FREQUENCY_CONTINUOUS_UPDATE.getHours().equalsIgnoreCase(hours)
                && TransitionConstant.SCHEDULE_UPDATE_FREQUENCY_CONTINUOUS_UPDATE.getMinutes().equalsIgnoreCase(minutes))
        {
            continuousUpdateCheckBox.setValue(true);
            updateFrequencyHoursNumberField.disable();
            updateFrequencyMinComboBox.disable();
        }
        else
        {
            continuousUpdateCheckBox.setValue(false);
            updateFrequencyHoursNumberField.enable();
            updateFrequencyMinComboBox.enable();
        }
    }

    /**
     * The end time is shown only when all four inputs are set; otherwise it shows a dash.
     * ClientUtils builds the label from start 09:30 plus duration 2h 30m, for example.
     */
    protected void populateEndTimeLabel()
    {
        // Any of these may be null. An empty combo, for instance after a minute value outside the
        // store was preselected, leads to the DASH branch.
        TimeModel startHr = startTimeHourComboBox.getValue();
        TimeModel startMin = startTimeMinComboBox.getValue();
        Number durationHr = durationHoursNumberField.getValue();
        TimeModel durationMin = durationMinComboBox.getValue();

        if (null != startHr && null != startMin && null != durationHr && null != durationMin)
        {
            // Combo names are two-digit text, so parseInt("09") gives 9. For example, start 23:00
            // with duration 167h 30m passes 23, 0, 167 and 30 to ClientUtils, which builds the
            // label.
            int startHour = Integer.parseInt(startHr.getName());
            int startMinute = Integer.parseInt(startMin.getName());
            int durationMinute = Integer.parseInt(durationMin.getName());
            String endTime = ClientUtils.getEndTimeLabel(startHour, startMinute, durationHr.intValue(), durationMinute);

            endTimeHtml.setHtml(endTime);
            return;
        }

        // Reached when any of the four inputs is unset, so the label never shows a half-computed
        // time.
        endTimeHtml.setHtml(DASH);
    }

    /**
     * Integer.parseInt throws on a null or non-digit hours string. Minutes not in the store leave
     * the combo empty, and the end time then shows DASH.
     */
    protected void preSelectDuration(ScheduleTime duration)
    {
        String hours = duration.getHours();
        durationHoursNumberField.setValue(Integer.parseInt(hours));
        TimeModel matchingMin = getMatchingValue(duration.getMinutes(), durationMinComboBox.getStore());
        durationMinComboBox.setValue(matchingMin);
    }

    /**
     * Hours are matched against the names "00" to "23", so a stored "9" would not match "09" and
     * would leave the hour combo empty.
     */
    protected void preSelectStartTime(ScheduleTime startTime)
    {
        TimeModel matchingHour = getMatchingValue(startTime.getHours(), startTimeHourComboBox.getStore());
        startTimeHourComboBox.setValue(matchingHour);

        TimeModel matchingMin = getMatchingValue(startTime.getMinutes(), startTimeMinComboBox.getStore());
        startTimeMinComboBox.setValue(matchingMin);
    }

    /**
     * Matches the display name without regard to case and returns the first match. It returns null
     * when nothing matches, for instance "15" against the minutes store.
     */
    protected TimeModel getMatchingValue(String toBeMatched, ListStore<TimeModel> hourStore)
    {
        // The scan is linear and returns the first match. The stores here hold 2 or 24 entries.
        for (int i = 0; i < hourStore.getCount(); i++)
        {
            TimeModel model = hourStore.getAt(i);
            // A null toBeMatched never equals a name, so the method returns null for it.
            if (model.getName().equalsIgnoreCase(toBeMatched))
            {
                return model;
            }
        }
        return null;
    }

    /**
     * DAILY takes precedence: if it is in the list, any single days also in the list are ignored
     * and the day checkboxes are cleared.
     */
    protected void preSelectRecurringDays(List<DayOfWeek> recurringDays)
    {
        // The list must be non-null, since contains is called on it directly. An empty list takes
        // the select-days branch and ticks nothing.
        if (recurringDays.contains(DayOfWeek.DAILY))
        {
            dailyRadioBtn.setValue(true);
            maskDaysCheckboxPanel();
        }
        else
        {
            // Checkboxes are only ticked here, never cleared. This relies on them starting
            // unticked, as they are when the constructor calls it.
            daysRadioBtn.setValue(true);
            daysCheckBoxPanel.unmask();
            for (DayOfWeek day : recurringDays)
            {
                // Values other than the seven weekdays fall through to the default case and are
                // ignored.
                switch (day)
                {
                case SUNDAY:
                    sundayCheckBox.setValue(true);
                    break;
                case MONDAY:
                    mondayCheckBox.setValue(true);
                    break;
                case TUESDAY:
                    tuesdayCheckBox.setValue(true);
                    break;
                case WEDNESDAY:
                    wednesdayCheckBox.setValue(true);
                    break;
                case THURSDAY:
                    thursdayCheckBox.setValue(true);
                    break;
                case FRIDAY:
                    fridayCheckBox.setValue(true);
                    break;
                case SATURDAY:
                    saturdayCheckBox.setValue(true);
                    break;
                default:
                    break;
                }
            }
        }
    }

    /**
     * The name's validator comes from ClientUtils, and its errors appear as a tooltip.
     * validateAllProvidedValues checks isValid, so a name this validator rejects blocks saving.
     */
    protected TextField<String> getNameTextField(String scheduleNameLabel)
    {
        TextField<String> textField = antonovComponentFactory.createTextField(scheduleNameLabel, false);
        textField.ensureDebugId(SCHEDULE_NAME_DEBUG_ID);
        textField.setWidth(300);
        textField.setStyleAttribute("margin-top", "5px");
        textField.setMessageTarget("tooltip");
        ClientUtils.setSubprojectNameValidator(textField);
        return textField;
    }

    /**
     * The two radio buttons form one group with a selection required. The number field is enabled
     * only while the specific option is chosen.
     */
    protected Widget getThrottlePanel()
    {
        // Two radios and one shared number field. populateThrottleLimit and the click listeners
        // below keep the field enabled only while the specific option is selected.
        maxPossibleThrottleRadioBtn = new Radio();
        maxPossibleThrottleRadioBtn.ensureDebugId(MAX_THROTTLE_DEBUG_ID);

        specificNumberOfThrottleRadioBtn = new Radio();
        specificNumberOfThrottleRadioBtn.ensureDebugId(SPECIFIC_THROTTLE_INPUT_DEBUG_ID);

        // Built by createNumberField, so blank, negative and decimal values fail isValid.
        // ClientUtils then adds its own number validation on top.
        throttleTextField = createNumberField();
        throttleTextField.ensureDebugId(THROTTLE_DEBUG_ID);

        ClientUtils.addNumberValidation(throttleTextField);
        maxPossibleThrottleRadioBtn.addListener(Events.OnClick, new Listener<BaseEvent>()
        {
            public void handleEvent(BaseEvent be)
            {
                // Choosing "max possible" clears the number field so no stale value is read by
                // getSchedulerInformationFromSelectedData.
                if (maxPossibleThrottleRadioBtn.getValue())
                {
                    throttleTextField.clear();
                    throttleTextField.disable();
                }
            }
        });
        // Selecting the specific option enables and focuses the field but leaves it empty, because
        // choosing max possible cleared it.
        specificNumberOfThrottleRadioBtn.addListener(Events.OnClick, new Listener<BaseEvent>()
        {
            public void handleEvent(BaseEvent be)
            {
                if (specificNumberOfThrottleRadioBtn.getValue())
                {
                    throttleTextField.enable();
                    throttleTextField.focus();
                }
            }
        });

        RadioGroup throttleRadioGroup = new RadioGroup();
        maxPossibleThrottleRadioBtn.setStyleAttribute("marginLeft", "30px");
        throttleRadioGroup.add(maxPossibleThrottleRadioBtn);
        throttleRadioGroup.add(specificNumberOfThrottleRadioBtn);

        // With selection required, the group cannot be left with neither throttle radio chosen
        // once one is selected.
        throttleRadioGroup.setSelectionRequired(true);

        HorizontalPanel specificNoOfThrottleHPanel = new HorizontalPanel();
        specificNumberOfThrottleRadioBtn.setStyleAttribute("marginLeft", "30px");

        specificNoOfThrottleHPanel.add(specificNumberOfThrottleRadioBtn);
        Html specificThrottleLabel = new Html(messages.specificThrottleLabel());
        specificThrottleLabel.setStyleAttribute("marginTop", "3px");

        specificThrottleLabel.setStyleAttribute("marginLeft", "5px");

        specificNoOfThrottleHPanel.add(specificThrottleLabel);
        throttleTextField.setStyleAttribute("marginLeft", "5px");
        specificNoOfThrottleHPanel.add(throttleTextField);

        // The max-possible row sits above the specific row in the vertical panel below.
        HorizontalPanel maxPossibleThrottleHPanel = new HorizontalPanel();

        specificNumberOfThrottleRadioBtn.setStyleAttribute("marginLeft", "30px");
        maxPossibleThrottleHPanel.add(maxPossibleThrottleRadioBtn);
        Html maxPossibleThrottleLabe = new Html(messages.maxPossibleThrottleLabel());
        maxPossibleThrottleLabe.setStyleAttribute("marginTop", "3px");
        maxPossibleThrottleLabe.setStyleAttribute("marginLeft", "5px");

        maxPossibleThrottleHPanel.add(maxPossibleThrottleLabe);

        VerticalPanel throttleOptionsVPanel = new VerticalPanel();
        throttleOptionsVPanel.add(maxPossibleThrottleHPanel);
        throttleOptionsVPanel.add(specificNoOfThrottleHPanel);

        // The throttle label sits on the left and the two option rows are stacked on its right.
        HorizontalPanel throttleLimitPanel = new HorizontalPanel();
        Html throttleLimitLabel = new Html(messages.throttleLabel());
        throttleLimitLabel.setStyleAttribute("marginTop", "3px");
        throttleLimitPanel.add(throttleLimitLabel);
        throttleLimitPanel.add(throttleOptionsVPanel);
        throttleLimitPanel.setStyleAttribute("marginTop", "10px");

        return throttleLimitPanel;
    }

    /**
     * Both stream checkboxes and their fields start disabled. They stay that way until
     * populateControllerStreamsDetails enables them in either its success or its failure path.
     */
    protected Widget getNumberOfStreamsPanel()
    {
        // Both checkboxes start ticked and disabled. populateNumberOfStreams later keeps
        // auto-control ticked and sets the specific checkbox from the controller's cap, or the
        // failure path unlocks them unchanged.
        autoControlStreamBtn = new CheckBox();
        autoControlStreamBtn.disable();
        autoControlStreamBtn.setValue(true);
        autoControlStreamBtn.ensureDebugId(AUTO_CONTROL_STREAMS_RADIO_BTN_DEBUG_ID);

        specificNumberOfStreamsBtn = new CheckBox();
        specificNumberOfStreamsBtn.disable();
        specificNumberOfStreamsBtn.setValue(true);
        specificNumberOfStreamsBtn.ensureDebugId(SPECIFIC_STREAMS_INPUT_DEBUG_ID);

        // Both stream fields start disabled and empty. They are enabled only by the lookup
        // callbacks or by ticking their checkbox.
        availableOfStreamsTextField = createNumberField();
        ClientUtils.addNumberValidation(availableOfStreamsTextField);
        availableOfStreamsTextField.ensureDebugId(STREAMS_PERCENTAGE_DEBUG_ID);
        availableOfStreamsTextField.disable();

        numberOfStreamsTextField = createNumberField();
        ClientUtils.addNumberValidation(numberOfStreamsTextField);
        numberOfStreamsTextField.ensureDebugId(NUMBER_OF_STREAMS_DEBUG_ID);
        numberOfStreamsTextField.disable();

        // Re-checks the percentage against the controller's available percentage on every key
        // release, not only on blur.
        availableOfStreamsTextField.addListener(Events.OnKeyUp, new Listener<BaseEvent>()
        {
            public void handleEvent(BaseEvent be)
            {
                validateForPercentageOfAvailableStreamsOnDemand();
            }
        });

        autoControlStreamBtn.addListener(Events.OnClick, new Listener<BaseEvent>()
        {
            public void handleEvent(BaseEvent be)
            {
                // Clearing errorMsg removes a stale stream validation message from the panel as
                // soon as the user changes this option.
                errorMsg.setHtml("");
                if (autoControlStreamBtn.getValue())
                {
                    availableOfStreamsTextField.clear();
                    availableOfStreamsTextField.enable();
                    availableOfStreamsTextField.focus();

                    // Re-ticking auto-control restores the controller's percentage and then reruns
                    // the warning check on that value.
                    availableOfStreamsTextField.setValue(getAvailableStreamInPercentage());
                    validateForPercentageOfAvailableStreamsOnDemand();
                }
                else
                {
                    // Unticking clears and disables the field, so
                    // getSchedulerInformationFromSelectedData stores the auto-control sentinel
                    // instead of the typed percentage.
                    availableOfStreamsTextField.clear();
                    availableOfStreamsTextField.disable();
                }
            }
        });

        specificNumberOfStreamsBtn.addListener(Events.OnClick, new Listener<BaseEvent>()
        {
            public void handleEvent(BaseEvent be)
            {
                // Re-ticking the specific count refills the field with the controller's cap, which
                // may be null if the lookup never returned one.
                if (specificNumberOfStreamsBtn.getValue())
                {
                    numberOfStreamsTextField.clear();
                    numberOfStreamsTextField.enable();
                    numberOfStreamsTextField.focus();
                    // If the stored cap is null, the field stays empty and enabled, and validation
                    // then asks for a number.
                    numberOfStreamsTextField.setValue(getStreamsMaxCap());
                }
                else
                {
                    numberOfStreamsTextField.clear();
                    numberOfStreamsTextField.disable();
                }
            }
        });

        // The auto-control row shows the checkbox, then the percentage field, then its label.
        HorizontalPanel availableNoOfStreamsHPanel = new HorizontalPanel();
        autoControlStreamBtn.setStyleAttribute("marginLeft", "5px");
        availableNoOfStreamsHPanel.add(autoControlStreamBtn);
        availableOfStreamsTextField.setStyleAttribute("marginLeft", "7px");
        availableNoOfStreamsHPanel.add(availableOfStreamsTextField);

        Html autoControlStreamLabel = new Html(messages.autoControlStreamsLabel());
        autoControlStreamLabel.setStyleAttribute("margin-top", "4px");
        availableNoOfStreamsHPanel.add(autoControlStreamLabel);
        availableNoOfStreamsHPanel.setStyleAttribute("marginTop", "3px");

        HorizontalPanel specificNoOfStreamsHPanel = new HorizontalPanel();
        specificNumberOfStreamsBtn.setStyleAttribute("marginLeft", "5px");
        specificNoOfStreamsHPanel.add(specificNumberOfStreamsBtn);
        numberOfStreamsTextField.setStyleAttribute("marginLeft", "7px");
        specificNoOfStreamsHPanel.add(numberOfStreamsTextField);
        Html vsmTransfers = new Html(messages.vsmTransfers());
        vsmTransfers.setStyleAttribute("marginTop", "4px");

        // The specific-count row is placed above the auto-control row.
        VerticalPanel streamOptionVPanel = new VerticalPanel();

        streamOptionVPanel.add(specificNoOfStreamsHPanel);
        streamOptionVPanel.add(availableNoOfStreamsHPanel);

        HorizontalPanel vsmTransfersPanel = new HorizontalPanel();
        Html noOfStreamsLabel = new Html(messages.noOfStreamsLabel());
        noOfStreamsLabel.setStyleAttribute("marginTop", "3px");
        vsmTransfersPanel.add(noOfStreamsLabel);
        vsmTransfersPanel.add(streamOptionVPanel);

        VerticalPanel panel = new VerticalPanel();
        panel.add(vsmTransfersPanel);
        // This note is fixed English text, not taken from messages.
        panel.add(new Html(
                "Note: If both options are selected, the lowest value is used for the number of concurrent VSM transfers."));

        return panel;
    }

    /**
     * This only raises a warning and never sets errorMsg, so it does not block a save. For
     * example, if the controller reports 50 and the user types 60, the amber warning shows; typing
     * 40 hides the panel.
     */
    private void validateForPercentageOfAvailableStreamsOnDemand()
    {
        // Runs on every key release and when auto-control is ticked again. The value is read
        // before the messages are cleared, so the check uses what is currently typed.
        Number availableStreamsCount = availableOfStreamsTextField.getValue();
        errorMsg.setHtml("");
        warningMessage.setHtml("");
        // No warning is shown while either value is missing.
        if ((null != getAvailableStreamInPercentage() && null != availableStreamsCount)
                && (getAvailableStreamInPercentage().intValue() < availableStreamsCount.intValue()))
        {
            warningMessage.setHtml(ClientUtils.getMessageInAmberColor(messages.warningForExceedingStreamsPercentage()));
            errorPanel.show();
        }
        else
        {
            errorMsg.setHtml("");
            warningMessage.setHtml("");
            // The panel is hidden here even though errorMsg was cleared above, so no earlier
            // blocking message stays on screen.
            errorPanel.hide();
        }
    }

    /**
     * Creates the upperLimitOnStreams field that the stream lookup writes to. It shows the loading
     * image until that reply or a failure replaces it.
     */
    protected Widget getUpperLimitOnStreamLabel()
    {
        VerticalPanel vPanel = new VerticalPanel();
        upperLimitOnStreams = new Html();
        upperLimitOnStreams.ensureDebugId(UPPER_LIMIT_ON_STREAMS_DEBUG_ID);
        upperLimitOnStreams.setHtml(messages.loadingImage());
        FieldLabel upperLimitOnStreamsLabel = new FieldLabel(upperLimitOnStreams);
        upperLimitOnStreamsLabel.ensureDebugId(UPPER_LIMIT_STREAM_LABEL_DEBUG_ID);
        upperLimitOnStreamsLabel.setHTML(messages.upperLimitStreamLabel());
        // The wide label width leaves room for the long upper-limit text next to the value.
        upperLimitOnStreamsLabel.setLabelWidth(500);
        vPanel.add(upperLimitOnStreamsLabel);
        vPanel.setStyleAttribute("margin-botttom", "3px");
        return vPanel;
    }

    /**
     * Number fields built here accept only whole, non-negative, non-blank values. Error text
     * appears as a tooltip.
     */
    protected NumberField createNumberField()
    {
        // Used for the throttle, both stream fields and both hour fields, so these rules apply to
        // all of them. setAllowBlank(false) means an empty field fails isValid.
        NumberField field = new NumberField();
        field.setAllowDecimals(false);
        field.setAllowNegative(false);
        field.setAllowBlank(false);
        field.setMessageTarget("tooltip");
        field.setWidth(COMBO_BOX_WIDTH);
        return field;
    }

    /**
     * The fieldset rows, top to bottom, are the controller time zone, start time, duration with
     * the end time beside it, and update frequency.
     */
    protected Widget getTimeIntervalPanel()
    {
        CustomFieldSet fieldSet = new CustomFieldSet(true, messages.timeIntervalHelpText());
        fieldSet.setHeading(messages.timeIntervalFieldsetLabel());
        fieldSet.ensureDebugId(TIME_INTERVAL_FIELDSET_DEBUG_ID);

        // The end time starts as DASH. Its first computed value comes from preSelectTimeInterval
        // during construction.
        endTimeHtml = new Html();
        endTimeHtml.ensureDebugId(END_TIME_DEBUG_ID);

        endTimeHtml.setHtml(DASH);
        endTimeHtml.setStyleAttribute("font-style", com.google.gwt.dom.client.Style.FontStyle.ITALIC.getCssName());

        FieldLabel endTimeLabel = new FieldLabel(endTimeHtml, messages.endTimeLabel());
        endTimeLabel.ensureDebugId(END_TIME_LABEL_DEBUG_ID);
        endTimeLabel.setLabelWidth(55);

        HorizontalPanel startTimePanel = new HorizontalPanel();
        startTimePanel.ensureDebugId(START_TIME_HPANEL_DEBUG_ID);
        HorizontalPanel startTimeHoursPanel = getStartTimeHoursPanel();
        startTimeHoursPanel.setStyleAttribute("margin-right", "15px");
        startTimePanel.add(startTimeHoursPanel);
        startTimePanel.add(getStartTimeMinutesPanel());
        FieldLabel startTimeLabel = new FieldLabel(startTimePanel, messages.startTimeLabel());
        startTimeLabel.ensureDebugId(START_TIME_LABEL_DEBUG_ID);

        HorizontalPanel durationPanel = new HorizontalPanel();
        durationPanel.ensureDebugId(DURATION_HPANEL_DEBUG_ID);
        HorizontalPanel durationHoursPanel = getDurationHoursPanel();
        durationHoursPanel.setStyleAttribute("margin-right", "15px");
        durationPanel.add(durationHoursPanel);
        durationPanel.add(getDurationMinutesPanel());
        // The end time label is placed inside the duration row, so it sits next to the inputs that
        // change it.
        durationPanel.add(endTimeLabel);
        FieldLabel durationLabel = new FieldLabel(durationPanel, messages.durationLabel());
        durationLabel.ensureDebugId(DURATION_LABEL_DEBUG_ID);

        HorizontalPanel updateFrequencyPanel = new HorizontalPanel();
        updateFrequencyPanel.ensureDebugId(UPDATE_FREQUENCY_HPANEL_DEBUG_ID);
        HorizontalPanel updateFrequencyHoursPanel = getUpdateFrequencyHoursPanel();
        updateFrequencyHoursPanel.setStyleAttribute("margin-right", "15px");
        updateFrequencyPanel.add(updateFrequencyHoursPanel);
        updateFrequencyPanel.add(getUpdateFrequencyMinutesPanel());
        updateFrequencyPanel.add(getContinuousUpdateCheckbox());
        FieldLabel updateFrequencyLabel = new FieldLabel(updateFrequencyPanel, messages.updateFrequencyLabel());
        updateFrequencyLabel.ensureDebugId(UPDATE_FREQUENCY_LABEL_DEBUG_ID);

        fieldSet.add(getTimeZonePanel());

        fieldSet.add(startTimeLabel);
        fieldSet.add(durationLabel);
        fieldSet.add(updateFrequencyLabel);
        fieldSet.setBorders(true);
        return fieldSet;
    }

    /**
     * Ticking the checkbox sets the frequency to the continuous-update constant and locks both
     * inputs. Unticking it restores the 00h 30m default and unlocks them.
     */
    protected Widget getContinuousUpdateCheckbox()
    {
        continuousUpdateCheckBox = new CheckBox();
        continuousUpdateCheckBox.setBoxLabel(messages.continuousUpdateLabel());
        continuousUpdateCheckBox.ensureDebugId(CONTINUOUS_UPDATE_CHECKBOX_DEBUG_ID);
        continuousUpdateCheckBox.addListener(Events.OnClick, new Listener<BaseEvent>()
        {
            public void handleEvent(BaseEvent be)
            {
                if (continuousUpdateCheckBox.getValue())
                {
                    // Integer.parseInt requires the constant's hours to be digit text. The value
                    // is written to the field before the field is disabled.
                    updateFrequencyHoursNumberField.setValue(Integer.parseInt(TransitionConstant.SCHEDULE_UPDATE_FREQUENCY_CONTINUOUS_UPDATE.getHours()));
                    // If the constant's minutes are not in the minutes store, this is null and the
                    // minutes combo is left empty.
                    TimeModel matchingMin = getMatchingValue(TransitionConstant.SCHEDULE_UPDATE_FREQUENCY_CONTINUOUS_UPDATE.getMinutes(), updateFrequencyMinComboBox.getStore());
                    updateFrequencyMinComboBox.setValue(matchingMin);

                    updateFrequencyHoursNumberField.disable();
                    updateFrequencyMinComboBox.disable();
                }
                else
                {
                    // These are the same 00h 30m values that getDefaultSchedule uses.
                    updateFrequencyHoursNumberField.setValue(Integer.parseInt("00"));
                    TimeModel matchingMin = getMatchingValue("30", updateFrequencyMinComboBox.getStore());
                    updateFrequencyMinComboBox.setValue(matchingMin);

                    updateFrequencyHoursNumberField.enable();
                    updateFrequencyMinComboBox.enable();
                }
            }
        });

        return continuousUpdateCheckBox;
    }

    protected Widget getUpdateFrequencyMinutesPanel()
    {

        HorizontalPanel minPanel = new HorizontalPanel();
        minPanel.ensureDebugId(UPDATE_FREQUENCY_MIN_PANEL_DEBUG_ID);

        // The combo is not editable and forces a selection, so only the store's "00" and "30"
        // entries can be chosen.
        updateFrequencyMinComboBox = new ComboBox<TimeModel>();
        updateFrequencyMinComboBox.ensureDebugId(UPDATE_FREQUENCY_MIN_DEBUG_ID);
        updateFrequencyMinComboBox.setStore(minListStore);
        updateFrequencyMinComboBox.setWidth(COMBO_BOX_WIDTH);
        updateFrequencyMinComboBox.setDisplayField("name");
        updateFrequencyMinComboBox.setEditable(false);
        updateFrequencyMinComboBox.setForceSelection(true);
        updateFrequencyMinComboBox.setTriggerAction(ComboBox.TriggerAction.ALL);
        updateFrequencyMinComboBox.setStyleAttribute("margin-right", "5px");

        updateFrequencyMinComboBox.addSelectionChangedListener(new SelectionChangedListener<TimeModel>()
        {
            @Override
            public void selectionChanged(SelectionChangedEvent<TimeModel> se)
            {
                // if hours and mins are 0 then set continuous updates
                // checkbox
                if (updateFrequencyHoursNumberField.getValue() != null && updateFrequencyHoursNumberField.isValid())
                {

                    Number hours = updateFrequencyHoursNumberField.getValue();
                    TimeModel minutes = updateFrequencyMinComboBox.getValue();
                    // A frequency of 0 hours and 00 minutes means continuous update. The user is
                    // told, and the checkbox state is then derived from the values.
                    if (hours.intValue() == 0 && minutes.getName().equalsIgnoreCase("00")
                            && !continuousUpdateCheckBox.getValue())
                    {
                        MessageBoxUtil.showInfoDialog(messages.information(), messages.continuousUpdateInfoMsg());
                        // The hours are formatted to two digits, for example 0 becomes "00", so
                        // the text comparison with the constant can match.
                        checkIfContinuousUpdatesIsSet(String.valueOf(AntonovConstants.TWO_DIGIT_FORMATTER.format(hours.intValue())),
                                minutes.getName());
                    }
                }
            }

        });

        minPanel.add(updateFrequencyMinComboBox);
        minPanel.add(new Html(messages.minutes()));
        minPanel.setStyleAttribute("margin-right", "25px");
        return minPanel;
    }

    /**
     * Unlike duration hours, this field has no change listener. Typing 0 hours triggers no
     * continuous-update check; only a selection change in the minutes combo does.
     */
    protected HorizontalPanel getUpdateFrequencyHoursPanel()
    {
        HorizontalPanel hourPanel = new HorizontalPanel();
        hourPanel.ensureDebugId(UPDATE_FREQUENCY_HOUR_PANEL_DEBUG_ID);

        updateFrequencyHoursNumberField = createNumberField();
        // The two-digit format makes a value of 5 display as "05".
        updateFrequencyHoursNumberField.setFormat(AntonovConstants.TWO_DIGIT_FORMATTER);
        updateFrequencyHoursNumberField.ensureDebugId(UPDATE_FREQUENCY_HOUR_DEBUG_ID);
        updateFrequencyHoursNumberField.setAllowBlank(false);
        updateFrequencyHoursNumberField.setWidth(COMBO_BOX_WIDTH);
        updateFrequencyHoursNumberField.setStyleAttribute("margin-right", "5px");

        ClientUtils.addNumberValidation(updateFrequencyHoursNumberField);
        hourPanel.add(updateFrequencyHoursNumberField);

        hourPanel.add(new Html(messages.hours()));
        return hourPanel;
    }

    /**
     * Duration hours use the custom 0 to 167 validator instead of ClientUtils.addNumberValidation.
     */
    protected HorizontalPanel getDurationHoursPanel()
    {
        HorizontalPanel hourPanel = new HorizontalPanel();
        hourPanel.ensureDebugId(DURATION_HOUR_PANEL_DEBUG_ID);

        durationHoursNumberField = createNumberField();
        durationHoursNumberField.setFormat(AntonovConstants.TWO_DIGIT_FORMATTER);
        durationHoursNumberField.ensureDebugId(DURATION_HOUR_DEBUG_ID);
        durationHoursNumberField.setAllowBlank(false);
        durationHoursNumberField.setWidth(COMBO_BOX_WIDTH);
        durationHoursNumberField.setStyleAttribute("margin-right", "5px");
        // The validator is installed on durationHoursNumberField, so it must be added after the
        // field is created above.
        addValidatorForDurationHours();
        // The end time is refreshed on change and on mouse-out, since typing in the field fires no
        // selection event. An invalid value shows a dash instead of a stale end time.
        durationHoursNumberField.addListener(Events.OnChange, new Listener<BaseEvent>()
        {

            @Override
            public void handleEvent(BaseEvent be)
            {
                if (durationHoursNumberField.isValid())
                {
                    populateEndTimeLabel();
                }
                else
                {
                    endTimeHtml.setHtml(DASH);
                }
            }
        });
        durationHoursNumberField.addListener(Events.OnMouseOut, new Listener<BaseEvent>()
        {

            @Override
            public void handleEvent(BaseEvent be)
            {
                if (durationHoursNumberField.isValid())
                {
                    populateEndTimeLabel();
                }
                else
                {
                    endTimeHtml.setHtml(DASH);
                }
            }
        });
        hourPanel.add(durationHoursNumberField);

        hourPanel.add(new Html(messages.hours()));
        return hourPanel;
    }

    /**
     * The duration hours must be digits only and at most 167. That limit keeps 167h plus the
     * largest minute option, 30m, under one week (168h).
     */
    protected void addValidatorForDurationHours()
    {
        // Returning null means valid. Any returned string becomes the tooltip error and makes
        // isValid false.
        durationHoursNumberField.setValidator(new Validator()
        {

            @Override
            public String validate(Field<?> field, String value)
            {
                String errString = null;
                // Surrounding spaces are trimmed before checking. Signs, decimals and empty text
                // fail the digit pattern.
                if (!value.trim().matches("[0-9]+"))
                {
                    errString = messages.invalidNumber(value);
                }
                else
                {
                    String trim = value.trim();
                    try
                    {
                        // A digit string too long for an int, such as "99999999999", throws
                        // NumberFormatException and is reported as over the maximum, not as an
                        // invalid number.
                        int parseInt = Integer.parseInt(trim);
                        // For example, 167 passes and 168 fails. 167h plus 30m is 10050 minutes,
                        // under the 10080 minutes of a week.
                        if (parseInt > 167)
                        {
                            errString = messages.maxDurationError(167);
                        }
                    }
                    catch (NumberFormatException e)
                    {
                        errString = messages.maxDurationError(167);
                    }
                }
                return errString;
            }
        });
    }

    protected HorizontalPanel getDurationMinutesPanel()
    {
        HorizontalPanel minPanel = new HorizontalPanel();
        minPanel.ensureDebugId(DURATION_MIN_PANEL_DEBUG_ID);

        // The combo is not editable and forces a selection, so a duration minute is either "00" or
        // "30".
        durationMinComboBox = new ComboBox<TimeModel>();
        durationMinComboBox.ensureDebugId(DURATION_MIN_DEBUG_ID);
        // This minutes store is the same instance shared by the start-time, duration and
        // update-frequency combos.
        durationMinComboBox.setStore(minListStore);
        durationMinComboBox.setWidth(COMBO_BOX_WIDTH);
        durationMinComboBox.setDisplayField("name");
        durationMinComboBox.setEditable(false);
        durationMinComboBox.setForceSelection(true);
        durationMinComboBox.setTriggerAction(ComboBox.TriggerAction.ALL);
        durationMinComboBox.setStyleAttribute("margin-right", "5px");

        // Any duration minute change recomputes the end time.
        addSelectionChangedListenerToCombobox(durationMinComboBox);
        minPanel.add(durationMinComboBox);

        minPanel.add(new Html(messages.minutes()));
        minPanel.setStyleAttribute("margin-right", "25px");
        return minPanel;
    }

    protected HorizontalPanel getStartTimeHoursPanel()
    {
        HorizontalPanel hourPanel = new HorizontalPanel();
        hourPanel.ensureDebugId(START_TIME_HOUR_PANEL_DEBUG_ID);

        // Only "00" to "23" can be picked, and a selection change refreshes the end time.
        startTimeHourComboBox = new ComboBox<TimeModel>();
        startTimeHourComboBox.ensureDebugId(START_TIME_HOUR_COMBOBOX_DEBUG_ID);
        startTimeHourComboBox.setWidth(COMBO_BOX_WIDTH);
        startTimeHourComboBox.setStore(hourListStore);
        startTimeHourComboBox.setDisplayField("name");
        startTimeHourComboBox.setEditable(false);
        startTimeHourComboBox.setForceSelection(true);
        startTimeHourComboBox.setTriggerAction(ComboBox.TriggerAction.ALL);
        // Any start-time change recomputes the end time.
        addSelectionChangedListenerToCombobox(startTimeHourComboBox);
        startTimeHourComboBox.setStyleAttribute("margin-right", "5px");
        hourPanel.add(startTimeHourComboBox);

        hourPanel.add(new Html(messages.hours()));
        return hourPanel;
    }

    /**
     * Shared by the start hour, start minute and duration minute combos. The update-frequency
     * minutes combo uses its own listener, because it does not affect the end time.
     */
    protected void addSelectionChangedListenerToCombobox(final ComboBox<TimeModel> comboBox)
    {
        comboBox.addSelectionChangedListener(new SelectionChangedListener<TimeModel>()
        {

            @Override
            public void selectionChanged(SelectionChangedEvent<TimeModel> se)
            {
                populateEndTimeLabel();
            }
        });
    }

    protected HorizontalPanel getStartTimeMinutesPanel()
    {
        HorizontalPanel minPanel = new HorizontalPanel();
        minPanel.ensureDebugId(START_TIME_MIN_PANEL_DEBUG_ID);

        // Uses the shared minutes store, so start minutes are limited to "00" and "30" as well.
        startTimeMinComboBox = new ComboBox<TimeModel>();
        startTimeMinComboBox.ensureDebugId(START_TIME_MIN_COMBOBOX_DEBUG_ID);
        startTimeMinComboBox.setWidth(COMBO_BOX_WIDTH);
        startTimeMinComboBox.setStore(minListStore);
        startTimeMinComboBox.setDisplayField("name");
        startTimeMinComboBox.setEditable(false);
        startTimeMinComboBox.setForceSelection(true);
        startTimeMinComboBox.setTriggerAction(ComboBox.TriggerAction.ALL);
        addSelectionChangedListenerToCombobox(startTimeMinComboBox);
        startTimeMinComboBox.setStyleAttribute("margin-right", "5px");
        minPanel.add(startTimeMinComboBox);
        minPanel.add(new Html(messages.minutes()));
        return minPanel;
    }

    /**
     * Only "00" and "30" are offered, so every minute value this dialog produces is on the half
     * hour.
     */
    protected ListStore<TimeModel> getMinutesStore()
    {
        // The two-digit formatter produces the names that getMatchingValue compares against and
        // that populateEndTimeLabel parses.
        ListStore<TimeModel> minutesListStore = new ListStore<TimeModel>();
        minutesListStore.add(new TimeModel(AntonovConstants.TWO_DIGIT_FORMATTER.format(0)));
        minutesListStore.add(new TimeModel(AntonovConstants.TWO_DIGIT_FORMATTER.format(30)));
        return minutesListStore;
    }

    /**
     * Hours "00" to "23", two digits each, for the start-time combo.
     */
    protected ListStore<TimeModel> getHourStore()
    {
        ListStore<TimeModel> hoursList = new ListStore<TimeModel>();
        // i runs from 0 to 23, giving 24 entries in order.
        for (int i = 0; i < 24; i++)
            hoursList.add(new TimeModel(AntonovConstants.TWO_DIGIT_FORMATTER.format(i)));
        return hoursList;
    }

    protected Widget getRecurringDaysPanel()
    {
        CustomFieldSet fieldSet = new CustomFieldSet(true, messages.recurringDaysHelpText());
        fieldSet.setHeading(messages.recurringDaysFieldsetLabel());
        fieldSet.ensureDebugId(RECURRING_DAYS_FIELDSET_DEBUG_ID);

        VerticalPanel vPanel = new VerticalPanel();
        vPanel.ensureDebugId(RECURRING_DAYS_VPANEL_DEBUG_ID);

        // Clicking daily clears and masks the checkbox panel through maskDaysCheckboxPanel.
        dailyRadioBtn = new Radio();
        dailyRadioBtn.ensureDebugId(DAILY_RADIO_BTN_DEBUG_ID);
        dailyRadioBtn.setBoxLabel(DayOfWeek.DAILY.getFullName());
        dailyRadioBtn.addListener(Events.OnClick, new Listener<BaseEvent>()
        {

            @Override
            public void handleEvent(BaseEvent be)
            {
                maskDaysCheckboxPanel();
            }
        });
        vPanel.add(dailyRadioBtn);

        HorizontalPanel hPanel = new HorizontalPanel();
        hPanel.ensureDebugId(SELECT_DAYS_HPANEL_DEBUG_ID);

        daysRadioBtn = new Radio();
        daysRadioBtn.ensureDebugId(DAYS_RADIO_BTN_DEBUG_ID);
        daysRadioBtn.setBoxLabel(messages.selectDaysLabel());
        // Select-days only unmasks. After a switch from daily the checkboxes are all unticked, so
        // at least one must be ticked or validation fails.
        daysRadioBtn.addListener(Events.OnClick, new Listener<BaseEvent>()
        {

            @Override
            public void handleEvent(BaseEvent be)
            {
                daysCheckBoxPanel.unmask();
            }
        });
        RadioGroup daysRadioGroup = new RadioGroup();
        daysRadioGroup.ensureDebugId(DAYS_RADIO_GROUP_DEBUG_ID);
        daysRadioGroup.add(dailyRadioBtn);
        daysRadioGroup.add(daysRadioBtn);

        // With selection required, one of daily or select-days stays chosen once either is set.
        daysRadioGroup.setSelectionRequired(true);

        hPanel.add(daysRadioBtn);
        hPanel.add(getDaysCheckboxGroupPanel());

        vPanel.add(hPanel);
        fieldSet.add(vPanel);
        return fieldSet;
    }

    /**
     * Choosing daily clears every day checkbox before masking. This is why getSelectedDays returns
     * only DAILY in that mode.
     */
    protected void maskDaysCheckboxPanel()
    {
        // Each checkbox is cleared one by one before masking, so no ticked day stays hidden under
        // the mask.
        sundayCheckBox.setValue(false);
        mondayCheckBox.setValue(false);
        tuesdayCheckBox.setValue(false);
        wednesdayCheckBox.setValue(false);
        thursdayCheckBox.setValue(false);
        fridayCheckBox.setValue(false);
        saturdayCheckBox.setValue(false);

        daysCheckBoxPanel.mask();
    }

    protected Widget getDaysCheckboxGroupPanel()
    {
        // The panel is stored in daysCheckBoxPanel, which preSelectRecurringDays,
        // maskDaysCheckboxPanel and the select-days radio mask or unmask.
        daysCheckBoxPanel = new HorizontalPanel();

        VerticalPanel col1 = new VerticalPanel();
        VerticalPanel col2 = new VerticalPanel();
        VerticalPanel col3 = new VerticalPanel();

        // The days are laid out in three columns: Sun/Wed/Sat, Mon/Thu and Tue/Fri.
        sundayCheckBox = new CheckBox();
        sundayCheckBox.setBoxLabel(DayOfWeek.SUNDAY.getFullName());
        // The day checkboxes get their ids through setId rather than ensureDebugId.
        sundayCheckBox.setId(SUNDAY_CHECKBOX_DEBUG_ID);
        col1.add(sundayCheckBox);

        wednesdayCheckBox = new CheckBox();
        wednesdayCheckBox.setBoxLabel(DayOfWeek.WEDNESDAY.getFullName());
        wednesdayCheckBox.setId(WEDNESDAY_CHECKBOX_DEBUG_ID);
        col1.add(wednesdayCheckBox);

        saturdayCheckBox = new CheckBox();
        saturdayCheckBox.setBoxLabel(DayOfWeek.SATURDAY.getFullName());
        saturdayCheckBox.setId(SATURDAY_CHECKBOX_DEBUG_ID);
        col1.add(saturdayCheckBox);

        mondayCheckBox = new CheckBox();
        mondayCheckBox.setBoxLabel(DayOfWeek.MONDAY.getFullName());
        mondayCheckBox.setId(MONDAY_CHECKBOX_DEBUG_ID);
        col2.add(mondayCheckBox);

        thursdayCheckBox = new CheckBox();
        thursdayCheckBox.setBoxLabel(DayOfWeek.THURSDAY.getFullName());
        thursdayCheckBox.setId(THURSDAY_CHECKBOX_DEBUG_ID);
        col2.add(thursdayCheckBox);

        tuesdayCheckBox = new CheckBox();
        tuesdayCheckBox.setBoxLabel(DayOfWeek.TUESDAY.getFullName());
        tuesdayCheckBox.setId(TUESDAY_CHECKBOX_DEBUG_ID);
        col3.add(tuesdayCheckBox);

        fridayCheckBox = new CheckBox();
        fridayCheckBox.setBoxLabel(DayOfWeek.FRIDAY.getFullName());
        fridayCheckBox.setId(FRIDAY_CHECKBOX_DEBUG_ID);
        col3.add(fridayCheckBox);

        col1.setStyleAttribute("margin-right", "15px");
        col2.setStyleAttribute("margin-right", "15px");
        col3.setStyleAttribute("margin-right", "15px");

        daysCheckBoxPanel.add(col1);
        daysCheckBoxPanel.add(col2);
        daysCheckBoxPanel.add(col3);
        return daysCheckBoxPanel;
    }

    protected ButtonBar getBottomButtonBar()
    {
        // The save button is created before the listeners are added, and stays disabled until the
        // stream lookup replies.
        ButtonBar buttonBar = new ButtonBar();
        saveButton = new Button();
        saveButton.ensureDebugId(CREATE_SCHEDULE_DEBUG_ID);
        cancelButton = new Button(messages.cancelSchedule());
        cancelButton.ensureDebugId(CANCEL_SCHEDULE_DEBUG_ID);
        saveButton.disable();
        if (isCreate)
        {
            saveButton.setText(messages.create());
        }
        else
        {
            saveButton.setText(messages.save());
        }
        // Cancel only hides the dialog. The caller's callback is not called.
        cancelButton.addListener(Events.OnClick, new Listener<ButtonEvent>()
        {
            @Override
            public void handleEvent(ButtonEvent be)
            {
                hide();
            }
        });

        saveButton.addListener(Events.OnClick, new Listener<ButtonEvent>()
        {
            @Override
            public void handleEvent(ButtonEvent be)
            {
                performSave();
            }
        });

        // pressing Enter in the dialog saves as well
        new KeyNav<ComponentEvent>(this)
        {

            public void onEnter(ComponentEvent ce)
            {
                performSave();
            }
        };

        // Both buttons get the same fixed size.
        saveButton.setPixelSize(50, 30);
        cancelButton.setPixelSize(50, 30);

        // The margins position the custom button bar below the error panel.
        buttonBar.setStyleAttribute("margin-left", "200px");
        buttonBar.add(saveButton);
        buttonBar.add(cancelButton);
        buttonBar.setStyleAttribute("margin-bottom", "5px");
        buttonBar.setStyleAttribute("margin-top", "5px");

        return buttonBar;
    }

    /**
     * Messages are cleared first, so a leftover error from an earlier attempt cannot block this
     * save. Any non-empty errorMsg after validation stops the save and shows the panel.
     */
    protected void performSave()
    {
        // The panel's state is reset and both messages are emptied before validation writes a
        // fresh result.
        errorPanel.clearState();
        errorMsg.setHtml("");
        warningMessage.setHtml("");
        validateAllProvidedValues();
        // validateAllProvidedValues sets the message to null before checking, so both null and
        // empty mean the values are valid.
        if ((errorMsg.getHtml() != null) && !errorMsg.getHtml().isEmpty())
        {
            errorPanel.show();
            return;
        }
        errorPanel.hide();
        // The widgets are read only after validation has passed, because the reader unboxes number
        // fields without null checks.
        ScheduleInformation scheduleInformation = getSchedulerInformationFromSelectedData();
        // Both callbacks are built on every save, but only the one matching isCreate is used.
        AsyncCallback<Void> scheduleCreateAsyncCallback = getCreateScheduleAsyncCallback();
        AsyncCallback<String> scheduleModifyAsyncCallback = getModifyScheduleAsyncCallback();
        if (isCreate)
        {
            createSchedule(scheduleInformation, scheduleCreateAsyncCallback);
        }
        else
        {
            modifySchedule(scheduleInformation, scheduleModifyAsyncCallback);
        }
    }

    /**
     * On success the spinner and dialog close before the caller is notified. On failure the dialog
     * stays open and shows the server's message in red.
     */
    private AsyncCallback<Void> getCreateScheduleAsyncCallback()
    {
        AsyncCallback<Void> asyncCallback = new AsyncCallback<Void>()
        {
            @Override
            public void onSuccess(Void result)
            {
                // The spinner is hidden before the dialog, and the caller is notified last, after
                // the dialog has closed.
                spinnerDialog.hide();
                hide();
                getScheduleOperationCallback().onSuccess(result);
            }

            @Override
            public void onFailure(Throwable caught)
            {
                spinnerDialog.hide();
                // The shared failure handler runs before the server message is shown in the
                // dialog.
                TransitionSessionTimeOutUtil.handleFailure(caught);
                errorMsg.setHtml(ClientUtils.getMessageInRedColor(caught.getMessage()));
                warningMessage.setHtml("");
                errorPanel.show();
            }
        };
        return asyncCallback;
    }

    private AsyncCallback<String> getModifyScheduleAsyncCallback()
    {
        AsyncCallback<String> asyncCallback = new AsyncCallback<String>()
        {
            @Override
            public void onSuccess(String result)
            {
                // The spinner is hidden and the dialog closed before the caller is notified.
                spinnerDialog.hide();
                hide();
                // Modify passes null on to the caller. A non-blank result string is shown as a
                // warning after the dialog has closed.
                getScheduleOperationCallback().onSuccess(null);
                if (!ClientUtils.isBlank(result))
                {
                    // The warning dialog is opened with a width of 400.
                    MessageBoxUtil.showWarningDialog(messages.warningId(), result, 400);
                }
            }

            @Override
            public void onFailure(Throwable caught)
            {
                spinnerDialog.hide();
                TransitionSessionTimeOutUtil.handleFailure(caught);
                errorMsg.setHtml(ClientUtils.getMessageInRedColor(caught.getMessage()));
                warningMessage.setHtml("");
                errorPanel.show();
            }
        };
        return asyncCallback;
    }

    /**
     * Checks run in form order and stop at the first failure, so only one message is shown at a
     * time.
     */
    protected void validateAllProvidedValues()
    {
        // Setting null first means that if every check passes, errorMsg holds null and performSave
        // treats the values as valid.
        errorMsg.setHtml(null);
        String scheduleName = nameTextField.getValue();
        // A blank name, or one rejected by the name validator, fails first.
        if (scheduleName == null || scheduleName.isEmpty() || !nameTextField.isValid())
        {
            errorMsg.setHtml(ClientUtils.getMessageInRedColor(messages.provideValidScheduleName()));
        }
        else if (!isDaySelected())
        {
            errorMsg.setHtml(ClientUtils.getMessageInRedColor(messages.selectValueForRecurringDays()));
        }
        else if (null == startTimeHourComboBox.getValue() || null == startTimeMinComboBox.getValue())
        {
            errorMsg.setHtml(ClientUtils.getMessageInRedColor(messages.provideValidValueForStartTime()));
        }
        else if (durationHoursNumberField.getValue() == null || !durationHoursNumberField.isValid() || null == durationMinComboBox.getValue())
        {
            errorMsg.setHtml(ClientUtils.getMessageInRedColor(messages.provideValidValueForDuration()));
        }
        else if (updateFrequencyHoursNumberField.getValue() == null || !updateFrequencyHoursNumberField.isValid() || null == updateFrequencyMinComboBox.getValue())
        {
            errorMsg.setHtml(ClientUtils.getMessageInRedColor(messages.provideValidValueForUpdateFrequency()));
        }
        else if (autoControlStreamBtn.getValue() && (null == availableOfStreamsTextField.getValue() || !availableOfStreamsTextField.isValid()))
        {
            errorMsg.setHtml(ClientUtils.getMessageInRedColor(messages.provideValidNumberOfStreams()));
        }
        else if (specificNumberOfStreamsBtn.getValue() && (null == numberOfStreamsTextField.getValue() || !numberOfStreamsTextField.isValid()))
        {
            errorMsg.setHtml(ClientUtils.getMessageInRedColor(messages.provideValidNumberOfStreams()));
        }
        else if (!specificNumberOfStreamsBtn.getValue() && !autoControlStreamBtn.getValue())
        {
            errorMsg.setHtml(ClientUtils.getMessageInRedColor(messages.notSelectedNumberOfStreams()));
        }
        else if (!maxPossibleThrottleRadioBtn.getValue() && (null == throttleTextField.getValue() || !throttleTextField.isValid()))
        {
            errorMsg.setHtml(ClientUtils.getMessageInRedColor(messages.provideValidThrottleLimit()));

        }

    }

    /**
     * An edit with no changes closes the dialog without a server call and without calling the
     * caller's callback. Dashboard callers go through the session service, and all others through
     * the schedule details service.
     */
    protected void modifySchedule(ScheduleInformation scheduleInformation, AsyncCallback<String> callback)
    {
        if (null != preselectedScheduleInfo)
        {
            // The edited values are compared with the schedule the dialog was opened with.
            boolean isModified = isScheduleModified(preselectedScheduleInfo, scheduleInformation);
            if (!isModified)
            {
                hide();
            }
            else
            {
                // The spinner is shown only when a request is actually sent.
                spinnerDialog.show();
                if (callerDashboard)
                {
                    Util.getSessionServiceProxy().modifySchedule(sessionName, scheduleInformation, callback);
                }
                else
                {
                    Util.getScheduleDetailsProxy().modifySchedule(sessionName, scheduleInformation, callback);
                }
            }
        }
    }

    /**
     * Compares field by field and returns true at the first difference. The recurring-days lists
     * compare in order, so the fixed order from getSelectedDays matters.
     */
    private boolean isScheduleModified(ScheduleInformation earlierSchedule, ScheduleInformation currentSchedule)
    {
        // A difference in any field counts as a change, so the remaining fields are not compared.
        if (!earlierSchedule.getScheduleName().equals(currentSchedule.getScheduleName()))
        {
            return true;
        }
        if (!earlierSchedule.getRecurringDays().equals(currentSchedule.getRecurringDays()))
        {
            return true;
        }
        // Start time, duration and update frequency rely on ScheduleTime's equals method for the
        // comparison.
        if (!earlierSchedule.getStartTime().equals(currentSchedule.getStartTime()))
        {
            return true;
        }
        if (!earlierSchedule.getDuration().equals(currentSchedule.getDuration()))
        {
            return true;
        }
        if (!earlierSchedule.getUpdateFrequency().equals(currentSchedule.getUpdateFrequency()))
        {
            return true;
        }
        if (!(earlierSchedule.getStreamsAvailablePercentage() == currentSchedule.getStreamsAvailablePercentage()))
        {
            return true;
        }
        if (!(earlierSchedule.getStreamsMaxCap() == currentSchedule.getStreamsMaxCap()))
        {
            return true;
        }
        if (!(earlierSchedule.getThrottleLimit() == currentSchedule.getThrottleLimit()))
        {
            return true;
        }
        return false;
    }

    /**
     * The spinner stays up until one of the async callbacks hides it.
     */
    protected void createSchedule(ScheduleInformation scheduleInformation, AsyncCallback<Void> callback)
    {

        // Unlike modify, create sends a request without first checking for changes.
        spinnerDialog.show();
        if (callerDashboard)
        {
            Util.getSessionServiceProxy().addSchedule(sessionName, scheduleInformation, callback);
        }
        else
        {
            Util.getScheduleDetailsProxy().addSchedule(sessionName, scheduleInformation, callback);
        }

    }

    /**
     * Reads the current widget state into a new ScheduleInformation. validateAllProvidedValues
     * must have passed first, because the number fields are cast and unboxed without null checks.
     */
    protected ScheduleInformation getSchedulerInformationFromSelectedData()
    {
        // A new object is built instead of copying preselectedScheduleInfo, so only fields read
        // from the widgets below are carried into the request.
        ScheduleInformation schdInfo = new ScheduleInformation();
        schdInfo.setScheduleName(nameTextField.getValue());
        schdInfo.setRecurringDays(getSelectedDays());

        String selectedStartHour = null;
        // The selection list is read rather than getValue. An empty selection leaves the start
        // hour null.
        List<TimeModel> startHourSelected = startTimeHourComboBox.getSelection();
        if (null != startHourSelected && !startHourSelected.isEmpty())
        {
            selectedStartHour = startHourSelected.get(0).getName();
        }

        String selectedStartMin = null;
        List<TimeModel> startMinSelected = startTimeMinComboBox.getSelection();
        if (null != startMinSelected && !startMinSelected.isEmpty())
        {
            selectedStartMin = startMinSelected.get(0).getName();
        }
        // Start hour and minute keep their two-digit names, for example "09".
        schdInfo.setStartTime(new ScheduleTime(selectedStartHour, selectedStartMin));

        // duration
        Number selectedDurationHour = durationHoursNumberField.getValue().intValue();

        String durMin = null;
        List<TimeModel>  durationMinSelected = durationMinComboBox.getSelection();
        if (null != durationMinSelected && !durationMinSelected.isEmpty())
        {
            durMin = durationMinSelected.get(0).getName();
        }
        schdInfo.setDuration(new ScheduleTime(selectedDurationHour.toString(), durMin));
        // The end time is copied as displayed, which may be the dash.
        schdInfo.setEndTimeLabel(endTimeHtml.getHtml());

        // update frequency
        Number selectedUpdateFrequencyHour = updateFrequencyHoursNumberField.getValue().intValue();
        // The minute name is taken from the combo selection, so it is "00" or "30", or null if
        // nothing is selected.
        String updateFreqMin = null;
        List<TimeModel> updateFreqMinSelected = updateFrequencyMinComboBox.getSelection();
        if (null != updateFreqMinSelected && !updateFreqMinSelected.isEmpty())
        {
            updateFreqMin = updateFreqMinSelected.get(0).getName();
        }
        schdInfo.setUpdateFrequency(new ScheduleTime(selectedUpdateFrequencyHour.toString(), updateFreqMin));

        // number of streams
        if (autoControlStreamBtn.getValue())
        {
            schdInfo.setStreamsAvailablePercentage(availableOfStreamsTextField.getValue().longValue());
        }
        else
        {
            // With auto-control unticked, the auto-control sentinel is stored in place of a
            // percentage.
            schdInfo.setStreamsAvailablePercentage(new Long(TransitionConstant.SCHEDULE_NUMBER_OF_STREAMS_AUTO_CONTROL.longValue()));
        }
        if (specificNumberOfStreamsBtn.getValue())
        {
            schdInfo.setStreamsMaxCap(numberOfStreamsTextField.getValue().longValue());
        }
        else
        {
            // With the specific count unticked, the "no cap" sentinel is stored.
            schdInfo.setStreamsMaxCap(TransitionConstant.SCHEDULE_STREAMS_MAX_CAP);
        }

        // throttle limit
        if (maxPossibleThrottleRadioBtn.getValue())
        {
            schdInfo.setThrottleLimit(TransitionConstant.SCHEDULE_THROTTLE_LIMIT_MAX_POSSIBLE);
        }
        else if (null != throttleTextField.getValue())
        {
            schdInfo.setThrottleLimit(throttleTextField.getValue().longValue());
        }
        return schdInfo;
    }

    /**
     * Days are always listed Sunday to Saturday, whatever order they were ticked in. The result is
     * empty when neither radio button is selected.
     */
    protected List<DayOfWeek> getSelectedDays()
    {
        // DAILY and single weekdays never appear together, because daily mode returns before any
        // checkbox is read.
        ArrayList<DayOfWeek> days = new ArrayList<DayOfWeek>();

        if (dailyRadioBtn.getValue())
        {
            days.add(DayOfWeek.DAILY);
        }
        else if (daysRadioBtn.getValue())
        {
            if (sundayCheckBox.getValue())
            {
                days.add(DayOfWeek.SUNDAY);
            }
            if (mondayCheckBox.getValue())
            {
                days.add(DayOfWeek.MONDAY);
            }
            if (tuesdayCheckBox.getValue())
            {
                days.add(DayOfWeek.TUESDAY);
            }
            if (wednesdayCheckBox.getValue())
            {
                days.add(DayOfWeek.WEDNESDAY);
            }
            if (thursdayCheckBox.getValue())
            {
                days.add(DayOfWeek.THURSDAY);
            }
            if (fridayCheckBox.getValue())
            {
                days.add(DayOfWeek.FRIDAY);
            }

            if (saturdayCheckBox.getValue())
            {
                days.add(DayOfWeek.SATURDAY);
            }
        }
        return days;
    }

    /**
     * Returns true for daily, or for select-days with at least one day ticked; otherwise it
     * returns false.
     */
    protected boolean isDaySelected()
    {
        // This mirrors getSelectedDays. True here means getSelectedDays returns a non-empty list.
        if (dailyRadioBtn.getValue())
        {
            return true;
        }
        else if (daysRadioBtn.getValue())
        {
            if (sundayCheckBox.getValue() || mondayCheckBox.getValue() || tuesdayCheckBox.getValue() || wednesdayCheckBox.getValue() || thursdayCheckBox.getValue() || fridayCheckBox.getValue()
                    || saturdayCheckBox.getValue())
            {
                return true;
            }
            else
            {
                return false;
            }
        }
        return false;

    }

    /**
     * Called only from the success paths of the create and modify callbacks.
     */
    public AsyncCallback<Void> getScheduleOperationCallback()
    {
        return scheduleOperationCallback;
    }

    public void setScheduleOperationCallback(AsyncCallback<Void> scheduleOperationCallback)
    {
        this.scheduleOperationCallback = scheduleOperationCallback;
    }

    /**
     * A combo entry whose "name" is the two-digit display text used for matching and parsing.
     * getId reads a separate "id" key that this dialog never sets.
     */
    public class TimeModel extends BeanModel
    {

        private static final long serialVersionUID = 1L;

        /**
         * Only the "name" key is set. The constructor takes the two-digit display text.
         */
        public TimeModel(String value)
        {
            set("name", value);
        }

        public String getName()
        {
            return get("name");
        }

        public void setName(String name)
        {
            set("name", name);
        }

        public String getId()
        {
            return get("id");
        }

        public void setId(String id)
        {
            set("id", id);
        }

        /**
         * The text shows only the name, for example "Name:09".
         */
        @Override
        public String toString()
        {
            StringBuilder sb = new StringBuilder();
            sb.append("Name:");
            sb.append(getName());

            return sb.toString();
        }

    }

    /**
     * Builds a new Html with the warning text each time it is called. The constructor places one
     * at the top of the form.
     */
    public Html getScheduleWarring()
    {
        Html html = new Html();
        html.setHtml(messages.scheduleWarringMessage());
        return html;
    }

    /**
     * These setters only replace the field. The form keeps the widget built in the constructor,
     * while validation and saving read the replacement.
     */
    public NumberField getNumberOfStreamsTextField()
    {
        return numberOfStreamsTextField;
    }

    public void setNumberOfStreamsTextField(NumberField numberOfStreamsTextField)
    {
        this.numberOfStreamsTextField = numberOfStreamsTextField;
    }

    public CheckBox getAutoControlStreamRadioBtn()
    {
        return autoControlStreamBtn;
    }

    public void setAutoControlStreamRadioBtn(CheckBox autoControlStreamRadioBtn)
    {
        this.autoControlStreamBtn = autoControlStreamRadioBtn;
    }

    public NumberField getThrottleTextField()
    {
        return throttleTextField;
    }

    public void setThrottleTextField(NumberField throttleTextField)
    {
        this.throttleTextField = throttleTextField;
    }

    /**
     * The throttle radios have getters but no setters, so they are fixed to the widgets built in
     * getThrottlePanel.
     */
    public Radio getMaxPossibleThrottleRadioBtn()
    {
        return maxPossibleThrottleRadioBtn;
    }

    public CheckBox getSpecificNumberOfStreamsRadioBtn()
    {
        return specificNumberOfStreamsBtn;
    }

    public void setSpecificNumberOfStreamsRadioBtn(CheckBox specificNumberOfStreamsRadio)
    {
        this.specificNumberOfStreamsBtn = specificNumberOfStreamsRadio;
    }

    public Radio getSpecificNumberOfThrottleRadioBtn()
    {
        return specificNumberOfThrottleRadioBtn;
    }

    public NumberField getAvailableOfStreamsTextField()
    {
        return availableOfStreamsTextField;
    }

    /**
     * These hold the controller values stored by the stream lookup, not the values typed into the
     * fields.
     */
    public Integer getAvailableStreamInPercentage()
    {
        return availableStreamInPercentage;
    }

    public void setAvailableStreamInPercentage(Integer availableStreamInPercentage)
    {
        this.availableStreamInPercentage = availableStreamInPercentage;
    }

    public Integer getStreamsMaxCap()
    {
        return streamsMaxCap;
    }

    public void setStreamsMaxCap(Integer streamsMaxCap)
    {
        this.streamsMaxCap = streamsMaxCap;
    }

    public boolean isCreate()
    {
        return isCreate;
    }

    /**
     * Changing this after construction affects getDefaultSchedule, the stream lookup callback and
     * performSave, but not the button text or the name field's enabled state, which were set
     * during construction.
     */
    public void setCreate(boolean isCreate)
    {
        this.isCreate = isCreate;
    }

    /**
     * Returns the panel in use, which may be the one the caller passed in.
     */
    public ContentPanel getErrorPanel()
    {
        return errorPanel;
    }

    public Html getWarningMessage()
    {
        return warningMessage;
    }

    public Html getErrorMsg()
    {
        return errorMsg;
    }

    /**
     * A dialog opened outside the dashboard.
     */
    public NewSchedulerDialog(TransitionMessages messages, String dialogHeader, boolean isCreate, String sessionName, ScheduleInformation preselectedScheduleInfo, AsyncCallback<Void> callback,
            String controllerName, ContentPanel errorPanel, Html errorMessage)
    {
        // Delegates with isDashboard set to false, so add and modify requests go through the
        // schedule details service.
        this(messages, dialogHeader, isCreate, sessionName, preselectedScheduleInfo, callback, controllerName, false, errorPanel, errorMessage);
    }

}
