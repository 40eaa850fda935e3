/*
 * Serves qtree and LUN listings for a storage volume to the GUI, one page at a time. Each method
 * can refetch its list through the ZAPI adapter into an instance field. When the load config names
 * a sort field, it sorts that cached list in place, then copies out the window given by offset and
 * limit along with the full row count. Because the lists live on the servlet instance, a call with
 * the fetch flag false pages and sorts whatever the last fetching call stored. The methods are
 * synchronized on the instance, so one request's fetch, sort and slice never interleave with
 * another's.
 */
package com.soltevo.transition.gui.service;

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

public class VolumeDetailsServiceImpl extends AbstractTransitionServiceServlet
implements VolumeDetailsService {

	private static final long serialVersionUID = 7965679479560676410L;

	private static final Logger logger = LoggerFactory
			.getLogger(VolumeDetailsServiceImpl.class);

	/**
	 * Adapter through which both methods reach the storage system; one instance per servlet.
	 */
	private final ITransitionZapiAdapter tza = new TransitionZapiAdapter();
	/**
	 * Cached result of the last qtree fetch, shared by every request to this servlet instance and
	 * reordered in place by each sorted call.
	 */
	private List<Qtree> qTreeList = new ArrayList<Qtree>();
	/**
	 * Cached result of the last LUN fetch, kept and reordered the same way as the qtree list.
	 */
	private List<LunInformation> lunList = new ArrayList<LunInformation>();
	/**
	 * Sort keys are matched against the load config's sort field with exact, case-sensitive
	 * equals; a field matching none of them makes the comparator return 0.
	 */
	private static final String QTREE_ACTUALPATH = "actualPath";
	private static final String QTREE_QTREENAME = "qtreeName";
	private static final String QTREE_OWNINGVFILER = "owningVfiler";
	private static final String QTREE_STATUS = "status";
	private static final String QTREE_SECURITY = "security";
	private static final String QTREE_EXPORTPATH = "exportPath";
	private static final String QTREE_ACTUALPATH1 = "actualPath";

	private static final String LUN_PATH = "path";
	private static final String LUN_SIZE = "size";
	private static final String LUN__USED_SIZE = "usedSize";
	private static final String LUN_TYPE = "type";
	private static final String LUN_IGROUP = "iGroup";
	private static final String LUN_STATE = "state";

	@Override
	public synchronized CustomPagingLoadResult getAllQtrees(
			final CustomPagingLoadConfig loadConfig, String filername,
			String volume, String vFiler, boolean isFetchQtrees)
					throws TransitionGUIException {

		logger.info("Fetching Qtrees..");

		if (isFetchQtrees) {

			if (logger.isDebugEnabled()) {
				logger.debug("Fetching Qtrees for volume : " + volume);
			}

			// Clear the qtree list
			qTreeList.clear();
			// Get the details from ZapiadapterService
			qTreeList = tza.getQtreesDetailsList(filername, volume, vFiler);
		}

		// Sorting runs before slicing, so a page reflects the order of the whole list; since the
		// cached list itself is reordered, a later call without a sort field still pages in this
		// order.
		if (loadConfig != null && loadConfig.getSortField() != null) {
			final String sortField = loadConfig.getSortField();
			if (sortField != null) {

				// The field comparator yields ascending order, and the direction wrapper keeps it
				// or reverses it.
				Collections.sort(qTreeList, SortDirection.getSortDirection(
						loadConfig.getSortDirection()).comparator(
								new Comparator<Qtree>() {
									@Override
									public int compare(Qtree p1, Qtree p2) {

										if (sortField.equals(QTREE_ACTUALPATH)) {
											// A null value sorts before any non-null value.
											return ObjectUtils.compare(p1.getActualPath(), p2.getActualPath());
										} else if (sortField
												.equals(QTREE_QTREENAME)) {
											return ObjectUtils.compare(p1.getQtreeName(), p2.getQtreeName());
										} else if (sortField
												.equals(QTREE_OWNINGVFILER)) {
											return ObjectUtils.compare(p1.getOwningVfiler(), p2.getOwningVfiler());
										} else if (sortField
												.equals(QTREE_STATUS)) {
											return ObjectUtils.compare(p1.getStatus(), p2.getStatus());
										} else if (sortField
												.equals(QTREE_SECURITY)) {
											return ObjectUtils.compare(p1.getSecurity(), p2.getSecurity());
										} else if (sortField
												.equals(QTREE_EXPORTPATH)) {
											return ObjectUtils.compare(p1.getExportPath(), p2.getExportPath());
										} else if (sortField
												.equals(QTREE_ACTUALPATH1)) {
											return ObjectUtils.compare(p1.getActualPath(), p2.getActualPath());
										}

										// An unmatched sort field makes every pair equal, and
										// since Collections.sort is stable the list keeps its
										// current order.
										return 0;
									}
								}));
			}
		}

		// create a sublist to return in this PagingLoadResult (pages the list)
		ArrayList<Qtree> sublist = new ArrayList<Qtree>();
		// Paging window example: with 25 qtrees, offset 20 and limit 10, the end is min(30, 25) =
		// 25, so rows 20 to 24 are returned. A limit of zero or less returns everything from the
		// offset on, and an offset at or past the size yields an empty page.
		int start = loadConfig.getOffset();
		int limit = qTreeList.size();
		if (loadConfig.getLimit() > 0) {
			limit = Math.min(start + loadConfig.getLimit(), limit);
		}
		for (int i = loadConfig.getOffset(); i < limit; i++) {
			sublist.add(qTreeList.get(i));
		}

		// The total passed is the full list size, not the size of the page.
		CustomPagingLoadResult pagingLoaderResult = new CustomPagingLoadResult(
				sublist, loadConfig.getOffset(), qTreeList.size());

		if (logger.isDebugEnabled()) {
			logger.debug("Retrieved LUNS..");
		}

		return pagingLoaderResult;
	}

	/**
	 * Wraps a field comparator according to the direction string carried in the load config.
	 */
	private enum SortDirection {

		NONE {
			@Override
			public Comparator comparator(Comparator c) {
				return c;
			}
		},
		ASC {
			@Override
			public <X> Comparator<X> comparator(Comparator<X> c) {
				return new Comparator<X>() {
					public int compare(X o1, X o2) {
						// Delegates unchanged, so ASC gives the field comparator's own order.
						return c.compare(o1, o2);
					}
				};
			}
		},
		DESC {
			@Override
			public <X> Comparator<X> comparator(Comparator<X> c) {
				return new Comparator<X>() {
					public int compare(X o1, X o2) {
						// Arguments are swapped, which reverses the field order.
						return c.compare(o2, o1);
					}
				};
			}
		};

		/**
		 * Matches the constant names "ASC" and "DESC" exactly; any other value, null included,
		 * falls back to NONE, which returns the comparator untouched and so also sorts ascending.
		 */
		public static SortDirection getSortDirection(String name) {
			if (SortDirection.ASC.toString().equals(name)) {
				return ASC;
			} else if (SortDirection.DESC.toString().equals(name)) {
				return DESC;
			}

			return NONE;
		}

		public abstract <X> Comparator<X> comparator(Comparator<X> c);
	}

	/**
	 * Follows the same fetch, sort and slice sequence as getAllQtrees; the parameter named
	 * isFetchQtrees decides whether the LUN list is reloaded.
	 */
	@Override
	public synchronized CustomPagingLoadResult getAllLunDetails(
			final CustomPagingLoadConfig loadConfig, String filername,
			String vfilerName, String volume, boolean isFetchQtrees)
					throws TransitionGUIException {

		logger.info("Fetching LUNS..");
		if (isFetchQtrees) {

			if (logger.isDebugEnabled()) {
				logger.debug("Fetching Luns for volume : " + volume);
			}

			// Clear the LUN list
			lunList.clear();
			// Get the details from ZapiadapterService
			lunList = tza.fetchLunInformation(filername, vfilerName, volume);
		}
		if (loadConfig != null && loadConfig.getSortField() != null) {
			final String sortField = loadConfig.getSortField();
			if (sortField != null) {

				Collections.sort(lunList, SortDirection.getSortDirection(
						loadConfig.getSortDirection()).comparator(
								new Comparator<LunInformation>() {
									@Override
									public int compare(LunInformation p1,
											LunInformation p2) {

										// Unlike the qtree comparator, a null on either side makes
										// the pair compare equal instead of ordering nulls first;
										// for example, a LUN with a null size compares as 0
										// against any other when sorting by size.
										if (sortField.equals(LUN_PATH)) {
											if (p1.getPath() != null
													&& p2.getPath() != null) {
												return p1.getPath()
														.compareTo(p2.getPath());
											}
										} else if (sortField.equals(LUN_SIZE)) {
											if (p1.getSize() != null
													&& p2.getSize() != null) {
												return p1.getSize().compareTo(
														p2.getSize());
											}
										} else if (sortField
												.equals(LUN__USED_SIZE)) {
											if (p1.getUsedSize() != null
													&& p2.getUsedSize() != null) {
												return p1.getUsedSize()
														.compareTo(
																p2.getUsedSize());
											}
										} else if (sortField.equals(LUN_TYPE)) {
											if (p1.getType() != null
													&& p2.getType() != null) {
												return p1.getType().compareTo(
														p2.getType());
											}
										} else if (sortField
												.equals(LUN_IGROUP)) {
											if (p1.getiGroup() != null
													&& p2.getiGroup() != null) {
												return p1.getiGroup()
														.compareTo(
																p2.getiGroup());
											}
										} else if (sortField.equals(LUN_STATE)) {
											if (p1.getState() != null
													&& p2.getState() != null) {
												return p1.getState()
														.compareTo(
																p2.getState());
											}
										}
										return 0;
									}
								}));
			}
		}

		// create a sublist to return in this PagingLoadResult (pages the list)
		ArrayList<LunInformation> sublist = new ArrayList<LunInformation>();
		// Same window arithmetic as the qtree page, applied to the cached LUN list.
		int start = loadConfig.getOffset();
		int limit = lunList.size();
		if (loadConfig.getLimit() > 0) {
			limit = Math.min(start + loadConfig.getLimit(), limit);
		}
		for (int i = loadConfig.getOffset(); i < limit; i++) {
			sublist.add(lunList.get(i));
		}

		// Uses the four-argument constructor with a null first argument, followed by the page, the
		// offset and the full LUN count.
		CustomPagingLoadResult pagingLoaderResult = new CustomPagingLoadResult(
				null, sublist, loadConfig.getOffset(), lunList.size());

		if (logger.isDebugEnabled()) {
			logger.debug("Retrieved LUNS..");
		}

		return pagingLoaderResult;
	}
}
