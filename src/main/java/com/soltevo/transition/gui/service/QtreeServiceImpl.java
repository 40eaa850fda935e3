/*
 * Serves the qtree selection screen. getAllQtrees either loads the qtree list for a filer, volume
 * and vFiler through VolumeBO, or reuses the list stored in the caller's HTTP session. It can sort
 * that list by a named column and direction, then stores it back in the session and returns one
 * page of it along with the full count. A call with isFetchQtrees false relies on an earlier
 * fetching call in the same session and otherwise pages over an empty list.
 * getVolumeDetailedUsedSize adds a volume's used data size and snapshot size into a VolGridInfo.
 */
package com.soltevo.transition.gui.service;

import com.soltevo.transition.gui.bo.VolumeBO;
import com.soltevo.transition.gui.client.service.QtreeDetailsService;
import com.soltevo.transition.gui.shared.CustomPagingLoadConfig;
import com.soltevo.transition.gui.shared.CustomPagingLoadResult;
import com.soltevo.transition.gui.shared.Qtree;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.shared.VolGridInfo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.servlet.http.HttpSession;

import org.apache.commons.lang.ObjectUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Service implementation of all the Qtree related services offered on Qtree
 * Selection screen.
 */
public class QtreeServiceImpl extends AbstractTransitionServiceServlet
		implements QtreeDetailsService {

	public static final Logger logger = LoggerFactory.getLogger(QtreeServiceImpl.class);

	private static final long serialVersionUID = -8558964982891876805L;

	/**
	 * The class name prefix keeps this session key apart from attributes stored by other code
	 * under the same session.
	 */
	private static final String QTREE_LIST_ATTRIBUTE = QtreeServiceImpl.class.getName() + ".qTreeList";

	private VolumeBO volumeBO;

	/**
	 * These are the valid values for sort direction.
	 */
	private enum SortDirection {
		/**
		 * NONE hands back the comparator unchanged, so a missing or unknown direction still sorts
		 * in the field's ascending order.
		 */
		NONE {
			@Override
			public Comparator comparator(Comparator c) {
				return c;
			}
		},
		ASC {
			@Override
			public <X> Comparator<X> comparator(final Comparator<X> c) {
				return new Comparator<X>() {

					@Override
					public int compare(X o1, X o2) {
						return c.compare(o1, o2);
					}
				};
			}
		},
		DESC {
			@Override
			public <X> Comparator<X> comparator(final Comparator<X> c) {
				return new Comparator<X>() {

					@Override
					public int compare(X o1, X o2) {
						// The arguments are swapped to reverse the order: comparing "a" with "b"
						// yields a positive value here, so "b" sorts first.
						return c.compare(o2, o1);
					}
				};
			}
		};

		/**
		 * Returns the enum value corresponding to the given string.
		 * 
		 * @param name
		 *            Either DESC or ASC; anything else gives NONE
		 * @return enum value.
		 */
		public static SortDirection getSortDirection(String name) {
			// The match is exact and case-sensitive, so "asc" or null both give NONE.
			if (ASC.toString().equals(name))
				return ASC;
			else if (DESC.toString().equals(name))
				return DESC;
			else
				return NONE;
		}

		public abstract <X> Comparator<X> comparator(Comparator<X> c);

	}

	/**
	 * Gets all the Qtree details List when requested. Also sorts them. Creates
	 * a paging load result.
	 */
	@Override
	public CustomPagingLoadResult getAllQtrees(
			final CustomPagingLoadConfig loadConfig,
			final String filername,final String volume,final String vFiler,boolean isFetchQtrees) throws TransitionGUIException {
		
		// The loaded list is kept in the user's HTTP session, so paging without a fetch reuses
		// this user's last loaded volume.
		HttpSession session = getThreadLocalRequest().getSession();
		List<Qtree> qTreeList;
		if(isFetchQtrees){
		
			logger.info("getAllQtrees : Loads all Qtrees");
			qTreeList = getVolumeBO().getQtreesDetailsList(filername,volume,vFiler);
		} else {
			@SuppressWarnings("unchecked")
			List<Qtree> stored = (List<Qtree>) session.getAttribute(QTREE_LIST_ATTRIBUTE);
			// The sort below works on this copy, and the sorted copy then replaces the stored
			// list.
			qTreeList = stored == null ? new ArrayList<Qtree>() : new ArrayList<Qtree>(stored);
		}
		
		if (loadConfig != null && loadConfig.getSortField() != null) {

			final String sortField = loadConfig.getSortField();

			if (sortField != null) {
				Collections.sort(
						qTreeList,
						SortDirection
								.getSortDirection(loadConfig.getSortDirection())
								.comparator(new Comparator<Qtree>() {

									@Override
									public int compare(Qtree p1, Qtree p2) {
										// Each branch compares one property. A field name that
										// matches no branch returns 0 for every pair, and since
										// Collections.sort is stable the list keeps its current
										// order.
										if (sortField.equals("actualPath")) {
											// A null value sorts before any non-null value.
											return ObjectUtils.compare(p1.getActualPath(), p2.getActualPath());
										}

										if (sortField.equals("qtreeName")) {
											return ObjectUtils.compare(p1.getQtreeName(), p2.getQtreeName());
										}
										if (sortField.equals("owningVfiler")) {
											return ObjectUtils.compare(p1.getOwningVfiler(), p2.getOwningVfiler());
										}
										if (sortField.equals("status")) {
											return ObjectUtils.compare(p1.getStatus(), p2.getStatus());
										}

										if (sortField.equals("security")) {
											return ObjectUtils.compare(p1.getSecurity(), p2.getSecurity());
										}

										if (sortField.equals("exportPath")) {
											return ObjectUtils.compare(p1.getExportPath(), p2.getExportPath());
										}

										if (sortField.equals("actualPath")) {
											return ObjectUtils.compare(p1.getActualPath(), p2.getActualPath());
										}
										return 0;
									}
								}));
			}
		}
		// The list is stored after sorting, so a later page request without a fetch pages over the
		// same sorted order.
		session.setAttribute(QTREE_LIST_ATTRIBUTE, qTreeList);
		ArrayList<Qtree> sublist = new ArrayList<Qtree>();
		// With offset 20, limit 10 and 25 qtrees, the end index becomes min(30, 25) = 25 and items
		// 20 to 24 are returned. A limit of 0 or less returns everything from the offset on.
		int start = loadConfig.getOffset();
		int limit = qTreeList.size();
		if (loadConfig.getLimit() > 0)
			limit = Math.min(start + loadConfig.getLimit(), limit);
		for (int i = loadConfig.getOffset(); i < limit; i++) {
			sublist.add(qTreeList.get(i));
		}
		CustomPagingLoadResult pagingLoaderResult = new CustomPagingLoadResult(sublist,
				loadConfig.getOffset(), qTreeList.size());
		return pagingLoaderResult;
	}

	@Override
	public VolGridInfo getVolumeDetailedUsedSize(String volumeName,
			String hostName, String vfilerName) throws TransitionGUIException {

		VolGridInfo gridInfo = new VolGridInfo();
		logger.info("getVolumeDetailedUsedSize : Returns Volume used size including snapshot size");
		BigDecimal dataSize = new BigDecimal(0);
		BigDecimal snapShotSize = new BigDecimal(0);
		// If the snapshot call fails with an ignored code after the data call succeeded, the data
		// size is kept and the snapshot size stays zero.
		try{
			dataSize = getVolumeBO().getVolumeUsedDataSize(volumeName,hostName,vfilerName);
			snapShotSize = getVolumeBO().getVolumeSnapShotSize(volumeName,hostName,vfilerName);
		}catch(TransitionGUIException e){
			// 13040 and 13042 report an offline or restricted volume
			if((e.getErrorCode() != 13040) && (e.getErrorCode() != 13042)){
				 TransitionGUIExceptionHandler.logStackTrace(e);
				throw e;
			}else{
				logger.info("getVolumeDetailedUsedSize : Volume is offline/restricted");
			}
		}

		gridInfo.setDataSpace(dataSize);

		gridInfo.setSnapshotCopySpace(snapShotSize);

		BigDecimal totalSize = new BigDecimal(0);

		// The total is the sum of both sizes, for example 100 + 20 = 120. It is zero when both
		// lookups hit an ignored error code.
		totalSize = totalSize.add(dataSize).add(snapShotSize);

		gridInfo.setTotalUsedSpace(totalSize);

		return gridInfo;
	}

	
	/**
	 * @return the volumeBO
	 */
	public VolumeBO getVolumeBO() {
		// When no VolumeBO has been injected, each call builds a new instance and does not keep it
		// in the field.
		if(volumeBO == null){
		return new VolumeBO();
		}
		return volumeBO;
	}

	/**
	 * @param volumeBO the volumeBO to set
	 */
	public void setVolumeBO(VolumeBO volumeBO) {
		this.volumeBO = volumeBO;
	}

}
