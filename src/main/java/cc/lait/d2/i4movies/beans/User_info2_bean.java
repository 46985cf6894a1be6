/*
 * Holds a user-info response: one profile plus a status code and message. Its fields match the
 * login response's profile, but background, extension and xingming are Strings rather than Object.
 * The getters for nickname, constellation, address and sign all convert through
 * CharConvert.convert on each read. Only leagues and ngroups stay typed Object, and they are
 * returned as set.
 */
package cc.lait.d2.i4movies.beans;

import cc.lait.d2.i4movies.utils.CharConvert;

import java.util.List;

public class User_info2_bean {

	/**
	 * The profile; null until setData is called.
	 */
	private DataEntity data;
	private StatusEntity status;

	public void setStatus(StatusEntity status) {
		this.status = status;
	}
	public void setData(DataEntity data) {
		this.data = data;
	}

	public StatusEntity getStatus() {
		return status;
	}

	public DataEntity getData() {
		return data;
	}

	public static class StatusEntity {
		private String code;
		private String msg;
		public void setCode(String code) {
			this.code = code;
		}
		public void setMsg(String msg) {
			this.msg = msg;
		}

		public String getCode() {
			return code;
		}

		public String getMsg() {
			return msg;
		}
	}

	public static class DataEntity {
		private String address;
		private int age;
		private String avatar;
		/**
		 * Typed String here, so the value is read back without a cast, unlike the login response's
		 * Object field.
		 */
		private String background;
		private String constellation;
		private String extension;
		private String gender;
		private int height;
		/**
		 * Typed Object, so callers check the runtime type before casting.
		 */
		private Object leagues;
		private int mid;
		private String mobile;
		private Object ngroups;
		private String nickname;
		private String ofusername;
		private String pinyin;
		private String sign;
		private String username;
		private int vip;
		private String xingming;
		private List<String> groups;
		public void setMid(int mid) {
			this.mid = mid;
		}
		public void setUsername(String username) {
			this.username = username;
		}
		public void setNickname(String nickname) {
			this.nickname = nickname;
		}
		public void setPinyin(String pinyin) {
			this.pinyin = pinyin;
		}
		public void setAvatar(String avatar) {
			this.avatar = avatar;
		}
		public void setVip(int vip) {
			this.vip = vip;
		}
		public void setGender(String gender) {
			this.gender = gender;
		}
		public void setAge(int age) {
			this.age = age;
		}
		public void setConstellation(String constellation) {
			this.constellation = constellation;
		}
		public void setAddress(String address) {
			this.address = address;
		}
		public void setSign(String sign) {
			this.sign = sign;
		}
		public void setXingming(String xingming) {
			this.xingming = xingming;
		}
		public void setBackground(String background) {
			this.background = background;
		}
		public void setLeagues(Object leagues) {
			this.leagues = leagues;
		}
		public void setHeight(int height) {
			this.height = height;
		}
		public void setMobile(String mobile) {
			this.mobile = mobile;
		}
		public void setExtension(String extension) {
			this.extension = extension;
		}
		public void setNgroups(Object ngroups) {
			this.ngroups = ngroups;
		}
		public void setOfusername(String ofusername) {
			this.ofusername = ofusername;
		}
		public void setGroups(List<String> groups) {
			this.groups = groups;
		}
		public int getMid() {
			return mid;
		}
		public String getUsername() {
			return username;
		}
		public String getNickname() {
			// None of the converting getters here checks for null, so a null field goes to
			// CharConvert.convert as is.
			return CharConvert.convert(nickname);
		}
		public String getPinyin() {
			return pinyin;
		}
		public String getAvatar() {
			return avatar;
		}
		public int getVip() {
			return vip;
		}
		public String getGender() {
			return gender;
		}
		public int getAge() {
			return age;
		}
		public String getConstellation() {
			// Converted here, although the login response returns constellation raw.
			return CharConvert.convert(constellation);
		}
		public String getAddress() {
			return CharConvert.convert(address);
		}
		public String getSign() {
			// Converted on read, unlike the login response's getSign, which returns the stored
			// value.
			return CharConvert.convert(sign);
		}
		public String getXingming() {
			return xingming;
		}
		public String getBackground() {
			return background;
		}
		public Object getLeagues() {
			return leagues;
		}
		public int getHeight() {
			return height;
		}
		public String getMobile() {
			return mobile;
		}
		public String getExtension() {
			return extension;
		}
		public Object getNgroups() {
			return ngroups;
		}
		public String getOfusername() {
			return ofusername;
		}
		public List<String> getGroups() {
			return groups;
		}
	}
}
