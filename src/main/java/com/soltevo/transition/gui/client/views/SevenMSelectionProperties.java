/*
 * Declares GXT property access for SessionGridModel, from which a key provider and typed value
 * providers are generated for grid columns such as name, storage system, volume data, language and
 * status.
 */
package com.soltevo.transition.gui.client.views;

import com.soltevo.transition.gui.client.models.SessionGridModel;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.PropertyAccess;

import java.math.BigDecimal;

public interface SevenMSelectionProperties extends PropertyAccess<SessionGridModel> {

    /**
     * Supplies each model's store key, which must be unique per row.
     */
    ModelKeyProvider<SessionGridModel> id();

    ValueProvider<SessionGridModel, String> name();
    ValueProvider<SessionGridModel, String> storageSystem();
    ValueProvider<SessionGridModel, String> volumeName();
    ValueProvider<SessionGridModel, BigDecimal> volumeSize();
    ValueProvider<SessionGridModel, BigDecimal> volumeUse();
    ValueProvider<SessionGridModel, String> language();
    ValueProvider<SessionGridModel, String> status();
}
