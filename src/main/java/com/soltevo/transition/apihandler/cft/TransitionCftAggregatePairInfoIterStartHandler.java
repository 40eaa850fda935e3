/*
 * Supplies the records for an iterator-start request over the aggregate pairs of a CFT project. It
 * loads the project named in the request and converts its aggregates to
 * TransitionCftAggregatePairInfo entries through TransitionApihandlerCftProjectUtil. The list is
 * handed back to the IterStartAPIHandler base class through this override.
 */
package com.soltevo.transition.apihandler.cft;

import com.soltevo.transition.api.transition.cft.TransitionCftAggregatePairInfo;
import com.soltevo.transition.api.transition.cft.TransitionCftAggregatePairInfoIterStartRequest;
import com.soltevo.transition.api.transition.cft.TransitionCftAggregatePairInfoIterStartResponse;
import com.soltevo.transition.apihandler.cft.util.TransitionApihandlerCftProjectUtil;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.apihandler.util.IterStartAPIHandler;
import com.soltevo.transition.cft.project.TransitionCFTProject;
import com.soltevo.transition.common.exception.TransitionException;

import java.util.List;

public class TransitionCftAggregatePairInfoIterStartHandler
        extends IterStartAPIHandler<TransitionCftAggregatePairInfoIterStartRequest, TransitionCftAggregatePairInfoIterStartResponse, TransitionCftAggregatePairInfo> {

    @Override
    protected List<TransitionCftAggregatePairInfo> getRecordList( TransitionCftAggregatePairInfoIterStartRequest request ) {

        // This stays null unless both the project lookup and the pair-info conversion complete
        // without a TransitionException.
        List<TransitionCftAggregatePairInfo> aggregateList = null;
        try {
            TransitionCFTProject project = TransitionCFTProject.getTransitionCFTProject( request.getProjectName() );
            aggregateList = TransitionApihandlerCftProjectUtil.getCftAggregatePairInfo( project );
        }
        catch ( TransitionException e ) {
            ApiTransitionExceptionHandler.handleTransitionException( e );
        }
        return aggregateList;
    }

}
