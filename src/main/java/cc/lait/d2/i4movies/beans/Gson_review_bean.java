/*
 * Gson target for a review list answer: a status code and the reviews, each with an avatar
 * address, nick name, time and text. The nick name and text getters run the stored value through
 * CharConvert.convert, so the fields keep the server's raw form and callers get the decoded
 * characters.
 */
package cc.lait.d2.i4movies.beans;

import cc.lait.d2.i4movies.utils.CharConvert;

import java.util.List;

/**
 * Answer of notes/get_review.json. time is already a display string, such as 03月05日.
 */
public class Gson_review_bean {
	private List<DataEntity> data;
	private StatusEntity status;

	public List<DataEntity> getData() {
		return data;
	}

	public StatusEntity getStatus() {
		return status;
	}

	public static class StatusEntity {
		private String code;
		private String msg;

		public String getCode() {
			return code;
		}
	}

	public static class DataEntity {
		private String avatar;
		private String nickName;
		private String time;
		private String text;

		public void setAvatar(String avatar) {
			this.avatar = avatar;
		}

		public void setNickName(String nickName) {
			this.nickName = nickName;
		}

		public void setTime(String time) {
			this.time = time;
		}

		public void setText(String text) {
			this.text = text;
		}

		public String getAvatar() {
			return avatar;
		}

		public String getNickName() {
			// A null nick name stays null, since convert returns null for null.
			return CharConvert.convert(nickName);
		}

		public String getTime() {
			return time;
		}

		public String getText() {
			return CharConvert.convert(text);
		}
	}
}
