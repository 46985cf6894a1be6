/*
 * Gson target for the ad list answer. It holds a status whose code the caller checks and a list of
 * ads, each with a title, link, picture address, time window, period and hide flag. Gson fills the
 * fields from JSON keys of the same name, so a field renamed here is no longer read from the
 * answer.
 */
package cc.lait.d2.i4movies.beans;

import java.util.List;

/**
 * Answer of ad/list.json. startTime and thruTime are epoch seconds, period is how many seconds the
 * ad shows, and a hide other than 0 keeps it from showing.
 */
public class Gson_ad_bean {
	private List<DataEntity> data;
	private StatusEntity status;

	public List<DataEntity> getData() {
		return data;
	}

	public StatusEntity getStatus() {
		return status;
	}

	/**
	 * Both code and msg are filled from the answer, but only code has a getter.
	 */
	public static class StatusEntity {
		private String code;
		private String msg;

		public String getCode() {
			return code;
		}
	}

	public static class DataEntity {
		private String title;
		private String url;
		private String picurl;
		private int startTime;
		private int thruTime;
		private int period;
		private int hide;

		public void setTitle(String title) {
			this.title = title;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public void setPicurl(String picurl) {
			this.picurl = picurl;
		}

		public void setStartTime(int startTime) {
			this.startTime = startTime;
		}

		public void setThruTime(int thruTime) {
			this.thruTime = thruTime;
		}

		public void setPeriod(int period) {
			this.period = period;
		}

		public void setHide(int hide) {
			this.hide = hide;
		}

		public String getTitle() {
			return title;
		}

		public String getUrl() {
			return url;
		}

		public String getPicurl() {
			return picurl;
		}

		public int getStartTime() {
			return startTime;
		}

		public int getThruTime() {
			return thruTime;
		}

		public int getPeriod() {
			return period;
		}

		public int getHide() {
			return hide;
		}
	}
}
