/*
 * Marks MigratedNetworkAddressInfo for GXT bean model generation, so its getters become readable
 * model properties.
 */
package com.soltevo.transition.gui.client.modal;

import com.extjs.gxt.ui.client.data.BeanModelMarker;
import com.soltevo.transition.gui.shared.MigratedNetworkAddressInfo;

@BeanModelMarker.BEAN(MigratedNetworkAddressInfo.class)
public interface MigratedNetworkAddressInfoModel extends BeanModelMarker { }
