/*
 * Registers, on a MultiTypeAdapter, the item binder each list screen needs: consultation rows,
 * wallet withdrawal rows or case images. Every method also adds the two footer binders, so a list
 * can end with a loading row or an end-of-list row. Call the one matching the screen before
 * setting the adapter on the RecyclerView.
 */
package com.renbevo.doctor.app;

import com.renbevo.doctor.app.bean.LoadingBean;
import com.renbevo.doctor.app.bean.LoadingEndBean;
import com.renbevo.doctor.app.bean.consult.UserGraphicConsult;
import com.renbevo.doctor.app.bean.consult.UserTelConsult;
import com.renbevo.doctor.app.bean.consult.UserTelConsultImage;
import com.renbevo.doctor.app.bean.doctor.DoctorWallet;
import com.renbevo.doctor.app.binder.LoadingEndViewBinder;
import com.renbevo.doctor.app.binder.LoadingViewBinder;
import com.renbevo.doctor.app.binder.consult.UserGraphicConsultViewBinder;
import com.renbevo.doctor.app.binder.consult.UserTelConsultImageViewBinder;
import com.renbevo.doctor.app.binder.consult.UserTelConsultViewBinder;
import com.renbevo.doctor.app.binder.wallet.DoctorWalletViewBinder;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 列表类型注册
 */
public class Register {

    //图文咨询
    public static void registerGraphicConsultItem(MultiTypeAdapter adapter) {
        adapter.register(UserGraphicConsult.class, new UserGraphicConsultViewBinder());
        // Lists append a LoadingBean or LoadingEndBean after their rows, so without these footer
        // binders the adapter would have no binder for that last item.
        registerLoadingItem(adapter);
    }

    //电话咨询
    public static void registerTelConsultItem(MultiTypeAdapter adapter) {
        adapter.register(UserTelConsult.class, new UserTelConsultViewBinder());
        registerLoadingItem(adapter);
    }

    //提现记录
    public static void registerMyWithdrawHisItem(MultiTypeAdapter adapter) {
        adapter.register(DoctorWallet.class, new DoctorWalletViewBinder());
        registerLoadingItem(adapter);
    }

    //病例图片
    public static void registerUserTelConsultImageItem(MultiTypeAdapter adapter) {
        adapter.register(UserTelConsultImage.class, new UserTelConsultImageViewBinder());
        registerLoadingItem(adapter);
    }

    /**
     * LoadingBean draws the "loading more" footer and LoadingEndBean the "no more data" footer;
     * screens swap one for the other when paging ends.
     */
    private static void registerLoadingItem(MultiTypeAdapter adapter) {
        adapter.register(LoadingBean.class, new LoadingViewBinder());
        adapter.register(LoadingEndBean.class, new LoadingEndViewBinder());
    }
}
