/*
 * Runs a phone sign-up screen where an avatar must be uploaded before the user can submit a
 * nickname, phone number, SMS code and a password entered twice. sign_ibt_upload starts the camera
 * or a picker, onActivityResult routes the result (a camera shot goes through a crop step first),
 * and UpTask fetches an upload address, PUTs the file and stores the returned data address in
 * dataUrl with isuploadok. Submit runs local checks, verifies the SMS code with AVOSCloud, then
 * signup builds a request URL that SignTask sends, switching to the login fragment on success.
 * isuploadok and dataUrl are the state shared between the upload path and the submit path.
 */
package cc.lait.d2.i4movies.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.lait.d2.i4movies.R;
import cc.lait.d2.i4movies.beans.Gson_upload_getputurl;
import cc.lait.d2.i4movies.beans.Gson_user_signup_bean;
import cc.lait.d2.i4movies.beans.User_signup_bean;
import cc.lait.d2.i4movies.utils.HttpUtil;
import cc.lait.d2.i4movies.utils.Installation;
import cc.lait.d2.i4movies.utils.MD5Util;
import cc.lait.d2.i4movies.utils.URLUtil;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVMobilePhoneVerifyCallback;
import com.avos.avoscloud.AVOSCloud;
import com.google.gson.Gson;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import info.qualetro.simplehud.SimpleHUD;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Login_signFragment extends Fragment {

	private static final String sign_tag = "--sign";
	private static final String MIME_TYPE_IMAGE_JPEG = "image/*";

	@Bind(R.id.sign_back)
	ImageButton signBack;
	@Bind(R.id.sign_tv_title)
	TextView signTvTitle;
	@Bind(R.id.sign_ibt_upload)
	ImageView signIbtUpload;
	@Bind(R.id.login_et_nickname)
	EditText nickName;
	@Bind(R.id.login_et_user)
	EditText loginEtUser;
	@Bind(R.id.login_et_code)
	EditText loginEtCode;
	@Bind(R.id.login_et_pwd)
	EditText loginEtPwd;
	@Bind(R.id.login_et_pwd2)
	EditText loginEtPwd2;
	@Bind(R.id.sign_bt_submit)
	Button signBtSubmit;
	@Bind(R.id.sign_get_code)
	Button signGetCode;
	@Bind(R.id.sign_cb_rule)
	CheckBox signCbRule;
	@Bind(R.id.sign_tv_rule)
	TextView signTvRule;
	/**
	 * Both fragments are created on first navigation and then reused for later transactions.
	 */
	private Fragment info_rule;
	private Fragment login;

	/**
	 * Created in onCreateView; run depends on it, so no request can be sent before the view
	 * exists.
	 */
	private OkHttpClient client;
	private View rootView;

	private static final int ACTIVITY_IMAGE_CAPTURE = 101;
	private static final int ACTIVITY_GET_IMAGE = 102;
	private static final int ACTIVITY_IMAGE_CROP = 103;
	/**
	 * Camera output, named by getPhotoFileName when the fragment instance is constructed, so the
	 * name is fixed for that instance and reused by every capture.
	 */
	private File tempFile = new File(Environment.getExternalStorageDirectory(),
			getPhotoFileName(1));
	/**
	 * Crop output, named like tempFile but ending in 2 instead of 1; UpTask uploads this file when
	 * started with "2".
	 */
	private File tempFile2 = new File(Environment.getExternalStorageDirectory(),
			getPhotoFileName(2));
	/**
	 * Gallery target, given a new name on each uploadImage call; it stays null until the gallery
	 * path is first chosen, and ACTIVITY_GET_IMAGE results read it.
	 */
	private File sdcardTempFile;
	/**
	 * Width and height requested from the crop screens, alongside a 1:1 aspect.
	 */
	private int crop = 500;

	/**
	 * Address returned by the upload service for the avatar; it is empty while an upload runs and
	 * null before the first one, which is why submit tests isuploadok before calling equals on it.
	 */
	private String dataUrl;
	private boolean isuploadok = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		Log.i(sign_tag, "onCreateView");
		// Inflate the layout for this fragment
		rootView = inflater.inflate(R.layout.fragment_login_sign, container,
				false);
		// Must follow the inflate so the binder finds the ids in rootView; the bound fields are
		// null before this.
		ButterKnife.bind(this, rootView);

		client = new OkHttpClient();
		return rootView;
	}

	@Override
	public void onDestroyView() {
		Log.i(sign_tag, "onDestroyView");
		super.onDestroyView();
		// The registration's answer would move to a page that is gone.
		if (signTask != null) {
			// With false the running request is not interrupted, but a cancelled task skips
			// onPostExecute.
			signTask.cancel(false);
		}
		ButterKnife.unbind(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed activities are ignored, leaving the previous avatar and upload state
		// as they were.
		if (resultCode == Activity.RESULT_OK) {
			Log.e("--requestCode", requestCode + "");

			if (requestCode == ACTIVITY_GET_IMAGE) {
				// A picker may answer with the picture's address and leave the output file alone.
				if (data != null && data.getData() != null) {
					try {
						InputStream in = getActivity().getContentResolver().openInputStream(data.getData());
						OutputStream out = new FileOutputStream(sdcardTempFile);
						HttpUtil.copy(in, out);
						in.close();
						out.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				// Either way the image is read from sdcardTempFile, whether it holds the copied
				// stream or a file the picker wrote through EXTRA_OUTPUT.
				Bitmap bmp = BitmapFactory.decodeFile(sdcardTempFile
						.getAbsolutePath());
				Log.e("--fileIMAGE", sdcardTempFile.getAbsolutePath());
				signIbtUpload.setImageBitmap(bmp);
				// A new UpTask runs for each result; "1" tells it to upload sdcardTempFile.
				upTask = new UpTask();
				upTask.execute("1");

			} else if (requestCode == ACTIVITY_IMAGE_CAPTURE) {

				Log.e("拍照完成", Uri.fromFile(tempFile).getPath());
				// A camera shot is not uploaded directly; it goes to the crop screen, whose result
				// comes back as ACTIVITY_IMAGE_CROP.
				startPhotoZoom(Uri.fromFile(tempFile));
			} else if (requestCode == ACTIVITY_IMAGE_CROP) {
				Log.e("crop ok", Uri.fromFile(tempFile2).getPath());
				// Only a non-null result intent leads to decoding tempFile2 and uploading it with
				// "2".
				if (data != null) {
					Log.e("crop ok", "data!=null");
					Bitmap bmp = BitmapFactory.decodeFile(tempFile2
							.getAbsolutePath());
					signIbtUpload.setImageBitmap(bmp);

					upTask = new UpTask();
					upTask.execute("2");
				}
			}
		}
	}

	@OnClick(R.id.sign_back)
	void sign_back() {
		getActivity().onBackPressed();
	}

	@OnClick(R.id.sign_tv_title)
	void sign_tv_title() {
		getActivity().onBackPressed();
	}

	@OnClick(R.id.sign_ibt_upload)
	void sign_ibt_upload() {
		// Item 0 opens the camera flow and any other item the gallery flow.
		new AlertDialog.Builder(getActivity())
				.setTitle("选择图片来源")
				.setItems(new String[] { "拍照", "相册" },
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
												int which) {
								if (which == 0) {
									uploadCapture();
								} else {
									uploadImage();
								}
							}
						}).show();
	}

	@OnClick(R.id.sign_get_code)
	void sign_get_code() {
		String user = loginEtUser.getText().toString();
		// checkPhoneNum shows its own error message, so a failed check just skips sending.
		if (checkPhoneNum(user)) {
			sendCode(user);
		}
	}

	@OnClick(R.id.sign_bt_submit)
	void sign_bt_submit() {
		// The order of checks decides which single error is shown: avatar first, then nickname,
		// rule checkbox and passwords, with the phone number and code checked last inside
		// verifyCode.
		if (isuploadok&&!dataUrl.equals("")) {
			if(nickName.getText().toString().equals("")){
				SimpleHUD
						.showErrorMessage(getActivity(),"昵称不能为空");
			} else {

				if (signCbRule.isChecked()) {
					if (checkPwd()) {
						verifyCode(loginEtCode.getText().toString());
					}
				} else {
					SimpleHUD
							.showErrorMessage(getActivity(),"未勾选用户协议");
				}
			}
		} else {
			SimpleHUD
					.showErrorMessage(getActivity(),"请先上传头像");
		}
	}

	@OnClick(R.id.sign_tv_rule)
	void sign_tv_rule() {
		// Opening the rules ticks the checkbox, so the rule check in sign_bt_submit passes
		// afterwards.
		if(signCbRule.isChecked()){

		}else{
			signCbRule.setChecked(true);
		}
		FragmentManager fm = getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		if (info_rule == null) {
			info_rule = new Info_RuleFragment();
		}
		// Hiding instead of removing keeps the typed fields, and addToBackStack lets back undo
		// both the add and the hide.
		ft.hide(this);
		ft.add(R.id.login_fl, info_rule);
		ft.addToBackStack(null);
		ft.commit();
	}

	void uploadCapture() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera writes its photo to tempFile, which is why the capture branch of
		// onActivityResult ignores the returned intent.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
		Log.e("启动相机", tempFile.getPath());
		startActivityForResult(intent, ACTIVITY_IMAGE_CAPTURE);
	}

	void uploadImage() {
		sdcardTempFile = new File(Environment.getExternalStorageDirectory()
				.getPath(),
				"tmp_pic_" + SystemClock.currentThreadTimeMillis() + ".jpg");
		Intent mIntent = new Intent(Intent.ACTION_GET_CONTENT);
		mIntent.addCategory(Intent.CATEGORY_OPENABLE);
		mIntent.setType("image/*");
		// The crop extras and EXTRA_OUTPUT are only requests to the picker; when a picker returns
		// a content address instead, onActivityResult copies that stream into sdcardTempFile.
		mIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(sdcardTempFile));
		mIntent.putExtra("crop", "true");
		mIntent.putExtra("aspectX", 1);
		mIntent.putExtra("aspectY", 1);
		mIntent.putExtra("outputX", crop);
		mIntent.putExtra("outputY", crop);
		startActivityForResult(mIntent, ACTIVITY_GET_IMAGE);
	}

	private void startPhotoZoom(Uri uri) {
		// The cropped square is written to tempFile2 and arrives as ACTIVITY_IMAGE_CROP.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		Log.e("--zoom", uri.toString());
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", crop);
		intent.putExtra("outputY", crop);
		intent.putExtra("outputFormat", "JPEG");// 图片格式
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile2));
		intent.putExtra("noFaceDetection", 1);

		startActivityForResult(intent, ACTIVITY_IMAGE_CROP);
		Log.e("go crop", "ok");
	}

	private String getPhotoFileName(int i) {
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"'IMG'_yyyyMMdd_HHmmss");
		// IMG is quoted so the formatter treats it as literal text; i tells apart the two temp
		// files made in the same second.
		return dateFormat.format(date) + i + ".jpg";
	}

	boolean isUnused(String mobiles) {
		return true;
	}

	/**
	 * Shows one error and returns false for an empty number or one failing telRegex; matches needs
	 * the whole string, so 13800000000 (1, then 3, then nine digits, eleven in all) passes, while
	 * 12800000000 or a twelve-digit number fails.
	 */
	boolean checkPhoneNum(String mobiles) {
		boolean ok = false;
		String telRegex = "[1][3578]\\d{9}";// "[1]"代表第1位为数字1，"[3578]"代表第二位可以为3、5、7、8，"\\d{9}"代表后面是可以是0～9的数字，有9位。

			if (mobiles.equals("")) {
				// dismissDelay is a shared static, so 800 also applies to later messages until
				// another path sets it.
				SimpleHUD.dismissDelay = 800;
				SimpleHUD.showErrorMessage(getActivity(),"手机号不能为空");
			} else {
				if (mobiles.matches(telRegex)) {

					if (isUnused(mobiles)) {
						ok = true;
					} else {
						SimpleHUD.showErrorMessage(getActivity(),"手机号已被使用");
					}
				} else {
					SimpleHUD.showErrorMessage(getActivity(),"手机号格式不正确");
				}
			}

		return ok;
	}

	/**
	 * Both entries must be non-empty and equal, and their length at least 6: "abc12" twice fails
	 * on length, "abc123" twice passes; each failure shows exactly one message.
	 */
	private boolean checkPwd() {
		boolean ok = false;
		String pwd1 = loginEtPwd.getText().toString();
		String pwd2 = loginEtPwd2.getText().toString();
		if (!pwd1.equals("") && !pwd2.equals("")) {
			if (!pwd1.equals(pwd2)) {
				SimpleHUD.showErrorMessage(getActivity(),"两次密码输入不一致");
			} else {

				if (pwd2.length() >= 6) {
					ok = true;
				} else {
					SimpleHUD.showErrorMessage(getActivity(),"密码最低长度为6位");
				}

			}
		} else {
			SimpleHUD
					.showErrorMessage(getActivity(),"密码不能为空");
		}

		return ok;
	}

	public void sendCode(final String phone) {
		new AsyncTask<Void, Void, Void>() {
			boolean res;

			@Override
			protected Void doInBackground(Void... voids) {
				try {
					// This is the blocking call, which is why it runs in doInBackground; res
					// records whether it threw.
					AVOSCloud.requestSMSCode(phone, "快看电影", "注册验证码", 5);
					res = true;
				} catch (AVException e) {
					e.printStackTrace();
					res = false;
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void aVoid) {
				super.onPostExecute(aVoid);
				SimpleHUD.dismissDelay = 500;
				// res is written on the worker thread and read here after doInBackground has
				// returned.
				if (res) {
					SimpleHUD.showSuccessMessage(getActivity(),
							"验证码已发送");
				} else {
					SimpleHUD.showErrorMessage(getActivity(),
							"验证码发送失败");
				}
			}
		}.execute();
	}

	private void verifyCode(String code) {
		String mobile = loginEtUser.getText().toString();
		// The phone is checked again because the field may have been edited since the code was
		// sent.
		if (checkPhoneNum(mobile)) {
			AVOSCloud.verifySMSCodeInBackground(code, mobile,
					new AVMobilePhoneVerifyCallback() {
						@Override
						public void done(AVException e) {
							// A null exception means the code matched the number, and only then
							// does signup run.
							if (e == null) {
								// 验证码输入无误，执行注册流程
								signup();
							} else {
								// 验证码输入有误，显示错误信息
								SimpleHUD
										.showErrorMessage(getActivity(),
												"验证码不正确");
								e.printStackTrace();
							}
						}
					});
		}

	}

	private void signup() {
		Log.i(sign_tag, "sign");
		String devid = Installation.id(getActivity());
		// Coordinates stay 0 unless GPS is enabled, a permission is granted and the GPS provider
		// has a last known fix; no fresh fix is requested.
		double lng = 0, lat = 0;
		LocationManager locationManager 
        = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
		if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {

			// 没有定位权限时经纬度为0
			if (ActivityCompat.checkSelfPermission(getActivity(),
					Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
					|| ActivityCompat
							.checkSelfPermission(
									getActivity(),
									Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
				Location location = locationManager
						.getLastKnownLocation(LocationManager.GPS_PROVIDER);
				if (location != null) {
					lat = location.getLatitude();
					lng = location.getLongitude();
				}
			}
		}
		
		String nickname=nickName.getText().toString();
		String uname = loginEtUser.getText().toString();
		// The second password field is sent; checkPwd has already made both fields equal.
		String pwd = loginEtPwd2.getText().toString();
		
		User_signup_bean us = new User_signup_bean(dataUrl, devid, lng, lat,
				nickname, pwd, uname);
		String url = us.toUrl();
		// SignTask sends the string from toUrl as a GET request through run.
		signTask = new SignTask();
		signTask.execute(url);
	}

	private SignTask signTask;

	/**
	 * Returns "0" when the request or parsing throws (a missing status object included), "1" when
	 * the server's status code is anything but "0", and "2" when it is "0"; for example a response
	 * with code "0" maps to "2", which leads to goLogin.
	 */
	class SignTask extends AsyncTask<String, Integer, String> {
		@Override
		protected String doInBackground(String... strings) {
			String url = strings[0];
			String sta = "0";
			try {
				String response = run(url);
				Gson gson = new Gson();
				Gson_user_signup_bean usign = gson.fromJson(response,
						Gson_user_signup_bean.class);
				sta = usign.getStatus().getCode().equals("0") ? "2" : "1";
			} catch (Exception e) {
				e.printStackTrace();
				sta = "0";
			}
			return sta;
		}

		@Override
		protected void onPostExecute(String status) {
			super.onPostExecute(status);
			if (status.equals("2")) {
				SimpleHUD.showSuccessMessage(getActivity(), "注册成功，请登录");
				// Sets the hosting activity's result code to 2 before moving to the login screen.
				getActivity().setResult(2);
				goLogin();
			} else {
				SimpleHUD.showErrorMessage(getActivity(),"注册失败，请稍后重试");
			}
		}
	}

	/**
	 * Executes synchronously on the calling thread, so it is only called from doInBackground; a
	 * transport failure throws IOException, and any HTTP status returns its body as a string.
	 */
	String run(String url) throws IOException {
		Request request = new Request.Builder().url(url).build();
		Response response = client.newCall(request).execute();
		return response.body().string();
	}

	private UpTask upTask;

	/**
	 * The single argument picks the file: "1" for sdcardTempFile from the gallery, anything else
	 * for tempFile2 from the crop; the upload state is cleared in onPreExecute, so submit is
	 * refused until onPostExecute receives a result.
	 */
	class UpTask extends AsyncTask<String, Integer, String[]> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			SimpleHUD.showLoadingMessage(getActivity(),"图片上传中", false);
			isuploadok=false;
			dataUrl="";
		}

		@Override
		protected String[] doInBackground(String... strings) {
			String fname, fkey, fpath;
			File file;
			if (strings[0].equals("1")) {
			    file = sdcardTempFile;
			} else {
				file = tempFile2;
			}
			fname = file.getName();
			// The key is the file name followed by the MD5 of the name plus a fixed suffix, so the
			// same name always yields the same key.
			fkey = file.getName() + MD5Util.string2MD5(file.getName() + "YOUR_UPLOAD_SALT");
			fpath = file.getPath();
			System.out.println("---fname "+fname);
			System.out.println("---fkey "+fkey);
			System.out.println("---fpath "+fpath);
			try {
				Gson_upload_getputurl gugpu;
				// The first request asks the server for a PUT address and a data address for this
				// key; only a status code of "0" continues.
				String response = run(URLUtil.getInstance().postData(fkey, 6, fpath, fname));
				Gson gson = new Gson();
				gugpu = gson.fromJson(response, Gson_upload_getputurl.class);

				if (gugpu.getStatus().getCode().equals("0")) {
					String[] ok = new String[3];
					ok[0] = gugpu.getData().getUploadUrl();
					ok[1] = fpath;
					ok[2] = gugpu.getData().getDataUrl();
					// The file is sent by PUT to the returned upload address; of the returned
					// array (upload address, local path, data address), only index 2 is used
					// later.
					HttpUtil.uploadPhoto("PUT",gugpu.getData().getUploadUrl(),fpath);
					return ok;
				}
			} catch (IOException e) {
				e.printStackTrace();
			} catch(Exception e){
				e.printStackTrace();
			}
			// Any exception or a non-zero status gives null, which onPostExecute reports as a
			// failed upload.
			return null;
		}

		/**
		 * 这里的String参数对应AsyncTask中的第三个参数（也就是结果）
		 * 
		 * @param paths
		 */
		@Override
		protected void onPostExecute(String[] paths) {
			super.onPostExecute(paths);
			if (paths != null) {
				// The loading message is dismissed before the success message; index 2 becomes
				// dataUrl and unlocks submit.
				SimpleHUD.dismiss();
				Log.e("datapath",paths[2]);
				isuploadok=true;
				dataUrl = paths[2];
				SimpleHUD.dismissDelay = 500;
				SimpleHUD.showSuccessMessage(getActivity(),
						"头像上传成功");
			} else {
				SimpleHUD.showErrorMessage(getActivity(), "头像上传失败");
			}
		}
	}

	private void goLogin() {
		FragmentManager fm = getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		if (login == null) {
			login = new Login_inFragment();
		}
		// replace removes this fragment and is not put on the back stack, so back does not return
		// to the filled form.
		ft.replace(R.id.login_fl, login);
		ft.commit();
	}
}
