package com.soltevo.transition.gui.client.views;

import com.soltevo.transition.gui.shared.InterfaceMappingGridModel;

/**
 * Callback the GUI passes to a view or dialog; the caller implements it anonymously.
 */
public interface LifConfigurationCallback {

	void onLifLoadSuccess();

	void onLifLoadFailure(Throwable arg0);

	void onLifModify(InterfaceMappingGridModel arg0);

	void onLifDelete(InterfaceMappingGridModel arg0);
}
