/*
 * Supplies the records for an iterator-style API that lists the 7-Mode primary storage systems of
 * a named TransitionSession. getRecordList is called by the IterStartAPIHandler base and copies
 * the values of the session's seven-mode primary map into a new list. The map already holds API
 * SevenModePrimaryInfo objects, so unlike the cluster-mode listing, no conversion is done.
 */
package com.soltevo.transition.apihandler.session;

import com.soltevo.transition.api.transition.SevenModePrimaryInfo;
import com.soltevo.transition.api.transition.TransitionSession7ModePrimaryStorageSystemInfoIterStartRequest;
import com.soltevo.transition.api.transition.TransitionSession7ModePrimaryStorageSystemInfoIterStartResponse;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.apihandler.util.IterStartAPIHandler;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.session.TransitionSession;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TransitionSession7ModePrimaryStorageSystemInfoIterStartHandler extends
    IterStartAPIHandler<TransitionSession7ModePrimaryStorageSystemInfoIterStartRequest,
    TransitionSession7ModePrimaryStorageSystemInfoIterStartResponse, SevenModePrimaryInfo> {
  private static final Logger LOGGER =
      LoggerFactory.getLogger(TransitionSession7ModePrimaryStorageSystemInfoIterStartHandler.class);

  @Override
  protected List<SevenModePrimaryInfo>
      getRecordList(TransitionSession7ModePrimaryStorageSystemInfoIterStartRequest request) {

    List<SevenModePrimaryInfo> infoList = new ArrayList<SevenModePrimaryInfo>();
    try {
      TransitionSession sessionObj = TransitionSession.getTransitionSession(request.getSessionName());
      // addAll places the map's value objects themselves into the list. The result therefore holds
      // the same instances the session holds, in the map's iteration order.
      infoList.addAll(sessionObj.getSevenModePrimaryStorageInfoMap().values());
    } catch (TransitionException e) {
      ApiTransitionExceptionHandler.handleTransitionException(e);
    }

    return infoList;
  }

}
