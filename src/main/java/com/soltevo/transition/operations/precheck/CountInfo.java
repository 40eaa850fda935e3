package com.soltevo.transition.operations.precheck;

/**
 * Counts of the 7-Mode unix users and of the unix groups with their members found in the files of
 * one vfiler. A count that has not been read yet is 0.
 */
public class CountInfo {

    private int usersCount;

    private int groupsCount;

    public int getUsersCount() {
        return usersCount;
    }

    public void setUsersCount(int usersCount) {
        this.usersCount = usersCount;
    }

    public int getGroupsCount() {
        return groupsCount;
    }

    public void setGroupsCount(int groupsCount) {
        this.groupsCount = groupsCount;
    }

    /**
     * String forms of the counts; a count that was never set gives "0".
     */
    public String getUsersCountStr() {
        return String.valueOf(usersCount);
    }

    public String getGroupsCountStr() {
        return String.valueOf(groupsCount);
    }
}
