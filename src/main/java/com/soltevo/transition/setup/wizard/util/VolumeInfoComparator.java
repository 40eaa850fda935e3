package com.soltevo.transition.setup.wizard.util;

import com.soltevo.ontap.api.volume.VolumeInfo;

import java.math.BigInteger;
import java.util.Comparator;

/**
 * Comparator object which compares two VolumeInfo objects based on size.
 * 
 */
public final class VolumeInfoComparator implements Comparator<VolumeInfo> {

    @Override
    public int compare(VolumeInfo vol1, VolumeInfo vol2) {
        BigInteger size1 = vol1.getSizeTotal();
        BigInteger size2 = vol2.getSizeTotal();

        // Orders volumes ascending by total size only. Equal sizes compare as 0, and a null size
        // throws NullPointerException.
        return size1.compareTo(size2);
    }
}
