/*
 * Lists the SVMs recorded for a CFT project for the configuration-planning view. Each key of the
 * project's SVM info map becomes an entry holding only the vServer name. A project with no SVMs
 * raises a TransitionException, which goes through the GUI exception handler.
 */
package com.soltevo.transition.gui.service.configurationplanning;

import com.google.inject.Singleton;
import com.soltevo.transition.cft.project.TransitionCftSVMInfoUtil;
import com.soltevo.transition.common.container.CftSVMInfo;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.gui.client.service.configurationpalnning.ConfigurationPlanningService;
import com.soltevo.transition.gui.service.AbstractTransitionServiceServlet;
import com.soltevo.transition.gui.service.TransitionGUIExceptionHandler;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.shared.configurationplanning.ConfigPlanningSVMEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MapUtils;

/**
 * Service implementation to handle vServer Configuration Planning operations.
 */
@Singleton
public class ConfigurationPlanningServiceImpl extends AbstractTransitionServiceServlet
        implements ConfigurationPlanningService {

    private static final long serialVersionUID = 9015888726349062554L;

    @Override
    public List<ConfigPlanningSVMEntry> getSVMList(String projectName) throws TransitionGUIException {
        ArrayList<ConfigPlanningSVMEntry> list = new ArrayList<>();

        try {
            Map<String, CftSVMInfo> svmMap = TransitionCftSVMInfoUtil.getSvmInfoMap(projectName);

            // MapUtils.isEmpty is true for both a null and an empty map, so either case raises the
            // exception. The catch below routes it straight to the GUI handler.
            if (MapUtils.isEmpty(svmMap))
                throw new TransitionException("There are not SVMs added to the project");

            for (Map.Entry<String, CftSVMInfo> entry : svmMap.entrySet()) {
                ConfigPlanningSVMEntry svmEntry = new ConfigPlanningSVMEntry();
                // Only the map key is copied; the CftSVMInfo value is unused, and entries follow
                // the map's iteration order.
                svmEntry.setvServerName(entry.getKey());
                list.add(svmEntry);
            }

        } catch (TransitionException e) {
            TransitionGUIExceptionHandler.handleTransitionException(e);
        }

        // If the exception handler returns instead of throwing, the no-SVM case yields an empty
        // list here rather than null.
        return list;
    }
}
