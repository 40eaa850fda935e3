package com.soltevo.transition.gui.server.project;

import com.soltevo.transition.gui.shared.Project;
import com.soltevo.transition.gui.shared.SubProject;
import com.soltevo.transition.gui.shared.TransitionConstant;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.shared.Volume;
import com.soltevo.transition.gui.util.TransitionAdapterUtil;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The <code>ProjectCreatorBucket</code> is map which will be used to hold the volumes
 * which are belongs to Standalone,Primary and Secondary<code>Volume</code> 
 *
 */
public class ProjectCreatorBucket {
	
		
	/**
	 * It will be used to create the sub projects under main project
	 */
	private String subProjectname = TransitionConstant.SUBPROJECT_NAME;
	/**
	 * It will be used to maintain the sub project count
	 */
	private int subProjectCount =1;
	
	/**
	 * Sub project count reached after skipping existing sessions, used as reference when decrementing the count.
	 */
	private int startCount = 1;
	
	boolean incrementFlag =false;
	/**
	 * Map which holds  sub projects related to group 
	 */
	private Map<String,List<SubProject>> subProjectCreatorBucket;
	
	private final  Logger logger = LoggerFactory.getLogger(ProjectCreatorBucket.class);

	public ProjectCreatorBucket(){
		
		subProjectCreatorBucket = new HashMap<String, List<SubProject>>();
		init();
	}
	
	private void init() {
		subProjectCreatorBucket.put(TransitionConstant.STANDALONE, new ArrayList<SubProject>());
		subProjectCreatorBucket.put(TransitionConstant.PRIMARY, new ArrayList<SubProject>());
		subProjectCreatorBucket.put(TransitionConstant.SECONDARY, new ArrayList<SubProject>());
	}
	/**
	 * The <code>addIntoBucket</code> method is used to add volume in the sub project based on type and also handling all the scenarios 
	 * @param volume
	 * @param type
	 * @param filerName
	 * @param vFilerName
	 * @param projectName
	 * @param currentSubProject
	 * @param project
	 * @throws TransitionGUIException
	 */
	public void addIntoBucket(Volume volume, String type, String filerName,String vFilerName, String projectName,SubProject currentSubProject,Project project) throws TransitionGUIException{
		
		List<SubProject> subProjectCreatorList = Collections.emptyList();
		
		String currentBucketType=null;
		if(null==currentSubProject)
		{
			// A standalone volume joins primary when primary's first sub project is on the same
			// filer, otherwise secondary; with primary empty it stays standalone and
			// currentBucketType is null, so the duplicate check is skipped.
			if(type.equalsIgnoreCase(TransitionConstant.STANDALONE)){
				
				if(subProjectCreatorBucket.get(TransitionConstant.PRIMARY).size()>0){
				if(subProjectCreatorBucket.get(TransitionConstant.PRIMARY).get(0).getFilerName().equalsIgnoreCase(filerName)){
					subProjectCreatorList = subProjectCreatorBucket.get(TransitionConstant.PRIMARY);
					currentBucketType = TransitionConstant.PRIMARY;
					
				}
				else {
					subProjectCreatorList = subProjectCreatorBucket.get(TransitionConstant.SECONDARY);
					currentBucketType = TransitionConstant.SECONDARY;
				}
				}
				else{
					subProjectCreatorList = subProjectCreatorBucket.get(type);
				}
					
				
			}
			else{
				subProjectCreatorList = subProjectCreatorBucket.get(type);
				currentBucketType= type;
			}
		}
		else{
			 subProjectCreatorList = subProjectCreatorBucket.get(currentSubProject.getType());
			 if(type.equalsIgnoreCase(TransitionConstant.STANDALONE)){
				if(subProjectCreatorBucket.get(TransitionConstant.PRIMARY).size()>0){
					if(subProjectCreatorBucket.get(TransitionConstant.PRIMARY).get(0).getFilerName().equalsIgnoreCase(filerName)){
						currentBucketType = TransitionConstant.PRIMARY;					
					}
					else {
						currentBucketType = TransitionConstant.SECONDARY;
					}
				}
				
			 }
			 else{
				 currentBucketType = type ;
			 }
			 
		}
		//Volume already held by the associated bucket's sub project for the same filer is not added again
		
		if(currentBucketType!=null){
		
		String assoBucketType = getAssoBucketType(currentBucketType);
		// A volume already in the paired bucket for this filer is skipped if the target bucket has
		// a sub project, otherwise it is moved out of the paired bucket.
		if(subProjectCreatorBucket.get(assoBucketType).size()>0){ 
			if(subProjectCreatorBucket.get(assoBucketType).get(0).getFilerName().equalsIgnoreCase(filerName)){
				if(subProjectCreatorBucket.get(assoBucketType).get(0).getVolumeList().contains(volume)){
					
					if(subProjectCreatorList.size()>0){
						return;
					}
					else{
						subProjectCreatorBucket.get(assoBucketType).get(0).getVolumeList().remove(volume);
					}
				} 
		    }
		}
		}
		
		Iterator<SubProject> subProjectIterator =  subProjectCreatorList.iterator();
		// Only the first sub project in a bucket ever receives volumes, and a volume already
		// present is not added twice.
		if(subProjectIterator.hasNext()){
			SubProject subproject =subProjectIterator.next();
			
			if(!subproject.getVolumeList().contains(volume)){		
				subproject.getVolumeList().add(volume);
			}
			return;			
		}
		
		SubProject projectCreator =null;
		if(null != currentSubProject){
				projectCreator= new SubProject();
				projectCreator.setName(currentSubProject.getName());
				projectCreator.setType(currentSubProject.getType());
				projectCreator.setFilerName(currentSubProject.getFilerName());
				projectCreator.setConfigurationComplete(currentSubProject.isConfigurationComplete());
				projectCreator.setControllerAddress(TransitionAdapterUtil.getControllerAddress(currentSubProject.getFilerName()));
				projectCreator.setvFilerName(currentSubProject.getvFilerName());
				projectCreator.setClusterIp(currentSubProject.getClusterIp());
				projectCreator.setClusterName(currentSubProject.getClusterName());
				projectCreator.setvServer(currentSubProject.getvServer());
				projectCreator.setScheduleName(currentSubProject.getScheduleName());	
				projectCreator.setLifInfos(currentSubProject.getLifInfos());
				projectCreator.setEditConfiguration(currentSubProject.isEditConfiguration());				
				projectCreator.setAggregateVolumeList(currentSubProject.getAggregateVolumeList());
			}
		else{
			
			String subPrjName;
			projectCreator= new SubProject();
			if(!projectName.isEmpty()){
				
				subPrjName= projectName+"_"+subProjectname +subProjectCount;
				
				// Skips names whose sessions exist; for example, with project "P" and sessions for
				// count 1 and 2 in place, the name ends with count 3, and startCount records that
				// floor.
				while(verifySessionExist(subPrjName)){
					incrementFlag =true; 
					subProjectCount++;
					startCount = subProjectCount; 
					subPrjName= projectName+"_"+subProjectname +subProjectCount;					
				}
				
			}
			else{
				subPrjName = subProjectname +subProjectCount;
					
					while(verifySessionExist(subPrjName)){
						incrementFlag =true; 
						subProjectCount++;
						startCount = subProjectCount; 
						subPrjName= subProjectname +subProjectCount;					
					}				
			}			
									
			logger.info("SubProject created : "+subPrjName);
			projectCreator.setName(subPrjName);
			projectCreator.setType(type);
			projectCreator.setFilerName(filerName);
			projectCreator.setConfigurationComplete(false);	
			projectCreator.setControllerAddress(TransitionAdapterUtil.getControllerAddress(filerName));
			projectCreator.setvFilerName(vFilerName);				
			
			// An earlier standalone sub project on the same filer is folded into the new one and
			// the standalone bucket is emptied.
			boolean currentReference = subProjectCreatorBucket.get(TransitionConstant.STANDALONE).size()>0 && (subProjectCreatorBucket.get(TransitionConstant.STANDALONE).get(0).getFilerName().equalsIgnoreCase(filerName));
			if(currentReference){
				List<Volume> volsObj = subProjectCreatorBucket.get(TransitionConstant.STANDALONE).get(0).getVolumeList();
			// For scenario in step2  user seletcts volume from Standalone and drop it into new subproject
			for (Volume vol : volsObj) {				
				if(vol.equals(volume))
					continue;
				projectCreator.getVolumeList().add(vol); 
				}
			subProjectCreatorBucket.get(TransitionConstant.STANDALONE).clear();
			
		}
		}
		// The index is stored before the counter is adjusted below.
		project.setSubProjectIndex(subProjectCount);
		projectCreator.getVolumeList().add(volume);
		subProjectCreatorList.add(projectCreator);
		// After session skipping, non-standalone types advance the counter and standalone steps
		// back, but never below startCount.
		if(incrementFlag){
		     if(!type.equalsIgnoreCase(TransitionConstant.STANDALONE)){ 
			subProjectCount++;
		     }
		     else {
	              if(startCount < subProjectCount){
	        	  subProjectCount--;
	            	  }
		     	  }
		}
		//Existing Sub project(ex: subPrj_1) exists and user wants to add another volume but not to same sub project so increment the sub project No ex: subPrj_2
	    else if(subProjectCount<2 && !type.equalsIgnoreCase(TransitionConstant.STANDALONE) ){
			subProjectCount++;
		}
		else if(subProjectCount!=1 ){ 
		subProjectCount--;	
		}		
	}
	
	
	private String getAssoBucketType(String currentBucketType) {
	
		if(currentBucketType.equalsIgnoreCase(TransitionConstant.PRIMARY)){
			
			return TransitionConstant.SECONDARY;
		}
		return TransitionConstant.PRIMARY;
	}

	/**
	 * The <code>getAllListFromsubProjectCreatorBucket</code> method is used to get the all sub project creators from inside the bucket 
	 * @return list of subprojects
	 */
	public List<SubProject> getAllListFromsubProjectCreatorBucket(){
		
		Iterator<String> iterator = subProjectCreatorBucket.keySet().iterator();
		List<SubProject> projectCreatorsList = new ArrayList<SubProject>();
		while(iterator.hasNext()){
			String key = iterator.next();
			 projectCreatorsList.addAll(subProjectCreatorBucket.get(key));			
		}
		return projectCreatorsList;
	}

	/**
	 * The <code>clear</code> method is used to clear the List from inside the bucket 
	 */
	public void clear() {
		// Removes the three bucket keys too, so addIntoBucket will fail after this unless init
		// runs again.
		subProjectCreatorBucket.clear();		
	}
	
	private boolean verifySessionExist(String projectName){

		// A session lookup error is printed and treated as a free name.
		try {	
			if(!TransitionSession.exists(projectName)){
				return false;
			}	
			
			else {
				return true;
			}	
		} catch (TransitionSessionException e) {
		
			e.printStackTrace();
			}
		return false;	
	}

}
