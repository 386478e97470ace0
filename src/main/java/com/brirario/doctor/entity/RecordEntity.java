/*
 * Carries a patient and that patient's list of assessment reports between Android components as a
 * Parcelable; each report holds its own recovery plans. The outer object writes the patient as a
 * nested Parcelable and writes the reports with Parcel.writeList. Because the report classes
 * implement Serializable, the reports travel through Java serialization, while the patient is
 * written field by field. Every Parcel constructor must read values in exactly the order its
 * writeToParcel wrote them, because a Parcel carries no field names. The patient can also be
 * unpacked into an Intent of extras, with its two dates turned into day strings by DateUtil.
 */
package com.brirario.doctor.entity;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.brirario.doctor.util.DateUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The public no-argument constructor leaves both fields null until the setters run.
 */
public class RecordEntity implements Parcelable {

    private PatientMemberEntity patientMember;
    private List<AssessReportListEntity> assessReport_list;

    public RecordEntity() {

    }

    protected RecordEntity(Parcel in) {
        // The patient is read first to mirror writeToParcel. The class loader lets the Parcel find
        // PatientMemberEntity and its CREATOR.
        patientMember = in.readParcelable(PatientMemberEntity.class.getClassLoader());
        // A new list is always allocated and then filled by readList, so after a round trip this
        // field is a list and never null.
        assessReport_list = new ArrayList<>();
        in.readList(assessReport_list, AssessReportListEntity.class.getClassLoader());
    }

    /**
     * Android finds this factory by its field name, so it must stay public, static and named
     * CREATOR.
     */
    public static final Creator<RecordEntity> CREATOR = new Creator<RecordEntity>() {
        @Override
        public RecordEntity createFromParcel(Parcel in) {
            return new RecordEntity(in);
        }

        @Override
        public RecordEntity[] newArray(int size) {
            return new RecordEntity[size];
        }
    };

    public List<AssessReportListEntity> getAssessReport_list() {
        return assessReport_list;
    }

    public PatientMemberEntity getPatientMember() {
        return patientMember;
    }

    public void setAssessReport_list(List<AssessReportListEntity> assessReport_list) {
        this.assessReport_list = assessReport_list;
    }

    public void setPatientMember(PatientMemberEntity patientMember) {
        this.patientMember = patientMember;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors, and neither field carries one.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order, patient first and then the report list, must match the order the Parcel
        // constructor reads. Changing only one side corrupts the read.
        dest.writeParcelable(patientMember, flags);
        // writeList handles each element by its runtime type. Reports go through Java
        // serialization, so every report and every object it references must be Serializable, or
        // the write throws.
        dest.writeList(assessReport_list);
    }

    /**
     * Patient data in which birth and createDate are long values. The five fields are written and
     * read in one fixed order.
     */
    public static class PatientMemberEntity implements Parcelable {

        private long createDate;
        private String gender;
        private String logo;
        private long birth;
        private String name;

        public PatientMemberEntity() {

        }

        /**
         * The read order is logo, birth, name, gender, createDate. It differs from the declaration
         * order but matches writeToParcel, so both must change together.
         */
        protected PatientMemberEntity(Parcel in) {
            logo = in.readString();
            birth = in.readLong();
            name = in.readString();
            gender = in.readString();
            createDate = in.readLong();
        }

        public static final Creator<PatientMemberEntity> CREATOR = new Creator<PatientMemberEntity>() {
            @Override
            public PatientMemberEntity createFromParcel(Parcel in) {
                return new PatientMemberEntity(in);
            }

            @Override
            public PatientMemberEntity[] newArray(int size) {
                return new PatientMemberEntity[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        public long getBirth() {
            return birth;
        }

        public long getCreateDate() {
            return createDate;
        }

        public String getGender() {
            return gender;
        }

        public String getLogo() {
            return logo;
        }

        public String getName() {
            return name;
        }

        public void setBirth(long birth) {
            this.birth = birth;
        }

        public void setCreateDate(long createDate) {
            this.createDate = createDate;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(logo);
            dest.writeLong(birth);
            dest.writeString(name);
            dest.writeString(gender);
            dest.writeLong(createDate);
        }

        /**
         * Returns a new Intent that has only extras set, with no action or component. The extras
         * are stored under the keys logo, sex, createDate, name and birth.
         */
        public Intent toExtras() {
            Intent intent = new Intent();
            intent.putExtra("logo", getLogo());
            // Gender is stored under the key "sex", not "gender", so receivers must read that key.
            intent.putExtra("sex", getGender());
            // Both dates pass through DateUtil.formatDay, so receivers get the formatted values,
            // not the stored longs. A field left at 0 is still formatted.
            intent.putExtra("createDate", DateUtil.formatDay(getCreateDate()));
            intent.putExtra("name", getName());
            intent.putExtra("birth", DateUtil.formatDay(getBirth()));
            return intent;
        }
    }

    /**
     * One assessment report in the list. It crosses a Parcel as Serializable, and toString leaves
     * out nextCreateDate.
     */
    public static class AssessReportListEntity implements Serializable {

        private String mechanismName;
        private String diseaseName;
        private long nextCreateDate;
        private int id;
        private String nowExplain;
        private String assessResult;
        private long createDate;
        private String doctorName;
        /**
         * Defaults to false and is read through isKey. Nothing else in this class sets or reads
         * it.
         */
        private boolean key;
        private List<RecoveryPlansEntity> recoveryPlans;
        /**
         * The elements are untyped. Because the whole report is serialized, any object placed here
         * must also be Serializable, or the Parcel write throws.
         */
        private List<?> assessResultImages;

        public String getAssessResult() {
            return assessResult;
        }

        public List<?> getAssessResultImages() {
            return assessResultImages;
        }

        public long getCreateDate() {
            return createDate;
        }

        public String getDiseaseName() {
            return diseaseName;
        }

        public String getDoctorName() {
            return doctorName;
        }

        public int getId() {
            return id;
        }

        public String getMechanismName() {
            return mechanismName;
        }

        public String getNowExplain() {
            return nowExplain;
        }

        public List<RecoveryPlansEntity> getRecoveryPlans() {
            return recoveryPlans;
        }

        public void setAssessResult(String assessResult) {
            this.assessResult = assessResult;
        }

        public void setAssessResultImages(List<?> assessResultImages) {
            this.assessResultImages = assessResultImages;
        }

        public void setCreateDate(long createDate) {
            this.createDate = createDate;
        }

        public void setDiseaseName(String diseaseName) {
            this.diseaseName = diseaseName;
        }

        public void setDoctorName(String doctorName) {
            this.doctorName = doctorName;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setMechanismName(String mechanismName) {
            this.mechanismName = mechanismName;
        }

        public void setNowExplain(String nowExplain) {
            this.nowExplain = nowExplain;
        }

        public void setRecoveryPlans(List<RecoveryPlansEntity> recoveryPlans) {
            this.recoveryPlans = recoveryPlans;
        }

        /**
         * recoveryPlans and assessResultImages are printed through their own toString.
         * RecoveryPlansEntity defines none, so each plan prints as the default class name and
         * hash.
         */
        @Override
        public String toString() {
            return "AssessReportListEntity{" +
                    "mechanismName='" + mechanismName + '\'' +
                    ", diseaseName='" + diseaseName + '\'' +
                    ", id=" + id +
                    ", nowExplain='" + nowExplain + '\'' +
                    ", assessResult='" + assessResult + '\'' +
                    ", createDate=" + createDate +
                    ", doctorName='" + doctorName + '\'' +
                    ", key=" + key +
                    ", recoveryPlans=" + recoveryPlans +
                    ", assessResultImages=" + assessResultImages +
                    '}';
        }

        public boolean isKey() {
            return key;
        }

        public long getNextCreateDate() {
            return nextCreateDate;
        }

        public void setKey(boolean key) {
            this.key = key;
        }

        public void setNextCreateDate(long nextCreateDate) {
            this.nextCreateDate = nextCreateDate;
        }


        /**
         * This class must be Serializable because it is written inside each report's serialized
         * form. It declares no serialVersionUID, so the default one is computed from the class's
         * shape and changes whenever that shape changes.
         */
        public static class RecoveryPlansEntity implements Serializable {

            private int id;
            private String startTime;
            private String endTime;
            private String shortTarget;
            private String longTarget;
            private String recoveryDoctoyDoctorName;
            /**
             * recoveryProject and summary are typed Object, so any value can be stored here. The
             * value must still be Serializable when the report is written, and readers must cast
             * it.
             */
            private Object recoveryProject;
            private Object summary;

            public String getEndTime() {
                return endTime;
            }

            public int getId() {
                return id;
            }

            public String getLongTarget() {
                return longTarget;
            }

            public String getRecoveryDoctoyDoctorName() {
                return recoveryDoctoyDoctorName;
            }

            public Object getRecoveryProject() {
                return recoveryProject;
            }

            public String getShortTarget() {
                return shortTarget;
            }

            public String getStartTime() {
                return startTime;
            }

            public Object getSummary() {
                return summary;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setLongTarget(String longTarget) {
                this.longTarget = longTarget;
            }

            public void setRecoveryDoctoyDoctorName(String recoveryDoctoyDoctorName) {
                this.recoveryDoctoyDoctorName = recoveryDoctoyDoctorName;
            }

            public void setRecoveryProject(Object recoveryProject) {
                this.recoveryProject = recoveryProject;
            }

            public void setShortTarget(String shortTarget) {
                this.shortTarget = shortTarget;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public void setSummary(Object summary) {
                this.summary = summary;
            }
        }
    }
}
