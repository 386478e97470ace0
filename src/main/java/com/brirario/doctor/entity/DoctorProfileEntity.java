/*
 * Holds a doctor's profile as a tree of plain nested classes whose methods only assign and return
 * fields. The top object points to a DoctorBean (with its category, and its mechanism, which
 * carries a rank), to a list of EvaluatesBean that each point to a MemberBean, and to a list of
 * ProjectsBean. Each project carries its own doctor tree built from the X-suffixed classes, plus a
 * ServerProjectCategoryBean. No class here derives, validates, copies or compares values, and none
 * overrides equals or hashCode, so two beans with equal fields are still different objects to any
 * collection.
 */
package com.brirario.doctor.entity;

import java.util.List;

/**
 * Plain holder for one doctor plus that doctor's evaluates and projects. No setter checks its
 * input: each stores what it is given, null included, and reference fields stay null until set.
 */
public class DoctorProfileEntity {

    /**
     * Null until setDoctor runs. getDoctor hands back this same instance, so a change made through
     * the result, such as calling setName on it, is seen by every later getDoctor call.
     */
    private DoctorBean doctor;
    /**
     * Both lists are kept by reference. The setters store the given list without copying it, and
     * the getters hand back that same list. Adding or removing through either handle therefore
     * changes what this object holds. An empty list and null stay distinct states.
     */
    private List<EvaluatesBean> evaluates;
    /**
     * Each element's own doctor is a separate DoctorBeanX, not the DoctorBean in the doctor field.
     * Nothing links the two, so they can hold different values for the same doctor.
     */
    private List<ProjectsBean> projects;

    public DoctorBean getDoctor() {
        return doctor;
    }

    /**
     * Returns the stored list itself, or null if setEvaluates was never called or was given null.
     * Callers that iterate it have to check for null first.
     */
    public List<EvaluatesBean> getEvaluates() {
        return evaluates;
    }

    /**
     * Same as getEvaluates: null when unset, and edits made through the returned list reach this
     * object.
     */
    public List<ProjectsBean> getProjects() {
        return projects;
    }

    /**
     * Replaces the reference outright. Passing null drops the current doctor, and getDoctor then
     * returns null.
     */
    public void setDoctor(DoctorBean doctor) {
        this.doctor = doctor;
    }

    /**
     * After a second call the earlier list is no longer held, so edits made through a handle to
     * that old list stop reaching this object.
     */
    public void setEvaluates(List<EvaluatesBean> evaluates) {
        this.evaluates = evaluates;
    }

    /**
     * Follows the same replacement rule as setEvaluates. If one list is passed to two profiles,
     * both hold it, and an add made through one shows in the other.
     */
    public void setProjects(List<ProjectsBean> projects) {
        this.projects = projects;
    }

    /**
     * Doctor record. Numeric fields are primitives, so one never set reads as 0 (or 0L for long),
     * and that cannot be told apart from an explicit zero.
     */
    public static class DoctorBean {

        private String address;
        private String advantage;
        /**
         * Typed as Object, so it can hold a value of any kind, or null. Code reading it has to
         * test the runtime type before casting, or the cast throws ClassCastException.
         */
        private Object area;
        /**
         * Held as a raw long. Neither this field nor any other long date field in these classes is
         * converted or range-checked here.
         */
        private long birth;
        /**
         * Stored only, like scoreSort, serverSort and skillSort below. No code in these classes
         * reads any of them to order anything.
         */
        private int communicateSort;
        /**
         * createDate and modifyDate are independent longs, and nothing keeps modifyDate at or
         * after createDate.
         */
        private long createDate;
        /**
         * Null until setDoctorCategory runs. getDoctorCategory returns this same instance, so
         * renaming it through the getter changes this doctor's category in place.
         */
        private DoctorCategoryBean doctorCategory;
        private String entityCode;
        /**
         * Any string or null is kept as given, and no fixed set of values is checked here.
         */
        private String gender;
        /**
         * An int, so the largest id it holds is 2147483647. A wider value has to be narrowed
         * before it reaches setId.
         */
        private int id;
        private String introduce;
        private String logo;
        /**
         * Null until setMechanism is called. Callers reaching for mechanism.getName() or similar
         * must check it first.
         */
        private MechanismBean mechanism;
        /**
         * Free text with no digit or length check, so spaces or other formatting are stored
         * exactly as passed.
         */
        private String mobile;
        private long modifyDate;
        private String name;
        private String nation;
        private int scoreSort;
        private int second;
        private int serverSort;
        private int skillSort;
        /**
         * Independent of year below. Nothing derives one from the other or keeps the two
         * consistent.
         */
        private long workDate;
        private int year;

        public String getAddress() {
            return address;
        }

        public String getAdvantage() {
            return advantage;
        }

        public Object getArea() {
            return area;
        }

        public long getBirth() {
            return birth;
        }

        public int getCommunicateSort() {
            return communicateSort;
        }

        public long getCreateDate() {
            return createDate;
        }

        public DoctorCategoryBean getDoctorCategory() {
            return doctorCategory;
        }

        public String getEntityCode() {
            return entityCode;
        }

        public String getGender() {
            return gender;
        }

        public int getId() {
            return id;
        }

        public String getIntroduce() {
            return introduce;
        }

        public String getLogo() {
            return logo;
        }

        public MechanismBean getMechanism() {
            return mechanism;
        }

        public String getMobile() {
            return mobile;
        }

        public long getModifyDate() {
            return modifyDate;
        }

        public String getName() {
            return name;
        }

        public String getNation() {
            return nation;
        }

        public int getScoreSort() {
            return scoreSort;
        }

        public int getSecond() {
            return second;
        }

        public int getServerSort() {
            return serverSort;
        }

        public int getSkillSort() {
            return skillSort;
        }

        public long getWorkDate() {
            return workDate;
        }

        public int getYear() {
            return year;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setAdvantage(String advantage) {
            this.advantage = advantage;
        }

        /**
         * Accepts any object, including another bean or a collection, and the field keeps exactly
         * that reference.
         */
        public void setArea(Object area) {
            this.area = area;
        }

        /**
         * Takes any long, negative values included. For example, setBirth(-1) stores -1 and
         * getBirth reads it back unchanged.
         */
        public void setBirth(long birth) {
            this.birth = birth;
        }

        public void setCommunicateSort(int communicateSort) {
            this.communicateSort = communicateSort;
        }

        public void setCreateDate(long createDate) {
            this.createDate = createDate;
        }

        public void setDoctorCategory(DoctorCategoryBean doctorCategory) {
            this.doctorCategory = doctorCategory;
        }

        public void setEntityCode(String entityCode) {
            this.entityCode = entityCode;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        /**
         * Takes an int, so a long id has to be cast first. Casting 3000000000L to int yields
         * -1294967296, and this setter stores that value without complaint.
         */
        public void setId(int id) {
            this.id = id;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        /**
         * Stores the reference only. Passing null makes getMechanism return null again.
         */
        public void setMechanism(MechanismBean mechanism) {
            this.mechanism = mechanism;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setModifyDate(long modifyDate) {
            this.modifyDate = modifyDate;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNation(String nation) {
            this.nation = nation;
        }

        public void setScoreSort(int scoreSort) {
            this.scoreSort = scoreSort;
        }

        public void setSecond(int second) {
            this.second = second;
        }

        public void setServerSort(int serverSort) {
            this.serverSort = serverSort;
        }

        public void setSkillSort(int skillSort) {
            this.skillSort = skillSort;
        }

        public void setWorkDate(long workDate) {
            this.workDate = workDate;
        }

        /**
         * Stores any int, including zero and negative values. Nothing checks it against birth or
         * workDate.
         */
        public void setYear(int year) {
            this.year = year;
        }

        /**
         * Category attached to a doctor. Its order value is only stored; nothing in this class
         * sorts by it.
         */
        public static class DoctorCategoryBean {

            private long createDate;
            private int id;
            private long modifyDate;
            private String name;
            private int order;

            public long getCreateDate() {
                return createDate;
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

            public int getOrder() {
                return order;
            }

            public void setCreateDate(long createDate) {
                this.createDate = createDate;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setModifyDate(long modifyDate) {
                this.modifyDate = modifyDate;
            }

            public void setName(String name) {
                this.name = name;
            }

            /**
             * Two categories may hold the same order, because no uniqueness is enforced.
             */
            public void setOrder(int order) {
                this.order = order;
            }
        }

        /**
         * Mechanism attached to a doctor. It has the same field list as MechanismBeanX but is a
         * separate type.
         */
        public static class MechanismBean {

            private String address;
            /**
             * An Object like the doctor's own area. The doctor's area and its mechanism's area are
             * separate fields, and nothing keeps them equal.
             */
            private Object area;
            /**
             * Object like area. Any value or null can be stored, and readers must check the type
             * before casting.
             */
            private Object contacts;
            private long createDate;
            private int id;
            private String introduce;
            private String introduceImg;
            /**
             * Latitude and longitude read 0.0 when never set. That is the same value as a real
             * point at 0,0, so an unset location and that point cannot be told apart.
             */
            private double latitude;
            private String logo;
            private double longitude;
            /**
             * Null until setMechanismRank runs, and the getter returns this same instance.
             */
            private MechanismRankBean mechanismRank;
            private String mobile;
            private long modifyDate;
            private String name;
            /**
             * Kept apart from mobile. Each setter writes only its own field, so setting one leaves
             * the other unchanged.
             */
            private String phone;
            private int scoreSort;
            private int second;

            public String getAddress() {
                return address;
            }

            public Object getArea() {
                return area;
            }

            public Object getContacts() {
                return contacts;
            }

            public long getCreateDate() {
                return createDate;
            }

            public int getId() {
                return id;
            }

            public String getIntroduce() {
                return introduce;
            }

            public String getIntroduceImg() {
                return introduceImg;
            }

            public double getLatitude() {
                return latitude;
            }

            public String getLogo() {
                return logo;
            }

            public double getLongitude() {
                return longitude;
            }

            public MechanismRankBean getMechanismRank() {
                return mechanismRank;
            }

            public String getMobile() {
                return mobile;
            }

            public long getModifyDate() {
                return modifyDate;
            }

            public String getName() {
                return name;
            }

            public String getPhone() {
                return phone;
            }

            public int getScoreSort() {
                return scoreSort;
            }

            public int getSecond() {
                return second;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public void setArea(Object area) {
                this.area = area;
            }

            public void setContacts(Object contacts) {
                this.contacts = contacts;
            }

            public void setCreateDate(long createDate) {
                this.createDate = createDate;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setIntroduce(String introduce) {
                this.introduce = introduce;
            }

            public void setIntroduceImg(String introduceImg) {
                this.introduceImg = introduceImg;
            }

            /**
             * No range check runs: 91.0, -200.0 and NaN are all stored as given. NaN also never
             * equals itself, so a test of latitude == latitude is false for it.
             */
            public void setLatitude(double latitude) {
                this.latitude = latitude;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            /**
             * Works like setLatitude: any double is kept, including values outside -180 to 180.
             */
            public void setLongitude(double longitude) {
                this.longitude = longitude;
            }

            public void setMechanismRank(MechanismRankBean mechanismRank) {
                this.mechanismRank = mechanismRank;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public void setModifyDate(long modifyDate) {
                this.modifyDate = modifyDate;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public void setScoreSort(int scoreSort) {
                this.scoreSort = scoreSort;
            }

            public void setSecond(int second) {
                this.second = second;
            }

            /**
             * Rank of a mechanism, with the same shape as MechanismRankBeanX. Order is only
             * stored, never compared here.
             */
            public static class MechanismRankBean {

                private long createDate;
                private int id;
                private long modifyDate;
                private String name;
                private int order;

                public long getCreateDate() {
                    return createDate;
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

                public int getOrder() {
                    return order;
                }

                public void setCreateDate(long createDate) {
                    this.createDate = createDate;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setModifyDate(long modifyDate) {
                    this.modifyDate = modifyDate;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setOrder(int order) {
                    this.order = order;
                }
            }
        }
    }

    /**
     * One evaluate entry. Member stays null unless setMember is called, so readers must check it
     * before using its name or logo.
     */
    public static class EvaluatesBean {

        private String content;
        private long createDate;
        private int id;
        private MemberBean member;
        private long modifyDate;

        public String getContent() {
            return content;
        }

        public long getCreateDate() {
            return createDate;
        }

        public int getId() {
            return id;
        }

        public MemberBean getMember() {
            return member;
        }

        public long getModifyDate() {
            return modifyDate;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreateDate(long createDate) {
            this.createDate = createDate;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * Stores the reference. One MemberBean instance may be set on several evaluates, and a
         * change made through one of them then shows in all of them.
         */
        public void setMember(MemberBean member) {
            this.member = member;
        }

        public void setModifyDate(long modifyDate) {
            this.modifyDate = modifyDate;
        }

        /**
         * Author of an evaluate, made only of plain assigned fields. An unset name or logo reads
         * null, so readers must check those before use, just as they check the member itself.
         */
        public static class MemberBean {

            private long createDate;
            private int id;
            private String logo;
            private long modifyDate;
            private String name;

            public long getCreateDate() {
                return createDate;
            }

            public int getId() {
                return id;
            }

            public String getLogo() {
                return logo;
            }

            public long getModifyDate() {
                return modifyDate;
            }

            public String getName() {
                return name;
            }

            public void setCreateDate(long createDate) {
                this.createDate = createDate;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public void setModifyDate(long modifyDate) {
                this.modifyDate = modifyDate;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }

    /**
     * One project of the doctor. Its nested doctor and category are null until set, and its
     * numeric fields read 0 when unset.
     */
    public static class ProjectsBean {

        private long createDate;
        /**
         * Typed as DoctorBeanX, not DoctorBean. The two classes have the same fields but are
         * unrelated types, so a DoctorBean cannot be passed to setDoctor, and a field added to one
         * class does not appear in the other.
         */
        private DoctorBeanX doctor;
        private int id;
        private String introduce;
        private String introduceImg;
        private String logo;
        /**
         * mode, position and shorthand are free strings, and none is checked against a list of
         * allowed values.
         */
        private String mode;
        private long modifyDate;
        private String name;
        private String position;
        /**
         * Stored as a double, so the amount is binary floating point. For example, 0.1 + 0.2 gives
         * 0.30000000000000004, and a total built from several prices carries that kind of
         * rounding.
         */
        private double price;
        private int second;
        /**
         * Null until setServerProjectCategory runs. It is a ServerProjectCategoryBean and is
         * unrelated by type to the doctor's DoctorCategoryBean, even though their fields match.
         */
        private ServerProjectCategoryBean serverProjectCategory;
        private String shorthand;
        /**
         * An int stored as given, with no unit conversion or bound, so 0 and negative values are
         * kept.
         */
        private int time;

        public long getCreateDate() {
            return createDate;
        }

        public DoctorBeanX getDoctor() {
            return doctor;
        }

        public int getId() {
            return id;
        }

        public String getIntroduce() {
            return introduce;
        }

        public String getIntroduceImg() {
            return introduceImg;
        }

        public String getLogo() {
            return logo;
        }

        public String getMode() {
            return mode;
        }

        public long getModifyDate() {
            return modifyDate;
        }

        public String getName() {
            return name;
        }

        public String getPosition() {
            return position;
        }

        public double getPrice() {
            return price;
        }

        public int getSecond() {
            return second;
        }

        public ServerProjectCategoryBean getServerProjectCategory() {
            return serverProjectCategory;
        }

        public String getShorthand() {
            return shorthand;
        }

        public int getTime() {
            return time;
        }

        public void setCreateDate(long createDate) {
            this.createDate = createDate;
        }

        /**
         * Accepts only a DoctorBeanX. Null is allowed too, and getDoctor then returns null.
         */
        public void setDoctor(DoctorBeanX doctor) {
            this.doctor = doctor;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public void setIntroduceImg(String introduceImg) {
            this.introduceImg = introduceImg;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setMode(String mode) {
            this.mode = mode;
        }

        public void setModifyDate(long modifyDate) {
            this.modifyDate = modifyDate;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        /**
         * No check is made on the value, so negative prices, infinity and NaN are all stored. With
         * NaN, any sum that includes this price also becomes NaN.
         */
        public void setPrice(double price) {
            this.price = price;
        }

        public void setSecond(int second) {
            this.second = second;
        }

        public void setServerProjectCategory(ServerProjectCategoryBean serverProjectCategory) {
            this.serverProjectCategory = serverProjectCategory;
        }

        public void setShorthand(String shorthand) {
            this.shorthand = shorthand;
        }

        public void setTime(int time) {
            this.time = time;
        }

        /**
         * Same fields as DoctorBean but a separate class, with its own nested DoctorCategoryBeanX
         * and MechanismBeanX. Converting between the two means copying every field by hand, and a
         * change to either field list has to be repeated here.
         */
        public static class DoctorBeanX {

            private String address;
            private String advantage;
            private Object area;
            private long birth;
            private int communicateSort;
            private long createDate;
            /**
             * Typed DoctorCategoryBeanX, so a DoctorCategoryBean taken from a DoctorBean cannot be
             * assigned here directly.
             */
            private DoctorCategoryBeanX doctorCategory;
            private String entityCode;
            private String gender;
            /**
             * Has the same int range as DoctorBean.id. Nothing ties it to the profile's doctor id,
             * so the two can differ.
             */
            private int id;
            private String introduce;
            private String logo;
            /**
             * A MechanismBeanX, not a MechanismBean, and null until setMechanism runs.
             */
            private MechanismBeanX mechanism;
            private String mobile;
            private long modifyDate;
            private String name;
            private String nation;
            private int scoreSort;
            private int second;
            private int serverSort;
            private int skillSort;
            private long workDate;
            private int year;

            public String getAddress() {
                return address;
            }

            public String getAdvantage() {
                return advantage;
            }

            public Object getArea() {
                return area;
            }

            public long getBirth() {
                return birth;
            }

            public int getCommunicateSort() {
                return communicateSort;
            }

            public long getCreateDate() {
                return createDate;
            }

            public DoctorCategoryBeanX getDoctorCategory() {
                return doctorCategory;
            }

            public String getEntityCode() {
                return entityCode;
            }

            public String getGender() {
                return gender;
            }

            public int getId() {
                return id;
            }

            public String getIntroduce() {
                return introduce;
            }

            public String getLogo() {
                return logo;
            }

            public MechanismBeanX getMechanism() {
                return mechanism;
            }

            public String getMobile() {
                return mobile;
            }

            public long getModifyDate() {
                return modifyDate;
            }

            public String getName() {
                return name;
            }

            public String getNation() {
                return nation;
            }

            public int getScoreSort() {
                return scoreSort;
            }

            public int getSecond() {
                return second;
            }

            public int getServerSort() {
                return serverSort;
            }

            public int getSkillSort() {
                return skillSort;
            }

            public long getWorkDate() {
                return workDate;
            }

            public int getYear() {
                return year;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public void setAdvantage(String advantage) {
                this.advantage = advantage;
            }

            public void setArea(Object area) {
                this.area = area;
            }

            public void setBirth(long birth) {
                this.birth = birth;
            }

            public void setCommunicateSort(int communicateSort) {
                this.communicateSort = communicateSort;
            }

            public void setCreateDate(long createDate) {
                this.createDate = createDate;
            }

            public void setDoctorCategory(DoctorCategoryBeanX doctorCategory) {
                this.doctorCategory = doctorCategory;
            }

            public void setEntityCode(String entityCode) {
                this.entityCode = entityCode;
            }

            public void setGender(String gender) {
                this.gender = gender;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setIntroduce(String introduce) {
                this.introduce = introduce;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public void setMechanism(MechanismBeanX mechanism) {
                this.mechanism = mechanism;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public void setModifyDate(long modifyDate) {
                this.modifyDate = modifyDate;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setNation(String nation) {
                this.nation = nation;
            }

            public void setScoreSort(int scoreSort) {
                this.scoreSort = scoreSort;
            }

            public void setSecond(int second) {
                this.second = second;
            }

            public void setServerSort(int serverSort) {
                this.serverSort = serverSort;
            }

            public void setSkillSort(int skillSort) {
                this.skillSort = skillSort;
            }

            public void setWorkDate(long workDate) {
                this.workDate = workDate;
            }

            public void setYear(int year) {
                this.year = year;
            }

            /**
             * Copy of DoctorCategoryBean used under DoctorBeanX. The two are not interchangeable
             * types.
             */
            public static class DoctorCategoryBeanX {

                private long createDate;
                private int id;
                private long modifyDate;
                private String name;
                private int order;

                public long getCreateDate() {
                    return createDate;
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

                public int getOrder() {
                    return order;
                }

                public void setCreateDate(long createDate) {
                    this.createDate = createDate;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setModifyDate(long modifyDate) {
                    this.modifyDate = modifyDate;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setOrder(int order) {
                    this.order = order;
                }
            }

            /**
             * Copy of MechanismBean used under DoctorBeanX. Its Object fields and 0.0 coordinates
             * follow the same rules.
             */
            public static class MechanismBeanX {

                private String address;
                /**
                 * Object, so any value or null; check the runtime type before casting.
                 */
                private Object area;
                private Object contacts;
                private long createDate;
                private int id;
                private String introduce;
                private String introduceImg;
                /**
                 * Unset latitude and longitude both read 0.0, which is indistinguishable from a
                 * stored point at 0,0.
                 */
                private double latitude;
                private String logo;
                private double longitude;
                /**
                 * A MechanismRankBeanX. The rank held by a DoctorBean's MechanismBean cannot be
                 * assigned here, because the two types are unrelated.
                 */
                private MechanismRankBeanX mechanismRank;
                private String mobile;
                private long modifyDate;
                private String name;
                private String phone;
                private int scoreSort;
                private int second;

                public String getAddress() {
                    return address;
                }

                public Object getArea() {
                    return area;
                }

                public Object getContacts() {
                    return contacts;
                }

                public long getCreateDate() {
                    return createDate;
                }

                public int getId() {
                    return id;
                }

                public String getIntroduce() {
                    return introduce;
                }

                public String getIntroduceImg() {
                    return introduceImg;
                }

                public double getLatitude() {
                    return latitude;
                }

                public String getLogo() {
                    return logo;
                }

                public double getLongitude() {
                    return longitude;
                }

                public MechanismRankBeanX getMechanismRank() {
                    return mechanismRank;
                }

                public String getMobile() {
                    return mobile;
                }

                public long getModifyDate() {
                    return modifyDate;
                }

                public String getName() {
                    return name;
                }

                public String getPhone() {
                    return phone;
                }

                public int getScoreSort() {
                    return scoreSort;
                }

                public int getSecond() {
                    return second;
                }

                public void setAddress(String address) {
                    this.address = address;
                }

                public void setArea(Object area) {
                    this.area = area;
                }

                public void setContacts(Object contacts) {
                    this.contacts = contacts;
                }

                public void setCreateDate(long createDate) {
                    this.createDate = createDate;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setIntroduce(String introduce) {
                    this.introduce = introduce;
                }

                public void setIntroduceImg(String introduceImg) {
                    this.introduceImg = introduceImg;
                }

                public void setLatitude(double latitude) {
                    this.latitude = latitude;
                }

                public void setLogo(String logo) {
                    this.logo = logo;
                }

                public void setLongitude(double longitude) {
                    this.longitude = longitude;
                }

                public void setMechanismRank(MechanismRankBeanX mechanismRank) {
                    this.mechanismRank = mechanismRank;
                }

                public void setMobile(String mobile) {
                    this.mobile = mobile;
                }

                public void setModifyDate(long modifyDate) {
                    this.modifyDate = modifyDate;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setPhone(String phone) {
                    this.phone = phone;
                }

                public void setScoreSort(int scoreSort) {
                    this.scoreSort = scoreSort;
                }

                public void setSecond(int second) {
                    this.second = second;
                }

                /**
                 * Copy of MechanismRankBean under MechanismBeanX. It is a distinct type from it.
                 */
                public static class MechanismRankBeanX {

                    private long createDate;
                    private int id;
                    private long modifyDate;
                    private String name;
                    private int order;

                    public long getCreateDate() {
                        return createDate;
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

                    public int getOrder() {
                        return order;
                    }

                    public void setCreateDate(long createDate) {
                        this.createDate = createDate;
                    }

                    public void setId(int id) {
                        this.id = id;
                    }

                    public void setModifyDate(long modifyDate) {
                        this.modifyDate = modifyDate;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public void setOrder(int order) {
                        this.order = order;
                    }
                }
            }
        }

        /**
         * Category of a project. It has the same field list as the other category classes but is
         * unrelated to them by type.
         */
        public static class ServerProjectCategoryBean {

            private long createDate;
            private int id;
            private long modifyDate;
            private String name;
            /**
             * Only stored. Nothing here sorts projects by their category's order.
             */
            private int order;

            public long getCreateDate() {
                return createDate;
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

            public int getOrder() {
                return order;
            }

            public void setCreateDate(long createDate) {
                this.createDate = createDate;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setModifyDate(long modifyDate) {
                this.modifyDate = modifyDate;
            }

            /**
             * Any string or null is stored. The name is not trimmed or compared with other
             * categories, so two categories may share a name.
             */
            public void setName(String name) {
                this.name = name;
            }

            public void setOrder(int order) {
                this.order = order;
            }
        }
    }
}
