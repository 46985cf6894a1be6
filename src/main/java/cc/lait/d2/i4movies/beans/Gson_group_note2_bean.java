/*
 * Holds one response made of a list of note entries and a status code and message, with each
 * entry's group details and video links nested inside it. Setters store values exactly as given.
 * The text getters for sign, content, address, nick name, location and group name pass the stored
 * value through CharConvert.convert on every read (nick name only conditionally), so the fields
 * keep their original form. Several of those getters replace null with a fallback, and getTime
 * turns a millisecond timestamp string into a month-and-day label. The note entries and their two
 * nested types implement Serializable, while the outer holder and StatusEntity do not.
 */
package cc.lait.d2.i4movies.beans;

import cc.lait.d2.i4movies.utils.CharConvert;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class Gson_group_note2_bean {


	/**
	 * Null until setData is called; getData hands back this same list reference, not a copy.
	 */
	private List<DataEntity> data;
	private StatusEntity status;

	public void setData(List<DataEntity> data) {
		this.data = data;
	}
	public void setStatus(StatusEntity status) {
		this.status = status;
	}

	public List<DataEntity> getData() {
		return data;
	}

	public StatusEntity getStatus() {
		return status;
	}

	/**
	 * Plain code and message holder; neither value is converted when read.
	 */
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

	/**
	 * One note entry. GroupCollectionEntity and VideoListEntity also implement Serializable, so an
	 * entry holding them can go through Java serialization as long as its list fields also hold
	 * serializable lists.
	 */
	public static class DataEntity implements Serializable{
		private String address;
		private int age;
		private String author;
		private String avatar;
		private String constellation;
		private String content;
		private String event;
		private String gender;
		private GroupCollectionEntity groupCollection;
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
		 * Kept as a string; only getTime interprets it, treating it as decimal milliseconds since
		 * the epoch.
		 */
		private String time;
		private String title;
		private List<String> picList;
		/**
		 * The element type is left open, so reading an entry needs a cast by the caller.
		 */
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
		public void setGroupCollection(GroupCollectionEntity groupCollection) {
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
			// A null sign yields an empty string instead of null, so the result can be displayed
			// directly; any other value goes through CharConvert.convert.
			String s;
			if(sign!=null) {
				s = CharConvert.convert(sign);
			}else{
				s = "";
			}
			return s;
		}
		public int getMid() {
			return mid;
		}
		public String getTitle() {
			return title;
		}
		public String getContent() {
			// Same null rule as getSign: null becomes the empty string, and everything else is
			// converted.
			return content!=null ? CharConvert.convert(content):"";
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
		public GroupCollectionEntity getGroupCollection() {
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
			// No null check here, unlike getContent, so a null address is handed straight to
			// CharConvert.convert.
			return CharConvert.convert(address);
		}
		public String getNickName() {
			// Converts only when the first "u" sits after position 0. For example "abu" (index 2)
			// is converted, while "user" (index 0) and "Tom" (index -1) come back unchanged, as
			// does null.
			return nickName!=null && nickName.indexOf("u")>0 ? CharConvert.convert(nickName):nickName;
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
			// A null location is shown as the fixed text 未知 instead of null; other values are
			// converted.
			return location!=null ? CharConvert.convert(location):"未知";
		}
		public String getTime() {
			// Long.valueOf throws NumberFormatException when time is null or not a decimal
			// integer, so this getter only works once time holds digits.
			Long lt = Long.valueOf(time);
			// A new formatter is built on each call, so no SimpleDateFormat instance is shared
			// between threads. It uses the default locale and time zone and prints a two-digit
			// month and day: for example, time "86400000" in a UTC zone formats as 01月02日.
			SimpleDateFormat format = new SimpleDateFormat("MM月dd日");
			String date = format.format(new Date(lt));
			return date;
		}
		public int getAge() {
			return age;
		}
		/**
		 * Group details attached to a note; only gname is converted when read, and the other text
		 * fields come back as stored.
		 */
		public static class GroupCollectionEntity implements Serializable {
			private int cid;
			private String cname;
			private String description;
			private String favorite;
			private int gid;
			private String gname;
			private String icon;
			private int maxUsers;
			private String ofname;
			private int onlineCount;
			private String spot;
			private String tags;
			private int tid;
			public void setOnlineCount(int onlineCount) {
				this.onlineCount = onlineCount;
			}
			public void setMaxUsers(int maxUsers) {
				this.maxUsers = maxUsers;
			}
			public void setGid(int gid) {
				this.gid = gid;
			}
			public void setCname(String cname) {
				this.cname = cname;
			}
			public void setIcon(String icon) {
				this.icon = icon;
			}
			public void setDescription(String description) {
				this.description = description;
			}
			public void setGname(String gname) {
				this.gname = gname;
			}
			public void setTid(int tid) {
				this.tid = tid;
			}
			public void setTags(String tags) {
				this.tags = tags;
			}
			public void setSpot(String spot) {
				this.spot = spot;
			}
			public void setOfname(String ofname) {
				this.ofname = ofname;
			}
			public void setFavorite(String favorite) {
				this.favorite = favorite;
			}
			public void setCid(int cid) {
				this.cid = cid;
			}
			public int getOnlineCount() {
				return onlineCount;
			}
			public int getMaxUsers() {
				return maxUsers;
			}
			public int getGid() {
				return gid;
			}
			public String getCname() {
				return cname;
			}
			public String getIcon() {
				return icon;
			}
			public String getDescription() {
				return description;
			}
			public String getGname() {
				// Converted without a null check, so a missing gname goes to CharConvert.convert
				// as null.
				return CharConvert.convert(gname);
			}
			public int getTid() {
				return tid;
			}
			public String getTags() {
				return tags;
			}
			public String getSpot() {
				return spot;
			}
			public String getOfname() {
				return ofname;
			}
			public String getFavorite() {
				return favorite;
			}
			public int getCid() {
				return cid;
			}
		}
		/**
		 * Cover image and video address for one video of a note, both returned exactly as stored.
		 */
		public static class VideoListEntity implements Serializable {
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
