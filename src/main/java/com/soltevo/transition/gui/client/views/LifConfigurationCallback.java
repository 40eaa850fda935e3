package com.soltevo.transition.gui.client.views;

import com.soltevo.transition.gui.shared.InterfaceMappingGridModel;

/**
 * Callback the GUI passes to a view or dialog; the caller implements it anonymously.
 */
public interface LifConfigurationCallback {

	void onLifLoadSuccess();

	/**
	 * Receives the load failure so the caller can report it; no model is passed.
	 */
	void onLifLoadFailure(Throwable caught);

	void onLifModify(InterfaceMappingGridModel lifModel);

	void onLifDelete(InterfaceMappingGridModel lifModel);
}
