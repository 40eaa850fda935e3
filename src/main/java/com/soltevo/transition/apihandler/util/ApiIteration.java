/*
 * Serializable cache entry that pairs an iteration tag with its remaining results; the constructor
 * copies the given list into a LinkedList, and next removes returned items from that list in
 * place.
 */
package com.soltevo.transition.apihandler.util;

import com.google.common.collect.Lists;

import java.io.Serializable;
import java.util.List;

public class ApiIteration<E extends Serializable> implements Serializable {
    private final String tag;
    private final List<E> results;

    public ApiIteration(String tag, List<E> results) {
        this.tag = tag;
        this.results = Lists.newLinkedList(results);
    }

    public String getTag() {
        return tag;
    }

    public List<E> getResults() {
        return results;
    }
}
