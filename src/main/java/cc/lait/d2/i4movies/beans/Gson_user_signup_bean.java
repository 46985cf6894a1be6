package cc.lait.d2.i4movies.beans;

/**
 * Answer of users/register.json; only its status is read.
 */
public class Gson_user_signup_bean {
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
