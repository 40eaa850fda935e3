package com.soltevo.transition.gui.client.views;

import com.soltevo.transition.gui.client.models.SessionGridModel;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.PropertyAccess;

import java.math.BigDecimal;

/**
 * The Interface SevenMSelectionProperties.
 */
public interface SevenMSelectionProperties extends PropertyAccess<SessionGridModel>{
	
	/**
	 * Id.
	 *
	 * @return the model key provider
	 */
	ModelKeyProvider<SessionGridModel> id();
	
	/**
	 * Name.
	 *
	 * @return the value provider
	 */
	ValueProvider<SessionGridModel, String> name();
	
	/**
	 * Storage system.
	 *
	 * @return the value provider
	 */
	ValueProvider<SessionGridModel, String> storageSystem();
	
	/**
	 * Volume name.
	 *
	 * @return the value provider
	 */
	ValueProvider<SessionGridModel, String> volumeName();
	
	/**
	 * Volume size.
	 *
	 * @return the value provider
	 */
	ValueProvider<SessionGridModel, BigDecimal> volumeSize();
	
	/**
	 * Volume use.
	 *
	 * @return the value provider
	 */
	ValueProvider<SessionGridModel, BigDecimal> volumeUse();
	
	/**
	 * Status.
	 *
	 * @return the value provider
	 */
	ValueProvider<SessionGridModel, String> status();

}
