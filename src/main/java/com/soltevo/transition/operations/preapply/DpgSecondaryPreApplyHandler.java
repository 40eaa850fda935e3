package com.soltevo.transition.operations.preapply;

import com.soltevo.ontap.api.ErrorEnum;
import com.soltevo.ontap.api.job.JobScheduleGetRequest;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.JsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.session.dal.TransitionSessionType;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.AbstractOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.complete.SecondaryRequiredOriginPrimaryInfo;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.util.DpgCtaJson;
import com.soltevo.transition.operations.util.SevenModeScheduleThrottleInfo;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.Map;

public class DpgSecondaryPreApplyHandler extends AbstractOp {
   private transient Map<String, OperationalMessageInfo> dpgOperationalMessageMap;
   /**
    * Built at field initialization, which runs after the super constructor, so the session cache
    * is already available.
    */
   private final transient DpgCtaJson dpgCtaJson = new DpgCtaJson(this.getOperationsInfoCache().getSessionInfoCache());
   private final transient SecondaryRequiredOriginPrimaryInfo secondaryRequiredOriginPrimaryInfo;
   
   
   /**
    * @param operationsInfoCache
    * @throws TransitionSessionException
    * @throws TransitionOperationException
    * @throws CredentialBankException
    * @throws ZapiExecutionException
    * @throws JobManagerException 
    * @throws TransitionMessagesException 
    */
   public DpgSecondaryPreApplyHandler(TransitionOperationsInfoCache operationsInfoCache) throws TransitionSessionException, TransitionOperationException, CredentialBankException, ZapiExecutionException, JobManagerException, TransitionMessagesException {
      super(operationsInfoCache);
      // The translate data must be loaded in the constructor because execute reads its schedule
      // map and then saves it.
      this.dpgCtaJson.loadTranslatePojo();
      this.secondaryRequiredOriginPrimaryInfo = new SecondaryRequiredOriginPrimaryInfo(this, TransitionOperation.COMPLETE);
   }
   
   //reads 7Mode schedule information and create 7Mode schedules in C-Mode
   @Override
   public void execute() throws TransitionSessionException, TransitionOperationException, CredentialBankException, ZapiExecutionException, JobManagerException, TransitionMessagesException{
      // Only secondary sessions create schedules; other session types do nothing and save nothing.
      if(this.getType() == TransitionSessionType.SECONDARY) {
         this.dpgOperationalMessageMap = JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.DPG).getOperationalMessageObject();  //load all the dpg messages
         // Must run before schedule names are made, since they use the 7-Mode source volume from
         // these relations.
         this.secondaryRequiredOriginPrimaryInfo.init();
         this.createSevenToCModeSchedules();
         this.dpgCtaJson.saveTranslatePojo();   //save dpgCtaJson translate file with schedule creation information
         this.dpgCtaJson.saveSevenToCRelationsPojo();  //save the seven-to-C relations data
      }
   }
   
   /**
    * Creates 7Mode schedules in C-Mode
    * Iterates over getSevenToCModeScheduleThrottleInfoMap() of dpgCtaJson which has the 7Mode to C-Mode schedule mapping
    * We will generate unique schedule name format from 7Mode src volume and c-mode volume and 
    * continuously check in loop if schedule present in c-mode with append I to generated schedule name
    * @throws CredentialBankException 
    * @throws TransitionOperationException 
    */
   private void createSevenToCModeSchedules() throws CredentialBankException, TransitionOperationException {
      for(Map.Entry<String, SevenModeScheduleThrottleInfo> entry: this.dpgCtaJson.getTranslatePojo().getSevenToCModeScheduleThrottleInfoMap().entrySet() ) {
         try {
            // Entries without a cron create request are skipped, and their created flag is left as
            // it was.
            if(entry.getValue().getJobScheduleCronCreateRequest() != null) {
               final String schedule = this.generateUniqueJobScheduleName(entry.getKey());
               if(schedule != null) {
                  // The chosen name is written into the request, so the success and failure
                  // messages read it back from there.
                  this.getZapiRunners().executeCModeZapi(entry.getValue().getJobScheduleCronCreateRequest().withJobScheduleName(schedule));  //schedule name is unique on the cluster
                  entry.getValue().setScheduleCreated(true);
                  this.addResultEntry(this.dpgOperationalMessageMap.get("apply.create.schedule").getResultEntry("success")
                        .withDescriptionOptions(new Object[] {entry.getValue().getJobScheduleCronCreateRequest().getJobScheduleName(), this.getClusterName()})
                        .withMessageOptions(new Object[] {entry.getValue().getJobScheduleCronCreateRequest().getJobScheduleName(), this.getClusterName()}));
               } else {
                  // unique schedule name not found
                  entry.getValue().setScheduleCreated(false);
               }
            }
         } catch (ZapiExecutionException e) {
            // The name is checked before creation, so another creator can still take it first; the
            // create then fails and is only recorded here.
            entry.getValue().setScheduleCreated(false);
            this.addResultEntry(this.dpgOperationalMessageMap.get("apply.create.schedule").getResultEntry("failure")
                  .withDescriptionOptions(new Object[] {entry.getValue().getJobScheduleCronCreateRequest().getJobScheduleName(), this.getClusterName()})
                  .withMessageOptions(new Object[] {entry.getValue().getJobScheduleCronCreateRequest().getJobScheduleName(), this.getClusterName(), e.getMessage()}));
         }
      }
   }

   /**
    * The generateUniqueJobScheduleName method will generate unique schedule name format from 7Mode source volume and 
    * c-mode volume 
    * Loop until 7Mode source volume and c-mode volume added schedule name unique number doesnot exists at c-mode cluster target_svm
         i.e sched_7ModsrcVol_DestPrmVol_0
         i.e sched_7ModsrcVol_DestPrmVol_1 
    * @param sevenModeVol
    * @return schedule name which is unique, or null if the lookup failed
    * @throws CredentialBankException
    * @throws TransitionOperationException
    */
   private String generateUniqueJobScheduleName(final String sevenModeVol) throws CredentialBankException, TransitionOperationException {
      final JobScheduleGetRequest jobScheduleGetRequest = new JobScheduleGetRequest(); 
      final String sourceVol = this.secondaryRequiredOriginPrimaryInfo.getSevenToSevenRelationsOfSession().getSnapmirrorSourceVolume(sevenModeVol);  //get 7Mode source volume for which we are creating schedule
      final String cModeVolume = this.getVolumeMap().get(sevenModeVol).getVolumeName(); //get c-mode destination volume
      // For example, source "vol1" and destination "dst1" give "sched_vol1_dst1_0", then
      // "sched_vol1_dst1_1", and so on.
      final String scheduleName = "sched_" + sourceVol + "_" + cModeVolume + "_%s";
      
      // A successful get means the name is taken, so the loop tries the next number; there is no
      // upper bound.
      for(int i=0;;i++) { //loop ends by returning from the catch block
         try {
            this.getZapiRunners().executeCModeZapi(jobScheduleGetRequest.withJobScheduleName(String.format(scheduleName, i)));
         } catch(ZapiExecutionException ze) {
            // Only "object not found" shows that a name is free; any other error stops the search.
            if(ze.getErrorCode() == ErrorEnum.EOBJECTNOTFOUND.getCode()) {   //name with number not found break the loop
               return String.format(scheduleName, i);   //returning the schedule name 
            } else {
               //some problem finding schedule log the message and exit
               this.addResultEntry(this.dpgOperationalMessageMap.get("generate.create.schedule").getResultEntry("failure")
                     .withDescriptionOptions(new Object[] {sourceVol, cModeVolume})
                     .withMessageOptions(new Object[] {sourceVol, cModeVolume, ze.getMessage()}));
               // Returning null means the caller skips creation and marks the schedule as not
               // created.
               return null;
            }
         }
      }
   }
}
