package cc.lait.d2.i4movies.beans;

/**
 * Answer of notes/add_review.json; only its status is read.
 */
public class Gson_add_note_rst_bean {
	private StatusEntity status;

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
}
