package com.soltevo.transition.common.json.parser.errordef;

import java.util.Map;

/**
 * Holds two error maps read from JSON, one keyed for aggregates and one for volumes. Either map is
 * null when the file leaves it out.
 */
public class JsonOntapErrorInfo {
	private Map<String, ErrorDetails> aggregateErrorMap;
	private Map<String, ErrorDetails> volumeErrorMap;

	/**
	 * @return the aggregateErrorMap
	 */
	public Map<String, ErrorDetails> getAggregateErrorMap() {
		return aggregateErrorMap;
	}

	/**
	 * @param aggregateErrorMap
	 *            the aggregateErrorMap to set
	 */
	public void setAggregateErrorMap(
			Map<String, ErrorDetails> aggregateErrorMap) {
		this.aggregateErrorMap = aggregateErrorMap;
	}

	/**
	 * @return the volumeErrorMap
	 */
	public Map<String, ErrorDetails> getVolumeErrorMap() {
		return volumeErrorMap;
	}

	/**
	 * @param volumeErrorMap
	 *            the volumeErrorMap to set
	 */
	public void setVolumeErrorMap(Map<String, ErrorDetails> volumeErrorMap) {
		this.volumeErrorMap = volumeErrorMap;
	}

}
