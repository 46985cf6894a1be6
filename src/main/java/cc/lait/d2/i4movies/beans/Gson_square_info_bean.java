/*
 * Holds a response listing square items plus a status code and message. Each item has a title, a
 * picture address, a group id string and two numeric ids. Only getTitle converts text, passing it
 * through CharConvert.convert on every read.
 */
package cc.lait.d2.i4movies.beans;

import cc.lait.d2.i4movies.utils.CharConvert;

import java.util.List;

public class Gson_square_info_bean {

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
		private String groupOfId;
		private String picUrl;
		private int sid;
		/**
		 * Kept as a double; gettid gives its int form.
		 */
		private double tid;
		private String title;
		public void setPicUrl(String picUrl) {
			this.picUrl = picUrl;
		}
		public void setGroupOfId(String groupOfId) {
			this.groupOfId = groupOfId;
		}
		public void setTitle(String title) {
			this.title = title;
		}
		public void setTid(double tid) {
			this.tid = tid;
		}
		public void setSid(int sid) {
			this.sid = sid;
		}

		public String getPicUrl() {
			return picUrl;
		}

		public String getGroupOfId() {
			return groupOfId;
		}

		public String getTitle() {
			// No null check, so a missing title goes to CharConvert.convert as null.
			return CharConvert.convert(title);
		}

		public double getTid() {
			return tid;
		}
		// tid truncated to its integer part
		public int gettid() {
			// The cast rounds toward zero, so -1.5 becomes -1. NaN becomes 0, and values beyond
			// the int range clamp to Integer.MAX_VALUE or Integer.MIN_VALUE.
			return (int)tid;
		}
		public int getSid() {
			return sid;
		}
	}
}
