package com.soltevo.transition.streammanager.utils;

import com.soltevo.ontap.api.snapmirror.SnapmirrorInfo;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.streammanager.data.BaselineOperationQueueEntity;
import com.soltevo.transition.streammanager.data.OperationQueueEntity;
import com.soltevo.transition.streammanager.data.UpdateOperationQueueEntity;

import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Contains support methods for dealing with Operation Queue entities.
 * 
 *
 */
public final class StreamManagementUtils {

	/**
	 * Prevents instantiation of this utility class.
	 */
	private StreamManagementUtils() {
	}

	/**
	 * Returns a <code>OperationQueueEntity</code> that represents a volume
	 * within the operation queue and its metadata.
	 * 
	 * @param volumeName
	 *            Name of volume to retrieve from operation queue.
	 * @param operationsQueue
	 *            Operations queue represented as a list of
	 *            <code>OperationQueueEntity</code>.
	 * @return Returns the <code>OperationQueueEntity</code> that represents the
	 *         volume if found; otherwise, returns null.
	 */
	public static OperationQueueEntity getVolumeOperationEntity(String volumeName, List<? extends OperationQueueEntity> operationsQueue) {
		OperationQueueEntity volumeEntity = null;
		for (OperationQueueEntity entity : operationsQueue) {
			// StringUtils.equals treats two nulls as equal, so a null volume name matches an
			// entity with a null name.
			if (StringUtils.equals(entity.getVolumeName(), volumeName)) {
				volumeEntity = entity;
				// Only the first match is returned even if the volume appears more than once.
				break;
			}
		}
		return volumeEntity;
	}

	/**
	 * Removes a <code>OperationQueueEntity</code> that represents a volume
	 * within the operation queue.
	 * 
	 * @param volumeName
	 *            Name of volume to delete from operation queue.
	 * @param operationsQueue
	 *            Operations queue
	 */
	public static void removeVolumeOperationEntity(String volumeName, List<? extends OperationQueueEntity> operationsQueue) {

		// The iterator's remove avoids ConcurrentModificationException; every entry with a
		// matching name is removed, not just the first.
		Iterator<? extends OperationQueueEntity> iterator = operationsQueue.iterator();
		while (iterator.hasNext()) {
			OperationQueueEntity entity = iterator.next();

			if (StringUtils.equals(entity.getVolumeName(), volumeName)) {
				iterator.remove();
			}
		}
	}
	/**
	 * Removes every queue entity whose volume is not among the session volumes.
	 * @param queue
	 * @param sessionVolumes
	 * @throws TransitionSessionException 
	 */
	public static void cleanQueue(List<? extends OperationQueueEntity> queue, Collection<String> sessionVolumes) throws TransitionSessionException {
		Iterator<? extends OperationQueueEntity> iterator = queue.iterator();
		while (iterator.hasNext()) {
			OperationQueueEntity volumeEntity = iterator.next();
			// Entities with a null volume name are removed unless the session collection contains
			// null.
			if (!sessionVolumes.contains(volumeEntity.getVolumeName())) {
				iterator.remove();
			}
		}
	}

	/**
	 * Builds a <code>BaselineOperationQueueEntity</code> that represents a
	 * running baseline operation.
	 * 
	 * 
	 * @param snapmirrorInfo
	 *            SnapMirror information for volume name.
	 */
	public static BaselineOperationQueueEntity getBaselineRunningEntity(SnapmirrorInfo snapmirrorInfo) {
		// A non-null current time marks this entity as running, not waiting.
		return new BaselineOperationQueueEntity(snapmirrorInfo.getDestinationVolume(), Calendar.getInstance());
	}

	/**
	 * Builds a <code>BaselineOperationQueueEntity</code> that represents
	 * baseline operation waiting in the Snap mirror queue.
	 * 
	 * @param snapmirrorInfo
	 *            SnapMirror information for volume name.
	 */
	public static BaselineOperationQueueEntity getBaselineWaitingEntity(SnapmirrorInfo snapmirrorInfo) {
		// The null triggered time is what distinguishes a waiting entity from a running one.
		return new BaselineOperationQueueEntity(snapmirrorInfo.getDestinationVolume(), null);
	}

	/**
	 * Builds a <code>UpdateOperationQueueEntity</code> that represents a
	 * running update operation.
	 * 
	 * 
	 * @param snapmirrorInfo
	 *            SnapMirror information for volume name.
	 */
	public static UpdateOperationQueueEntity getUpdateRunningEntity(SnapmirrorInfo snapmirrorInfo) {
		String lastSnapshotName = snapmirrorInfo.getNewestSnapshot();
		// A missing lag time stays null, so the entity sorts at the tail of the update queue.
		Date lagTime = snapmirrorInfo.getLagTime() == null ? null : snapmirrorInfo.getLagTime().toDate();
		return new UpdateOperationQueueEntity(snapmirrorInfo.getDestinationVolume(), Calendar.getInstance(), lastSnapshotName, lagTime);
	}

	/**
	 * Builds a {@link UpdateOperationQueueEntity} that represents a update
	 * operation waiting in Snap Mirror queue.
	 * 
	 * @param snapmirrorInfo
	 *            SnapMirror information for volume name.
	 */
	public static UpdateOperationQueueEntity getUpdateWaitingEntity(SnapmirrorInfo snapmirrorInfo) {
		String lastSnapshotName = snapmirrorInfo.getNewestSnapshot();
		Date lagTime = snapmirrorInfo.getLagTime() == null ? null : snapmirrorInfo.getLagTime().toDate();
		return new UpdateOperationQueueEntity(snapmirrorInfo.getDestinationVolume(), null, lastSnapshotName, lagTime);
	}

	/**
	 * Adds/sorts a {@link UpdateOperationQueueEntity} of the update queue in
	 * descending order where the highest lag time is the first element and the
	 * lowest lag time is the last element.
	 * 
	 * @param updateEntity
	 *            {@link UpdateOperationQueueEntity} to be added to the update
	 *            queue.
	 * @param updateQueue
	 *            Update operations queue.
	 */
	public static void addVolumeUpdateOperationEntity(UpdateOperationQueueEntity updateEntity, List<UpdateOperationQueueEntity> updateQueue) {

		// Keeps the queue in compareTo order: highest lag first, null lag last.
		int index = 0;

		for (UpdateOperationQueueEntity queueEntity : updateQueue) {

			// A non-null lag time goes ahead of the first entry that has a null lag time.
			if (queueEntity.getLagTime() == null && updateEntity.getLagTime() != null) {
				break;
			} else if (queueEntity.getLagTime() != null && updateEntity.getLagTime() == null) {
				// A null lag time is placed after all non-null entries.
				++index;
				continue;
			} else if (queueEntity.getLagTime() == null && updateEntity.getLagTime() == null) {
				// For equal null lag times, the new entity goes after the existing ones, in
				// arrival order.
				++index;
				continue;
			}

			// Insert before the first queue entity with an earlier lag time.
			if (queueEntity.getLagTime().before(updateEntity.getLagTime())) {
				break;
			} else if (queueEntity.getLagTime().after(updateEntity.getLagTime())) {
				// Equal lag times fall through without a break, so the new entity goes after them.
				// For example, with lag times [10, 5, 5] and a new 5, the index becomes 3.
				++index;
			}
		}
		// This assumes the queue is already sorted; an unsorted queue gives a position that is not
		// in order.
		updateQueue.add(index, updateEntity);
	}

}
