/*
 * Shows a doctor's profile record and lets the doctor edit it. Some edits are sent to the server
 * from this screen, and the rest are handed to separate edit screens. On create, the "doctorGrade"
 * picklist and the doctor record are fetched in parallel. The record fills the text rows, the
 * three certificate photos and the review status, and caches the editable strings that are passed
 * to the edit screens on tap. Grade changes and photo uploads call modifyDoctorInfo directly,
 * while other edits come back as ModifyUserInfoEvent posts whose integer type picks the row to
 * refresh. The image picker is shared state: activity and permission results must be forwarded to
 * it for its crop callback to run.
 */
package com.renbevo.doctor.app.activity.archives;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.linchaolong.android.imagepicker.ImagePicker;
import com.linchaolong.android.imagepicker.cropper.CropImage;
import com.linchaolong.android.imagepicker.cropper.CropImageView;
import com.renbevo.doctor.app.InitApp;
import com.renbevo.doctor.app.R;
import com.renbevo.doctor.app.RetrofitFactory;
import com.renbevo.doctor.app.activity.searchhp.HospitalSearchActivity;
import com.renbevo.doctor.app.api.IServiceApi;
import com.renbevo.doctor.app.bean.BaseBean;
import com.renbevo.doctor.app.bean.doctor.Doctor;
import com.renbevo.doctor.app.bean.sys.Picklist;
import com.renbevo.doctor.app.event.ModifyUserInfoEvent;
import com.renbevo.doctor.app.module.base.BaseNavActivity;
import com.renbevo.doctor.app.utils.ImageLoader;
import com.renbevo.doctor.app.utils.LoggerUtil;
import com.renbevo.doctor.app.utils.PreferencesUtils;
import com.renbevo.doctor.app.utils.StatusBarUtil;
import com.renbevo.doctor.app.utils.StringUtil;
import com.renbevo.doctor.app.widget.CustQMUIBottomSheet;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements View.OnClickListener itself so that onCreate can register every editable row and all
 * three photo views with the single switch in onClick.
 */
public class ArchivesActivity extends BaseNavActivity implements View.OnClickListener {
    public static final String TAG = "ArchivesActivity";
    @BindView(R.id.hospitalNameText)
    TextView hospitalNameText;
    @BindView(R.id.deptText)
    TextView deptText;
    @BindView(R.id.gradeText)
    TextView gradeText;
    @BindView(R.id.goodFieldText)
    TextView goodFieldText;
    @BindView(R.id.statusText)
    TextView statusText;
    @BindView(R.id.idcardNoText)
    TextView idcardNoText;
    @BindView(R.id.qualificationsNoText)
    TextView qualificationsNoText;
    @BindView(R.id.briefIntroductionText)
    TextView briefIntroductionText;
    @BindView(R.id.qualificationsIamgeView)
    ImageView qualificationsIamgeView;
    @BindView(R.id.idcardNoImageView)
    ImageView idcardNoImageView;
    @BindView(R.id.workCardImageView)
    ImageView workCardImageView;
    @BindView(R.id.hospitalNameLayout)
    LinearLayout hospitalNameLayout;
    @BindView(R.id.deptLayout)
    LinearLayout deptLayout;
    @BindView(R.id.gradeLayout)
    LinearLayout gradeLayout;
    @BindView(R.id.goodFieldLayout)
    LinearLayout goodFieldLayout;
    @BindView(R.id.briefIntroductionLayout)
    LinearLayout briefIntroductionLayout;
    @BindView(R.id.idcardNoLayout)
    LinearLayout idcardNoLayout;
    @BindView(R.id.certificateNoLayout)
    LinearLayout certificateNoLayout;
    @BindView(R.id.rzImage)
    ImageView rzImage;
    private Unbinder unbinder;

    /**
     * Cached copies of the current text values. They start as empty strings, so an edit screen
     * opened before the record loads, or for a blank field, receives "" rather than null.
     */
    private String goodField = "";
    private String idCardNo = "";
    private String qualificationsNo = "";
    private String briefIntroduction = "";
    /**
     * Corner radius in pixels shared by all three photo views. It is read in initData before any
     * request is started, so it is set before any image load uses it.
     */
    private int imgRoundRadius;

    /**
     * Starts the screen from the application context, which is not an activity, so
     * FLAG_ACTIVITY_NEW_TASK is required for startActivity to accept the intent; callers need no
     * activity of their own.
     */
    public static void launch() {
        InitApp.AppContext.startActivity(new Intent(InitApp.AppContext, ArchivesActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_archives);
        // Views must be bound before the listeners below are attached and before initData, because
        // the request callbacks write straight into the bound fields.
        unbinder = ButterKnife.bind(this);
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        initNavViews();
        initStateFrameLayout();
        setNavTitle("医生档案");
        // The inherited search icon is hidden only after initNavViews has run, so the nav views
        // exist when it is touched.
        searchImage.setVisibility(View.INVISIBLE);
        hospitalNameLayout.setOnClickListener(this);
        deptLayout.setOnClickListener(this);
        gradeLayout.setOnClickListener(this);
        goodFieldLayout.setOnClickListener(this);
        briefIntroductionLayout.setOnClickListener(this);
        idcardNoLayout.setOnClickListener(this);
        certificateNoLayout.setOnClickListener(this);
        qualificationsIamgeView.setOnClickListener(this);
        workCardImageView.setOnClickListener(this);
        idcardNoImageView.setOnClickListener(this);
        initData();
    }

    @Override
    public void onClick(View v) {
        // Text rows open their own edit screens, seeded with the cached value, and those screens
        // report back through ModifyUserInfoEvent. The grade row and the three photos are handled
        // entirely on this screen.
        switch (v.getId()) {
            case R.id.hospitalNameLayout:
                HospitalSearchActivity.launch();
                break;
            case R.id.deptLayout:
                // hospitalId stays null until the doctor record or a type 14 event supplies one;
                // 0 is sent until then.
                DepaSelectActivity.launch(hospitalId == null ? 0 : hospitalId);
                break;
            case R.id.gradeLayout:
                showGradeList();
                break;
            case R.id.goodFieldLayout:
                GoodFieldModifyActivity.launch(goodField);
                break;
            case R.id.briefIntroductionLayout:
                BriefIntroductionModifyActivity.launch(briefIntroduction);
                break;
            case R.id.idcardNoLayout:
                IdcardNoModifyActivity.launch(idCardNo);
                break;
            case R.id.certificateNoLayout:
                CertificateNoModifyActivity.launch(qualificationsNo);
                break;
            // The code 7, 8 or 9 travels with the picked image through crop, upload and the posted
            // event. It chooses which view shows the photo and which modifyDoctorInfo argument
            // receives the stored name.
            case R.id.qualificationsIamgeView:
                showGetPhotoSheetList(7);
                break;
            case R.id.workCardImageView:
                showGetPhotoSheetList(8);
                break;
            case R.id.idcardNoImageView:
                showGetPhotoSheetList(9);
                break;
            default:
                break;
        }
    }

    @Override
    protected void setNavBackground() {
        navCommView.setBackground(getResources().getDrawable(R.drawable.shape_background_blue));
    }

    /**
     * Starts two independent requests whose callbacks may arrive in either order, because neither
     * reads the other's result. The doctor record is fetched only when a login token is stored;
     * without one the rows keep their layout defaults.
     */
    private void initData() {
        initGradeData();
        imgRoundRadius = getResources().getDimensionPixelOffset(R.dimen.comm_pic_radius);
        getIntent();
        String loginToken = PreferencesUtils.getString(this, "LOGIN_TOKEN");
        int doctorId = PreferencesUtils.getInt(this, "DOCTOR_ID");
        if (!StringUtil.isBlank(loginToken)) {
            // bindUntilEvent(DESTROY) ends the subscription when the activity is destroyed, so a
            // late response cannot write into views that onDestroy has unbound.
            RetrofitFactory.getRetrofit().create(IServiceApi.class).getDoctorInfo(doctorId, "")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(this.<BaseBean<Doctor>>bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new Consumer<BaseBean<Doctor>>() {
                        @Override
                        public void accept(@NonNull BaseBean<Doctor> response) throws Exception {
                            // Result code 0 means success. Any other code shows the server's
                            // message and leaves every row unchanged.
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
     * Loads the grade options for the bottom sheet, and drives the loading overlay and the state
     * layout while doing so.
     */
    private void initGradeData() {
        showLoadingProgress();
        RetrofitFactory.getRetrofit().create(IServiceApi.class)
                .getPickList("doctorGrade")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<BaseBean<Picklist>, BaseBean<Picklist>>() {
                    @Override
                    public BaseBean<Picklist> apply(@NonNull BaseBean<Picklist> response) throws Exception {
                        return response;
                    }
                })
                .subscribe(new Consumer<BaseBean<Picklist>>() {
                               @Override
                               public void accept(@NonNull BaseBean<Picklist> response) throws Exception {
                                   List<Picklist> gradeList = response.getList();
                                   // Success needs code 0 and at least one entry. An empty or
                                   // missing list takes the failure path, so the state layout
                                   // shows its error view and showGradeList does nothing on tap.
                                   if (response.getResultCode() == 0 && gradeList != null && gradeList.size() > 0) {
                                       getGradeListSuccess(gradeList);
                                   } else {
                                       getGradeListFailed(response.getMessage());
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(@NonNull Throwable throwable) throws Exception {
                                   // In RxJava the completion Action does not run after an error,
                                   // so the loading progress has to be dismissed here as well.
                                   doShowNetError();
                                   throwable.printStackTrace();
                                   dismissLoadingProgress();
                               }
                           },
                        new Action() {
                            @Override
                            public void run() throws Exception {
                                dismissLoadingProgress();
                            }
                        });
    }

    private Doctor doctor;
    private String gradeValue;
    /**
     * Boxed so that an unknown hospital stays null. It is set from the record and from type 14
     * events, and is read when the department row is tapped.
     */
    private Integer hospitalId;

    /**
     * Only non-blank values overwrite a row or cache, so a blank field keeps whatever the layout
     * or an earlier event put there. Photos arrive as stored names and are shown by prefixing a
     * fixed image base URL, with add_photo as the placeholder.
     */
    private void getUserInfoSuccess(BaseBean<Doctor> response) {
        doctor = response.getData();
        hospitalId = doctor.getHospitalId();
        String hospitalName = doctor.getHospitalName();
        if (!StringUtil.isBlank(hospitalName)) {
            hospitalNameText.setText(hospitalName);
        }
        String depaName = doctor.getDepaName();
        if (!StringUtil.isBlank(depaName)) {
            deptText.setText(depaName);
        }
        String gradeName = doctor.getDoctorGradeName();
        if (!StringUtil.isBlank(gradeName)) {
            gradeText.setText(gradeName);
        }
        String goodField = doctor.getGoodField();
        if (!StringUtil.isBlank(goodField)) {
            this.goodField = goodField;
            goodFieldText.setText(goodField);
        }
        String idcardNo = doctor.getIdcardNo();
        if (!StringUtil.isBlank(idcardNo)) {
            idcardNoText.setText(idcardNo);
            idCardNo = idcardNo;
        }
        String qualificationsNo = doctor.getQualificationsNo();
        if (!StringUtil.isBlank(qualificationsNo)) {
            qualificationsNoText.setText(qualificationsNo);
            this.qualificationsNo = qualificationsNo;
        }
        String briefIntroduction = doctor.getBriefIntroduction();
        if (!StringUtil.isBlank(briefIntroduction)) {
            briefIntroductionText.setText(briefIntroduction);
            this.briefIntroduction = briefIntroduction;
        }
        String qualificationsImage = doctor.getQualificationsImage();
        if (!StringUtil.isBlank(qualificationsImage)) {
            ImageLoader.loadRoundCenterCropPix(this, "https://image.clinic.example/images/" + qualificationsImage
                    , qualificationsIamgeView, R.mipmap.add_photo, imgRoundRadius);
        }
        String workCardImage = doctor.getWorkCardImage();
        if (!StringUtil.isBlank(workCardImage)) {
            ImageLoader.loadRoundCenterCropPix(this, "https://image.clinic.example/images/" + workCardImage
                    , workCardImageView, R.mipmap.add_photo, imgRoundRadius);
        }
        String idCardImage = doctor.getIdCardImage();
        if (!StringUtil.isBlank(idCardImage)) {
            ImageLoader.loadRoundCenterCropPix(this, "https://image.clinic.example/images/" + idCardImage
                    , idcardNoImageView, R.mipmap.add_photo, imgRoundRadius);
        }
        // Maps the review status to four labels: -1 not passed, 0 not verified, 1 awaiting review,
        // 2 verified. Any other value leaves statusText as it was. Only status 2 makes rzImage
        // visible, and no branch here hides it again.
        int checkStatus = doctor.getCheckStatus();
        if (checkStatus == -1) {
            statusText.setText("未通过");
        } else if (checkStatus == 0) {
            statusText.setText("未认证");
        } else if (checkStatus == 1) {
            statusText.setText("待审核");
        } else if (checkStatus == 2) {
            statusText.setText("已认证");
            rzImage.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Reached from modifyDoctorInfo on code 0. It returns the state layout to its normal view
     * before the base class handles the rest.
     */
    @Override
    protected void requestSuccess() {
        stateFrameLayout.normal();
        super.requestSuccess();
    }

    @Override
    protected void requestFailed(String message) {
        super.requestFailed(message);
    }

    /**
     * Assigned only in getGradeListSuccess, so whenever it is non-null it holds at least one
     * entry, in the same order as the sheet items built from it.
     */
    private List<Picklist> gradeList;

    private void getGradeListSuccess(List<Picklist> gradeList) {
        this.gradeList = gradeList;
        stateFrameLayout.normal();
    }

    /**
     * Shows the server message and switches the state layout to its error view; gradeList keeps
     * its previous value, which is null on first load.
     */
    private void getGradeListFailed(String message) {
        showToast(message);
        stateFrameLayout.error();
    }

    @Override
    protected void onRightItemClick() {

    }

    /**
     * Holds the most recently created picker. It is null until the first photo tap, and until then
     * the result forwarding in onActivityResult and onRequestPermissionsResult is skipped.
     */
    private ImagePicker imagePicker;

    /**
     * type is expected to be 7, 8 or 9. It is captured by the callback, so each picker remembers
     * which photo it was opened for, even if another picker is created later.
     */
    private void showGetPhotoSheetList(int type) {
        // A new picker is created on every tap. onActivityResult and onRequestPermissionsResult
        // forward to whichever picker was created last, if this instance created one.
        imagePicker = new ImagePicker();
        imagePicker.setTitle("选择图片");
        imagePicker.setCropImage(true);
        imagePicker.startChooser(this, new ImagePicker.Callback() {

            // 选择图片回调
            @Override
            public void onPickImage(Uri imageUri) {
            }

            // 裁剪图片回调
            @Override
            public void onCropImage(final Uri imageUri) {
                // The local crop result is shown at once as a preview, with default_head_icon as
                // the placeholder, before the upload has finished. The server copy is loaded only
                // when the matching event is handled later.
                if (type == 7) {
                    ImageLoader.loadUriRoundCenterCropPix(ArchivesActivity.this
                            , imageUri, qualificationsIamgeView, R.mipmap.default_head_icon, imgRoundRadius);
                } else if (type == 8) {
                    ImageLoader.loadUriRoundCenterCropPix(ArchivesActivity.this
                            , imageUri, workCardImageView, R.mipmap.default_head_icon, imgRoundRadius);
                } else if (type == 9) {
                    ImageLoader.loadUriRoundCenterCropPix(ArchivesActivity.this
                            , imageUri, idcardNoImageView, R.mipmap.default_head_icon, imgRoundRadius);
                }
                // The path of the cropped output is turned into a File in uploadImage. A Uri with
                // no local file behind it fails the exists check there, and nothing is sent.
                String imagePath = imageUri.getPath();
                LoggerUtil.logger("-------------------------------" + imagePath);
                uploadImage(imagePath, type);
            }


            // 自定义裁剪配置
            @Override
            public void cropConfig(CropImage.ActivityBuilder builder) {
                // Cropping is square: aspect ratio 1:1 with a requested output of 960 by 960
                // pixels, a single touch at a time and no guidelines.
                builder
                        .setMultiTouchEnabled(false)
                        .setGuidelines(CropImageView.Guidelines.OFF)
                        .setCropShape(CropImageView.CropShape.RECTANGLE)
                        .setRequestedSize(960, 960)
                        .setAspectRatio(1, 1);
            }

            // 用户拒绝授权回调
            @Override
            public void onPermissionDenied(int requestCode, String[] permissions,
                                           int[] grantResults) {
                showToast("权限被拒绝");
            }
        });
    }


    /**
     * 上传图片文件，表单字段：useType、fileName、doctorId、imageFile
     *
     * @param type 7 资格证 8 工作证 9 身份证
     */
    private void uploadImage(String imagePath, int type) {
        int doctorId = PreferencesUtils.getInt(this, "DOCTOR_ID");
        // A stored id of 0 is treated as a lapsed login. The toast is shown and no upload is
        // attempted.
        if (doctorId == 0) {
            showToast("登录超时");
            return;
        }
        File file = new File(imagePath);
        // A path that is missing or names a directory sends nothing and shows no message.
        if (file != null && file.exists() && file.isFile()) {
            String fileName = file.getName();
            // Builds four form fields. useType is doctorLogo for all three photo types, fileName
            // and the imageFile part both use the file's own name, and doctorId comes from
            // preferences.
            RequestBody requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("useType", "doctorLogo")
                    .addFormDataPart("fileName", fileName)
                    .addFormDataPart("doctorId", String.valueOf(doctorId))
                    .addFormDataPart("imageFile", fileName, RequestBody.create(MediaType.parse("image/*"), file))
                    .build();
            RetrofitFactory.getRetrofit().create(IServiceApi.class).uploadImage(requestBody)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseBean<String>>() {
                        @Override
                        public void accept(@NonNull BaseBean<String> response) throws Exception {
                            LoggerUtil.logger("response-----------------------" + response.getData());
                            // On code 0, getData is the server's name for the stored image. It is
                            // written into the record slot for this type; for example, type 8 puts
                            // it in workCardImage, the fourteenth of the sixteen arguments. A
                            // non-zero code shows nothing and leaves the local preview in place.
                            if (response.getResultCode() == 0) {
                                showToast("上传成功");
                                if (type == 7) {
                                    modifyDoctorInfo(null, null, null, null, null,
                                            null, null, null, null, null, null,
                                            null, response.getData(), null, null, type);
                                } else if (type == 8) {
                                    modifyDoctorInfo(null, null, null, null, null,
                                            null, null, null, null, null, null,
                                            null, null, response.getData(), null, type);
                                } else if (type == 9) {
                                    modifyDoctorInfo(null, null, null, null, null,
                                            null, null, null, null, null, null,
                                            null, null, null, response.getData(), type);
                                }
                                ModifyUserInfoEvent modifyUserInfoEvent = new ModifyUserInfoEvent();
                                modifyUserInfoEvent.setIconPath(response.getData());
                                modifyUserInfoEvent.setType(type);
                                // Posting the same type lets any registered subscriber, such as
                                // onModifyUserInfoEvent, reload the photo from the server by its
                                // stored name.
                                EventBus.getDefault().post(modifyUserInfoEvent);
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
     * The picker starts its chooser and crop screens for a result, so their results are routed
     * back to it here. onCropImage, and with it the upload, depends on this forwarding.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        System.out.println("requestCode-------" + requestCode);
        System.out.println("resultCode-------" + resultCode);
        // 解析返回结果
        if (imagePicker != null) {
            imagePicker.onActivityResult(this, requestCode, resultCode, intent);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @android.support.annotation.NonNull String[] permissions,
                                           @android.support.annotation.NonNull int[] grantResults) {
        // Permission results are forwarded to the picker as well, so that its onPermissionDenied
        // callback or a resumed chooser can run after the system prompt.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 处理权限申请回调
        if (imagePicker != null) {
            imagePicker.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        }
    }

    /**
     * Index of the last grade picked in the sheet, or -1 while none has been picked on this
     * screen.
     */
    private int mSelectedGrade = -1;

    /**
     * The sheet opens only after the "doctorGrade" picklist has loaded. gradeList is set only
     * when that request returns code 0 with a non-empty list.
     */
    private void showGradeList() {
        if (gradeList != null && gradeList.size() > 0) {
            CustQMUIBottomSheet.BottomListSheetBuilder builder = new CustQMUIBottomSheet.BottomListSheetBuilder(this);
            for (Picklist grade : gradeList) {
                builder.addItem(grade.getPicklistText());
            }

            builder.setOnSheetItemClickListener(new CustQMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                @Override
                public void onClick(CustQMUIBottomSheet dialog, View itemView, int position, String tag) {
                    dialog.dismiss();
                    // position indexes gradeList, because the sheet items were added in the same
                    // order.
                    Picklist picklist = gradeList.get(position);
                    // Example: with three grades loaded, tapping the second item gives position 1.
                    // gradeList.get(1) then supplies both the label shown in the row and the value
                    // sent to the server.
                    mSelectedGrade = position;
                    gradeText.setText(picklist.getPicklistText());
                    gradeValue = picklist.getPicklistValue();
                    // Every field argument except grade is null, and 100 is passed as the type.
                    // The row text has already changed by the time the request is sent.
                    modifyDoctorInfo(null, null, null, null, null,
                            null, gradeValue, null, null, null, null,
                            null, null, null, null, 100);
                }
            }).build().show();
        }
    }

    /**
     * ModifyUserInfoEvent
     * 7 资格证 8 工作证 9 身份证照片，10-15 档案文字信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onModifyUserInfoEvent(ModifyUserInfoEvent event) {
        LoggerUtil.logger("ArchivesActivity onModifyUserInfoEvent:" + event.getType());
        if (event.getType() == 7) {
            ImageLoader.loadRoundCenterCropPix(this, "https://image.clinic.example/images/" + event.getIconPath()
                    , qualificationsIamgeView, R.mipmap.default_head_icon, imgRoundRadius);
        } else if (event.getType() == 8) {
            ImageLoader.loadRoundCenterCropPix(this, "https://image.clinic.example/images/" + event.getIconPath()
                    , workCardImageView, R.mipmap.default_head_icon, imgRoundRadius);
        } else if (event.getType() == 9) {
            ImageLoader.loadRoundCenterCropPix(this, "https://image.clinic.example/images/" + event.getIconPath()
                    , idcardNoImageView, R.mipmap.default_head_icon, imgRoundRadius);
        } else if (event.getType() == 10) {
            // Text edits update both the row and its cached copy, so the next tap on that row
            // opens the edit screen with the new value.
            goodFieldText.setText(event.getGoodField());
            goodField = event.getGoodField();
        } else if (event.getType() == 11) {
            idcardNoText.setText(event.getIdCardNo());
            idCardNo = event.getIdCardNo();
        } else if (event.getType() == 12) {
            qualificationsNoText.setText(event.getQualificationsNo());
            qualificationsNo = event.getQualificationsNo();
        } else if (event.getType() == 13) {
            briefIntroductionText.setText(event.getBriefIntroduction());
            briefIntroduction = event.getBriefIntroduction();
        } else if (event.getType() == 14) {
            hospitalNameText.setText(event.getHospitalName());
            // Replacing hospitalId means a department pick made after changing hospital is
            // launched with the new id.
            hospitalId = event.getHospitalId();
        } else if (event.getType() == 15) {
            // Only the shown department name changes; no department value is cached for this type.
            deptText.setText(event.getDepaName());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife view bindings after the base class has finished its own
        // teardown.
        unbinder.unbind();
    }

    /**
     * Sends one profile update with the stored doctor id and login token plus fifteen optional
     * fields; the callers here pass null for every field except the one being changed. The service
     * call takes mobile before doctorName, the reverse of this method's parameter order. Code 0
     * goes to requestSuccess, any other code or an error goes to requestFailed, and the loading
     * progress is dismissed on both completion and error.
     */
    private void modifyDoctorInfo(String doctorName, String mobile, String sex, String birthday, String answerMobile,
                                  String hospitalId, String grade, String depaId, String goodField,
                                  String briefIntroduction, String idCardNo, String qualificationsNo,
                                  String qualificationsImage, String workCardImage, String idCardImage, int type) {
        int doctorId = PreferencesUtils.getInt(this, "DOCTOR_ID");
        String token = PreferencesUtils.getString(this, "LOGIN_TOKEN");
        showLoadingProgress();
        RetrofitFactory.getRetrofit().create(IServiceApi.class).modifyDoctorInfo(doctorId, token, mobile, doctorName, sex, birthday,
                answerMobile, hospitalId, grade, depaId, goodField, briefIntroduction, idCardNo, qualificationsNo, qualificationsImage,
                workCardImage, idCardImage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean>() {
                               @Override
                               public void accept(@NonNull BaseBean response) throws Exception {
                                   if (response.getResultCode() == 0) {
                                       requestSuccess();
                                   } else {
                                       requestFailed(response.getMessage());
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                requestFailed("请求异常");
                                throwable.printStackTrace();
                                dismissLoadingProgress();
                            }
                        }, new Action() {
                            @Override
                            public void run() throws Exception {
                                dismissLoadingProgress();
                            }
                        }
                );
    }
}
