/*
 * Serves qtree listings and volume used-space figures to the GUI over GWT RPC, with every fetch
 * going through one shared adapter. A qtree request either loads the list for a volume fresh or
 * reuses the list kept in the caller's HTTP session. It sorts that list when a sort field is
 * given, stores it back in the session and returns one page along with the full count. The
 * used-space request adds the volume's data size and its snapshot size. It reports zero for a part
 * that cannot be read because the volume is offline or restricted.
 */
package com.soltevo.transition.gui.service;

import com.google.gwt.user.server.rpc.RemoteServiceServlet;
import com.soltevo.transition.gui.client.service.QtreeDetailsService;
import com.soltevo.transition.gui.server.adapter.TransitionZapiAdapter;
import com.soltevo.transition.gui.shared.CustomPagingLoadConfig;
import com.soltevo.transition.gui.shared.CustomPagingLoadResult;
import com.soltevo.transition.gui.shared.Qtree;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.shared.VolGridInfo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.servlet.http.HttpSession;

import org.apache.commons.lang.ObjectUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * This class provides methods for retrieving Qtrees
 * 
 *
 */
public class QtreeServiceImpl extends RemoteServiceServlet implements QtreeDetailsService {

    public static final Logger logger = LoggerFactory.getLogger(QtreeServiceImpl.class);

    private static final long serialVersionUID = -8558964982891876805L;

    /**
     * One adapter instance performs every qtree and size fetch for all requests that this servlet
     * instance handles.
     */
    private TransitionZapiAdapter tza = new TransitionZapiAdapter();

    /**
     * The key is built from the class name so it does not clash with other session attributes. It
     * always holds the list as last sorted by getAllQtrees.
     */
    private static final String QTREE_LIST_ATTRIBUTE = QtreeServiceImpl.class.getName() + ".qTreeList";

    /**
     * Each constant turns a base comparator into one for its direction, so the per-field
     * comparison below is written only once.
     */
    private static enum SortDirection {

        NONE {

            @SuppressWarnings("rawtypes")
            public Comparator comparator(Comparator c) {
                // The comparator comes back unchanged, so an unrecognized direction sorts the same
                // way as ASC.
                return c;
            }
        },
        ASC {
            public <X> Comparator<X> comparator(final Comparator<X> c) {
                return new Comparator<X>() {
                    public int compare(X o1, X o2) {
                        return c.compare(o1, o2);
                    }
                };
            }
        },
        DESC {
            public <X> Comparator<X> comparator(final Comparator<X> c) {
                // Swapping the arguments reverses the order: if the base comparator puts "a"
                // before "b", this one puts "b" before "a".
                return new Comparator<X>() {
                    public int compare(X o1, X o2) {
                        return c.compare(o2, o1);
                    }
                };
            }
        };

        /**
         * The match is exact and case-sensitive against the constant names, so "asc" or null falls
         * through to NONE.
         */
        public static SortDirection getSortDirection(String name) {
            if (ASC.toString().equals(name)) {
                return ASC;
            } else if (DESC.toString().equals(name)) {
                return DESC;
            }
            return NONE;
        }

        public abstract <X> Comparator<X> comparator(Comparator<X> c);
    }

    /*
     * This will fetch the Qtrees of the volume when requested, sort them by the
     * sort field of the load config and return the requested page
     * 
     * @param loadConfig paging and sorting configuration
     * 
     * @return CustomPagingLoadResult holding the page of Qtrees
     */
    @Override
    public CustomPagingLoadResult getAllQtrees(CustomPagingLoadConfig loadConfig, String filername, String volume,
            String vFiler, boolean isFetchQtrees) throws TransitionGUIException {
        final String sortField;
        // getSession() creates a session when none exists, so the stored list is kept separately
        // for each browser session.
        HttpSession session = getThreadLocalRequest().getSession();
        List<Qtree> qTreeList;
        if (isFetchQtrees) {
            // Skipping the fetch reuses the list from this session's previous call, so sorting
            // and paging run on the last loaded volume.
            logger.info("getAllQtrees : Loads all Qtrees");
            qTreeList = tza.getQtreesDetailsList(filername, volume, vFiler);
        } else {
            @SuppressWarnings("unchecked")
            List<Qtree> stored = (List<Qtree>) session.getAttribute(QTREE_LIST_ATTRIBUTE);
            // A missing attribute gives an empty page. The copy is the list that gets sorted, and
            // it replaces the stored list further down.
            qTreeList = stored == null ? new ArrayList<Qtree>() : new ArrayList<Qtree>(stored);
        }
        // With no sort field, the list keeps either its fetch order or the order it was left in by
        // an earlier sort.
        if (loadConfig != null && loadConfig.getSortField() != null) {
            sortField = loadConfig.getSortField();
            if (null != sortField) {
                // Collections.sort is stable, so entries that compare equal, including every pair
                // under an unrecognized field, keep their previous relative order.
                Collections.sort(qTreeList, SortDirection.getSortDirection(loadConfig.getSortDirection()).comparator(
                        new Comparator<Qtree>() {
                            @Override
                            public int compare(Qtree p1, Qtree p2) {
                                // A field that is null sorts before any non-null value.
                                if (sortField.equals("actualPath")) {
                                    return ObjectUtils.compare(p1.getActualPath(), p2.getActualPath());
                                } else if (sortField.equals("qtreeName")) {
                                    return ObjectUtils.compare(p1.getQtreeName(), p2.getQtreeName());
                                } else if (sortField.equals("owningVfiler")) {
                                    return ObjectUtils.compare(p1.getOwningVfiler(), p2.getOwningVfiler());
                                } else if (sortField.equals("status")) {
                                    return ObjectUtils.compare(p1.getStatus(), p2.getStatus());
                                } else if (sortField.equals("security")) {
                                    return ObjectUtils.compare(p1.getSecurity(), p2.getSecurity());
                                } else if (sortField.equals("exportPath")) {
                                    return ObjectUtils.compare(p1.getExportPath(), p2.getExportPath());
                                } else {
                                    if (sortField.equals("actualPath")) {
                                        if (p1.getActualPath() != null && p2.getActualPath() != null) {
                                            return p1.getActualPath().compareTo(p2.getActualPath());
                                        }
                                    }
                                }
                                // Returned for an unknown sort field, which leaves those
                                // entries unsorted.
                                return 0;
                            }
                        }));
            }
        }
        // Storing the list after sorting means the next call with isFetchQtrees false starts from
        // this order and this content.
        session.setAttribute(QTREE_LIST_ATTRIBUTE, qTreeList);
        ArrayList<Qtree> sublist = new ArrayList<Qtree>();
        // For example, with offset 20, limit 10 and 25 qtrees, the end index becomes min(30, 25) =
        // 25, so items 20 to 24 are returned. A limit of zero or less returns everything from the
        // offset onward, and an offset at or past the size gives an empty page.
        int start = loadConfig.getOffset();
        int limit = qTreeList.size();
        if (loadConfig.getLimit() > 0) {
            limit = Math.min(start + loadConfig.getLimit(), limit);
        }
        for (int i = loadConfig.getOffset(); i < limit; i++) {
            sublist.add(qTreeList.get(i));
        }
        // The result carries the total size rather than the page size, so the client can work out
        // how many pages there are.
        CustomPagingLoadResult pagingLoaderResult = new CustomPagingLoadResult(sublist, loadConfig.getOffset(), qTreeList.size());

        return pagingLoaderResult;
    }

    /**
     * This method will return the volume size including snapshot size
     * 
     * @param Volume The Name of the volume for which used space needs to be
     *            calculated
     * @param hostName The IP/hostname of the filer
     * @param vfilerName The Name of the Vfiler
     * @return VolGridInfo
     * @throws TransitionGUIException
     */
    @Override
    public VolGridInfo getVolumeDetailedUsedSize(String Volume, String hostName, String vfilerName) throws TransitionGUIException {
        // The adapter calls take a set of volume names, so the single volume is wrapped in a
        // one-element set.
        Set<String> volumeNames = new HashSet<String>();
        final VolGridInfo gridInfo = new VolGridInfo();
        logger.info("getVolumeDetailedUsedSize : Returns Volume used size including snapshot size");
        volumeNames.add(Volume);
        // The zero defaults are what get reported when the fetches below fail with the tolerated
        // error codes.
        BigDecimal dataSize = new BigDecimal(0);
        BigDecimal snapShotSize = new BigDecimal(0);
        try {
            // If this call succeeds and the snapshot call then fails with a tolerated code, the
            // data size is kept and the snapshot size stays zero.
            dataSize = tza.getVolumeDataSize(volumeNames, hostName, vfilerName);
            snapShotSize = tza.getVolumeSnapShotDataSize(volumeNames, hostName, vfilerName);
        } catch (TransitionGUIException e) {
            // these error codes mean the volume is offline or restricted
            if (e.getErrorCode() == 13040 || e.getErrorCode() == 13042) {
                logger.info("getVolumeDetailedUsedSize : Volume is offline/restricted");
            } else {
                TransitionGUIExceptionHandler.logStackTrace(e);
                // Any other failure is logged and then passed back to the RPC caller unchanged.
                throw e;
            }
        }
        gridInfo.setDataSpace(dataSize);
        gridInfo.setSnapshotCopySpace(snapShotSize);
        BigDecimal totalSize = new BigDecimal(0);
        // For example, 100 of data plus 20 of snapshot gives a total of 120.
        totalSize = totalSize.add(dataSize).add(snapShotSize);
        gridInfo.setTotalUsedSpace(totalSize);
        return gridInfo;
    }
}
