package com.soltevo.transition.apihandler.util;

import com.google.common.collect.ImmutableList;
import com.soltevo.autozapi.ApiExecutionException;
import com.soltevo.transition.api.ErrorEnum;
import com.soltevo.transition.apihandler.MsgKey;
import com.soltevo.transition.common.Identifier;
import com.soltevo.transition.common.exception.TransitionInternalException;
import com.soltevo.transition.common.util.Unboxer;
import com.soltevo.transition.common.util.ValidationUtils;

import java.io.Serializable;
import java.util.List;

import javax.annotation.ManagedBean;

import net.jcip.annotations.ThreadSafe;

import org.infinispan.Cache;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>Code for supporting the iterator style of API calls. There are 3 methods that
 * can be called by the client: <code>start</code>,  <code>next</code>, and
 * <code>end</code>.</p>
 * <p>
 * start() stores the results in the iterator cache under a new tag and returns the tag.
 * next() returns and removes up to the requested maximum number of remaining results
 * for the tag; an unknown tag raises an exception.
 * end() removes the iteration for the tag; an unknown tag raises an exception.
 * </p>
 */
@ManagedBean
@ThreadSafe
public class IteratorAPIHandlerSupport {
    private static final Logger LOGGER = LoggerFactory.getLogger(IteratorAPIHandlerSupport.class);
    private static Cache<String, ApiIteration<? extends Serializable>> iteratorsInUse;

    static {
        try {
            // If the cache cannot be created, the error is only logged. iteratorsInUse then stays
            // null, and each later call fails on it.
            iteratorsInUse = CacheConfiguration.iteratorCache();
        } catch (TransitionInternalException e) {
            LOGGER.error("Error while getting iterator cache", e);
        }
    }

    public <E extends Serializable> String start(List<E> results) {
        // A freshly created identifier is used as the tag, so each start gets its own cache entry.
        ApiIteration<E> apiIterator = new ApiIteration<>(Identifier.create().getRawID(), results);

        iteratorsInUse.put(apiIterator.getTag(), apiIterator);
        return apiIterator.getTag();
    }

    @Transactional
    public <E extends Serializable> List<E> next(String tag, Integer maxRecords) {
        if (!ValidationUtils.validateTag(tag)) {
            throw new ApiExecutionException(ErrorEnum.E_INVALID_TAG.getCode(), MsgKey.INVALID_TAG.localize());
        }

        //if the tag doesn't exist, throw an exception
        ApiIteration<E> apiIterator = lookupIterator(tag);

        // return at most maxRecords of the remaining results
        List<E> remainingResults = apiIterator.getResults();

        // With 10 remaining records and a maximum of 4, this returns records 0 to 3 and leaves 6.
        // With a maximum of 20, it returns all 10.
        List<E> subList = remainingResults.subList(0, Math.min(remainingResults.size(), Unboxer.unbox(maxRecords, Integer.MAX_VALUE)));

        // The items are copied before the clear, because subList is only a view.
        List<E> itemsToReturn = ImmutableList.copyOf(subList);

        // subList is a view of part of remainingResults, so clearing clears the part we want to remove
        subList.clear();

        // write the modified iteration back into the cache
        iteratorsInUse.put(tag, apiIterator);

        return itemsToReturn;
    }

    public void end(String tag) {
        if (!ValidationUtils.validateTag(tag)) {
            throw new ApiExecutionException(ErrorEnum.E_INVALID_TAG.getCode(), MsgKey.INVALID_TAG.localize());
        }

        // The iteration is removed in one step. A second end() call on the same tag fails as not
        // found.
        ApiIteration<?> it = iteratorsInUse.remove(tag);
        if (it == null) {
            throw new ApiExecutionException(ErrorEnum.E_INVALID_TAG.getCode(), MsgKey.ITER_NOT_FOUND.localize(tag));
        }
    }

    private <E extends Serializable> ApiIteration<E> lookupIterator(String tag) {
        @SuppressWarnings("unchecked") ApiIteration<E> it = (ApiIteration<E>) iteratorsInUse.get(tag);
        if (it == null) {
            throw new ApiExecutionException(ErrorEnum.E_INVALID_TAG.getCode(), MsgKey.ITER_NOT_FOUND.localize(tag));
        }
        return it;
    }
}
