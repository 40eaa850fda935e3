/*
 * Serves qtree and LUN listings for one volume to a GWT client as pages. Rows come from the
 * adapter held in tza and are cached in instance lists. Each list is sorted in place by a
 * client-chosen column and direction, and then the requested offset window is cut out. A call with
 * the fetch flag set replaces the cached list; a call without it re-sorts and pages whatever the
 * last fetch left, so a client must fetch before paging. Both public methods are synchronized
 * because the cached lists are fields shared by every request this servlet instance handles.
 */
package com.soltevo.transition.gui.service;

import com.google.gwt.user.server.rpc.RemoteServiceServlet;
import com.soltevo.transition.gui.client.service.VolumeDetailsService;
import com.soltevo.transition.gui.server.adapter.ITransitionZapiAdapter;
import com.soltevo.transition.gui.server.adapter.TransitionZapiAdapter;
import com.soltevo.transition.gui.shared.CustomPagingLoadConfig;
import com.soltevo.transition.gui.shared.CustomPagingLoadResult;
import com.soltevo.transition.gui.shared.LunInformation;
import com.soltevo.transition.gui.shared.Qtree;
import com.soltevo.transition.gui.shared.TransitionGUIException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.lang.ObjectUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 *Service Layer for Volume details widget.
 */
public class VolumeDetailsServiceImpl extends RemoteServiceServlet implements VolumeDetailsService {

	private static final long serialVersionUID = 7965679479560676410L;
	private static final Logger logger = LoggerFactory.getLogger(VolumeDetailsServiceImpl.class);
	/**
	 * Adapter that loads qtree and LUN details for a filer, volume and vFiler; one instance serves
	 * every call on this servlet.
	 */
	private ITransitionZapiAdapter tza = new TransitionZapiAdapter();
	/**
	 * Rows from the last qtree fetch. Sorting reorders this list in place, so the order carries
	 * over to later page requests until the next fetch.
	 */
	private List<Qtree> qTreeList = new ArrayList<Qtree>();
	/**
	 * Rows from the last LUN fetch, cached and reordered the same way as qTreeList.
	 */
	private List<LunInformation> lunList = new ArrayList<LunInformation>();
	/**
	 * Sort-field keys sent by the client in loadConfig, matched by exact string equality.
	 * QTREE_ACTUALPATH1 holds the same value as QTREE_ACTUALPATH, so its branch gives the same
	 * order.
	 */
	private static final String QTREE_ACTUALPATH = "actualPath";
	private static final String QTREE_QTREENAME = "qtreeName";
	private static final String QTREE_OWNINGVFILER = "owningVfiler";
	private static final String QTREE_STATUS = "status";
	private static final String QTREE_SECURITY = "security";
	private static final String QTREE_EXPORTPATH = "exportPath";
	private static final String QTREE_ACTUALPATH1 = "actualPath";
	/**
	 * LUN sort-field keys, matched exactly; "usedSize" orders rows by getUsedSize.
	 */
	private static final String LUN_PATH = "path";	
	private static final String LUN_SIZE = "size";	
	private static final String LUN__USED_SIZE = "usedSize";	
	private static final String LUN_TYPE = "type";	
	private static final String LUN_IGROUP = "iGroup";	
	private static final String LUN_STATE = "state";
	
	/**
	 * Returns one page of qtrees, reloading from the adapter only when isFetchQtrees is true. The
	 * result carries the page rows, the requested offset and the full cached count, so the client
	 * can size its pager.
	 */
	@Override
	public synchronized CustomPagingLoadResult getAllQtrees(final CustomPagingLoadConfig loadConfig, final String filername, final String volume, final String vFiler, final boolean isFetchQtrees) throws TransitionGUIException {
		logger.info("Fetching Qtrees..");
		
		if (isFetchQtrees) {
			
			if (logger.isDebugEnabled()) {
				logger.debug("Fetching Qtrees for volume : " + volume);
			}
			qTreeList.clear();
			// The adapter's list replaces the cached field, so a later call without a sort field
			// sees rows in the adapter's own order.
			qTreeList = tza.getQtreesDetailsList(filername, volume, vFiler);
		}
		
		// Sorting runs only when a sort field is given. An unrecognised direction string maps to
		// NONE, which still sorts ascending because NONE passes the field comparator through
		// unchanged.
		if (null != loadConfig && null != loadConfig.getSortField()) {
			final String sortField = loadConfig.getSortField();
			if (null != sortField) {
				Collections.sort(qTreeList, SortDirection.getSortDirection(loadConfig.getSortDirection()).comparator(new Comparator<Qtree>() {
					public int compare(final Qtree p1, final Qtree p2) {
						
						// Null values sort before non-null ones; an unknown sort field returns 0
						// and leaves the order as it was.
						if (sortField.equals(QTREE_ACTUALPATH)) {
							return ObjectUtils.compare(p1.getActualPath(), p2.getActualPath());
						} else if (sortField.equals(QTREE_QTREENAME)) {
							
							return ObjectUtils.compare(p1.getQtreeName(), p2.getQtreeName());
						} else if (sortField.equals(QTREE_OWNINGVFILER)) {
							
							return ObjectUtils.compare(p1.getOwningVfiler(), p2.getOwningVfiler());
						} else if (sortField.equals(QTREE_STATUS)) {
							
							return ObjectUtils.compare(p1.getStatus(), p2.getStatus());
						} else if (sortField.equals(QTREE_SECURITY)) {
							
							return ObjectUtils.compare(p1.getSecurity(), p2.getSecurity());
						} else if (sortField.equals(QTREE_EXPORTPATH)) {
							
							return ObjectUtils.compare(p1.getExportPath(), p2.getExportPath());
						} else if (sortField.equals(QTREE_ACTUALPATH1)) {
							
							return ObjectUtils.compare(p1.getActualPath(), p2.getActualPath());
						}
						return 0;
					}
				}));
			}
		}
		ArrayList<Qtree> sublist = new ArrayList<Qtree>();
		int start = loadConfig.getOffset();
		// limit is the exclusive end index. For example, 25 cached rows, offset 20 and page size
		// 10 give min(30, 25) = 25, so rows 20 to 24 are returned. A page size of 0 or less
		// returns everything from the offset on, and an offset at or past the end yields an empty
		// page.
		int limit = qTreeList.size();
		if (loadConfig.getLimit() > 0) {
			limit = Math.min(start + loadConfig.getLimit(), limit);
		}
		for (int i = loadConfig.getOffset(); i < limit; i++) {
			sublist.add(qTreeList.get(i));
		}

		// The total is the whole cached list size, not the page size, so the client can count
		// pages.
		CustomPagingLoadResult pagingLoaderResult = new CustomPagingLoadResult(sublist, loadConfig.getOffset(), qTreeList.size());
		
		if (logger.isDebugEnabled()) {
			logger.debug("Retrieved LUNS..");
		}
		return pagingLoaderResult;
	}

	/**
	 * Wraps a field comparator to apply the requested direction; ASC delegates unchanged and DESC
	 * swaps the arguments to invert the order.
	 */
	private static enum SortDirection {
		NONE {
			public Comparator comparator(final Comparator c) {
				return c;
			}
		},
		ASC {
			public <X> Comparator<X> comparator(final Comparator<X> c) {
				return new Comparator<X>() {
					public int compare(final X o1, final X o2) {
						return c.compare(o1, o2);
					}
				};
			}
		},
		DESC {
			public <X> Comparator<X> comparator(final Comparator<X> c) {
				return new Comparator<X>() {
					public int compare(final X o1, final X o2) {
						return c.compare(o2, o1);
					}
				};
			}
		};

		/**
		 * Compares name with the constant names "ASC" and "DESC" exactly and case-sensitively;
		 * null or any other string yields NONE.
		 */
		public static SortDirection getSortDirection(final String name) {

			if (ASC.toString().equals(name)) {
				return ASC;
			} else if (DESC.toString().equals(name)) {
				return DESC;
			}
			return SortDirection.NONE;
		}

		public abstract <X> Comparator<X> comparator(final Comparator<X> c);
	}
	
	/**
	 * Returns one page of LUNs, reloading from the adapter only when isFetchQtrees is true; it
	 * caches, sorts and pages exactly as getAllQtrees does.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public synchronized CustomPagingLoadResult getAllLunDetails(final CustomPagingLoadConfig loadConfig, final String filername, final String vfilerName, final String volume, final boolean isFetchQtrees) throws TransitionGUIException {
		logger.info("Fetching LUNS..");
		
		if (isFetchQtrees) {
			
			if (logger.isDebugEnabled()) {
				logger.debug("Fetching Luns for volume : " + volume);
			}
			lunList.clear();
			lunList = tza.fetchLunInformation(filername, vfilerName, volume);
		}
		
		if (null != loadConfig && null != loadConfig.getSortField()) {
			final String sortField = loadConfig.getSortField();
			if (null != sortField) {
				Collections.sort(lunList, SortDirection.getSortDirection(loadConfig.getSortDirection()).comparator(new Comparator<LunInformation>() {
					public int compare(final LunInformation p1, final LunInformation p2) {
						
						// Unlike the qtree comparator, a pair where either value is null counts as
						// equal and returns 0, as does an unknown sort field.
						if (sortField.equals(LUN_PATH)) {
							
							if (p1.getPath() != null && p2.getPath() != null) {
								return p1.getPath().compareTo(p2.getPath());        
							}
						} else if (sortField.equals(LUN_SIZE)) {
							
							if (p1.getSize() != null && p2.getSize() != null) {
								return p1.getSize().compareTo(p2.getSize());        
							}
						} else if (sortField.equals(LUN__USED_SIZE)) {
							
							if (p1.getUsedSize() != null && p2.getUsedSize() != null) {
								return p1.getUsedSize().compareTo(p2.getUsedSize());        
							}
						} else if (sortField.equals(LUN_TYPE)) {
							
							if (p1.getType() != null && p2.getType() != null) {
								return p1.getType().compareTo(p2.getType());        
							}
						} else if (sortField.equals(LUN_IGROUP)) {
							
							if (p1.getiGroup() != null && p2.getiGroup() != null) {
								return p1.getiGroup().compareTo(p2.getiGroup());        
							}
						} else if (sortField.equals(LUN_STATE)) {
							
							if (p1.getState() != null && p2.getState() != null) {
								return p1.getState().compareTo(p2.getState());        
							}
						}
						return 0;
					}
				}));
			}
		}
		// The same window arithmetic as for qtrees: the end is min(offset + page size, list size)
		// when the page size is positive, otherwise the list size.
		ArrayList<LunInformation> sublist = new ArrayList<LunInformation>();
		int start = loadConfig.getOffset();
		int limit = lunList.size();
		if (loadConfig.getLimit() > 0) {
			limit = Math.min(start + loadConfig.getLimit(), limit);
		}
		for (int i = loadConfig.getOffset(); i < limit; i++) {
			sublist.add(lunList.get(i));
		}
	
		// The total passed is lunList.size(), the count of all cached LUNs rather than those on
		// this page.
		CustomPagingLoadResult pagingLoaderResult = new CustomPagingLoadResult(null, sublist, loadConfig.getOffset(), lunList.size());
		
		if (logger.isDebugEnabled()) {
			logger.debug("Retrieved LUNS..");
		}
		
		return pagingLoaderResult;
	}
}
