package com.soltevo.transition.gui.client.views;

import com.soltevo.transition.gui.shared.LifConfigurationGridModel;

/**
 * Callback the GUI passes to a view or dialog; the caller implements it anonymously.
 */
public interface LifConfigurationCallback {

	void onLifLoadSuccess();

	void onLifLoadFailure(Throwable arg0);

	void onLifModify(LifConfigurationGridModel arg0);

	void onLifDelete(LifConfigurationGridModel arg0);
}
