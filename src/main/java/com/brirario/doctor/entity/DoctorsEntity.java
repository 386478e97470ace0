package com.brirario.doctor.entity;

import com.brirario.doctor.widget.sidebar.base.BasePyEntity;

import java.util.List;

/**
 * The doctors a report can be shared with. getDoctors returns the parsed list itself, so letter
 * headers can be added to it in place.
 */
public class DoctorsEntity {

    private List<DoctorEntity> doctors;

    public List<DoctorEntity> getDoctors() {
        return doctors;
    }

    /**
     * A doctor row (type 0) or a letter header (type 1, doctorId 0). Two entries are equal when
     * type, pys and doctorId match, so headers for the same letter collapse into one.
     */
    public static class DoctorEntity extends BasePyEntity {

        private String advantage;
        private String doctorCategory;
        private int doctorId;
        private String gender;
        private String logo;

        public String getAdvantage() {
            return advantage;
        }

        public String getDoctorCategory() {
            return doctorCategory;
        }

        public int getDoctorId() {
            return doctorId;
        }

        public String getGender() {
            return gender;
        }

        public String getLogo() {
            return logo;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof DoctorEntity))
                return false;
            DoctorEntity d = (DoctorEntity) o;
            return type == d.type && doctorId == d.doctorId && (pys == null ? d.pys == null : pys.equals(d.pys));
        }

        @Override
        public int hashCode() {
            return 31 * (31 * type + doctorId) + (pys == null ? 0 : pys.hashCode());
        }
    }
}
