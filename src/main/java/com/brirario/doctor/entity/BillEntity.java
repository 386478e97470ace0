/*
 * Holds a bill summary: balance, income, expenses, a key, a list of period strings and per-day
 * bill groups, each group holding detail entries. Values are only stored. The one getter that
 * converts is getMoney in the innermost class, which returns its double as a String.
 */
package com.brirario.doctor.entity;

import java.util.List;

/**
 * 账单类
 *
 */
public class BillEntity {


    /**
     * balance : 10
     * date : ["2017-2","2016-12"]
     * expend : 0
     * income : 10
     * key : required
     * memberBillList : [{"billDay":"2017-02-14","memberBillDetails":[{"billType":"支出","money":2.1,"name":"会员充值"},{"billType":"收入","money":2.1,"name":"会员充值"}],"totalAddress":2.1,"totalRecharge":2.1},{"billDay":"2017-02-14","memberBillDetails":[{"billType":"收入","money":2.1,"name":"会员充值"},{"billType":"支出","money":2.1,"name":"会员充值"}],"totalAddress":2.1,"totalRecharge":2.1}]
     */

    private double balance;
    /**
     * Kept separately from balance; nothing here makes balance equal income minus expend.
     */
    private double expend;
    private double income;
    private String key;
    /**
     * Period strings such as "2017-2" in the sample above, stored without parsing.
     */
    private List<String> date;
    /**
     * Null until set; the getter returns this same list, not a copy.
     */
    private List<MemberBillListEntity> memberBillList;

    public double getBalance() {
        return balance;
    }

    public List<String> getDate() {
        return date;
    }

    public double getExpend() {
        return expend;
    }

    public double getIncome() {
        return income;
    }

    public String getKey() {
        return key;
    }

    public List<MemberBillListEntity> getMemberBillList() {
        return memberBillList;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public void setDate(List<String> date) {
        this.date = date;
    }

    public void setExpend(double expend) {
        this.expend = expend;
    }

    public void setIncome(double income) {
        this.income = income;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setMemberBillList(List<MemberBillListEntity> memberBillList) {
        this.memberBillList = memberBillList;
    }

    /**
     * Static, so day groups can be built without an enclosing BillEntity.
     */
    public static class MemberBillListEntity {
        /**
         * billDay : 2017-02-14
         * memberBillDetails : [{"billType":"支出","money":2.1,"name":"会员充值"},{"billType":"收入","money":2.1,"name":"会员充值"}]
         * totalAddress : 2.1
         * totalRecharge : 2.1
         */

        private String billDay;
        /**
         * Day totals are stored as given, not summed from memberBillDetails, so nothing keeps them
         * in step with the entries.
         */
        private double totalAddress;
        private double totalRecharge;
        private List<MemberBillDetailsEntity> memberBillDetails;

        public String getBillDay() {
            return billDay;
        }

        public List<MemberBillDetailsEntity> getMemberBillDetails() {
            return memberBillDetails;
        }

        public double getTotalAddress() {
            return totalAddress;
        }

        public double getTotalRecharge() {
            return totalRecharge;
        }

        public void setBillDay(String billDay) {
            this.billDay = billDay;
        }

        public void setMemberBillDetails(List<MemberBillDetailsEntity> memberBillDetails) {
            this.memberBillDetails = memberBillDetails;
        }

        public void setTotalAddress(double totalAddress) {
            this.totalAddress = totalAddress;
        }

        public void setTotalRecharge(double totalRecharge) {
            this.totalRecharge = totalRecharge;
        }

        /**
         * One bill line. Besides the type, money and name in the sample, it carries mechanism,
         * project and time strings that are null until set.
         */
        public static class MemberBillDetailsEntity {
            /**
             * billType : 支出
             * money : 2.1
             * name : 会员充值
             */

            private String billType;
            private double money;
            private String name;

            private String mechanismName;
            private String projectName;
            private String time;

            public String getBillType() {
                return billType;
            }

            public String getMechanismName() {
                return mechanismName;
            }

            /**
             * Converts by string concatenation: 2.1 gives "2.1", 10 gives "10.0", and 1.0E7 or
             * larger prints in exponent form as "1.0E7".
             */
            public String getMoney() {
                return money + "";
            }

            public String getName() {
                return name;
            }

            public String getProjectName() {
                return projectName;
            }

            public String getTime() {
                return time;
            }

            public void setBillType(String billType) {
                this.billType = billType;
            }

            public void setMechanismName(String mechanismName) {
                this.mechanismName = mechanismName;
            }

            /**
             * Takes a double while getMoney returns a String, so code that pairs getters with
             * setters by type will not match them.
             */
            public void setMoney(double money) {
                this.money = money;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setProjectName(String projectName) {
                this.projectName = projectName;
            }

            public void setTime(String time) {
                this.time = time;
            }
        }
    }
}
