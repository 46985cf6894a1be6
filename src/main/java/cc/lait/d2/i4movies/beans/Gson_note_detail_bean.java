/*
 * Holds the response for a single note: one entry rather than a list, plus a status code and
 * message. The entry mirrors the note entries of the group-list response, but groupCollection is a
 * plain String here and none of these types implement Serializable. Setters store raw values; the
 * text getters convert through CharConvert.convert at read time, and getTime formats a millisecond
 * timestamp as a month and day.
 */
package cc.lait.d2.i4movies.beans;

import cc.lait.d2.i4movies.utils.CharConvert;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class Gson_note_detail_bean {



	/**
	 * A single entry that stays null until setData is called.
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

	public static class StatusEntity {

		private String code;
		private String msg;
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

	public static class DataEntity {

		private String address;
		private int age;
		private String author;
		private String avatar;
		private String constellation;
		private String content;
		private String event;
		private String gender;
		/**
		 * Stored as a plain string with no nested structure, and returned unchanged.
		 */
		private String groupCollection;
		private boolean hasHtml;
		private int id;
		private boolean isDaYe;
		private boolean isFaved;
		private double latitude;
		private String location;
		private double longitude;
		private int mid;
		private String nickName;
		private int praiseCount;
		private int reviewCount;
		private String sign;
		/**
		 * Same format as in the list response: getTime parses it as decimal milliseconds since the
		 * epoch.
		 */
		private String time;
		private String title;
		private List<String> picList;
		private List<?> reviewList;
		private List<VideoListEntity> videoList;

		public void setIsFaved(boolean isFaved) {
			this.isFaved = isFaved;
		}
		public void setGender(String gender) {
			this.gender = gender;
		}
		public void setPraiseCount(int praiseCount) {
			this.praiseCount = praiseCount;
		}
		public void setLatitude(double latitude) {
			this.latitude = latitude;
		}
		public void setSign(String sign) {
			this.sign = sign;
		}
		public void setMid(int mid) {
			this.mid = mid;
		}
		public void setTitle(String title) {
			this.title = title;
		}
		public void setContent(String content) {
			this.content = content;
		}
		public void setIsDaYe(boolean isDaYe) {
			this.isDaYe = isDaYe;
		}
		public void setConstellation(String constellation) {
			this.constellation = constellation;
		}
		public void setReviewCount(int reviewCount) {
			this.reviewCount = reviewCount;
		}
		public void setVideoList(List<VideoListEntity> videoList) {
			this.videoList = videoList;
		}
		public void setId(int id) {
			this.id = id;
		}
		public void setEvent(String event) {
			this.event = event;
		}
		public void setGroupCollection(String groupCollection) {
			this.groupCollection = groupCollection;
		}
		public void setLongitude(double longitude) {
			this.longitude = longitude;
		}
		public void setHasHtml(boolean hasHtml) {
			this.hasHtml = hasHtml;
		}
		public void setReviewList(List<?> reviewList) {
			this.reviewList = reviewList;
		}
		public void setAddress(String address) {
			this.address = address;
		}
		public void setNickName(String nickName) {
			this.nickName = nickName;
		}
		public void setAuthor(String author) {
			this.author = author;
		}
		public void setAvatar(String avatar) {
			this.avatar = avatar;
		}
		public void setPicList(List<String> picList) {
			this.picList = picList;
		}
		public void setLocation(String location) {
			this.location = location;
		}
		public void setTime(String time) {
			this.time = time;
		}
		public void setAge(int age) {
			this.age = age;
		}
		public boolean isIsFaved() {
			return isFaved;
		}
		public String getGender() {
			return gender;
		}
		public int getPraiseCount() {
			return praiseCount;
		}
		public double getLatitude() {
			return latitude;
		}
		public String getSign() {
			// Unlike the list response's getSign, a null sign stays null here instead of becoming
			// an empty string, so display code must handle null.
			return sign != null ? CharConvert.convert(sign):sign;
		}
		public int getMid() {
			return mid;
		}
		public String getTitle() {
			return  title;
		}
		public String getContent() {
			// Null content becomes an empty string; anything else is converted.
			return content != null ?  CharConvert.convert(content) : "";
		}
		public boolean isIsDaYe() {
			return isDaYe;
		}
		public String getConstellation() {
			return constellation;
		}
		public int getReviewCount() {
			return reviewCount;
		}
		public List<VideoListEntity> getVideoList() {
			return videoList;
		}
		public int getId() {
			return id;
		}
		public String getEvent() {
			return event;
		}
		public String getGroupCollection() {
			return groupCollection;
		}
		public double getLongitude() {
			return longitude;
		}
		public boolean isHasHtml() {
			return hasHtml;
		}
		public List<?> getReviewList() {
			return reviewList;
		}
		public String getAddress() {
			// No null check, so a null address is handed straight to CharConvert.convert.
			return CharConvert.convert(address);
		}
		public String getNickName() {
			// Same rule as the list response: only a first "u" past position 0 triggers
			// conversion. So "abu" is converted, "user" is not, and null is returned as null.
			return  nickName!=null && nickName.indexOf("u")>0 ? CharConvert.convert(nickName):nickName;
		}
		public String getAuthor() {
			return author;
		}
		public String getAvatar() {
			return avatar;
		}
		public List<String> getPicList() {
			return picList;
		}
		public String getLocation() {
			// A null location falls back to the fixed text 未知.
			return location != null ? CharConvert.convert(location):"未知";
		}
		public String getTime() {
			// Throws NumberFormatException on a null or non-numeric time, because Long.valueOf
			// parses it before any formatting happens.
			Long lt = Long.valueOf(time);
			// A fresh formatter is built on each call, using the default locale and zone; for
			// example, "0" in a UTC zone formats as 01月01日.
			SimpleDateFormat format = new SimpleDateFormat("MM月dd日");
			String date = format.format(new Date(lt));
			return date;
		}
		public int getAge() {
			return age;
		}

		/**
		 * Cover and video addresses, returned as stored; unlike the list response's version, this
		 * type is not Serializable.
		 */
		public static class VideoListEntity {
			private String coverUrl;
			private String videoUrl;
			public void setCoverUrl(String coverUrl) {
				this.coverUrl = coverUrl;
			}
			public void setVideoUrl(String videoUrl) {
				this.videoUrl = videoUrl;
			}
			public String getCoverUrl() {
				return coverUrl;
			}
			public String getVideoUrl() {
				return videoUrl;
			}
		}
	}
}
