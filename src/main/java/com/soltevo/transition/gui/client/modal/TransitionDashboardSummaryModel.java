/*
 * Marks TransitionDashboardSummary so GXT can generate a BeanModel factory and wrap its beans.
 */
package com.soltevo.transition.gui.client.modal;

import com.extjs.gxt.ui.client.data.BeanModelMarker;
import com.soltevo.transition.gui.shared.TransitionDashboardSummary;

@BeanModelMarker.BEAN(TransitionDashboardSummary.class)
public interface TransitionDashboardSummaryModel extends BeanModelMarker {
}
