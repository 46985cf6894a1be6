package cc.lait.d2.i4movies.beans;

/**
 * Answer of file/post.json: the address to PUT a file to, and the address it is read from after.
 */
public class Gson_upload_getputurl {
	private DataEntity data;
	private StatusEntity status;

	public DataEntity getData() {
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
		private String uploadUrl;
		private String dataUrl;

		public String getUploadUrl() {
			return uploadUrl;
		}

		public String getDataUrl() {
			return dataUrl;
		}
	}
}
