/*
 * Collects GroupAttributes records in the order addGroup receives them and looks one up by group
 * name and numeric id together. getGroupsData hands back the field itself, not a copy, so callers
 * can also change the list directly.
 */
package com.soltevo.transition.file.parsers.groups;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

/**
 * This class provides all details about vFiler local groups along with their
 * user membership information
 *
 *
 */

public class GroupFileData {
    private final transient List<
                                 GroupAttributes> groupsData =
        new ArrayList<GroupAttributes>();

    public List<GroupAttributes> getGroupsData() {
        return groupsData;
    }

    /**
     * Returns the group details
     *
     * @param groupName
     * @param groupId
     * @return GroupAttributes
     */
    public GroupAttributes getGroupData( final String groupName,
                                         final long groupId ) {
        GroupAttributes groupAttributes = null;

        if( CollectionUtils.isNotEmpty( groupsData ) ) {
            for( final GroupAttributes attributes : groupsData ) {
                // Both name and id must match, and StringUtils.equals treats two nulls as equal.
                // The first match in list order wins, and null is returned when the list is empty
                // or nothing matches.
                if( StringUtils.equals( attributes.getGroupName(), groupName )
                        && attributes.getGuid() == groupId ) {
                    groupAttributes = attributes;
                    break;
                }
            }
        }
        return groupAttributes;
    }

    public void addGroup( final GroupAttributes groupInfo ) {
        groupsData.add( groupInfo );
    }
}
