/*
 * Shows the doctor's paid consultations as a paged list. The base page-list activity passes the
 * doctor id, token, page size and page number to request, which fetches one page of DoctorConsult
 * through getDoctorConsultList. Each row is drawn by the MyBillViewBinder set up in registerItem,
 * and onCreate only adds the title.
 */
package com.renbevo.doctor.app.activity.mybill;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.renbevo.doctor.app.InitApp;
import com.renbevo.doctor.app.RetrofitFactory;
import com.renbevo.doctor.app.api.IServiceApi;
import com.renbevo.doctor.app.bean.BaseBean;
import com.renbevo.doctor.app.bean.doctor.DoctorConsult;
import com.renbevo.doctor.app.binder.center.MyBillViewBinder;
import com.renbevo.doctor.app.module.base.BaseNavPageListActivity;

import io.reactivex.Observable;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 我的账单：已支付的咨询（分页）
 */
public class MyBillActivity extends BaseNavPageListActivity<DoctorConsult> {

    /**
     * Starts from the application context rather than an Activity, so FLAG_ACTIVITY_NEW_TASK is
     * needed or Android refuses the start.
     */
    public static void launch() {
        InitApp.AppContext.startActivity(new Intent(InitApp.AppContext, MyBillActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavTitle("我的账单");
    }

    @Override
    protected void registerItem(MultiTypeAdapter adapter) {
        adapter.register(DoctorConsult.class, new MyBillViewBinder());
    }

    @Override
    protected Observable<BaseBean<DoctorConsult>> request(int doctorId, String token, int pageSize, int pageNo) {
        return RetrofitFactory.getRetrofit().create(IServiceApi.class).getDoctorConsultList(doctorId, token, pageSize, pageNo);
    }
}
