package com.soltevo.transition.gui.service;

import com.soltevo.transition.gui.util.ObjectUtil;

import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

/**
 * @Class performs the clean up task, when the httpsession time out occur.
 *
 */
public class TransitionSessionListener implements HttpSessionListener {

    /**
     * This method has been intentionally left blank
     */
    @Override
    public void sessionCreated(@SuppressWarnings("unused") HttpSessionEvent event) {
    }

    /**
     * This method will be called when the session expired,
     */
    @Override
    public void sessionDestroyed(@SuppressWarnings("unused") HttpSessionEvent event) {
        // Clear the ObjMap
        ObjectUtil.clearObjMap();
    }

}
