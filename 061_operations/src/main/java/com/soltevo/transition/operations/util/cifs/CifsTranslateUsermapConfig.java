/*
 * Holds name-mapping create requests in a final list that starts empty; callers add requests
 * through the getter, which returns that same list.
 */
package com.soltevo.transition.operations.util.cifs;

import com.soltevo.ontap.api.namemapping.NameMappingCreateRequest;

import java.util.ArrayList;
import java.util.List;

public class CifsTranslateUsermapConfig {

	private final transient List<NameMappingCreateRequest> namemapCreateListReq = new ArrayList<NameMappingCreateRequest>();

	public List<NameMappingCreateRequest> getNamemapCreateListReq() {
		return namemapCreateListReq;
	}

}
