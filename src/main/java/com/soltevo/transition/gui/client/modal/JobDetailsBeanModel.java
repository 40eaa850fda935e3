package com.soltevo.transition.gui.client.modal;

import com.extjs.gxt.ui.client.data.BeanModelMarker;
import com.soltevo.transition.gui.shared.JobDetails;

/**
 * GXT BeanModel marker for JobDetails, letting the rows of the job history grids be read as model data.
 */
@BeanModelMarker.BEAN(JobDetails.class)
public interface JobDetailsBeanModel extends BeanModelMarker { }
