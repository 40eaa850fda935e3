package com.soltevo.transition.gui.client.widget;

/**
 * A specific none parameter callBack
 * 
 * 
 */
public interface TransitionGenericCallBack {

	/**
	 * Signals an outcome that carries no result value.
	 */
	void onSuccess();

	void onFailure();
}
