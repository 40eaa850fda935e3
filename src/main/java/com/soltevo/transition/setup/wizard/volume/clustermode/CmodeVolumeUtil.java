package com.soltevo.transition.setup.wizard.volume.clustermode;

import com.soltevo.ontap.api.aggr.AggrAttributes;
import com.soltevo.ontap.api.volume.VolumeAttributes;
import com.soltevo.ontap.api.volume.VolumeInfo;
import com.soltevo.transition.cli.util.ConsoleUtil;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.util.MessageType;
import com.soltevo.transition.common.util.SimpleDataConverter;
import com.soltevo.transition.common.util.ontap.OnTapGeneric7ModeOps;
import com.soltevo.transition.common.util.table.ColumnFormat;
import com.soltevo.transition.common.util.table.EJustification;
import com.soltevo.transition.common.util.table.Table;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.setup.wizard.util.CmodeVolumeStore;
import com.soltevo.transition.setup.wizard.util.VolumeInfoStore;
import com.soltevo.transition.setup.wizard.util.WizardContext;
import com.soltevo.transition.setup.wizard.volume.MsgKey;
import com.soltevo.transition.wizard.framework.exception.WizardException;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Shared wizard state for cluster-mode volume placement, reached through getInstance(); public
 * fields are read and reset by the navigators.
 */
public final class CmodeVolumeUtil{
	
	public static final Logger LOGGER = LoggerFactory.getLogger(CmodeVolumeUtil.class);
	public transient String[] volumesToModify;	
	public int iterateCount;
	private WizardContext context = WizardContext.getContext();
	private static CmodeVolumeUtil cmodeVolinfo;     
    public static List<String> aggrLists = new ArrayList<>();  
    public CmodeVolumeStore cmVolstore;
    
    public transient boolean doneWithBlock;
	 
	public Set<String> modifiableVolList=new HashSet<>();
	public static final transient int TRUNCATE_LENGTH = 190;
    public transient boolean skipAutoplacement;
	/**
	 * This is a singleton class, so the default constructor is
	 * declared as protected
	 */
	protected CmodeVolumeUtil() {
        
	}
 
	/**
	 * singleton to get instance of CmodeVolumeUtil
	 * @return the shared instance
	 */
	public synchronized static CmodeVolumeUtil getInstance() {
		// Lazy creation under the class lock, so every caller gets the same instance.
		if (cmodeVolinfo == null) {
			cmodeVolinfo = new CmodeVolumeUtil();
		}
		return cmodeVolinfo;
	}	
	
	/**
	 * this will read the VFiler volume list and
	 * store the params / volume entry.
	 * 
	 * @throws WizardException
	 * @throws CredentialBankException
	 * @throws ZapiExecutionException
	 */
	
	public void readAllVFilerVolumeListInfo()
			throws WizardException, CredentialBankException, ZapiExecutionException {
		OnTapGeneric7ModeOps outbound7mOps = context.getOutBound7ModeOps();
		outbound7mOps.refreshAndFetch7mVolumesInfo();
	}
	

	/**
	 * Generate the names for the cluster-mode volume corresponding to 7-Mode volumes
	 * @throws WizardException
	 * @throws CredentialBankException
	 * @throws ZapiExecutionException
	 */
	
	public void generateAttributesForNewCModeVols() 
			throws WizardException, CredentialBankException, ZapiExecutionException {
		CmodeVolumeStore cmStore = null;
		Map<String, VolumeAttributes> volAttrsMap = null;
		// Existing volume attributes are fetched only when the Vserver exists; otherwise the map
		// stays null and no name check is done.
		if (context.getInfoCMode().isVserverExists()) {
			volAttrsMap = context.getOnTapWaflCModeOps().fetchVserverVolInfoMap();
		}
		for (String vol7m : context.getVolStore().getAutoPlacementVolPairMap().keySet()) {
			CmodeVolumeStore cModeInfo = context.getVolStore().getAutoPlacementVolPairMap().get(vol7m);
			if (cModeInfo == null) {
				String cmVolName = generateCmodeVolName(vol7m, volAttrsMap);
				// New pairs start as ADD with no aggregate, so the placement step will choose one.
				cmStore = new CmodeVolumeStore(cmVolName, null, getSuggestedCmodeVolSize(vol7m), "To be created", CmodeVolumeStore.OPERATION.ADD);
				context.getVolStore().getAutoPlacementVolPairMap().put(vol7m, cmStore);
			} else {
				// Volumes already in the session (NOP) still take space, so their suggested size
				// is deducted from their aggregate's available size.
				if ((cModeInfo.isNewVolume()) && (cModeInfo.getOperation() == CmodeVolumeStore.OPERATION.NOP)) {
					reduceAggrSizeBySize(getSuggestedCmodeVolSize(vol7m), cModeInfo.getAggregate());
				}				
			}
		}
	}
	
	/**
	 * Change the size of already generated cluster-mode volume
	 * @throws CredentialBankException
	 * @throws ZapiExecutionException
	 */	
	
	public void updateSizeForNewCModeVolumesInAutoPlacementVolPairMap() 
			throws CredentialBankException, ZapiExecutionException {
		for (String vol7m : context.getVolStore().getAutoPlacementVolPairMap().keySet()) {
			CmodeVolumeStore cModeInfo = context.getVolStore().getAutoPlacementVolPairMap().get(vol7m);
			if (cModeInfo != null) {
				if ((cModeInfo.isNewVolume()) && (cModeInfo.getOperation() == CmodeVolumeStore.OPERATION.NOP)) {
					cModeInfo.setSize(getSuggestedCmodeVolSize(vol7m));
				}
			}
		}
	}
	
	/**
	 * Mutates the cached aggregate's available size; it can go negative, and an unknown aggregate
	 * name is ignored.
	 */
	public void reduceAggrSizeBySize(BigInteger size, String aggrName){
		List<AggrAttributes> aggrAttrList = getAggrListForPlacement();
		for (AggrAttributes aggrInfo:aggrAttrList){
			if(aggrInfo.getAggregateName().equals(aggrName)){
				BigInteger remSize = aggrInfo.getAggrSpaceAttributes().getSizeAvailable().subtract(size);
				aggrInfo.getAggrSpaceAttributes().setSizeAvailable( remSize);					
				break;	
			}
		}		
	}

	/**
	 * This is main procedure of volume placement
	 * <p>The function will place the volume list onto the selected aggregates of the cluster.</p>
	 * @param volList List of volume object with its attribute.
	 */
	
	public void cModeVolumeAggrAutoPlacement(List<VolumeInfo> volList) {
		VolumeInfoStore volStore = context.getVolStore();
		// Volumes are taken in size order as returned by sortVolumeBySize, and aggregates are
		// re-sorted before each ADD placement so the deductions made by earlier placements are
		// taken into account.
		List<VolumeInfo> volumeList = volStore.sortVolumeBySize(volList);
		List<AggrAttributes> aggrAttrList = getAggrListForPlacement();
		if (!CollectionUtils.isEmpty(volumeList)) {
			for (VolumeInfo volInfo : volumeList) {
				// Assumes every volume in the list has a non-null pair in the map; a missing pair
				// throws here.
				CmodeVolumeStore cmStore = volStore.getAutoPlacementVolPairMap().get(volInfo.getName());
				if (cmStore.getOperation() == CmodeVolumeStore.OPERATION.ADD) {
					aggrAttrList = context.getVolStore().sortAggrBySize(aggrAttrList);
					String aggrName = findSuitableAggrForPlacement(cmStore, volInfo, aggrAttrList);
					if (StringUtils.isBlank(aggrName)) {
						cmStore.setAggregate(null);
					} else {
						cmStore.setAggregate(aggrName);
					}
				} else if (cmStore.getOperation() == CmodeVolumeStore.OPERATION.MODIFY) {
					// A MODIFY volume keeps its chosen aggregate; if it does not fit there, the
					// pair falls back to ADD with no aggregate.
					String aggr = doVolAutoPlacementWithGivenAggregate(cmStore, volInfo, aggrAttrList);
					if (StringUtils.isBlank(aggr)) {
						cmStore.setAggregate(null);
						cmStore.setOperation(CmodeVolumeStore.OPERATION.ADD);
					} else {
						cmStore.setAggregate(aggr);
					}
				}
				volStore.getAutoPlacementVolPairMap().put(volInfo.getName(), cmStore);
			}
		}
	}

    /**
	 * This will use same aggregate of give cModVolInfo even if auto-placement failed, 
	 * will give error message if it can not place
	 * the volume in this aggregate.
	 * @param cmVolStore
	 * @param volumeInfo
	 * @param aggrAttributeList
	 * @return aggrName, if it is assigned a volume else blank string.
	 */
	
	public String doVolAutoPlacementWithGivenAggregate(CmodeVolumeStore cmVolStore, VolumeInfo volumeInfo, List<AggrAttributes> aggrAttributeList) {
		// Clears any earlier error so that only the outcome of this attempt is shown.
		cmVolStore.setErrorMessage(null);
		AggrAttributes aggr = null;
		String aggrName = "";
		for(AggrAttributes aggrInfo:aggrAttributeList){
			if(aggrInfo.getAggregateName().equals(cmVolStore.getAggregate())){
				aggr = aggrInfo;
				break;
			}
		}
		// The aggregate may not be among the selected ones, so fall back to the full aggregate
		// map.
		if (aggr == null) {
			Map<String, AggrAttributes> aggrMap = context.getVolStore().getAggrMap();
			if (aggrMap != null && aggrMap.containsKey(cmVolStore.getAggregate())) {
				aggr = aggrMap.get(cmVolStore.getAggregate());
			}
		}
		if (aggr != null) {
			BigInteger size = aggr.getAggrSpaceAttributes().getSizeAvailable().subtract(volumeInfo.getSizeTotal());
			// A negative result means no room; available space is left unchanged and the error is
			// recorded. Example: 100 available minus 120 gives -20, which fails.
			if (size.compareTo(BigInteger.ZERO) < 0) {
				LOGGER.debug(MsgKey.VOLUME_PLACEMENT_FAILED_NO_SPACE_ON_AGGR.localize(cmVolStore.getVolumeName(), cmVolStore.getAggregate()));
				cmVolStore.setErrorMessage(MsgKey.VOLUME_PLACEMENT_FAILED_NO_SPACE_ON_AGGR.localize(cmVolStore.getVolumeName(), cmVolStore.getAggregate()));
			} else {
				aggr.getAggrSpaceAttributes().setSizeAvailable(size);
				aggrName = aggr.getAggregateName();
			}
		}
		return aggrName;
	}

   /**
     * Tries to place the volume on the first aggregate of the list.
	 * @param cmVolStore
	 * @param volumeInfo
	 * @param aggrAttributeList
	 * @return aggrName, if it is assigned a volume else blank string.
	 */

	private String findSuitableAggrForPlacement(CmodeVolumeStore cmVolStore, VolumeInfo volumeInfo, List<AggrAttributes> aggrAttributeList) {
		cmVolStore.setErrorMessage(null);
		String aggrName="";
		// Only the head of the list is tried, so the caller must sort it first; an empty list
		// throws.
		BigInteger size = aggrAttributeList.get(0).getAggrSpaceAttributes().getSizeAvailable().subtract(volumeInfo.getSizeTotal());
		if (size.compareTo(BigInteger.ZERO) < 0) {
			LOGGER.debug(MsgKey.VOLUME_PLACEMENT_FAILED_NO_AGGR_SPACE.localize(cmVolStore.getVolumeName()));
			cmVolStore.setErrorMessage(MsgKey.VOLUME_PLACEMENT_FAILED_NO_AGGR_SPACE.localize(cmVolStore.getVolumeName()));
		} else {
			aggrName = aggrAttributeList.get(0).getAggregateName();
			aggrAttributeList.get(0).getAggrSpaceAttributes().setSizeAvailable(size);	
		}
		return aggrName;
	}
	
	/**
	 * returns aggregate which is in place and choosen by user for placement
	 * @return
	 */
	
	private List<AggrAttributes> getAggrListForPlacement(){
		List<AggrAttributes> result = new ArrayList<>();
		VolumeInfoStore volStore = context.getVolStore();
		Map<String, AggrAttributes> aggrMap = volStore.getAggrMap();
		Set<String> selAggrs = volStore.getSelectedAggrList();
		for (String aggr: selAggrs){
			// A selected name absent from the map adds a null entry.
			result.add(aggrMap.get(aggr));
		}
		return result;
	}
	//help function to get the list of 7-Mode volume which are needed to be place in cluster.
	
	public List<VolumeInfo> getVolListForPlacement() throws CredentialBankException, ZapiExecutionException{
		List<VolumeInfo> result = new ArrayList<>();
		for (String vol: context.getVolStore().getAutoPlacementVolPairMap().keySet()){
			// NOP pairs are already in the session and are not placed again.
			if(context.getVolStore().getAutoPlacementVolPairMap().get(vol).getOperation() != CmodeVolumeStore.OPERATION.NOP){
				result.add(context.getOutBound7ModeOps().get7ModeVolumeInfo(vol));
			}
		}
		return result;
	}
	
	/**
	 * get the suggested cluster volume size
	 * @param vol7mName
	 * @return
	 * @throws CredentialBankException
	 * @throws ZapiExecutionException
	 */
	
	public BigInteger getSuggestedCmodeVolSize(String vol7mName)
			throws CredentialBankException, ZapiExecutionException {
		VolumeInfo volumeInfo = context.getOutBound7ModeOps().get7ModeVolumeInfo(vol7mName);
		// The snapshot reserve is taken as 1 KiB blocks and added to the total. Example: total
		// 1,000,000 plus 10 blocks gives 1,010,240. Returns zero when the info or its reserve is
		// null.
		return (volumeInfo != null && volumeInfo.getSnapshotBlocksReserved() != null ? 
				volumeInfo.getSizeTotal().add(volumeInfo.getSnapshotBlocksReserved().multiply(new BigInteger("1024"))):
					BigInteger.ZERO);
	}

	private String generateCmodeVolName(String name, Map<String, VolumeAttributes> volAttrsMap) throws WizardException {
		final int DEF_ERROR = 0;		// no error, name is valid
		final int VOLUME_EXISTS = 1;    // volume already exists on the Vserver
		final int GTE_MAX_SIZE = 2;     // Greater or Equal to the max length
		final int SIMILAR_FOUND = 3; 	// Similar volume found i.e. could cause issue in volume creation
		String volName = name;
		String baseName = name;
		if (context.getInfoCMode().isVserverExists()) {
			// generate a unique name
			int count = 0;
			List<String> generatedCmodeNames = new ArrayList<>();
			if(!(context.getVolStore().autoPlacementVolPairMap.keySet().isEmpty())){
				for (String volname: context.getVolStore().autoPlacementVolPairMap.keySet()){
					if(context.getVolStore().autoPlacementVolPairMap.get(volname) != null){
						generatedCmodeNames.add(context.getVolStore().autoPlacementVolPairMap.get(volname).getVolumeName());
					}
				}
			}
			// Loops until a name is valid on the Vserver and unused by any other generated pair.
			// Any unhandled error code re-checks the same name.
			while (true) {
				int errorcode = context.getOnTapWaflCModeOps().checkNewCmVolNameValidity(volName, volAttrsMap);
				if (errorcode == DEF_ERROR) {
					// check in the auto placement volume pair map if the same name has been generated
					if(!(generatedCmodeNames.contains(volName))){
						break;
					}
					// same name found, set error code to enter the below block to generate new volume.
					errorcode = SIMILAR_FOUND;
				}
				switch (errorcode) {  
				case SIMILAR_FOUND: // If the same name has been generated during for some other volume, the need to generate new name for this volume.
					break;
				case VOLUME_EXISTS:
					break;
				case GTE_MAX_SIZE:
					// Truncates to 190 characters and re-checks it without a suffix; later
					// suffixes build on the truncated base.
					baseName = volName.substring(0, TRUNCATE_LENGTH);
					volName = baseName;
					continue;
				default:
					continue;
				} // end of switch
				// Attempt to Find a new Volume Name
				volName = String.format("%s_%s", baseName, count++);
			}
		}
		return volName;
		
	}

	public void displayVolumePlacement(Map<String, CmodeVolumeStore> volCmodeMap) {
		List<ColumnFormat> formats = new ArrayList<>();
		StringBuilder errorMessages = new StringBuilder();
		// An empty map prints nothing at all.
		if (!volCmodeMap.isEmpty()) {
			formats.add(new ColumnFormat(20, EJustification.LEFT, "7-Mode volume"));
			formats.add(new ColumnFormat(20, EJustification.LEFT, "Cluster-Mode volume"));
			formats.add(new ColumnFormat(10, EJustification.LEFT, "Size"));
			formats.add(new ColumnFormat(20, EJustification.LEFT, "Aggregate"));
			formats.add(new ColumnFormat(12, EJustification.CENTER, "In-Session?"));
			formats.add(new ColumnFormat(15, EJustification.CENTER, "Status"));
			Table volTable = new Table(formats);
			SimpleDataConverter size = new SimpleDataConverter();
			for (String vol : volCmodeMap.keySet()) {
				CmodeVolumeStore cmStore = volCmodeMap.get(vol);
				List<String> tableData = new ArrayList<>();
				tableData.add(vol);
				tableData.add(cmStore.getVolumeName());
				if (cmStore.getSize() == null) {
					tableData.add(null);
				} else {
					size.setSize(cmStore.getSize());
					tableData.add(size.convertToPrintableFormat());
				}
				if (StringUtils.isBlank(cmStore.getAggregate())) {
					// Errors are gathered only for unplaced volumes and printed after the table.
					if (!StringUtils.isBlank(cmStore.getErrorMessage())) {
						errorMessages.append(MessageType.ERROR + " : " + cmStore.getErrorMessage() + "\n");
					}
					tableData.add(null);
				} else {
					tableData.add(cmStore.getAggregate());
				}
				// NOP marks a pair already in the session.
				tableData.add((cmStore.getOperation() == CmodeVolumeStore.OPERATION.NOP) ? "yes" : "no");
				tableData.add(cmStore.getVolumeStatus());
				volTable.addRow(tableData);
			}
			ConsoleUtil.printMessage(true, volTable.getTable(), true);
			if (!StringUtils.isBlank(errorMessages.toString())) {
				ConsoleUtil.printMessage(false, errorMessages.toString(), true);
			}
		}
	}
	
	/**
	 * Matches by aggregate name only; a null name matches an entry whose name is null.
	 */
	public static boolean isAggrContainsInTheList(Collection<AggrAttributes> validAggrs, String aggr) {
		boolean valid = false;
		Iterator<AggrAttributes> iterator = validAggrs.iterator();
		while (iterator.hasNext()) {
			if (StringUtils.equals(iterator.next().getAggregateName(), aggr)) {
				valid = true;
				break;
			}
		}
		return valid;
	}

	public boolean isSkipAutoplacement() {
		return skipAutoplacement;
	}

	public void setSkipAutoplacement(boolean skipAutoplacement) {
		this.skipAutoplacement = skipAutoplacement;
	}	
}
