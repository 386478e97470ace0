/*
 * Holds the details of one submitted order as plain mutable data: two amounts, a lock flag with a
 * lock time, the doctor, patient and project names, reservation text, a server address, a serial
 * value, order and work day ids, and a nested area record. No method checks or derives a value, so
 * each getter returns what its setter last stored.
 */
package com.brirario.doctor.entity;

public class SubmitOrderEntity {

    /**
     * Both amounts are doubles that default to 0.0; nothing here relates amountPayable to balance
     * or rounds either one.
     */
    private double amountPayable;
    /**
     * Null until setArea is called, so reading any area field needs a null check first.
     */
    private AreaEntity area;
    private double balance;
    private String doctorName;
    /**
     * The flag and lockTime are set independently; nothing keeps lockTime empty when lock is false
     * or filled when it is true.
     */
    private boolean lock;
    private String lockTime;
    private int orderId;
    private String patientName;
    private String projectName;
    private String reserveWork;
    /**
     * The field and its accessors getReserveWorktTime and setReserveWorktTime share the same
     * spelling, so all three must change together if renamed.
     */
    private String reserveWorktTime;
    private String serverAddress;
    private String sn;
    private int workDayId;

    public double getAmountPayable() {
        return amountPayable;
    }

    public AreaEntity getArea() {
        return area;
    }

    public double getBalance() {
        return balance;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getLockTime() {
        return lockTime;
    }

    public int getOrderId() {
        return orderId;
    }

    public String getPatientName() {
        return patientName;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getReserveWork() {
        return reserveWork;
    }

    public String getReserveWorktTime() {
        return reserveWorktTime;
    }

    public String getServerAddress() {
        return serverAddress;
    }

    public String getSn() {
        return sn;
    }

    public int getWorkDayId() {
        return workDayId;
    }

    public boolean isLock() {
        return lock;
    }

    public void setAmountPayable(double amountPayable) {
        this.amountPayable = amountPayable;
    }

    public void setArea(AreaEntity area) {
        this.area = area;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
    }

    public void setLockTime(String lockTime) {
        this.lockTime = lockTime;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setReserveWork(String reserveWork) {
        this.reserveWork = reserveWork;
    }

    public void setReserveWorktTime(String reserveWorktTime) {
        this.reserveWorktTime = reserveWorktTime;
    }

    public void setServerAddress(String serverAddress) {
        this.serverAddress = serverAddress;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setWorkDayId(int workDayId) {
        this.workDayId = workDayId;
    }

    /**
     * Static nested class with its own id, names, timestamps and deletion flag; it can be built
     * and filled on its own before being passed to setArea.
     */
    public static class AreaEntity {

        private long createDate;
        private String fullName;
        private int id;
        /**
         * Its accessors are isIsDeleted and setIsDeleted, keeping the is prefix of the field name,
         * so no method named isDeleted exists on this class.
         */
        private boolean isDeleted;
        private long modifyDate;
        private String name;
        /**
         * Typed as Object, so any value can be stored and callers must check its type and cast it
         * themselves.
         */
        private Object order;

        public long getCreateDate() {
            return createDate;
        }

        public String getFullName() {
            return fullName;
        }

        public int getId() {
            return id;
        }

        public long getModifyDate() {
            return modifyDate;
        }

        public String getName() {
            return name;
        }

        public Object getOrder() {
            return order;
        }

        public boolean isIsDeleted() {
            return isDeleted;
        }

        public void setCreateDate(long createDate) {
            this.createDate = createDate;
        }

        public void setFullName(String fullName) {
            this.fullName = fullName;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIsDeleted(boolean isDeleted) {
            this.isDeleted = isDeleted;
        }

        public void setModifyDate(long modifyDate) {
            this.modifyDate = modifyDate;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOrder(Object order) {
            this.order = order;
        }
    }
}
