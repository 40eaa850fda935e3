/*
 * Static lookups over the GUI cache and project sessions. Controller and cluster lists are read
 * from TransitionCache under SEVEN_MODE_LIST_KEY and CLUSTER_KEY and searched by name, IP or
 * address. A miss comes back as an empty string, a null controller or a blank cluster. The delete
 * checks walk each project's subprojects through TransitionAPIAdapter sessions and throw while the
 * host is still referenced. The other helpers compare map key sets, collect distinct map values,
 * test session status strings and look up snapmirror relation keys of the form host:volume.
 */
package com.soltevo.transition.gui.util;

import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.gui.server.adapter.ControllerSnapMirrorRelationShip;
import com.soltevo.transition.gui.server.adapter.TransitionAPIAdapter;
import com.soltevo.transition.gui.server.cache.TransitionCache;
import com.soltevo.transition.gui.service.TransitionGUIExceptionHandler;
import com.soltevo.transition.gui.shared.Cluster;
import com.soltevo.transition.gui.shared.Controller;
import com.soltevo.transition.gui.shared.ControllerInfo;
import com.soltevo.transition.gui.shared.Project;
import com.soltevo.transition.gui.shared.SubProject;
import com.soltevo.transition.gui.shared.TransitionConstant;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.session.TransitionSession;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

public class TransitionAdapterUtil {

    /**
     * Returns the controller address of the first cached controller whose host name, IP address or
     * controller address equals hostName; a null hostName never matches, so the result is then
     * empty.
     */
    public static String getControllerAddress(final String  hostName) throws TransitionGUIException
    {
    	List<Controller> controllers = (List<Controller>)TransitionCache.getFromCache(TransitionConstant.SEVEN_MODE_LIST_KEY);

        for(Controller ctr: controllers){

            if(null != hostName && (hostName.equals(ctr.getHostName()) || hostName.equals(ctr.getIpAddress()) || hostName.equals(ctr.getControllerAddress()))){
                return ctr.getControllerAddress();
            }
        }
        return "";
    }

  /**
   * Only when controllerInfo matches the given vfiler is its host name resolved through
   * getControllerAddress; otherwise the result is empty.
   */
  public static String getControllerAddressFromControllerInfo(final ControllerInfo controllerInfo, final String vfiler) throws TransitionGUIException{
        if(controllerInfo.isMatching(vfiler)){
        	return getControllerAddress(controllerInfo.getHostName());
        }
       return "";
    }

    public static boolean isClusterAdded() throws TransitionGUIException
    {
    	List<Cluster> clusters = (List<Cluster>)TransitionCache.getFromCache(TransitionConstant.CLUSTER_KEY);

        // A missing cache entry and an empty list both count as no cluster added.
        if (null != clusters && clusters.size() > 0) {
            return true;
        }

        return false;
    }

    /**
     * Matches on cluster name only, unlike the controller lookups, and returns the cluster address
     * of the first match or an empty string.
     */
    public static String getClusterAddress(final String hostName) throws TransitionGUIException
    {

        List<Cluster> clusters = (List<Cluster>)TransitionCache.getFromCache(TransitionConstant.CLUSTER_KEY);

        for(Cluster ctr: clusters){

            if(null != hostName && hostName.equals(ctr.getClusterName())){
                return ctr.getClusterAddress();
            }
        }
        return "";
    }

     /**
      * Same name match as getClusterAddress, but returns the cluster's IP address.
      */
     public static String getClusterIPAddress(final String hostName) throws TransitionGUIException
    {
        List<Cluster> clusters = (List<Cluster>)TransitionCache.getFromCache(TransitionConstant.CLUSTER_KEY);
        
        for(Cluster ctr: clusters){

            if(null != hostName && hostName.equals(ctr.getClusterName())){
                return ctr.getIpAddress();
            }
        }
        return "";
    }
     
     public static String getClusterName(final Cluster cluster) throws TransitionGUIException
    {
        ArrayList<Cluster> clusters = (ArrayList<Cluster>)TransitionCache.getFromCache(TransitionConstant.CLUSTER_KEY);
        
       if(null != clusters){
           
            // indexOf relies on Cluster.equals, so the argument only has to equal a cached entry;
            // the name is read from the cached instance, not from the argument.
            int idx = clusters.indexOf(cluster);
            if(idx > -1){
            return clusters.get(idx).getClusterName();
            }
        }

        return "";
    }
     
     public static String getHostName(final Controller controller) throws TransitionGUIException
    {
        ArrayList<Controller> controllers = (ArrayList<Controller>)TransitionCache.getFromCache(TransitionConstant.SEVEN_MODE_LIST_KEY);

        
       if(null != controllers){
           
            // As in getClusterName, the controller is matched with equals and the host name comes
            // from the cached instance.
            int idx = controllers.indexOf(controller);
            if(idx > -1){
            return controllers.get(idx).getHostName();
            }
        }

        return "";
    }
     
     /**
      * Uses the same three-way match as getControllerAddress but returns the Controller itself, or
      * null when the cache entry is missing or nothing matches.
      */
     public static Controller getController(final String hostName) throws TransitionGUIException
    {
        Controller controller = null;
         List<Controller> controllers = (List<Controller>)TransitionCache.getFromCache(TransitionConstant.SEVEN_MODE_LIST_KEY);

        if(null != controllers){
            for(Controller ctr: controllers) {
                if(null != hostName && (hostName.equals(ctr.getHostName()) || hostName.equals(ctr.getIpAddress()) || hostName.equals(ctr.getControllerAddress()))){
                     controller = ctr;
                     return controller;
                }
            }
        }

        return controller;
    }
    
         public static Cluster getCluster(final String clusterName) throws TransitionGUIException
    {
        // Unlike getController, a miss yields this new empty Cluster rather than null, so the
        // result is never null.
        Cluster cluster = new Cluster();

        List<Cluster> clusters = (List<Cluster>)TransitionCache.getFromCache(TransitionConstant.CLUSTER_KEY);

        for(Cluster ctr: clusters) {
                if(null != clusterName && clusterName.equals(ctr.getClusterName())){
                     return ctr;
                }
        }

        return cluster;
    }
   
    public static List<Controller> getAllContollers() throws TransitionGUIException {

        ArrayList<Controller> controllers = new ArrayList<Controller>();

        for(Controller ctr: (ArrayList<Controller>)TransitionCache.getFromCache(TransitionConstant.SEVEN_MODE_LIST_KEY)){
            // Copies the cached list into a new one, dropping entries equal to one already copied
            // while keeping first-seen order; e.g. [A, B, A] gives [A, B].
            if(!controllers.contains(ctr)){
                    controllers.add(ctr);
            }
        }

        return controllers;
    }


   /**
    * Collects the names of projects that have a subproject whose session's 7-mode host equals
    * hostName; e.g. matches in projects P1 and P2 produce an exception listing "P1,P2", while no
    * match returns true.
    */
   public static boolean canDeleteController(final String hostName) throws TransitionGUIException{
         
         StringBuffer projectHasController = new StringBuffer("");
         TransitionSession session;

         TransitionAPIAdapter transitionAPIAdapter = new TransitionAPIAdapter();

         for(Project project : ProjectUtil.getAllProjects())
         {
               for(SubProject subProject: project.getSubProjects())
               {
                  session = transitionAPIAdapter.getTransitionSession(subProject.getName());
                   try{
                        if(session.getHostName7Mode().equals(hostName)){
                            if(StringUtils.isBlank(projectHasController.toString())){
                               projectHasController.append(project.getName());
                               // The break moves on to the next project, so each project name is
                               // appended at most once even if several of its subprojects use the
                               // host.
                               break;
                            }
                            else{
                               projectHasController.append("," + project.getName());
                               break;
                            }
                     }
                   }catch(TransitionException transitionException){
                        // A session that fails to report its host is handed to the GUI exception
                        // handler rather than counted as a match.
                        TransitionGUIExceptionHandler.handleTransitionException(transitionException);
                   }
               }
         }

         if(StringUtils.isNotBlank(projectHasController.toString())){

             throw new TransitionGUIException("Controller cannot be deleted, controller is used in Project(s): " + projectHasController.toString());

         }
         return true;
   }
   
   /**
    * Same scan as canDeleteController, but compares against each session's cluster-mode host name.
    */
   public static boolean canDeleteCluster(final String hostName) throws TransitionGUIException{
         
         StringBuffer projectHasCluster = new StringBuffer("");
         TransitionSession session;

          TransitionAPIAdapter transitionAPIAdapter = new TransitionAPIAdapter();

         for(Project project : ProjectUtil.getAllProjects())
         {
               for(SubProject subProject: project.getSubProjects())
               {
                  session = transitionAPIAdapter.getTransitionSession(subProject.getName());
                   try{
                        if(session.getHostNameCMode().equals(hostName)){
                            if(StringUtils.isBlank(projectHasCluster.toString())){
                               projectHasCluster.append(project.getName());
                               break;
                            }
                            else{
                               projectHasCluster.append("," + project.getName());
                               break;
                            }
                     }
                   }catch(TransitionException transitionException){
                        TransitionGUIExceptionHandler.handleTransitionException(transitionException);
                   }
               }
         }

         if(StringUtils.isNotBlank(projectHasCluster.toString())){

             throw new TransitionGUIException("Cluster cannot be deleted, cluster is used in Project(s): " + projectHasCluster.toString());

         }
         return true;
   }

   /**
    * Returns the source keys absent from destination; e.g. source keys {a, b, c} and destination
    * keys {b, d} give [a, c], in the source map's key iteration order.
    */
   public static List<String> getSourceMapDiffernce(final Map<String, ?> source, final Map<String, ?> destination){
   List<String> sourceKeyList = getAllKeys(source);
   List<String> destinationKeyList = getAllKeys(destination);
   // commonList1 and commonList2 are the same list objects as sourceKeyList and
   // destinationKeyList, so retainAll narrows those lists in place to the common keys.
   List<String> commonList1 = sourceKeyList;
   List<String> commonList2 = destinationKeyList;
   // A third, separate key list is needed because sourceKeyList itself is reduced to the
   // intersection on the next line.
   final List<String> sourceDiffList = getAllKeys(source);
   commonList1.retainAll(destinationKeyList);
   commonList2.retainAll(sourceKeyList);
   sourceDiffList.removeAll(commonList1);
   //returns sourceDiffList having keys that are not present in destination map
   return sourceDiffList;
   }
   
    /**
     * A null map yields an empty list, so getSourceMapDiffernce treats a null source as having no
     * keys and a null destination as sharing none.
     */
    private static List<String> getAllKeys(final Map<String, ?> map1) {
    	List<String> key = new ArrayList<String>();
		if (map1 != null) {
			Iterator<String> mapIterator = map1.keySet().iterator();
			while (mapIterator.hasNext()) {
				key.add(mapIterator.next());

			}
		}
		return key;
    }
    
    /**
     * Keeps only distinct values by passing them through a HashSet, so the returned order is the
     * set's iteration order, not the map's; keys are discarded.
     */
    public static ArrayList<String> getListFromMap(final Map<String, String> map) {
        ArrayList<String> key = new ArrayList<String>();
        Set<String> set = new HashSet<String>();

        for (Map.Entry<String, String> entry : map.entrySet()) {
        	set.add(entry.getValue());
		}
        key.addAll(set);
        return key;
        }
    
	public static boolean isSessionAbortedorCompleted(final String sessionStatus) {
		// Exact, case-sensitive match on the two status strings; a null status throws
		// NullPointerException.
		return (sessionStatus.equals("Aborted") || sessionStatus
				.equals("Complete"));
	}
	
	/**
	 * Joins with a colon, e.g. "filer1" and "vol1" give "filer1:vol1", the key form looked up in
	 * the snapmirror relation maps.
	 */
	private static String buildKey(final String s1, final String s2) {
        return s1 + ":" + s2;
    }
	
	public static boolean isPrimaryAndSecondary(List<String> keyList,String volName,ControllerSnapMirrorRelationShip vFilerRelationMap,ControllerSnapMirrorRelationShip pFilerRelationMap) {
		Map<String, List<String>> smSourceRelationMap = null;
		Map<String, List<String>> smDestRelationMap = null;
		smSourceRelationMap = vFilerRelationMap.getSmSourceRelationMap();
        smDestRelationMap = vFilerRelationMap.getSmDestRelationMap();
		// The pFiler source and destination entries are put into the maps obtained from
		// vFilerRelationMap, so a key from either relationship is found, with pFiler values
		// replacing vFiler ones on equal keys.
		smSourceRelationMap.putAll(pFilerRelationMap.getSmSourceRelationMap());
		smDestRelationMap.putAll(pFilerRelationMap.getSmDestRelationMap());
		// Returns true as soon as one keyList entry joined with volName is both a snapmirror
		// source key and a destination key; an empty keyList gives false.
		for (String str : keyList) {
                String key = buildKey(str, volName);
				if (smSourceRelationMap.containsKey(key)
						&& smDestRelationMap.containsKey(key)) {
					return true;
				}
			}
		return false;
	}
}
