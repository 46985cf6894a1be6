/*
 * Holds the login response: one user profile plus a status code and message. Setters store values
 * as given. Only getNickname and getAddress pass their value through CharConvert.convert when
 * read, while sign, constellation and every other field come back unchanged. Fields typed Object
 * keep whatever value was set, so callers check the runtime type before casting.
 */
package cc.lait.d2.i4movies.beans;

import cc.lait.d2.i4movies.utils.CharConvert;

import java.util.List;

public class Json_login_bean {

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
		 * Typed Object, like extension, leagues, ngroups and xingming, so any value is accepted
		 * and the getter returns it without conversion.
		 */
		private Object background;
		private String constellation;
		private Object extension;
		private String gender;
		private int height;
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
		private Object xingming;
		/**
		 * getGroups returns this same list reference that was set.
		 */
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
		public void setXingming(Object xingming) {
			this.xingming = xingming;
		}
		public void setBackground(Object background) {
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
		public void setExtension(Object extension) {
			this.extension = extension;
		}
		public void setOfusername(String ofusername) {
			this.ofusername = ofusername;
		}
		public void setNgroups(Object ngroups) {
			this.ngroups = ngroups;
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
			// Converted on every read, with no null check, so a null nickname goes to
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
			return constellation;
		}
		public String getAddress() {
			// Same conversion as getNickname, also without a null check.
			return CharConvert.convert(address);
		}
		public String getSign() {
			// Returned raw here, whereas the user-info response converts sign on read.
			return sign;
		}
		public Object getXingming() {
			return xingming;
		}
		public Object getBackground() {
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
		public Object getExtension() {
			return extension;
		}
		public String getOfusername() {
			return ofusername;
		}
		public Object getNgroups() {
			return ngroups;
		}
		public List<String> getGroups() {
			return groups;
		}
	}
}
