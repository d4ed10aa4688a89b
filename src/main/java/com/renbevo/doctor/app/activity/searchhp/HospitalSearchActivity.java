/*
 * Lets the doctor pick a hospital and saves it to the profile. The list loads on open, on
 * pull-to-refresh and whenever the base search activity calls onSearch, each time replacing
 * oldItems with the server result for the trimmed text in searchText. Tapping a row sends only the
 * hospital id through modifyDoctorInfo. On success an event with the hospital's name and id is
 * posted on EventBus and the screen closes; otherwise the message is shown and the user can pick
 * again.
 */
package com.renbevo.doctor.app.activity.searchhp;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.renbevo.doctor.app.InitApp;
import com.renbevo.doctor.app.R;
import com.renbevo.doctor.app.RetrofitFactory;
import com.renbevo.doctor.app.api.IServiceApi;
import com.renbevo.doctor.app.bean.BaseBean;
import com.renbevo.doctor.app.bean.doctor.Hospital;
import com.renbevo.doctor.app.binder.searchhp.HospitalViewBinder;
import com.renbevo.doctor.app.event.ModifyUserInfoEvent;
import com.renbevo.doctor.app.module.base.BaseNavLevelOrderSearchActivity;
import com.renbevo.doctor.app.utils.PreferencesUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择医院：按名称搜索（为空时列出全部），点选后保存到档案并返回
 */
public class HospitalSearchActivity extends BaseNavLevelOrderSearchActivity implements HospitalViewBinder.OnHospitalClickListener {

    public static void launch() {
        InitApp.AppContext.startActivity(new Intent(InitApp.AppContext, HospitalSearchActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * The first search runs with the box still empty, so the initial list is whatever
     * getHospitalList returns for an empty name.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        onSearch();
    }

    @Override
    protected void initView() {
        super.initView();
        locLayout.setVisibility(View.GONE);
        searchText.setHint("请输入医院名称");
        // The adapter wraps oldItems itself, so onSearch edits that list in place and only needs
        // notifyDataSetChanged.
        adapter = new MultiTypeAdapter(oldItems);
        adapter.register(Hospital.class, new HospitalViewBinder(this));
        recyclerView.setAdapter(adapter);
        // Refresh repeats the search with the current text rather than clearing it.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onSearch();
            }
        });
    }

    @Override
    protected void setNavBackground() {
        navCommView.setBackground(getResources().getDrawable(R.drawable.shape_background_blue));
    }

    @Override
    protected void onSearch() {
        hideSoftKeyboard(searchText);
        // The request runs on the io scheduler and results arrive on the main thread.
        // bindUntilEvent(DESTROY) disposes the subscription when the activity is destroyed, so
        // late results do not reach its views.
        RetrofitFactory.getRetrofit().create(IServiceApi.class)
                .getHospitalList(searchText.getText().toString().trim())
                .subscribeOn(Schedulers.io())
                .compose(this.<BaseBean<Hospital>>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean<Hospital>>() {
                    @Override
                    public void accept(@NonNull BaseBean<Hospital> response) throws Exception {
                        swipeRefreshLayout.setRefreshing(false);
                        // The list is cleared even when the response carries no list, so an empty
                        // reply shows an empty screen rather than the previous rows.
                        oldItems.clear();
                        if (response.getList() != null) {
                            oldItems.addAll(response.getList());
                        }
                        adapter.notifyDataSetChanged();
                        // A non-zero result code counts as failure and its message is shown, but
                        // only after the list has already been replaced.
                        if (response.getResultCode() != 0) {
                            showToast(response.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        swipeRefreshLayout.setRefreshing(false);
                        showToast("请求异常");
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public void onHospitalClick(final Hospital hospital) {
        // The progress dialog stays up until either the completion action or the error handler
        // dismisses it.
        showLoadingProgress();
        // Only doctorId, token and hospitalId are filled in. Every other field is null, so
        // Retrofit leaves it out of the form.
        RetrofitFactory.getRetrofit().create(IServiceApi.class)
                .modifyDoctorInfo(PreferencesUtils.getInt(this, "DOCTOR_ID"), PreferencesUtils.getString(this, "LOGIN_TOKEN"),
                        null, null, null, null, null, String.valueOf(hospital.getHospitalId()), null, null,
                        null, null, null, null, null, null, null)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(@NonNull BaseBean response) throws Exception {
                        // Subscribers to ModifyUserInfoEvent receive the new hospital name and id
                        // before finish closes the screen.
                        if (response.getResultCode() == 0) {
                            ModifyUserInfoEvent event = new ModifyUserInfoEvent();
                            event.setHospitalName(hospital.getHospitalName());
                            event.setHospitalId(hospital.getHospitalId());
                            event.setType(14); // 修改医院
                            EventBus.getDefault().post(event);
                            finish();
                        } else {
                            requestFailed(response.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // RxJava delivers either onError or onComplete, never both, so the dialog
                        // has to be dismissed here as well as in the completion action.
                        requestFailed("请求异常");
                        throwable.printStackTrace();
                        dismissLoadingProgress();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        // Runs after both a success and a non-zero result code, so the dialog is
                        // dismissed in either case.
                        dismissLoadingProgress();
                    }
                });
    }

    @Override
    protected void onBack() {
        // Closes the keyboard before leaving so it is not left showing once this screen is gone.
        hideSoftKeyboard(searchText);
        super.onBack();
    }
}
