package com.soltevo.transition.gui.util.sessiongroup;

import java.util.Set;

/**
 * Static helpers that edit the userGroup map of a UserGroups in place; none of them persist
 * anything.
 */
@SuppressWarnings("PMD")
public final class GroupOperations {
    
    private GroupOperations() {
    
    }

    public static void addGroup(final UserGroups userGroups, final String groupName, final Group groupObj) {
        // An existing group with the same name is silently replaced.
        userGroups.userGroup.put(groupName, groupObj);
    }

    public static void removeGroup(final UserGroups userGroups, final String groupName) {
        userGroups.userGroup.remove(groupName);
    }

    public static boolean hasGroup(final UserGroups userGroups, final String groupName) {
        return userGroups.userGroup.containsKey(groupName);
    }

    public static Group getGroup(final UserGroups userGroups, final String groupName) {
        return userGroups.userGroup.get(groupName);
    }
    
    public static void renameGroup(final UserGroups userGroups, final String groupName , final String newName) {
    	if(userGroups.userGroup.containsKey(groupName)){
    		// The old key is removed before the new one is written, so renaming a group to its
    		// current name keeps the group.
    		Group groupObj = userGroups.userGroup.remove(groupName);
    		userGroups.userGroup.put(newName, groupObj);
    	}
        
    }
    
    /**
     * Returns the stored name that matches groupName ignoring case, or the empty string when none
     * does.
     */
    public static String hasGroupName(final UserGroups userGroups, final String groupName) {
    	//returns the proper case of grp name ignoring the case of grp name arg
         Set<String> keys = userGroups.userGroup.keySet();
         for (String grpName : keys) {
        	 if (grpName.equalsIgnoreCase(groupName)){
        		 return grpName;
        	 }
		}
         return "";
    }
    
    
}
