/*
 * Shows and edits the logged-in doctor's profile: avatar, name, sex, birthday, login and answer
 * phone numbers, with links to archives, pay password reset and a QR code pop-up. onCreate binds
 * the views, seeds the birthday picker with today's date and then calls initData, which logs in
 * again with the saved token and fills the rows and the QR pop-up from the returned Doctor. Sex
 * and birthday are edited on this screen and saved through modifyDoctorInfo, while name and phone
 * numbers open separate screens with the cached value. A new avatar goes through ImagePicker
 * cropping, uploadImage and a ModifyUserInfoEvent, which onModifyUserInfoEvent turns back into
 * view updates.
 */
package com.renbevo.doctor.app.activity.doctor;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.linchaolong.android.imagepicker.ImagePicker;
import com.linchaolong.android.imagepicker.cropper.CropImage;
import com.linchaolong.android.imagepicker.cropper.CropImageView;
import com.renbevo.doctor.app.InitApp;
import com.renbevo.doctor.app.IntentAction;
import com.renbevo.doctor.app.R;
import com.renbevo.doctor.app.RetrofitFactory;
import com.renbevo.doctor.app.activity.archives.ArchivesActivity;
import com.renbevo.doctor.app.activity.wallet.ResetPwdActivity;
import com.renbevo.doctor.app.api.IServiceApi;
import com.renbevo.doctor.app.bean.BaseBean;
import com.renbevo.doctor.app.bean.doctor.Doctor;
import com.renbevo.doctor.app.event.ModifyUserInfoEvent;
import com.renbevo.doctor.app.module.base.BaseNavActivity;
import com.renbevo.doctor.app.utils.DateUtil;
import com.renbevo.doctor.app.utils.ImageLoader;
import com.renbevo.doctor.app.utils.LoggerUtil;
import com.renbevo.doctor.app.utils.PreferencesUtils;
import com.renbevo.doctor.app.utils.StatusBarUtil;
import com.renbevo.doctor.app.utils.StringUtil;
import com.renbevo.doctor.app.widget.CustQMUIBottomSheet;
import com.renbevo.doctor.app.widget.popwindow.qrcode.QrcodePopWindow;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Calendar;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人信息Activity
 */
public class PersonInfoModifyActivity extends BaseNavActivity implements View.OnClickListener {

    private static final String TAG = "PersonInfoModifyActivity";

    /**
     * Kept so onDestroy can release the views bound in onCreate.
     */
    private Unbinder unbinder;
    //头像布局
    @BindView(R.id.headIconLayout)
    LinearLayout headIconLayout;
    //头像
    @BindView(R.id.headIconImage)
    ImageView headIconImage;
    //姓名布局
    @BindView(R.id.realNameLayout)
    LinearLayout realNameLayout;
    @BindView(R.id.realNameText)
    TextView realNameText;
    //性别布局
    @BindView(R.id.sexLayout)
    LinearLayout sexLayout;
    @BindView(R.id.sexText)
    TextView sexText;
    //电话
    @BindView(R.id.answerMobileLayout)
    LinearLayout answerMobileLayout;
    @BindView(R.id.answerMobileText)
    TextView answerMobileText;

    @BindView(R.id.birthdayLayout)
    LinearLayout birthdayLayout;
    @BindView(R.id.birthdayText)
    TextView birthdayText;

    //登录手机号布局
    @BindView(R.id.mobileLayout)
    LinearLayout mobileLayout;
    @BindView(R.id.mobileText)
    TextView mobileText;

    //档案布局
    @BindView(R.id.archivesLayout)
    LinearLayout archivesLayout;

    @BindView(R.id.payPwdLayout)
    RelativeLayout payPwdLayout;

    @BindView(R.id.qrcodeLayout)
    LinearLayout qrcodeLayout;

    /**
     * Created once in onCreate and filled by getUserInfoSuccess with the avatar, name and score.
     */
    private QrcodePopWindow qrcodePopWindow;

    /**
     * Pixel radius read from pe_head_icon_size in initData and 0 until then; every avatar load
     * passes it, so cropped local images and server images are rounded the same way.
     */
    private int imgRoundRadius = 0;

    /**
     * Sex code sent to the server: "1" for 男 and "0" for 女, written by the sex sheet.
     */
    private String sex = "0";

    /**
     * Cached name, filled from the login response only when it is non-blank and replaced by type 1
     * events; it is passed to the name edit screen.
     */
    private String realName = "";

    /**
     * Login phone number, filled from the login response when non-blank and replaced by type 5
     * events.
     */
    private String mobile = "";

    /**
     * Answer phone number, filled from the login response when non-blank and replaced by type 6
     * events.
     */
    private String answerMobile = "";

    //图片选择器
    private ImagePicker imagePicker;

    /**
     * Start date for the birthday picker, with a 1-based month. It holds today until a stored
     * birthday is parsed, and only year and month are passed to the picker.
     */
    private int nYear;
    private int nMonth;
    private int nDay;


    /**
     * 跳转该Activity
     */
    public static void launch() {
        // The application context is not an Activity, so the start needs FLAG_ACTIVITY_NEW_TASK.
        InitApp.AppContext.startActivity(new Intent(InitApp.AppContext, PersonInfoModifyActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_info_modify);
        // Must run before any @BindView field is touched below.
        unbinder = ButterKnife.bind(this);

        StatusBarUtil.setTranslucentForImageView(this, 0, null);

        initNavViews();
        initStateFrameLayout();  // 初始化ui

        setNavTitle("个人信息");
        // INVISIBLE hides the base navigation's search icon but keeps its space in the bar.
        searchImage.setVisibility(View.INVISIBLE);

        Calendar toDayCal = Calendar.getInstance();

        // Gives the picker today's date as a default in case the loaded profile has no birthday.
        initDatePickerDialog(toDayCal);

        headIconLayout.setOnClickListener(this);
        realNameLayout.setOnClickListener(this);
        sexLayout.setOnClickListener(this);
        mobileLayout.setOnClickListener(this);
        answerMobileLayout.setOnClickListener(this);
        birthdayLayout.setOnClickListener(this);

        payPwdLayout.setOnClickListener(this);

        archivesLayout.setOnClickListener(this);

        qrcodeLayout.setOnClickListener(this);

        // Anchored to stateFrameLayout, so that view must already be set up by
        // initStateFrameLayout.
        qrcodePopWindow = new QrcodePopWindow(this, stateFrameLayout, new QrcodePopWindow.QrcodePopWindowListener() {
            @Override
            public void onChange() {

            }
        });

        // Runs last because getUserInfoSuccess writes into the bound views and qrcodePopWindow.
        initData();

    }

    @Override
    public void onClick(View v) {
        // Sex and birthday are edited in place here; the name and both phone rows open edit
        // screens with the current cached value.
        switch (v.getId()) {
            case R.id.payPwdLayout:
                ResetPwdActivity.launch();
                break;
            case R.id.headIconLayout:
                showGetPhotoSheetList();
                break;
            case R.id.realNameLayout:
                RealNameModifyActivity.launch(realName);
                break;
            case R.id.sexLayout:
                showSexBottomSheetList();
                break;
            case R.id.birthdayLayout:
                showDateSelect();
                break;
            case R.id.mobileLayout:
                LoginMobileModifyActivity.launch(mobile);
                break;
            case R.id.answerMobileLayout:
                Log.i("PersonInfoModify", "answerMobile" + answerMobile);
                AnswerMobileModifyActivity.launch(answerMobile);
                break;
            case R.id.archivesLayout:
                ArchivesActivity.launch();
                break;
            case R.id.qrcodeLayout:
                qrcodePopWindow.showPopWindow();
                break;
            default:
                break;
        }
    }

    /**
     * 选择时间
     */
    private void showDateSelect() {
        // The picked value in msg.obj is shown as text and also sent unchanged as the birthday, so
        // this code does no date formatting.
        IntentAction.showDatePicker(this, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                birthdayText.setText(msg.obj.toString());
                // Only birthday is non-null. Type 100 is neither 1 nor 2, so a successful save
                // posts no event.
                modifyDoctorInfo(null, null, null, msg.obj.toString(), null, null, null, null,
                        null, null, null, null,
                        null, null, null, 100);
            }
        }, nYear, nMonth);
    }

    private void initDatePickerDialog(Calendar calendar) {
        nYear = calendar.get(Calendar.YEAR);
        // Calendar months start at 0. March gives 2, which is stored as 3.
        nMonth = calendar.get(Calendar.MONTH) + 1;// 从第 0 月开始
        nDay = calendar.get(Calendar.DAY_OF_MONTH);
    }

    private void modifyDoctorInfo(String doctorName, String mobile, String sex,
                                  String birthday, String answerMobile,
                                  String hospitalId,
                                  String grade, String depaId, String goodField,
                                  String briefIntroduction, String idCardNo,
                                  String qualificationsNo,
                                  String qualificationsImage, String workCardImage, String idCardImage, int type) {

        // Doctor id and token are read from preferences on every call rather than cached.
        int doctorId = PreferencesUtils.getInt(this, "DOCTOR_ID");
        String token = PreferencesUtils.getString(this, "LOGIN_TOKEN");
        // Hidden again either by the completion action or by the error handler.
        showLoadingProgress();
        RetrofitFactory.getRetrofit().create(IServiceApi.class)
                .modifyDoctorInfo(
                        doctorId, token, mobile, doctorName, sex, birthday, answerMobile, hospitalId, grade, depaId, goodField, briefIntroduction, idCardNo, qualificationsNo, qualificationsImage, workCardImage, idCardImage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(@NonNull BaseBean response) throws Exception {
                        // Result code 0 means success. Any other code shows the server's message
                        // through requestFailed.
                        if (response.getResultCode() == 0) {
                            requestSuccess();

                            // Only types 1 and 2 post an event. For type 1 the event carries the
                            // realName field, not the doctorName argument.
                            if (type == 1 || type == 2) {
                                ModifyUserInfoEvent modifyUserInfoEvent = new ModifyUserInfoEvent();
                                if (type == 1) {
                                    modifyUserInfoEvent.setRealName(realName);
                                } else if (type == 5) {
                                    modifyUserInfoEvent.setMobile(mobile);
                                } else if (type == 6) {
                                    modifyUserInfoEvent.setAnswerMobile(answerMobile);
                                }
                                modifyUserInfoEvent.setType(type);
                                EventBus.getDefault().post(modifyUserInfoEvent);
                            }

                        } else {
                            requestFailed(response.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // RxJava does not run the completion action after an error, so the loading
                        // view is dismissed here as well.
                        requestFailed("请求异常");
                        throwable.printStackTrace();
                        dismissLoadingProgress();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        // Reached after a successful response has been handled.
                        dismissLoadingProgress();
                    }
                });
    }

    @Override
    protected void setNavBackground() {/**设置当前导航的背景，由子类去实现*/
        // Paints the navigation bar with the blue shape drawable.
        navCommView.setBackground(getResources().getDrawable(R.drawable.shape_background_blue));
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Read here rather than at field creation, because resources are only available once the
        // activity exists.
        imgRoundRadius = this.getResources().getDimensionPixelOffset(R.dimen.pe_head_icon_size);

        getIntent();

        String loginToken = PreferencesUtils.getString(this, "LOGIN_TOKEN");
        // With a blank token no request is made and the rows keep their layout defaults.
        if (!StringUtil.isBlank(loginToken)) {
            RetrofitFactory.getRetrofit().create(IServiceApi.class).doctorTokenLogin(loginToken)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(this.<BaseBean<Doctor>>bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new Consumer<BaseBean<Doctor>>() {
                        @Override
                        public void accept(@NonNull BaseBean<Doctor> response) throws Exception {
                            if (response.getResultCode() == 0) {
                                getUserInfoSuccess(response);
                            } else {
                                showToast(response.getMessage());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {
                            showToast("请求异常");
                            throwable.printStackTrace();
                        }
                    });
        }
    }

    /**
     * Last profile returned by the token login; it is null until the first successful response.
     */
    private Doctor doctor;

    private void getUserInfoSuccess(BaseBean<Doctor> response) {
        doctor = response.getData();

        // The icon path is relative. It is stored under ICON_PATH and prefixed with the static
        // image base for both the pop-up and the header.
        String headIcon = doctor.getIconPath();
        if (!StringUtil.isBlank(headIcon)) {
            PreferencesUtils.putString(this, "ICON_PATH", headIcon);
            qrcodePopWindow.setHeadIconImage("http://static.example/images/" + headIcon);
            ImageLoader.loadRoundCenterCropPix(this,
                    "http://static.example/images/" + headIcon, headIconImage, R.drawable.girl_default_head,
                    imgRoundRadius);
        }

        // This local shadows the field, so the field is only assigned through this.
        String realName = doctor.getDoctorName();
        if (!StringUtil.isBlank(realName)) {
            this.realName = realName;
            realNameText.setText(realName);
            qrcodePopWindow.setUserName(realName);
        }
        // Set unconditionally, unlike the other values, using String.valueOf of the score.
        qrcodePopWindow.setScore(String.valueOf(doctor.getScore()));

        String birthday = doctor.getBirthday();
        if (!StringUtil.isBlank(birthday)) {
            birthdayText.setText(birthday);
            // If DateUtil.getYMD throws, the error is only printed and the picker keeps its
            // earlier date.
            try {
                Date birthDate = DateUtil.getYMD(birthday);
                Calendar birthdayCal = Calendar.getInstance();
                birthdayCal.setTime(birthDate);
                initDatePickerDialog(birthdayCal);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        String mobile = doctor.getMobile();
        if (!StringUtil.isBlank(mobile)) {
            this.mobile = mobile;
            mobileText.setText(mobile);
        }

        String answerMobile = doctor.getAnswerMobile();
        Log.i("PersonInfoModify", "answerMobile1" + answerMobile);
        if (!StringUtil.isBlank(answerMobile)) {
            this.answerMobile = answerMobile;
            answerMobileText.setText(answerMobile);
        }


        // Only "1" shows 男. Any other value, including null, shows 女.
        String sex = doctor.getSex();
        if ("1".equals(sex)) {
            sexText.setText("男");
        } else {
            sexText.setText("女");
        }

    }


    @Override
    protected void requestSuccess() {
        // Switches the state frame back to its normal UI before the base class handles success.
        stateFrameLayout.normal();  // 加载成功显示正常的UI
        super.requestSuccess();
    }

    @Override
    protected void requestFailed(String message) {
        // Delegates entirely to the base class, which receives the server message or "请求异常".
        super.requestFailed(message);
    }

    @Override
    protected void onRightItemClick() {

    }


    private void showSexBottomSheetList() {
        // Order matters: position 0 (男) maps to sex "1", and every other position maps to "0".
        final String[] items = new String[]{"男", "女"};
        final CustQMUIBottomSheet.BottomListSheetBuilder builder = new CustQMUIBottomSheet.BottomListSheetBuilder(this);
        for (String item : items) {
            builder.addItem(item);
        }
        builder.setOnSheetItemClickListener(new CustQMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
            @Override
            public void onClick(CustQMUIBottomSheet dialog, View itemView, int position, String tag) {
                // The sheet closes first; the row text then updates at once, before the request is
                // sent.
                dialog.dismiss();
                String sexStr = "";
                if (position == 0) {
                    sex = "1";
                    sexStr = "男";
                } else {
                    sex = "0";
                    sexStr = "女";
                }
                sexText.setText(sexStr);
                modifyDoctorInfo(null, null, sex, null, null, null, null, null,
                        null, null, null, null,
                        null, null, null, 100);
            }
        }).build().show();
    }

    /**
     * 选择相机或者相册
     */
    private void showGetPhotoSheetList() {

        // A new picker is made on each tap and kept in the field so that activity and permission
        // results reach the current one.
        imagePicker = new ImagePicker();
        imagePicker.setTitle("设置头像");
        // With cropping on, the result arrives in onCropImage; onPickImage is left empty.
        imagePicker.setCropImage(true);
        imagePicker.startChooser(this, new ImagePicker.Callback() {
            // 选择图片回调
            @Override
            public void onPickImage(final Uri imageUri) {

            }

            // 裁剪图片回调
            @Override
            public void onCropImage(final Uri imageUri) {
                // Shows the cropped local image at once, before the upload finishes.
                ImageLoader.loadUriRoundCenterCropPix(PersonInfoModifyActivity.this,
                        imageUri,
                        headIconImage,
                        R.mipmap.default_head_icon, imgRoundRadius);
                // The path of the cropped image's URI is taken as the local file to upload.
                final String imagePath = imageUri.getPath();

                LoggerUtil.logger("-------------------------------" + imagePath);

                uploadImage(imagePath);
            }

            @Override
            public void cropConfig(CropImage.ActivityBuilder builder) {
                // Forces a square crop with no guidelines and asks for a 960 by 960 result.
                builder
                        .setMultiTouchEnabled(false)
                        .setGuidelines(CropImageView.Guidelines.OFF)
                        .setCropShape(CropImageView.CropShape.RECTANGLE)
                        .setRequestedSize(960, 960)
                        .setAspectRatio(1, 1);
            }

            @Override
            public void onPermissionDenied(int requestCode, String[] permissions, int[] grantResults) {
                showToast("权限被拒绝");
            }
        });

    }

    /**
     * 上传头像
     */
    private void uploadImage(String imagePath) {
        int doctorId = PreferencesUtils.getInt(this, "DOCTOR_ID");
        String token = PreferencesUtils.getString(this, "LOGIN_TOKEN");
        // A stored doctor id of 0 is treated as a lost login, and nothing is uploaded.
        if (doctorId == 0) {
            showToast("登录超时");
            return;
        }
        File imageFile = new File(imagePath);
        // If the cropped file is missing or not a regular file, nothing is sent and no message is
        // shown.
        if (imageFile != null && imageFile.exists() && imageFile.isFile()) {
            String fileName = imageFile.getName();
            // Form fields: use type "doctorLogo", token, file name, doctor id, and the image part
            // sent with the file's own name.
            RequestBody requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("useType", "doctorLogo")
                    .addFormDataPart("token", token)
                    .addFormDataPart("fileName", fileName)
                    .addFormDataPart("doctorId", String.valueOf(doctorId))
                    .addFormDataPart("imageFile", fileName, RequestBody.create(MediaType.parse("image/*"), imageFile))
                    .build();
            RetrofitFactory.getRetrofit().create(IServiceApi.class).modifyDoctorIcon(requestBody)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseBean<String>>() {
                        @Override
                        public void accept(@NonNull BaseBean<String> response) throws Exception {
                            LoggerUtil.logger("response-----------------------" + response.getData());
                            // On success the returned icon path goes out as a type 2 event, which
                            // onModifyUserInfoEvent uses to reload the header from the server.
                            if (response.getResultCode() == 0) {
                                showToast("上传成功");
                                ModifyUserInfoEvent modifyUserInfoEvent = new ModifyUserInfoEvent();
                                modifyUserInfoEvent.setIconPath(response.getData());
                                modifyUserInfoEvent.setType(2);
                                EventBus.getDefault().post(modifyUserInfoEvent);

                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {
                            // Network or parse failures show a toast. Unlike modifyDoctorInfo, no
                            // loading view was shown here.
                            showToast("请求异常");
                            throwable.printStackTrace();
                        }
                    });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        System.out.println("requestCode-------" + requestCode);
        System.out.println("resultCode-------" + resultCode);
        // The picker needs these results forwarded to finish camera, gallery and crop steps and
        // reach its callback. An instance recreated meanwhile has no picker and drops them.
        if (imagePicker != null) {
            imagePicker.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @android.support.annotation.NonNull String[] permissions, @android.support.annotation.NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //解析权限请求的返回值
        if (imagePicker != null) {
            // The picker is null until the avatar row is first tapped. Once forwarded, a denial
            // can reach its onPermissionDenied callback.
            imagePicker.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        }
    }


    /**
     * Delivered on the main thread, so the handler can set view text directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onModifyUserInfoEvent(ModifyUserInfoEvent event) {
        LoggerUtil.logger("onModifyUserInfoEvent:" + event.getType() + "---" + event.getIconPath() + "---" + event.getRealName());
        // Type 1 updates the name, 2 reloads the avatar from its server path, 5 updates the login
        // number and 6 the answer number. Other types are ignored.
        if (event.getType() == 1) {
            realNameText.setText(event.getRealName());
            realName = event.getRealName();
        } else if (event.getType() == 2) {
            ImageLoader.loadRoundCenterCropPix(this, "http://static.example/images/" + event.getIconPath(), headIconImage,
                    R.mipmap.default_head_icon,
                    imgRoundRadius);
        } else if (event.getType() == 5) {
            mobile = event.getMobile();
            mobileText.setText(event.getMobile());
        } else if (event.getType() == 6) {
            answerMobile = event.getAnswerMobile();
            answerMobileText.setText(event.getAnswerMobile());
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clears the bound view fields after the base class's onDestroy has run.
        unbinder.unbind();

    }
}
