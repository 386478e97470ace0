package com.brirario.doctor.widget.sidebar;

import com.brirario.doctor.entity.DoctorsEntity;

import java.util.Comparator;

/**
 * Orders doctors by the upper-cased first letter of pys only. The sort is stable, so a letter
 * header placed before the doctors stays at the head of its section.
 */
public class DoctorComparator implements Comparator<DoctorsEntity.DoctorEntity> {

    @Override
    public int compare(DoctorsEntity.DoctorEntity o1, DoctorsEntity.DoctorEntity o2) {
        return Character.compare(Character.toUpperCase(o1.pys.charAt(0)), Character.toUpperCase(o2.pys.charAt(0)));
    }
}
