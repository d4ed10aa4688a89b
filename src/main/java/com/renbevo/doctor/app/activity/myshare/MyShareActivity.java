/*
 * Lists, page by page, the doctors that getDoctorShareList returns for the signed-in doctor. The
 * base page-list activity calls request with the doctor id, token, page size and page number. It
 * shows each Doctor through the MyShareViewBinder registered in registerItem, and onCreate only
 * adds the title.
 */
package com.renbevo.doctor.app.activity.myshare;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.renbevo.doctor.app.InitApp;
import com.renbevo.doctor.app.RetrofitFactory;
import com.renbevo.doctor.app.api.IServiceApi;
import com.renbevo.doctor.app.bean.BaseBean;
import com.renbevo.doctor.app.bean.doctor.Doctor;
import com.renbevo.doctor.app.binder.center.MyShareViewBinder;
import com.renbevo.doctor.app.module.base.BaseNavPageListActivity;

import io.reactivex.Observable;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 我的分享：后台列出的本医生分享的医生（分页）
 */
public class MyShareActivity extends BaseNavPageListActivity<Doctor> {

    /**
     * Uses the application context, so the new-task flag is needed for the start to be accepted.
     */
    public static void launch() {
        InitApp.AppContext.startActivity(new Intent(InitApp.AppContext, MyShareActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavTitle("我的分享");
    }

    @Override
    protected void registerItem(MultiTypeAdapter adapter) {
        adapter.register(Doctor.class, new MyShareViewBinder());
    }

    @Override
    protected Observable<BaseBean<Doctor>> request(int doctorId, String token, int pageSize, int pageNo) {
        return RetrofitFactory.getRetrofit().create(IServiceApi.class).getDoctorShareList(doctorId, token, pageSize, pageNo);
    }
}
