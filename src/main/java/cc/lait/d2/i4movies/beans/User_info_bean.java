/*
 * Holds a user profile response in two parts: a DataEntity with the profile fields and a
 * StatusEntity with a message and a code, each reached through the outer bean's getters and
 * setters. Every accessor stores or returns its field as given, except DataEntity.getAddress. That
 * getter passes the stored address through CharConvert.convert on each read, so the raw value is
 * kept and the conversion repeats on every call. Nothing here validates or copies data, and fields
 * left unset stay null, or 0 for the int fields.
 */
package cc.lait.d2.i4movies.beans;

import cc.lait.d2.i4movies.utils.CharConvert;

import java.util.List;

public class User_info_bean {

    /**
     * Null until setData is called, so callers chaining getData().getX() must allow for that.
     */
    private DataEntity data;
    private StatusEntity status;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setStatus(StatusEntity status) {
        this.status = status;
    }

    public DataEntity getData() {
        return data;
    }

    public StatusEntity getStatus() {
        return status;
    }

    /**
     * Plain profile holder whose strings and lists keep exactly the references passed to their
     * setters.
     */
    public static class DataEntity {

        private String address;
        private String ofusername;
        private String gender;
        private List<String> leagues;
        private String sign;
        /**
         * mid, vip and age are ints, so a profile whose setter was never called reports 0 rather
         * than a missing value.
         */
        private int mid;
        private List<String> groups;
        private String avatar;
        private String pinyin;
        private String constellation;
        private String nickname;
        private int vip;
        private int age;
        private String username;

        public void setAddress(String address) {
            this.address = address;
        }

        public void setOfusername(String ofusername) {
            this.ofusername = ofusername;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public void setLeagues(List<String> leagues) {
            this.leagues = leagues;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public void setMid(int mid) {
            this.mid = mid;
        }

        public void setGroups(List<String> groups) {
            this.groups = groups;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setPinyin(String pinyin) {
            this.pinyin = pinyin;
        }

        public void setConstellation(String constellation) {
            this.constellation = constellation;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setVip(int vip) {
            this.vip = vip;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        /**
         * Conversion happens at read time, not in setAddress, so the stored field and what
         * getAddress returns can differ; a null address is handed to CharConvert.convert as is.
         */
        public String getAddress() {
            return CharConvert.convert(this.address);
        }

        public String getOfusername() {
            return ofusername;
        }

        public String getGender() {
            return gender;
        }

        /**
         * Returns the stored list itself, so changes the caller makes show up in this bean;
         * getGroups works the same way.
         */
        public List<String> getLeagues() {
            return leagues;
        }

        public String getSign() {
            return sign;
        }

        public int getMid() {
            return mid;
        }

        public List<String> getGroups() {
            return groups;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getPinyin() {
            return pinyin;
        }

        public String getConstellation() {
            return constellation;
        }

        public String getNickname() {
            return nickname;
        }

        public int getVip() {
            return vip;
        }

        public int getAge() {
            return age;
        }

        public String getUsername() {
            return username;
        }
    }

    /**
     * The code is kept as a String, so checks against it must compare strings.
     */
    public static class StatusEntity {

        private String msg;
        private String code;

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getMsg() {
            return msg;
        }

        public String getCode() {
            return code;
        }
    }
}
